package unnamed;

/** Stand-in for the game client's Service. The game server is not rebuilt: each text sent is printed as one line. */
public class Service {
    static final Service me = new Service();
    public static Service gI() { return me; }
    /** sends a text to the game server */
    public void gameAC(String text) { System.out.println(text); }
}
