/*
 * Shows the images of one folder, the entry at int_position in al_menu, as grid cells that Glide
 * loads from local file paths, each with a check icon for selection. A tap either opens
 * ImageViewActivity with the cell and folder indexes or, in selection mode, toggles the cell's
 * checked flag. A long press turns selection mode on and checks the cell. Both listeners change
 * the model's checked list, redraw with notifyDataSetChanged and report the change to
 * FragmentInnerView. statusDelete is the selection-mode flag: the constructor seeds it and the
 * listeners change it.
 */
package cynedor.mahi.cynedor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cynedor.mahi.cynedor.Activity.ImageViewActivity;
import cynedor.mahi.cynedor.Fragment.FragmentInnerView;
import cynedor.mahi.cynedor.Model.ModelImages;
import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<ModelImages> {

    ArrayList<ModelImages> al_menu = new ArrayList<>();
    boolean statusDelete = false;
    Context context;
    int int_position;
    ViewHolder viewHolder;
    FragmentInnerView fragmentInnerView;

    boolean statusTheme;


    @Override
    public int getCount() {
        try {
            // Counts the image paths of the chosen folder. Any exception, such as an out-of-range
            // int_position or a null path list, gives 0, so the grid shows no cells instead of
            // failing.
            return al_menu.get(int_position).getAl_imagepath().size() > 0 ? al_menu.get(int_position).getAl_imagepath().size() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        try {
            // Gives one view type per cell, with a minimum of 1 for an empty folder. Together with
            // getItemViewType returning the position, the list only hands back a recycled view for
            // the same position it was built for.
            return al_menu.get(int_position).getAl_imagepath().size() > 0 ? al_menu.get(int_position).getAl_imagepath().size() : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * int_position picks which folder of al_menu is shown. statusFromImage seeds statusDelete, so
     * the grid can be created already in selection mode.
     */
    public GridViewAdapter(Context context, ArrayList<ModelImages> al_menu, int int_position, boolean statusTheme, FragmentInnerView fragmentInnerView, boolean statusFromImage) {

        // The base class receives the whole folder list, but the overridden getCount decides how
        // many cells appear.
        super(context, R.layout.list_inner_fragment, al_menu);
        this.al_menu = al_menu;
        this.context = context;
        this.fragmentInnerView = fragmentInnerView;

        this.int_position = int_position;
        this.statusTheme = statusTheme;
        this.statusDelete = statusFromImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell view is inflated only when there is none to reuse. Its child views are looked
        // up once and kept in the tag for later calls.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_inner_fragment, parent, false);
            viewHolder.tv_foldern = (TextView) convertView.findViewById(R.id.tv_folder);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.ivCheckImage = (ImageView) convertView.findViewById(R.id.checked_icon);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The shared layout has a folder label, which image cells do not use.
        viewHolder.tv_foldern.setVisibility(View.GONE);

        try {
            // The checked list is indexed like the path list. If it has no entry for this
            // position, the catch hides the icon.
            if (al_menu.get(int_position).getAl_image_checked().get(position)) {
                viewHolder.ivCheckImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCheckImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GridView", " :: " + e);
            try {
                viewHolder.ivCheckImage.setVisibility(View.GONE);
            } catch (Exception e1) {
                e1.printStackTrace();
                Log.e("GridView", " :: " + e);
            }
        }


        try {
            Glide.with(context)
                    .load("file://" + al_menu.get(int_position).getAl_imagepath().get(position))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.iv_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    // Outside selection mode, a tap opens the viewer. The tapped index is passed
                    // under "value" and the folder index under "int_position".
                    if (!statusDelete) {

                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("value", position);
                        bundle1.putInt("int_position", int_position);
                        Intent intent1 = new Intent(context, ImageViewActivity.class);
                        intent1.putExtras(bundle1);
                        context.startActivity(intent1);
                    } else {

                        // status holds the cell's new checked state for the fragment callback.
                        boolean status;
                        if (al_menu.get(int_position).getAl_image_checked().get(position)) {
                            al_menu.get(int_position).getAl_image_checked().set(position, false);
                            status = false;

                            // Stay in delete mode while any image is still checked
                            for (int k = 0; k < al_menu.get(int_position).getAl_imagepath().size(); k++) {
                                // Example: after unchecking index 0 with flags [false, true,
                                // false], k=0 sets statusDelete false, then k=1 sets it true and
                                // breaks. With all flags false, it ends false, so the next tap
                                // opens the viewer.
                                if (al_menu.get(int_position).getAl_image_checked().get(k)) {
                                    statusDelete = true;
                                    break;
                                } else {
                                    statusDelete = false;
                                }
                            }

                        } else {
                            al_menu.get(int_position).getAl_image_checked().set(position, true);
                            status = true;
                        }
                        // Redraws every cell so the check icons match the changed flags.
                        notifyDataSetChanged();

                        // Tells the fragment the new state, the cell index and the folder index so
                        // it can track the selection.
                        fragmentInnerView.doDeleteImages(status, position, int_position);

                    }
                } catch (Exception e) {

                }

            }
        });

        // A long press always checks the cell; it never toggles. It also forces selection mode on,
        // even from normal mode. A failed vibration, for example without vibrate permission, skips
        // the rest of the block through the catch.
        viewHolder.iv_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                try {

                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(300);
                    statusDelete = true;
                    al_menu.get(int_position).getAl_image_checked().set(position, statusDelete);
                    notifyDataSetChanged();

                    fragmentInnerView.doDeleteImagesLongClick(statusDelete, position, int_position);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so the normal click does not fire
                // afterwards and uncheck the image.
                return true;
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {

        // The item id is simply the position within the folder.
        return position;
    }

    /**
     * Holds the looked-up child views of one cell, so getView does not search the layout again on
     * reuse.
     */
    private static class ViewHolder {
        TextView tv_foldern;
        ImageView iv_image, ivCheckImage;

    }
}
