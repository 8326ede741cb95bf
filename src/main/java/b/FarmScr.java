package b;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import unnamed.*;

// NÔNG TRẠI: bản đồ rộng cuộn bằng phím hoặc kéo-thả; lệnh gửi qua Service.gI().gameAC("ntx ...").
public class FarmScr extends mScreen {
    static FarmScr inst;
    static mScreen back;
    static boolean open;

    // ===== MAP =====
    static final int WW = 1452, WH = 484, STRIP = 242, NSTRIP = 6;
    static Image[] bg = new Image[NSTRIP];
    static boolean[] bgMiss = new boolean[NSTRIP];
    // toạ độ world
    static final int[][] KHU = {{598,123,294,70},{595,218,297,70},{588,316,310,78}};
    static final int[][] CHUONG = {{34,215},{85,220},{141,205},{192,205},{252,205},{305,222},
        {51,275},{116,260},{165,249},{221,246},{283,245},{305,268},{90,307},{142,303},{191,292},{247,289},{292,311},{44,327},{140,353},{220,333}};
    static final int[][] AO = {{448,129},{402,137},{477,145},{515,155},{429,156},{458,172},{491,178},{388,183},{421,189},{467,204},
        {365,207},{507,207},{437,218},{534,226},{485,232},{455,246},{399,250},{427,268},{402,290},{431,307},{461,321},{364,331},{402,331},{491,336},{434,340},{464,355},{383,358},{415,367},{445,382},{348,399}};
    static final String[] KHU_TEN = {"Chuồng","Ao","Ruộng","Vườn"};
    static final int[] KHU_X = {160,428,743,1203}; // tâm khu lúc bấm tab

    static final String[] CAY = {"Lúa","Cà rốt","Bí ngô","Dưa hấu","Ngô","Khoai lang",
        "Dâu tây","Cà chua","Nho","Táo","Hoa sen","Nhân sâm"};
    static final String[] CON = {"Gà","Vịt","Heo","Bê","Cừu","Phượng hoàng"};
    static final String[] CA = {"Cá chép","Cá rô phi","Cá koi","Cá rồng vàng"};

    // ===== STATE (từ server) =====
    static int lv, exp, need, nO, oMax = 36, nCh, chMax = 20, nAo, aoMax = 30;
    static int[][] ruong = new int[36][];   // {loai, giâyCònLại, tổngGiây, bon, sau}  loai=-1 đất trống
    static int[][] chuong = new int[20][];  // {loai, giâyCònLại}  loai=-1 trống, giây<0 đang đói
    static int[][] ao = new int[30][];      // {loai, giâyCònLại}
    static int[] hat = new int[12], vt = new int[5], cayLv = new int[12];
    static long giaMo, nhanLuc;             // nhanLuc để tự đếm lùi giữa 2 lần server trả
    static int camX = 520, camY = 60, chon = 0, seedOff = 0, popup = -1; // popup 0 chăm,1 chuồng,2 ao,3 cửa
    static String tip; static long tipLuc;

    static Image[][] imgCay = new Image[12][4];
    static boolean[][] missCay = new boolean[12][4];
    static Image cay(int loai, int d) {
        if (loai < 0 || loai >= 12 || d < 0 || d > 3 || missCay[loai][d]) return null;
        if (imgCay[loai][d] == null) { imgCay[loai][d] = GameCanvas.gameAC("/nsoup/ntc" + loai + "_" + d + ".png"); if (imgCay[loai][d] == null) missCay[loai][d] = true; }
        return imgCay[loai][d];
    }

    public static boolean vangShop;

    // nhãn giá: theo vàng nếu cửa hàng dùng vàng
    public static String nhanLuong() { return vangShop ? "Giá mua: # vàng" : mResources.gameKS; }

    // trả true nếu là gói nông trại (đã xử lý)
    public static boolean srv(String s) {
        if (s != null && s.startsWith("\u0001VS|")) { vangShop = s.length() > 4 && s.charAt(4) == '1'; return true; }
        if (s == null || !s.startsWith("\u0001NT|")) return false;
        try {
            String[] f = tach(s.substring(4), '|');
            int kind = so(f[0]); lv = so(f[1]); exp = so(f[2]); need = so(f[3]);
            nO = so(f[4]); oMax = Math.min(36, so(f[5])); nCh = so(f[6]); chMax = Math.min(20, so(f[7])); nAo = so(f[8]); aoMax = Math.min(30, so(f[9]));
            docO(f[10], ruong); docO(f[11], chuong); docO(f[12], ao);
            docSo(f[13], hat); docSo(f[14], vt); docSo(f[15], cayLv);
            giaMo = Long.parseLong(f[16].trim()); nhanLuc = System.currentTimeMillis();
            if (kind == 1 && (inst == null || GameCanvas.currentScreen != inst)) moManHinh(); // kind 1: mở màn hình nông trại
        } catch (Throwable ignored) { }
        return true;
    }
    // mỗi ô: "x" = chưa mở, "-" = trống, còn lại "loai,..."
    static void docO(String s, int[][] out) {
        String[] o = tach(s, ';');
        for (int i = 0; i < out.length; i++) {
            if (i >= o.length || o[i].equals("x")) { out[i] = null; continue; }
            if (o[i].equals("-")) { out[i] = new int[]{-1}; continue; }
            String[] p = tach(o[i], ',');
            int[] a = new int[p.length];
            for (int j = 0; j < p.length; j++) a[j] = so(p[j]);
            out[i] = a;
        }
    }
    static void docSo(String s, int[] out) {
        String[] p = tach(s, ',');
        for (int i = 0; i < out.length && i < p.length; i++) out[i] = so(p[i]);
    }
    static int so(String s) { try { return Integer.parseInt(s.trim()); } catch (Throwable t) { return 0; } }
    static String[] tach(String s, char c) {
        int n = 1; for (int i = 0; i < s.length(); i++) if (s.charAt(i) == c) n++;
        String[] r = new String[n]; int k = 0, st = 0;
        for (int i = 0; i <= s.length(); i++) if (i == s.length() || s.charAt(i) == c) { r[k++] = s.substring(st, i); st = i + 1; }
        return r;
    }

    static void moManHinh() {
        try {
            if (inst == null) inst = new FarmScr();
            back = GameCanvas.currentScreen; open = true; popup = -1; keo = dangGiu = false;
            camY = Math.max(0, Math.min(Math.max(0, WH - GameCanvas.h + 40), camY));
            inst.gameAB();
        } catch (Throwable t) { open = false; }
    }
    static void dong() {
        open = false;
        for (int i = 0; i < NSTRIP; i++) bg[i] = null;
        cache.clear(); imgCay = new Image[12][4];
        try { (back != null ? back : GameScr.gI()).gameAB(); } catch (Throwable t) { }
    }
    static void gui(String lenh) { try { Service.gI().gameAC("ntx " + lenh); guiLuc = System.currentTimeMillis(); } catch (Throwable t) { } }
    static void baoTip(String s) { tip = s; tipLuc = System.currentTimeMillis(); }
    static int conLai(int giay) { return giay < 0 ? giay : Math.max(0, giay - (int) ((System.currentTimeMillis() - nhanLuc) / 1000)); }
    static String tg(int s) { if (s <= 0) return "Chín"; int h = s / 3600, m = s % 3600 / 60; return h > 0 ? h + "h" + (m < 10 ? "0" : "") + m : (m > 0 ? m + "p" + (s % 60 < 10 ? "0" : "") + s % 60 : s % 60 + "s"); }
    static int giaiDoan(int[] o) {
        if (o == null || o.length < 3 || o[0] < 0) return -1;
        int c = conLai(o[1]), t = Math.max(1, o[2]);
        if (c <= 0) return 3;
        return Math.max(0, Math.min(2, (t - c) * 3 / t));
    }
    // toạ độ world của ô r (2 hàng x 6 cột trong khu của nó)
    static int[] oRect(int r) {
        int[] khu = KHU[r / 12];
        int hang = (r % 12) / 6, cot = r % 6;
        int cw = (khu[2] - 4) / 6, ch = (khu[3] - 2) / 2;
        return new int[]{khu[0] + 2 + cot * cw, khu[1] + 1 + hang * ch, cw, ch};
    }

    public void gameAD() {
        if (!open) return;
        try {
            boolean ban = GameCanvas.currentDialog != null || (GameCanvas.menu != null && GameCanvas.menu.showMenu);
            long nowT = System.currentTimeMillis();
            if (coDlgTruoc && !ban && nowT - guiLuc > 1500) gui("xem"); // dlg vừa đóng → xin lại dữ liệu (bỏ qua nếu vừa gửi lệnh trong 1.5s)
            coDlgTruoc = ban;
            if (ban) return;
            if (GameCanvas.keyPressedz != null && GameCanvas.keyPressedz.length > 13 && GameCanvas.keyPressedz[13]) {
                GameCanvas.keyPressedz[13] = false;
                if (popup >= 0) popup = -1; else { dong(); return; }
            }
            int W = GameCanvas.w, H = GameCanvas.h;
            // phím cuộn map
            if (GameCanvas.keyHold != null) {
                if (GameCanvas.keyHold[4]) camX -= 8;
                if (GameCanvas.keyHold[6]) camX += 8;
                if (GameCanvas.keyHold[2]) camY -= 6;
                if (GameCanvas.keyHold[8]) camY += 6;
            }
            // pointer: kéo vs chạm (downX = toạ độ MÀN lúc ấn)
            if (GameCanvas.isPointerDown) {
                if (!dangGiu) { dangGiu = true; keo = false; downX = GameCanvas.px; downY = GameCanvas.py; camX0 = camX; camY0 = camY; }
                int dx = GameCanvas.px - downX, dy = GameCanvas.py - downY;
                if (!keo && (dx * dx + dy * dy) > 64 && !trenUI(downX, downY)) keo = true;
                if (keo) { camX = camX0 - dx; camY = camY0 - dy; }
            }
            if (GameCanvas.isPointerJustRelease) {
                boolean wasKeo = keo;
                dangGiu = keo = false;
                if (!wasKeo) cham(GameCanvas.px, GameCanvas.py);
                GameCanvas.isPointerJustRelease = GameCanvas.isPointerClick = false;
            } else if (!GameCanvas.isPointerDown) dangGiu = false;
            camX = Math.max(0, Math.min(WW - W, camX));
            camY = Math.max(0, Math.min(Math.max(0, WH - H + 40), camY));
        } catch (Throwable t) { }
    }
    public void gameAC() { }

    static boolean coDlgTruoc;
    static long guiLuc; // lần cuối gửi ntx

    static boolean trenUI(int x, int y) {
        int W = GameCanvas.w, H = GameCanvas.h;
        if (y < 38 && (x < 120 || x > W - 110)) return true;
        if (x > W - 54) return true;
        if (y > H - 40) return true;
        if (y < 20) return true; // dải tab khu
        return popup >= 0;
    }
    static int downX, downY, camX0, camY0; static boolean keo, dangGiu;

    // ===== CHẠM (toạ độ MÀN) =====
    static final String[] NUT = {"Thu hoạch","Chăm sóc","Chuồng","Ao cá","Cửa hàng","Thoát"};
    static final String[][] POP = {
        {"Bón phân","Xịt sâu","Gieo hết hạt đang chọn","Thu hoạch tất cả"},
        {"Thả con non","Cho ăn","Thu sản phẩm","Xem chuồng"},
        {"Thả cá giống","Vớt cá","Xem ao"},
        {"Mua hạt / con non / cá giống","Nhà kho","Bán nông sản","Mở rộng ô","Thông tin nông trại","Hướng dẫn"}};
    static final String[][] POP_LENH = {
        {"bon","xit","gieoall","thu"},{"tha","an","thu_chuong","xem_chuong"},{"tha_ca","vot","xem_ao"},
        {"shop","kho","ban","mo_rong","xem","hd"}};

    static void cham(int x, int y) {
        int W = GameCanvas.w, H = GameCanvas.h;
        if (popup >= 0) { // popup menu chức năng
            String[] ops = POP[popup];
            int pw = 130, ph = ops.length * 20 + 6;
            int px = W - 58 - pw, py = Math.max(22, Math.min(H - 44 - ph, 40 + popup * buoc()));
            if (x >= px && x < px + pw && y >= py + 3 && y < py + 3 + ops.length * 20) {
                int r = (y - py - 3) / 20;
                String lenh = POP_LENH[popup][r];
                if (lenh.equals("gieoall")) lenh = "gieoall " + chon;
                gui(lenh);
            }
            popup = -1; return;
        }
        if (x > W - 54) { // cột chức năng
            int r = (y - 40) / buoc();
            if (y >= 40 && r >= 0 && r < NUT.length) {
                if (r == 0) gui("thu");
                else if (r == NUT.length - 1) dong();
                else popup = r == 1 ? 0 : r == 2 ? 1 : r == 3 ? 2 : 3;
            }
            return;
        }
        if (y < 20) { // dải tab khu
            int tab = 44, ox = W / 2 - tab * 2;
            if (x >= ox && x < ox + tab * 4) camX = KHU_X[(x - ox) / tab] - (W - 54) / 2;
            return;
        }
        if (y > H - 40) { // thanh hạt giống
            int tw = 34, vis = Math.max(1, (W - 70) / tw);
            if (x < 16) { seedOff = Math.max(0, seedOff - 1); return; }
            if (x > 16 + vis * tw && x < 16 + vis * tw + 16) { seedOff = Math.min(12 - vis, seedOff + 1); if (seedOff < 0) seedOff = 0; return; }
            int ix = (x - 16) / tw + seedOff;
            if (x >= 16 && x < 16 + vis * tw && ix >= 0 && ix < 12) { chon = ix; baoTip(CAY[ix] + (lv < cayLv[ix] ? " - cần nông trại cấp " + cayLv[ix] : " - còn " + hat[ix] + " hạt. Chạm ô trống để gieo")); }
            return;
        }
        if (y < 38 && (x < 120 || x > W - 110)) return; // header
        int wx = x + camX, wy = y + camY;
        for (int i = 0; i < 36; i++) { // ruộng
            int[] rc = oRect(i);
            if (wx < rc[0] || wx >= rc[0] + rc[2] || wy < rc[1] || wy >= rc[1] + rc[3]) continue;
            if (i >= oMax) return;
            int[] o = ruong[i];
            if (o == null) {
                if (i == nO) { baoTip("Mở ô " + (i + 1) + ": " + chamSo(giaMo) + " lượng"); gui("mo_rong"); }
                else baoTip("Ô chưa mở. Mở lần lượt từ ô " + (nO + 1));
                return;
            }
            if (o[0] < 0) {
                if (lv < cayLv[chon]) { baoTip(CAY[chon] + " cần nông trại cấp " + cayLv[chon]); return; }
                if (hat[chon] <= 0) { baoTip("Hết hạt " + CAY[chon] + ". Vào Cửa hàng để mua"); return; }
                hat[chon]--; ruong[i] = new int[]{chon, 9999, 9999, 0, 0}; gui("gieo " + i + " " + chon); return;
            }
            int c = conLai(o[1]);
            if (c <= 0) { gui("thu"); return; }
            String s = CAY[o[0] % 12] + " - còn " + tg(c);
            if (o.length > 4 && o[4] == 1) s += " - CÓ SÂU (Xịt sâu)";
            if (o.length > 3 && o[3] == 0) s += " - chưa bón";
            baoTip(s); return;
        }
        for (int i = 0; i < AO.length; i++) { // chuồng + ao
            if (i < CHUONG.length && Math.abs(wx - CHUONG[i][0]) < 18 && wy > CHUONG[i][1] - 30 && wy < CHUONG[i][1] + 4) {
                int[] o = chuong[i];
                if (o == null) baoTip("Chuồng " + (i + 1) + " chưa mở");
                else if (o[0] < 0) baoTip("Chuồng trống - thả con non (nút Chuồng)");
                else if (o[1] < 0) baoTip(CON[o[0] % 6] + " đang đói - Cho ăn");
                else if (conLai(o[1]) <= 0) gui("thu_chuong");
                else baoTip(CON[o[0] % 6] + " - còn " + tg(conLai(o[1])));
                return;
            }
            if (Math.abs(wx - AO[i][0]) < 16 && Math.abs(wy - AO[i][1]) < 12) {
                int[] o = ao[i];
                if (o == null) baoTip("Ô ao " + (i + 1) + " chưa mở");
                else if (o[0] < 0) baoTip("Ô ao trống - thả cá giống (nút Ao cá)");
                else if (conLai(o[1]) <= 0) gui("vot");
                else baoTip(CA[o[0] % 4] + " - còn " + tg(conLai(o[1])));
                return;
            }
        }
    }

    static String chamSo(long n) { String s = String.valueOf(n), b = ""; for (int i = 0; i < s.length(); i++) { if (i > 0 && (s.length() - i) % 3 == 0) b += '.'; b += s.charAt(i); } return b; }

    // ===== DRAW =====
    public void gameAA(mGraphics g) {
        try { veTrong(g); } catch (Throwable t) { }
    }
    static void veTrong(mGraphics g) {
        int W = GameCanvas.w, H = GameCanvas.h, ax = camX, ay = camY;
        g.gameAE(0, 0, W, H); g.gameAA(0x7EC850); g.gameAD(0, 0, W, H);
        long nowT = System.currentTimeMillis(); int fr = (int) ((nowT / 400) % 2);
        // dải nền map: chỉ nạp dải đang thấy, bỏ dải ở xa
        for (int i = 0; i < NSTRIP; i++) {
            int sx = i * STRIP - ax;
            if (sx + STRIP < -STRIP || sx > W + STRIP) { bg[i] = null; continue; }
            if (sx + STRIP < 0 || sx > W) continue;
            if (bg[i] == null && !bgMiss[i]) { bg[i] = GameCanvas.gameAC("/nsoup/ntbg" + i + ".png"); if (bg[i] == null) bgMiss[i] = true; }
            if (bg[i] != null) g.gameAA(bg[i], sx, -ay, 0);
        }
        // ô ruộng
        for (int i = 0; i < oMax; i++) {
            int[] rc = oRect(i); int px = rc[0] - ax, py = rc[1] - ay;
            if (px + rc[2] < 0 || px > W || py + rc[3] < 0 || py > H) continue;
            int[] o = ruong[i];
            if (o == null) {
                Image dk = img("ntdatk");
                if (dk != null) g.gameAA(dk, px + rc[2] / 2, py + rc[3] / 2, 3);
                else { g.gameAA(0xB09A78); g.gameAD(px + 2, py + 2, rc[2] - 4, rc[3] - 4); }
                if (i == nO) mFont.tahoma_7b_yellow.gameAA(g, "+ Mở", px + rc[2] / 2, py + rc[3] / 2 - 6, 2);
                continue;
            }
            Image dat = img("ntdat");
            if (dat != null) g.gameAA(dat, px + rc[2] / 2, py + rc[3] / 2, 3);
            else { g.gameAA(0x8A5A2B); g.gameAD(px + 2, py + 2, rc[2] - 4, rc[3] - 4); g.gameAA(0x6B4320); g.gameAC(px + 2, py + 2, rc[2] - 5, rc[3] - 5); }
            if (o[0] >= 0) {
                int d = giaiDoan(o);
                Image cimg = cay(o[0], d);
                int nh = d == 3 && fr == 1 ? -1 : 0;
                if (cimg != null) g.gameAA(cimg, px + rc[2] / 2, py + rc[3] - 1 + nh, 0x21);
                else { g.gameAA(d == 3 ? 0xF2C230 : 0x3FAE3F); int cs = 4 + d * 3; g.gameAD(px + rc[2] / 2 - cs / 2, py + rc[3] - 4 - cs, cs, cs); }
                if (d == 3) { Image sp = img("ntsp" + fr); if (sp != null) g.gameAA(sp, px + rc[2] - 6, py + 2, 3); else { g.gameAA(0xFFFFFF); g.gameAD(px + rc[2] - 7 + fr, py + 2, 2, 2); } }
                else if (o.length > 4 && o[4] == 1) { Image sau = img("ntbug" + fr); if (sau != null) g.gameAA(sau, px + 6 + fr, py + 4, 3); else { g.gameAA(0x202020); g.gameAD(px + 4 + fr, py + 3, 3, 2); } }
            }
        }
        // vật nuôi trong chuồng
        for (int i = 0; i < CHUONG.length; i++) {
            int[] o = chuong[i];
            if (o == null || o[0] < 0) continue;
            int px = CHUONG[i][0] - ax, py = CHUONG[i][1] - ay;
            if (px < -20 || px > W + 20) continue;
            boolean doi = o[1] < 0, xong = !doi && conLai(o[1]) <= 0;
            Image con = img("nta" + (o[0] % 6) + "_" + (doi ? 0 : (int) (nowT / 450) + i & 1));
            if (con != null) g.gameAA(con, px, py, 0x21);
            else { g.gameAA(0xFFFFFF); g.gameAD(px - 6, py - 10, 12, 10); }
            if (doi) mFont.tahoma_7b_red.gameAA(g, "!", px, py - 30, 2);
            else if (xong) { Image sp = img("ntsp" + fr); if (sp != null) g.gameAA(sp, px + 8, py - 22, 3); else mFont.tahoma_7b_yellow.gameAA(g, "*", px, py - 30, 2); }
        }
        // cá trong ao
        for (int i = 0; i < AO.length; i++) {
            int[] o = ao[i];
            if (o == null || o[0] < 0) continue;
            int px = AO[i][0] - ax + (int) ((nowT / 500) + i * 3) % 6 - 3, py = AO[i][1] - ay;
            if (px < -20 || px > W + 20) continue;
            Image ca = img("ntf" + (o[0] % 4) + "_" + ((int) (nowT / 350) + i & 1));
            if (ca != null) g.gameAA(ca, px, py, 3);
            else { g.gameAA(0xFF8030); g.gameAD(px - 5, py - 2, 10, 4); }
            if (conLai(o[1]) <= 0) { Image sp = img("ntsp" + fr); if (sp != null) g.gameAA(sp, px + 6, py - 8, 3); }
        }
        veUI(g, W, H, nowT);
    }

    static Hashtable cache = new Hashtable();
    static final Object THIEU = new Object();
    static Image img(String ten) {
        Object v = cache.get(ten);
        if (v == null) { Image im = GameCanvas.gameAC("/nsoup/" + ten + ".png"); v = im != null ? im : THIEU; cache.put(ten, v); }
        return v == THIEU ? null : (Image) v;
    }

    static void hop(mGraphics g, int x, int y, int w, int h, int nen, int vien) {
        g.gameAA(nen); g.gameAB(x, y, w, h, 6, 6); g.gameAA(vien); g.gameAA(x, y, w - 1, h - 1, 6, 6);
    }
    static void veUI(mGraphics g, int W, int H, long nowT) {
        // header trái
        hop(g, 2, 2, 116, 34, 0x6B3F1D, 0xF6D27A);
        // thanh kinh nghiệm
        mFont.tahoma_7b_yellow.gameAA(g, "Nông trại  Cấp " + lv, 8, 5, 0);
        g.gameAA(0x3A2210); g.gameAD(8, 21, 104, 8);
        if (need > 0) { g.gameAA(0x7BD34A); g.gameAD(8, 21, Math.min(104, (int) (exp * 104L / need)), 8); }
        mFont.tahoma_7_white.gameAA(g, need > 0 ? exp + "/" + need : "Tối đa", 60, 20, 2);
        // header phải
        hop(g, W - 108, 2, 106, 34, 0x6B3F1D, 0xF6D27A);
        mFont.tahoma_7b_white.gameAA(g, "Ruộng " + nO + "/" + oMax, W - 55, 5, 2);
        mFont.tahoma_7_yellow.gameAA(g, "Chuồng " + nCh + "/" + chMax + "  Ao " + nAo + "/" + aoMax, W - 55, 20, 2);
        // tab khu bản đồ
        int tab = 44, ox = W / 2 - tab * 2;
        for (int i = 0; i < 4; i++) { hop(g, ox + i * tab + 1, 2, tab - 2, 16, 0x2F6D2A, 0xBFE58A); mFont.tahoma_7_white.gameAA(g, KHU_TEN[i], ox + i * tab + tab / 2, 4, 2); }
        // nút chức năng phải
        int buoc = buoc();
        for (int i = 0; i < NUT.length; i++) {
            int by = 40 + i * buoc;
            boolean sang = popup >= 0 && ((i == 1 && popup == 0) || (i == 2 && popup == 1) || (i == 3 && popup == 2) || (i == 4 && popup == 3));
            hop(g, W - 54, by, 52, buoc - 2, i == NUT.length - 1 ? 0x8A2A1A : (sang ? 0xC77A1E : 0x9A5A22), 0xF6D27A);
            Image ic = buoc >= 28 ? img("ntb" + i) : null;
            if (ic != null) g.gameAA(ic, W - 28, by + 10, 3); // icon trong khung
            mFont.tahoma_7_white.gameAA(g, ngan(NUT[i]), W - 28, by + (ic != null ? buoc - 15 : (buoc - 14) / 2), 2);
        }
        // popup menu
        if (popup >= 0) {
            String[] ops = POP[popup];
            int pw = 130, ph = ops.length * 20 + 6, px = W - 58 - pw, py = Math.max(22, Math.min(H - 44 - ph, 40 + popup * buoc()));
            hop(g, px, py, pw, ph, 0x4A2A12, 0xF6D27A);
            for (int i = 0; i < ops.length; i++) { if (i > 0) { g.gameAA(0x7A5030); g.gameAD(px + 6, py + 3 + i * 20, pw - 12, 1); } mFont.tahoma_7b_white.gameAA(g, ops[i], px + 8, py + 7 + i * 20, 0); }
        }
        // thanh hạt giống dưới cùng
        int sy = H - 38, tw = 34, vis = Math.max(1, (W - 70) / tw);
        if (seedOff > 12 - vis) seedOff = Math.max(0, 12 - vis);
        hop(g, 0, sy - 2, W, 40, 0x6B3F1D, 0xF6D27A);
        mFont.tahoma_7b_yellow.gameAA(g, "<", 8, sy + 12, 2); mFont.tahoma_7b_yellow.gameAA(g, ">", 16 + vis * tw + 8, sy + 12, 2);
        for (int k = 0; k < vis && k + seedOff < 12; k++) {
            int i = k + seedOff, bx = 16 + k * tw;
            boolean duoi = lv < cayLv[i];
            hop(g, bx + 1, sy, tw - 2, 34, i == chon ? 0xE8A33A : (duoi ? 0x4A3A2A : 0x8A5226), i == chon ? 0xFFFFFF : 0xC9A060);
            Image ic = cay(i, 3); if (ic != null) g.gameAA(ic, bx + tw / 2, sy + 24, 0x21);
            mFont.tahoma_7b_white.gameAA(g, duoi ? "Lv" + cayLv[i] : String.valueOf(hat[i]), bx + tw / 2, sy + 22, 2);
        }
        int nx = 16 + vis * tw + 18;
        if (nx + 30 < W) mFont.tahoma_7_white.gameAA(g, ngan(CAY[chon]), Math.min(W - 4, nx + 24), sy + 4, 2);
        if (tip != null && nowT - tipLuc < 3500) {
            int ttw = Math.min(W - 20, mFont.tahoma_7b_white.gameAA(tip) + 16);
            hop(g, W / 2 - ttw / 2, sy - 24, ttw, 18, 0x202020, 0xF6D27A);
            mFont.tahoma_7b_white.gameAA(g, tip, W / 2, sy - 21, 2);
        }
    }
    static int buoc() { return Math.max(16, Math.min(32, (GameCanvas.h - 82) / NUT.length)); }
    static String ngan(String s) { return s.length() > 10 ? s.substring(0, 9) + "." : s; }
}
