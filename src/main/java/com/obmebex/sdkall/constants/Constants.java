package com.obmebex.sdkall.constants;

/**
 * SDK-wide settings. debug makes Api log each request and answer; logFalg turns LogUtil on.
 */
public class Constants {

    /** The channel id (manifest com_game_channel, or the channel set by the platform info). */
    public static String channel;
    /** The platform info's yysqp setting. */
    public static String testStr;

    private static final Constants instance = new Constants();
    private boolean debug;
    private boolean logFalg = true;

    public static Constants getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setLogFalg(boolean logFalg) {
        this.logFalg = logFalg;
    }

    public boolean isLogFalg() {
        return logFalg;
    }
}
