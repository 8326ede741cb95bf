package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.microedition.lcdui.Image;

/** Stand-in for the game client's mGraphics: draws on a java.awt.Graphics2D. Anchors as in javax.microedition.lcdui.Graphics. */
public class mGraphics {
    final Graphics2D g;
    int tx, ty;

    public mGraphics(Graphics2D g) { this.g = g; }

    /** colour */
    public void gameAA(int rgb) { g.setColor(new Color(rgb)); }
    /** fill */
    public void gameAD(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
    /** outline */
    public void gameAC(int x, int y, int w, int h) { g.drawRect(x, y, w, h); }
    /** fill rounded */
    public void gameAB(int x, int y, int w, int h, int aw, int ah) { g.fillRoundRect(x, y, w, h, aw, ah); }
    /** outline rounded */
    public void gameAA(int x, int y, int w, int h, int aw, int ah) { g.drawRoundRect(x, y, w, h, aw, ah); }
    /** clip */
    public void gameAE(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
    /** translate */
    public void gameAA(int dx, int dy) { tx += dx; ty += dy; g.translate(dx, dy); }
    public int gameAA() { return tx; }
    public int gameAB() { return ty; }
    public static int gameAA(Image im) { return im.getWidth(); }
    public static int gameAB(Image im) { return im.getHeight(); }

    public void gameAA(Image im, int x, int y, int anchor) {
        gameAA(im, 0, 0, im.getWidth(), im.getHeight(), 0, x, y, anchor);
    }

    /** a part of the image; transform 2 mirrors it */
    public void gameAA(Image im, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        x = left(x, w, anchor);
        y = top(y, h, anchor);
        // Only transform 2 (mirror) applies here; the MIDP rotations are ignored.
        boolean m = transform == 2;
        g.drawImage(((GameCanvas.Png) im).img, m ? x + w : x, y, m ? x : x + w, y + h, sx, sy, sx + w, sy + h, null);
    }

    /** text in an AWT font; every string that a mFont draws comes here */
    public void text(String s, int x, int y, mFont f) {
        g.setFont(f.font);
        g.setColor(new Color(f.color));
        g.drawString(s, x, y + f.fm.getAscent());
    }

    static int left(int x, int w, int anchor) { return (anchor & 1) != 0 ? x - w / 2 : (anchor & 8) != 0 ? x - w : x; }
    /**
     * BASELINE (64) counts as top here; MIDP rejects it for images.
     */
    static int top(int y, int h, int anchor) { return (anchor & 2) != 0 ? y - h / 2 : (anchor & 32) != 0 ? y - h : y; }
}
