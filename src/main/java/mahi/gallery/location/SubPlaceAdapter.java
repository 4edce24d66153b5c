/*
 * Shows a RecyclerView list that mixes date headers with media entries, and uses a separate layout
 * for each kind. getItemViewType picks the view type by checking whether the entry at a position
 * is a ModelHeader. onBindViewHolder then casts that entry to ModelHeader or ModelContentItem to
 * match. The images field backs the count, the type lookup and binding, and the constructor and
 * filterNewData point it at the list passed in. filter builds a narrowed list of matching entries,
 * each led by its header, and hands it to setModels of the base adapter.
 */
package mahi.gallery.location;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

import mahi.gallery.widget.SquareImageView;

public class SubPlaceAdapter extends AnimatedRecyclerAdapter<ListItems, RecyclerView.ViewHolder> {

    ArrayList<ListItems> items =new ArrayList<>();
    ArrayList<ListItems> images =new ArrayList<>();
    /**
     * Caller-supplied listeners attached to every item card; the click listener is also attached
     * to the selection overlay, and both read the adapter position from the view tag.
     */
    android.view.View.OnLongClickListener longClickListener;
    android.view.View.OnClickListener listener;
    Context context;

    /**
     * View type codes returned by getItemViewType and tested again in onCreateViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * The same list reference is passed to the base adapter and stored in both images and items.
     */
    public SubPlaceAdapter(Context context, ArrayList<ListItems> arrayList, View.OnLongClickListener longClickListener, View.OnClickListener listener){
        super(arrayList);
        this.context=context;
        this.images=arrayList;
        this.items=arrayList;
        this.longClickListener=longClickListener;
        this.listener=listener;

    }

    /**
     * Any view type other than TYPE_HEADER gets the item layout.
     */
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {

            View v = inflater.inflate(R.layout.location_adapter_time_line_header, parent, false);
            return new VHHeader(v);
        }
        View v=inflater.inflate(R.layout.loactionsubadapter_time_line,parent, false);
        return new VHItem(v);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class always matches the entry class at this position, because
        // getItemViewType applied the same instanceof test to images.
        if(holder instanceof VHHeader) {
            ModelHeader currentItem = (ModelHeader) images.get(position);
            VHHeader VHheader = (VHHeader) holder;
            VHheader.txtTitle.setText(currentItem.getDate());
            VHheader.tvLocate.setText(currentItem.getLocation());
        } else if (holder instanceof VHItem) {
            VHItem VHitem = (VHItem) holder;
            // The bucket row inside the item layout is hidden on every bind.
            VHitem.llBucket.setVisibility(View.GONE);
            ModelContentItem currentItem = (ModelContentItem) images.get(position);
            // The video test is a case-insensitive suffix match. For example, CLIP.MP4 shows the
            // video marker and loads without a size override, while photo.jpg loads at 200 by 200
            // and hides the marker.
            if (!currentItem.getPath().toLowerCase().endsWith(".mp4")) {
                // Glide first shows a request for the same path at half the target size, then the
                // full load; DiskCacheStrategy.ALL caches both the source data and the decoded
                // result.
                RequestBuilder<Drawable> thumbnail  = Glide.with(context).load(currentItem.getPath()).thumbnail(0.5f);
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategyOf(DiskCacheStrategy.ALL).override(200, 200);
                thumbnail.apply(options).into(VHitem.ivSplash);
                VHitem.imgVideo.setVisibility(View.GONE);

            } else {
                RequestBuilder<Drawable> thumbnail  = Glide.with(context).load(currentItem.getPath()).thumbnail(0.5f);
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategyOf(DiskCacheStrategy.ALL);
                thumbnail.apply(options).into(VHitem.ivSplash);

                VHitem.imgVideo.setVisibility(View.VISIBLE);


            }

            // Visibility is set in both branches because holders are recycled and may still show
            // the overlay from an earlier entry.
            if (currentItem.isChecked()) {
                VHitem.llSelected.setVisibility(View.VISIBLE);

            } else {
                VHitem.llSelected.setVisibility(View.GONE);
            }
            // The tag is rewritten on each bind, since a recycled card would otherwise report the
            // position it was last bound to.
            VHitem.frmAlbum.setTag(position);
            VHitem.frmAlbum.setOnLongClickListener(longClickListener);
            VHitem.frmAlbum.setOnClickListener(listener);

            VHitem.llSelected.setTag(position);
            VHitem.llSelected.setOnClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        Log.e("getItemCount: ","getItemCount");
        return images.size();
    }
    @Override
    public long getItemId(int position) {
        Log.e("getItemId: ",""+position );
        return super.getItemId(position);
    }
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside images, like every other lookup in
     * this adapter.
     */
    private boolean isPositionHeader(int position) {
        return images.get(position) instanceof ModelHeader;
    }


    /**
     * After this call, the count, the type lookup and binding all read from myList.
     */
    public void filterNewData(ArrayList<ListItems> myList) {
        images = myList;
        setModels(myList);
    }
    /**
     * An empty query passes refresh to setModels as it is. Otherwise a ModelContentItem matches
     * when its path contains the query, ignoring case, and headers are never matched themselves.
     */
    public  void filter(ArrayList<ListItems> refresh,String text) {
        if (text.isEmpty()) {
            setModels(refresh);
        } else {
            ArrayList<ListItems> myList = new ArrayList<>();
            // Holds the header of the most recent match, so a header is emitted only when the next
            // match sits under a header with a different date.
            ModelHeader modelHeaderCompare=null;
            for (int j = 0; j < refresh.size(); j++) {
            // Reset for each entry and set only when the entry matches, which keeps
            // modelHeaderCompare tied to the last match.
            ModelHeader modelHeader=null;

                if (refresh.get(j) instanceof ModelContentItem) {
                    if (((ModelContentItem) refresh.get(j)).getPath().toLowerCase().contains(text.toLowerCase())) {

                        // Find the last header that precedes this item
                        for (int k = 0; k < refresh.size(); k++) {
                            // Only entries before j count, and later headers overwrite earlier
                            // ones, so modelHeader ends as the nearest header above the match;
                            // each match costs one full pass over refresh.
                            if (k < j) {
                                if (refresh.get(k) instanceof ModelHeader) {
                                    modelHeader = (ModelHeader) refresh.get(k);
                                }
                            }
                        }
                        // Worked example: with [H(Jan), a.jpg, b.jpg, H(Feb), c.jpg] and the query
                        // "jpg", a adds H(Jan) then a, b shares Jan and adds only b, and c adds
                        // H(Feb) then c.
                        if(modelHeaderCompare!=null){
                            if(!modelHeaderCompare.getDate().equals(modelHeader.getDate())){
                                myList.add(modelHeader);
                            }
                        }else {
                            myList.add(modelHeader);
                        }
                        myList.add(refresh.get(j));

                    }
                    if (modelHeader != null) {
                        modelHeaderCompare = modelHeader;
                    }
                }
            }
            setModels(myList);
        }
    }

     /**
      * Holder for the header layout, where txtTitle receives the header date and tvLocate the
      * header location.
      */
     class VHHeader extends RecyclerView.ViewHolder {
         TextView txtTitle;
         TextView tvLocate;
        public VHHeader(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtHeader);
            tvLocate= (TextView) itemView.findViewById(R.id.tvLocate);
        }
    }
  /**
   * Holder for the item layout: ivSplash shows the thumbnail, imgVideo marks videos, llSelected is
   * the checked overlay, and frmAlbum is the card that takes taps and long presses.
   */
  class VHItem extends RecyclerView.ViewHolder{
    SquareImageView ivSplash;
    RelativeLayout llSelected;
    ImageView imgVideo;
      LinearLayout llBucket;
    CardView frmAlbum;
        public VHItem(View itemView) {
            super(itemView);
            ivSplash=(SquareImageView) itemView.findViewById(R.id.ivSplash);
            imgVideo=(ImageView) itemView.findViewById(R.id.imgVideo);
            llSelected=(RelativeLayout) itemView.findViewById(R.id.llSelected);
            llBucket=(LinearLayout) itemView.findViewById(R.id.llBucket);
            frmAlbum=(CardView) itemView.findViewById(R.id.frmAlbum);
        }
    }

}
