package com.dorrodex.catbreeds;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int appBackgroundColor=0x7f040000;
        public static final int appTextColor=0x7f040001;
    }
    public static final class drawable {
        public static final int arrowl=0x7f020000;
        public static final int arrowr=0x7f020001;
        public static final int doublearrowl=0x7f020002;
        public static final int doublearrowr=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int img01=0x7f020005;
        public static final int img02=0x7f020006;
        public static final int img03=0x7f020007;
        public static final int img04=0x7f020008;
        public static final int img05=0x7f020009;
        public static final int img06=0x7f02000a;
        public static final int img07=0x7f02000b;
        public static final int img08=0x7f02000c;
        public static final int img09=0x7f02000d;
        public static final int img10=0x7f02000e;
        public static final int img11=0x7f02000f;
        public static final int img12=0x7f020010;
        public static final int img13=0x7f020011;
        public static final int img14=0x7f020012;
        public static final int img15=0x7f020013;
        public static final int img16=0x7f020014;
        public static final int img17=0x7f020015;
        public static final int img18=0x7f020016;
        public static final int img19=0x7f020017;
        public static final int img20=0x7f020018;
        public static final int img21=0x7f020019;
        public static final int img22=0x7f02001a;
        public static final int img23=0x7f02001b;
        public static final int img24=0x7f02001c;
        public static final int img25=0x7f02001d;
        public static final int img26=0x7f02001e;
        public static final int img27=0x7f02001f;
        public static final int img28=0x7f020020;
        public static final int img29=0x7f020021;
        public static final int img30=0x7f020022;
        public static final int img31=0x7f020023;
        public static final int img32=0x7f020024;
        public static final int img33=0x7f020025;
        public static final int img34=0x7f020026;
        public static final int img35=0x7f020027;
        public static final int img36=0x7f020028;
        public static final int img37=0x7f020029;
        public static final int img38=0x7f02002a;
        public static final int img39=0x7f02002b;
        public static final int img40=0x7f02002c;
        public static final int img41=0x7f02002d;
        public static final int img42=0x7f02002e;
        public static final int img43=0x7f02002f;
        public static final int img44=0x7f020030;
        public static final int img45=0x7f020031;
        public static final int img46=0x7f020032;
        public static final int img47=0x7f020033;
        public static final int img48=0x7f020034;
        public static final int img49=0x7f020035;
        public static final int img50=0x7f020036;
        public static final int img51=0x7f020037;
        public static final int img52=0x7f020038;
        public static final int img53=0x7f020039;
        public static final int img54=0x7f02003a;
        public static final int img55=0x7f02003b;
        public static final int img56=0x7f02003c;
        public static final int img57=0x7f02003d;
        public static final int img58=0x7f02003e;
        public static final int img59=0x7f02003f;
        public static final int img60=0x7f020040;
        public static final int img61=0x7f020041;
        public static final int img62=0x7f020042;
        public static final int img63=0x7f020043;
        public static final int img64=0x7f020044;
        public static final int img65=0x7f020045;
        public static final int img66=0x7f020046;
        public static final int img67=0x7f020047;
        public static final int img68=0x7f020048;
        public static final int img69=0x7f020049;
        public static final int parrowl=0x7f02004a;
        public static final int parrowr=0x7f02004b;
        public static final int pdoublearrowl=0x7f02004c;
        public static final int pdoublearrowr=0x7f02004d;
        public static final int psavesd=0x7f02004e;
        public static final int psetwallpaper=0x7f02004f;
        public static final int savesd=0x7f020050;
        public static final int setwallpaper=0x7f020051;
        public static final int textbackground=0x7f020052;
    }
    public static final class id {
        public static final int adView=0x7f060001;
        public static final int centerEmptyText=0x7f060002;
        public static final int descriptionText=0x7f060009;
        public static final int leftArrowButton=0x7f060003;
        public static final int leftDoubleArrowButton=0x7f060004;
        public static final int mImageView=0x7f060000;
        public static final int rightArrowButton=0x7f060006;
        public static final int rightDoubleArrowButton=0x7f060005;
        public static final int saveSDButton=0x7f060008;
        public static final int setWallpButton=0x7f060007;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int admob_publisher_id=0x7f050003;
        public static final int app_name=0x7f050000;
        public static final int couldnt_rate=0x7f050005;
        public static final int couldnt_set_wallpaper=0x7f050004;
        public static final int count=0x7f050002;
        public static final int picture_saved=0x7f050006;
        public static final int picture_setwp=0x7f050007;
        public static final int title_activity_main=0x7f050001;
    }
}
