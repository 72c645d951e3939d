package videoplayer.hdmxplayer.mxplayer.Ui.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.providers.media.MediaProvider;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import videoplayer.hdmxplayer.mxplayer.Extra.preferences;
import videoplayer.hdmxplayer.mxplayer.Model.Video_Data;
import videoplayer.hdmxplayer.mxplayer.R;
import videoplayer.hdmxplayer.mxplayer.Ui.Activityes.VideoListActivity;
import videoplayer.hdmxplayer.mxplayer.Ui.Activityes.VideoPlayActivity;

/**
 * The tall screen keeps all six rows laid out at once, because findViewHolderForAdapterPosition
 * gives null for a row that is not attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FilesGridAdapterTest {

    /**
     * The titles cover the extension rule: a plain name, a name with two dots, and a name that
     * begins with its only dot. Five titles also produce exactly one ad row, after the fourth.
     */
    private static final String[] TITLES = {"Holiday.mp4", "clip.final.mkv", ".hidden", "d.mp4", "e.mp4"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> paths = new ArrayList<>();
    private VideoListActivity activity;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        for (String title : TITLES) {
            // Each path names a real file in a temporary folder, so the path exists on disk.
            String path = folder.newFile(title).getPath();
            paths.add(path);
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("_display_name", title);
            // 3725000 ms is 1 h 2 min 5 s, which the rows are expected to show as 1:02:05.
            values.put("duration", 3725000);
            values.put("width", 1920);
            values.put("height", 1080);
            // 734003200 bytes is 700 × 1024 × 1024, so the rows are expected to show 700.0 MB.
            values.put("_size", 734003200);
            // Seconds since the epoch; the assertions multiply it by 1000 before formatting it as
            // a date.
            values.put("date_modified", 1767225600);
            // All five share one bucket, so a single title saved under Movies can mark any of
            // them.
            values.put("bucket_display_name", "Movies");
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    private void start() {
        // setup takes the activity through create, start and resume and makes its window visible,
        // so the RecyclerView gets laid out.
        activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // Runs work posted to the main looper, such as layout passes, before a test reads the view
        // holders.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast fails on the ad row, so this must not be called for position 4.
     */
    private FilesGridAdapter.DataViewHolder row(int position) {
        return (FilesGridAdapter.DataViewHolder) activity.Image_recyclerview.findViewHolderForAdapterPosition(position);
    }

    private int background(int position) {
        // Assumes the background of selection_bg is a ColorDrawable, so that its colour can be
        // compared.
        return ((ColorDrawable) row(position).itemView.findViewById(R.id.selection_bg).getBackground()).getColor();
    }

    /**
     * Finds the first view showing the text and climbs to the nearest clickable ancestor, or to a
     * direct child of a ListView. Menu and dialog items are list rows whose clicks go through the
     * ListView's performItemClick rather than through the row itself.
     */
    private void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!(view.getParent() instanceof ListView) && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof ListView) {
            ListView list = (ListView) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        idle();
    }

    private void chooseFromRowMenu(int position, String item) {
        row(position).more_option.performClick();
        idle();
        // After idle the row's popup is the newest window, so the search starts from the last
        // window root.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        tap(windows.get(windows.size() - 1), item);
    }

    private int count(String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                null, "_data=?", new String[]{path}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void rowsShowEachVideoUnderTheDefaultPreferences() throws Exception {
        start();
        // Five videos plus the ad row after the fourth make 6 items.
        assertEquals(6, activity.imagesListAdapter.getItemCount());
        FilesGridAdapter.DataViewHolder row = row(0);
        // Under the default file_extention value of 1, the text after the last dot is dropped
        // unless that dot comes first: Holiday.mp4 gives Holiday, clip.final.mkv gives clip.final,
        // and .hidden stays as it is.
        assertEquals("Holiday", row.video_name.getText().toString());
        assertEquals("clip.final", row(1).video_name.getText().toString());
        assertEquals(".hidden", row(2).video_name.getText().toString());
        assertEquals("1:02:05", row.duration.getText().toString());
        assertEquals("1920x1080", row.resolution.getText().toString());
        assertEquals("700.0 MB", row.size.getText().toString());
        assertEquals(DateFormat.getDateInstance().format(new Date(1767225600000L)), row.date.getText().toString());
        // The thumbnail loads asynchronously, so the loop polls up to 100 times at 50 ms, about
        // five seconds, before it asserts.
        for (int i = 0; i < 100 && row.thumbnail.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.VISIBLE, row.thumbnail.getVisibility());
        assertEquals(View.GONE, row.default_image.getVisibility());
    }

    @Test
    public void rowsFollowChangedPreferences() {
        // commit writes synchronously, so the values are in place before start binds the rows.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("file_extention", 2)
                .putInt("thumbnail", 1).putInt("length", 0).putInt("resolution", 0).putInt("size", 0).commit();
        start();
        // With file_extention 2 the full name is kept, yet .hidden loses its leading dot.
        assertEquals("clip.final.mkv", row(1).video_name.getText().toString());
        assertEquals("hidden", row(2).video_name.getText().toString());
        FilesGridAdapter.DataViewHolder row = row(0);
        // thumbnail 1 swaps the picture for the default image, and 0 for length, resolution and
        // size hides each of those fields.
        assertEquals(View.GONE, row.thumbnail.getVisibility());
        assertEquals(View.VISIBLE, row.default_image.getVisibility());
        assertEquals(View.GONE, row.duration.getVisibility());
        assertEquals(View.GONE, row.resolution.getVisibility());
        assertEquals(View.GONE, row.size.getVisibility());
    }

    @Test
    public void lastPlayedRowIsInTheAccentColour() {
        // The saved title has to equal the full display name, extension included, for a row to
        // match it.
        preferences.setSettings(context, "Movies", "clip.final.mkv");
        start();
        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        assertEquals(accent, row(1).video_name.getCurrentTextColor());
        assertEquals(accent, row(1).date.getCurrentTextColor());
        // Another video in the same bucket keeps the normal black text.
        assertEquals(ContextCompat.getColor(context, R.color.black), row(0).video_name.getCurrentTextColor());
    }

    @Test
    public void optionsMenuSwitchesToGridAndBack() {
        start();
        // tap finds the action bar item by its title, which reads Grid while the list is showing.
        tap(activity.getWindow().getDecorView(), "Grid");
        assertEquals(2, ((GridLayoutManager) activity.Image_recyclerview.getLayoutManager()).getSpanCount());
        FilesGridAdapter.DataViewHolder row = row(0);
        assertEquals("Holiday", row.video_name.getText().toString());
        // In a grid cell the detail block is hidden and layout1 moves below the thumbnail.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.linearLayout2).getVisibility());
        assertEquals(R.id.thumbnail, ((RelativeLayout.LayoutParams) row.layout1.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
        tap(activity.getWindow().getDecorView(), "List");
        // The negation is needed because GridLayoutManager is a subclass of LinearLayoutManager.
        assertTrue(activity.Image_recyclerview.getLayoutManager() instanceof LinearLayoutManager
                && !(activity.Image_recyclerview.getLayoutManager() instanceof GridLayoutManager));
        assertEquals(View.VISIBLE, row(0).itemView.findViewById(R.id.linearLayout2).getVisibility());
    }

    @Test
    public void adRowHoldsTheNativeAdView() {
        start();
        // Position 4 is the ad row that follows the fourth video.
        RecyclerView.ViewHolder holder = activity.Image_recyclerview.findViewHolderForAdapterPosition(4);
        NativeExpressAdView ad = ((FilesGridAdapter.ViewHolderAdMob) holder).nativeExpressAdView;
        assertEquals(context.getString(R.string.add_id_small_native), ad.getAdUnitId());
        // isShown is true only when the view and all of its ancestors are visible and attached to
        // a window.
        assertTrue(ad.isShown());
    }

    @Test
    public void tapPlaysTheVideoAndMarksItAsLastPlayed() {
        start();
        row(0).itemView.performClick();
        // The adapter starts the player for a result, so that call can be answered later with
        // receiveResult.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals("0", intent.getStringExtra("group"));
        assertEquals("folder", intent.getStringExtra("type"));
        // The whole list goes to the player, ad row included, so position indexes that list.
        assertEquals(6, ((ArrayList<?>) intent.getSerializableExtra("Data")).size());
        // Tapping a video also shuts down the activity's scheduler.
        assertTrue(activity.scheduler.isShutdown());

        // The player is built from the same intent the adapter sent, as Android would deliver it.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(paths.get(0), shadowOf(video).getVideoPath());
        // The title is stored with its extension under the bucket name, which is the form the list
        // compares against.
        assertEquals("Holiday.mp4", preferences.getSettings(context, "Movies"));

        // receiveResult answers with the request code the adapter used, and onActivityResult
        // ignores the result code, so even a cancelled playback redraws the list.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(ContextCompat.getColor(context, R.color.colorAccent), row(0).video_name.getCurrentTextColor());
    }

    @Test
    public void propertiesShowTheRowsValues() {
        start();
        // Properties is an item in the row's popup menu; the dialog repeats the row's formatting
        // of size, date, resolution and length.
        chooseFromRowMenu(0, "Properties");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Holiday.mp4", ((TextView) dialog.findViewById(R.id.file_name)).getText().toString());
        assertEquals(paths.get(0), ((TextView) dialog.findViewById(R.id.path_name)).getText().toString());
        assertEquals("700.0 MB", ((TextView) dialog.findViewById(R.id.size_value)).getText().toString());
        assertEquals(DateFormat.getDateInstance().format(new Date(1767225600000L)),
                ((TextView) dialog.findViewById(R.id.create_date)).getText().toString());
        assertEquals("1920x1080", ((TextView) dialog.findViewById(R.id.reso_value)).getText().toString());
        assertEquals("1:02:05", ((TextView) dialog.findViewById(R.id.len_value)).getText().toString());
    }

    @Test
    public void shareOffersTheFilesUri() {
        start();
        chooseFromRowMenu(1, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share uses SEND_MULTIPLE even for one file, so the Uri sits in an EXTRA_STREAM list.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("video/*", share.getType());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A file Uri built from the path is expected, not a content Uri.
        assertEquals(Uri.fromFile(new File(paths.get(1))), streams.get(0));
    }

    @Test
    public void deleteYesRemovesTheEntryAndTheRowAndNoKeepsThem() {
        start();
        // The negative answer comes first: after it, both the entry and the row must still be
        // there.
        chooseFromRowMenu(0, "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, count(paths.get(0)));
        assertEquals(6, activity.imagesListAdapter.getItemCount());

        chooseFromRowMenu(0, "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Yes removes only the tapped file's entry, by path, and the other files stay.
        assertEquals(0, count(paths.get(0)));
        assertEquals(1, count(paths.get(1)));
        // Only the video row goes and the ad row stays, so 6 becomes 5, and the next video moves
        // up to position 0.
        assertEquals(5, activity.imagesListAdapter.getItemCount());
        assertEquals("clip.final", row(0).video_name.getText().toString());
    }

    @Test
    public void selectionDrawsSelectedRowsAndCounts() {
        start();
        FilesGridAdapter adapter = activity.imagesListAdapter;
        // Position 1 is selected directly, 2 is toggled on, and 3 is toggled on and then off, so
        // two selections remain: positions 1 and 2.
        adapter.selectView(1, true);
        adapter.toggleSelection(2);
        adapter.toggleSelection(3);
        adapter.toggleSelection(3);
        idle();
        assertEquals(2, adapter.getSelectedCount());
        // The selected ids are keyed by adapter position.
        assertTrue(adapter.getSelectedIds().get(2));
        // This comparison assumes bg_video_selected is a ColorDrawable.
        int selected = ((ColorDrawable) context.getDrawable(R.drawable.bg_video_selected)).getColor();
        assertEquals(selected, background(1));
        // An unselected row draws a white background.
        assertEquals(ContextCompat.getColor(context, R.color.white), background(3));
        // removeSelection clears every selection and redraws, so row 1 goes back to white.
        adapter.removeSelection();
        idle();
        assertEquals(0, adapter.getSelectedCount());
        assertEquals(ContextCompat.getColor(context, R.color.white), background(1));
    }

    @Test
    public void durationAndSizeRules() {
        // An hour or more gives h:mm:ss with the hour unpadded, as 3725000 gives 1:02:05; under an
        // hour, 65000 ms gives zero-padded mm:ss, 01:05.
        assertEquals("1:02:05", FilesGridAdapter.getDuration(3725000));
        assertEquals("01:05", FilesGridAdapter.getDuration(65000));
        // A null first argument and an empty list are enough here, because only the byte formatter
        // is used; getDuration is static and needs no adapter.
        FilesGridAdapter adapter = new FilesGridAdapter(null, context, new ArrayList<Video_Data>());
        // The unit steps up only above 1024, so an exact power of 1024 stays in the lower unit:
        // 1024 is 1024.0 B, 1536 is 1.5 KB, 1024×1024 is 1024.0 KB, 2<<30 (2147483648) is 2.0 GB
        // and 2<<40 is 2.0 TB.
        assertEquals("1024.0 B", adapter.humanReadableByteCount(1024));
        assertEquals("1.5 KB", adapter.humanReadableByteCount(1536));
        assertEquals("1024.0 KB", adapter.humanReadableByteCount(1024 * 1024));
        assertEquals("2.0 GB", adapter.humanReadableByteCount(2L << 30));
        assertEquals("2.0 TB", adapter.humanReadableByteCount(2L << 40));
    }
}
