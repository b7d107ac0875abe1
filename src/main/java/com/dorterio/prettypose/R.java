package com.dorterio.prettypose;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
    }
    public static final class attr {
        public static final int autoStart=0x7f010004;
        public static final int backgroundColor=0x7f010008;
        public static final int backgroundTransparent=0x7f01000a;
        public static final int goneIfFail=0x7f010002;
        public static final int refreshInterval=0x7f010001;
        public static final int resId=0x7f010000;
        public static final int showLoadingHint=0x7f010003;
        public static final int testAdType=0x7f010006;
        public static final int testMode=0x7f010005;
        public static final int textColor=0x7f010009;
        public static final int transition=0x7f010007;
    }
    public static final class color {
        public static final int background=0x7f060000;
        public static final int black=0x7f060003;
        public static final int green=0x7f060001;
        public static final int grey=0x7f060009;
        public static final int header_text=0x7f060010;
        public static final int highlight_grey=0x7f060008;
        public static final int long_blue=0x7f060006;
        public static final int red=0x7f060002;
        public static final int row_background=0x7f06000d;
        public static final int row_text=0x7f06000f;
        public static final int short_yellow=0x7f060007;
        public static final int sl_red=0x7f06000b;
        public static final int ta_yellow=0x7f06000c;
        public static final int text=0x7f06000e;
        public static final int tp_green=0x7f06000a;
        public static final int transparent=0x7f060005;
        public static final int white=0x7f060004;
    }
    public static final class drawable {
        public static final int btn_hud_zoom_in_background=0x7f020000;
        public static final int btn_hud_zoom_in_normal=0x7f020001;
        public static final int btn_hud_zoom_in_pressed=0x7f020002;
        public static final int btn_hud_zoom_out_background=0x7f020003;
        public static final int btn_hud_zoom_out_normal=0x7f020004;
        public static final int btn_hud_zoom_out_pressed=0x7f020005;
        public static final int btn_left=0x7f020006;
        public static final int btn_right=0x7f020007;
        public static final int fxgame_header=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int left=0x7f02000a;
        public static final int left_press=0x7f02000b;
        public static final int p1=0x7f02000c;
        public static final int p2=0x7f02000d;
        public static final int p3=0x7f02000e;
        public static final int p4=0x7f02000f;
        public static final int p5=0x7f020010;
        public static final int p6=0x7f020011;
        public static final int p7=0x7f020012;
        public static final int right=0x7f020013;
        public static final int right_press=0x7f020014;
        public static final int trades_tabs_background_solid=0x7f020015;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f050012;
        public static final int OfferProgressBar=0x7f050015;
        public static final int ProgressBar=0x7f050011;
        public static final int RelativeLayout01=0x7f050013;
        public static final int ad=0x7f05000c;
        public static final int adView=0x7f05001b;
        public static final int banner=0x7f050001;
        public static final int bottomPush=0x7f050009;
        public static final int btn_hud_zoom_in=0x7f05000f;
        public static final int btn_hud_zoom_out=0x7f050010;
        public static final int fade=0x7f05000a;
        public static final int flipX=0x7f050004;
        public static final int flipY=0x7f050005;
        public static final int fullscreen=0x7f050002;
        public static final int imageView=0x7f050017;
        public static final int imagelayout=0x7f05001a;
        public static final int left=0x7f05000d;
        public static final int leftPush=0x7f050006;
        public static final int menu_header=0x7f050019;
        public static final int offersWebView=0x7f050014;
        public static final int proTV=0x7f050016;
        public static final int random=0x7f050003;
        public static final int right=0x7f05000e;
        public static final int rightPush=0x7f050007;
        public static final int switcher=0x7f050018;
        public static final int text=0x7f050000;
        public static final int topPush=0x7f050008;
        public static final int webView=0x7f05000b;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int offers_web_view=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int app_ver=0x7f070002;
        public static final int name=0x7f070001;
        public static final int update_url=0x7f070003;
    }
    public static final class styleable {
        public static final int[] net_youmi_android_AdView=new int[]{R.attr.backgroundColor, R.attr.textColor, R.attr.backgroundTransparent};
        public static final int net_youmi_android_AdView_backgroundColor=0;
        public static final int net_youmi_android_AdView_backgroundTransparent=2;
        public static final int net_youmi_android_AdView_textColor=1;
    }
}
