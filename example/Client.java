import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

import unnamed.GameCanvas;
import unnamed.GameScr;
import unnamed.mGraphics;

/**
 * The start: plays the game client's part for one build of the mod (b, c or unnamed).
 * Arguments: BUILD [W H]. Reads commands from standard input, one a line:
 * srv TEXT, tap X Y, drag X1 Y1 X2 Y2, key N, hold N, png FILE.
 */
public class Client {
    static String build = "unnamed";

    public static void main(String[] a) throws Exception {
        if (a.length > 0) build = a[0];
        if (a.length > 2) { GameCanvas.w = Integer.parseInt(a[1]); GameCanvas.h = Integer.parseInt(a[2]); }
        GameScr.gI().gameAB();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) command(line.trim());
    }

    /** one command; a bad or unknown one is said on standard error and the run goes on */
    static void command(String line) {
        String[] p = line.split(" +");
        String c = p[0];
        try {
            if (c.equals("srv")) srv("\u0001" + line.substring(4).trim());
            else if (c.equals("tap")) { pointer(true, n(p[1]), n(p[2])); pointer(false, n(p[1]), n(p[2])); }
            else if (c.equals("drag")) { pointer(true, n(p[1]), n(p[2])); pointer(true, n(p[3]), n(p[4])); pointer(false, n(p[3]), n(p[4])); }
            else if (c.equals("key")) { GameCanvas.keyPressedz[n(p[1])] = true; update(); GameCanvas.keyPressedz[n(p[1])] = false; }
            else if (c.equals("hold")) { GameCanvas.keyHold[n(p[1])] = true; update(); GameCanvas.keyHold[n(p[1])] = false; }
            else if (c.equals("png")) ImageIO.write(paint(), "png", new File(p[1]));
            else if (c.length() > 0) System.err.println("unknown command: " + line);
        } catch (Exception e) {
            System.err.println("bad command: " + line);
        }
    }

    /** the server's texts go to the build's handler, as the client hands them */
    static boolean srv(String text) {
        if (build.equals("b")) return b.FarmScr.srv(text);
        if (build.equals("c")) return c.FarmScr.srv(text);
        return unnamed.NsoUp.srv(text);
    }

    static void pointer(boolean down, int x, int y) {
        GameCanvas.px = x; GameCanvas.py = y;
        GameCanvas.isPointerDown = down;
        GameCanvas.isPointerJustRelease = GameCanvas.isPointerClick = !down;
        update();
        GameCanvas.isPointerJustRelease = GameCanvas.isPointerClick = false;
    }

    static void update() { GameCanvas.currentScreen.gameAD(); GameCanvas.gameTick++; }

    /** the current screen painted into an image of the screen's size */
    static BufferedImage paint() {
        BufferedImage img = new BufferedImage(GameCanvas.w, GameCanvas.h, BufferedImage.TYPE_INT_RGB);
        GameCanvas.currentScreen.gameAA(new mGraphics(img.createGraphics()));
        return img;
    }

    static int n(String s) { return Integer.parseInt(s); }
}
