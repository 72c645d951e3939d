/*
 * Thin wrappers over the default SharedPreferences. Each getter reads an int or a string under the
 * caller's key and falls back to its own default when the key is absent. setSettings writes a
 * string with apply, which updates the in-memory values at once and writes to disk in the
 * background, so a read made right after it in the same process already sees the new value.
 */
package videoplayer.hdmxplayer.mxplayer.Extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the display settings from the default SharedPreferences under the key given. The
 * defaults show the thumbnail, length, resolution and size, and strip the file extension.
 */
public class preferences {

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getThumbnail(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static int getLength(Context context, String key) {
        return get(context).getInt(key, 1);
    }

    public static int getFileExtention(Context context, String key) {
        return get(context).getInt(key, 1);
    }

    public static int getResolution(Context context, String key) {
        return get(context).getInt(key, 3);
    }

    public static int getSize(Context context, String key) {
        return get(context).getInt(key, 5);
    }

    /**
     * The title last played in a folder, saved under the folder's bucket name; "" when none.
     */
    public static String getSettings(Context context, String key) {
        return get(context).getString(key, "");
    }

    /**
     * VideoPlayActivity calls this with the bucket name as the key and the full display name as
     * the value; apply returns nothing, so there is no result to check.
     */
    public static void setSettings(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
