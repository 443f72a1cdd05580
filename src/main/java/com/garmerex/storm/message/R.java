package com.garmerex.storm.message;

/**
 * Resources class
 *
 */
public final class R
{
    public static final class drawable
    {
        public static final int ic_notification = 0x7F020143;
    }

    public static final class integer
    {
        public static final int google_play_services_version = 0x7F0C0003;
    }

    public static final class string
    {
        public static final int common_google_play_services_unknown_issue = 0x7F06002A;
    }
}
