package unnamed;

/** Stand-in for the game client's ItemTemplate. */
public class ItemTemplate {
    public short id;
    public int type, iconID;
}
