/*
 * Checks, for the three builds in Game.ALL, how the mod's static NsoUp methods turn rank codes,
 * gear upgrades, mobs and NPCs into numbers and drawings. The methods are reached by name through
 * Game.call, and unnamed-only behaviour is reached through unnamed.NsoUp directly. Drawings are
 * judged by single pixel colours or lit-pixel counts on a Game.Rec image, and by the text, font
 * and place that Rec records. The tests share static state (Char.getMyChar(), GameScr.vMob,
 * GameScr.currentCharViewInfo, npcFocus), and most of it is put back at the end of a pass so the
 * next build starts alike.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import unnamed.Char;
import unnamed.GameScr;
import unnamed.Item;
import unnamed.ItemOption;
import unnamed.ItemTemplate;
import unnamed.Mob;
import unnamed.Npc;
import unnamed.NpcTemplate;
import unnamed.OptionTemplate;
import unnamed.mFont;

/** Rank codes, character effects, item slots, NPCs and the mount panel. */
public class EffectsTest {
    /**
     * Only the id and position are set. The id is the key that the unnamed build's per-character
     * tables are read back with below, so each test uses its own id.
     */
    static Char other(int id, int cx, int cy) {
        Char c = new Char();
        c.charID = id;
        c.cx = cx;
        c.cy = cy;
        return c;
    }

    /**
     * Lays the three codes into slots 5, 6 and 7 of the eight-slot array that rank takes, leaving
     * the first five at zero. rank can write into the array (slot 5 becomes -1 below), so a fresh
     * one is built for each call.
     */
    static short[] codes(int follower, int mount, int aura) {
        return new short[]{0, 0, 0, 0, 0, (short) follower, (short) mount, (short) aura};
    }

    /**
     * The fresh template carries only id and type, and the other fields keep their defaults.
     * TextTest reuses this builder and sets iconID itself where it needs one.
     */
    static Item item(int id, int type, int upgrade) {
        Item it = new Item();
        it.template = new ItemTemplate();
        it.template.id = (short) id;
        it.template.type = type;
        it.upgrade = upgrade;
        return it;
    }

    /**
     * For another player the values come only from the codes: 9123 and 9003 give tier 3, mount
     * code 23 and mount 3. Each rank call replaces the values of the last one, so the third call
     * drops both back to 0.
     */
    @Test
    public void rankCodesOfOtherPlayersAndOwnGear() {
        for (Game b : Game.ALL) {
            Char c = other(77, 0, 0);
            b.call("rank", c, codes(0, 9123, 9003));
            assertEquals(b.name, 3, b.call("tier", c));
            assertEquals(b.name, 23, b.call("mountCode", c));
            assertEquals(b.name, 3, b.call("mountOf", c));
            b.call("rank", c, codes(0, 9102, 10123));  // a mount code below 10 is level 1; VIP and pet only in unnamed
            assertEquals(b.name, 12, b.call("mountCode", c));
            // Only unnamed keeps tier 3 for the aura code 10123; b and c give 0.
            assertEquals(b.name, b == Game.UNNAMED ? 3 : 0, b.call("tier", c));
            b.call("rank", c, codes(0, 9107, 9009));   // no mount 7, no aura 9
            assertEquals(b.name, 0, b.call("mountCode", c));
            assertEquals(b.name, 0, b.call("tier", c));

            // For the own character the values come from worn items instead. Body upgrades run 20,
            // 19, 18 repeating (20 - i % 3), so the lowest is 18 and the tier is 1, the same as
            // tierOf(18) in TextTest.
            Char me = Char.getMyChar();
            me.arrItemBody = new Item[10];
            for (int i = 0; i < 10; i++) me.arrItemBody[i] = item(i, i, 20 - i % 3);
            me.arrItemMounts = new Item[]{null, null, null, null, item(1077, 20, 20)};
            assertEquals(b.name, 1, b.call("tier", me));         // lowest upgrade 18
            assertEquals(b.name, 133, b.call("mountCode", me));  // level capped at 13
            // A single empty body slot is enough to drop the tier to 0.
            me.arrItemBody[3] = null;
            assertEquals(b.name, 0, b.call("tier", me));
            // Cleared because the own character is one shared object that later passes and tests
            // read.
            me.arrItemBody = null;
            me.arrItemMounts = null;
        }
        // In unnamed, rank also fills static Hashtables keyed by character id, which are read here
        // by reflection. codes(9323, 0, 10123) give VIP effect 2, pet 12 and follower 23.
        Char c = other(78, 0, 0);
        unnamed.NsoUp.rank(c, codes(9323, 0, 10123));
        assertEquals(2, unnamed.NsoUp.vipFx(c));
        assertEquals(12, ((Hashtable) Game.UNNAMED.get(Game.UNNAMED.mod, "petMap")).get(78));
        assertEquals(23, ((Hashtable) Game.UNNAMED.get(Game.UNNAMED.mod, "followMap")).get(78));
        // 20000 + 7 * 128 + 45 is 20941. After rank the follower entry is 21, the cap entry is 45,
        // and the array's follower slot has been set to -1.
        short[] tt = codes(20000 + 7 * 128 + 45, 0, 0);
        unnamed.NsoUp.rank(c, tt);
        assertEquals(21, ((Hashtable) Game.UNNAMED.get(Game.UNNAMED.mod, "followMap")).get(78));
        assertEquals(45, ((Hashtable) Game.UNNAMED.get(Game.UNNAMED.mod, "capMap")).get(78));
        assertEquals(-1, tt[5]);
        // Only slots 8 and 9 are set, to 30102 and 30021, and the stored gear then reads [5, 2,
        // 20, -1].
        short[] mine = new short[10];
        mine[8] = 30000 + 3 * 32 + 6;
        mine[9] = 30000 + 21;
        unnamed.NsoUp.meRank(mine);
        assertEquals("[5, 2, 20, -1]", java.util.Arrays.toString((int[]) Game.UNNAMED.get(Game.UNNAMED.mod, "myGear")));
    }

    /**
     * The order matters. aura draws the back layer and the mount, and lifts cy by 23. auraF puts
     * cy back to 100 and draws the front layer over the same pixel at (100, 108), which turns from
     * red to blue.
     */
    @Test
    public void auraBehindAndInFrontMountLiftsTheCharacter() {
        for (Game b : Game.ALL) {
            Char c = other(88, 100, 100);
            b.call("rank", c, codes(0, 9111, 9001));
            // Rec takes its size from GameCanvas.w and h when it is made, so every probed pixel
            // must lie inside the current screen size; getRGB throws outside it.
            Game.Rec g = new Game.Rec();
            b.call("aura", c, g);
            assertEquals(b.name, 0xFF0000, g.rgb(100, 108));  // aura behind, under the feet
            assertEquals(b.name, 0x00FF00, g.rgb(109, 100));  // mount
            assertEquals(b.name, 100 - 23, c.cy);
            b.call("auraF", c, g);
            assertEquals(b.name, 100, c.cy);
            assertEquals(b.name, 0x0000FF, g.rgb(100, 108));  // aura in front
        }
    }

    /**
     * Unnamed only: follower code 9311 and aura code 10110 bring the VIP aura, title and pet. The
     * follower first stands at 270, 30 left of the mob. After the mob moves to 400, one call
     * brings it only to 296, not straight to the mob's side. With hp 0 the mob is dropped and the
     * follower heads back.
     */
    @Test
    public void vipAuraTitlePetAndAFollowerThatChasesMobs() {
        Char c = other(99, 200, 200);
        unnamed.NsoUp.rank(c, codes(9311, 0, 9000 + 1000 + 110));
        Mob m = new Mob();
        m.hp = 10;
        m.status = 2;
        m.x = 300;
        m.y = 200;
        // vMob is GameScr's shared static list, so it is emptied before the mob goes in and again
        // at the end.
        GameScr.vMob.clear();
        GameScr.vMob.addElement(m);
        Game.Rec g = new Game.Rec();
        unnamed.NsoUp.aura(c, g);
        unnamed.NsoUp.auraF(c, g);
        assertEquals(0x00FFFF, g.rgb(200, 208));  // VIP aura
        assertEquals(0xFFFF00, g.rgb(200, 116));  // VIP title
        assertEquals(0x808080, g.rgb(177, 140));  // pet
        int[] at = (int[]) ((Hashtable) Game.UNNAMED.get(Game.UNNAMED.mod, "followPos")).get(99);
        assertEquals(270, at[0]);                 // beside the mob
        m.x = 400;
        unnamed.NsoUp.aura(c, g);
        assertEquals(296, at[0]);                 // chasing it
        m.hp = 0;
        unnamed.NsoUp.aura(c, g);
        assertTrue(at[0] < 296);                  // a dead mob is left: back to the owner's side
        GameScr.vMob.clear();
    }

    /**
     * Counts non-black pixels in the half-open box x0 ≤ x < x1, y0 ≤ y < y1. A new TYPE_INT_RGB
     * image starts all black, so lit(g, 30, 30, 38, 70) counts what was drawn in that 8 by 40
     * strip.
     */
    static int lit(Game.Rec g, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) if (g.rgb(x, y) != 0) n++;
        return n;
    }

    @Test
    public void itemSlotEffectsByUpgrade() {
        GameScr.gameBL = 24;
        for (Game b : Game.ALL) {
            Game.Rec g = new Game.Rec();
            // At upgrade 16 slotFx returns false and leaves the box black. At 17 it returns true
            // and draws, but nothing falls below x 38, so the effect stays within 12 pixels left
            // of the centre at 50.
            assertEquals(b.name, false, b.call("slotFx", 50, 50, 16, g));
            assertEquals(b.name, 0, lit(g, 30, 30, 70, 70));
            assertEquals(b.name, true, b.call("slotFx", 50, 50, 17, g));
            assertTrue(b.name, lit(g, 30, 30, 70, 70) > 0);
            assertEquals(b.name, 0, lit(g, 30, 30, 38, 70));

            ItemOption o = new ItemOption();
            o.optionTemplate = new OptionTemplate();
            o.optionTemplate.id = 108;
            o.optionTemplate.name = "Ngọc";
            // For option id 108 gemIcon draws nothing. For 109 it draws magenta right after the
            // name, at 100 plus the width of "Ngọc" in tahoma_7_blue1 plus 4.
            b.call("gemIcon", g, o, 100, 100);
            assertEquals(b.name, 0, lit(g, 100, 90, 200, 120));
            o.optionTemplate.id = 109;
            b.call("gemIcon", g, o, 100, 100);
            int x = 100 + mFont.tahoma_7_blue1.gameAA("Ngọc") + 4;
            assertEquals(b.name, 0xFF00FF, g.rgb(x + 1, 106));
        }
        // Here isBK holds only for id 397 with type 15; another id, or type 14, fails. bkStars
        // draws nothing at upgrade 0, and at 7 it puts white centres at x 109 and 113 on row 120,
        // with none at 117.
        assertTrue(unnamed.NsoUp.isBK(item(397, 15, 7)));
        assertFalse(unnamed.NsoUp.isBK(item(403, 15, 7)));
        assertFalse(unnamed.NsoUp.isBK(item(397, 14, 7)));
        Game.Rec g = new Game.Rec();
        unnamed.NsoUp.bkStars(g, item(397, 15, 0), 100, 100);
        assertEquals(0, lit(g, 90, 90, 140, 140));
        unnamed.NsoUp.bkStars(g, item(397, 15, 7), 100, 100);  // 2 stars, white centres 4 apart
        assertEquals(0xFFFFFF, g.rgb(109, 120));
        assertEquals(0xFFFFFF, g.rgb(113, 120));
        assertNotEquals(0xFFFFFF, g.rgb(117, 120));
    }

    /**
     * Each NPC has the same name and stands at 200, 200; only the template id differs, and the
     * name is drawn with that id in brackets.
     */
    static Npc npc(int id) {
        Npc n = new Npc();
        n.template = new NpcTemplate();
        n.template.npcTemplateId = id;
        n.template.name = "Tùy Tùng Sư";
        n.cx = 200;
        n.cy = 200;
        return n;
    }

    /**
     * npcPaint returns whether the build painted the NPC itself: id 71 in all builds, 74 only in
     * unnamed, 70 in none. Focusing the NPC adds a magenta mark at (200, 150) and lifts the name
     * by 4 pixels. The focus is cleared afterwards so that later NPCs paint unfocused.
     */
    @Test
    public void npcSpritesNamesAndFocusMark() {
        for (Game b : Game.ALL) {
            Npc n = npc(71);
            Game.Rec g = new Game.Rec();
            assertEquals(b.name, true, b.call("npcPaint", n, g));
            assertEquals(b.name, 44, n.ch);
            int y = g.at.get("Tùy Tùng Sư [71]")[1];
            assertEquals(b.name, 0, g.rgb(200, 150));
            Char.getMyChar().npcFocus = n;
            assertEquals(b.name, true, b.call("npcPaint", n, g));
            assertEquals(b.name, 0xFF00FF, g.rgb(200, 150));  // the focus mark
            assertEquals(b.name, y - 4, g.at.get("Tùy Tùng Sư [71]")[1]);
            Char.getMyChar().npcFocus = null;
            Npc n73 = npc(73);
            b.call("npcPaint", n73, g);
            assertEquals(b.name, b == Game.UNNAMED ? 44 : 56, n73.ch);
            assertEquals(b.name, b == Game.UNNAMED, b.call("npcPaint", npc(74), g));
            assertEquals(b.name, false, b.call("npcPaint", npc(70), g));
        }
    }

    /**
     * mountPanel draws only when slot 4 holds a mount. At +7 it shows "+7 / +13" in blue, and at
     * +20 it shows "+13 / +13" in red, so the level stops at 13. The same Rec is reused, so drew
     * and font see texts from both calls.
     */
    @Test
    public void mountCardPanelOfTheCharacterViewed() {
        for (Game b : Game.ALL) {
            Char v = new Char();
            v.arrItemMounts = new Item[5];
            GameScr.currentCharViewInfo = v;
            Game.Rec g = new Game.Rec();
            assertEquals(b.name, false, b.call("mountPanel", GameScr.gI(), g));
            v.arrItemMounts[4] = item(1076, 20, 7);
            assertEquals(b.name, true, b.call("mountPanel", GameScr.gI(), g));
            assertSame(b.name, mFont.tahoma_7b_blue, g.font.get("+7 / +13"));
            assertTrue(b.name, g.drew("+7") && g.drew("Tấn công") && g.drew("+55%"));
            v.arrItemMounts[4] = item(1080, 20, 20);
            b.call("mountPanel", GameScr.gI(), g);
            assertSame(b.name, mFont.tahoma_7b_red, g.font.get("+13 / +13"));
            assertTrue(b.name, g.drew("May mắn") && g.drew("+230%"));
            GameScr.currentCharViewInfo = null;
        }
    }
}
