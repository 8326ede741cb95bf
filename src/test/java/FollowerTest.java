import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Char;
import unnamed.Command;
import unnamed.GameCanvas;
import unnamed.GameScr;
import unnamed.MyVector;
import unnamed.NsoUp;
import unnamed.mFont;
import unnamed.mResources;

/** The HUD and the follower, Tùy Tùng: unnamed only. */
public class FollowerTest {
    @Test
    public void hudGoldAndVip() {
        assertTrue(NsoUp.srv("\u0001HUD|1234567|5"));
        assertEquals("Hành trang   Vàng: 1.234.567   Ô 10/30", NsoUp.bagLine("Hành trang   Ô 10/30"));
        assertEquals("Hành trang   Vàng: 1.234.567", NsoUp.bagLine("Hành trang"));
        assertEquals(2, NsoUp.vipFx(Char.getMyChar()));
        Game.Rec g = new Game.Rec();
        NsoUp.hud(mFont.tahoma_7b_white, g, "VIP 5", 100, 30, 0, mFont.tahoma_7);
        NsoUp.hud(mFont.tahoma_7b_white, g, "Lv: 20", 100, 30, 0, mFont.tahoma_7);
        assertEquals(GameCanvas.w - 3 - mFont.tahoma_7b_white.gameAA("VIP 5"), g.at.get("VIP 5")[0]);
        assertEquals(44, g.at.get("VIP 5")[1]);
        assertEquals(55, g.at.get("Lv: 20")[1]);
        assertTrue(NsoUp.srv("\u0001HUD|oops"));
        assertEquals(5, NsoUp.myVip);
    }

    static void touch(int x, int y) {
        GameCanvas.px = x;
        GameCanvas.py = y;
        GameCanvas.isPointerJustRelease = true;
        NsoUp.ttPanel(new Game.Rec());
        GameCanvas.isPointerJustRelease = false;
    }

    @Test
    public void followerMenuTabPanelAndInfo() {
        GameCanvas.w = 480;
        GameCanvas.h = 320;
        Char me = Char.getMyChar();
        me.charID = 5;
        NsoUp.rank(me, new short[8]);
        MyVector menu = new MyVector();
        NsoUp.addTT(menu);
        Command c = (Command) menu.elementAt(0);
        assertEquals("Tùy Tùng", c.caption);
        Game.Rec g = new Game.Rec();
        NsoUp.ttInfo(g);
        assertFalse(g.drew("Nhận tùy tùng ở NPC"));  // the panel is not open yet
        assertFalse(NsoUp.act(GameScr.gI(), 5));
        assertTrue(NsoUp.act(GameScr.gI(), c.id));
        assertEquals(7, mResources.gameGN.length);
        assertEquals("Tùy Tùng", mResources.gameGN[6]);
        assertEquals(6, GameScr.gameBP);
        assertSame(me, GameScr.currentCharViewInfo);
        NsoUp.ttInfo(g);
        NsoUp.ttPanel(g);
        assertTrue(g.drew("Nhận tùy tùng ở NPC") && g.drew("Chưa có tùy tùng"));

        short[] mine = new short[10];
        mine[5] = 20000 + 7 * 128 + 45;  // Mèo Khói, Bậc Xanh, Cấp 45
        mine[8] = 30000 + 6;             // Ngự Linh Hoàn +5, no Ngự Linh Giáp
        NsoUp.meRank(mine);
        g = new Game.Rec();
        NsoUp.ttSel = -1;
        NsoUp.ttPanel(g);
        NsoUp.ttInfo(g);
        assertTrue(g.drew("Mèo Khói") && g.drew("Bậc Xanh  ·  Cấp 45") && g.drew("+5"));
        assertTrue(g.drew("Kỹ năng tùy tùng") && g.drew("+ Vuốt Khói"));
        int px = GameScr.popupX, py = GameScr.popupY;
        touch(px + 20, py + 78);   // gear slot 0
        assertEquals(0, NsoUp.ttSel);
        g = new Game.Rec();
        NsoUp.ttInfo(g);
        assertTrue(g.drew("Ngự Linh Hoàn +5"));
        touch(px + 20, py + 110);  // gear slot 1, empty
        g = new Game.Rec();
        NsoUp.ttInfo(g);
        assertTrue(g.drew("Ngự Linh Giáp") && g.drew("Chưa trang bị"));
        touch(px + 88, py + 200);  // elsewhere in the panel: back to the skills
        assertEquals(-1, NsoUp.ttSel);
        NsoUp.rank(me, new short[8]);
    }
}
