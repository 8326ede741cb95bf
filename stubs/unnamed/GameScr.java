package unnamed;

/** Stand-in for the game client's GameScr: the game screen, its panel places and the panel state. */
public class GameScr extends mScreen {
    static GameScr inst;
    public static GameScr gI() { if (inst == null) inst = new GameScr(); return inst; }

    public static Char currentCharViewInfo;
    /** item slot size */
    public static int gameBL = 24;
    /** panel places and sizes */
    public static int popupX = 10, popupY = 10, gameGC = 180, gameGD = 290, gameGA = 14, gameGB = 40,
        gameTH = 200, gameTI = 10, gameTJ = 170;
    /** the tab shown */
    public static int gameBP;
    public static MyVector vMob = new MyVector();
    /** item slot places */
    public int[] gameNX = {20}, gameNY = {50};
    static boolean charPanel;

    /** opens the character panel */
    public void gameCB() { charPanel = true; }
    public static boolean gameDH() { return charPanel; }
    /** the stand-in opens no other panel and no panel above it */
    public static boolean gameDF() { return false; }
    public static boolean gameAZ() { return false; }
    public static boolean gameDI() { return false; }

    /** a panel's title */
    public static void gameAA(mGraphics g, String title, boolean b) {
        mFont.tahoma_7b_white.gameAA(g, title, popupX + gameGC / 2, popupY + 10, 2);
    }
    /** ends a panel's clip */
    public static void gameAB(mGraphics g) { g.gameAE(0, 0, GameCanvas.w, GameCanvas.h); }
    /** the info frame */
    public static void gameBN(mGraphics g) { Paint.gameAA(gameTH, gameTI, gameTJ, gameGD, g); }
    public static void gameDT() {}

    /** an item's title */
    public void gameAA(mGraphics g, mFont f, String s, int x, int y, int w) { f.gameAA(g, s, x, y, 0); }
}
