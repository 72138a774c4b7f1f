/*
 * Shared constants: the channel list URL, the preference file and key names that GridChannel uses
 * for its ad schedule, and the screen size fields.
 */
package ru.selreren.livetv;

public class Util {

    public static final String URLChannel = "http://streams-app.example/andr/json.php";

    public static final String APP_PREFERENCES = "ad_settings";
    public static final String APP_PREFERENCES_FIRS_START = "first_start";
    public static final String APP_PREFERENCES_LAST_TIME_START = "last_time_start";
    public static final String APP_PREFERENCES_AD_TODAY_ISSHOWING = "ad_today_is_showing";


    /**
     * WIDTH must be assigned before channel cells bind, since logo size is derived from it.
     */
    public static int WIDTH;
    public static int HEIGHT;

}
