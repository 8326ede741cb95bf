import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.function.Supplier;

import org.junit.Test;

import unnamed.GameCanvas;
import unnamed.GameScr;
import unnamed.Menu;
import unnamed.mResources;
import unnamed.mScreen;

/** The farm screen in the three builds. */
public class FarmTest {
    /** plots: 0 ripe, 1 growing with bugs and unfed, 2 and 3 empty, 4 the next to open; pens: 0 ripe, 1 hungry; ponds: 0 empty, 1 ripe */
    static final String FARM = "srv NT|1|3|40|100|4|36|2|20|2|30|0,0,600,1,0;1,300,600,0,1;-;-|0,0;1,-1|-;0,0|5,3,0,2,0,0,0,0,0,0,0,0|1,2,3,4,5|1,1,2,3,5,6,7,8,9,10,12,15|50000";

    /** the farm opened from FARM, the camera on the first plot field */
    static Game open(Game b) {
        b.start(480, 320);
        b.set(b.farm, "camX", 520);
        b.set(b.farm, "camY", 60);
        b.set(b.farm, "chon", 0);
        b.set(b.farm, "tip", null);
        Client.command(FARM);
        return b;
    }

    @Test
    public void farmTextOpensTheFarmScreenAndShowsIt() {
        for (Game b : Game.ALL) {
            open(b);
            assertSame(b.name, b.farm, GameCanvas.currentScreen.getClass());
            Game.Rec g = Game.paint();
            assertEquals(b.name, 0x8A5A2B, g.rgb(186, 74));  // plot 2: open soil
            assertEquals(b.name, 0xB09A78, g.rgb(330, 74));  // plot 5: closed
            assertEquals(b.name, 0xF2C230, g.rgb(104, 90));  // plot 0: ripe crop
            assertEquals(b.name, 0x7BD34A, g.rgb(20, 24));   // level bar 40/100
            assertEquals(b.name, 0x3A2210, g.rgb(60, 24));
            assertTrue(b.name, g.drew("Nông trại  Cấp 3") && g.drew("Ruộng 4/36") && g.drew("Chuồng 2/20  Ao 2/30") && g.drew("+ Mở"));
            assertTrue(b.name, g.drew("Lv5") && g.drew("Lv15"));
        }
    }

    @Test
    public void tapsPlantOpenAndHarvest() {
        for (Game b : Game.ALL) {
            open(b);
            Client.command("tap 200 80");  // plot 2, empty: plant the chosen seed 0
            Client.command("tap 296 80");  // plot 4, the next to open
            Client.command("tap 104 80");  // plot 0, ripe
            b.set(b.farm, "camX", 0);
            Client.command("tap 34 150");  // pen 0, ripe
            Client.command("tap 402 77");  // pond 1, ripe
            assertEquals(b.name, Arrays.asList("ntx gieo 2 0", "ntx mo_rong", "ntx thu", "ntx thu_chuong", "ntx vot"), Game.sent());
            assertEquals(b.name, 4, ((int[]) b.get(b.farm, "hat"))[0]);
            assertEquals(b.name, 0, ((int[][]) b.get(b.farm, "ruong"))[2][0]);
        }
    }

    @Test
    public void tipsSayWhyATapDoesNothing() {
        for (Game b : Game.ALL) {
            open(b);
            b.set(b.farm, "chon", 4);
            Client.command("tap 248 80");  // plot 3, empty; seed 4 needs farm level 5
            assertEquals(b.name, "Ngô cần nông trại cấp 5", b.get(b.farm, "tip"));
            b.set(b.farm, "chon", 2);
            Client.command("tap 248 80");  // no seed 2 left
            assertEquals(b.name, "Hết hạt Bí ngô. Vào Cửa hàng để mua", b.get(b.farm, "tip"));
            Client.command("tap 344 80");  // plot 5, closed and not the next one
            assertEquals(b.name, "Ô chưa mở. Mở lần lượt từ ô 5", b.get(b.farm, "tip"));
            Client.command("tap 152 80");  // plot 1, growing
            String tip = (String) b.get(b.farm, "tip");
            assertTrue(b.name + tip, tip.startsWith("Cà rốt - còn ") && tip.endsWith(" - CÓ SÂU (Xịt sâu) - chưa bón"));
            b.set(b.farm, "camX", 0);
            Client.command("tap 85 150");  // pen 1, hungry
            assertEquals(b.name, "Vịt đang đói - Cho ăn", b.get(b.farm, "tip"));
            assertEquals(b.name, 0, Game.sent().size());
            assertEquals(b.name, 0, ((int[]) b.get(b.farm, "hat"))[2]);
        }
    }

    @Test
    public void functionColumnPopupsAndClosing() {
        for (Game b : Game.ALL) {
            open(b);
            b.set(b.farm, "chon", 1);
            Client.command("tap 460 56");   // Thu hoạch
            Client.command("tap 460 88");   // Chăm sóc, then its row Gieo hết hạt đang chọn
            Client.command("tap 350 93");
            Client.command("tap 460 120");  // Chuồng, then Thu sản phẩm
            Client.command("tap 350 125");
            Client.command("tap 460 152");  // Ao cá, then Vớt cá
            Client.command("tap 350 137");
            Client.command("tap 460 184");  // Cửa hàng, then Mở rộng ô
            Client.command("tap 350 209");
            assertEquals(b.name, Arrays.asList("ntx thu", "ntx gieoall 1", "ntx thu_chuong", "ntx vot", "ntx mo_rong"), Game.sent());

            Client.command("tap 460 88");
            Client.command("key 13");       // closes the popup first
            assertEquals(b.name, -1, b.get(b.farm, "popup"));
            assertSame(b.name, b.farm, GameCanvas.currentScreen.getClass());
            Client.command("key 13");
            assertSame(b.name, GameScr.gI(), GameCanvas.currentScreen);
            open(b);
            Client.command("tap 460 216");  // Thoát
            assertSame(b.name, GameScr.gI(), GameCanvas.currentScreen);
            mScreen other = new mScreen();  // opened from another screen: closing goes back there
            other.gameAB();
            Client.command(FARM);
            Client.command("key 13");
            assertSame(b.name, other, GameCanvas.currentScreen);

            open(b);
            b.set(b.farm, "guiLuc", 0L);
            GameCanvas.currentDialog = new Object();
            Client.update();
            GameCanvas.currentDialog = null;
            Client.update();                // the dialog closed: reload
            GameCanvas.menu = new Menu();
            GameCanvas.menu.showMenu = true;
            Client.command("tap 200 80");   // no tap while the menu shows
            assertEquals(b.name, Arrays.asList("ntx xem"), Game.sent());
            b.set(b.farm, "guiLuc", 0L);
            GameCanvas.menu.showMenu = false;
            Client.update();
            assertEquals(b.name, Arrays.asList("ntx xem"), Game.sent());
        }
    }

    @Test
    public void keysDragTabsAndSeedStripMoveTheView() {
        for (Game b : Game.ALL) {
            open(b);
            Client.command("hold 6");
            Client.command("hold 8");
            assertEquals(b.name, 528, b.get(b.farm, "camX"));
            assertEquals(b.name, 66, b.get(b.farm, "camY"));
            Client.command("hold 4");
            Client.command("hold 2");
            Client.command("drag 200 200 150 180");
            assertEquals(b.name, 570, b.get(b.farm, "camX"));
            assertEquals(b.name, 80, b.get(b.farm, "camY"));
            Client.command("drag 200 200 900 900");  // clamped to the map
            assertEquals(b.name, 0, b.get(b.farm, "camX"));
            assertEquals(b.name, 0, b.get(b.farm, "camY"));
            b.set(b.farm, "camX", 2000);
            b.set(b.farm, "camY", 900);
            Client.command("hold 6");
            assertEquals(b.name, 1452 - 480, b.get(b.farm, "camX"));
            assertEquals(b.name, 484 - 320 + 40, b.get(b.farm, "camY"));
            Client.command("tap 262 10");   // tab Ruộng
            assertEquals(b.name, 743 - 213, b.get(b.farm, "camX"));
            Client.command("tap 218 10");   // tab Ao
            assertEquals(b.name, 428 - 213, b.get(b.farm, "camX"));

            GameCanvas.w = 320;             // 7 seeds shown
            b.set(b.farm, "seedOff", 0);
            for (int i = 0; i < 7; i++) Client.command("tap 262 300");
            assertEquals(b.name, 5, b.get(b.farm, "seedOff"));
            Client.command("tap 8 300");
            Client.command("tap 33 300");
            assertEquals(b.name, 4, b.get(b.farm, "chon"));
            assertEquals(b.name, "Ngô - cần nông trại cấp 5", b.get(b.farm, "tip"));
            GameCanvas.w = 270;             // 5 seeds shown; the name label right of > picks no hidden seed
            Client.command("tap 210 300");
            assertEquals(b.name, 4, b.get(b.farm, "chon"));
        }
    }

    @Test
    public void shopPriceLabelFollowsTheServer() {
        Supplier<?>[] label = {unnamed.FarmScr::nhanLuong, b.FarmScr::nhanLuong, c.FarmScr::nhanLuong};
        for (int i = 0; i < 3; i++) {
            Game.ALL[i].start(480, 320);
            Client.command("srv VS|1");
            assertEquals(Game.ALL[i].name, "Giá mua: # vàng", label[i].get());
            Client.command("srv VS|0");
            assertEquals(Game.ALL[i].name, mResources.gameKS, label[i].get());
        }
    }

    @Test
    public void malformedAndForeignTextsAreSafe() {
        for (Game b : Game.ALL) {
            b.start(480, 320);
            assertTrue(b.name, Client.srv("\u0001NT|1|3|oops"));
            assertSame(b.name, GameScr.gI(), GameCanvas.currentScreen);
            assertFalse(b.name, Client.srv("\u0001XX|1"));
            assertFalse(b.name, Client.srv(null));
            Client.command(FARM.replace("NT|1|3|", "NT|1|abc|"));
            assertSame(b.name, b.farm, GameCanvas.currentScreen.getClass());
            assertEquals(b.name, 0, b.get(b.farm, "lv"));
        }
    }
}
