package c;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import unnamed.*;

/**
 * Màn nông trại cuộn ngang:
 *  - Bản đồ rộng WW x WH ghép từ NSTRIP dải ảnh, camera dịch bằng phím hoặc kéo tay.
 *  - Ruộng 36 ô, chuồng 20, ao 30; trạng thái nhận từ server qua chuỗi NT.
 *  - Cột nút bên phải mở popup lệnh, dải hạt bên dưới để chọn cây gieo.
 *  - Chạm lên ruộng/chuồng/ao để xem trạng thái hoặc thu hoạch.
 */
public class FarmScr extends mScreen {

	static FarmScr inst;
	static mScreen back;
	static boolean open;

	/* ===== bản đồ ngang ===== */
	static final int WW = 1452, WH = 484;
	static final int STRIP = 242, NSTRIP = 6; // nền ntbg0..5.png, mỗi dải rộng STRIP
	static Image bg[] = new Image[NSTRIP];
	static boolean bgMiss[] = new boolean[NSTRIP];
	/** 3 cụm ruộng {x, y, rộng, cao}, mỗi cụm 12 ô (2 hàng x 6 cột) */
	static final int KHU[][] = {{598, 123, 294, 70},
			{595, 218, 297, 70},
			{588, 316, 310, 78}};
	/** vị trí chân con vật trong từng chuồng */
	static final int CHUONG[][] = {
			{34,215},{85,220},{141,205},{192,205},{252,205}, {305,222},
			{51,275},{116,260},{165,249},{221,246},{283,245}, {305,268},
			{90,307},{142,303},{191,292},{247,289},{292,311}, {44,327},
			{140,353},{220,333}};
	/** tâm các ô ao */
	static final int AO[][] = {
			{448,129},{402,137},{477,145},{515,155},{429,156},{458,172},{491,178},
			{388,183},{421,189},{467,204},{365,207},{507,207},{437,218},{534,226},
			{485,232},{455,246},{399,250},{427,268},{402,290},{431,307},{461,321},
			{364,331},{402,331},{491,336},{434,340},{464,355},{383,358},{415,367},{445,382},{348,399}};
	/** tên các tab khu */
	static final String KHU_TEN[] = {"Chuồng", "Ao", "Ruộng", "Vườn"};
	/** x thế giới mà camera canh giữa khi bấm tab khu */
	static final int KHU_X[] = {160, 428, 743, 1203};
	/* ===== danh mục ===== */
	static final String CAY[]  = {"Lúa","Cà rốt","Bí ngô","Dưa hấu","Ngô","Khoai lang",
			"Dâu tây","Cà chua","Nho","Táo","Hoa sen","Nhân sâm"};
	static final String CON[]  = {"Gà","Vịt","Heo","Bê","Cừu","Phượng hoàng"};
	static final String CA[]   = {"Cá chép","Cá rô phi","Cá koi","Cá rồng vàng"};
	// nút cột phải
	static final String NUT[] = {"Thu hoạch","Chăm sóc","Chuồng","Ao cá","Cửa hàng","Thoát"};
	// popup cho 4 nút nhóm — index tương ứng NUT[1..4]
	static final String POP[][]   = {
			{"Bón phân","Xịt sâu","Gieo hết hạt đang chọn","Thu hoạch tất cả"},
			{"Thả con non","Cho ăn","Thu sản phẩm","Xem chuồng"},
			{"Thả cá giống","Vớt cá","Xem ao"},
			{"Mua hạt / con non / cá giống","Nhà kho","Bán nông sản",
					"Mở rộng ô","Thông tin nông trại","Hướng dẫn"}};
	// lệnh gửi server tương ứng từng dòng POP
	static final String POP_LENH[][] = {
			{"bon","xit","gieoall","thu"},
			{"tha","an","thu_chuong","xem_chuong"},
			{"tha_ca","vot","xem_ao"},
			{"shop","kho","ban","mo_rong","xem","hd"}};

	/* ===== trạng thái nông trại ===== */
	static int lv, exp, need, nO, oMax = 36, nCh, chMax = 20, nAo, aoMax = 30;
	/** ruộng[i] = {cây, giây còn lại, tổng giây, đã bón, có sâu}; null = chưa mở, {-1} = trống */
	static int ruong[][] = new int[36][];
	/** chuồng[i] = {con, giây còn lại hoặc -1 = đói} · ao[i] = {cá, giây còn lại} */
	static int chuong[][] = new int[20][], ao[][] = new int[30][];
	static int hat[] = new int[12], vt[] = new int[5];
	static int cayLv[] = new int[12]; // cấp nông trại cần để trồng từng cây
	static long giaMo, nhanLuc; // giá mở ô kế tiếp; thời điểm nhận trạng thái để tự trừ thời gian

	/* ===== camera + input PAN ===== */
	static int camX = 520, camY = 60, chon = 0, seedOff = 0; // seedOff: cuộn dải hạt
	static int popup = -1; // index nút nhóm đang mở popup, -1 = đóng
	static String tip; static long tipLuc;
	static int downX, downY, camX0, camY0;
	static boolean keo, dangGiu, coDlgTruoc; static long guiLuc;

	static Image imgCay[][] = new Image[12][4], imgCon[] = new Image[6], imgCa[] = new Image[4], imgIc[] = new Image[12];
	static boolean missCay[][] = new boolean[12][4], missCon[] = new boolean[6], missCa[] = new boolean[4], missIc[] = new boolean[12];
	static Image cay(int c, int gd) {
		if (c < 0 || c >= 12 || gd < 0 || gd > 3 || missCay[c][gd]) return null;
		if (imgCay[c][gd] == null) { imgCay[c][gd] = GameCanvas.gameAC("/nsoup/ntc" + c + "_" + gd + ".png"); if (imgCay[c][gd] == null) missCay[c][gd] = true; }
		return imgCay[c][gd];
	}
	/** cache ảnh theo tên, THIEU đánh dấu ảnh không có */
	static Hashtable cache = new Hashtable();
	static final Object THIEU = new Object();
	/** shop bán bằng vàng (nhận qua chuỗi VS) */
	public static boolean vangShop;
	/** ảnh /nsoup/<tên>.png có cache — trả null nếu thiếu */
	static Image img(String ten) {
		Object hit = cache.get(ten);
		if (hit == null) { Image im = GameCanvas.gameAC("/nsoup/" + ten + ".png"); hit = im != null ? im : THIEU; cache.put(ten, hit); }
		return hit == THIEU ? null : (Image) hit;
	}
	/** ảnh theo chỉ số trong mảng, có cache và cờ thiếu như cay() */
	static Image anh(Image mang[], boolean miss[], String tenBase, int i) {
		if (i < 0 || i >= mang.length || miss[i]) return null;
		if (mang[i] == null) { mang[i] = GameCanvas.gameAC("/nsoup/" + tenBase + i + ".png"); if (mang[i] == null) miss[i] = true; }
		return mang[i];
	}
	/** nhãn giá: theo vàng nếu shop dùng vàng, không thì nhãn mặc định */
	public static String nhanLuong() { return vangShop ? "Giá mua: # vàng" : mResources.gameKS; }

	/** xử lý chuỗi trạng thái nông trại từ server.
	 * @return true nếu chuỗi thuộc nông trại */
	public static boolean srv(String msg) {
		if (msg != null && msg.startsWith("\u0001VS|")) { vangShop = msg.length() > 4 && msg.charAt(4) == '1'; return true; }
		if (msg == null || !msg.startsWith("\u0001NT|")) return false;
		try {
			String p[] = tach(msg.substring(4), '|');
			int mo = so(p[0]); lv = so(p[1]); exp = so(p[2]); need = so(p[3]); nO = so(p[4]); oMax = Math.min(36, so(p[5]));
			nCh = so(p[6]); chMax = Math.min(20, so(p[7])); nAo = so(p[8]); aoMax = Math.min(30, so(p[9]));
			docO(p[10], ruong); docO(p[11], chuong); docO(p[12], ao);
			docSo(p[13], hat); docSo(p[14], vt); docSo(p[15], cayLv); giaMo = Long.parseLong(p[16].trim());
			nhanLuc = System.currentTimeMillis();
			// cờ mở = 1: mở màn nông trại nếu chưa mở
			if (mo == 1 && (inst == null || GameCanvas.currentScreen != inst)) moManHinh();
		} catch (Throwable e) {}
		return true;
	}
	static void docO(String s, int mang[][]) {
		String o[] = tach(s, ';');
		for (int i = 0; i < mang.length; i++) {
			if (i >= o.length || o[i].equals("x")) { mang[i] = null; continue; }
			if (o[i].equals("-")) { mang[i] = new int[]{-1}; continue; }
			String f[] = tach(o[i], ',');
			int t[] = new int[f.length];
			for (int j = 0; j < f.length; j++) t[j] = so(f[j]);
			mang[i] = t;
		}
	}
	static void docSo(String s, int mang[]) {
		String f[] = tach(s, ',');
		for (int i = 0; i < mang.length && i < f.length; i++) mang[i] = so(f[i]);
	}
	static int so(String s) { try { return Integer.parseInt(s.trim()); } catch (Throwable e) { return 0; } }
	static String[] tach(String s, char c) { int n = 1; for (int i = 0; i < s.length(); i++) if (s.charAt(i) == c) n++; String r[] = new String[n]; int p = 0, k = 0; for (int i = 0; i <= s.length(); i++) { if (i == s.length() || s.charAt(i) == c) { r[k++] = s.substring(p, i); p = i+1; } } return r; }

	/** mở màn: giới hạn lại camY rồi chuyển sang màn nông trại */
	static void moManHinh() {
		try {
			if (inst == null) inst = new FarmScr();
			back = GameCanvas.currentScreen; open = true; popup = -1; keo = false; dangGiu = false;
			camY = Math.max(0, Math.min(Math.max(0, WH - GameCanvas.h + 40), camY));
			inst.gameAB();
		} catch (Throwable e) { open = false; }
	}
	static void dong() {
		open = false;
		// giải phóng ảnh đã nạp, lần vào sau nạp lại
		for (int i = 0; i < NSTRIP; i++) bg[i] = null;
		cache.clear();
		imgCay = new Image[12][4];
		// trở về màn trước (không có thì GameScr)
		try { (back != null ? back : GameScr.gI()).gameAB(); } catch (Throwable e) {}
	}
	/** gửi lệnh nông trại với tiền tố ntx */
	static void gui(String lenh) { try { Service.gI().gameAC("ntx " + lenh); guiLuc = System.currentTimeMillis(); } catch (Throwable e) {} }
	static void baoTip(String s) { tip = s; tipLuc = System.currentTimeMillis(); }
	/** thời gian còn lại đã trừ thời gian trôi từ lúc nhận; số âm giữ nguyên */
	static int conLai(int giay) { if (giay < 0) return giay; return Math.max(0, giay - (int)((System.currentTimeMillis() - nhanLuc)/1000)); }
	/** định dạng thời gian còn lại — hết thì "Chín" */
	static String tg(int t) {
		if (t <= 0) return "Chín";
		int h = t/3600, p = t%3600/60;
		return h > 0 ? h + "h" + (p < 10 ? "0" : "") + p : p > 0 ? p + "p" + (t%60 < 10 ? "0" : "") + (t%60) : (t%60) + "s";
	}
	/** giai đoạn 0..3 ước từ thời gian còn lại, 3 = chín; -1 nếu ô trống */
	static int giaiDoan(int o[]) {
		if (o == null || o.length < 3 || o[0] < 0) return -1;
		int t = conLai(o[1]), tg = Math.max(1, o[2]);
		if (t <= 0) return 3;
		return Math.max(0, Math.min(2, (tg - t) * 3 / tg));
	}
	/* ===== hình học ô ===== */
	/** khung ô ruộng i trong toạ độ thế giới {x, y, w, h} */
	static int[] oRect(int i) {
		int kh[] = KHU[i / 12]; int hang = i % 12 / 6, cot = i % 6;
		int w = (kh[2] - 4) / 6, h = (kh[3] - 2) / 2;
		return new int[]{kh[0] + 2 + cot * w, kh[1] + 1 + hang * h, w, h};
	}

	/* =========================================================== */
	/*                          UPDATE                             */
	/* =========================================================== */
	public void gameAD() {
		if (!open) return;
		try {
			boolean md = GameCanvas.currentDialog != null || (GameCanvas.menu != null && GameCanvas.menu.showMenu);
			long now = System.currentTimeMillis();
			// vừa đóng dialog/menu (và đủ trễ sau lệnh trước) → tải lại trạng thái
			if (coDlgTruoc && !md && now - guiLuc > 1500) gui("xem");
			coDlgTruoc = md;
			if (md) return;
			// phím 13: đóng popup nếu đang mở, không thì thoát
			if (GameCanvas.keyPressedz != null && GameCanvas.keyPressedz.length > 13 && GameCanvas.keyPressedz[13]) {
				GameCanvas.keyPressedz[13] = false;
				if (popup >= 0) popup = -1; else { dong(); return; }
			}
			int w = GameCanvas.w, h = GameCanvas.h;
			if (GameCanvas.keyHold != null) {
				if (GameCanvas.keyHold[4]) camX -= 8;
				if (GameCanvas.keyHold[6]) camX += 8;
				if (GameCanvas.keyHold[2]) camY -= 6;
				if (GameCanvas.keyHold[8]) camY += 6;
			}
			// kéo để pan camera, trừ khi bắt đầu chạm trên UI
			if (GameCanvas.isPointerDown) {
				if (!dangGiu) { dangGiu = true; keo = false; downX = GameCanvas.px; downY = GameCanvas.py; camX0 = camX; camY0 = camY; }
				int dx = GameCanvas.px - downX, dy = GameCanvas.py - downY;
				if (!keo && dx * dx + dy * dy > 64 && !trenUI(downX, downY)) keo = true;
				if (keo) { camX = camX0 - dx; camY = camY0 - dy; }
			}
			if (GameCanvas.isPointerJustRelease) {
				boolean laKeo = keo;
				dangGiu = false; keo = false;
				if (!laKeo) cham(GameCanvas.px, GameCanvas.py);
				GameCanvas.isPointerJustRelease = false; GameCanvas.isPointerClick = false; // tiêu thụ click
			} else if (!GameCanvas.isPointerDown) dangGiu = false;
			camX = Math.max(0, Math.min(WW - w, camX));
			camY = Math.max(0, Math.min(Math.max(0, WH - h + 40), camY));
		} catch (Throwable e) {}
	}

	public void gameAC() {}

	/** điểm này có nằm trên vùng UI không — nếu có thì kéo không pan */
	static boolean trenUI(int x, int y) {
		int w = GameCanvas.w, h = GameCanvas.h;
		if (y < 38 && (x < 120 || x > w - 110)) return true; // HUD
		if (x > w - 54) return true;                         // cột nút
		if (y > h - 40) return true;                         // dải hạt
		if (y < 20) return true;                             // tab khu
		return popup >= 0;
	}

	/** xử lý chạm tại toạ độ màn hình */
	static void cham(int x, int y) {
		int w = GameCanvas.w, h = GameCanvas.h;
		// popup nút nhóm đang mở: chọn dòng; chạm đâu cũng đóng popup
		if (popup >= 0) {
			String d[] = POP[popup];
			int pw = 130, ph = d.length * 20 + 6;
			int px = w - 58 - pw, py = Math.max(22, Math.min(h - 44 - ph, 40 + popup * buoc()));
			if (x >= px && x < px + pw && y >= py + 3 && y < py + 3 + d.length * 20) {
				int i = (y - py - 3) / 20;
				String lenh = POP_LENH[popup][i];
				// gieo hết: kèm cây đang chọn
				if (lenh.equals("gieoall")) lenh = "gieoall " + chon;
				gui(lenh);
			}
			popup = -1; return;
		}
		if (x > w - 54) { // cột nút
			int i = (y - 40) / buoc();
			if (y >= 40 && i >= 0 && i < NUT.length) {
				if (i == 0) gui("thu");
				else if (i == NUT.length - 1) dong();
				else popup = i == 1 ? 0 : i == 2 ? 1 : i == 3 ? 2 : 3; // nút 1..4 mở popup
			}
			return;
		}
		if (y < 20) { // tab khu → nhảy tới
			int cw = 44, sx = w/2 - cw*2;
			if (x >= sx && x < sx + cw*4) camX = KHU_X[(x - sx)/cw] - (w - 54)/2;
			return;
		}
		if (y > h - 40) { // dải hạt (< > cuộn dải)
			int cw = 34, cols = Math.max(1, (w - 70) / cw);
			if (x < 16) { seedOff = Math.max(0, seedOff - 1); return; }
			if (x > 16 + cols * cw && x < 16 + cols * cw + 16) { seedOff = Math.min(12 - cols, seedOff + 1); if (seedOff < 0) seedOff = 0; return; }
			int ci = (x - 16) / cw + seedOff;
			if (x >= 16 && x < 16 + cols * cw && ci >= 0 && ci < 12) { chon = ci; baoTip(CAY[ci] + (lv < cayLv[ci] ? " - cần nông trại cấp " + cayLv[ci] : " - còn " + hat[ci] + " hạt. Chạm ô trống để gieo")); }
			return;
		}
		if (y < 38 && (x < 120 || x > w - 110)) return; // HUD
		// toạ độ thế giới
		int wx = x + camX, wy = y + camY;
		for (int i = 0; i < 36; i++) {
			int o[] = oRect(i);
			if (wx >= o[0] && wx < o[0] + o[2] && wy >= o[1] && wy < o[1] + o[3]) {
				if (i >= oMax) return; // quá số ô tối đa
				int dat[] = ruong[i];
				if (dat == null) {
					if (i == nO) { baoTip("Mở ô " + (i + 1) + ": " + chamSo(giaMo) + " lượng"); gui("mo_rong"); }
					else baoTip("Ô chưa mở. Mở lần lượt từ ô " + (nO + 1));
					return;
				}
				if (dat[0] < 0) { // ô trống
					if (lv < cayLv[chon]) { baoTip(CAY[chon] + " cần nông trại cấp " + cayLv[chon]); return; }
					if (hat[chon] <= 0) { baoTip("Hết hạt " + CAY[chon] + ". Vào Cửa hàng để mua"); return; }
					hat[chon]--;
					ruong[i] = new int[]{chon, 9999, 9999, 0, 0}; // cập nhật tạm tại máy, chờ trạng thái từ server
					gui("gieo " + i + " " + chon); return;
				}
				int conl = conLai(dat[1]);
				if (conl <= 0) gui("thu"); else {
					String inf = CAY[dat[0] % 12] + " - còn " + tg(conl);
					if (dat.length > 4 && dat[4] == 1) inf += " - CÓ SÂU (Xịt sâu)";
					if (dat.length > 3 && dat[3] == 0) inf += " - chưa bón";
					baoTip(inf);
				}
				return;
			}
		}
		// chuồng và ao
		for (int i = 0; i < AO.length; i++) {
			if (i < CHUONG.length && Math.abs(wx - CHUONG[i][0]) < 18 && wy > CHUONG[i][1] - 30 && wy < CHUONG[i][1] + 4) {
				int dc[] = chuong[i];
				if (dc == null) baoTip("Chuồng " + (i+1) + " chưa mở");
				else if (dc[0] < 0) baoTip("Chuồng trống - thả con non (nút Chuồng)");
				else if (dc[1] < 0) baoTip(CON[dc[0]%6] + " đang đói - Cho ăn");
				else if (conLai(dc[1]) <= 0) gui("thu_chuong");
				else baoTip(CON[dc[0]%6] + " - còn " + tg(conLai(dc[1])));
				return;
			}
			if (Math.abs(wx - AO[i][0]) < 16 && Math.abs(wy - AO[i][1]) < 12) {
				int da[] = ao[i];
				if (da == null) baoTip("Ô ao " + (i+1) + " chưa mở");
				else if (da[0] < 0) baoTip("Ô ao trống - thả cá giống (nút Ao cá)");
				else if (conLai(da[1]) <= 0) gui("vot");
				else baoTip(CA[da[0]%4] + " - còn " + tg(conLai(da[1])));
				return;
			}
		}
	}

	/* =========================================================== */
	/*                          PAINT                              */
	/* =========================================================== */
	/** 1999999 → 1.999.999 */
	static String chamSo(long v) { String s = String.valueOf(v); StringBuffer sb = new StringBuffer(); for (int i = 0; i < s.length(); i++) { if (i > 0 && (s.length() - i) % 3 == 0) sb.append('.'); sb.append(s.charAt(i)); } return sb.toString(); }

	public void gameAA(mGraphics g) {
		try {
			int w = GameCanvas.w, h = GameCanvas.h;
			g.gameAE(0, 0, w, h);
			g.gameAA(0x7ec850); g.gameAD(0, 0, w, h); // nền khi camera lộ rìa
			long now = System.currentTimeMillis();
			int frm = (int)(now / 400 % 2);
			// 1) nền: nạp dải khi trên màn, giải phóng khi ở xa
			for (int i = 0; i < NSTRIP; i++) {
				int sx = i * STRIP - camX;
				if (sx + STRIP < -STRIP || sx > w + STRIP) { bg[i] = null; continue; } // ngoài xa: giải phóng
				if (sx + STRIP < 0 || sx > w) continue; // ngoài màn (vẫn cache)
				if (bg[i] == null && !bgMiss[i]) { bg[i] = GameCanvas.gameAC("/nsoup/ntbg" + i + ".png"); if (bg[i] == null) bgMiss[i] = true; }
				if (bg[i] != null) g.gameAA(bg[i], sx, -camY, 0);
			}
			// 2) ruộng
			for (int i = 0; i < oMax; i++) {
				int o[] = oRect(i); int ox = o[0] - camX, oy = o[1] - camY;
				if (ox + o[2] < 0 || ox > w || oy + o[3] < 0 || oy > h) continue;
				int dat[] = ruong[i];
				if (dat == null) { // ô chưa mở
					Image od = img("ntdatk");
					if (od != null) g.gameAA(od, ox + o[2]/2, oy + o[3]/2, 3);
					else { g.gameAA(0xb09a78); g.gameAD(ox + 2, oy + 2, o[2]-4, o[3]-4); }
					if (i == nO) mFont.tahoma_7b_yellow.gameAA(g, "+ Mở", ox + o[2]/2, oy + o[3]/2 - 6, 2);
					continue;
				}
				Image od = img("ntdat");
				if (od != null) g.gameAA(od, ox + o[2]/2, oy + o[3]/2, 3);
				else { // đất tự vẽ khi thiếu ảnh
					g.gameAA(0x8a5a2b);
					g.gameAD(ox + 2, oy + 2, o[2]-4, o[3]-4);
					g.gameAA(0x6b4320); g.gameAC(ox + 2, oy + 2, o[2]-5, o[3]-5);
				}
				if (dat[0] >= 0) { // cây neo đáy ô
					int gd = giaiDoan(dat);
					Image cd = cay(dat[0], gd);
					int dy = gd == 3 && frm == 1 ? -1 : 0; // chín thì nhún theo nhịp
					if (cd != null) g.gameAA(cd, ox + o[2]/2, oy + o[3] - 1 + dy, 33);
					else { g.gameAA(gd == 3 ? 0xf2c230 : 0x3fae3f); int s = 4 + gd*3; g.gameAD(ox + o[2]/2 - s/2, oy + o[3] - 4 - s, s, s); }
					if (gd == 3) { // chín: icon sản phẩm
						Image ic = img("ntsp" + frm);
						if (ic != null) g.gameAA(ic, ox + o[2] - 6, oy + 2, 3);
						else { g.gameAA(0xffffff); g.gameAD(ox + o[2] - 7 + frm, oy + 2, 2, 2); }
					} else if (dat.length > 4 && dat[4] == 1) { // có sâu
						Image ic = img("ntbug" + frm);
						if (ic != null) g.gameAA(ic, ox + 6 + frm, oy + 4, 3);
						else { g.gameAA(0x202020); g.gameAD(ox + 4 + frm, oy + 3, 3, 2); }
					}
				}
			}
			// 3) chuồng — chỉ vẽ con vật ở chuồng có con; đói thì đứng yên và hiện "!"
			for (int i = 0; i < CHUONG.length; i++) {
				int dc[] = chuong[i]; if (dc == null || dc[0] < 0) continue;
				int cx = CHUONG[i][0] - camX, cy = CHUONG[i][1] - camY;
				if (cx < -20 || cx > w + 20) continue;
				boolean doi = dc[1] < 0, xong = !doi && conLai(dc[1]) <= 0;
				Image con = img("nta" + (dc[0]%6) + "_" + (doi ? 0 : ((int)(now/450) + i & 1)));
				if (con != null) g.gameAA(con, cx, cy, 33);
				else { g.gameAA(0xffffff); g.gameAD(cx - 6, cy - 10, 12, 10); }
				if (doi) mFont.tahoma_7b_red.gameAA(g, "!", cx, cy - 30, 2);
				else if (xong) {
					Image ic = img("ntsp" + frm);
					if (ic != null) g.gameAA(ic, cx + 8, cy - 22, 3);
					else mFont.tahoma_7b_yellow.gameAA(g, "*", cx, cy - 30, 2);
				}
			}
			// 4) ao cá — mỗi ô có cá vẽ một con bơi qua lại
			for (int i = 0; i < AO.length; i++) {
				int da[] = ao[i]; if (da == null || da[0] < 0) continue;
				int ax = AO[i][0] - camX + ((int)(now / 500) + i * 3) % 6 - 3, ay = AO[i][1] - camY; // nhích ngang chậm
				if (ax < -20 || ax > w + 20) continue;
				Image ca = img("ntf" + (da[0]%4) + "_" + ((int)(now/350) + i & 1)); // 2 khung, lệch pha theo ô
				if (ca != null) g.gameAA(ca, ax, ay, 3);
				else { g.gameAA(0xff8030); g.gameAD(ax - 5, ay - 2, 10, 4); }
				if (conLai(da[1]) <= 0) {
					Image ic = img("ntsp" + frm);
					if (ic != null) g.gameAA(ic, ax + 6, ay - 8, 3);
				}
			}
			// 5) UI đè sau cùng
			veUI(g, w, h, now);
		} catch (Throwable e) {}
	}

	static void hop(mGraphics g, int x, int y, int w, int h, int fill, int vien) {
		g.gameAA(fill); g.gameAB(x, y, w, h, 6, 6);
		g.gameAA(vien); g.gameAA(x, y, w-1, h-1, 6, 6);
	}
	static void veUI(mGraphics g, int w, int h, long now) {
		// HUD trên: cấp + kinh nghiệm + số ô
		hop(g, 2, 2, 116, 34, 0x6b3f1d, 0xf6d27a);
		mFont.tahoma_7b_yellow.gameAA(g, "Nông trại  Cấp " + lv, 8, 5, 0);
		g.gameAA(0x3a2210); g.gameAD(8, 21, 104, 8);
		if (need > 0) { g.gameAA(0x7bd34a); g.gameAD(8, 21, Math.min(104, (int)(exp * 104L / need)), 8); }
		mFont.tahoma_7_white.gameAA(g, need > 0 ? exp + "/" + need : "Tối đa", 60, 20, 2);
		hop(g, w - 108, 2, 106, 34, 0x6b3f1d, 0xf6d27a);
		mFont.tahoma_7b_white.gameAA(g, "Ruộng " + nO + "/" + oMax, w - 55, 5, 2);
		mFont.tahoma_7_yellow.gameAA(g, "Chuồng " + nCh + "/" + chMax + "  Ao " + nAo + "/" + aoMax, w - 55, 20, 2);
		// tab khu
		int cw = 44, sx = w/2 - cw*2;
		for (int i = 0; i < 4; i++) {
			hop(g, sx + i*cw + 1, 2, cw-2, 16, 0x2f6d2a, 0xbfe58a);
			mFont.tahoma_7_white.gameAA(g, KHU_TEN[i], sx + i*cw + cw/2, 4, 2);
		}
		// cột nút phải
		int hn = buoc();
		for (int i = 0; i < NUT.length; i++) {
			int ny = 40 + i * hn;
			// nút đang mở popup thì sáng lên
			boolean dangMo = popup >= 0 && ((i==1&&popup==0) || (i==2&&popup==1) || (i==3&&popup==2) || (i==4&&popup==3));
			hop(g, w - 54, ny, 52, hn - 2, i == NUT.length-1 ? 0x8a2a1a : dangMo ? 0xc77a1e : 0x9a5a22, 0xf6d27a);
			// ảnh nút chỉ vẽ khi nút đủ cao
			Image ni = (hn >= 28) ? img("ntb" + i) : null;
			if (ni != null) g.gameAA(ni, w - 28, ny + 10, 3);
			mFont.tahoma_7_white.gameAA(g, ngan(NUT[i]), w - 28, ny + (ni != null ? hn - 15 : (hn-14)/2), 2);
		}
		// popup nút nhóm
		if (popup >= 0) {
			String d[] = POP[popup];
			int pw = 130, ph = d.length * 20 + 6;
			int px = w - 58 - pw, py = Math.max(22, Math.min(h - 44 - ph, 40 + popup * buoc()));
			hop(g, px, py, pw, ph, 0x4a2a12, 0xf6d27a);
			for (int i = 0; i < d.length; i++) {
				if (i > 0) { g.gameAA(0x7a5030); g.gameAD(px + 6, py + 3 + i*20, pw - 12, 1); }
				mFont.tahoma_7b_white.gameAA(g, d[i], px + 8, py + 7 + i*20, 0);
			}
		}
		// dải hạt dưới đáy (cuộn được)
		int yt = h - 38;
		int cw2 = 34, cols = Math.max(1, (w - 70) / cw2);
		if (seedOff > 12 - cols) seedOff = Math.max(0, 12 - cols);
		hop(g, 0, yt - 2, w, 40, 0x6b3f1d, 0xf6d27a);
		// nút cuộn dải hạt
		mFont.tahoma_7b_yellow.gameAA(g, "<", 8, yt + 12, 2);
		mFont.tahoma_7b_yellow.gameAA(g, ">", 16 + cols*cw2 + 8, yt + 12, 2);
		for (int c = 0; c < cols && c + seedOff < 12; c++) {
			int i = c + seedOff, cx = 16 + c * cw2;
			boolean khoa = lv < cayLv[i];
			hop(g, cx + 1, yt, cw2 - 2, 34, i == chon ? 0xe8a33a : khoa ? 0x4a3a2a : 0x8a5226, i == chon ? 0xffffff : 0xc9a060);
			// icon cây lúc chín
			Image ic = cay(i, 3);
			if (ic != null) g.gameAA(ic, cx + cw2/2, yt + 24, 33);
			mFont.tahoma_7b_white.gameAA(g, khoa ? "Lv" + cayLv[i] : String.valueOf(hat[i]), cx + cw2/2, yt + 22, 2);
		}
		// tên cây đang chọn sau dải hạt
		int lx = 16 + cols * cw2 + 18;
		if (lx + 30 < w) mFont.tahoma_7_white.gameAA(g, ngan(CAY[chon]), Math.min(w - 4, lx + 24), yt + 4, 2);
		// tip hiện 3.5 giây
		if (tip != null && now - tipLuc < 3500) {
			int tw = Math.min(w - 20, mFont.tahoma_7b_white.gameAA(tip) + 16);
			hop(g, w/2 - tw/2, yt - 24, tw, 18, 0x202020, 0xf6d27a);
			mFont.tahoma_7b_white.gameAA(g, tip, w/2, yt - 21, 2);
		}
	}

	/** chiều cao mỗi nút cột phải theo chiều cao màn */
	static int buoc() { return Math.max(16, Math.min(32, (GameCanvas.h - 82) / NUT.length)); }
	static String ngan(String s) { return s.length() > 10 ? s.substring(0, 9) + "." : s; }
}
