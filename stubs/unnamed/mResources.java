package unnamed;

/** Stand-in for the game client's mResources: the texts that the mod reads. */
public class mResources {
    /** price label */
    public static String gameKS = "Giá mua: # lượng";
    public static String gameFT = "ft";
    /** the six tab names */
    public static String[] gameGN = {"Tab 1", "Tab 2", "Tab 3", "Tab 4", "Tab 5", "Tab 6"};
}
