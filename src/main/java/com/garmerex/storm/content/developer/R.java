package com.garmerex.storm.content.developer;

public final class R {
    public static final class drawable {
        public static final int ic_developer_mode_white_24dp = 0x7f020133;
        public static final int ic_exit_to_app_white_24dp = 0x7f020137;
    }

    public static final class id {
        public static final int password = 0x7f0b008d;
        public static final int username = 0x7f0b008c;
    }

    public static final class layout {
        public static final int developer_login_view = 0x7f03002a;
    }

    public static final class xml {
        public static final int developer_preferences = 0x7f050000;
    }
}
