package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/** Stand-in for the game client's mFont: its bitmap fonts are drawn as an AWT font in the font's colour. */
public class mFont {
    /** the client's character list */
    public static String gameAZ = " 0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.,:;!?+-*/%#()[]<>'\"";
    public static mFont tahoma_7 = new mFont(0x000000, false), tahoma_7_white = new mFont(0xFFFFFF, false),
        tahoma_7_yellow = new mFont(0xFFFF00, false), tahoma_7_grey = new mFont(0x9A9A9A, false),
        tahoma_7_green = new mFont(0x00E000, false), tahoma_7_blue1 = new mFont(0x66CCFF, false),
        tahoma_7b_white = new mFont(0xFFFFFF, true), tahoma_7b_yellow = new mFont(0xFFFF00, true),
        tahoma_7b_red = new mFont(0xFF2020, true), tahoma_7b_green = new mFont(0x00E000, true),
        tahoma_7b_blue = new mFont(0x3399FF, true), tahoma_7b_purple = new mFont(0xCC66FF, true);

    final Font font;
    final int color;
    final FontMetrics fm;

    mFont(int color, boolean bold) {
        this.color = color;
        font = new Font(Font.SANS_SERIF, bold ? Font.BOLD : Font.PLAIN, 10);
        fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
    }

    /** a font from the client's font image and data; the images are absent, so it is drawn white */
    public mFont(String chars, String image, String data, int space) { this(0xFFFFFF, data.indexOf("7b") >= 0); }

    /** width */
    public int gameAA(String s) { return fm.stringWidth(s); }
    /** height */
    public int gameAC() { return fm.getHeight(); }

    /** align 0 left, 1 right, 2 centre */
    public void gameAA(mGraphics g, String s, int x, int y, int align) {
        g.text(s, align == 1 ? x - gameAA(s) : align == 2 ? x - gameAA(s) / 2 : x, y, this);
    }

    /** with a border in the other font's colour */
    public void gameAA(mGraphics g, String s, int x, int y, int align, mFont border) {
        border.gameAA(g, s, x - 1, y, align);
        border.gameAA(g, s, x + 1, y, align);
        border.gameAA(g, s, x, y - 1, align);
        border.gameAA(g, s, x, y + 1, align);
        gameAA(g, s, x, y, align);
    }
}
