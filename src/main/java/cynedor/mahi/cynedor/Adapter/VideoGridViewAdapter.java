/*
 * Shows the videos of one folder, the entry at int_position of al_menu, as grid cells. Each cell
 * uses a bitmap already stored in the model rather than decoding the file. A tap either hands the
 * file to an external player through ACTION_VIEW or, in selection mode, toggles the cell's checked
 * flag. A long press turns selection mode on and checks the cell. Both paths change the model's
 * checked list, redraw, and report the change to FragmentVideosInnerView. The thumbnail and
 * duration helpers at the end are not called by getView.
 */
package cynedor.mahi.cynedor.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cynedor.mahi.cynedor.Fragment.FragmentVideosInnerView;
import cynedor.mahi.cynedor.Model.ModelVideos;
import cynedor.mahi.cynedor.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class VideoGridViewAdapter extends ArrayAdapter<ModelVideos> {

    ArrayList<ModelVideos> al_menu = new ArrayList<>();
    boolean statusDelete = false;
    Context context;
    int int_position;
    ViewHolder viewHolder;
    boolean statusOfTheme;
    FragmentVideosInnerView fragmentVideosInnerView;


    @Override
    public int getCount() {
        // Counts the video paths of the chosen folder. Unlike GridViewAdapter, errors are not
        // caught here.
        return al_menu.get(int_position).getAlVideoPath().size();
    }

    @Override
    public int getViewTypeCount() {

        // An empty folder returns 1 view type, like GridViewAdapter, since the framework does not
        // accept 0.
        return al_menu.get(int_position).getAlVideoPath().size() > 0 ? al_menu.get(int_position).getAlVideoPath().size() : 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so a recycled cell view is only reused for the same
        // position.
        return position;
    }

    /**
     * statusFromVideo seeds statusDelete, so the grid can start in selection mode. int_position
     * must index a folder in al_menu.
     */
    public VideoGridViewAdapter(Context context, ArrayList<ModelVideos> al_menu, int int_position, boolean statusOfTheme, FragmentVideosInnerView fragmentVideosInnerView, boolean statusFromVideo) {

        super(context, R.layout.list_video_inner_fragment, al_menu);
        this.al_menu = al_menu;
        this.statusOfTheme = statusOfTheme;
        this.context = context;
        this.int_position = int_position;
        this.fragmentVideosInnerView = fragmentVideosInnerView;
        this.statusDelete = statusFromVideo;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_video_inner_fragment, parent, false);
            viewHolder.tv_foldern = (TextView) convertView.findViewById(R.id.tv_folder);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_video_view);
            viewHolder.ivCheckImage = (ImageView) convertView.findViewById(R.id.checked_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Video cells do not use the folder label of the shared layout.
        viewHolder.tv_foldern.setVisibility(View.GONE);
        // The checked list must have an entry for every path index. A missing entry is not caught
        // here and ends getView with an exception.
        if (al_menu.get(int_position).getAlVideoChecked().get(position)) {
            viewHolder.ivCheckImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivCheckImage.setVisibility(View.GONE);
        }

        // The bitmap list is read with the same position as the path list, so the two lists must
        // stay parallel.
        viewHolder.iv_image.setImageBitmap(al_menu.get(int_position).getAlVideoBitmap().get(position));

        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Outside selection mode, a tap plays the video in another app.
                if (!statusDelete) {

                    try {
                        // Allow passing file:// URIs to other apps on API 24+
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                m.invoke(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        String newVideoPath = al_menu.get(int_position).getAlVideoPath().get(position);

                        Log.e("newVideoPath", "" + newVideoPath);
                        Log.e("urim", "" + Uri.fromFile(new File(newVideoPath)));

                        Uri uri = Uri.fromFile(new File(newVideoPath));

                        Log.e("uriwithfile", "" + uri);


                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setDataAndType(uri, "video/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Log.e("Exception", ":: " + ex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("SimpleException", ":: " + e);
                    }

                } else {

                    // In selection mode, the tap toggles the checked flag, and status keeps the
                    // new value for the fragment callback.
                    boolean status;
                    if (al_menu.get(int_position).getAlVideoChecked().get(position)) {
                        al_menu.get(int_position).getAlVideoChecked().set(position, false);
                        status = false;

                        // Stay in delete mode while any video is still checked
                        for (int k = 0; k < al_menu.get(int_position).getAlVideoPath().size(); k++) {
                            // Example: after unchecking index 2 with flags [false, false, false],
                            // every pass sets statusDelete false, so selection mode ends. Any true
                            // flag keeps it on and stops the loop.
                            if (al_menu.get(int_position).getAlVideoChecked().get(k)) {
                                statusDelete = true;
                                break;
                            } else {
                                statusDelete = false;
                            }
                        }

                    } else {
                        al_menu.get(int_position).getAlVideoChecked().set(position, true);
                        status = true;
                    }
                    notifyDataSetChanged();
                    // Reports the new state, the cell index and the folder index to the video
                    // fragment.
                    fragmentVideosInnerView.doDeleteImages(status, position, int_position);

                }
            }
        });

        // The vibration has its own try block, so a vibrator failure still lets the cell be
        // checked and selection mode turn on.
        viewHolder.iv_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                statusDelete = true;
                al_menu.get(int_position).getAlVideoChecked().set(position, statusDelete);
                notifyDataSetChanged();


                // Tells the fragment that selection began on this cell of this folder.
                fragmentVideosInnerView.doDeleteImagesLongClick(statusDelete, position, int_position);

                // Consuming the long press stops the click listener from firing afterwards and
                // unchecking the cell.
                return true;
            }
        });


        return convertView;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    private static class ViewHolder {
        TextView tv_foldern;
        ImageView iv_image, ivCheckImage;

    }

    /**
     * Builds a small MICRO_KIND frame for the video at path. ThumbnailUtils returns null when it
     * cannot decode a frame.
     */
    public Bitmap createVideoThumbNail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
    }

    /**
     * Reads the duration metadata, in milliseconds, of the video file at path.
     */
    public int getTimeOfVideo(String path) {
        File file = new File(path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The retriever is given a file URI built from the path, with the adapter's context.
            retriever.setDataSource(context, Uri.fromFile(file));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // The cast applies to the long before the division, so a duration of 9001 ms gives
            // 9001 / 2 = 4500. This throws if the duration metadata is missing; the retriever is
            // released either way.
            return (int) Long.parseLong(time) / 2;
        } finally {
            retriever.release();
        }
    }

}
