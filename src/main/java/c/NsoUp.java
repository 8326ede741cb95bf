package c;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import unnamed.*;

public class NsoUp {

	// ─── Hào quang rank ───
	static Hashtable auraMap = new Hashtable();
	static Image[][] auraImg = new Image[9][6]; // sau lưng, dưới ninja
	static Image[][] auraFr = new Image[9][6]; // trước mặt, đè ninja
	static Char auraLast;

	// ─── Thú cưỡi: item 1075..1080 → mount 1..6 ───
	static Hashtable mountMap = new Hashtable();
	static Image[][] mImg = new Image[7][2]; // [mount][0=gốc hướng phải,1=lật]
	static Image[][] cImg = new Image[7][14]; // [mount][lvl 1..13]
	/**
	 * Index 0 is padding so mounts 1..6 index the array directly.
	 */
	static final int[] M_LIFT = { 0, 23, 23, 20, 28, 29, 23 };
	static final int[] M_OFF = { 0, -10, -8, -12, -9, -8, -4 }; // độ lệch ngang riêng mỗi mount
	static Char mChar;
	static int mLift; // độ nâng ninja của frame hiện tại
	static int mSet;

	// Ảnh ninja cưỡi đang chạy: nsoup/r{mount}_t{tier}_{frame}.png
	// tier 0=+1..2, 1=+3..5, 2=+6..8, 3=+9..10, 4=+11..12, 5=+13;
	// 4 khung dáng chạy. Thiếu file → null → dùng ảnh r{mount}_{lvl}.
	static Image[][][] runImg = new Image[7][6][4];
	static boolean[][][] runMiss = new boolean[7][6][4];

	/**
	 * Example: level 7 gives tier 2. The breakpoints match frameCol.
	 */
	static int runTier(int lvl) {
		return lvl >= 13 ? 5 : lvl >= 11 ? 4 : lvl >= 9 ? 3 : lvl >= 6 ? 2 : lvl >= 3 ? 1 : 0;
	}

	static Image runFrame(int mount, int lvl, int f) {
		int t = runTier(lvl);
		// A file remembered as missing is never requested again. Returning null makes mountDraw
		// fall back to r{mount}_{lvl}.
		if (runMiss[mount][t][f])
			return null;
		Image im = runImg[mount][t][f];
		if (im == null) {
			im = GameCanvas.gameAC("/nsoup/r" + mount + "_t" + t + "_" + f + ".png");
			if (im == null)
				runMiss[mount][t][f] = true;
			else
				runImg[mount][t][f] = im;
		}
		return im;
	}

	// mã = mount (1..6) + 10 * cấp (1..13); 0 = không cưỡi
	public static int mountCode(Char c) {
		try {
			if (c == Char.getMyChar() && c.arrItemMounts != null && c.arrItemMounts.length > 4) {
				Item mt = c.arrItemMounts[4];
				if (mt != null && mt.template != null) {
					int id = mt.template.id;
					if (id >= 1075 && id <= 1080)
						return (id - 1074) + 10 * Math.max(1, Math.min(13, mt.upgrade));
				}
				return 0;
			}
			Object stored = mountMap.get(new Integer(c.charID));
			return stored == null ? 0 : ((Integer) stored).intValue();
		} catch (Throwable ig) {
		}
		return 0;
	}

	public static int mountOf(Char c) {
		return mountCode(c) % 10;
	}

	// Vẽ thú cưỡi dưới ninja rồi nâng c.cy; mountEnd trả lại độ cao
	static void mountDraw(Char c, mGraphics g) {
		int code = mountCode(c);
		int mount = code % 10;
		if (mount <= 0 || mount > 6)
			return;
		int lvl = code / 10;
		if (lvl < 1)
			lvl = 1;
		if (lvl > 13)
			lvl = 13;
		boolean flip = (c.cdir < 0);
		// đang chạy/nhảy: ưu tiên ảnh cưỡi-chạy; thiếu → ảnh r{mount}_{lvl}
		Image ri = null;
		int bob = 0;
		if (c.statusMe == 2) {
			// Each running frame lasts 110 ms, so the 4-frame cycle repeats every 440 ms. Jumping
			// or falling holds frame 3.
			ri = runFrame(mount, lvl, (int) ((System.currentTimeMillis() / 110L) % 4L));
		} else if (c.statusMe == 3 || c.statusMe == 4) {
			ri = runFrame(mount, lvl, 3);
		}
		if (ri == null) {
			ri = rImg[mount][lvl];
			if (ri == null) {
				ri = GameCanvas.gameAC("/nsoup/r" + mount + "_" + lvl + ".png");
				rImg[mount][lvl] = ri;
			}
			// The 1 px bob applies only to the static r image. Subtracting it from mLift below
			// moves the ninja up with the mount: bob -1 gives a lift of R_LIFT + 1.
			bob = (c.statusMe == 2) ? ((System.currentTimeMillis() / 150L) % 2 == 0 ? -1 : 0) : 0;
		}
		if (ri == null) {
			// chưa có ảnh r → vẽ ảnh m{mount}
			int fi = flip ? 1 : 0;
			Image mm = mImg[mount][fi];
			if (mm == null) {
				mm = GameCanvas.gameAC("/nsoup/m" + mount + (fi == 1 ? "l" : "") + ".png");
				mImg[mount][fi] = mm;
			}
			if (mm == null)
				return;
			int mdx = flip ? M_OFF[mount] : -M_OFF[mount];
			g.gameAA(mm, c.cx + mdx, c.cy + 2 + bob, 33);
			mLift = M_LIFT[mount] - bob;
			c.cy -= mLift;
			mSet = c.cy;
			mChar = c;
			return;
		}
		int dx = flip ? -R_OFF[mount][lvl] : R_OFF[mount][lvl];
		if (flip)
			g.gameAA(ri, 0, 0, mGraphics.gameAA(ri), mGraphics.gameAB(ri), 2, c.cx + dx, c.cy + 2 + bob, 33);
		else
			g.gameAA(ri, c.cx + dx, c.cy + 2 + bob, 33);
		mLift = R_LIFT[mount][lvl] - bob;
		c.cy -= mLift;
		mSet = c.cy;
		mChar = c;
	}

	/**
	 * Must run after the ninja is drawn. It restores cy only when nothing rewrote it since
	 * mountDraw, because adding the lift to a new position would shift the ninja.
	 */
	static void mountEnd(Char c) {
		if (mChar != null && mChar == c) {
			if (c.cy == mSet)
				c.cy += mLift; // trả lại nếu cy chưa bị đổi trong frame
			mChar = null;
		}
	}

	// cache ảnh r{mount}_{lvl}
	static Image[][] rImg = new Image[7][14];

	// độ nâng ninja và độ lệch ngang của ảnh r theo [mount][lvl]
	static final int[][] R_LIFT = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 29 },
			{ 0, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 32 },
			{ 0, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 27 },
			{ 0, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 33 },
			{ 0, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 34 },
			{ 0, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 27 } };
	static final int[][] R_OFF = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 14 },
			{ 0, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 9 },
			{ 0, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 13 },
			{ 0, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 14 },
			{ 0, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12 },
			{ 0, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12 } };

	// partEff[7] 9001..9008 → hào quang 1..8; partEff[6] 9101..9239 → mã thú cưỡi
	public static void rank(Char c, short[] partEff) {
		try {
			if (c == null)
				return;
			Integer k = new Integer(c.charID);
			// 9001..9008 store aura tiers 1..8. Any other value clears the entry, so a ninja
			// losing rank stops glowing.
			if (partEff != null && partEff.length > 7 && partEff[7] > 9000 && partEff[7] <= 9008)
				auraMap.put(k, new Integer(partEff[7] - 9000));
			else
				auraMap.remove(k);
			// mã dưới 10 (chưa có cấp) được coi là cấp 1
			if (partEff != null && partEff.length > 6 && partEff[6] > 9100 && partEff[6] < 9240
					&& (partEff[6] - 9100) % 10 >= 1 && (partEff[6] - 9100) % 10 <= 6)
				mountMap.put(k, new Integer(
						((partEff[6] - 9100) < 10) ? ((partEff[6] - 9100) + 10) : (partEff[6] - 9100)));
			else
				mountMap.remove(k);
		} catch (Throwable ig) {
		}
	}

	// +17..18→1, 19..20→2, 21..22→3, 23..24→4, 25..26→5, 27..28→6, 29→7, +30 trở lên→8
	public static int tierOf(int up) {
		if (up < 17)
			return 0;
		if (up >= 30)
			return 8;
		// Example: 22 gives 1 + 5 / 2 = 3. The cap at 7 leaves 29 at tier 7, and only 30 and above
		// reach 8.
		return Math.min(7, 1 + (up - 17) / 2);
	}

	public static int tier(Char c) {
		if (c == null)
			return 0;
		try {
			// bản thân: theo cấp thấp nhất của 10 món đang mặc; người khác: theo rank
			if (c == Char.getMyChar() && c.arrItemBody != null && c.arrItemBody.length >= 10) {
				int m = 99;
				for (int i = 0; i <= 9; i++) {
					Item it = c.arrItemBody[i];
					if (it == null)
						return 0; // thiếu món = không có hào quang
					if (it.upgrade < m)
						m = it.upgrade;
				}
				return tierOf(m);
			}
			Object t = auraMap.get(new Integer(c.charID));
			return t == null ? 0 : ((Integer) t).intValue();
		} catch (Throwable ig) {
		}
		return 0;
	}

	static Image img(Image[][] cache, String prefix, int tier, int f) {
		Image im = cache[tier][f];
		if (im == null) {
			im = GameCanvas.gameAC("/nsoup/" + prefix + tier + "_" + f + ".png");
			cache[tier][f] = im;
		}
		return im;
	}

	// vẽ hào quang sau lưng ninja, rồi vẽ thú cưỡi
	public static void aura(Char c, mGraphics g) {
		auraLast = null;
		// Undoes a lift that mountDraw left on the previous frame when auraF was never reached for
		// that ninja; it adds back only if cy still equals the lifted value, so a position changed
		// in between is kept.
		if (mChar != null) {
			// trả lại độ cao còn sót từ frame trước
			try {
				if (mChar.cy == mSet)
					mChar.cy += mLift;
			} catch (Throwable t) {
			}
			mChar = null;
		}
		if (!auraBad) {
			try {
				int t = tier(c);
				if (t > 0) {
					int f = (int) ((System.currentTimeMillis() / 110) % 6);
					Image a = img(auraImg, "b", t, f);
					if (a != null)
						g.gameAA(a, c.cx, c.cy + 10, 33);
					auraLast = c;
				}
			} catch (Throwable ig) {
				// Any failure turns the aura off for the rest of the session. The mount below is
				// still drawn.
				auraBad = true;
			}
		}
		try {
			mountDraw(c, g);
		} catch (Throwable ig) {
		}
	}

	static boolean auraBad = false;

	// vẽ hào quang trước mặt ninja (đè lên), chỉ khi aura() vừa vẽ cho cùng ninja
	public static void auraF(Char c, mGraphics g) {
		try {
			mountEnd(c);
		} catch (Throwable ig) {
		}
		// Draws only right after aura() drew for this same ninja, and clears auraLast so a second
		// call does not draw twice.
		if (auraBad || c == null || auraLast != c)
			return;
		auraLast = null;
		try {
			int t = tier(c);
			if (t <= 0)
				return;
			int f = (int) ((System.currentTimeMillis() / 110) % 6);
			Image a = img(auraFr, "f", t, f);
			if (a != null)
				g.gameAA(a, c.cx, c.cy + 10, 33);
		} catch (Throwable ig) {
			auraBad = true;
		}
	}

	// ─── MÀU TÊN THEO MỐC NÂNG ───
	static mFont fOrange, fCyan, fPink;

	public static mFont nameFont(Item it) {
		try {
			int u = it.upgrade;
			if (u >= 26) {
				if (fPink == null)
					fPink = new mFont(mFont.gameAZ, "/font/tahoma_7b_pink.png", "/font/tahoma_7b", 0);
				return fPink;
			}
			if (u >= 21) {
				if (fCyan == null)
					fCyan = new mFont(mFont.gameAZ, "/font/tahoma_7b_cyan.png", "/font/tahoma_7b", 0);
				return fCyan;
			}
			if (u >= 16) {
				if (fOrange == null)
					fOrange = new mFont(mFont.gameAZ, "/font/tahoma_7b_orange.png", "/font/tahoma_7b", 0);
				return fOrange;
			}
		} catch (Throwable ig) {
		}
		return mFont.tahoma_7b_red;
	}

	// đá 0..11 giữ nguyên chỉ số; đá mới 1049..1056 → 12..19
	public static final int[] STONE_NEW = { 1049, 1050, 1051, 1052, 1053, 1054, 1055, 1056 };
	public static final long K = 1000L;

	public static int lv(int gem) {
		if (gem >= 0 && gem < 12)
			return gem;
		for (int i = 0; i < STONE_NEW.length; i++)
			if (STONE_NEW[i] == gem)
				return 12 + i;
		return -1;
	}

	// id option có giá trị thô (hiển thị ×1000)
	static final int[] FLAT = { 0,
			1, 6, 7,
			19, 21, 22, 23, 24, 25, 26, 27,
			29, 30, 32, 38,
			47, 48, 49, 50, 51, 52, 53,
			73, 76, 77, 80, 82, 83,
			87, 88, 89, 90,
			99, 102, 103, 105,
			113, 117, 119, 120, 124, 125, 134, 136, 140, 145, 146 };

	public static boolean flat(int id) {
		for (int i = 0; i < FLAT.length; i++)
			if (FLAT[i] == id)
				return true;
		return false;
	}

	// số lớn → dạng gọn với đơn vị K/M/B/T/aa/ab, tối đa 2 chữ số lẻ
	static final String[] UNAME = { "K", "M", "B", "T", "aa", "ab" };

	/**
	 * Digits after the point are cut, not rounded. 1234567 gives "1.23M", 1500 gives "1.5K", 1005
	 * gives "1K", 1050 gives "1.05K", 1999 gives "1.99K". Units stop at "ab", so larger values
	 * show more whole digits.
	 */
	public static String big(long n) {
		boolean neg = n < 0;
		long a = neg ? -n : n;
		if (a < K)
			return String.valueOf(n);
		long div = K;
		int u = 0;
		while (u + 1 < UNAME.length && (a / div) >= K) {
			div *= K;
			u++;
		}
		long w = a / div;
		long frac = a % div / (div / 100L);
		String tail;
		if (frac == 0)
			tail = "";
		else {
			if (frac % 10L == 0) { // .X0 → .X
				frac /= 10L;
				tail = "." + frac;
			} else
				tail = "." + (frac < 10L ? "0" : "") + frac;
		}
		return (neg ? "-" : "") + w + tail + UNAME[u];
	}

	public static StringBuffer ap1(StringBuffer sb, int n) {
		return sb.append(big(n));
	}

	public static String num1(int n) {
		return big(n);
	}

	// số nguyên có dấu chấm ngăn hàng nghìn
	static String dots(long n) {
		// Example: 1234567 gives "1.234.567".
		boolean neg = n < 0;
		String d = String.valueOf(neg ? -n : n);
		StringBuffer sb = new StringBuffer();
		int L = d.length();
		for (int i = 0; i < L; i++) {
			sb.append(d.charAt(i));
			int left = L - 1 - i;
			if (left > 0 && left % 3 == 0)
				sb.append('.');
		}
		return (neg ? "-" : "") + sb.toString();
	}

	// chuỗi số (có thể có dấu +/-) → ×1000 dạng gọn; chuỗi khác trả nguyên
	public static String fly(String s) {
		try {
			// At most 11 characters keeps the value times 1000 within long. The sign is copied as
			// written: "+5" gives "+5K", "-1500" gives "-1.5M".
			if (s == null || s.length() == 0 || s.length() > 11)
				return s;
			int i = 0;
			if (s.charAt(0) == '-' || s.charAt(0) == '+')
				i = 1;
			if (i >= s.length())
				return s;
			for (int j = i; j < s.length(); j++)
				if (s.charAt(j) < '0' || s.charAt(j) > '9')
					return s;
			long v = Long.parseLong(s.substring(i)) * K; // số thô → ×1000
			return (i == 1 ? s.substring(0, 1) : "") + big(v); // giữ dấu
		} catch (Throwable ig) {
			return s;
		}
	}

	/**
	 * K is a long, so m * K is computed in long and cannot overflow int.
	 */
	public static String num(int m) {
		return big(m * K);
	}

	public static StringBuffer ap(StringBuffer sb, int m) {
		return sb.append(big(m * K));
	}

	// mốc kinh nghiệm của option 104 theo cấp
	static final int[] NGOC_EXP = { 0, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 170000, 270000,
			420000, 640000, 950000, 1400000, 2050000, 3000000, 4400000, 6400000 };

	public static String optVal(int v, ItemOption o) {
		try {
			// Shows progress toward the first threshold at or above v: 600 gives "600 / 1.001 (lên
			// cấp 4)". Above 6400000 it is shown as max level.
			if (o != null && o.optionTemplate != null && o.optionTemplate.id == 104) {
				for (int i = 1; i < NGOC_EXP.length; i++)
					if (v <= NGOC_EXP[i])
						return dots(v) + " / " + dots(NGOC_EXP[i] + 1) + " (lên cấp " + (i + 1) + ")";
				return dots(v) + " (cấp tối đa)";
			}
			// Checked before the generic case, so a flat option without '%' is always scaled by
			// 1000.
			if (o != null && o.optionTemplate != null && flat(o.optionTemplate.id)
					&& o.optionTemplate.name.indexOf('%') < 0)
				return big(v * K);
			if (o != null && o.optionTemplate != null && o.optionTemplate.name.indexOf('%') < 0
					&& o.optionTemplate.name.indexOf('/') < 0)
				return big(v);
		} catch (Throwable ig) {
		}
		return String.valueOf(v);
	}

	// id option kỹ năng có giá trị thô
	static final int[] SKFLAT = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 27, 43, 50, 52, 63 };

	public static String skVal(int v, SkillOption o) {
		try {
			if (o != null && o.optionTemplate != null && o.optionTemplate.name.indexOf('%') < 0) {
				for (int i = 0; i < SKFLAT.length; i++)
					if (SKFLAT[i] == o.optionTemplate.id)
						return big(v * K);
			}
		} catch (Throwable ig) {
		}
		return String.valueOf(v);
	}

	// item loại 34 (id 652..655) cấp 1..20 có icon riêng theo cấp
	public static int icon(Item it) {
		ItemTemplate t = it.template;
		if (t.type == 34 && it.upgrade >= 1 && it.upgrade <= 20 && t.id >= 652 && t.id <= 655)
			return 32200 + (t.id - 652) * 20 + (it.upgrade - 1);
		return t.iconID;
	}

	public static int cry(int[] a, int gem) {
		int i = lv(gem);
		// Unknown gems and indexes beyond the array give 0.
		return (i >= 0 && a != null && i < a.length) ? a[i] : 0;
	}

	// phần trăm s/need, kẹp trong phạm vi int
	public static int pct(int s, int need) {
		if (need == 0)
			return 0;
		// Computed in long so s * 100 cannot overflow. Example: 50 of 200 gives 25. need 0 gives 0
		// rather than dividing by zero.
		long p = s * 100L / need;
		if (p > 2000000000L)
			p = 2000000000L;
		if (p < -2000000000L)
			p = -2000000000L;
		return (int) p;
	}

	static final int[] NGOC_TOTAL = { 0, 15000, 120000, 405000, 990000, 1875000, 3240000, 5145000, 7680000, 10935000,
			15000000, 19500000, 25350000, 32955000, 42841500, 55693950, 72402135, 94122777, 122359608, 159067491,
			206787738 };

	// luôn trả bản sao bảng cố định, bỏ qua bảng cũ
	public static int[] gotNgoc(int[] old) {
		int[] r = new int[NGOC_TOTAL.length];
		System.arraycopy(NGOC_TOTAL, 0, r, 0, NGOC_TOTAL.length);
		return r;
	}

	// ─── TIỀN 20 CẤP ───
	static final int[] TLYEN = { 450000, 742500, 1225125, 2021457, 3335403, 6170496, 12032766, 22260063, 36729105,
			49584291, 66938793, 90367371, 121995951, 164694534, 222337623, 300155790, 405210315, 547033926, 738495801,
			996969333 };
	static final int BG = 0x34160A;

	// bảng 9 cấp → 20 cấp: bảng tiền thay hẳn, bảng khác nối thêm
	public static int[] tl(int[] val) {
		if (val == null || val.length != 9)
			return val;
		int[] r = new int[20];
		// A first entry above 1000 marks a money table, which is replaced whole. Other tables keep
		// 9 entries and add 6, 5, 5, 4, 4, ... down to 1 at index 19. Any length other than 9 is
		// returned unchanged.
		boolean money = val[0] > 1000;
		for (int i = 0; i < 20; i++)
			r[i] = money ? TLYEN[i] : (i < 9 ? val[i] : Math.max(1, 6 - ((i - 8) / 2)));
		return r;
	}

	/**
	 * Levels 9..12, 13..16 and 17..19 each restart at 3 and rise by 2: ti 9 needs 3, ti 12 needs
	 * 9, ti 13 needs 3 again. The brackets match tlStone.
	 */
	static int tlNeed(int ti) {
		return 3
				+ 2 * (ti <= 12 ? ti - 9 : ti <= 16 ? ti - 13 : ti - 17);
	}

	public static byte[] tlb(byte[] a) {
		if (a == null || a.length != 9)
			return a;
		byte[] r = new byte[20];
		System.arraycopy(a, 0, r, 0, 9);
		for (int i = 9; i < 20; i++)
			r[i] = (byte) tlNeed(i);
		return r;
	}

	public static String tlStone(String base, int ti) {
		if (ti < 9)
			return base;
		return ti <= 12 ? "tử tinh thạch thượng cấp" : ti <= 16 ? "tử tinh thạch siêu cấp" : "tử tinh thạch thần cấp";
	}

	static int tierUp(int up) {
		return tierOf(up);
	}

	// trộn màu: t/n phần b, còn lại a
	static int rgbMix(int a, int b, int t, int n) {
		int r = ((((a >> 16) & 0xFF) * (n - t) + ((b >> 16) & 0xFF) * t) / n) << 16;
		int g = ((((a >> 8) & 0xFF) * (n - t) + ((b >> 8) & 0xFF) * t) / n) << 8;
		int b2 = (((a & 0xFF) * (n - t) + (b & 0xFF) * t) / n);
		return r | g | b2;
	}

	// màu cầu vồng theo góc (độ)
	static int hue(int ph) {
		// Negative angles wrap into 0..359. Example: 90 degrees gives s = 127, so red is 128 and
		// green is full.
		int h = (ph % 360 + 360) % 360;
		int s = (h % 60) * 255 / 60;
		switch (h / 60) {
		case 0:
			return 0xFF0000 | (s << 8);
		case 1:
			return ((255 - s) << 16) | 0xFF00;
		case 2:
			return 0xFF00 | s;
		case 3:
			return (255 - s) << 8 | 0xFF;
		case 4:
			return s << 16 | 0xFF;
		default:
			return 0xFF0000 | (255 - s);
		}
	}

	static final int[] STAR_COUNT = { 0, 4, 4, 6, 6, 8, 8, 6, 8 };
	static final int[] TRAIL = { 0, 4, 5, 5, 6, 6, 8, 7, 10 };
	static final int[] COLOR_A = { 0, 0xFFFFFF, 0x3CFF78, 0x46C8FF, 0xC878FF, 0xFFDC3C, 0xFF501E, 0xFF50FF, 0x000000 };
	static final int[] COLOR_B = { 0, 0xFFFFFF, 0x3CFF78, 0x46C8FF, 0xC878FF, 0xFFDC3C, 0xFFC83C, 0xFF50FF, 0x000000 };
	static final int[] BORDER = { 0, 0, 0, 0x2878FF, 0x963CFF, 0xFFBE1E, 0xDC1414, 0x7800B4, -1 };

	static void px(mGraphics g, int c, int x, int y) {
		g.gameAA(c);
		g.gameAD(x, y, 1, 1);
	}

	// điểm thứ s trên chu vi hình vuông cạnh len, đi theo chiều kim đồng hồ
	static int[] per(int x0, int y0, int len, int s) {
		// Starts at the top-left corner and wraps s in both directions. Example: len 10 and s 15
		// give (x0 + 10, y0 + 5) on the right edge.
		int peri = 4 * len;
		int t = ((s % peri) + peri) % peri;
		int x, y;
		if (t < len) {
			x = x0 + t;
			y = y0;
		} else if (t < len * 2) {
			x = x0 + len;
			y = y0 + (t - len);
		} else if (t < len * 3) {
			x = x0 + len - (t - len * 2);
			y = y0 + len;
		} else {
			x = x0;
			y = y0 + len - (t - len * 3);
		}
		return new int[] { x, y };
	}

	// hiệu ứng ô đồ theo mốc nâng; false nếu không có hiệu ứng
	public static boolean slotFx(int cx, int cy, int upgrade, mGraphics g) {
		try {
			int t = tierOf(upgrade);
			if (t <= 0)
				return false;
			int s = GameScr.gameBL - 2;
			int x0 = cx - s / 2, y0 = cy - s / 2;
			int len = s - 1;
			if (len < 4)
				return false;
			int tk = GameCanvas.gameTick;
			// viền nhấp nháy
			int bd = BORDER[t];
			if (bd != 0) {
				// A triangle wave 0,1,2,3,4,3,2,1 advancing every 3 ticks.
				int d = (tk / 3) % 8;
				if (d > 4)
					d = 8 - d;
				// -1 in BORDER selects a cycling rainbow colour. A 0 entry means no border.
				g.gameAA(rgbMix(bd == -1 ? hue(tk * 4) : bd, BG, 6 - d, 10));
				g.gameAD(x0, y0, len + 1, 1);
				g.gameAD(x0, y0 + len, len + 1, 1);
				g.gameAD(x0, y0, 1, len + 1);
				g.gameAD(x0 + len, y0, 1, len + 1);
			}
			// sao chạy quanh viền, có đuôi mờ dần
			int n = STAR_COUNT[t], trail = TRAIL[t];
			int peri = 4 * len;
			int base = tk / 2;
			for (int i = 0; i < n; i++) {
				// Stars sit peri / n apart. Tail point k lies k steps behind and is faded toward
				// BG by k / (trail + 1).
				int s0 = base + i * peri / n;
				for (int k = trail; k >= 0; k--) {
					int c = (t == 8) ? hue(i * 45 + tk * 3) : (((i + k / 3) % 2 == 0) ? COLOR_A[t] : COLOR_B[t]);
					if (k > 0)
						c = rgbMix(c, BG, k, trail + 1);
					int[] p = per(x0, y0, len, s0 - k);
					px(g, c, p[0], p[1]);
				}
			}
			// cấp 7+: thêm 4 vệt chạy ngược chiều và 2 tia lóe trong ô
			if (t >= 7) {
				int gc = (t == 8) ? 0xFFFFFF : 0x783CFF;
				for (int f = 0; f < 4; f++) {
					// The negative base makes these streaks run opposite to the stars.
					int g0 = -base + f * peri / 4 + peri / 8;
					for (int k = 3; k >= 0; k--) {
						int[] p = per(x0, y0, len, g0 + k);
						px(g, k == 0 ? gc : rgbMix(gc, BG, k, 4), p[0], p[1]);
					}
				}
				int seed = tk / 4;
				for (int j = 0; j < 2; j++) {
					// The mask keeps a non-negative so the offsets below stay inside the slot.
					// max(1, ...) avoids modulo by zero on small slots.
					int a = (seed * 7919 + j * 104729) & 0x7FFFFFFF;
					int cx2 = x0 + 3 + a % Math.max(1, len - 5);
					int cy2 = y0 + 3 + ((a / 97) % Math.max(1, len - 5));
					g.gameAA((t == 8) ? hue(a) : 0xFFE6FF);
					g.gameAD(cx2 - 1, cy2, 3, 1);
					g.gameAD(cx2, cy2 - 1, 1, 3);
				}
			}
			// cấp 4: tia chớp nhỏ thỉnh thoảng hiện ở cạnh ô
			if (t == 4 && (tk % 12) < 3) {
				int f2 = (tk / 12) * 31;
				int xx = ((f2 & 1) == 0) ? x0 : x0 + len, yy = y0 + 2 + (f2 % Math.max(1, len - 8));
				g.gameAA(0xF0DCFF);
				g.gameAD(xx, yy, 1, 2);
				g.gameAD(xx + (((f2 & 2) == 0) ? 1 : -1), yy + 2, 1, 2);
				g.gameAD(xx, yy + 4, 1, 2);
			}
			return true;
		} catch (Throwable ig) {
			return false;
		}
	}

	// chuỗi số nguyên → dạng gọn; chuỗi khác qua NinjaUtil
	public static String fmt(String s) {
		try {
			// Under 19 characters always fits a long. Only a leading '-' counts as numeric here,
			// and a lone "-" is passed to NinjaUtil.
			if (s != null && s.length() > 0 && s.length() < 19) {
				int i = (s.charAt(0) == '-') ? 1 : 0;
				boolean digits = s.length() > i;
				for (int j = i; j < s.length() && digits; j++) {
					char c = s.charAt(j);
					if (c < '0' || c > '9')
						digits = false;
				}
				if (digits)
					return big(Long.parseLong(s));
			}
		} catch (Throwable ignore) {
		}
		return NinjaUtil.gameAA(s);
	}

	// ─── NPC 71/73 vẽ bằng ảnh riêng; false → vẽ theo cách cũ ───
	static Image[] npcImg = new Image[2];

	public static boolean npcPaint(Npc n, mGraphics g) {
		try {
			if (n == null || n.template == null)
				return false;
			int id = n.template.npcTemplateId;
			int idx, h, dx;
			if (id == 73) {
				idx = 0;
				h = 56;
				dx = 7;
			} else if (id == 71) {
				idx = 1;
				h = 44;
				dx = 9;
			} else
				return false;
			Image im = npcImg[idx];
			if (im == null) {
				im = GameCanvas.gameAC(id == 73 ? "/nsoup/npc73_0.png" : "/nsoup/npc71_0.png");
				npcImg[idx] = im;
			}
			// Sets the hit box to match the image height.
			n.cw = 24;
			n.ch = h;
			if (im != null)
				g.gameAA(im, n.cx + dx, n.cy + 1, 33);
			// tên kèm id, dịch lên khi đang chọn để chừa chỗ cho dấu chọn
			String lb = n.template.name + " [" + n.template.npcTemplateId + "]";
			Char my = Char.getMyChar();
			boolean focus = (my != null && my.npcFocus != null && my.npcFocus.equals(n));
			mFont.tahoma_7_yellow.gameAA(g, lb, n.cx, n.cy - h - mFont.tahoma_7.gameAC() - (focus ? 7 : 3), 2,
					mFont.tahoma_7);
			if (focus)
				SmallImage.gameAB(g, 988, n.cx, n.cy - h - 2, 0, 33);
			return true;
		} catch (Throwable ig) {
			return false;
		}
	}

	// ─── THẺ THÚ ───
	// % chỉ số thẻ theo cấp +1..13
	static final int[] BONUS = { 0, 0, 5, 10, 20, 30, 40, 55, 75, 95, 120, 150, 185, 230 };

	static int frameCol(int lvl) {
		return lvl >= 13 ? 0xFF6A3C : lvl >= 11 ? 0xB46EFF : lvl >= 9 ? 0x6FD2FF : lvl >= 6 ? 0x46A0FF
				: lvl >= 3 ? 0xFFC84B : 0xB4A078;
	}

	// bảng thông tin thẻ thú của nhân vật đang xem; false nếu không có thẻ
	public static boolean mountPanel(GameScr scr, mGraphics g) {
		try {
			int px0 = scr.gameNX[0] + GameScr.gameBL + 7;
			int py = scr.gameNY[0] - 5;
			Char c = GameScr.currentCharViewInfo;
			if (c == null || c.arrItemMounts == null || c.arrItemMounts[4] == null
					|| c.arrItemMounts[4].template == null)
				return false;
			int t = c.arrItemMounts[4].template.id;
			if (t < 1075 || t > 1080)
				return false;
			int mt = t - 1074;
			// Clamped to 1..13 so BONUS and cImg are always indexed in range.
			int lvl = Math.max(1, Math.min(13, c.arrItemMounts[4].upgrade));
			g.gameAA(0x0A0F1E);
			g.gameAD(px0, py, 84, 75);
			Image ic = cImg[mt][lvl];
			if (ic == null) {
				ic = GameCanvas.gameAC("/nsoup/c" + mt + "_" + lvl + ".png");
				cImg[mt][lvl] = ic;
			}
			if (ic != null)
				g.gameAA(ic, px0 + 42, py + 38, 3);
			else
				mFont.tahoma_7b_yellow.gameAA(g, "+" + lvl, px0 + 42, py + 30, 2);
			int tx = GameScr.gameGA + 5, ty = GameScr.gameGB + 112;
			// 1076..1077 are attack, 1078..1079 are defence, and 1075 and 1080 are luck.
			String group = (t == 1076 || t == 1077) ? "Tấn công" : ((t == 1078 || t == 1079) ? "Phòng thủ" : "May mắn");
			mFont.tahoma_7b_white.gameAA(g, "Thẻ thú:", tx, ty, 0);
			(lvl >= 13 ? mFont.tahoma_7b_red
					: lvl >= 11 ? mFont.tahoma_7b_purple : lvl >= 6 ? mFont.tahoma_7b_blue : mFont.tahoma_7b_yellow)
					.gameAA(g, "+" + lvl + " / +13", tx + 70, ty, 0);
			mFont.tahoma_7b_white.gameAA(g, "Nhóm:", tx, ty + 15, 0);
			mFont.tahoma_7b_green.gameAA(g, group, tx + 70, ty + 15, 0);
			mFont.tahoma_7b_white.gameAA(g, "Chỉ số thẻ:", tx, ty + 30, 0);
			mFont.tahoma_7b_yellow.gameAA(g, "+" + BONUS[lvl] + "%", tx + 70, ty + 30, 0);
			return true;
		} catch (Throwable ig) {
			return false;
		}
	}

	// item loại 29..33 không có dòng này
	public static String ft(Item it) {
		try {
			if (it != null && it.template != null && it.template.type >= 29 && it.template.type <= 33)
				return null;
		} catch (Throwable ig) {
		}
		return mResources.gameFT;
	}

	// icon vẽ sau dòng option 109..112
	static final int[] GEM_ICON = { 2554, 2553, 2555, 2552 };

	public static void gemIcon(mGraphics g, ItemOption o, int x, int y) {
		try {
			if (o == null || o.optionTemplate == null)
				return;
			int id = o.optionTemplate.id;
			if (id < 109 || id > 112)
				return;
			String sp = o.gameAA();
			// Falls back to 60 px when the option text is null. The icon is placed 4 px after the
			// text.
			int w = (sp == null) ? 60 : mFont.tahoma_7_blue1.gameAA(sp);
			SmallImage.gameAB(g, GEM_ICON[id - 109], x + w + 4, y + 6, 0, 6);
		} catch (Throwable ig) {
		}
	}
}
