package unnamed;

/** Stand-in for the game client's Char: the fields that the mod reads. */
public class Char {
    static final Char me = new Char();
    public static Char getMyChar() { return me; }

    public int charID, cx, cy, cdir = 1, statusMe;
    public Item[] arrItemBody, arrItemMounts;
    public Mob mobFocus;
    public Npc npcFocus;
}
