package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class NsoUp {

    static Hashtable auraMap=new Hashtable();
    static Hashtable vipFxMap=new Hashtable();
    static Hashtable petMap=new Hashtable();
    static Hashtable capMap=new Hashtable();

    // adds a 7th "Tùy Tùng" tab when the tab list has exactly 6 entries
    public static void ensureTab() {
        try {
            String[] t = mResources.gameGN;
            if (t == null || t.length != 6) return;
            String[] n = new String[7];
            for (int i = 0; i < 6; i++) n[i] = t[i];
            n[6] = "Tùy Tùng";
            mResources.gameGN = n;
        } catch (Throwable e) {}
    }

    static mFont fBac(int t){
        switch(t){case 1:return mFont.tahoma_7b_green;case 2:return mFont.tahoma_7b_blue;
         case 3:return mFont.tahoma_7b_purple;case 4:return mFont.tahoma_7b_yellow;
         case 5:return mFont.tahoma_7b_red;default:return mFont.tahoma_7b_white;}}
    static final String[] TT_LOAI={"","Hoàng Khuyển","Mèo Khói","Bạch Nga","Tiểu Tinh Tinh","Thanh Long Nhi","Băng Tích Long"};
    static final String[] TT_BAC={"Trắng","Xanh","Lam","Tím","Cam","Đỏ"};
    static final int[] TT_HS={100,150,220,320,460,650};
    static final String[][] TT_KN={{"","",""},
     {"Cắn Xé","Bầy Sói Truy Kích","Thiên Cẩu Thực Nguyệt"},
     {"Vuốt Khói","Ảnh Miêu Liên Trảm","Hắc Vụ Cửu Mệnh"},
     {"Thánh Vũ","Thiên Nga Hồi Xuân","Bạch Vũ Thánh Quang"},
     {"Quyền Đá","Địa Chấn Liên Hoàn","Kim Cương Sơn Băng"},
     {"Long Tức","Thanh Long Phá Không","Cửu Thiên Long Quyển"},
     {"Băng Trảo","Băng Phong Tuyết Vũ","Vạn Niên Băng Hà"}};
    static final String[] TT_HU={"","+40% sát thương tinh anh, thủ lĩnh","chí mạng x2 sát thương","hồi HP cho chủ nhân","lan rộng +30% sát thương","sát thương cao nhất","20% băng nổ x2 sát thương"};

    public static void ttInfo(mGraphics g){
        try{
            if(!GameCanvas.gameAI||GameScr.gameDI())return;
            if(!(GameScr.gameDH()||GameScr.gameDF()||GameScr.gameAZ()))return;
            GameScr.gameDT();GameScr.gameBN(g);GameScr.gameAB(g);
            int x=GameScr.gameTH+6,y=GameScr.gameTI+6,w=GameScr.gameTJ-18;
            Char me=Char.getMyChar();Integer mk=new Integer(me.charID);Object od=followMap.get(mk);
            if(od==null){
                mFont.tahoma_7_white.gameAA(g,"Nhận tùy tùng ở NPC",GameScr.gameTH+GameScr.gameTJ/2,y+20,2);
                mFont.tahoma_7_white.gameAA(g,"Tùy Tùng Sư (Làng Tone)",GameScr.gameTH+GameScr.gameTJ/2,y+34,2);return;}
            int k=((Integer)od).intValue();int loai=k/10,bac=k%10;
            if(loai<1||loai>6)return;
            if(ttSel>=0&&ttSel<4){gearInfo(g,ttSel,x,y,w);return;}
            Object oc=capMap.get(mk);int cap=oc==null?1:((Integer)oc).intValue();
            int yy=wrap(g,mFont.tahoma_7b_yellow,"Kỹ năng tùy tùng",x,y,w)+3;
            int[] cr={1,30,70};int[] hu={1,3,6};
            for(int i=0;i<3;i++){
             boolean ok=cap>=cr[i];
             yy=wrap(g,ok?mFont.tahoma_7b_white:mFont.tahoma_7_grey,(ok?"+ ":"- ")+TT_KN[loai][i],x,yy,w);
             yy=wrap(g,mFont.tahoma_7_grey,"Cấp "+cr[i]+": đánh "+hu[i]+" mục tiêu",x+8,yy,w-8)+3;}
            yy=wrap(g,mFont.tahoma_7_blue1,TT_HU[loai],x,yy,w)+2;
            yy=wrap(g,mFont.tahoma_7_white,bac>=1?"Tự đánh quái, nhặt đồ vào túi":"Lên bậc Xanh để tự đánh quái",x,yy,w);
            wrap(g,mFont.tahoma_7_white,"Gặp tinh anh, thủ lĩnh: đánh cùng",x,yy,w);
        }catch(Throwable e){}
    }

    public static int ttSel=-1; // -1 tab chinh, 0-3 slot
    static final String[] G_FULL={"Ngự Linh Hoàn","Ngự Linh Giáp","Ngự Linh Trảo","Ngự Linh Linh"};
    static final String[] G_HU={"Chỉ số tùy tùng cộng cho chủ","HP tối đa của chủ","Sát thương tùy tùng","Kinh nghiệm tùy tùng"};
    static int gearPct(int slot,int lv){
        if(slot==0)return 10+2*lv;//+8:26 +9:28 +13:36 +20:50
        if(slot==1)return 2+lv/2;//+8:6 +9:6 +13:8 +20:12
        if(slot==2)return 10+3*lv;//+8:34 +9:37 +13:49 +20:70
        return 20+5*lv;}//+8:60 +9:65 +13:85 +20:120
    static void gearInfo(mGraphics g,int slot,int x,int y,int w){
        int lv=myGear[slot];int yy=y;
        if(lv<0){
         yy=wrap(g,mFont.tahoma_7b_white,G_FULL[slot],x,yy,w);
         yy=wrap(g,mFont.tahoma_7_grey,"Chưa trang bị",x,yy,w)+3;
         yy=wrap(g,mFont.tahoma_7_blue1,G_HU[slot]+" +"+gearPct(slot,0)+"% (+0) đến +"+gearPct(slot,20)+"% (+20)",x,yy,w)+3;
         wrap(g,mFont.tahoma_7_white,"Mua và mặc ở NPC Tùy Tùng Sư (Làng Tone) → Trang bị tùy tùng",x,yy,w);return;}
        mFont c=lv>=16?mFont.tahoma_7b_red:(lv>=11?mFont.tahoma_7b_purple:(lv>=6?mFont.tahoma_7b_blue:mFont.tahoma_7b_yellow));
        yy=wrap(g,c,G_FULL[slot]+" +"+lv,x,yy,w);
        yy=wrap(g,mFont.tahoma_7_white,"Trang bị tùy tùng",x,yy,w)+3;
        yy=wrap(g,mFont.tahoma_7_green,G_HU[slot]+" +"+gearPct(slot,lv)+"%",x,yy,w)+3;
        if(lv<20)yy=wrap(g,mFont.tahoma_7_grey,"+"+(lv+1)+": "+G_HU[slot]+" +"+gearPct(slot,lv+1)+"%",x,yy,w);
        else yy=wrap(g,mFont.tahoma_7_yellow,"Đã đạt cấp tối đa +20",x,yy,w);
        yy=wrap(g,mFont.tahoma_7_grey,"Tối đa +20: "+G_HU[slot]+" +"+gearPct(slot,20)+"%",x,yy,w)+3;
        wrap(g,mFont.tahoma_7_white,"Nâng cấp / tháo ở NPC Tùy Tùng Sư → Trang bị tùy tùng (dùng Ngọc Long Vân)",x,yy,w);}
    // greedy word-wrap draw; returns next y
    static int wrap(mGraphics g,mFont f,String s,int x,int y,int w){
        try{int lh=11;String line="";int i=0;
         while(i<s.length()){int sp=s.indexOf(' ',i);if(sp<0)sp=s.length();
          String word=s.substring(i,sp);String test=line.length()==0?word:line+" "+word;
          if(f.gameAA(test)>w&&line.length()>0){f.gameAA(g,line,x,y,0);y+=lh;line=word;}
          else line=test;i=sp+1;}
         if(line.length()>0){f.gameAA(g,line,x,y,0);y+=lh;}
         return y;
        }catch(Throwable e){return y+11;}}

    public static void ttPanel(mGraphics g){
        try{
        g.gameAA(-g.gameAA(),-g.gameAB());
        int px=GameScr.popupX,py=GameScr.popupY,pw=GameScr.gameGC,ph=GameScr.gameGD;
        Paint.gameAA(px,py,pw,ph,g);g.gameAA(Paint.COLORBACKGROUND);
        GameScr.gameAA(g,"Tùy Tùng",true);GameScr.gameAB(g);
        g.gameAA(0);g.gameAD(px+2,py+31,171,ph-34);
        g.gameAA(0xCF9F38);g.gameAC(px+3,py+32,168,ph-37);
        g.gameAA(Paint.COLORBACKGROUND);g.gameAD(px+4,py+34,166,ph-39);
        Char me=Char.getMyChar();Integer mk=new Integer(me.charID);Object od=followMap.get(mk);
        if(od==null){
         mFont.tahoma_7b_white.gameAA(g,"Chưa có tùy tùng",px+88,py+60,2);
         mFont.tahoma_7_grey.gameAA(g,"Nhận miễn phí ở NPC",px+88,py+80,2);
         mFont.tahoma_7_grey.gameAA(g,"Tùy Tùng Sư (Làng Tone)",px+88,py+94,2);return;}
        int k=((Integer)od).intValue();int loai=k/10,bac=k%10;
        Object oc=capMap.get(mk);int cap=oc==null?1:((Integer)oc).intValue();
        if(loai<1||loai>6||bac<0||bac>5)return;
        Image fr=tFrame(loai,bac,(int)((System.currentTimeMillis()/160)%4));
        if(fr!=null)g.gameAA(fr,px+88,py+ph-50,33);
        // 4 gear slots: 2 columns x 2 rows
        int gx=px+140;
        int glx=px+8,gly=py+66;
        gearSlot(g,0,glx,gly);gearSlot(g,1,glx,gly+32);gearSlot(g,2,gx,gly);gearSlot(g,3,gx,gly+32);
        // touch selects a slot; touching elsewhere in the panel returns to the main view
        try{
         if(GameCanvas.isPointerJustRelease||GameCanvas.isPointerClick){int pxx=GameCanvas.px,pyy=GameCanvas.py;int nx=-2;
          int[][] gp={{glx,gly},{glx,gly+32},{gx,gly},{gx,gly+32}};
          for(int i=0;i<4;i++)if(pxx>=gp[i][0]-2&&pxx<=gp[i][0]+28&&pyy>=gp[i][1]-2&&pyy<=gp[i][1]+28)nx=i;
          if(nx>=0)ttSel=nx;
          else if(pxx>=px&&pxx<=px+175&&pyy>=py+30&&pyy<=py+ph)ttSel=-1;}
         if(ttSel>=0&&ttSel<4){int sxx=ttSel<2?glx:gx;int syy=gly+(ttSel%2)*32;
          g.gameAA(0xffff00);g.gameAC(sxx-2,syy-2,29,29);g.gameAC(sxx-1,syy-1,27,27);}
        }catch(Throwable e){}
        mFont.tahoma_7b_white.gameAA(g,TT_LOAI[loai],px+88,py+38,2);
        fBac(bac).gameAA(g,"Bậc "+TT_BAC[bac]+"  ·  Cấp "+cap,px+88,py+51,2);
        int hs=TT_HS[bac];int ci=Math.min(100,cap);
        int dmPct=myGear[0]>=0?(100+10+2*myGear[0]):100;
        int base=(3*hs*ci)/10000*dmPct/100;int avoid=(2*hs*ci)/10000*dmPct/100;
        int gemHp=myGear[1]>=0?(2+myGear[1]/2):0;
        mFont.tahoma_7_green.gameAA(g,"Tấn công +"+base+"%   HP +"+(base+gemHp)+"%",px+10,py+ph-46,0);
        mFont.tahoma_7_green.gameAA(g,"Né +"+avoid+"%   Chính xác +"+avoid+"%",px+10,py+ph-32,0);
        }catch(Throwable e){}
    }

    public static int TITLE_Y=82;
    // petCode = type*11 + stage
    static int petCode(Char ch){try{if(ch==Char.getMyChar()&&ch.arrItemBody!=null&&ch.arrItemBody.length>10){Item it=ch.arrItemBody[10];if(it!=null&&it.template!=null){short id=it.template.id;if(id>=1115&&id<=1117)return(id-1114)*11;if(id>=1118&&id<1148)return((id-1118)/10+1)*11+(id-1118)%10+1;return 0;}return 0;}Object o=petMap.get(new Integer(ch.charID));return o==null?0:((Integer)o).intValue();}catch(Throwable e){return 0;}}
    static Image[][] pImg=new Image[4][4];static boolean[][] pMiss=new boolean[4][4];
    static void petDraw(Char ch,mGraphics g){int code=petCode(ch);int t=code/11,st=code%11;if(t<1||t>3)return;int slot=st>=10?3:st>=7?2:st>=4?1:0;if(pMiss[t][slot])return;Image im=pImg[t][slot];if(im==null){im=GameCanvas.gameAC("/nsoup/p"+t+"_"+slot+".png");if(im==null){pMiss[t][slot]=true;return;}pImg[t][slot]=im;}boolean flip=ch.cdir<0;int bob=(int)(Math.sin((System.currentTimeMillis()%1800)/1800.0*6.2832)*4);int px=ch.cx+(flip?22:-22),py=ch.cy-52+bob;
        if(flip)g.gameAA(im,0,0,mGraphics.gameAA(im),mGraphics.gameAB(im),2,px,py,33);else g.gameAA(im,px,py,33);}
    static Image[] saoImg=new Image[3];static boolean saoMiss;
    static void saoDraw(mGraphics g,int star,int cx,int yTop){if(saoMiss)return;if(saoImg[1]==null){saoImg[1]=GameCanvas.gameAC("/nsoup/s1.png");saoImg[2]=GameCanvas.gameAC("/nsoup/s2.png");if(saoImg[1]==null||saoImg[2]==null){saoMiss=true;return;}}int n=Math.min(5,star);int lit=Math.max(0,star-5);int w=mGraphics.gameAA(saoImg[1])-1;int xs=cx-n*w/2,base=yTop-mGraphics.gameAB(saoImg[1]);for(int i=0;i<n;i++)g.gameAA(i<lit?saoImg[2]:saoImg[1],xs+i*w,base,0);}

    static Image[] gImg=new Image[4];static boolean[] gMiss=new boolean[4];
    static int[] myGear=new int[]{-1,-1,-1,-1};
    static final String[] G_TEN={"Hoàn","Giáp","Trảo","Linh"};
    static void gearSlot(mGraphics g,int slot,int cx,int y){
        g.gameAA(0);g.gameAD(cx,y,26,26);
        g.gameAA(myGear[slot]>=0?0xFFD700:0x707070);g.gameAC(cx,y,25,25);
        if(myGear[slot]<0){mFont.tahoma_7_grey.gameAA(g,G_TEN[slot],cx+13,y+8,2);return;}
        if(!gMiss[slot]&&gImg[slot]==null){gImg[slot]=GameCanvas.gameAC("/nsoup/g"+slot+".png");if(gImg[slot]==null)gMiss[slot]=true;}
        if(gImg[slot]!=null)g.gameAA(gImg[slot],cx+13,y+13,3);
        else mFont.tahoma_7b_white.gameAA(g,G_TEN[slot],cx+13,y+8,2);
        if(myGear[slot]>0)mFont.tahoma_7_yellow.gameAA(g,"+"+myGear[slot],cx+24,y+15,1);
    }
    static Image[][] auraImg=new Image[9][6],auraFr=new Image[9][6];static Char auraLast;
    // mountCode = type + 10*level
    public static int mountCode(Char c){
        try{
            if(c==Char.getMyChar()&&c.arrItemMounts!=null&&c.arrItemMounts.length>4){Item it=c.arrItemMounts[4];if(it==null||it.template==null)return 0;short id=it.template.id;if(id<1075||id>1080)return 0;return(id-1074)+10*Math.max(1,Math.min(13,it.upgrade));}
            Object o=mountMap.get(new Integer(c.charID));return o==null?0:((Integer)o).intValue();
        }catch(Throwable e){return 0;}}
    public static int mountOf(Char c){return mountCode(c)%10;}
    static Hashtable mountMap=new Hashtable();
    static Image[][] mImg=new Image[7][2],cImg=new Image[7][14];
    static final int[] M_LIFT={0,23,23,20,28,29,23},M_OFF={0,-10,-8,-12,-9,-8,-4};
    static Char mChar;static int mLift,mSet;
    static Image[][] rImg=new Image[7][14];
    static Image[][][] runImg=new Image[7][6][4];static boolean[][][] runMiss=new boolean[7][6][4];// [type][tier][frame]
    static int runTier(int lv){return lv>=13?5:lv>=11?4:lv>=9?3:lv>=6?2:lv>=3?1:0;}
    static Image runFrame(int t,int lv,int f){int ti=runTier(lv);if(runMiss[t][ti][f])return null;Image im=runImg[t][ti][f];if(im==null){im=GameCanvas.gameAC("/nsoup/r"+t+"_t"+ti+"_"+f+".png");if(im==null){runMiss[t][ti][f]=true;}else runImg[t][ti][f]=im;}return im;}
    static final int[][] R_LIFT={{0,0,0,0,0,0,0,0,0,0,0,0,0,0},{0,24,24,24,24,24,24,24,24,24,24,24,24,29},{0,26,26,26,26,26,26,26,26,26,26,26,26,32},{0,22,22,22,22,22,22,22,22,22,22,22,22,27},{0,27,27,27,27,27,27,27,27,27,27,27,27,33},{0,28,28,28,28,28,28,28,28,28,28,28,28,34},{0,22,22,22,22,22,22,22,22,22,22,22,22,27}};
    static final int[][] R_OFF={{0,0,0,0,0,0,0,0,0,0,0,0,0,0},{0,12,12,12,12,12,12,12,12,12,12,12,12,14},{0,8,8,8,8,8,8,8,8,8,8,8,8,9},{0,11,11,11,11,11,11,11,11,11,11,11,11,13},{0,12,12,12,12,12,12,12,12,12,12,12,12,14},{0,10,10,10,10,10,10,10,10,10,10,10,10,12},{0,10,10,10,10,10,10,10,10,10,10,10,10,12}};
    // draws the mount and lifts the char; mountEnd/aura restore cy afterwards
    static void mountDraw(Char c,mGraphics g){int code=mountCode(c);int t=code%10;if(t<=0||t>6)return;int lv=Math.max(1,Math.min(13,code/10));boolean fl=c.cdir<0;Image im=null;int bob=0;
    	if(c.statusMe==2)im=runFrame(t,lv,(int)((System.currentTimeMillis()/110)%4));
    	else if(c.statusMe==3||c.statusMe==4)im=runFrame(t,lv,3);
    	if(im==null){im=rImg[t][lv];if(im==null){im=GameCanvas.gameAC("/nsoup/r"+t+"_"+lv+".png");rImg[t][lv]=im;}if(c.statusMe==2&&(System.currentTimeMillis()/150)%2==0)bob=-1;}
    	if(im==null){int fi=fl?1:0;Image mi=mImg[t][fi];if(mi==null){mi=GameCanvas.gameAC("/nsoup/m"+t+(fi==1?"l":"")+".png");mImg[t][fi]=mi;}if(mi==null)return;
    	 g.gameAA(mi,c.cx+(fl?M_OFF[t]:-M_OFF[t]),c.cy+2+bob,33);mLift=M_LIFT[t]-bob;c.cy-=mLift;mSet=c.cy;mChar=c;return;}
    	int off=fl?-R_OFF[t][lv]:R_OFF[t][lv];if(fl)g.gameAA(im,0,0,mGraphics.gameAA(im),mGraphics.gameAB(im),2,c.cx+off,c.cy+2+bob,33);else g.gameAA(im,c.cx+off,c.cy+2+bob,33);
    	mLift=R_LIFT[t][lv]-bob;c.cy-=mLift;mSet=c.cy;mChar=c;}
    static void mountEnd(Char c){if(mChar!=null&&mChar==c){if(c.cy==mSet)c.cy+=mLift;mChar=null;}}
    static boolean auraBad=false;
    // sprites: /nsoup/t{type}_{level}_{frame}.png
    static Image[][][] tImg=new Image[7][6][4];static boolean[][][] tMiss=new boolean[7][6][4];
    static Image tFrame(int t,int lvl,int f){if(tMiss[t][lvl][f])return null;Image im=tImg[t][lvl][f];if(im==null){im=GameCanvas.gameAC("/nsoup/t"+t+"_"+lvl+"_"+f+".png");if(im==null)tMiss[t][lvl][f]=true;else tImg[t][lvl][f]=im;}return im;}
    static Hashtable followMap=new Hashtable();
    static Hashtable followPos=new Hashtable();
    // focused boss first, otherwise nearest mob (bosses preferred)
    static Mob followTarget(Char ch){try{Mob f=ch.mobFocus;if(f!=null&&f.hp>0&&f.status>1&&(f.levelBoss>0||f.isBoss)&&Math.abs(f.x-ch.cx)<260&&Math.abs(f.y-ch.cy)<140)return f;
     MyVector mv=GameScr.vMob;if(mv==null)return null;Mob best=null;int bs=Integer.MAX_VALUE;
     for(int i=0;i<mv.size();i++){Mob m=(Mob)mv.elementAt(i);if(m==null||m.hp<=0||m.status<=1)continue;
      boolean boss=m.levelBoss>0||m.isBoss;
      int dx=Math.abs(m.x-ch.cx),dy=Math.abs(m.y-ch.cy);
      if(dx>(boss?260:220)||dy>(boss?140:100))continue;
      int sc=(boss?0:100000)+dx+dy;if(sc<bs){bs=sc;best=m;}}
     return best;}catch(Throwable e){return null;}}
    static void followDraw(Char ch,mGraphics g){Object od=followMap.get(new Integer(ch.charID));if(od==null)return;int k=((Integer)od).intValue();int type=k/10,lvl=k%10;if(type<1||type>6||lvl<0||lvl>5)return;
     boolean flip=ch.cdir<0;int tx=ch.cx+(flip?54:-54),ty=ch.cy;
     Mob f=null;
     if(lvl>=1)f=followTarget(ch);
     long now=System.currentTimeMillis();if(f!=null){tx=f.x+(f.x>=ch.cx?-30:30);ty=f.y;}
     Integer ik=new Integer(ch.charID);int[] pp=(int[])followPos.get(ik);if(pp==null||Math.abs(pp[0]-tx)>400||Math.abs(pp[1]-ty)>260){pp=new int[]{tx,ty,flip?1:0};followPos.put(ik,pp);}// too far -> snap
     int dxp=tx-pp[0],dyp=ty-pp[1];int z=(f!=null)?4:5;// faster when chasing a target, at least 1px per frame
     pp[0]+=dxp/z+(dxp>0?1:dxp<0?-1:0);pp[1]+=dyp/4+(dyp>0?1:dyp<0?-1:0);
     if(f!=null)pp[2]=f.x<pp[0]?1:0;else if(dxp>3)pp[2]=0;else if(dxp<-3)pp[2]=1;else pp[2]=flip?1:0;
     boolean moving=Math.abs(dxp)>3||ch.statusMe==2;
     int fr=moving?(int)((now/120)%4):0;int atk=0;
     if(f!=null&&Math.abs(dxp)<=8){int seq=(int)(now%1200);if(seq<240){atk=seq<120?seq/12:(240-seq)/12;fr=(int)((now/80)%4);}if(pp[2]==1)atk=-atk;}
     Image im=tFrame(type,lvl,fr);if(im==null)return;int bobT=(!moving&&f==null&&(now/400)%2==0)?-1:0;
     if(pp[2]==1)g.gameAA(im,0,0,mGraphics.gameAA(im),mGraphics.gameAB(im),2,pp[0]+atk,pp[1]+2+bobT,33);else g.gameAA(im,pp[0]+atk,pp[1]+2+bobT,33);}
    public static void meRank(short[] v){try{if(v!=null&&v.length>9)for(int i=0;i<2;i++){int c=v[8+i];if(c>=30000&&c<31024){c-=30000;myGear[i*2]=(c%32)-1;myGear[i*2+1]=(c/32)-1;}}if(v!=null)rank(Char.getMyChar(),v);}catch(Throwable e){}}
    // partEff[7]: vip/pet/aura, partEff[6]: mount, partEff[5]: follower
    public static void rank(Char ch,short[] partEff){try{if(ch==null)return;Integer ik=new Integer(ch.charID);
     if(partEff!=null&&partEff.length>7&&partEff[7]>9000&&partEff[7]<11000){int c=partEff[7]-9000;if(c>=500)vipFxMap.put(ik,new Integer(c/500));else vipFxMap.remove(ik);c=c%500;if(c%10>=1&&c%10<=8)auraMap.put(ik,new Integer(c%10));else auraMap.remove(ik);if(c/10>0)petMap.put(ik,new Integer(c/10));else petMap.remove(ik);}
     else{auraMap.remove(ik);petMap.remove(ik);vipFxMap.remove(ik);}
     if(partEff!=null&&partEff.length>6&&partEff[6]>9100&&partEff[6]<9240&&(partEff[6]-9100)%10>=1&&(partEff[6]-9100)%10<=6)mountMap.put(ik,new Integer(partEff[6]-9100<10?(partEff[6]-9100+10):(partEff[6]-9100)));else mountMap.remove(ik);
     if(partEff!=null&&partEff.length>5&&partEff[5]>=20000&&partEff[5]<25000){int c=partEff[5]-20000;int bac=c/128;followMap.put(ik,new Integer((bac/6+1)*10+bac%6));capMap.put(ik,new Integer(c%128));partEff[5]=-1;}
    else if(partEff!=null&&partEff.length>5&&partEff[5]>=9310&&partEff[5]<9400){followMap.put(ik,new Integer(partEff[5]-9300));partEff[5]=-1;}
     else{followMap.remove(ik);capMap.remove(ik);}ensureTab();}catch(Throwable e){}}
    public static int tierOf(int pts){
        if(pts<17)return 0;
        if(pts>=30)return 8;
        return Math.min(7,1+(pts-17)/2);
    }
    public static int tier(Char c){
        if(c==null)return 0;
        try{
            if(c==Char.getMyChar()&&c.arrItemBody!=null&&c.arrItemBody.length>=10){
                int lo=99;for(int i=0;i<=9;i++){Item it=c.arrItemBody[i];if(it==null)return 0;if(it.upgrade<lo)lo=it.upgrade;}   // lowest upgrade of the 10 body items
                return tierOf(lo);
            }
            Object o=auraMap.get(new Integer(c.charID));return o==null?0:((Integer)o).intValue();
        }catch(Throwable e){return 0;}
    }
    // sprite aura: /nsoup/b{tier}_{f}.png (beneath), /nsoup/f{tier}_{f}.png (front)
    static Image img(Image[][] cache,String pfx,int t,int fr){Image im=cache[t][fr];if(im==null){im=GameCanvas.gameAC("/nsoup/"+pfx+t+"_"+fr+".png");cache[t][fr]=im;}return im;}
    static Image[][] vipAura=new Image[4][6],vipAuraF=new Image[4][6];static boolean vipBad=false;
    public static int vipFx(Char c){try{if(c==null)return 0;if(c==Char.getMyChar())return myVip>=9?3:myVip>=5?2:myVip>=4?1:0;Object o=vipFxMap.get(new Integer(c.charID));return o==null?0:((Integer)o).intValue();}catch(Throwable e){return 0;}}
    static void vipBack(Char c,mGraphics g){if(vipBad)return;try{int s=vipFx(c);if(s<2)return;int fr=(int)((System.currentTimeMillis()/120)%6);Image im=img(vipAura,"va",s,fr);if(im!=null)g.gameAA(im,c.cx,c.cy+10,33);}catch(Throwable e){vipBad=true;}}
    static Image[][] vipTitle=new Image[1][6];
    static void vipFront(Char c,mGraphics g){if(vipBad)return;try{int s=vipFx(c);if(s<=0)return;int fr=(int)((System.currentTimeMillis()/120)%6);if(s>=2){Image im=img(vipAuraF,"vf",s,fr);if(im!=null)g.gameAA(im,c.cx,c.cy+10,33);}Image ti=img(vipTitle,"vt",0,fr);if(ti!=null)g.gameAA(ti,c.cx,c.cy-TITLE_Y,33);}catch(Throwable e){vipBad=true;}}
    // drawn before the char body
    public static void aura(Char c,mGraphics g){
        try{vipBack(c,g);}catch(Throwable e){}
        auraLast=null;if(mChar!=null){try{if(mChar.cy==mSet)mChar.cy+=mLift;}catch(Throwable e){}mChar=null;}
        if(!auraBad){try{
        int t=tier(c);if(t>0){int fr=(int)((System.currentTimeMillis()/110)%6);Image im=img(auraImg,"b",t,fr);
          if(im!=null)g.gameAA(im,c.cx,c.cy+10,33);
          auraLast=c;}
        }catch(Throwable e){auraBad=true;}}
        try{petDraw(c,g);}catch(Throwable e){}
        try{followDraw(c,g);}catch(Throwable e){}
        try{mountDraw(c,g);}catch(Throwable e){}}
    // drawn after the char body
    public static void auraF(Char c,mGraphics g){try{mountEnd(c);}catch(Throwable e){}try{vipFront(c,g);}catch(Throwable e){}if(auraBad||c==null||auraLast!=c)return;auraLast=null;
        try{
        int t=tier(c);if(t<=0)return;int fr=(int)((System.currentTimeMillis()/110)%6);
        Image im=img(auraFr,"f",t,fr);
        if(im!=null)g.gameAA(im,c.cx,c.cy+10,33);
        }catch(Throwable e){auraBad=true;}}
    static mFont fOrange,fCyan,fPink;
    public static mFont nameFont(Item it){try{int u=it.upgrade;if(u>=26){if(fPink==null)fPink=new mFont(mFont.gameAZ,"/font/tahoma_7b_pink.png","/font/tahoma_7b",0);return fPink;}if(u>=21){if(fCyan==null)fCyan=new mFont(mFont.gameAZ,"/font/tahoma_7b_cyan.png","/font/tahoma_7b",0);return fCyan;}if(u>=16){if(fOrange==null)fOrange=new mFont(mFont.gameAZ,"/font/tahoma_7b_orange.png","/font/tahoma_7b",0);return fOrange;}}catch(Throwable e){}return mFont.tahoma_7b_red;}
    public static final int[] STONE_NEW={1049,1050,1051,1052,1053,1054,1055,1056};
    public static final long K=1000L;
    public static int lv(int id){if(id>=0&&id<12)return id;for(int i=0;i<STONE_NEW.length;i++)if(STONE_NEW[i]==id)return 12+i;return-1;}
    static final int[] FLAT={0,1,6,7,19,21,22,23,24,25,26,27,29,30,32,38,47,48,49,50,51,52,53,73,76,77,80,82,83,87,88,89,90,99,102,103,105,113,117,119,120,124,125,134,136,140,145,146};
    public static boolean flat(int e){for(int i=0;i<FLAT.length;i++)if(FLAT[i]==e)return true;return false;}
    static final String[] UNAME={"K","M","B","T","aa","ab"};
    // large number -> K/M/B/T... with up to 2 decimals
    public static String big(long v){long a=v<0?-v:v;if(a<K)return String.valueOf(v);long div=K;int u=0;while(u+1<UNAME.length&&a/div>=K){div*=K;u++;}long iv=a/div;long dd=(a%div)/(div/100);String f=(dd==0)?"":"."+(dd%10==0?String.valueOf(dd/10):(dd<10?"0":"")+dd);return(v<0?"-":"")+iv+f+UNAME[u];}
    public static StringBuffer ap1(StringBuffer s,int v){return s.append(big(v));}
    public static String num1(int g){return big(g);}
    // digits grouped by 3 with '.'
    static String dots(long v){String s=String.valueOf(v<0?-v:v);StringBuffer b=new StringBuffer();int n=s.length();for(int i=0;i<n;i++){b.append(s.charAt(i));int r=n-1-i;if(r>0&&r%3==0)b.append('.');}return(v<0?"-":"")+b.toString();}
    public static String fly(String s){try{if(s==null||s.length()==0||s.length()>11)return s;int st=(s.charAt(0)=='-'||s.charAt(0)=='+')?1:0;if(st>=s.length())return s;for(int i=st;i<s.length();i++)if(s.charAt(i)<'0'||s.charAt(i)>'9')return s;return(st==1?s.substring(0,1):"")+big(Long.parseLong(s.substring(st))*K);}catch(Throwable e){return s;}}
    public static String num(int g){return big(g*K);}public static StringBuffer ap(StringBuffer s,int g){return s.append(big(g*K));}
    static final int[] NGOC_EXP={0,200,500,1000,2000,5000,10000,20000,50000,100000,170000,270000,420000,640000,950000,1400000,2050000,3000000,4400000,6400000};
    public static String optVal(int v,ItemOption o){try{if(o!=null&&o.optionTemplate!=null){
     if(o.optionTemplate.id==104){for(int i=1;i<NGOC_EXP.length;i++)if(v<=NGOC_EXP[i])return dots(v)+" / "+dots(NGOC_EXP[i]+1)+" (lên cấp "+(i+1)+")";
      return dots(v)+" (cấp tối đa)";}
     if(flat(o.optionTemplate.id)&&o.optionTemplate.name.indexOf('%')<0)return big(v*K);if(o.optionTemplate.name.indexOf('%')<0&&o.optionTemplate.name.indexOf('/')<0)return big(v);}}catch(Throwable e){}return String.valueOf(v);}
    static final int[] SKFLAT={2,3,4,5,6,7,8,9,10,27,43,50,52,63};
    public static String skVal(int v,SkillOption o){try{
     if(o!=null&&o.optionTemplate!=null&&o.optionTemplate.name.indexOf('%')<0){for(int s:SKFLAT)if(s==o.optionTemplate.id)return big(v*K);}}catch(Throwable e){}return String.valueOf(v);}
    public static int icon(Item it){ItemTemplate t=it.template;if(t.type==34&&it.upgrade>=1&&it.upgrade<=20&&t.id>=652&&t.id<=655)return 32200+(t.id-652)*20+(it.upgrade-1);return t.iconID;}
    public static int cry(int[] a,int id){int l=lv(id);if(l>=0&&a!=null&&l<a.length)return a[l];return 0;}
    public static int pct(int a,int b){if(b==0)return 0;long r=a*100L/b;if(r>2000000000L)r=2000000000L;if(r<-2000000000L)r=-2000000000L;return(int)r;}
    static final int[] GOT={0,15000,120000,405000,990000,1875000,3240000,5145000,7680000,10935000,15000000,19500000,25350000,32955000,42841500,55693950,72402135,94122777,122359608,159067491,206787738};
    public static int[] gotNgoc(int[] a){int[] r=new int[GOT.length];System.arraycopy(GOT,0,r,0,GOT.length);return r;}
    static final int[] TLYEN={450000,742500,1225125,2021457,3335403,6170496,12032766,22260063,36729105,49584291,66938793,90367371,121995951,164694534,222337623,300155790,405210315,547033926,738495801,996969333};
    static final int BG=3413514;
    // extends a 9-level table to 20 levels
    public static int[] tl(int[] a){if(a==null||a.length!=9)return a;int[] r=new int[20];boolean gd=a[0]>1000;for(int i=0;i<20;i++)r[i]=gd?TLYEN[i]:(i<9?a[i]:Math.max(1,6-(i-8)/2));return r;}
    static int tlNeed(int i){return 3+2*(i<=12?i-9:(i<=16?i-13:i-17));}
    public static byte[] tlb(byte[] a){if(a==null||a.length!=9)return a;byte[] r=new byte[20];System.arraycopy(a,0,r,0,9);for(int i=9;i<20;i++)r[i]=(byte)tlNeed(i);return r;}
    public static String tlStone(String s,int b){return b<9?s:(b<=12?"tử tinh thạch thượng cấp":(b<=16?"tử tinh thạch siêu cấp":"tử tinh thạch thần cấp"));}
    static int tierUp(int up){return tierOf(up);}
    // blend a toward b by t/of per channel
    static int rgbMix(int a,int b,int t,int of){return(((((a>>16)&255)*(of-t)+((b>>16)&255)*t)/of)<<16)|(((((a>>8)&255)*(of-t)+((b>>8)&255)*t)/of)<<8)|(((a&255)*(of-t)+(b&255)*t)/of);}
    static int hue(int t){int h=((t%360)+360)%360,s=h%60,i=h/60;s=s*255/60;switch(i){case 0:return 0xff0000|(s<<8);case 1:return((255-s)<<16)|0xff00;case 2:return 0xff00|s;case 3:return((255-s)<<8)|0xff;case 4:return(s<<16)|0xff;default:return 0xff0000|(255-s);}}
    static final int[] SEG_COUNT={0,4,4,6,6,8,8,6,8},TRAIL={0,4,5,5,6,6,8,7,10},COL_A={0,16777215,3997560,4638975,13138175,16768060,16732190,16732415,0},COL_B={0,16777215,3997560,4638975,13138175,16768060,16762940,16732415,0},BORDER_COL={0,0,0,2652415,9846015,16760350,14423060,7864500,-1};
    static void px(mGraphics g,int c,int x,int y){g.gameAA(c);g.gameAD(x,y,1,1);}
    // point at distance t along the square's perimeter (side s)
    static int[] per(int x,int y,int s,int t){int p=((t%(4*s))+4*s)%(4*s);if(p<s)return new int[]{x+p,y};p-=s;if(p<s)return new int[]{x+s,y+p};p-=s;if(p<s)return new int[]{x+s-p,y+s};p-=s;return new int[]{x,y+s-p};}
    public static boolean slotFx(int cx,int y,int up,mGraphics g){try{
        int t=tierOf(up);if(t<=0)return false;int s=GameScr.gameBL-2,x=cx-s/2,yy=y-s/2,e=s-1;if(e<4)return false;
        int tk=GameCanvas.gameTick;
        int bc=BORDER_COL[t];if(bc!=0){int q=(tk/3)%8;if(q>4)q=8-q;g.gameAA(rgbMix(bc==-1?hue(tk*4):bc,BG,6-q,10));g.gameAD(x,yy,e+1,1);g.gameAD(x,yy+e,e+1,1);g.gameAD(x,yy,1,e+1);g.gameAD(x+e,yy,1,e+1);}
        int nS=SEG_COUNT[t],tr=TRAIL[t],per4=4*e,sp=tk/2;
        // segments running around the border, each with a fading trail
        for(int s2=0;s2<nS;s2++){int base=sp+(s2*per4)/nS;for(int j=tr;j>=0;j--){
         int col;if(t==8)col=hue(s2*45+tk*3);else col=((s2+j/3)%2==0)?COL_A[t]:COL_B[t];
         if(j>0)col=rgbMix(col,BG,j,tr+1);
         int[] p=per(x,yy,e,base-j);px(g,col,p[0],p[1]);}}
        if(t>=7){int c=(t==8)?0xffffff:0x783CFF;
         // 4 counter-rotating sparks
         for(int k=0;k<4;k++){int hd=-sp+k*per4/4+per4/8;for(int j=3;j>=0;j--){int[] p=per(x,yy,e,hd+j);px(g,j==0?c:rgbMix(c,BG,j,4),p[0],p[1]);}}
         // 2 pseudo-random twinkles inside the slot
         int sd=tk/4;
         for(int k=0;k<2;k++){int r=sd*7919+k*104729&0x7fffffff;int sx=x+3+r%Math.max(1,e-5);int sy=yy+3+r/97%Math.max(1,e-5);g.gameAA(t==8?hue(r):0xFFE6FF);g.gameAD(sx-1,sy,3,1);g.gameAD(sx,sy-1,1,3);}
        }
        if(t==4&&(tk%12)<3){int f=tk/12*31;int fx=(f&1)==0?x:x+e;int fy=yy+2+f%Math.max(1,e-8);g.gameAA(0xF0DCFF);g.gameAD(fx,fy,1,2);g.gameAD(fx+((f&2)==0?1:-1),fy+2,1,2);g.gameAD(fx,fy+4,1,2);}return true;
    }catch(Throwable e){return false;}}
    // plain integers -> K/M/B/T, anything else -> NinjaUtil.gameAA
    public static String fmt(String v){try{if(v!=null&&v.length()>0&&v.length()<19){int st=v.charAt(0)=='-'?1:0;boolean isnum=v.length()>st;for(int i=st;i<v.length()&&isnum;i++){char c=v.charAt(i);if(c<'0'||c>'9')isnum=false;}if(isnum)return big(Long.parseLong(v));}}catch(Throwable e){}return NinjaUtil.gameAA(v);}
    // NPC sprites npc73_0/71_0/74_0
    static Image[] npcImg=new Image[3];
    public static boolean npcPaint(Npc n,mGraphics g){
        try{if(n==null||n.template==null)return false;int tid=n.template.npcTemplateId;
         int v,spH,xs;if(tid==73){v=0;spH=44;xs=5;}else if(tid==71){v=1;spH=44;xs=9;}else if(tid==74){v=2;spH=46;xs=17;}else return false;
         Image im=npcImg[v];if(im==null){im=GameCanvas.gameAC(tid==73?"/nsoup/npc73_0.png":(tid==74?"/nsoup/npc74_0.png":"/nsoup/npc71_0.png"));npcImg[v]=im;}
         n.cw=24;n.ch=spH;
         if(im!=null)g.gameAA(im,n.cx+xs,n.cy+1,33);
         // name with NPC id above the sprite; focus marker when focused
         String nm=n.template.name+" ["+n.template.npcTemplateId+"]";Char me=Char.getMyChar();boolean fo=(me!=null&&me.npcFocus!=null&&me.npcFocus.equals(n));
         mFont.tahoma_7_yellow.gameAA(g,nm,n.cx,n.cy-spH-mFont.tahoma_7.gameAC()-(fo?7:3),2,mFont.tahoma_7);
         if(fo)SmallImage.gameAB(g,988,n.cx,n.cy-spH-2,0,33);
         return true;
        }catch(Throwable e){return false;}}
    static final int[] BONUS={0,0,5,10,20,30,40,55,75,95,120,150,185,230};
    static int frameCol(int lv){return lv>=13?16738876:lv>=11?11824895:lv>=9?7328511:lv>=6?4628735:lv>=3?16762955:11837560;}
    public static boolean mountPanel(GameScr s,mGraphics g){try{
        int rw=84,rh=75,rx=s.gameNX[0]+GameScr.gameBL+7,ry=s.gameNY[0]-5;
        Char ch=GameScr.currentCharViewInfo;
        if(ch==null||ch.arrItemMounts==null||ch.arrItemMounts[4]==null||ch.arrItemMounts[4].template==null)return false;
        short tp=ch.arrItemMounts[4].template.id;if(tp<1075||tp>1080)return false;
        int type=tp-1074,lv=Math.max(1,Math.min(13,ch.arrItemMounts[4].upgrade));
        g.gameAA(0x0A0F1E);g.gameAD(rx,ry,rw,rh);
        Image im=cImg[type][lv];if(im==null){im=GameCanvas.gameAC("/nsoup/c"+type+"_"+lv+".png");cImg[type][lv]=im;}
        if(im!=null)g.gameAA(im,rx+rw/2,ry+38,3);
        else mFont.tahoma_7b_yellow.gameAA(g,"+"+lv,rx+rw/2,ry+30,2);
        int ix=GameScr.gameGA+5,iy=GameScr.gameGB+112;
        String cc=(tp==1076||tp==1077)?"Tấn công":(tp==1078||tp==1079)?"Phòng thủ":"May mắn";
        mFont.tahoma_7b_white.gameAA(g,"Thẻ thú:",ix,iy,0);
        mFont c=(lv>=13)?mFont.tahoma_7b_red:(lv>=11)?mFont.tahoma_7b_purple:(lv>=6)?mFont.tahoma_7b_blue:mFont.tahoma_7b_yellow;
        c.gameAA(g,"+"+lv+" / +13",ix+70,iy,0);
        mFont.tahoma_7b_white.gameAA(g,"Nhóm:",ix,iy+15,0);
        mFont.tahoma_7b_green.gameAA(g,cc,ix+70,iy+15,0);
        mFont.tahoma_7b_white.gameAA(g,"Chỉ số thẻ:",ix,iy+30,0);
        mFont.tahoma_7b_yellow.gameAA(g,"+"+BONUS[lv]+"%",ix+70,iy+30,0);
        return true;
    }catch(Throwable e){return false;}}
    public static String ft(Item it){try{if(it!=null&&it.template!=null&&it.template.type>=29&&it.template.type<=33)return null;}catch(Throwable e){}return mResources.gameFT;}
    static final int[] GEM_ICON={2554,2553,2555,2552};// option id 109-112
    public static void gemIcon(mGraphics g,ItemOption o,int tx,int ty){try{
        if(o==null||o.optionTemplate==null)return;int id=o.optionTemplate.id;if(id<109||id>112)return;
        String s=o.gameAA();int dk=s==null?60:mFont.tahoma_7_blue1.gameAA(s);
        SmallImage.gameAB(g,GEM_ICON[id-109],tx+dk+4,ty+6,0,6);
    }catch(Throwable e){}}
    public static long myVang=-1;public static int myVip=0;
    public static boolean srv(String s){if(s!=null&&(s.startsWith("\u0001NT|")||s.startsWith("\u0001VS|")))return FarmScr.srv(s);if(s!=null&&s.length()>=5&&s.charAt(0)=='\u0001'&&s.startsWith("\u0001HUD|")){try{int a=s.indexOf('|'),b=s.indexOf('|',a+1);myVang=Long.parseLong(s.substring(a+1,b));myVip=Integer.parseInt(s.substring(b+1).trim());}catch(Throwable e){}return true;}return false;}
    public static String bagLine(String s){if(s==null||myVang<0)return s;String v="   Vàng: "+dots(myVang);int t=s.indexOf("   Ô");return t>0?s.substring(0,t)+v+s.substring(t):s+v;}
    public static void addTT(MyVector v){try{v.addElement(new Command("Tùy Tùng",1100099));}catch(Throwable e){}}
    public static boolean act(GameScr s,int id){if(id!=1100099)return false;try{
        ensureTab();
        GameScr.currentCharViewInfo=Char.getMyChar();GameScr.gameBP=6;s.gameCB();}catch(Throwable e){}return true;}
    // VIP badge /nsoup/v1..v10.png
    static Image[] vImg=new Image[11];static boolean[] vMiss=new boolean[11];
    static final int HUD_Y=44;
    public static void hud(mFont col,mGraphics g,String s,int x,int y,int al,mFont col2){try{if(s!=null&&s.indexOf(':')<0){if(myVip>=1&&myVip<=10&&!vMiss[myVip]){if(vImg[myVip]==null){vImg[myVip]=GameCanvas.gameAC("/nsoup/v"+myVip+".png");if(vImg[myVip]==null)vMiss[myVip]=true;}if(vImg[myVip]!=null)g.gameAA(vImg[myVip],x-2,y+1,0);}col.gameAA(g,s,GameCanvas.w-3,HUD_Y,1,col2);}else col.gameAA(g,s,GameCanvas.w-3,55,1,col2);}catch(Throwable e){}}
    // items 397-402: " +N" in the title becomes " (N sao)" with a color by N
    public static void tipTitle(GameScr sc,mGraphics g,mFont f,String s,int x,int y,int w){try{if(s!=null&&s.length()>6&&s.charAt(0)=='['&&s.charAt(4)==']'){int id=Integer.parseInt(s.substring(1,4));int c=s.lastIndexOf(" +");
     if(id>=397&&id<=402&&c>5){int up=Integer.parseInt(s.substring(c+2).trim());s=s.substring(0,c)+" ("+up+" sao)";
     if(up>=20){mFont[] C={mFont.tahoma_7b_red,mFont.tahoma_7b_yellow,mFont.tahoma_7b_green,mFont.tahoma_7b_blue,mFont.tahoma_7b_purple};f=C[(int)((System.currentTimeMillis()/180)%C.length)];}
     else{f=up>=16?mFont.tahoma_7b_blue:(up>=11?mFont.tahoma_7b_purple:(up>=6?mFont.tahoma_7b_red:mFont.tahoma_7b_yellow));}}}
    }catch(Throwable e){}sc.gameAA(g,f,s,x,y,w);}
    public static boolean isBK(Item it){try{return it!=null&&it.template!=null&&it.template.type==15&&it.template.id>=397&&it.template.id<=402;}catch(Throwable e){return false;}}
    static final int[] BK_C={16767050,16724821,12872959,5235711};
    // 1-5 stars per row of 5 upgrades; color by group, the 4th group cycles hue
    public static void bkStars(mGraphics g,Item it,int tx,int ty){try{int up=it.upgrade;if(up<=0)return;int t=Math.min(3,(up-1)/5),n=((up-1)%5)+1,STEP=4;
     int sx=tx+(GameScr.gameBL-(n*STEP-1))/2+1,sy=ty+GameScr.gameBL-4;
     int col=BK_C[t];if(t==3)col=hue(GameCanvas.gameTick*6);
     for(int i=0;i<n;i++){int X=sx+i*STEP;
      g.gameAA(0x1A0A00);g.gameAD(X-2,sy,5,1);g.gameAD(X,sy-2,1,5);g.gameAD(X-1,sy-1,3,3);// outline
      g.gameAA(col);g.gameAD(X-1,sy,3,1);g.gameAD(X,sy-1,1,3);
      g.gameAA(0xFFFFFF);g.gameAD(X,sy,1,1);// white center
     }
    }catch(Throwable e){}}
}
