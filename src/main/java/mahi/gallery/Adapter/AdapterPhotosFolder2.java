/*
 * Feeds a RecyclerView of photo folders with a native ad row mixed in after every four folders.
 * getItemViewType picks the row kind from the position alone, onCreateViewHolder inflates the ad
 * or folder layout to match, and onBindViewHolder either loads an ad or maps the position back to
 * a folder index through getRealPosition. Each folder row previews up to three images from the
 * folder's path list and shows how many more there are. The click listener is shared by all folder
 * rows and finds the folder through the row's tag.
 */
package mahi.gallery.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.nativead.NativeAdView;

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

import mahi.gallery.Advertize.LoadAds;
import mahi.gallery.Model.ModelImages;

public class AdapterPhotosFolder2 extends RecyclerView.Adapter<AdapterPhotosFolder2.ViewHolder> {

    /**
     * A holder fills only one set of fields, depending on its view type, so ad fields stay null on
     * folder rows and folder fields stay null on ad rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView photosFolderCard1, photosFolderCard2, photosFolderCard3;
        ImageView iv_image, iv_image2, iv_image3, iv_image4;
        LinearLayout llMain;
        TextView tv_foldern, tv_foldersize;

        NativeAdView mAdView;
        FrameLayout fl_native_ads;

        /**
         * ads is the view type from onCreateViewHolder: 1 selects the ad layout's views and any
         * other value the folder layout's.
         */
        public ViewHolder(View view, int ads) {
            super(view);


            if (ads == 1) {
                mAdView = (NativeAdView) view.findViewById(R.id.adView);
                fl_native_ads = (FrameLayout) view.findViewById(R.id.fl_list_banner);
            } else {

                llMain = (LinearLayout) view.findViewById(R.id.llMain);
                tv_foldern = (TextView) view.findViewById(R.id.tv_folder);
                tv_foldersize = (TextView) view.findViewById(R.id.tv_folder2);
                iv_image = (ImageView) view.findViewById(R.id.iv_image);
                iv_image2 = (ImageView) view.findViewById(R.id.iv_image2);
                iv_image3 = (ImageView) view.findViewById(R.id.iv_image3);
                iv_image4 = (ImageView) view.findViewById(R.id.iv_image4);
                photosFolderCard1 = (CardView) view.findViewById(R.id.photos_folder_card1);
                photosFolderCard2 = (CardView) view.findViewById(R.id.photos_folder_card2);
                photosFolderCard3 = (CardView) view.findViewById(R.id.photos_folder_card3);
            }

        }
    }

    ArrayList<ModelImages> al_menu = new ArrayList<ModelImages>();

    Activity context;

    boolean statusOfTheme;

    /**
     * statusOfTheme true means dark text (a light theme) and false means white text; the listener
     * is attached to every folder row's llMain.
     */
    public AdapterPhotosFolder2(Activity a, ArrayList<ModelImages> al_menu, boolean statusOfTheme, View.OnClickListener onClickListener) {
        this.al_menu = al_menu;
        this.context = a;
        this.statusOfTheme = statusOfTheme;
        this.clickListener = onClickListener;

    }

    private View.OnClickListener clickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Must agree with getItemViewType, which only returns 0 or 1.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_listads_banner, parent, false);
        } else
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_dashboard, parent, false);
        return (new ViewHolder(v, viewType));
    }

    /**
     * The spacing of ad rows. getItemCount, getItemViewType and getRealPosition all derive from
     * it, so changing it moves all three together.
     */
    private final int ADS_OFFSET = 5;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Ad rows have no folder behind them, so they skip getRealPosition and only receive an ad
        // into fl_native_ads.
        if (getItemViewType(position) != 0) {
            Log.e("ADS", "ads");

            LoadAds.AdmobsmallBanner(context, holder.fl_native_ads);
        } else {
            // Subtracts the ad rows before this position, for example position 6 gives 6 - 1 = 5.
            int index = getRealPosition(position); //get the index that object should be in
            // bind the data

            Log.e("ADS", "content");


            // The tag carries the folder index, not the adapter position, so the shared click
            // listener can read it back and index al_menu directly.
            holder.llMain.setTag(index);
            holder.llMain.setOnClickListener(clickListener);

            if (statusOfTheme) {
                holder.tv_foldern.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.tv_foldern.setTextColor(Color.parseColor("#ffffff"));
            }
            holder.tv_foldern.setText(al_menu.get(index).getStr_folder());

            // More than three images: the first three are loaded and the label counts the rest, so
            // a folder of 10 images shows "7+".
            if (al_menu.get(index).getAl_imagepath().size() > 3) {
                // Paths are plain file paths, turned into file URIs, and disk caching is off so
                // each bind decodes from the file again.
                Glide.with(context).load("file://" + al_menu.get(index).getAl_imagepath().get(0)).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.iv_image);

                Glide.with(context).load("file://" + al_menu.get(index).getAl_imagepath().get(1)).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.iv_image2);

                Glide.with(context).load("file://" + al_menu.get(index).getAl_imagepath().get(2)).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.iv_image3);
                holder.tv_foldersize.setText((al_menu.get(index).getAl_imagepath().size() - 3) + "+");
                holder.tv_foldersize.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                // iv_image4 is shown here but no image is loaded into it.
                holder.iv_image4.setVisibility(View.VISIBLE);
                holder.photosFolderCard1.setVisibility(View.VISIBLE);
                holder.photosFolderCard2.setVisibility(View.VISIBLE);
                holder.photosFolderCard3.setVisibility(View.VISIBLE);

            }
            // Every branch sets all the visibility it uses again, because a recycled holder may
            // still carry the state of a folder with a different image count.
            if (al_menu.get(index).getAl_imagepath().size() == 3) {
                Glide.with(context).load("file://" + al_menu.get(index).getAl_imagepath().get(0)).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.iv_image);

                Glide.with(context).load("file://" + al_menu.get(index).getAl_imagepath().get(1)).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.iv_image2);

                Glide.with(context).load("file://" + al_menu.get(index).getAl_imagepath().get(2)).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.iv_image3);
                holder.tv_foldersize.setVisibility(View.GONE);
                holder.iv_image4.setVisibility(View.GONE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.photosFolderCard1.setVisibility(View.VISIBLE);
                holder.photosFolderCard2.setVisibility(View.VISIBLE);
                holder.photosFolderCard3.setVisibility(View.VISIBLE);
            }
            // With two images the third slot is INVISIBLE rather than GONE, so it keeps its space
            // and the first two keep their positions.
            if (al_menu.get(index).getAl_imagepath().size() == 2) {
                Glide.with(context).load("file://" + al_menu.get(index).getAl_imagepath().get(0)).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.iv_image);

                Glide.with(context).load("file://" + al_menu.get(index).getAl_imagepath().get(1)).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.iv_image2);
                holder.tv_foldersize.setVisibility(View.GONE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.INVISIBLE);
                holder.iv_image4.setVisibility(View.GONE);
                holder.photosFolderCard1.setVisibility(View.VISIBLE);
                holder.photosFolderCard2.setVisibility(View.VISIBLE);
                holder.photosFolderCard3.setVisibility(View.INVISIBLE);
            }
            // An empty path list matches none of these branches, so the holder keeps whatever
            // images and visibility it already had.
            if (al_menu.get(index).getAl_imagepath().size() == 1) {
                Glide.with(context).load("file://" + al_menu.get(index).getAl_imagepath().get(0)).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.iv_image);
                holder.tv_foldersize.setVisibility(View.GONE);
                holder.iv_image2.setVisibility(View.INVISIBLE);
                holder.iv_image3.setVisibility(View.INVISIBLE);
                holder.iv_image4.setVisibility(View.GONE);
                holder.photosFolderCard1.setVisibility(View.VISIBLE);
                holder.photosFolderCard2.setVisibility(View.INVISIBLE);
                holder.photosFolderCard3.setVisibility(View.INVISIBLE);

            }

        }
    }


    /**
     * Every folder plus the ad rows between them, with no ad row after the last folder. Ad rows
     * sit at positions 5, 10, 15, ..., so folder i is at position i + (i - 1) / 4; for example 14
     * folders give 3 ads and 17 rows, and 1 folder gives 1 row.
     */
    @Override
    public int getItemCount() {
        return al_menu.size() + Math.max(al_menu.size() - 2, 0) / (ADS_OFFSET - 1);
    }

    // every ADS_OFFSET-th row (except the first) is an ad row
    @Override
    public int getItemViewType(int position) {
        // Position 0 is excluded explicitly, since 0 % 5 is also 0.
        if (position > 0 && position % ADS_OFFSET == 0) {
            return 1;
        } else
            return 0;
    }

    public int getRealPosition(int position) {
        // Inverse of the layout in getItemCount: position 16 with 14 folders gives 16 - 3 = 13,
        // the last folder.
        return position - position / ADS_OFFSET;
    }

    /**
     * Takes a folder index, such as the row tag, not an adapter position that may include ad rows.
     */
    public ModelImages getItem(int i) {
        return al_menu.get(i);
    }

}
