/*
 * A plain record that VideoListActivity fills from one media store cursor row. It is passed to the
 * player whole, as part of a Serializable list in an intent extra, which is why it implements
 * Serializable.
 */
package videoplayer.hdmxplayer.mxplayer.Model;

import java.io.Serializable;

/**
 * One row of the video list: a video from the media store (view type 1), or an ad row (view
 * type 2) with no path.
 */
public class Video_Data implements Serializable {
    public String path;
    public String title;
    public String date;
    /** Bytes, as a decimal string. */
    public String size;
    public String bucket_name;
    /** Milliseconds. */
    public int duration;
    public int width;
    public int height;
    public int viewType = 1;

    public int getViewType() {
        return viewType;
    }
}
