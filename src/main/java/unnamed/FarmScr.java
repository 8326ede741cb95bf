package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/** Màn hình Nông trại: bản đồ kéo được (ruộng, chuồng, ao) + cột nút chức năng
 *  bên phải + dải hạt bên dưới. */
public class FarmScr extends mScreen {
    static FarmScr inst;
    static mScreen back;
    static boolean open;

    static final int WW = 1452, WH = 484, STRIP = 242, NSTRIP = 6;
    static Image[] bg = new Image[NSTRIP];
    static boolean[] bgMiss = new boolean[NSTRIP];
    /** Toạ độ 3 khu ruộng (x, y, w, h) */
    static final int[][] KHU = {{598,123,294,70},{595,218,297,70},{588,316,310,78}};
    /** Vị trí 20 chuồng và 30 ô ao trên bản đồ */
    static final int[][] CHUONG = {{34,215},{85,220},{141,205},{192,205},{252,205},{305,222},{51,275},{116,260},{165,249},{221,246},{283,245},{305,268},{90,307},{142,303},{191,292},{247,289},{292,311},{44,327},{140,353},{220,333}};
    static final int[][] AO = {{448,129},{402,137},{477,145},{515,155},{429,156},{458,172},{491,178},{388,183},{421,189},{467,204},{365,207},{507,207},{437,218},{534,226},{485,232},{455,246},{399,250},{427,268},{402,290},{431,307},{461,321},{364,331},{402,331},{491,336},{434,340},{464,355},{383,358},{415,367},{445,382},{348,399}};
    static final String[] KHU_TEN = {"Chuồng","Ao","Ruộng","Vườn"};
    static final int[] KHU_X = {160,428,743,1203};
    static final String[] CAY = {"Lúa","Cà rốt","Bí ngô","Dưa hấu","Ngô","Khoai lang","Dâu tây","Cà chua","Nho","Táo","Hoa sen","Nhân sâm"};
    static final String[] CON = {"Gà","Vịt","Heo","Bê","Cừu","Phượng hoàng"};
    static final String[] CA = {"Cá chép","Cá rô phi","Cá koi","Cá rồng vàng"};

    // ===== State =====
    static int lv, exp, need;
    static int nO, oMax = 36, nCh, chMax = 20, nAo, aoMax = 30;
    static int[][] ruong = new int[36][];   // {cayId, giây còn lại, tổng thời gian, đã bón, sâu(0/1)}
    static int[][] chuong = new int[20][];  // {conId, giây còn lại (<0 = đói)}
    static int[][] ao = new int[30][];      // {caId, giây còn lại}
    static int[] hat = new int[12];
    static int[] vt = new int[5];
    static int[] cayLv = new int[12];

    static long giaMo, nhanLuc;
    static int camX = 520, camY = 60, chon = 0, seedOff = 0, popup = -1;
    static String tip; static long tipLuc;
    static int downX, downY, camX0, camY0; static boolean keo, dangGiu;
    static boolean coDlgTruoc; static long guiLuc;

    // ===== Cache ảnh =====
    static Hashtable cache = new Hashtable();
    static final Object THIEU = new Object();

    /** Ảnh cây theo 4 giai đoạn: ntc{id}_{0..3} */
    static Image[][] imgCay = new Image[12][4];
    static boolean[][] missCay = new boolean[12][4];
    static Image cay(int id, int st) {
        if (id < 0 || id >= 12 || st < 0 || st > 3 || missCay[id][st]) return null;
        if (imgCay[id][st] == null) {
            imgCay[id][st] = GameCanvas.gameAC("/nsoup/ntc" + id + "_" + st + ".png");
            if (imgCay[id][st] == null) missCay[id][st] = true;
        }
        return imgCay[id][st];
    }
    static Image img(String n) {
        Object o = cache.get(n);
        if (o == null) { Image im = GameCanvas.gameAC("/nsoup/" + n + ".png"); o = im == null ? THIEU : im; cache.put(n, o); }
        return o == THIEU ? null : (Image) o;
    }
    /** ảnh theo chỉ số, nhớ ảnh thiếu để không tải lại */
    static Image anh(Image[] mang, boolean[] miss, String tenBase, int i) {
        if (i < 0 || i >= mang.length || miss[i]) return null;
        if (mang[i] == null) { mang[i] = GameCanvas.gameAC("/nsoup/" + tenBase + i + ".png");
            if (mang[i] == null) miss[i] = true; }
        return mang[i];
    }
    static Image[] imgCon = new Image[6], imgCa = new Image[4], imgIc = new Image[12];
    static boolean[] missCon = new boolean[6], missCa = new boolean[4], missIc = new boolean[12];

    public static boolean vangShop; // shop tính giá bằng vàng
    /** Nhãn giá trong shop */
    public static String nhanLuong() {
        return vangShop ? "Giá mua: # vàng" : mResources.gameKS;
    }
    /** Xử lý tin NT| và VS| từ server. true = đã xử lý. */
    public static boolean srv(String m) {
        if (m != null && m.startsWith("\u0001VS|")) {
            vangShop = m.length() > 4 && m.charAt(4) == '1';
            return true;
        }
        if (m == null || !m.startsWith("\u0001NT|")) return false;
        try {
            String[] f = tach(m.substring(4), '|');
            int i = 0;
            int kind = so(f[i++]);
            lv = so(f[i++]); exp = so(f[i++]); need = so(f[i++]);
            nO = so(f[i++]); oMax = Math.min(36, so(f[i++]));
            nCh = so(f[i++]); chMax = Math.min(20, so(f[i++]));
            nAo = so(f[i++]); aoMax = Math.min(30, so(f[i++]));
            docO(f[i++], ruong); docO(f[i++], chuong); docO(f[i++], ao);
            docSo(f[i++], hat); docSo(f[i++], vt); docSo(f[i++], cayLv);
            giaMo = Long.parseLong(f[i++].trim());
            // mốc nhận dữ liệu để tính thời gian còn lại
            nhanLuc = System.currentTimeMillis();
            if (kind == 1 && (inst == null || GameCanvas.currentScreen != inst)) moManHinh();
        } catch (Throwable ignored) {}
        return true;
    }
    static void docO(String s, int[][] dst) {
        String[] ps = tach(s, ';');
        for (int i = 0; i < dst.length; i++) {
            if (i >= ps.length || ps[i].equals("x")) { dst[i] = null; continue; }
            if (ps[i].equals("-")) { dst[i] = new int[]{-1}; continue; }
            String[] fs = tach(ps[i], ','); int[] a = new int[fs.length];
            for (int j = 0; j < fs.length; j++) a[j] = so(fs[j]);
            dst[i] = a;
        }
    }
    static void docSo(String s, int[] dst) {
        String[] fs = tach(s, ',');
        for (int i = 0; i < dst.length && i < fs.length; i++) dst[i] = so(fs[i]);
    }
    static int so(String s) { try { return Integer.parseInt(s.trim()); } catch (Throwable e) { return 0; } }
    static String[] tach(String s, char c) {
        int n = 1; for (int i = 0; i < s.length(); i++) if (s.charAt(i) == c) n++;
        String[] r = new String[n]; int a = 0, idx = 0;
        for (int i = 0; i <= s.length(); i++) {
            if (i == s.length() || s.charAt(i) == c) { r[idx++] = s.substring(a, i); a = i + 1; }
        }
        return r;
    }

    // ===== Mở/đóng =====
    static void moManHinh() {
        try {
            if (inst == null) inst = new FarmScr();
            back = GameCanvas.currentScreen; open = true;
            popup = -1; keo = false; dangGiu = false;
            // kẹp camY vào phạm vi bản đồ
            camY = Math.max(0, Math.min(Math.max(0, WH - GameCanvas.h + 40), camY));
            inst.gameAB();
        } catch (Throwable t) { open = false; }
    }
    static void dong() {
        open = false;
        for (int i = 0; i < NSTRIP; i++) bg[i] = null;
        cache.clear();
        imgCay = new Image[12][4];
        try { (back != null ? back : GameScr.gI()).gameAB(); } catch (Throwable t) {}
    }

    // ===== Gửi lệnh =====
    static void gui(String q) { try { Service.gI().gameAC("ntx " + q); guiLuc = System.currentTimeMillis(); } catch (Throwable t) {} }
    static void baoTip(String s) { tip = s; tipLuc = System.currentTimeMillis(); }

    // ===== Tính toán hiển thị =====
    static int conLai(int real) { if (real < 0) return real; return Math.max(0, real - (int) ((System.currentTimeMillis() - nhanLuc) / 1000L)); }
    static String tg(int s) {
        if (s <= 0) return "Chín";
        int h = s / 3600, m = (s % 3600) / 60;
        if (h > 0) return h + "h" + (m < 10 ? "0" : "") + m;
        return m > 0 ? m + "p" + (s % 60 < 10 ? "0" : "") + (s % 60) : (s % 60) + "s";
    }
    /** Giai đoạn ô cây -1..3 (-1 trống, 3 chín). {cayId, giây còn lại, tổng thời gian, ...} */
    static int giaiDoan(int[] o) {
        if (o == null || o.length < 3 || o[0] < 0) return -1;
        int con = conLai(o[1]);
        int tong = Math.max(1, o[2]);
        if (con <= 0) return 3;
        return Math.max(0, Math.min(2, (tong - con) * 3 / tong));
    }

    // ===== Hình học ruộng =====
    /** toạ độ ô ruộng idx (0..35) trên bản đồ (x,y,w,h) */
    static int[] oRect(int idx) {
        int[] kh = KHU[idx / 12]; int tr = (idx % 12) / 6, c = idx % 6;
        int oW = (kh[2] - 4) / 6, oH = (kh[3] - 2) / 2;
        return new int[]{kh[0] + 2 + c * oW, kh[1] + 1 + tr * oH, oW, oH};
    }

    // ===== Update =====
    public void gameAD() {
        if (!open) return;
        try {
            boolean dlg = GameCanvas.currentDialog != null
                || (GameCanvas.menu != null && GameCanvas.menu.showMenu);
            long now = System.currentTimeMillis();
            if (coDlgTruoc && !dlg && now - guiLuc > 1500) gui("xem"); // vừa đóng thông báo → tải lại
            coDlgTruoc = dlg;
            if (dlg) return;

            if (GameCanvas.keyPressedz != null && GameCanvas.keyPressedz.length > 13 && GameCanvas.keyPressedz[13]) {
                GameCanvas.keyPressedz[13] = false;
                if (popup < 0) { dong(); return; }
                popup = -1;
            }
            int w = GameCanvas.w, h = GameCanvas.h;
            if (GameCanvas.keyHold != null) {
                if (GameCanvas.keyHold[4]) camX -= 8; if (GameCanvas.keyHold[6]) camX += 8;
                if (GameCanvas.keyHold[2]) camY -= 6; if (GameCanvas.keyHold[8]) camY += 6;
            }
            if (GameCanvas.isPointerDown) {
                if (!dangGiu) { dangGiu = true; keo = false; downX = GameCanvas.px; downY = GameCanvas.py; camX0 = camX; camY0 = camY; }
                int dx = GameCanvas.px - downX, dy = GameCanvas.py - downY;
                if (!keo && dx * dx + dy * dy > 64 && !trenUI(downX, downY)) keo = true;
                if (keo) { camX = camX0 - dx; camY = camY0 - dy; }
            }
            if (GameCanvas.isPointerJustRelease) {
                boolean th = keo; dangGiu = false; keo = false;
                if (!th) cham(GameCanvas.px, GameCanvas.py);
                GameCanvas.isPointerJustRelease = false;
                GameCanvas.isPointerClick = false;
            } else if (!GameCanvas.isPointerDown) dangGiu = false;
            camX = Math.max(0, Math.min(WW - w, camX));
            camY = Math.max(0, Math.min(Math.max(0, WH - h + 40), camY));
        } catch (Throwable t) {}
    }

    /** Điểm chạm có thuộc vùng UI (không kéo map) */
    static boolean trenUI(int x, int y) {
        int w = GameCanvas.w, h = GameCanvas.h;
        if (y < 38 && (x < 120 || x > w - 110)) return true; // thanh thông tin
        if (x > w - 54) return true;                          // cột nút chức năng
        if (y > h - 40) return true;                          // dải hạt
        if (y < 20) return true;                              // tab khu
        return popup >= 0;
    }

    static final String[] NUT = {"Thu hoạch","Chăm sóc","Chuồng","Ao cá","Cửa hàng","Thoát"};
    /** Nhãn của các bảng chức năng, lệnh tương ứng ở POP_LENH */
    static final String[][] POP = {
        {"Bón phân","Xịt sâu","Gieo hết hạt đang chọn","Thu hoạch tất cả"},
        {"Thả con non","Cho ăn","Thu sản phẩm","Xem chuồng"},
        {"Thả cá giống","Vớt cá","Xem ao"},
        {"Mua hạt / con non / cá giống","Nhà kho","Bán nông sản","Mở rộng ô","Thông tin nông trại","Hướng dẫn"}};
    static final String[][] POP_LENH = {
        {"bon","xit","gieoall","thu"},
        {"tha","an","thu_chuong","xem_chuong"},
        {"tha_ca","vot","xem_ao"},
        {"shop","kho","ban","mo_rong","xem","hd"}};

    // ===== Chạm =====
    static void cham(int x, int y) {
        int w = GameCanvas.w, h = GameCanvas.h;
        if (popup >= 0) { // bảng chức năng
            String[] pp = POP[popup];
            int pw = 130, ph = pp.length * 20 + 6;
            int px = w - 58 - pw, py = Math.max(22, Math.min(h - 44 - ph, 40 + popup * buoc()));
            if (x >= px && x < px + pw && y >= py + 3 && y < py + 3 + pp.length * 20) {
                int i = (y - py - 3) / 20;
                String lenh = POP_LENH[popup][i];
                if (lenh.equals("gieoall")) lenh = "gieoall " + chon;
                gui(lenh);
            }
            popup = -1;
            return;
        }
        if (x > w - 54) { // cột phải
            int i = (y - 40) / buoc();
            if (y >= 40 && i >= 0 && i < NUT.length) {
                if (i == 0) gui("thu");
                else if (i == NUT.length - 1) dong();
                else popup = (i == 1) ? 0 : (i == 2) ? 1 : (i == 3) ? 2 : 3;
            }
            return;
        }
        if (y < 20) { // tab khu
            int tw = 44, x0 = w / 2 - tw * 2;
            if (x >= x0 && x < x0 + tw * 4) camX = KHU_X[(x - x0) / tw] - (w - 54) / 2;
            return;
        }
        if (y > h - 40) { // dải hạt: < / chọn / >
            int bw = 34, n = Math.max(1, (w - 70) / bw);
            if (x < 16) { seedOff = Math.max(0, seedOff - 1); return; }
            if (x > 16 + n * bw && x < 16 + n * bw + 16) { seedOff = Math.min(12 - n, seedOff + 1); if (seedOff < 0) seedOff = 0; return; }
            int i = (x - 16) / bw + seedOff;
            if (x >= 16 && x < 16 + n * bw && i >= 0 && i < 12) {
                chon = i;
                baoTip(CAY[i] + (lv < cayLv[i] ? " - cần nông trại cấp " + cayLv[i] : " - còn " + hat[i] + " hạt. Chạm ô trống để gieo"));
            }
            return;
        }
        if (y < 38 && (x < 120 || x > w - 110)) return;
        int wx = x + camX, wy = y + camY;
        // ô ruộng
        for (int i = 0; i < 36; i++) {
            int[] o = oRect(i);
            if (wx >= o[0] && wx < o[0] + o[2] && wy >= o[1] && wy < o[1] + o[3]) {
                if (i >= oMax) return;
                int[] s = ruong[i];
                if (s == null) {
                    if (i == nO) { baoTip("Mở ô " + (i + 1) + ": " + chamSo(giaMo) + " lượng"); gui("mo_rong"); }
                    else baoTip("Ô chưa mở. Mở lần lượt từ ô " + (nO + 1));
                    return;
                }
                if (s[0] < 0) { // trống
                    if (lv < cayLv[chon]) { baoTip(CAY[chon] + " cần nông trại cấp " + cayLv[chon]); return; }
                    if (hat[chon] <= 0) { baoTip("Hết hạt " + CAY[chon] + ". Vào Cửa hàng để mua"); return; }
                    hat[chon]--;
                    ruong[i] = new int[]{chon, 9999, 9999, 0, 0}; // lạc quan, server xác nhận sau
                    gui("gieo " + i + " " + chon);
                } else {
                    int con = conLai(s[1]);
                    if (con <= 0) { gui("thu"); return; } // chạm ô chín = thu hoạch
                    String nh = CAY[s[0] % 12] + " - còn " + tg(con);
                    if (s.length > 4 && s[4] == 1) nh += " - CÓ SÂU (Xịt sâu)";
                    if (s.length > 3 && s[3] == 0) nh += " - chưa bón";
                    baoTip(nh);
                }
                return;
            }
        }
        // chuồng / ao
        for (int i = 0; i < AO.length; i++) {
            if (i < CHUONG.length && Math.abs(wx - CHUONG[i][0]) < 18 && wy > CHUONG[i][1] - 30 && wy < CHUONG[i][1] + 4) {
                int[] s = chuong[i];
                if (s == null) { baoTip("Chuồng " + (i + 1) + " chưa mở"); return; }
                if (s[0] < 0) { baoTip("Chuồng trống - thả con non (nút Chuồng)"); return; }
                if (s[1] < 0) { baoTip(CON[s[0] % 6] + " đang đói - Cho ăn"); return; }
                if (conLai(s[1]) <= 0) { gui("thu_chuong"); return; }
                baoTip(CON[s[0] % 6] + " - còn " + tg(conLai(s[1])));
                return;
            }
            if (Math.abs(wx - AO[i][0]) < 16 && Math.abs(wy - AO[i][1]) < 12) {
                int[] s = ao[i];
                if (s == null) { baoTip("Ô ao " + (i + 1) + " chưa mở"); return; }
                if (s[0] < 0) { baoTip("Ô ao trống - thả cá giống (nút Ao cá)"); return; }
                if (conLai(s[1]) <= 0) { gui("vot"); return; }
                baoTip(CA[s[0] % 4] + " - còn " + tg(conLai(s[1])));
                return;
            }
        }
    }

    static String chamSo(long v) {
        String s = String.valueOf(v); StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) { if (i > 0 && (s.length() - i) % 3 == 0) sb.append('.'); sb.append(s.charAt(i)); }
        return sb.toString();
    }

    // ===== Vẽ =====
    public void gameAA(mGraphics g) {
        try {
        int w = GameCanvas.w, h = GameCanvas.h;
        g.gameAE(0, 0, w, h);
        g.gameAA(0x7EC850); g.gameAD(0, 0, w, h); // nền dự phòng
        long now = System.currentTimeMillis();
        int tick = (int) ((now / 400) % 2);

        // map dạng strip
        for (int i = 0; i < NSTRIP; i++) {
            int sx = i * STRIP - camX;
            if (sx + STRIP < -STRIP || sx > w + STRIP) { bg[i] = null; continue; } // giải phóng strip xa
            if (sx + STRIP < 0 || sx > w) continue;
            if (bg[i] == null && !bgMiss[i]) {
                bg[i] = GameCanvas.gameAC("/nsoup/ntbg" + i + ".png");
                if (bg[i] == null) bgMiss[i] = true;
            }
            if (bg[i] != null) g.gameAA(bg[i], sx, -camY, 0);
        }
        // ô ruộng (chỉ vẽ ô trong tầm nhìn)
        for (int i = 0; i < oMax; i++) {
            int[] o = oRect(i); int sx = o[0] - camX, sy = o[1] - camY;
            if (sx + o[2] < 0 || sx > w || sy + o[3] < 0 || sy > h) continue;
            int[] s = ruong[i];
            if (s == null) {
                Image im = img("ntdatk");
                if (im != null) g.gameAA(im, sx + o[2] / 2, sy + o[3] / 2, 3);
                else { g.gameAA(0xB09A78); g.gameAD(sx + 2, sy + 2, o[2] - 4, o[3] - 4); }
                if (i == nO) mFont.tahoma_7b_yellow.gameAA(g, "+ Mở", sx + o[2] / 2, sy + o[3] / 2 - 6, 2);
                continue;
            }
            Image dat = img("ntdat");
            if (dat != null) g.gameAA(dat, sx + o[2] / 2, sy + o[3] / 2, 3);
            else { g.gameAA(0x8A5A2B); g.gameAD(sx + 2, sy + 2, o[2] - 4, o[3] - 4); g.gameAA(0x6B4320); g.gameAC(sx + 2, sy + 2, o[2] - 5, o[3] - 5); }
            if (s[0] >= 0) { // có cây
                int st = giaiDoan(s);
                Image tc = cay(s[0], st);
                int bob = (st == 3 && tick == 1) ? -1 : 0;
                if (tc != null) g.gameAA(tc, sx + o[2] / 2, sy + o[3] - 1 + bob, 33);
                else { g.gameAA(st == 3 ? 0xF2C230 : 0x3FAE3F); int cs = 4 + st * 3; g.gameAD(sx + o[2] / 2 - cs / 2, sy + o[3] - 4 - cs, cs, cs); }
                if (st == 3) { // sản phẩm chín
                    Image sp = img("ntsp" + tick);
                    if (sp != null) g.gameAA(sp, sx + o[2] - 6, sy + 2, 3);
                    else { g.gameAA(0xFFFFFF); g.gameAD(sx + o[2] - 7 + tick, sy + 2, 2, 2); }
                } else if (s.length > 4 && s[4] == 1) { // có sâu
                    Image sau = img("ntbug" + tick);
                    if (sau != null) g.gameAA(sau, sx + 6 + tick, sy + 4, 3);
                    else { g.gameAA(0x202020); g.gameAD(sx + 4 + tick, sy + 3, 3, 2); }
                }
            }
        }
        // chuồng
        for (int i = 0; i < CHUONG.length; i++) {
            int[] s = chuong[i]; if (s == null || s[0] < 0) continue;
            int sx = CHUONG[i][0] - camX, sy = CHUONG[i][1] - camY;
            if (sx < -20 || sx > w + 20) continue;
            boolean doi = s[1] < 0;
            boolean chin = !doi && conLai(s[1]) <= 0;
            int bob = doi ? 0 : (((int) (now / 450) + i) & 1);
            Image con = img("nta" + (s[0] % 6) + "_" + bob);
            if (con != null) g.gameAA(con, sx, sy, 33);
            else { g.gameAA(0xFFFFFF); g.gameAD(sx - 6, sy - 10, 12, 10); }
            if (doi) mFont.tahoma_7b_red.gameAA(g, "!", sx, sy - 30, 2);
            else if (chin) {
                Image sp = img("ntsp" + tick);
                if (sp != null) g.gameAA(sp, sx + 8, sy - 22, 3);
                else mFont.tahoma_7b_yellow.gameAA(g, "*", sx, sy - 30, 2);
            }
        }
        // ao - cá
        for (int i = 0; i < AO.length; i++) {
            int[] s = ao[i]; if (s == null || s[0] < 0) continue;
            int sx = AO[i][0] - camX + (((int) (now / 500) + i * 3) % 6) - 3, sy = AO[i][1] - camY;
            if (sx < -20 || sx > w + 20) continue;
            Image ca = img("ntf" + (s[0] % 4) + "_" + (((int) (now / 350) + i) & 1));
            if (ca != null) g.gameAA(ca, sx, sy, 3);
            else { g.gameAA(0xFF8030); g.gameAD(sx - 5, sy - 2, 10, 4); }
            if (conLai(s[1]) <= 0) {
                Image sp = img("ntsp" + tick);
                if (sp != null) g.gameAA(sp, sx + 6, sy - 8, 3);
            }
        }
        veUI(g, w, h, now);
        } catch (Throwable t) {}
    }

    static void hop(mGraphics g, int x, int y, int w, int h, int nen, int vien) {
        g.gameAA(nen); g.gameAB(x, y, w, h, 6, 6);
        g.gameAA(vien); g.gameAA(x, y, w - 1, h - 1, 6, 6);
    }

    static void veUI(mGraphics g, int w, int h, long now) {
        // khung thông tin trái
        hop(g, 2, 2, 116, 34, 0x6B3F1D, 0xF6D27A);
        mFont.tahoma_7b_yellow.gameAA(g, "Nông trại  Cấp " + lv, 8, 5, 0);
        g.gameAA(0x3A2210); g.gameAD(8, 21, 104, 8);
        if (need > 0) { g.gameAA(0x7BD34A); g.gameAD(8, 21, Math.min(104, (int) (104L * exp / need)), 8); }
        mFont.tahoma_7_white.gameAA(g, need > 0 ? exp + "/" + need : "Tối đa", 60, 20, 2);
        // khung ruộng phải trên
        hop(g, w - 108, 2, 106, 34, 0x6B3F1D, 0xF6D27A);
        mFont.tahoma_7b_white.gameAA(g, "Ruộng " + nO + "/" + oMax, w - 55, 5, 2);
        mFont.tahoma_7_yellow.gameAA(g, "Chuồng " + nCh + "/" + chMax + "  Ao " + nAo + "/" + aoMax, w - 55, 20, 2);
        // tab khu
        int tw = 44, x0 = w / 2 - tw * 2;
        for (int i = 0; i < 4; i++) {
            hop(g, x0 + i * tw + 1, 2, tw - 2, 16, 0x2F6D2A, 0xBFE58A);
            mFont.tahoma_7_white.gameAA(g, KHU_TEN[i], x0 + i * tw + tw / 2, 4, 2);
        }
        // cột nút phải
        int hn = buoc();
        for (int i = 0; i < NUT.length; i++) {
            int ny = 40 + i * hn;
            boolean bat = (popup >= 0 && ((i == 1 && popup == 0) || (i == 2 && popup == 1) || (i == 3 && popup == 2) || (i == 4 && popup == 3)));
            hop(g, w - 54, ny, 52, hn - 2, bat ? 0xC77A1E : (i == NUT.length - 1 ? 0x8A2A1A : 0x9A5A22), 0xF6D27A);
            // icon nút ntb{i} chỉ khi nút đủ cao
            Image ic = hn >= 28 ? img("ntb" + i) : null;
            if (ic != null) g.gameAA(ic, w - 28, ny + 10, 3);
            mFont.tahoma_7_white.gameAA(g, ngan(NUT[i]), w - 28, ny + (ic != null ? hn - 15 : (hn - 14) / 2), 2);
        }
        if (popup >= 0) {
            String[] pp = POP[popup];
            int pw = 130, ph = pp.length * 20 + 6;
            int px = w - 58 - pw, py = Math.max(22, Math.min(h - 44 - ph, 40 + popup * buoc()));
            hop(g, px, py, pw, ph, 0x4A2A12, 0xF6D27A);
            for (int i = 0; i < pp.length; i++) {
                if (i > 0) { g.gameAA(0x7A5030); g.gameAD(px + 6, py + 3 + i * 20, pw - 12, 1); }
                mFont.tahoma_7b_white.gameAA(g, pp[i], px + 8, py + 7 + i * 20, 0);
            }
        }
        // dải hạt
        int sy = h - 38, bw = 34, nshow = Math.max(1, (w - 70) / bw);
        if (seedOff > 12 - nshow) seedOff = Math.max(0, 12 - nshow);
        hop(g, 0, sy - 2, w, 40, 0x6B3F1D, 0xF6D27A);
        mFont.tahoma_7b_yellow.gameAA(g, "<", 8, sy + 12, 2);
        mFont.tahoma_7b_yellow.gameAA(g, ">", 16 + nshow * bw + 8, sy + 12, 2);
        for (int k = 0; k < nshow && k + seedOff < 12; k++) {
            int j = k + seedOff, bx = 16 + k * bw;
            boolean khoa = lv < cayLv[j];
            hop(g, bx + 1, sy, bw - 2, 34, j == chon ? 0xE8A33A : (khoa ? 0x4A3A2A : 0x8A5226), j == chon ? 0xFFFFFF : 0xC9A060);
            Image ac = cay(j, 3); // ảnh cây chín làm biểu tượng hạt
            if (ac != null) g.gameAA(ac, bx + bw / 2, sy + 24, 33);
            mFont.tahoma_7b_white.gameAA(g, khoa ? "Lv" + cayLv[j] : String.valueOf(hat[j]), bx + bw / 2, sy + 22, 2);
        }
        // tên hạt chọn
        int ex = 16 + nshow * bw + 18;
        if (ex + 30 < w) mFont.tahoma_7_white.gameAA(g, ngan(CAY[chon]), Math.min(w - 4, ex + 24), sy + 4, 2);
        // tooltip
        if (tip != null && now - tipLuc < 3500) {
            int ttw = Math.min(w - 20, mFont.tahoma_7b_white.gameAA(tip) + 16);
            hop(g, w / 2 - ttw / 2, sy - 24, ttw, 18, 0x202020, 0xF6D27A);
            mFont.tahoma_7b_white.gameAA(g, tip, w / 2, sy - 21, 2);
        }
    }

    static int buoc() { return Math.max(16, Math.min(32, (GameCanvas.h - 82) / NUT.length)); }
    static String ngan(String s) { return s.length() > 10 ? s.substring(0, 9) + "." : s; }

    public void gameAC() {}
}
