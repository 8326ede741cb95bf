import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameCanvas;

/** The farm screen (J1-J5) in the three builds. */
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
}
