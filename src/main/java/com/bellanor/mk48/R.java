package com.bellanor.mk48;

public final class R {

    private R() {
    }

    public static final class color {
        public static int app_color;
        public static int ic_launcher_background;

        static {
            color.app_color = 2130903042;
            color.ic_launcher_background = 2130903058;
        }

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_foreground;

        static {
            drawable.ic_launcher_foreground = 2131034135;
        }

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher;
        public static int ic_launcher_round;

        static {
            mipmap.ic_launcher = 2131296256;
            mipmap.ic_launcher_round = 2131296257;
        }

        private mipmap() {
        }
    }

    public static final class string {
        public static int admob_app_id;
        public static int app_name;
        public static int app_url;
        public static int interstitial_ad_unit_id;
        public static int rewarded_ad_unit_id;

        static {
            string.admob_app_id = 2131361792;
            string.app_name = 2131361794;
            string.app_url = 2131361795;
            string.interstitial_ad_unit_id = 2131361828;
            string.rewarded_ad_unit_id = 2131361848;
        }

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Game;

        static {
            style.Theme_Game = 2131427336;
        }

        private style() {
        }
    }
}
