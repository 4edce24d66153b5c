/*
 * Lists video folders by name, each row showing a thumbnail path from bitmapList and a live count
 * of videos read from MediaStore. bucketNames and bitmapList are parallel lists indexed by row
 * position, and bucketNames alone sets the row count. getView queries MediaStore for that folder
 * on every bind, then counts the distinct paths whose files still exist on disk.
 * convertMillieToHMmSs is a standalone formatter for durations in milliseconds.
 */
package mahi.gallery.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mahi.gallery.Model.ModelVideos;

public class AdapterVideosFolder extends ArrayAdapter<ModelVideos> {


    ArrayList<ModelVideos> al_menu = new ArrayList<ModelVideos>();

    Context context;
    int int_position;
    public List<String> bucketNames, bitmapList;


    ViewHolder viewHolder;

    boolean statusTheme;


    public AdapterVideosFolder(Context a, List<String> names, List<String> bmp, ArrayList<ModelVideos> al_menu, boolean statusTheme, int position) {
        // The layout id is passed to super but no list is, so the row count comes only from the
        // getCount override.
        super(a, R.layout.list_videos);
        this.al_menu = al_menu;
        this.statusTheme = statusTheme;
        this.int_position = position;
        this.context = a;
        this.bucketNames = names;
        this.bitmapList = bmp;

    }

    @Override
    public int getCount() {
        // bitmapList is read at the same positions, so it needs at least as many entries as
        // bucketNames.
        return this.bucketNames.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Every position gets its own view type, so a recycled view only ever returns to the same
     * position. An empty list still reports 1, because a ListView needs at least one view type.
     */
    @Override
    public int getViewTypeCount() {

        if (bucketNames.size() > 0) {
            return this.bucketNames.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }


    /**
     * Only DATA, the file path, is read, and it serves both as the existence check and as the key
     * for removing duplicates.
     */
    private final String[] projection2 = {

            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA

    };

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // viewHolder is a field that each call overwrites, so it is valid only for the duration of
        // that call.
        if (view == null) {
            bucketNames.get(position);
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_videos, parent, false);

            viewHolder.tv_foldern = (TextView) view.findViewById(R.id.tv_folder);
            viewHolder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            viewHolder.iv_image2 = (ImageView) view.findViewById(R.id.iv_image2);
            viewHolder.photosFolderCard1 = (CardView) view.findViewById(R.id.photos_folder_card1);
            viewHolder.rlSelect = (RelativeLayout) view.findViewById(R.id.rl_select);
            viewHolder.play_btn_one = (ImageView) view.findViewById(R.id.play_btn_one);
            viewHolder.tv_one = (TextView) view.findViewById(R.id.tv_one);
            viewHolder.tv_foldersize = (TextView) view.findViewById(R.id.tv_foldersize);
            viewHolder.view = view.findViewById(R.id.view_line);
            viewHolder.iv_right_arrow = (ImageView) view.findViewById(R.id.iv_right_arrow);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (statusTheme) {


            viewHolder.tv_foldern.setTextColor(Color.parseColor("#000000"));
            viewHolder.tv_foldersize.setTextColor(Color.parseColor("#000000"));
            viewHolder.view.setBackgroundColor(Color.parseColor("#ADADAD"));
            // Both themes clear the arrow's background resource, so only the colours differ
            // between them.
            viewHolder.iv_right_arrow.setBackgroundResource(0);

        } else {
            viewHolder.tv_foldern.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.tv_foldersize.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.view.setBackgroundColor(Color.parseColor("#525252"));
            viewHolder.iv_right_arrow.setBackgroundResource(0);
        }


        viewHolder.tv_foldern.setText(bucketNames.get(position));
        viewHolder.rlSelect.bringChildToFront(view);
        Glide.with(context).load("file://" + bitmapList.get(position)).into(viewHolder.iv_image);
        viewHolder.photosFolderCard1.setVisibility(View.VISIBLE);
        viewHolder.play_btn_one.setVisibility(View.VISIBLE);
        viewHolder.tv_one.setVisibility(View.VISIBLE);

        // Matches on the folder's display name, so two folders with the same name share one count,
        // and rows are sorted by date added.
        Cursor videocursorcount = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection2, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " =?", new String[]{bucketNames.get(position)}, MediaStore.Images.Media.DATE_ADDED);

        int countvideo = videocursorcount.getCount();
        ArrayList<String> duplicate = new ArrayList<>(countvideo);
        ArrayList<String> videocountcheck = new ArrayList<>();

        // Walks the cursor from its last row back to its first. A folder with no rows skips the
        // loop and shows 0.
        if (videocursorcount.moveToLast()) {
            do {
                String path = videocursorcount.getString(videocursorcount.getColumnIndex(projection2[1]));
                File file = new File(path);

                // Entries whose file no longer exists are dropped and a path already seen is
                // counted once, so 3 rows with one missing file and one repeated path give 1.
                if (file.exists() && !videocountcheck.contains(path)) {
                    duplicate.add(path);
                    videocountcheck.add(path);
                }

            } while (videocursorcount.moveToPrevious());
        }
        videocursorcount.close();
        // The count is the size of videocountcheck, which holds the same paths as duplicate.
        String totalcountvideo = String.valueOf(videocountcheck.size());


        viewHolder.tv_foldersize.setText(totalcountvideo);


        return view;
    }

    /**
     * For 3,725,000 ms: 3725 s gives 5 seconds, 62 % 60 = 2 minutes and 1 hour, so "01:02:05". For
     * 90,000 ms it gives "01:30". Hours wrap at 24, so 25 hours shows as 01.
     */
    public static String convertMillieToHMmSs(long millis) {
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / 1000) / 60 % 60;
        long hour = ((millis / 1000) / 60) / 60 % 24;

        if (hour > 0)
            return String.format("%02d:%02d:%02d", hour, minutes, seconds);
        else
            return String.format("%02d:%02d", minutes, seconds);
    }


    private static class ViewHolder {

        ImageView iv_image, iv_right_arrow;

        ImageView iv_image2, play_btn_one, iv_image4;

        TextView tv_foldern, tv_one, tv_foldersize;
        CardView photosFolderCard1, photosFolderCard2;
        RelativeLayout rlSelect;
        View view;
    }
}
