package unnamed;

/** Stand-in for the game client's Item. */
public class Item {
    public ItemTemplate template;
    public int upgrade;
}
