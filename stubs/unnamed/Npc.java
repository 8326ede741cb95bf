package unnamed;

/** Stand-in for the game client's Npc. */
public class Npc {
    public NpcTemplate template;
    public int cx, cy, cw, ch;
}
