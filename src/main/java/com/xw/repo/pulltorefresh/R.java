package com.xw.repo.pulltorefresh;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int anim_xw_ptr_refresh_loading = 2130771982;

        private anim() {
        }
    }

    public static final class color {
        public static final int refresh_text_color_gray = 2131099918;

        private color() {
        }
    }

    public static final class id {
        public static final int foot_xw_ptr_arrow_img = 2131296474;
        public static final int foot_xw_ptr_hint_text = 2131296475;
        public static final int foot_xw_ptr_progress_bar = 2131296476;
        public static final int head_layout = 2131296488;
        public static final int head_xw_ptr_arrow_img = 2131296489;
        public static final int head_xw_ptr_hint_text = 2131296490;
        public static final int head_xw_ptr_progress_bar = 2131296491;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_xw_ptr_load_foot = 2131427459;
        public static final int layout_xw_ptr_refresh_head = 2131427460;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int icon_xw_ptr_arrow = 2131492872;
        public static final int icon_xw_ptr_load_failed = 2131492873;
        public static final int icon_xw_ptr_load_succeeded = 2131492874;
        public static final int icon_xw_ptr_loading = 2131492875;
        public static final int icon_xw_ptr_refresh_failed = 2131492876;
        public static final int icon_xw_ptr_refresh_succeeded = 2131492877;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623968;
        public static final int xw_ptr_load_failed = 2131624201;
        public static final int xw_ptr_load_succeeded = 2131624202;
        public static final int xw_ptr_loading = 2131624203;
        public static final int xw_ptr_pull_to_refresh = 2131624204;
        public static final int xw_ptr_pull_up_to_load = 2131624205;
        public static final int xw_ptr_refresh_failed = 2131624206;
        public static final int xw_ptr_refresh_succeeded = 2131624207;
        public static final int xw_ptr_refreshing = 2131624208;
        public static final int xw_ptr_release_to_load = 2131624209;
        public static final int xw_ptr_release_to_refresh = 2131624210;

        private string() {
        }
    }
}
