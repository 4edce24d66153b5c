/*
 * Holds one video cell's views for a RecyclerView: the thumbnail, a check-mark view and a
 * play-icon view, each found once at creation so rebinding skips repeated lookups.
 */
package mahi.gallery.WAStatusSaver.recycler;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cynedor.mahi.cynedor.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageView imageViewCheck;

    public ImageView imageViewPlay;

    public VideoViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.imageView_wa_image);
        imageViewCheck = view.findViewById(R.id.imageView_wa_checked);
        imageViewPlay = view.findViewById(R.id.imageView_wa_play);
    }
}
