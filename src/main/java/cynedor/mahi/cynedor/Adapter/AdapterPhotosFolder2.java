/*
 * Shows image folders in a RecyclerView and puts a native app-install ad slot at every sixth
 * adapter position. Each folder row previews up to three of the folder's images and, for larger
 * folders, a count of the rest. getItemCount and getItemViewType decide where ad slots fall, and
 * getRealPosition maps a folder row back to an index into al_menu. onBindViewHolder either fills a
 * folder row or asks loadAd to request an ad. All slots share one AdLoader.Builder; a loaded ad
 * makes its hidden slot visible and populateAppInstallAdView fills it. Each folder row carries its
 * folder index as the view tag for the caller's click listener.
 */
package cynedor.mahi.cynedor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import cynedor.mahi.cynedor.Model.ModelImages;
import cynedor.mahi.cynedor.R;
import cynedor.mahi.cynedor.constants.AppGlobal;

import java.util.ArrayList;

public class AdapterPhotosFolder2 extends RecyclerView.Adapter<AdapterPhotosFolder2.ViewHolder> {
    /**
     * Ad slot spacing: any position above zero that is a multiple of 6 is an ad. That puts six
     * folders before the first ad and five folders between each later pair of ads.
     */
    private final int ADS_OFFSET = 6;
    Context context;
    /**
     * True gives folder names black text and false gives white; it is read on every folder bind.
     */
    boolean statusOfTheme;
    /**
     * The constructor replaces this empty list with the caller's list. Every folder index used
     * here points into it: the result of getRealPosition, the argument of getItem and the row tag.
     */
    ArrayList<ModelImages> al_menu = new ArrayList<>();
    /**
     * Built once in the constructor and shared by every ad slot; each loadAd call attaches a
     * listener and builds a new AdLoader from it.
     */
    private AdLoader.Builder builder;
    /**
     * Set on each folder row's llMain, so one listener object serves all rows and tells them apart
     * by the view tag.
     */
    private View.OnClickListener clickListener;

    public AdapterPhotosFolder2(Context c, ArrayList<ModelImages> al, boolean statusOfTheme, View.OnClickListener clickListener) {
        al_menu = al;
        context = c;
        this.statusOfTheme = statusOfTheme;
        // Starts the Mobile Ads SDK with the app id from resources before any ad is requested; the
        // ad slot ViewHolder repeats this call.
        MobileAds.initialize(context, context.getString(R.string.ads_app_id));
        builder = new AdLoader.Builder(context, context.getString(R.string.native_ads_unit_id));
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .build());
        this.clickListener = clickListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // view type 1 is a native ad slot, 0 is a folder
        View vi;
        // The layout is chosen by view type, and the same type goes to the ViewHolder so it looks
        // up only the views that layout contains.
        if (viewType == 1) {
            vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_app_install, parent, false);
        } else {
            vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dashboard, parent, false);
        }
        return new ViewHolder(vi, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Ad slots request an ad and leave the bind step; their view stays hidden, as set in the
        // ViewHolder, until an ad is populated into it.
        if (getItemViewType(position) != 0) {

                Log.e("ADS", "ads");

            // loadAd skips the request when this view already shows a filled headline, so a
            // rebound ad slot keeps its ad.
            NativeAppInstallAdView mAdView = holder.mAdView;
            loadAd(mAdView);
            return;

        } else {
            // Removes the ad slots before this row from the position. For example, position 13 has
            // ads at 6 and 12 before it, so it maps to folder 11.
            int realPosition = getRealPosition(position);
            Log.e("ADS", "content");
            // The tag holds the folder index, which lets the shared click listener know which
            // folder was tapped.
            holder.llMain.setTag(realPosition);
            holder.llMain.setOnClickListener(clickListener);

            if (statusOfTheme) {
                holder.tv_foldern.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.tv_foldern.setTextColor(Color.parseColor("#ffffff"));
            }


            holder.tv_foldern.setText(al_menu.get(realPosition).getStr_folder());

            // The four size cases below cannot overlap, and each one sets the visibility of every
            // preview view. This is needed because a recycled holder may still show the layout of
            // a folder with a different image count.
            if (al_menu.get(realPosition).getAl_imagepath().size() > 3) {

                Glide.with(context).load("file://" + al_menu.get(realPosition).getAl_imagepath().get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_image);


                Glide.with(context).load("file://" + al_menu.get(realPosition).getAl_imagepath().get(1)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_image2);

                Glide.with(context).load("file://" + al_menu.get(realPosition).getAl_imagepath().get(2)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_image3);

                // Shows how many images lie beyond the three previews; for example, a folder of 10
                // images shows "7+".
                holder.tv_foldersize.setText(al_menu.get(realPosition).getAl_imagepath().size() - 3 + "+");

                holder.tv_foldersize.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                // iv_image4 is shown only in this case, together with the count text.
                holder.iv_image4.setVisibility(View.VISIBLE);

                holder.photosFolderCard1.setVisibility(View.VISIBLE);
                holder.photosFolderCard2.setVisibility(View.VISIBLE);
                holder.photosFolderCard3.setVisibility(View.VISIBLE);

            }

            // Exactly three images: all three cards show, and the count and the fourth image are
            // hidden.
            if (al_menu.get(realPosition).getAl_imagepath().size() == 3) {

                Glide.with(context).load("file://" + al_menu.get(realPosition).getAl_imagepath().get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_image);


                Glide.with(context).load("file://" + al_menu.get(realPosition).getAl_imagepath().get(1)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_image2);

                Glide.with(context).load("file://" + al_menu.get(realPosition).getAl_imagepath().get(2)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_image3);


                holder.tv_foldersize.setVisibility(View.GONE);
                holder.iv_image4.setVisibility(View.GONE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.photosFolderCard1.setVisibility(View.VISIBLE);
                holder.photosFolderCard2.setVisibility(View.VISIBLE);
                holder.photosFolderCard3.setVisibility(View.VISIBLE);


            }
            if (al_menu.get(realPosition).getAl_imagepath().size() == 2) {

                Glide.with(context).load("file://" + al_menu.get(realPosition).getAl_imagepath().get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_image);


                Glide.with(context).load("file://" + al_menu.get(realPosition).getAl_imagepath().get(1)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_image2);


                holder.tv_foldersize.setVisibility(View.GONE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the unused third slot's space in the layout.
                holder.iv_image3.setVisibility(View.INVISIBLE);
                holder.iv_image4.setVisibility(View.GONE);
                holder.photosFolderCard1.setVisibility(View.VISIBLE);
                holder.photosFolderCard2.setVisibility(View.VISIBLE);
                holder.photosFolderCard3.setVisibility(View.INVISIBLE);


            }

            // A single image fills only the first card; the other two keep their space but show
            // nothing.
            if (al_menu.get(realPosition).getAl_imagepath().size() == 1) {

                Glide.with(context).load("file://" + al_menu.get(realPosition).getAl_imagepath().get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_image);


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

    @Override
    public int getItemCount() {
        // Counts every folder plus the ad slots between them, with no ad slot after the last
        // folder. Ad slots sit at positions 6, 12, 18, ..., so folder i is at position
        // i + (i - 1) / 5; for example 17 folders give 3 ads and 20 rows, and six folders or fewer
        // show no ad at all.
        return al_menu.size() + Math.max(al_menu.size() - 2, 0) / (ADS_OFFSET - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 needs its own check because 0 % 6 is 0; the ad slots are positions 6, 12, 18
        // and so on.
        if (position > 0 && position % ADS_OFFSET == 0) {

            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Subtracts the number of ad slots at or before the position. This only makes sense for folder
     * positions: ad position 6 would give 5, which is the folder just before it.
     */
    public int getRealPosition(int position) {
        return position - position / ADS_OFFSET;
    }

    /**
     * Takes an index into al_menu, not an adapter position; a row position must first go through
     * getRealPosition.
     */
    public ModelImages getItem(int position) {
        return al_menu.get(position);
    }

    public void loadAd(final NativeAppInstallAdView adView) {
        // populateAppInstallAdView registers a headline view and fills its text. A view that has
        // been filled therefore passes neither test, so only slots without an ad send a request.
        if (adView.getHeadlineView() == null || AppGlobal.isEmpty(((TextView) adView.getHeadlineView()).getText().toString())) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    // The slot was hidden when its ViewHolder was created and becomes visible only
                    // once an ad arrives, so a slot whose request never returns stays hidden.
                    adView.setVisibility(View.VISIBLE);
                    populateAppInstallAdView(ad, adView);
                }
            });
            // Each call builds a new AdLoader from the shared builder and sends the request
            // returned by AppGlobal.getAdRequest.
            builder.build().loadAd(AppGlobal.getAdRequest());
        }
    }

    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // Registers the layout's child views as the ad's asset views. This must happen before the
        // text is set, because the getters below read these registrations back.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        // Price, store and rating are optional. Each is set INVISIBLE, keeping its space, when the
        // ad lacks it, and visible with its value otherwise.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Holds one row's views. Which fields are set depends on viewType and the others stay null, so
     * binding touches only the fields for that row's type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llMain;
        NativeAppInstallAdView mAdView;

        TextView tv_foldern, tv_foldersize;
        ImageView iv_image, iv_image2, iv_image3, iv_image4;
        CardView photosFolderCard1, photosFolderCard2, photosFolderCard3;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == 1) {
                MobileAds.initialize(context, context.getString(R.string.ads_app_id));
                mAdView = itemView.findViewById(R.id.adView);
                // Hidden with GONE so an ad slot takes no space until loadAd's listener shows it
                // with a loaded ad.
                mAdView.setVisibility(View.GONE);
            } else {
                llMain = itemView.findViewById(R.id.llMain);
                tv_foldern = (TextView) itemView.findViewById(R.id.tv_folder);
                tv_foldersize = (TextView) itemView.findViewById(R.id.tv_folder2);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_image2 = (ImageView) itemView.findViewById(R.id.iv_image2);
                iv_image3 = (ImageView) itemView.findViewById(R.id.iv_image3);
                iv_image4 = itemView.findViewById(R.id.iv_image4);
                photosFolderCard1 = (CardView) itemView.findViewById(R.id.photos_folder_card1);
                photosFolderCard2 = (CardView) itemView.findViewById(R.id.photos_folder_card2);
                photosFolderCard3 = (CardView) itemView.findViewById(R.id.photos_folder_card3);
            }
        }
    }
}
