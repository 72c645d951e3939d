/*
 * Stores the application object in a static field when it is created, so getInstance returns null
 * until onCreate has run.
 */
package videoplayer.hdmxplayer.mxplayer;

import android.app.Application;

/**
 * The application, named in the manifest; getInstance() gives it to code that has no context of
 * its own.
 */
public class AppController extends Application {

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static AppController getInstance() {
        return mInstance;
    }
}
