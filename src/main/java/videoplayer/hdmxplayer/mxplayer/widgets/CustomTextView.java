/*
 * Only the constructor used by layout inflation exists, so the view can come from XML but cannot
 * be built with a context alone.
 */
package videoplayer.hdmxplayer.mxplayer.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text view of the video rows.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
