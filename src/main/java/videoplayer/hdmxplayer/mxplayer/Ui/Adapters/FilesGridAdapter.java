/*
 * Shows a list of Video_Data records in a RecyclerView, inflating either a video row or a
 * native-ad row according to each record's own view type. For video rows, onBindViewHolder reads
 * several display preferences to decide which parts to show: thumbnail, duration, name with or
 * without extension, resolution, size and highlight colours. It also switches between grid and
 * list arrangement from the isGrid flag. Tapping a row passes the whole list and the tapped
 * position through the owning VideoListActivity to VideoPlayActivity, and the overflow menu shows
 * properties, shares the file, or deletes its MediaStore entry and its list element. A
 * SparseBooleanArray keyed by adapter position records multi-selection, which sets each row's
 * background on the next rebind.
 */
package videoplayer.hdmxplayer.mxplayer.Ui.Adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import videoplayer.hdmxplayer.mxplayer.AppController;
import videoplayer.hdmxplayer.mxplayer.Extra.preferences;
import videoplayer.hdmxplayer.mxplayer.Model.Video_Data;
import videoplayer.hdmxplayer.mxplayer.R;
import videoplayer.hdmxplayer.mxplayer.Ui.Activityes.MainActivity;
import videoplayer.hdmxplayer.mxplayer.Ui.Activityes.VideoListActivity;
import videoplayer.hdmxplayer.mxplayer.Ui.Activityes.VideoPlayActivity;
import videoplayer.hdmxplayer.mxplayer.Utils.Utils;
import videoplayer.hdmxplayer.mxplayer.widgets.CustomTextView;

/**
 * Holders are typed as the base ViewHolder because one adapter serves two layouts; each branch of
 * onBindViewHolder casts to the concrete holder it expects.
 */
public class FilesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, preference lookups, colours and Glide; the owning activity is kept
     * separately in activity for dialogs, popups and starting activities.
     */
    private final Context mContext;
    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same elements;
     * deleting a row removes it from the caller's list too, and addAll only rebinds after the
     * caller has changed the list.
     */
    private final ArrayList<Video_Data> filesData;
    /**
     * Owning screen; row clicks shut down its scheduler and start playback through it, and
     * deletion notifies its imagesListAdapter and removes a child from its Image_recyclerview.
     */
    VideoListActivity activity;
    /**
     * Set only when the context passed in is a MainActivity; otherwise it stays null.
     */
    private MainActivity mainActivity;
    private final Utils utils;
    /**
     * View type values come from Video_Data.getViewType; onCreateViewHolder switches on
     * VIEW_TYPE_ADVERTIZE and VIEW_TYPE_ITEM, and only the values 1 and 2 produce a holder.
     */
    public final int VIEW_TYPE_ITEM = 1;
    public final int VIEW_TYPE_HEADER = 2;
    public final int VIEW_TYPE_ADVERTIZE = 2;
    /**
     * Sent to the player as the "group" extra, converted to a string; it stays 0 when built with
     * the three-argument constructor.
     */
    int group_pos = 0;
    /**
     * Holds only true entries, because selectView deletes a key instead of storing false, so its
     * size equals the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * False unless the five-argument constructor is used, so the other constructors always give
     * list layout.
     */
    boolean isGrid;

    /**
     * filesData must be non-null here because the log line calls size() on it, even though
     * getItemCount tolerates null.
     */
    public FilesGridAdapter(VideoListActivity activity, Context mContext, ArrayList<Video_Data> filesData) {
        this.mContext = mContext;
        this.filesData = filesData;
        this.activity = activity;
        Log.e("TAG", "FilesGridAdapter: " + filesData.size());
        if (mContext instanceof MainActivity) {
            mainActivity = (MainActivity) mContext;
        }
        utils = new Utils(mContext);
        mSelectedItemsIds = new SparseBooleanArray();
        // Stable ids rely on getItemId, which returns each row's identity hash.
        setHasStableIds(true);
    }

    /**
     * Same setup as the first constructor, with the group index that row clicks forward to the
     * player.
     */
    public FilesGridAdapter(VideoListActivity activity, Context mContext, ArrayList<Video_Data> filesData, int group_pos) {
        this.mContext = mContext;
        this.filesData = filesData;
        this.group_pos = group_pos;
        this.activity = activity;
        Log.e("TAG", "FilesGridAdapter: " + filesData.size());
        if (mContext instanceof MainActivity) {
            mainActivity = (MainActivity) mContext;
        }
        utils = new Utils(mContext);
        mSelectedItemsIds = new SparseBooleanArray();
        setHasStableIds(true);
    }

    /**
     * Same setup as the other constructors, adding isGrid, which chooses the compact grid
     * arrangement in onBindViewHolder.
     */
    public FilesGridAdapter(VideoListActivity activity, Context mContext, ArrayList<Video_Data> filesData, int group_pos, boolean isGrid) {
        this.mContext = mContext;
        this.filesData = filesData;
        this.group_pos = group_pos;
        this.activity = activity;
        this.isGrid = isGrid;
        Log.e("TAG", "FilesGridAdapter: " + filesData.size());
        if (mContext instanceof MainActivity) {
            mainActivity = (MainActivity) mContext;
        }
        utils = new Utils(mContext);
        mSelectedItemsIds = new SparseBooleanArray();
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        // View type 2 gets the ad layout and view type 1 the video row; for any other value
        // viewHolder stays null.
        switch (viewType) {
            case VIEW_TYPE_ADVERTIZE:
                View v2 = inflater.inflate(R.layout.adslayout, parent, false);
                viewHolder = new ViewHolderAdMob(v2, mContext);
                break;
            case VIEW_TYPE_ITEM:
                View v = inflater.inflate(R.layout.row_video_item, parent, false);
                viewHolder = new DataViewHolder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * Only video rows are bound here; ad holders fall into the empty default branch, so their ad
     * is loaded once when the holder is created and not on each rebind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Video_Data data = filesData.get(position);
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:

                final DataViewHolder Dataholder = (DataViewHolder) holder;
                // A preference value of 0 enables Glide thumbnails; any other value shows only the
                // placeholder image.
                if (preferences.getThumbnail(mContext, "thumbnail") == 0) {
                    Dataholder.thumbnail.setVisibility(View.VISIBLE);
                    Dataholder.default_image.setVisibility(View.GONE);
                    try {
                        // Reverses the two lines above so the placeholder shows while Glide loads;
                        // the listener swaps them back once loading finishes.
                        Dataholder.default_image.setVisibility(View.VISIBLE);
                        Dataholder.thumbnail.setVisibility(View.GONE);
                        Uri uri = Uri.fromFile(new File(data.path));
                        Glide.with(mContext)
                                .load(uri)
                                .centerCrop()
                                .error(R.color.black)
                                .listener(new RequestListener<Uri, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        Dataholder.default_image.setVisibility(View.GONE);
                                        Dataholder.thumbnail.setVisibility(View.VISIBLE);
                                        // Returning false lets Glide go on with its normal
                                        // handling and set the error or loaded drawable into the
                                        // target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        Dataholder.default_image.setVisibility(View.GONE);
                                        Dataholder.thumbnail.setVisibility(View.VISIBLE);
                                        return false;
                                    }
                                }).crossFade()
                                .into(Dataholder.thumbnail);
                    } catch (Exception ignored) {
                    }
                } else {
                    Dataholder.thumbnail.setVisibility(View.GONE);
                    Dataholder.default_image.setVisibility(View.VISIBLE);
                }
                // Duration text is shown only when this preference equals 1, and is formatted by
                // getDuration from milliseconds.
                if (preferences.getLength(mContext, "length") == 1) {
                    Dataholder.duration.setVisibility(View.VISIBLE);
                    Dataholder.duration.setText(getDuration(filesData.get(position).duration));
                } else {
                    Dataholder.duration.setVisibility(View.GONE);
                }
                try {
                    // A value of 2 keeps the extension; otherwise the text after the last dot is
                    // cut off. All of this is inside one try, so an exception here also skips the
                    // layout and detail steps that follow.
                    if (preferences.getFileExtention(mContext, "file_extention") == 2) {
                        String name = filesData.get(position).title;
                        if (name.startsWith(".")) {
                            // replaceFirst takes a regular expression, where "." matches any
                            // character; since the name starts with a dot, only that first dot is
                            // removed, e.g. ".clip.mp4" becomes "clip.mp4".
                            name = name.replaceFirst(".", "");
                        }
                        Dataholder.video_name.setText(name);
                    } else {
                        String name = filesData.get(position).title;
                        // The test needs a dot after the first character, so "a.b.mp4" becomes
                        // "a.b" and ".hidden" is left unchanged.
                        if (name.indexOf(".") > 0)
                            name = name.substring(0, name.lastIndexOf("."));
                        Dataholder.video_name.setText(name);

                    }
                    // Grid cells hide the detail block and place the name block under the
                    // thumbnail on a single ellipsized line; list rows keep the XML layout and
                    // fill in the details.
                    if (isGrid) {
                        Dataholder.layout2.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // New params start without rules, and an anchor of 0 leaves RIGHT_OF and
                        // END_OF unset, so only the BELOW rule takes effect.
                        params.addRule(RelativeLayout.RIGHT_OF, 0);
                        params.addRule(RelativeLayout.END_OF, 0);
                        params.addRule(RelativeLayout.BELOW, R.id.thumbnail);
                        Dataholder.layout1.setLayoutParams(params);
                        Dataholder.video_name.setMaxLines(1);
                        Dataholder.video_name.setEllipsize(TextUtils.TruncateAt.END);

                    } else {
                        // Resolution appears only when the preference equals 3, size only when its
                        // preference equals 5, and the date is always set in list mode.
                        if (preferences.getResolution(mContext, "resolution") == 3) {
                            Dataholder.resolution.setVisibility(View.VISIBLE);
                            Dataholder.resolution.setText(filesData.get(position).width + "x" + filesData.get(position).height);
                        } else {
                            Dataholder.resolution.setVisibility(View.GONE);
                        }
                        Dataholder.date.setText(filesData.get(position).date);
                        if (preferences.getSize(mContext, "size") == 5) {
                            Dataholder.size.setVisibility(View.VISIBLE);
                            // size is kept as a string of bytes; a value that does not parse
                            // throws, and the surrounding catch then skips the highlight colours
                            // for this row.
                            Dataholder.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                        } else {
                            Dataholder.size.setVisibility(View.GONE);
                        }
                        // The row is drawn in the accent colour when the value stored under its
                        // bucket name equals its title; otherwise the default colours are
                        // restored, which recycled holders need.
                        if (preferences.getSettings(mContext, filesData.get(position).bucket_name).equals(filesData.get(position).title)) {
                            Dataholder.duration.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            Dataholder.video_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            Dataholder.size.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            Dataholder.date.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            Dataholder.location.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            Dataholder.resolution.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        } else {
                            Dataholder.duration.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                            Dataholder.video_name.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                            Dataholder.size.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                            Dataholder.date.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                            Dataholder.location.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                            Dataholder.resolution.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                        }
                    }
                } catch (Exception e) {
                }
                // The listener captures the position given at bind time; after a deletion,
                // notifyItemRangeChanged rebinds the later rows so their listeners get the shifted
                // positions.
                Dataholder.mainlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("TAG", "onClick: " + position + " >> " + filesData.get(position).getViewType());
                        Bundle bundle = new Bundle();
                        // The whole list goes in the intent together with the index, so the player
                        // can step through the other videos of the same list.
                        bundle.putSerializable("Data", filesData);
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("position", position);
                        // The activity's scheduler is shut down before the player starts; an
                        // activity whose scheduler field is null would throw here.
                        activity.scheduler.shutdown();
                        intent.putExtra("group", String.valueOf(group_pos));
                        intent.putExtra("type", "folder");
                        intent.putExtras(bundle);
                        // Started for a result with request code 200, so the activity's result
                        // handling can recognise the return from playback.
                        activity.startActivityForResult(intent, 200);
                    }
                });
                // A selected row gets the selected drawable and any other row a white background,
                // so selection state is redrawn on each rebind.
                Boolean checked = mSelectedItemsIds.get(position);
                if (checked != null) {
                    if (checked) {
                        Dataholder.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);

                    } else {
                        Dataholder.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    }

                }
                // Each tap builds a new popup from R.menu.option; the three handled items are
                // properties, share and delete, and every click is reported as consumed.
                Dataholder.more_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupMenu popup = new PopupMenu(activity, view);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.option, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {

                                    // Collects the same fields the row shows, formatting length
                                    // and size with getDuration and humanReadableByteCount before
                                    // filling the dialog.
                                    case R.id.id_properties:
                                        final String imagelocation = filesData.get(position).path;
                                        final String name = filesData.get(position).title;
                                        final String length = getDuration(filesData.get(position).duration);
                                        String resolv = filesData.get(position).width + "x" + filesData.get(position).height;
                                        String date = filesData.get(position).date;
                                        String size =  humanReadableByteCount(Long.parseLong(filesData.get(position).size));
                                        // The custom view is inflated when the dialog is built, so
                                        // findViewById works before show().
                                        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                                                .customView(R.layout.selectitem_detail, true)
                                                .positiveText("Ok")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                    }
                                                })
                                                .build();
                                        TextView file_name = (TextView) dialog.findViewById(R.id.file_name);
                                        TextView path_name = (TextView) dialog.findViewById(R.id.path_name);
                                        TextView size_value = (TextView) dialog.findViewById(R.id.size_value);
                                        TextView create_date = (TextView) dialog.findViewById(R.id.create_date);
                                        TextView reso_value = (TextView) dialog.findViewById(R.id.reso_value);
                                        TextView len_value = (TextView) dialog.findViewById(R.id.len_value);
                                        file_name.setText(name);
                                        path_name.setText(imagelocation);
                                        size_value.setText(size);
                                        create_date.setText(date);
                                        reso_value.setText(resolv);
                                        len_value.setText(length);
                                        dialog.show();
                                        break;
                                    case R.id.id_share:
                                        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                        share.setType("video/*");
                                        ArrayList<Uri> imageUriArray = new ArrayList<>();
                                        String imagePath = filesData.get(position).path;
                                        Log.e("path", imagePath);
                                        Uri uri = Uri.fromFile(new File(imagePath));
                                        imageUriArray.add(uri);
                                        Log.e("usi path", String.valueOf(uri));
                                        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                                        activity.startActivity(Intent.createChooser(share, "share Video!"));
                                        break;
                                    // Asks for confirmation first; "No" just cancels, and nothing
                                    // is changed until "Yes" is pressed.
                                    case R.id.id_delete:
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                        // set title
                                        alertDialogBuilder.setTitle(" Delete ");
                                        // set dialog message
                                        alertDialogBuilder
                                                .setMessage("Are you sure?")
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {
                                                            // The MediaStore entry is removed only when the path
                                                            // names an existing regular file; the list element
                                                            // is removed either way.
                                                            File mOutPutFile = new File(filesData.get(position).path);
                                                            if (mOutPutFile.exists() && mOutPutFile.isFile()) {
                                                                deleteSongFromMediaStore(filesData.get(position).path);
                                                            }
                                                            activity.imagesListAdapter.notifyDataSetChanged();
                                                            // Removes the element from the shared list, then
                                                            // takes the row's view out of the RecyclerView and
                                                            // sends removal and range-change notifications so
                                                            // later rows rebind with their new positions.
                                                            filesData.remove(position);
                                                            activity.Image_recyclerview.removeView(activity.Image_recyclerview.getLayoutManager().findViewByPosition(position));
                                                            activity.imagesListAdapter.notifyItemRemoved(position);
                                                            activity.imagesListAdapter.notifyItemRangeChanged(position, filesData.size());
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                })
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        // create alert dialog
                                        AlertDialog alertDialog = alertDialogBuilder.create();

                                        // show it
                                        alertDialog.show();
                                        break;
                                }
                                return true;
                            }
                        });

                        popup.show();
                    }
                });
                break;
            default:
        }

    }

    /**
     * Replaces the array rather than clearing it, so a reference from getSelectedIds taken earlier
     * keeps its old entries; then every row is rebound.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Deselecting deletes the key, so the array never holds false entries; every change rebinds
     * the whole list.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    /**
     * get returns false for an absent key, so toggling an unselected position selects it, and
     * toggling a selected one removes it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array, keyed by adapter position, not a copy.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Breaks milliseconds into hours, minutes and seconds with integer division, e.g. 3725000
     * gives 1, 2, 5 and "1:02:05", while 65000 gives "01:05" because hours are 0. The format uses
     * the default locale.
     */
    public static String getDuration(int milliseconds) {
        int seconds = milliseconds / 1000 % 60;
        int minutes = milliseconds / 1000 / 60 % 60;
        int hours = milliseconds / 1000 / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        String time = "";
        if (hours > 0) {
            time = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else if (seconds == -1) {
            time = mFormatter.format("").toString();
        } else {
            time = mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
        return time;
    }

    /**
     * Reads the duration by opening the file with MediaPlayer and releasing it at once; any
     * failure, including a null player, leaves the default "0:00".
     */
    private String getVideoLength(String filePath) {
        String s = "0:00";
        try {
            MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(filePath));
            int duration = mp.getDuration();
            mp.release();
            // Whole minutes followed by the remaining seconds, e.g. 125000 ms gives 2 minutes and
            // 125 - 120 = 5 seconds, formatted as "2:05 " with a trailing space.
            s = String.format("%s:%s ",

                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    DigitPad(TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        } catch (Exception e) {
        }

        return s;
    }

    /**
     * Prefixes a zero only when the decimal text is one character, so 5 gives "05", 12 stays "12"
     * and -5 stays "-5".
     */
    public String DigitPad(long myNumber) {
        String mNumber = String.valueOf(myNumber);
        if (mNumber.length() < 2) {
            mNumber = "0" + mNumber;
        }
        return mNumber;
    }

    /**
     * Ids follow the row's object, not its position, so a row keeps its id when a row before it is
     * removed or inserted.
     */
    @Override
    public long getItemId(int i) {
        return System.identityHashCode(filesData.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, though the constructors already call size() on it.
        return filesData == null ? 0 : filesData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored record decides its layout, so ad rows and video rows share the same list and
        // positions.
        return filesData.get(position).getViewType();
    }

    /**
     * Returns "item" whatever the position.
     */
    private String getViewType(int pos) {
        return "item";
    }

    /**
     * Adds nothing itself; it rebinds every row after the caller has changed the shared list.
     */
    public void addAll() {
        notifyDataSetChanged();
    }

    /**
     * Divides by 1024 per step and picks the largest unit whose value is strictly above 1, with
     * one decimal in the default locale, e.g. 1536 gives "1.5 KB" and 5368709120 gives "5.0 GB".
     */
    public String humanReadableByteCount(long bytes) {
        double b = bytes * 1.0;
        double k = (bytes / 1024.0);
        double m = ((bytes / 1024.0) / 1024.0);
        double g = (((bytes / 1024.0) / 1024.0) / 1024.0);
        double t = ((((bytes / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        DecimalFormat dec = new DecimalFormat("0.0");

        String hrSize;

        // Because the tests use > 1, exactly 1024 bytes gives k = 1.0, falls through, and prints
        // "1024.0 B".
        if (t > 1) {
            hrSize = dec.format(t).concat(" TB");
        } else if (g > 1) {
            hrSize = dec.format(g).concat(" GB");
        } else if (m > 1) {
            hrSize = dec.format(m).concat(" MB");
        } else if (k > 1) {
            hrSize = dec.format(k).concat(" KB");
        } else {
            hrSize = dec.format(b).concat(" B");
        }
        return hrSize;
    }

    /**
     * Passes the path to deleteFiles, which removes matching MediaStore rows through the content
     * resolver.
     */
    public void deleteSongFromMediaStore(String path) {
        File ff = new File(path);
        deleteFiles(ff);
    }

    /**
     * Matches MediaStore rows by their DATA column, first with the canonical path and then, if
     * nothing was deleted, with the absolute path.
     */
    public void deleteFiles(File hfile) {
        final File file = hfile;
        // Uses the application context from AppController rather than mContext, so the resolver
        // does not depend on the row's activity.
        final Context context = AppController.getInstance().getApplicationContext();
        final ContentResolver resolver = context.getContentResolver();
        String canonicalPath;
        try {
            // Canonical resolution can fail with an I/O error, so the absolute path serves as the
            // fallback key.
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        // Deletes from the external Files table where the DATA column equals the path; the result
        // is the number of rows removed.
        final int result = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // The second attempt runs only when nothing matched and the two paths differ, for example
        // when the file was reached through a symbolic link.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Looks up every child view once per inflated row so binding does not search the tree again;
     * the fields are package-visible or private because only this adapter reads them.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        CustomTextView duration;
        private final RelativeLayout selection_bg;
        RelativeLayout layout1;
        private final FrameLayout mainlayout;
        RoundedImageView thumbnail;
        private final LinearLayout layout2;
        ImageView default_image;
        ImageView more_option;
        CustomTextView video_name;
        CustomTextView size;
        CustomTextView date;
        CustomTextView location;
        CustomTextView resolution;

        public DataViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            // Several fields use different view ids, e.g. duration reads R.id._time, thumbnail
            // R.id.video_img and more_option R.id.id_more.
            duration = itemLayoutView.findViewById(R.id._time);
            selection_bg = itemLayoutView.findViewById(R.id.selection_bg);
            mainlayout = itemLayoutView.findViewById(R.id.mainlayout);
            layout2 = itemLayoutView.findViewById(R.id.linearLayout2);
            layout1 = itemLayoutView.findViewById(R.id.layout1);
            thumbnail = itemLayoutView.findViewById(R.id.video_img);
            default_image = itemLayoutView.findViewById(R.id.default_img);
            more_option = itemLayoutView.findViewById(R.id.id_more);
            video_name = itemLayoutView.findViewById(R.id.video_name);
            size = itemLayoutView.findViewById(R.id.size);
            date = itemLayoutView.findViewById(R.id.date);
            location = itemLayoutView.findViewById(R.id.location);
            resolution = itemLayoutView.findViewById(R.id.resolution);
        }
    }

    /**
     * Builds its ad view in code and adds it to the nativeframe container of the ad layout.
     */
    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public FrameLayout frameLayout;
        public AdView mAdView;
        NativeExpressAdView nativeExpressAdView;


        Random random = new Random();

        public ViewHolderAdMob(View view, Context context) {
            super(view);
            frameLayout = view.findViewById(R.id.nativeframe);
            try {
                // Everything from creating the view to loading the ad is in one try, so any
                // failure leaves the frame empty instead of stopping inflation.
                nativeExpressAdView = new NativeExpressAdView(context);
                nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.add_id_small_native));
                // Full width with a fixed height of 100 density-independent pixels, taking the ad
                // unit id from a string resource.
                nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
                frameLayout.addView(nativeExpressAdView);
                AdRequest request = new AdRequest.Builder().build();
                // The request is sent as the holder is created, so each newly created ad holder
                // makes one request and recycled holders keep their loaded ad.
                nativeExpressAdView.loadAd(request);
            } catch (Exception e) {
            }
        }
    }
}
