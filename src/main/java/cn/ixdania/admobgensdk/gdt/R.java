package cn.ixdania.admobgensdk.gdt;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755043;

        private string() {
        }
    }

    public static final class drawable {
        public static final int gdt_ic_back = 2131231001;
        public static final int gdt_ic_browse = 2131231002;
        public static final int gdt_ic_download = 2131231003;
        public static final int gdt_ic_enter_fullscreen = 2131231004;
        public static final int gdt_ic_exit_fullscreen = 2131231005;
        public static final int gdt_ic_express_back_to_port = 2131231006;
        public static final int gdt_ic_express_close = 2131231007;
        public static final int gdt_ic_express_enter_fullscreen = 2131231008;
        public static final int gdt_ic_express_pause = 2131231009;
        public static final int gdt_ic_express_play = 2131231010;
        public static final int gdt_ic_express_volume_off = 2131231011;
        public static final int gdt_ic_express_volume_on = 2131231012;
        public static final int gdt_ic_native_back = 2131231013;
        public static final int gdt_ic_native_download = 2131231014;
        public static final int gdt_ic_native_volume_off = 2131231015;
        public static final int gdt_ic_native_volume_on = 2131231016;
        public static final int gdt_ic_pause = 2131231017;
        public static final int gdt_ic_play = 2131231018;
        public static final int gdt_ic_progress_thumb_normal = 2131231019;
        public static final int gdt_ic_replay = 2131231020;
        public static final int gdt_ic_seekbar_background = 2131231021;
        public static final int gdt_ic_seekbar_progress = 2131231022;
        public static final int gdt_ic_volume_off = 2131231023;
        public static final int gdt_ic_volume_on = 2131231024;

        private drawable() {
        }
    }

    public static final class xml {
        public static final int gdt_file_paths = 2131951618;

        private xml() {
        }
    }
}
