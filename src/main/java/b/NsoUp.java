/*
 * Works out per-character aura tiers and mount codes, passes the matching images to the graphics
 * object, and formats numbers and item text for display. For the local character, tier and mount
 * come from its equipment. For other characters they come from two maps that rank fills from
 * partEff values. aura must run before auraF for the same character: aura handles the back aura
 * layer and then mountDraw, which raises the character's cy, and auraF lowers cy again before the
 * front aura layer. Images load lazily through GameCanvas.gameAC into static caches. The other
 * methods are standalone helpers for compact number strings, option text, upgrade-table expansion,
 * animated slot borders, two NPC sprites and a mount info panel.
 */
package b;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import unnamed.*;

public class NsoUp
{

    /**
     * Maps a charID Integer to an aura tier from 1 to 8. It is written only by rank and read by
     * tier for characters other than the local one.
     */
    static Hashtable auraMap = new Hashtable();
    /**
     * Back-layer aura cache, indexed by tier (0..8) and animation frame (0..5).
     */
    static Image[][] auraImg = new Image[9][6];
    static Image[][] auraFr = new Image[9][6];
    /**
     * Set by aura when it handles a back layer for a character, so that auraF handles the front
     * layer only for that same character.
     */
    static Char auraLast;

    /**
     * Maps a charID Integer to a mount code (kind plus ten times level), filled by rank.
     */
    static Hashtable mountMap = new Hashtable();
    static Image[][] mountSideImg = new Image[7][2];
    static Image[][] mountCardImg = new Image[7][14];

    /**
     * Per-kind lift used with the side images: the number of pixels cy is raised while the mount
     * is handled. Index 0 is unused because kinds run from 1 to 6.
     */
    static final int[] M_LIFT = { 0, 23, 23, 20, 28, 29, 23 };
    static final int[] M_OFF = { 0, -10, -8, -12, -9, -8, -4 };
    /**
     * mChar, mLift and mSet record the pending cy raise, so that mountEnd or the next aura call
     * can undo exactly that amount.
     */
    static Char mChar;
    static int mLift;
    static int mSet;
    static Image[][] mountRunImg = new Image[7][14];
    /**
     * Frame cache indexed by kind, runTier band and frame. runMiss marks combinations whose load
     * returned null, so they are not requested again.
     */
    static Image[][][] runImg = new Image[7][6][4];
    static boolean[][][] runMiss = new boolean[7][6][4];

    static int runTier(int lvl)
    {
        // Folds levels 1..13 into six bands at thresholds 3, 6, 9, 11 and 13. For example, level
        // 10 gives band 3 and level 13 gives band 5.
        return lvl >= 13 ? 5 : (lvl >= 11 ? 4 : (lvl >= 9 ? 3 : (lvl >= 6 ? 2 : (lvl >= 3 ? 1 : 0))));
    }

    static Image runFrame(int kind, int lvl, int fr)
    {
        int t = runTier(lvl);
        // A known-missing frame returns null at once, which lets mountDraw fall back to the static
        // image without retrying the load.
        if (runMiss[kind][t][fr]) {return null;}
        Image im = runImg[kind][t][fr];
        if (im == null)
        {
            im = GameCanvas.gameAC("/nsoup/r" + kind + "_t" + t + "_" + fr + ".png");
            if (im == null) {runMiss[kind][t][fr] = true;} else {runImg[kind][t][fr] = im;}
        }
        return im;
    }
    /**
     * Rows are kinds and columns are levels 1..13, with column 0 unused. Level 13 has a larger
     * lift and horizontal offset than levels 1 to 12 of the same kind.
     */
    static final int[][] R_LIFT = { { 0,0,0,0,0,0,0,0,0,0,0,0,0,0 }, { 0,24,24,24,24,24,24,24,24,24,24,24,24,29 }, { 0,26,26,26,26,26,26,26,26,26,26,26,26,32 }, { 0,22,22,22,22,22,22,22,22,22,22,22,22,27 }, { 0,27,27,27,27,27,27,27,27,27,27,27,27,33 }, { 0,28,28,28,28,28,28,28,28,28,28,28,28,34 }, { 0,22,22,22,22,22,22,22,22,22,22,22,22,27 } };
    static final int[][] R_OFF = { { 0,0,0,0,0,0,0,0,0,0,0,0,0,0 }, { 0,12,12,12,12,12,12,12,12,12,12,12,12,14 }, { 0,8,8,8,8,8,8,8,8,8,8,8,8,9 }, { 0,11,11,11,11,11,11,11,11,11,11,11,11,13 }, { 0,12,12,12,12,12,12,12,12,12,12,12,12,14 }, { 0,10,10,10,10,10,10,10,10,10,10,10,10,12 }, { 0,10,10,10,10,10,10,10,10,10,10,10,10,12 } };

    // Mount code: kind (1..6) in the units digit, upgrade level (1..13) in the tens
    public static int mountCode(Char c)
    {
        try
        {
            // Only the local character is read from equipment, from mount slot 4. Every other
            // character relies on what rank stored.
            if (c == Char.getMyChar() && c.arrItemMounts != null && c.arrItemMounts.length > 4)
            {
                Item it = c.arrItemMounts[4];
                if (it != null && it.template != null)
                {
                    short tid = it.template.id;
                    if (tid >= 1075 && tid <= 1080)
                    {
                        // Template ids 1075..1080 become kinds 1..6, and the upgrade is clamped to
                        // 1..13. For example, tid 1077 with upgrade 15 gives 3 + 10*13 = 133.
                        return (tid - 1074) + 10 * Math.max(1, Math.min(13, it.upgrade));
                    }
                    return 0;
                }
                return 0;
            }
            Object o = mountMap.get(new Integer(c.charID));
            // Returns 0 when nothing was stored, meaning no mount. Any exception also ends at the
            // final return 0.
            return (o == null) ? 0 : ((Integer) o).intValue();
        }
        catch (Throwable t)
        {
        }
        return 0;
    }

    public static int mountOf(Char c)
    {
        // Keeps only the units digit, the mount kind; 133 gives 3.
        return mountCode(c) % 10;
    }

    static void mountDraw(Char c, mGraphics g)
    {
        int code = mountCode(c);
        int kind = code % 10;
        // Covers code 0 (no mount) and any units digit outside 1..6 before arrays sized for kinds
        // 1..6 are indexed.
        if (kind <= 0 || kind > 6) {return;}
        int lvl = Math.max(1, Math.min(13, code / 10));
        boolean flip = c.cdir < 0;
        Image im = null;
        int bob = 0;
        // Status 2 cycles four frames, one every 110 ms. Statuses 3 and 4 show frame 3 only. Any
        // other status gets no frame here and falls to the static image.
        if (c.statusMe == 2)
        {
            im = runFrame(kind, lvl, (int) ((System.currentTimeMillis() / 110L) % 4L));
        }
        else if (c.statusMe == 3 || c.statusMe == 4)
        {
            im = runFrame(kind, lvl, 3);
        }
        if (im == null)
        {
            // The static per-level image is the fallback. A null load is stored as null, so it is
            // requested again on later calls.
            im = mountRunImg[kind][lvl];
            if (im == null)
            {
                im = GameCanvas.gameAC("/nsoup/r" + kind + "_" + lvl + ".png");
                mountRunImg[kind][lvl] = im;
            }
            // Only the static image bobs while status is 2: for 150 ms out of every 300 ms, bob is
            // -1. This lifts the image one pixel and lowers the rider lift by one.
            bob = (c.statusMe == 2) ? (((System.currentTimeMillis() / 150L) % 2L == 0L) ? -1 : 0) : 0;
        }
        // Last fallback: the per-kind side image, with an "l"-suffixed file when facing left (cdir
        // < 0). If that is also missing, nothing is drawn and cy is left unchanged.
        if (im == null)
        {
            int fi = flip ? 1 : 0;
            Image m = mountSideImg[kind][fi];
            if (m == null)
            {
                m = GameCanvas.gameAC("/nsoup/m" + kind + (fi == 1 ? "l" : "") + ".png");
                mountSideImg[kind][fi] = m;
            }
            if (m == null) {return;}
            // The horizontal offset changes sign with direction. For kind 1 facing right, the
            // image sits at cx + 10.
            g.gameAA(m, c.cx + (flip ? M_OFF[kind] : -M_OFF[kind]), c.cy + 2 + bob, 33);
            mLift = M_LIFT[kind] - bob;
            // Raises the character by the lift so it sits on the mount. mSet records the raised cy
            // so the undo can check that cy was not changed meanwhile.
            c.cy -= mLift;
            mSet = c.cy;
            mChar = c;
            return;
        }
        // For animated and static images, the per-level offset is negated when facing left, and
        // the mirrored form of the call passes transform value 2 over the whole image.
        int off = flip ? -R_OFF[kind][lvl] : R_OFF[kind][lvl];
        if (flip)
        {
            g.gameAA(im, 0, 0, mGraphics.gameAA(im), mGraphics.gameAB(im), 2, c.cx + off, c.cy + 2 + bob, 33);
        }
        else
        {
            g.gameAA(im, c.cx + off, c.cy + 2 + bob, 33);
        }
        mLift = R_LIFT[kind][lvl] - bob;
        c.cy -= mLift;
        mSet = c.cy;
        mChar = c;
    }

    static void mountEnd(Char c)
    {
        if (mChar != null && mChar == c)
        {
            // Lowers cy only if it still equals the raised value. If other code moved the
            // character in between, the raise is not undone twice or onto a new position.
            if (c.cy == mSet) {c.cy += mLift;}
            mChar = null;
        }
    }

    /**
     * Set after the first exception in aura handling; from then on no aura layer is handled, while
     * mounts still are.
     */
    static boolean auraBad = false;

    // Aura tier is carried in partEff[7] (9001..9008), mount code in partEff[6] (9100 + code)
    public static void rank(Char c, short[] partEff)
    {
        try
        {
            if (c == null) {return;}
            Integer key = new Integer(c.charID);
            // Only 9001..9008 is read as an aura tier; for example, 9003 stores tier 3. Any other
            // value, a short array or null removes the entry, so stale tiers clear.
            if (partEff != null && partEff.length > 7 && partEff[7] > 9000 && partEff[7] <= 9008)
            {
                auraMap.put(key, new Integer(partEff[7] - 9000));
            }
            else
            {
                auraMap.remove(key);
            }
            // Accepts 9101..9239 when the units digit is 1..6. A value below 9110 has level 0, so
            // it is stored as level 1: 9103 stores 13, and 9235 stores 135 (kind 5, level 13).
            if (partEff != null && partEff.length > 6 && partEff[6] > 9100 && partEff[6] < 9240 && (partEff[6] - 9100) % 10 >= 1 && (partEff[6] - 9100) % 10 <= 6)
            {
                int code = partEff[6] - 9100;
                mountMap.put(key, new Integer(code < 10 ? code + 10 : code));
            }
            else
            {
                mountMap.remove(key);
            }
        }
        catch (Throwable t)
        {
        }
    }

    public static int tierOf(int lv)
    {
        // Upgrades below 17 give no aura and 30 or more give tier 8. In between, every two levels
        // add one tier: 17 or 18 gives 1, 23 gives 4 and 29 gives 7.
        if (lv < 17) {return 0;}
        if (lv >= 30) {return 8;}
        return Math.min(7, 1 + (lv - 17) / 2);
    }

    public static int tier(Char c)
    {
        if (c == null) {return 0;}
        try
        {
            if (c == Char.getMyChar() && c.arrItemBody != null && c.arrItemBody.length >= 10)
            {
                // For the local character, the tier follows the lowest upgrade across body slots
                // 0..9. Any empty slot gives 0; 99 is only a starting value above any real
                // upgrade.
                int m = 99;
                for (int i = 0; i <= 9; i++)
                {
                    Item it = c.arrItemBody[i];
                    if (it == null) {return 0;}
                    if (it.upgrade < m) {m = it.upgrade;}
                }
                return tierOf(m);
            }
            Object o = auraMap.get(new Integer(c.charID));
            return (o == null) ? 0 : ((Integer) o).intValue();
        }
        catch (Throwable t)
        {
            return 0;
        }
    }

    static Image img(Image[][] cache, String prefix, int lv, int f)
    {
        Image i = cache[lv][f];
        if (i == null)
        {
            // Builds paths such as "/nsoup/b3_2.png" from prefix, tier and frame. Null results are
            // cached as null and so are requested again on the next call.
            i = GameCanvas.gameAC("/nsoup/" + prefix + lv + "_" + f + ".png");
            cache[lv][f] = i;
        }
        return i;
    }

    public static void aura(Char c, mGraphics g)
    {
        auraLast = null;
        // Undoes a raise left by a character whose auraF was never reached, so the raise cannot
        // carry over to a later character.
        if (mChar != null)
        {
            try
            {
                if (mChar.cy == mSet) {mChar.cy += mLift;}
            }
            catch (Throwable t)
            {
            }
            mChar = null;
        }
        if (!auraBad)
        {
            try
            {
                // The back layer is handled before mountDraw, so it uses the character's unraised
                // cy.
                int lv = tier(c);
                if (lv > 0)
                {
                    // Six aura frames, advancing every 110 ms.
                    int f = (int) ((System.currentTimeMillis() / 110L) % 6L);
                    Image i = img(auraImg, "b", lv, f);
                    if (i != null) {g.gameAA(i, c.cx, c.cy + 10, 33);}
                    // Recorded even if the frame image is null, so auraF still tries the front
                    // layer for this character.
                    auraLast = c;
                }
            }
            catch (Throwable t)
            {
                auraBad = true;
            }
        }
        try
        {
            mountDraw(c, g);
        }
        catch (Throwable t)
        {
        }
    }

    public static void auraF(Char c, mGraphics g)
    {
        try
        {
            // Lowering cy first means the front layer below is positioned on the unraised cy,
            // matching the back layer.
            mountEnd(c);
        }
        catch (Throwable t)
        {
        }
        if (auraBad || c == null) {return;}
        if (auraLast == c)
        {
            // Cleared so that a second auraF call for the same character does nothing.
            auraLast = null;
            try
            {
                int lv = tier(c);
                if (lv <= 0) {return;}
                int f = (int) ((System.currentTimeMillis() / 110L) % 6L);
                Image i = img(auraFr, "f", lv, f);
                if (i != null) {g.gameAA(i, c.cx, c.cy + 10, 33);}
            }
            catch (Throwable t)
            {
                auraBad = true;
            }
        }
    }

    static mFont fOrange;
    static mFont fCyan;
    static mFont fPink;

    public static mFont nameFont(Item it)
    {
        try
        {
            // Upgrade 26 and up uses pink, 21..25 cyan, 16..20 orange, and anything lower, a null
            // item or a failure uses the red font. Each coloured font is created once and reused.
            int u = it.upgrade;
            if (u >= 26)
            {
                if (fPink == null) {fPink = new mFont(mFont.gameAZ, "/font/tahoma_7b_pink.png", "/font/tahoma_7b", 0);}
                return fPink;
            }
            if (u >= 21)
            {
                if (fCyan == null) {fCyan = new mFont(mFont.gameAZ, "/font/tahoma_7b_cyan.png", "/font/tahoma_7b", 0);}
                return fCyan;
            }
            if (u >= 16)
            {
                if (fOrange == null) {fOrange = new mFont(mFont.gameAZ, "/font/tahoma_7b_orange.png", "/font/tahoma_7b", 0);}
                return fOrange;
            }
        }
        catch (Throwable t)
        {
        }
        return mFont.tahoma_7b_red;
    }

    public static final int[] STONE_NEW = { 1049, 1050, 1051, 1052, 1053, 1054, 1055, 1056 };
    public static final long K = 1000L;

    public static int lv(int id)
    {
        // Ids 0..11 are their own level, and ids 1049..1056 map to levels 12..19; 1052 gives 15.
        // Any other id gives -1, which cry treats as no requirement.
        if (id >= 0 && id < 12) {return id;}
        for (int i = 0; i < STONE_NEW.length; i++)
        {
            if (STONE_NEW[i] == id) {return 12 + i;}
        }
        return -1;
    }

    static final int[] FLAT_IDS = { 0, 1, 6, 7, 19, 21, 22, 23, 24, 25, 26, 27, 29, 30, 32, 38, 47, 48, 49, 50, 51, 52, 53, 73, 76, 77, 80, 82, 83, 87, 88, 89, 90, 99, 102, 103, 105, 113, 117, 119, 120, 124, 125, 134, 136, 140, 145, 146 };

    /**
     * Linear membership test on FLAT_IDS; optVal uses it to decide which option values are scaled
     * by K.
     */
    public static boolean flat(int id)
    {
        for (int i = 0; i < FLAT_IDS.length; i++)
        {
            if (FLAT_IDS[i] == id) {return true;}
        }
        return false;
    }

    static final String[] UNITS = { "K", "M", "B", "T", "aa", "ab" };

    public static String big(long v)
    {
        long av = (v < 0L) ? -v : v;
        // Magnitudes below 1000 are returned unabbreviated, sign included.
        if (av < K) {return String.valueOf(v);}
        int t = 0;
        long p = K;
        // Steps the divisor up by 1000 while at least 1000 whole units remain, stopping at the
        // last unit, "ab". For 1,234,567 this gives p = 1,000,000 and unit "M".
        while (t + 1 < UNITS.length && av / p >= K)
        {
            p *= K;
            t++;
        }
        long w = av / p;
        // Two decimals, truncated rather than rounded, with a trailing zero dropped. 1,234,567
        // gives "1.23M", 1,500,000 gives "1.5M", 1,050,000 gives "1.05M", and 1,000,000 gives
        // "1M".
        long frac = (av % p) / (p / 100L);
        String d = (frac == 0L) ? "" : "." + ((frac % 10L == 0L) ? String.valueOf(frac / 10L) : ((frac < 10L ? "0" : "") + frac));
        return ((v < 0L) ? "-" : "") + w + d + UNITS[t];
    }

    public static StringBuffer ap1(StringBuffer buf, int value)
    {
        // Unscaled, unlike ap: ap1(buf, 2500) appends "2.5K".
        return buf.append(big(value));
    }

    public static String num1(int v)
    {
        return big(v);
    }

    static String withDots(long v)
    {
        // Inserts '.' before each remaining group of three digits; 1234567 becomes "1.234.567",
        // and the sign is put back in front.
        String s = String.valueOf((v < 0L) ? -v : v);
        StringBuffer b = new StringBuffer();
        int len = s.length();
        for (int i = 0; i < len; i++)
        {
            b.append(s.charAt(i));
            int rem = len - 1 - i;
            if (rem > 0 && rem % 3 == 0) {b.append('.');}
        }
        return ((v < 0L) ? "-" : "") + b.toString();
    }

    public static String fly(String s)
    {
        try
        {
            // Only strings of up to 11 characters, made of digits with an optional leading sign,
            // are changed; anything else comes back unchanged.
            if (s == null || s.length() == 0 || s.length() > 11) {return s;}
            int start = (s.charAt(0) == '-' || s.charAt(0) == '+') ? 1 : 0;
            if (start >= s.length()) {return s;}
            for (int i = start; i < s.length(); i++)
            {
                if (s.charAt(i) < '0' || s.charAt(i) > '9') {return s;}
            }
            long v = Long.parseLong(s.substring(start));
            // Treats the number as thousands and keeps the original sign character: "+12" gives
            // "+12K". Multiplying by the long K keeps the math in long.
            return (start == 1 ? s.substring(0, 1) : "") + big(v * K);
        }
        catch (Throwable t)
        {
            return s;
        }
    }

    public static String num(int v)
    {
        // Scaled by K, so num(5) gives "5K". The int times long product cannot overflow int.
        return big(v * K);
    }

    public static StringBuffer ap(StringBuffer buf, int value)
    {
        return buf.append(big(value * K));
    }

    /**
     * Experience thresholds for option 104. Entry i is the upper bound while at level i.
     */
    static final int[] NGOC_EXP = { 0, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 170000, 270000, 420000, 640000, 950000, 1400000, 2050000, 3000000, 4400000, 6400000 };

    public static String optVal(int v, ItemOption o)
    {
        try
        {
            if (o != null && o.optionTemplate != null && o.optionTemplate.id == 104)
            {
                // Finds the first threshold not below v. For example, v = 700 stops at i = 3
                // (1000), showing "700 / 1.001" with level 4. Values above 6,400,000 get the final
                // text.
                for (int i = 1; i < NGOC_EXP.length; i++)
                {
                    if (v <= NGOC_EXP[i])
                    {
                        return withDots(v) + " / " + withDots(NGOC_EXP[i] + 1) + " (l\u00ean c\u1ea5p " + (i + 1) + ")";
                    }
                }
                return withDots(v) + " (c\u1ea5p t\u1ed1i \u0111a)";
            }
            // Option ids in FLAT_IDS whose names carry no '%' are shown as thousands, so a value
            // of 3 becomes "3K".
            if (o != null && o.optionTemplate != null && flat(o.optionTemplate.id) && o.optionTemplate.name.indexOf('%') < 0)
            {
                return big(v * K);
            }
            // Other names with no '%' and no '/' are abbreviated without scaling. A null template
            // name throws and ends at the plain String.valueOf form.
            if (o != null && o.optionTemplate != null && o.optionTemplate.name.indexOf('%') < 0 && o.optionTemplate.name.indexOf('/') < 0)
            {
                return big(v);
            }
        }
        catch (Throwable t)
        {
        }
        return String.valueOf(v);
    }

    static final int[] SKILL_FLAT_IDS = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 27, 43, 50, 52, 63 };

    public static String skVal(int v, SkillOption so)
    {
        try
        {
            // Only '%'-free skill options whose template id is in SKILL_FLAT_IDS are scaled by K;
            // all others show the raw number.
            if (so != null && so.optionTemplate != null && so.optionTemplate.name.indexOf('%') < 0)
            {
                for (int i = 0; i < SKILL_FLAT_IDS.length; i++)
                {
                    if (SKILL_FLAT_IDS[i] == so.optionTemplate.id) {return big(v * K);}
                }
            }
        }
        catch (Throwable t)
        {
        }
        return String.valueOf(v);
    }

    public static int icon(Item it)
    {
        ItemTemplate t = it.template;
        if (t.type == 34 && it.upgrade >= 1 && it.upgrade <= 20 && t.id >= 652 && t.id <= 655)
        {
            // Each of ids 652..655 gets a block of 20 icons, one per upgrade 1..20. Id 654 at
            // upgrade 5 gives 32200 + 40 + 4 = 32244.
            return 32200 + (t.id - 652) * 20 + (it.upgrade - 1);
        }
        return t.iconID;
    }

    public static int cry(int[] need, int stoneId)
    {
        int lv = lv(stoneId);
        // Returns 0 for unknown stones, a null table or a level beyond the table; otherwise it
        // returns the entry for the stone's level.
        return (lv < 0 || need == null || lv >= need.length) ? 0 : need[lv];
    }

    public static int pct(int numerator, int denominator)
    {
        // Zero denominator gives 0. The product is taken in long so numerator * 100 cannot
        // overflow int. The result is clamped to ±2e9 before narrowing; 3 and 4 give 75.
        if (denominator == 0) {return 0;}
        long r = ((long) numerator) * 100 / denominator;
        if (r > 2000000000L) {r = 2000000000L;}
        if (r < -2000000000L) {r = -2000000000L;}
        return (int) r;
    }
    static final int[] GOT_TABLE = { 0, 15000, 120000, 405000, 990000, 1875000, 3240000, 5145000, 7680000, 10935000, 15000000, 19500000, 25350000, 32955000, 42841500, 55693950, 72402135, 94122777, 122359608, 159067491, 206787738 };

    public static int[] gotNgoc(int[] orig)
    {
        // Returns a fresh 21-entry copy on each call, so changes by the caller do not alter
        // GOT_TABLE.
        int[] r = new int[GOT_TABLE.length];
        System.arraycopy(GOT_TABLE, 0, r, 0, GOT_TABLE.length);
        return r;
    }

    static final int[] TIER_YEN = { 450000, 742500, 1225125, 2021457, 3335403, 6170496, 12032766, 22260063, 36729105, 49584291, 66938793, 90367371, 121995951, 164694534, 222337623, 300155790, 405210315, 547033926, 738495801, 996969333 };
    static final int BG_COLOR = 3413514;

    public static int[] tl(int[] orig)
    {
        // Only 9-entry tables are widened to 20; any other length, or null, is returned as is.
        if (orig == null || orig.length != 9) {return orig;}
        int[] r = new int[20];
        // A first entry above 1000 switches the whole result to TIER_YEN, replacing the first nine
        // values too.
        boolean useYen = orig[0] > 1000;
        for (int i = 0; i < 20; i++)
        {
            if (useYen)
            {
                r[i] = TIER_YEN[i];
            }
            else
            {
                // Beyond the original nine, the values fall by one every two levels with a floor
                // of 1: index 9 gives 6, 10 and 11 give 5, and 18 and 19 give 1.
                r[i] = (i < 9) ? orig[i] : Math.max(1, 6 - (i - 8) / 2);
            }
        }
        return r;
    }

    static int tierNeed(int lv)
    {
        // Each band (9..12, 13..16, 17 and up) restarts at 3 and adds 2 per level: 9 gives 3 and
        // 12 gives 9, 13 gives 3 again, and 19 gives 7.
        return (lv <= 12) ? (3 + 2 * (lv - 9)) : ((lv <= 16) ? (3 + 2 * (lv - 13)) : (3 + 2 * (lv - 17)));
    }

    public static byte[] tlb(byte[] orig)
    {
        if (orig == null || orig.length != 9) {return orig;}
        byte[] r = new byte[20];
        System.arraycopy(orig, 0, r, 0, 9);
        for (int i = 9; i < 20; i++)
        {
            r[i] = (byte) tierNeed(i);
        }
        return r;
    }

    public static String tlStone(String base, int lv)
    {
        if (lv < 9) {return base;}
        // Uses the same three level bands as tierNeed to pick one of three stone names; levels
        // below 9 keep the caller's name.
        return (lv <= 12) ? "t\u1eed tinh th\u1ea1ch th\u01b0\u1ee3ng c\u1ea5p" : ((lv <= 16) ? "t\u1eed tinh th\u1ea1ch si\u00eau c\u1ea5p" : "t\u1eed tinh th\u1ea1ch th\u1ea7n c\u1ea5p");
    }

    static int tierUp(int u)
    {
        return tierOf(u);
    }

    static int mixColor(int c1, int c2, int num, int den)
    {
        // Blends each 8-bit channel as c1*(den-num)/den + c2*num/den. num = 0 gives c1 and num =
        // den gives c2; den must not be 0.
        return ((((c1 >> 16) & 255) * (den - num) + ((c2 >> 16) & 255) * num) / den) << 16 | ((((c1 >> 8) & 255) * (den - num) + ((c2 >> 8) & 255) * num) / den) << 8 | (((c1 & 255) * (den - num) + (c2 & 255) * num) / den);
    }

    static int hueColor(int h)
    {
        // Normalises any int, including negatives, to 0..359. Each 60-degree segment ramps one
        // channel, so h = 90 gives s = 127 and the colour 0x80FF00.
        h = ((h % 360) + 360) % 360;
        int s = (h % 60) * 255 / 60;
        switch (h / 60)
        {
            case 0:
                return 0xFF0000 | (s << 8);
            case 1:
                return (255 - s) << 16 | 0x00FF00;
            case 2:
                return 0x00FF00 | s;
            case 3:
                return (255 - s) << 8 | 0x0000FF;
            case 4:
                return (s << 16) | 0x0000FF;
            default:
                return 0xFF0000 | (255 - s);
        }
    }

    /**
     * Tables indexed by the tierOf value 0..8. In SLOT_BORDER, 0 means no border and -1 means a
     * hue-cycling border. The tier-8 colour entries are unused because tier 8 takes colours from
     * hueColor.
     */
    static final int[] SLOT_COUNT = { 0, 4, 4, 6, 6, 8, 8, 6, 8 };
    static final int[] SLOT_TRAIL = { 0, 4, 5, 5, 6, 6, 8, 7, 10 };
    static final int[] SLOT_COLOR_A = { 0, 0xFFFFFF, 0x3CFF78, 0x46C8FF, 0xC878FF, 0xFFDC3C, 0xFF501E, 0xFF50FF, 0 };
    static final int[] SLOT_COLOR_B = { 0, 0xFFFFFF, 0x3CFF78, 0x46C8FF, 0xC878FF, 0xFFDC3C, 0xFFC83C, 0xFF50FF, 0 };
    static final int[] SLOT_BORDER = { 0, 0, 0, 0x2878FF, 0x963CFF, 0xFFBE1E, 0xDC1414, 0x7800B4, -1 };

    static void pixel(mGraphics g, int col, int x, int y)
    {
        g.gameAA(col);
        g.gameAD(x, y, 1, 1);
    }

    // Point at distance t walked clockwise around the square border of side s
    static int[] perimeterPoint(int ox, int oy, int s, int t)
    {
        // Walks clockwise from the top-left corner and wraps negative distances. With s = 10, t =
        // 25 lands on the bottom edge at (ox + 5, oy + 10).
        int peri = 4 * s;
        int p = ((t % peri) + peri) % peri;
        if (p < s) {return new int[]{ox + p, oy};}
        p -= s;
        if (p < s) {return new int[]{ox + s, oy + p};}
        p -= s;
        if (p < s) {return new int[]{ox + s - p, oy + s};}
        p -= s;
        return new int[]{ox, oy + s - p};
    }

    public static boolean slotFx(int cx, int cy, int upgrade, mGraphics g)
    {
        try
        {
            int t = tierOf(upgrade);
            if (t <= 0) {return false;}
            // The square sits centred on (cx, cy) and is two pixels smaller than GameScr.gameBL.
            // Squares with a side below 4 are skipped with false.
            int box = GameScr.gameBL - 2;
            int ox = cx - box / 2;
            int oy = cy - box / 2;
            int s = box - 1;
            if (s < 4) {return false;}
            int tk = GameCanvas.gameTick;
            int border = SLOT_BORDER[t];
            if (border != 0)
            {
                // A triangle wave 0..4..0 over 24 ticks. The border uses 60% of the background at
                // pulse 0 and 20% at pulse 4.
                int pulse = (tk / 3) % 8;
                if (pulse > 4) {pulse = 8 - pulse;}
                int bc = (border == -1) ? hueColor(tk * 4) : border;
                g.gameAA(mixColor(bc, BG_COLOR, 6 - pulse, 10));
                g.gameAD(ox, oy, s + 1, 1);
                g.gameAD(ox, oy + s, s + 1, 1);
                g.gameAD(ox, oy, 1, s + 1);
                g.gameAD(ox + s, oy, 1, s + 1);
            }
            int count = SLOT_COUNT[t];
            int trail = SLOT_TRAIL[t];
            int peri = 4 * s;
            int run = tk / 2;
            for (int ci = 0; ci < count; ci++)
            {
                // Comet heads are spaced evenly around the perimeter and all advance one pixel
                // every two ticks.
                int head = run + (ci * peri) / count;
                // Paints from the tail tip to the head, so the brightest head pixel goes last. A
                // pixel d behind the head takes d/(trail+1) of the background colour.
                for (int d = trail; d >= 0; d--)
                {
                    int col;
                    if (t == 8)
                    {
                        col = hueColor(ci * 45 + tk * 3);
                    }
                    else
                    {
                        // Colours alternate between comets and between groups of three trail
                        // pixels.
                        col = (((ci + d / 3) % 2) == 0) ? SLOT_COLOR_A[t] : SLOT_COLOR_B[t];
                    }
                    if (d > 0) {col = mixColor(col, BG_COLOR, d, trail + 1);}
                    int[] pt = perimeterPoint(ox, oy, s, head - d);
                    pixel(g, col, pt[0], pt[1]);
                }
            }
            if (t >= 7)
            {
                int cc = (t == 8) ? 0xFFFFFF : 0x783CFF;
                int armLen = 4;
                for (int ci = 0; ci < 4; ci++)
                {
                    // Four short arms run against the comets (negative run), starting peri/8 (half
                    // a side) from the corners, so at the middle of each edge.
                    int head = (-run + ci * peri / 4 + peri / 8);
                    for (int d = armLen - 1; d >= 0; d--)
                    {
                        int[] pt = perimeterPoint(ox, oy, s, head + d);
                        pixel(g, (d == 0) ? cc : mixColor(cc, BG_COLOR, d, armLen), pt[0], pt[1]);
                    }
                }
                int seed = tk / 4;
                for (int st = 0; st < 2; st++)
                {
                    int v = seed * 7919 + st * 104729;
                    // Clearing the sign bit keeps the modulo results non-negative, so both crosses
                    // stay inside the square inset by 3 pixels.
                    v = v & 0x7FFFFFFF;
                    int sx = ox + 3 + (v % Math.max(1, s - 5));
                    int sy = oy + 3 + ((v / 97) % Math.max(1, s - 5));
                    int sc = (t == 8) ? hueColor(v) : 0xFFE6FF;
                    g.gameAA(sc);
                    g.gameAD(sx - 1, sy, 3, 1);
                    g.gameAD(sx, sy - 1, 1, 3);
                }
            }
            // Tier 4 only: a three-segment zigzag on the left or right edge, shown during 3 ticks
            // out of every 12, with side and height fixed for each 12-tick window.
            if (t == 4 && tk % 12 < 3)
            {
                int seed2 = (tk / 12) * 31;
                int mx = ((seed2 & 1) == 0) ? ox : (ox + s);
                int my = oy + 2 + (seed2 % Math.max(1, s - 8));
                g.gameAA(0xF0DCFF);
                g.gameAD(mx, my, 1, 2);
                g.gameAD(mx + (((seed2 & 2) == 0) ? 1 : -1), my + 2, 1, 2);
                g.gameAD(mx, my + 4, 1, 2);
            }
            return true;
        }
        catch (Throwable e)
        {
            return false;
        }
    }

    public static String fmt(String s)
    {
        try
        {
            // Only signed digit strings shorter than 19 characters are parsed, which keeps them
            // within long range. A lone "-" fails the digits check, and every other string goes to
            // NinjaUtil.gameAA.
            if (s != null && s.length() > 0 && s.length() < 19)
            {
                int start = (s.charAt(0) == '-') ? 1 : 0;
                boolean digits = s.length() > start;
                for (int i = start; i < s.length() && digits; i++)
                {
                    char c = s.charAt(i);
                    if (c < '0' || c > '9') {digits = false;}
                }
                if (digits) {return big(Long.parseLong(s));}
            }
        }
        catch (Throwable t)
        {
        }
        return NinjaUtil.gameAA(s);
    }
    static Image[] npcImg = new Image[2];

    public static boolean npcPaint(Npc n, mGraphics g)
    {
        try
        {
            if (n == null || n.template == null) {return false;}
            int id = n.template.npcTemplateId;
            int key;
            int h;
            int dx;
            // Only template ids 73 and 71 are handled, each with its own image slot, height and x
            // offset; other NPCs return false.
            if (id == 73)
            {
                key = 0;
                h = 56;
                dx = 7;
            }
            else if (id == 71)
            {
                key = 1;
                h = 44;
                dx = 9;
            }
            else {return false;}
            Image o = npcImg[key];
            if (o == null)
            {
                o = GameCanvas.gameAC(id == 73 ? "/nsoup/npc73_0.png" : "/nsoup/npc71_0.png");
                npcImg[key] = o;
            }
            // Sets cw and ch to the size of the custom image.
            n.cw = 24;
            n.ch = h;
            if (o != null) {g.gameAA(o, n.cx + dx, n.cy + 1, 33);}
            String lbl = n.template.name + " [" + n.template.npcTemplateId + "]";
            Char mc = Char.getMyChar();
            boolean focus = (mc != null && mc.npcFocus != null && mc.npcFocus.equals(n));

            // The label shows name and template id. When this NPC is the local character's focus,
            // it rises 4 more pixels to make room for small image 988.
            mFont.tahoma_7_yellow.gameAA(g, lbl, n.cx, n.cy - h - mFont.tahoma_7.gameAC() - (focus ? 7 : 3), 2, mFont.tahoma_7);
            if (focus) {SmallImage.gameAB(g, 988, n.cx, n.cy - h - 2, 0, 33);}
            return true;
        }
        catch (Throwable t)
        {
        }
        return false;
    }

    /**
     * Percentage shown for each card level 1..13, with index 0 unused; level 6 shows "+40%".
     */
    static final int[] BONUS = { 0, 0, 5, 10, 20, 30, 40, 55, 75, 95, 120, 150, 185, 230 };

    static int frameCol(int lvl)
    {
        // Level bands match runTier: 13, 11, 9, 6 and 3 and up each have their own colour.
        return (lvl >= 13) ? 0xFF6A3C : (lvl >= 11) ? 0xB46EFF : (lvl >= 9) ? 0x6FD2FF : (lvl >= 6) ? 0x46A0FF : (lvl >= 3) ? 0xFFC84B : 0xB4A078;
    }

    public static boolean mountPanel(GameScr gs, mGraphics g)
    {
        try
        {
            int px = gs.gameNX[0] + GameScr.gameBL + 7;
            int py = gs.gameNY[0] - 5;
            Char ci = GameScr.currentCharViewInfo;
            // Handles only a viewed character whose mount slot 4 holds an item with ids
            // 1075..1080; otherwise it returns false.
            if (ci == null || ci.arrItemMounts == null || ci.arrItemMounts[4] == null || ci.arrItemMounts[4].template == null) {return false;}
            short mid = ci.arrItemMounts[4].template.id;
            if (mid < 1075 || mid > 1080) {return false;}
            int kind = mid - 1074;
            int lvl = Math.max(1, Math.min(13, ci.arrItemMounts[4].upgrade));

            g.gameAA(0x0A0F1E);
            g.gameAD(px, py, 84, 75);

            Image card = mountCardImg[kind][lvl];
            if (card == null)
            {
                card = GameCanvas.gameAC("/nsoup/c" + kind + "_" + lvl + ".png");
                mountCardImg[kind][lvl] = card;
            }
            // Without a card image, the level is shown as "+lvl" text in its place.
            if (card != null) {g.gameAA(card, px + 42, py + 38, 3);}
            else {mFont.tahoma_7b_yellow.gameAA(g, "+" + lvl, px + 42, py + 30, 2);}

            int ix = GameScr.gameGA + 5;
            int iy = GameScr.gameGB + 112;
            // The group text is chosen by id pairs: 1076 and 1077, 1078 and 1079, then 1075 and
            // 1080 share the third.
            String nh = (mid == 1076 || mid == 1077) ? "T\u1ea5n c\u00f4ng" : ((mid == 1078 || mid == 1079) ? "Ph\u00f2ng th\u1ee7" : "May m\u1eafn");
            mFont.tahoma_7b_white.gameAA(g, "Th\u1ebb th\u00fa:", ix, iy, 0);
            // Font colour steps at levels 13, 11 and 6.
            mFont tf = (lvl >= 13) ? mFont.tahoma_7b_red : ((lvl >= 11) ? mFont.tahoma_7b_purple : ((lvl >= 6) ? mFont.tahoma_7b_blue : mFont.tahoma_7b_yellow));
            tf.gameAA(g, "+" + lvl + " / +13", ix + 70, iy, 0);
            mFont.tahoma_7b_white.gameAA(g, "Nh\u00f3m:", ix, iy + 15, 0);
            mFont.tahoma_7b_green.gameAA(g, nh, ix + 70, iy + 15, 0);
            mFont.tahoma_7b_white.gameAA(g, "Ch\u1ec9 s\u1ed1 th\u1ebb:", ix, iy + 30, 0);
            mFont.tahoma_7b_yellow.gameAA(g, "+" + BONUS[lvl] + "%", ix + 70, iy + 30, 0);
            return true;
        }
        catch (Throwable t)
        {
        }

        return false;
    }

    public static String ft(Item it)
    {
        try
        {
            // Item types 29..33 get null; any other item, null included, gets mResources.gameFT.
            if (it != null && it.template != null && it.template.type >= 29 && it.template.type <= 33) {return null;}
        }
        catch (Throwable t)
        {
        }
        return mResources.gameFT;
    }

    static final int[] GEM_ICON = { 2554, 2553, 2555, 2552 };

    public static void gemIcon(mGraphics g, ItemOption io, int x, int y)
    {
        try
        {
            if (io == null || io.optionTemplate == null) {return;}
            int oid = io.optionTemplate.id;
            // Only option ids 109..112 get an icon, mapped in order onto GEM_ICON.
            if (oid < 109 || oid > 112) {return;}
            String np = io.gameAA();
            // The icon sits 4 pixels after the option text's width in tahoma_7_blue1, or 64 pixels
            // along when there is no text.
            int nw = (np == null) ? 60 : mFont.tahoma_7_blue1.gameAA(np);
            SmallImage.gameAB(g, GEM_ICON[oid - 109], x + nw + 4, y + 6, 0, 6);
        }
        catch (Throwable t)
        {
        }
    }

}
