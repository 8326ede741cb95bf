package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

/** Stand-in for the game client's GameCanvas: screen size, pointer and key state, current screen, images. */
public class GameCanvas {
    public static int w = 480, h = 320, px, py, gameTick;
    public static boolean isPointerDown, isPointerJustRelease, isPointerClick;
    /** touch screen */
    public static boolean gameAI = true;
    public static boolean[] keyHold = new boolean[32], keyPressedz = new boolean[32];
    public static mScreen currentScreen;
    public static Object currentDialog;
    public static Menu menu;

    /** the PNG at that classpath path, null when there is none */
    public static Image gameAC(String path) {
        try (InputStream in = GameCanvas.class.getResourceAsStream(path)) {
            BufferedImage b = in == null ? null : ImageIO.read(in);
            return b == null ? null : new Png(b);
        } catch (IOException e) {
            return null;
        }
    }

    /** an Image decoded by ImageIO (microemu's Image.createImage needs an emulator device) */
    public static class Png extends Image {
        final BufferedImage img;
        Png(BufferedImage img) { this.img = img; }
        public int getWidth() { return img.getWidth(); }
        public int getHeight() { return img.getHeight(); }
    }
}
