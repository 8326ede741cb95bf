package unnamed;

/** Stand-in for the game client's Paint: a panel's frame. */
public class Paint {
    public static int COLORBACKGROUND = 0x2A1A0A;

    public static void gameAA(int x, int y, int w, int h, mGraphics g) {
        g.gameAA(COLORBACKGROUND);
        g.gameAD(x, y, w, h);
        g.gameAA(0xCF9F38);
        g.gameAC(x, y, w - 1, h - 1);
    }
}
