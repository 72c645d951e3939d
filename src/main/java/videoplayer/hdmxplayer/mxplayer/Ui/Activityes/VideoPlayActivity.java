/*
 * Reads the whole video list and an index from the starting intent, plays that entry's path in a
 * VideoView, and saves its title under its bucket name right after playback starts. Because the
 * save happens in onCreate, the title is already stored by the time the list screen gets its
 * result and redraws.
 */
package videoplayer.hdmxplayer.mxplayer.Ui.Activityes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import java.util.ArrayList;

import videoplayer.hdmxplayer.mxplayer.Extra.preferences;
import videoplayer.hdmxplayer.mxplayer.Model.Video_Data;
import videoplayer.hdmxplayer.mxplayer.R;

/**
 * Plays the video at "position" of the list in "Data", and saves its title under its bucket name
 * as the folder's last played.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ArrayList<Video_Data> videos = (ArrayList<Video_Data>) getIntent().getSerializableExtra("Data");
        // An intent with no position extra plays the first entry.
        Video_Data video = videos.get(getIntent().getIntExtra("position", 0));
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(video.path);
        videoView.start();
        preferences.setSettings(this, video.bucket_name, video.title);
    }
}
