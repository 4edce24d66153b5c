/*
 * Shows status files as image or video tiles, chosen by file extension, and marks checked ones
 * with an overlay. The status and checked lists belong to the caller and are read on every bind.
 * So the caller changes them and then notifies this adapter. Click and long-click listeners are
 * attached once per holder and report the holder's current position to the RecyclerClick_Listener.
 */
package mahi.gallery.WAStatusSaver.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of status tiles: an image tile or a video tile per file, with the check overlay shown for
 * files in the checked list. Taps are passed to the listener with the tile's position.
 */
public class WAStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    private Context context;
    private ArrayList<File> statusList;
    private ArrayList<File> checkedList;
    private RecyclerClick_Listener listener;

    public WAStatusAdapter(Context context, ArrayList<File> statusList, ArrayList<File> checkedList,
                           RecyclerClick_Listener listener) {
        this.context = context;
        this.statusList = statusList;
        this.checkedList = checkedList;
        this.listener = listener;
    }

    /**
     * Only the .mp4 extension, in any case, counts as video. The activity uses the same test to
     * filter files and to decide how to open them.
     */
    public static boolean isVideo(File file) {
        return file.getName().toLowerCase().endsWith(".mp4");
    }

    @Override
    public int getItemViewType(int position) {
        // This decides which holder onCreateViewHolder builds for the position.
        return isVideo(statusList.get(position)) ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final RecyclerView.ViewHolder holder;
        if (viewType == TYPE_VIDEO) {
            holder = new VideoViewHolder(inflater.inflate(R.layout.item_wa_status_video, parent, false));
        } else {
            holder = new ImageViewHolder(inflater.inflate(R.layout.item_wa_status_image, parent, false));
        }
        // The listener is attached once, when the holder is created. getAdapterPosition is read at
        // tap time, so the position stays right after the holder is rebound to another file.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onLongClick(view, holder.getAdapterPosition());
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        File file = statusList.get(position);
        // Visibility is set on every bind, in both directions. A recycled holder would otherwise
        // keep the overlay of the file it showed before.
        int checkVisibility = checkedList.contains(file) ? View.VISIBLE : View.GONE;
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // Glide takes the thumbnail from a frame of the local video file.
            Glide.with(context).load(file).into(videoHolder.imageView);
            videoHolder.imageViewCheck.setVisibility(checkVisibility);
        } else {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            Glide.with(context).load(file).into(imageHolder.imageView);
            imageHolder.imageViewCheck.setVisibility(checkVisibility);
        }
    }

    @Override
    public int getItemCount() {
        // This counts the shared list, so the grid follows it after each notify call.
        return statusList.size();
    }
}
