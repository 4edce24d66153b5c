/*
 * Shows the videos of one folder, the al_menu entry at int_position, as a grid. Each cell loads
 * the stored thumbnail with Glide, reads the duration from the video file for the time label, and
 * shows a check icon in place of the play button when selected. A tap either opens
 * VideoViewActivity with the path and thumbnail after the interstitial ad callback, or, in
 * selection mode, toggles the check. A long press turns selection mode on and checks the video.
 * statusDelete is the shared mode flag, and refreshPending makes the bind after a selection tap
 * request one more refresh.
 */
package mahi.gallery.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cynedor.mahi.cynedor.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

import mahi.gallery.Activity.VideoViewActivity;
import mahi.gallery.Advertize.LoadAds;
import mahi.gallery.Fragment.FragmentVideosInnerView;
import mahi.gallery.Model.ModelVideos;

public class VideoGridViewAdapter extends ArrayAdapter<ModelVideos> {
    Activity context;
    ArrayList<ModelVideos> al_menu = new ArrayList<>();
    boolean statusOfTheme;
    /**
     * The default of 1 is always replaced by the constructor's pos.
     */
    int int_position = 1;
    ViewHolder viewHolder;
    boolean statusDelete = false;
    FragmentVideosInnerView fragmentVideosInnerView;
    /**
     * Set by a selection tap and cleared by the next getView.
     */
    Boolean refreshPending = false;

    public VideoGridViewAdapter(Activity context, ArrayList<ModelVideos> al_menu, int pos, boolean statusOfTheme, FragmentVideosInnerView fragmentVideosInnerView, boolean statusDelete) {
        super(context, R.layout.list_video_inner_fragment, al_menu);
        this.al_menu = al_menu;
        this.statusOfTheme = statusOfTheme;
        this.context = context;
        this.int_position = pos;
        this.fragmentVideosInnerView = fragmentVideosInnerView;
        this.statusDelete = statusDelete;
    }

    private static class ViewHolder {
        TextView tv_foldern;
        ImageView iv_image;
        ImageView ivCheckImage;
        TextView tv_allvideo_time;
        ImageView iv_play_button;
    }

    @Override
    public int getCount() {

        // The item count is the chosen folder's path count, read with no guard, so int_position
        // must index al_menu.
        return al_menu.get(int_position).getAlVideoPath().size();

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type; together with getViewTypeCount this keeps recycled
        // views bound to one position.
        return position;

    }

    @Override
    public int getViewTypeCount() {

        // Matches the path count, with a floor of 1 for an empty folder.
        if (al_menu.get(int_position).getAlVideoPath().size() > 0) {
            return al_menu.get(int_position).getAlVideoPath().size();
        }


        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The layout is inflated once per view and its five subviews are cached in a holder stored
        // as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_video_inner_fragment, parent, false);
            viewHolder.tv_foldern = convertView.findViewById(R.id.tv_folder);
            viewHolder.iv_image = convertView.findViewById(R.id.iv_video_view);
            viewHolder.ivCheckImage = convertView.findViewById(R.id.checked_icon);
            viewHolder.tv_allvideo_time = (TextView) convertView.findViewById(R.id.tv_allvideo_time);
            viewHolder.iv_play_button = (ImageView) convertView.findViewById(R.id.iv_play_button);
            convertView.setTag(viewHolder);
        } else {
            // view already defined, retrieve view holder
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The folder title in the layout is not used in this grid.
        viewHolder.tv_foldern.setVisibility(View.GONE);

        // refreshPending is set after a selection tap. The next bind clears it and asks for one more
        // full refresh.
        if (refreshPending) {
            refreshPending = false;
            notifyDataSetChanged();
        }
        try {
            // Checked shows the check icon and hides the play button; unchecked does the reverse.
            // An exception here jumps to the outer catch, which skips the thumbnail and duration
            // for this bind and only clears the time text.
            if (al_menu.get(int_position).getAlVideoChecked().get(position)) {
                viewHolder.ivCheckImage.setVisibility(View.VISIBLE);
                viewHolder.iv_play_button.setVisibility(View.GONE);
            } else {
                viewHolder.ivCheckImage.setVisibility(View.GONE);
                viewHolder.iv_play_button.setVisibility(View.VISIBLE);

            }
            // The thumbnail entry is the String at the same position in the folder's bitmap list.
            Glide.with(context).load(al_menu.get(int_position).getAlVideoBitmap().get(position)).into(viewHolder.iv_image);
            String path = al_menu.get(int_position).getAlVideoPath().get(position);

            // The duration is read from the file on every bind. Missing metadata makes parseLong
            // throw, and the catch then empties the text a recycled view may still hold.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            long time_in_millisec;
            try {
                retriever.setDataSource(path);

                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                time_in_millisec = Long.parseLong(time);
            } finally {
                // release runs in finally, so the retriever is freed even when setDataSource or
                // parseLong throws.
                retriever.release();
            }

            // The duration in milliseconds is formatted by AdapterVideosFolder's shared converter
            // before it is shown.
            String duration = AdapterVideosFolder.convertMillieToHMmSs(time_in_millisec);

            viewHolder.tv_allvideo_time.setText(duration);

        } catch (Exception e) {
            viewHolder.tv_allvideo_time.setText("");
        }


        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!statusDelete) {
                    try {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                m.invoke(null);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // The path and thumbnail are read at tap time and captured by the
                        // callback, which starts the viewer after the ad.
                        String newVideoPath = al_menu.get(int_position).getAlVideoPath().get(position);
                        String newVideobitmap = al_menu.get(int_position).getAlVideoBitmap().get(position);
                        mahi.gallery.Advertize.LoadAds.showactivityInterAd(context, new LoadAds.Callback() {
                            @Override
                            public void adscallback() {
                                Intent viewImageIntent = new Intent(context, VideoViewActivity.class);
                                viewImageIntent.putExtra("videoPath", newVideoPath);
                                viewImageIntent.putExtra("videobitmap", newVideobitmap);
                                context.startActivity(viewImageIntent);

                            }
                        });

                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Log.e("Exception", ":: " + e);

                    } catch (Exception e) {
                        e.printStackTrace();

                        Log.e("SimpleException", ":: " + e);
                    }

                } else {
                    // status tells the fragment whether this tap checked (true) or unchecked
                    // (false) the video.
                    boolean status = false;
                    if (al_menu.get(int_position).getAlVideoChecked().get(position)) {
                        al_menu.get(int_position).getAlVideoChecked().set(position, false);

                        // After an uncheck, statusDelete stays true only if another video is still
                        // checked. For checks [F,F,T] the loop stops at index 2 with true; for all
                        // false it ends false and selection mode is off.
                        for (int i = 0; i < al_menu.get(int_position).getAlVideoPath().size(); i++) {
                            if (al_menu.get(int_position).getAlVideoChecked().get(i)) {
                                statusDelete = true;
                                break;
                            } else {
                                statusDelete = false;

                            }
                        }
                    } else {
                        status = true;
                        al_menu.get(int_position).getAlVideoChecked().set(position, true);
                    }

                    // The grid is refreshed before the fragment is told, and refreshPending then
                    // makes the next bind ask for one more refresh.
                    notifyDataSetChanged();
                    fragmentVideosInnerView.doDeleteImages(status, position, int_position);
                    refreshPending = true;

                }

            }
        });

        viewHolder.iv_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    // A vibrator failure is only printed, and the long press still selects the
                    // video.
                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 300 milliseconds
                    v.vibrate(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A long press always turns on selection mode and checks this video. It is
                // consumed, so the finger's release does not also tap (and uncheck) the video.
                statusDelete = true;
                al_menu.get(int_position).getAlVideoChecked().set(position, statusDelete);
                notifyDataSetChanged();

                // The fragment always receives true here, with the position and folder index of
                // the video that was pressed.
                fragmentVideosInnerView.doDeleteImagesLongClick(statusDelete, position, int_position);
                return true;
            }
        });

        return convertView;

    }


}
