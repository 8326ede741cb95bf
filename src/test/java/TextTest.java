/*
 * Pins the text and number helpers in each build's NsoUp: compact number strings, option and skill
 * values, name fonts by upgrade, tables stretched to twenty levels, and the thresholds beneath
 * them. Every case runs in the three builds through Game.call and must give the same literal
 * result. The tipTitle checks are the exception: they call unnamed directly. The expected values
 * double as worked numbers for each rule.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.GameScr;
import unnamed.Item;
import unnamed.ItemOption;
import unnamed.OptionTemplate;
import unnamed.SkillOption;
import unnamed.mFont;
import unnamed.mResources;

/** Item texts and numbers, upgrade tables, and the rules under them. */
public class TextTest {
    /**
     * A bare template with only id and name. The two id 2 options below differ only by a trailing
     * % in the name.
     */
    static OptionTemplate template(int id, String name) {
        OptionTemplate t = new OptionTemplate();
        t.id = id;
        t.name = name;
        return t;
    }

    static ItemOption option(int id, String name) {
        ItemOption o = new ItemOption();
        o.optionTemplate = template(id, name);
        return o;
    }

    /**
     * Id 1 and type 1 are fixed, so only the upgrade differs between the nameFont cases.
     */
    static Item upgraded(int upgrade) {
        return EffectsTest.item(1, 1, upgrade);
    }

    /**
     * For example, big(1500) gives "1.5K" and num1(1234567) gives "1.23M". ap and ap1 append to
     * the buffer they are given. fly and fmt compact a numeric string and leave a word like
     * "Ninja" unchanged. optVal compacts 1500 to "1.5K" for "Né +#" but keeps "1500" when the name
     * ends in %. skVal compacts for template 2 but not for 11.
     */
    @Test
    public void itemTextsAndNumbers() {
        for (Game b : Game.ALL) {
            assertEquals(b.name, "1.5K", b.call("big", 1500L));
            assertEquals(b.name, "2K", b.call("num", 2));
            assertEquals(b.name, "1.23M", b.call("num1", 1234567));
            assertEquals(b.name, "x3K", b.call("ap", new StringBuffer("x"), 3).toString());
            assertEquals(b.name, "x1.5K", b.call("ap1", new StringBuffer("x"), 1500).toString());
            assertEquals(b.name, "+12K", b.call("fly", "+12"));
            assertEquals(b.name, "1.5M", b.call("fmt", "1500000"));
            assertEquals(b.name, "Ninja", b.call("fmt", "Ninja"));
            assertEquals(b.name, "5K", b.call("optVal", 5, option(0, "HP +#")));
            assertEquals(b.name, "1.5K", b.call("optVal", 1500, option(2, "Né +#")));
            assertEquals(b.name, "1500", b.call("optVal", 1500, option(2, "Né +#%")));
            SkillOption s = new SkillOption();
            s.optionTemplate = template(2, "Sát thương");
            assertEquals(b.name, "3K", b.call("skVal", 3, s));
            s.optionTemplate = template(11, "Sát thương");
            assertEquals(b.name, "3", b.call("skVal", 3, s));

            // nameFont is red at 15. Upgrades 16 to 20 share one font, and 21 and 26 each get
            // another, each unlike the one before. ft gives null for type 30 and gameFT for type
            // 5.
            assertSame(b.name, mFont.tahoma_7b_red, b.call("nameFont", upgraded(15)));
            Object orange = b.call("nameFont", upgraded(16)), cyan = b.call("nameFont", upgraded(21)), pink = b.call("nameFont", upgraded(26));
            assertNotSame(b.name, mFont.tahoma_7b_red, orange);
            assertNotSame(b.name, orange, cyan);
            assertNotSame(b.name, cyan, pink);
            assertSame(b.name, orange, b.call("nameFont", upgraded(20)));
            assertNull(b.name, b.call("ft", EffectsTest.item(1, 30, 0)));
            assertEquals(b.name, mResources.gameFT, b.call("ft", EffectsTest.item(1, 5, 0)));
        }
        // Unnamed only: tipTitle redraws item 397's "+7" as "(7 sao)" in red, matching isBK(397)
        // in EffectsTest. Item 396 keeps its text and white font.
        Game.Rec g = new Game.Rec();
        unnamed.NsoUp.tipTitle(GameScr.gI(), g, mFont.tahoma_7b_white, "[397] Kiếm +7", 10, 10, 100);
        assertSame(mFont.tahoma_7b_red, g.font.get("[397] Kiếm (7 sao)"));
        unnamed.NsoUp.tipTitle(GameScr.gI(), g, mFont.tahoma_7b_white, "[396] Kiếm +7", 10, 10, 100);
        assertSame(mFont.tahoma_7b_white, g.font.get("[396] Kiếm +7"));
    }

    @Test
    public void upgradeTablesToTwenty() {
        int[] need = new int[20];
        for (int i = 0; i < 20; i++) need[i] = i * 10;
        // need[i] is i * 10, so cry(need, 1050) = 130 is need[13], and 2000 gives 0. lv maps 1049
        // to 12, 1056 to 19 and 12 to -1. pct(50, 200) is 50 * 100 / 200 = 25.
        for (Game b : Game.ALL) {
            assertEquals(b.name, 5, b.call("lv", 5));
            assertEquals(b.name, 12, b.call("lv", 1049));
            assertEquals(b.name, 19, b.call("lv", 1056));
            assertEquals(b.name, -1, b.call("lv", 12));
            assertEquals(b.name, 130, b.call("cry", need, 1050));
            assertEquals(b.name, 0, b.call("cry", need, 2000));
            assertEquals(b.name, 25, b.call("pct", 50, 200));
            // gotNgoc stretches three entries to 21. tl keeps the nine given entries and appends
            // eleven more; here they run 6, 5, 5 down to 1, 1, and a first entry of 450000 leads
            // to 996969333 at index 19. tlb appends 3, 5, 7, 9 in cycles.
            int[] got = (int[]) b.call("gotNgoc", new int[3]);
            assertEquals(b.name, 21, got.length);
            assertEquals(b.name, 206787738, got[20]);
            assertArrayEquals(b.name, new int[]{9, 8, 7, 6, 5, 4, 3, 2, 1, 6, 5, 5, 4, 4, 3, 3, 2, 2, 1, 1},
                (int[]) b.call("tl", new int[]{9, 8, 7, 6, 5, 4, 3, 2, 1}));
            assertEquals(b.name, 996969333, ((int[]) b.call("tl", new int[]{450000, 0, 0, 0, 0, 0, 0, 0, 0}))[19]);
            assertArrayEquals(b.name, new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 5, 7, 9, 3, 5, 7, 9, 3, 5, 7},
                (byte[]) b.call("tlb", new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1}));
            // tlStone keeps the given name at level 8 and names the stone from 12 on: thượng at
            // 12, siêu at 13 and thần at 17.
            assertEquals(b.name, "đá", b.call("tlStone", "đá", 8));
            assertEquals(b.name, "tử tinh thạch thượng cấp", b.call("tlStone", "đá", 12));
            assertEquals(b.name, "tử tinh thạch siêu cấp", b.call("tlStone", "đá", 13));
            assertEquals(b.name, "tử tinh thạch thần cấp", b.call("tlStone", "đá", 17));
            // Item 653 of type 34 shows icon 32224 at upgrade 5 but its own iconID 77 at 21.
            Item it = EffectsTest.item(653, 34, 5);
            it.template.iconID = 77;
            assertEquals(b.name, 32224, b.call("icon", it));
            it.upgrade = 21;
            assertEquals(b.name, 77, b.call("icon", it));
            assertEquals(b.name, true, b.call("flat", 146));
            assertEquals(b.name, false, b.call("flat", 2));
        }
    }

    /**
     * Compacting truncates rather than rounds: 999999 gives "999.99K", not "1000K", and
     * Long.MAX_VALUE gives "9.22ab". Signs are kept. Non-numbers and a twelve-digit string come
     * back unchanged, and null gives null.
     */
    @Test
    public void compactNumbersAtUnitBoundariesSignsAndNonNumbers() {
        for (Game b : Game.ALL) {
            String[][] big = {{"999", "999"}, {"1000", "1K"}, {"1010", "1.01K"}, {"999999", "999.99K"}, {"1000000", "1M"},
                {"-1500", "-1.5K"}, {"-999", "-999"}, {"1000000000000000000", "1ab"}, {"9223372036854775807", "9.22ab"}};
            for (String[] c : big) assertEquals(b.name, c[1], b.call("big", Long.parseLong(c[0])));
            assertEquals(b.name, "-5K", b.call("fly", "-5"));
            assertEquals(b.name, "+", b.call("fly", "+"));
            assertEquals(b.name, "12a", b.call("fly", "12a"));
            assertEquals(b.name, "123456789012", b.call("fly", "123456789012"));
            assertNull(b.name, b.call("fly", (Object) null));
            assertEquals(b.name, "-2.5K", b.call("fmt", "-2500"));
            assertEquals(b.name, "+5", b.call("fmt", "+5"));
            assertEquals(b.name, "-", b.call("fmt", "-"));
        }
    }

    /**
     * Option 104 shows "have / next bound (lên cấp N)". 200 is below the bound 201, so the next
     * level is 2. At 201 the next bound is 501. Past the last bound, 6400000, it shows "(cấp tối
     * đa)", with dots grouping the thousands.
     */
    @Test
    public void gemExperienceAtLevelEdgesAndPastTheLast() {
        ItemOption o = option(104, "Ngọc");
        for (Game b : Game.ALL) {
            assertEquals(b.name, "200 / 201 (lên cấp 2)", b.call("optVal", 200, o));
            assertEquals(b.name, "201 / 501 (lên cấp 3)", b.call("optVal", 201, o));
            assertEquals(b.name, "6.400.000 / 6.400.001 (lên cấp 20)", b.call("optVal", 6400000, o));
            assertEquals(b.name, "6.400.001 (cấp tối đa)", b.call("optVal", 6400001, o));
        }
    }

    /**
     * tl and tlb return the very same array when it is not nine long (8 and 20 tried), and null
     * gives null. tierOf gives 0 at 16, 1 at 17 and 18, 2 at 19, and 8 from 30 on.
     */
    @Test
    public void tablesOfOtherLengthsTierEdgesAndPercentClamping() {
        for (Game b : Game.ALL) {
            int[] eight = new int[8];
            byte[] twenty = new byte[20];
            assertSame(b.name, eight, b.call("tl", eight));
            assertSame(b.name, twenty, b.call("tlb", twenty));
            assertNull(b.name, b.call("tl", (Object) null));
            int[][] tiers = {{16, 0}, {17, 1}, {18, 1}, {19, 2}, {28, 6}, {29, 7}, {30, 8}, {99, 8}};
            for (int[] t : tiers) assertEquals(b.name + t[0], t[1], b.call("tierOf", t[0]));
            // pct returns 0 for a zero divisor instead of throwing.
            assertEquals(b.name, 0, b.call("pct", 5, 0));
            // Results are clamped to ±2000000000: Integer.MAX_VALUE over 1 would be 214748364700
            // percent.
            assertEquals(b.name, 2000000000, b.call("pct", Integer.MAX_VALUE, 1));
            assertEquals(b.name, -2000000000, b.call("pct", Integer.MIN_VALUE, 1));
        }
    }
}
