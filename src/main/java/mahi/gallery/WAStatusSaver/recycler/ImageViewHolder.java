/*
 * Holds one image cell's views for a RecyclerView, looking up the picture and its check-mark view
 * once at creation so each rebind reuses them.
 */
package mahi.gallery.WAStatusSaver.recycler;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cynedor.mahi.cynedor.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageView imageViewCheck;

    public ImageViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.imageView_wa_image);
        imageViewCheck = view.findViewById(R.id.imageView_wa_checked);
    }
}
