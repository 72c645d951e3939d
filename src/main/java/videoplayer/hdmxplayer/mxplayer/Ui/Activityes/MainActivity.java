package videoplayer.hdmxplayer.mxplayer.Ui.Activityes;

import android.support.v7.app.AppCompatActivity;

/**
 * A screen that may host the video list; the adapter only checks its context against it.
 */
public class MainActivity extends AppCompatActivity {
}
