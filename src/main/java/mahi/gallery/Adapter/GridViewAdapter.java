/*
 * Shows the images of one folder, the al_menu entry at int_position, as a grid. Each cell loads
 * its file path with Glide and shows a check icon taken from the folder's checked list at the same
 * position. A tap either opens ImageViewActivity once the interstitial ad callback fires, or, in
 * selection mode, toggles that image's check. A long press turns selection mode on and checks the
 * image. statusDelete is the mode flag shared by both listeners, and every selection change
 * refreshes the grid and then reports to the FragmentInnerView passed in.
 */
package mahi.gallery.Adapter;

import android.app.Activity;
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

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

import mahi.gallery.Activity.ImageViewActivity;
import mahi.gallery.Advertize.LoadAds;
import mahi.gallery.Fragment.FragmentInnerView;
import mahi.gallery.Model.ModelImages;

public class GridViewAdapter extends ArrayAdapter<ModelImages> {
    Activity context;
    /**
     * Holds every folder, but only the entry at int_position is ever read; the item count comes
     * from that folder's path list, not from this list's size.
     */
    ArrayList<ModelImages> al_menu = new ArrayList<>();
    /**
     * Selection mode flag. It starts from the constructor argument, a long press sets it, and a
     * tap that unchecks the last checked image clears it.
     */
    boolean statusDelete = false;
    /**
     * Index into al_menu of the folder on screen; every count, lookup and extra below uses it.
     */
    int int_position;
    ViewHolder viewHolder;
    boolean statusTheme;
    FragmentInnerView fragmentInnerView;

    public GridViewAdapter(Activity context, ArrayList<ModelImages> al_menu, int pos, boolean statusTheme, FragmentInnerView fragmentInnerView, boolean statusDelete) {
        // The base class receives the folder list, but getCount is overridden, so that list's size
        // never sets the number of cells.
        super(context, R.layout.list_inner_fragment, al_menu);
        this.al_menu = al_menu;
        this.context = context;
        this.fragmentInnerView = fragmentInnerView;
        this.int_position = pos;
        this.statusTheme = statusTheme;
        this.statusDelete = statusDelete;

    }

    private static class ViewHolder {
        TextView tv_foldern;
        ImageView iv_image;
        ImageView ivCheckImage;
    }

    @Override
    public int getCount() {
        // Returns the chosen folder's path count. An empty folder, or any exception while reaching
        // it, returns 0; a folder with 12 paths gives 12.
        int size = 0;
        try {

            if (al_menu.get(int_position).getAl_imagepath().size() > 0) {
                return al_menu.get(int_position).getAl_imagepath().size();
            }

        } catch (Exception ex) {

        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled view is only handed back for the same
        // position.
        return position;

    }

    @Override
    public int getViewTypeCount() {

        // Type count matches the path count, with a floor of 1 for an empty folder. Unlike
        // getCount there is no try, so an int_position outside al_menu throws here.
        if (al_menu.get(int_position).getAl_imagepath().size() > 0) {
            return al_menu.get(int_position).getAl_imagepath().size();
        }


        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use the layout is inflated and its subviews are cached in a holder stored as
        // the view's tag; recycled views read the holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_inner_fragment, parent, false);
            viewHolder.tv_foldern = convertView.findViewById(R.id.tv_folder);
            viewHolder.iv_image = convertView.findViewById(R.id.iv_image);
            viewHolder.ivCheckImage = convertView.findViewById(R.id.checked_icon);
            convertView.setTag(viewHolder);
        } else {
            // view already defined, retrieve view holder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The folder title in the shared layout is not used in this grid.
        viewHolder.tv_foldern.setVisibility(View.GONE);
        try {
            // The checked list is indexed by the same position as the path list. If that read
            // throws, the catch hides the icon so a recycled cell does not keep a stale check.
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
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("GridView", " :: " + e);

            }
        }


        try {
            Glide.with(context).load("file://" + al_menu.get(int_position).getAl_imagepath().get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.iv_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside selection mode the viewer starts only inside the ad callback, with
                // "value" as the image position and "int_position" as the folder index.
                if (!statusDelete) {
                    mahi.gallery.Advertize.LoadAds.showactivityInterAd(context, new LoadAds.Callback() {
                        @Override
                        public void adscallback() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("value", (position));
                            bundle.putInt("int_position", int_position);
                            Intent intent = new Intent(context, ImageViewActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        }
                    });

                } else {
                    // status tells the fragment whether this tap checked (true) or unchecked
                    // (false) the image.
                    boolean status = false;
                    if (al_menu.get(int_position).getAl_image_checked().get(position)) {
                        al_menu.get(int_position).getAl_image_checked().set(position, false);

                        // After an uncheck, the loop leaves statusDelete true if any image is
                        // still checked, otherwise false. For checks [F,T,F] it stops at index 1
                        // with true; for [F,F,F] it ends false. With no paths the loop does not
                        // run and the mode stays on.
                        for (int i = 0; i < al_menu.get(int_position).getAl_imagepath().size(); i++) {
                            if (al_menu.get(int_position).getAl_image_checked().get(i)) {
                                statusDelete = true;
                                break;
                            } else {
                                statusDelete = false;
                            }
                        }
                    } else {
                        status = true;
                        al_menu.get(int_position).getAl_image_checked().set(position, true);
                    }

                    // The grid is redrawn before the fragment hears of the change, so the icons
                    // already match the checked list.
                    notifyDataSetChanged();
                    fragmentInnerView.doDeleteImages(status, position, int_position);


                }

            }
        });

        viewHolder.iv_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    // Failure to get or use the vibrator is only printed, and the selection still
                    // happens.
                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 300 milliseconds
                    v.vibrate(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // A long press always checks the image, even one that is already checked, and
                // always turns selection mode on.
                statusDelete = true;
                al_menu.get(int_position).getAl_image_checked().set(position, statusDelete);
                notifyDataSetChanged();
                fragmentInnerView.doDeleteImagesLongClick(statusDelete, position, int_position);
                // Consumed, so the finger's release does not also tap (and uncheck) the image.
                return true;
            }
        });


        return convertView;

    }


}
