package unnamed;

/** Stand-in for the game client's SmallImage. The client's icons are absent: an icon is drawn as a plain 8x8 mark. */
public class SmallImage {
    public static void gameAB(mGraphics g, int id, int x, int y, int transform, int anchor) {
        g.gameAA(0xFF00FF);
        g.gameAD(mGraphics.left(x, 8, anchor), mGraphics.top(y, 8, anchor), 8, 8);
    }
}
