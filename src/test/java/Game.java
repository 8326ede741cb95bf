import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GameCanvas;
import unnamed.GameScr;
import unnamed.mFont;
import unnamed.mGraphics;

/** Test helper: one build of the mod as the client (example/Client) joins it, with the texts sent to the server. */
final class Game {
    /**
     * Kept in this order, because tests index ALL alongside their own per-build arrays.
     */
    static final Game UNNAMED = new Game("unnamed"), B = new Game("b"), C = new Game("c");
    static final Game[] ALL = {UNNAMED, B, C};
    /**
     * Standard output is caught from class load on, so whatever the builds print counts as sent to
     * the server.
     */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static { System.setOut(new PrintStream(OUT, true)); }

    final String name;
    final Class<?> farm, mod;

    Game(String name) {
        this.name = name;
        try {
            farm = Class.forName(name + ".FarmScr");
            mod = Class.forName(name + ".NsoUp");
        } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    /** this build loaded by the client on a screen of that size, GameScr current, nothing sent yet */
    void start(int w, int h) {
        // Client.srv routes texts by Client.build. Dialog and menu are cleared so none left by an
        // earlier test blocks a tap, and sent() drops output from before the start.
        Client.build = name;
        GameCanvas.w = w; GameCanvas.h = h;
        GameCanvas.currentDialog = null; GameCanvas.menu = null;
        GameScr.gI().gameAB();
        sent();
    }

    /** the texts sent to the server since the last call */
    static List<String> sent() {
        String s = OUT.toString().trim();
        OUT.reset();
        // \R splits on any line break. No output gives an empty list, not one empty string.
        return s.isEmpty() ? new ArrayList<String>() : Arrays.asList(s.split("\\R"));
    }

    /** a static field of the farm screen or of NsoUp, package-private ones too */
    Object get(Class<?> c, String name) {
        try { return field(c, name).get(null); } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }
    void set(Class<?> c, String name, Object v) {
        try { field(c, name).set(null, v); } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }
    /**
     * Only fields declared on c itself are found, not inherited ones.
     */
    static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** a static method of this build's NsoUp, package-private ones too */
    Object call(String method, Object... args) {
        // The first static method with that name and argument count wins. invoke unboxes the
        // arguments.
        for (Method m : mod.getDeclaredMethods())
            if (m.getName().equals(method) && m.getParameterCount() == args.length)
                try {
                    m.setAccessible(true);
                    return m.invoke(null, args);
                } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        throw new AssertionError(name + " has no " + method);
    }

    /** a mGraphics over an image that keeps the texts drawn, with their font and place */
    static class Rec extends mGraphics {
        final BufferedImage img;
        final Map<String, mFont> font = new HashMap<String, mFont>();
        final Map<String, int[]> at = new HashMap<String, int[]>();

        Rec() { this(new BufferedImage(GameCanvas.w, GameCanvas.h, BufferedImage.TYPE_INT_RGB)); }
        private Rec(BufferedImage img) { super(img.createGraphics()); this.img = img; }

        /**
         * Keeps the last font and place per text, so a text drawn twice reports its latest draw.
         */
        @Override public void text(String s, int x, int y, mFont f) {
            font.put(s, f);
            at.put(s, new int[]{x, y});
            super.text(s, x, y, f);
        }
        /**
         * The alpha byte is masked off so colours compare as 0xRRGGBB.
         */
        int rgb(int x, int y) { return img.getRGB(x, y) & 0xFFFFFF; }
        boolean drew(String s) { return font.containsKey(s); }
    }

    /** the current screen painted */
    static Rec paint() {
        Rec g = new Rec();
        GameCanvas.currentScreen.gameAA(g);
        return g;
    }
}
