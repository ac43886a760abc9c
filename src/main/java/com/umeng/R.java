package com.umeng;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493166;
        public static final int umeng_socialize_oauth_dialog = 2131493206;
        public static final int umeng_socialize_share = 2131493207;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231288;
        public static final int umeng_socialize_btn_bg = 2131231289;
        public static final int umeng_socialize_copy = 2131231290;
        public static final int umeng_socialize_copyurl = 2131231291;
        public static final int umeng_socialize_delete = 2131231292;
        public static final int umeng_socialize_edit_bg = 2131231293;
        public static final int umeng_socialize_menu_default = 2131231295;
        public static final int umeng_socialize_more = 2131231296;
        public static final int umeng_socialize_share_music = 2131231299;
        public static final int umeng_socialize_share_video = 2131231300;
        public static final int umeng_socialize_share_web = 2131231301;

        private drawable() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131886606;
        public static final int umeng_socialize_popup_dialog = 2131886881;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820615;
        public static final int umeng_socialize_sharetodouban = 2131821117;
        public static final int umeng_socialize_sharetolinkin = 2131821118;
        public static final int umeng_socialize_sharetorenren = 2131821119;
        public static final int umeng_socialize_sharetosina = 2131821120;
        public static final int umeng_socialize_sharetotencent = 2131821121;
        public static final int umeng_socialize_sharetotwitter = 2131821122;

        private string() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131296946;
        public static final int root = 2131296983;
        public static final int socialize_image_view = 2131297079;
        public static final int socialize_text_view = 2131297080;
        public static final int umeng_back = 2131297391;
        public static final int umeng_del = 2131297392;
        public static final int umeng_image_edge = 2131297393;
        public static final int umeng_share_btn = 2131297394;
        public static final int umeng_share_icon = 2131297395;
        public static final int umeng_socialize_follow = 2131297396;
        public static final int umeng_socialize_follow_check = 2131297397;
        public static final int umeng_socialize_share_bottom_area = 2131297398;
        public static final int umeng_socialize_share_edittext = 2131297399;
        public static final int umeng_socialize_share_titlebar = 2131297400;
        public static final int umeng_socialize_share_word_num = 2131297401;
        public static final int umeng_socialize_titlebar = 2131297402;
        public static final int umeng_title = 2131297403;
        public static final int umeng_web_title = 2131297404;
        public static final int webView = 2131297463;

        private id() {
        }
    }
}
