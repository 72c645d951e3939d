/*
 * The constructor takes a context and keeps nothing, and the class has no other members.
 */
package videoplayer.hdmxplayer.mxplayer.Utils;

import android.content.Context;

/**
 * Helpers for a screen's context. The adapter builds one and calls none of them yet.
 */
public class Utils {

    public Utils(Context context) {
    }
}
