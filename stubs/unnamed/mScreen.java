package unnamed;

/** Stand-in for the game client's mScreen (the client is the host and is not available). */
public class mScreen {
    /** makes this the current screen */
    public void gameAB() { GameCanvas.currentScreen = this; }
    /** update */
    public void gameAD() {}
    /** key update */
    public void gameAC() {}
    /** paint */
    public void gameAA(mGraphics g) {}
}
