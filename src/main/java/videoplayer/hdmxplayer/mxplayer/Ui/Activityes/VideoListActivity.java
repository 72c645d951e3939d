/*
 * Queries the media store once in onCreate, turns each row into a Video_Data and inserts an ad row
 * after every fourth video, then hands that one list to a FilesGridAdapter. The single menu item
 * flips between list and grid, which rebuilds the adapter and layout manager over the same list.
 * When a result with request code 200 arrives, the adapter is redrawn so that the last-played mark
 * follows the saved title.
 */
package videoplayer.hdmxplayer.mxplayer.Ui.Activityes;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import videoplayer.hdmxplayer.mxplayer.Model.Video_Data;
import videoplayer.hdmxplayer.mxplayer.R;
import videoplayer.hdmxplayer.mxplayer.Ui.Adapters.FilesGridAdapter;

/**
 * The launcher: lists the device's videos from the media store, with an ad row after every
 * fourth video, as a list or a 2-column grid.
 */
public class VideoListActivity extends AppCompatActivity {

    public FilesGridAdapter imagesListAdapter;
    public RecyclerView Image_recyclerview;
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final ArrayList<Video_Data> videos = new ArrayList<>();
    /**
     * False at start, so the screen opens as a list; the value is not saved with the instance
     * state, so a recreated activity returns to the list.
     */
    private boolean isGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        Image_recyclerview = findViewById(R.id.recyclerview);
        // The order matters: the loop below reads the cursor by index, so DATA is column 0 and
        // BUCKET_DISPLAY_NAME is column 7.
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        // With no selection and no sort order, every video comes back in the provider's own order,
        // and the query runs on the main thread.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        while (cursor.moveToNext()) {
            Video_Data data = new Video_Data();
            data.path = cursor.getString(0);
            data.title = cursor.getString(1);
            data.duration = cursor.getInt(2);
            data.width = cursor.getInt(3);
            data.height = cursor.getInt(4);
            data.size = String.valueOf(cursor.getLong(5));
            // DATE_MODIFIED is in seconds and Date takes milliseconds, so 1767225600 becomes
            // 1767225600000 before it is formatted in the default locale's date style.
            data.date = DateFormat.getDateInstance().format(new Date(cursor.getLong(6) * 1000));
            data.bucket_name = cursor.getString(7);
            videos.add(data);
            // getPosition is the 0-based cursor row, so an ad follows rows 3, 7, 11 and so on;
            // five videos give four videos, an ad and one more video, six items in all.
            if (cursor.getPosition() % 4 == 3) {
                Video_Data ad = new Video_Data();
                ad.viewType = 2;
                videos.add(ad);
            }
        }
        cursor.close();
        showVideos();
    }

    private void showVideos() {
        // A new adapter is built on every switch because the layout flag goes in through its
        // constructor; it wraps the same list, so ads keep the same positions in both layouts.
        imagesListAdapter = new FilesGridAdapter(this, this, videos, 0, isGrid);
        Image_recyclerview.setLayoutManager(isGrid ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        Image_recyclerview.setAdapter(imagesListAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title names the layout to switch to, so it reads Grid while the list is showing.
        menu.add(isGrid ? "List" : "Grid").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item toggles the layout, since this is the only item the menu holds.
        isGrid = !isGrid;
        showVideos();
        // This makes Android call onCreateOptionsMenu again, so the item's title follows the new
        // value of isGrid.
        invalidateOptionsMenu();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player saves the title it played, and the redraw marks it as last played.
        if (requestCode == 200) {
            // The result code is not checked, so a cancelled playback also redraws the list.
            imagesListAdapter.notifyDataSetChanged();
        }
    }
}
