package unnamed;

/** Stand-in for the game client's NinjaUtil: its text format returns the text. */
public class NinjaUtil {
    public static String gameAA(String s) { return s; }
}
