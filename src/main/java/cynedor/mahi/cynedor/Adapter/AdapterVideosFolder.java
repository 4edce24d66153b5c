/*
 * Backs a list of video folders. Each row shows the folder name, up to three thumbnail bitmaps
 * already held by the model, and the number of videos beyond three. getView reuses row views
 * through a ViewHolder kept in the view tag, then sets each preview view's visibility from the
 * folder's video count. Every position reports its own view type, so a row view is recycled only
 * for the same position. Two helpers that getView does not call make a micro thumbnail for a video
 * file and return half a video's duration from its metadata.
 */
package cynedor.mahi.cynedor.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cynedor.mahi.cynedor.Model.ModelVideos;
import cynedor.mahi.cynedor.R;

import java.io.File;
import java.util.ArrayList;

public class AdapterVideosFolder extends ArrayAdapter<ModelVideos> {
/**
 * Holds the same list that was passed to the ArrayAdapter superclass, so counts and items here
 * match the superclass's data.
 */
ArrayList<ModelVideos> al_menu = new ArrayList<>();
/**
 * True gives folder names black text and false gives white.
 */
boolean statusTheme;
Context context;
    /**
     * Holds the holder for the row being bound; every getView call reassigns it before use.
     */
    ViewHolder viewHolder;
    private static class ViewHolder{
        TextView tv_foldern, tv_foldersize;
        ImageView iv_image, iv_image2, iv_image3, iv_image4;
        CardView photosFolderCard1, photosFolderCard2, photosFolderCard3;

        RelativeLayout rlSelect;
    }

    public AdapterVideosFolder(@NonNull Context c, ArrayList<ModelVideos> al, boolean statusOfTheme) {
        super(c, R.layout.list_videos, al);

        this.al_menu = al;
        statusTheme=statusOfTheme;
        context=c;
    }
    public int getCount() {
        return al_menu.size();
    }

    @Override
    public int getViewTypeCount() {
        // One view type per item means the list recycles a row view only back into the same
        // position. An empty list still reports one type, because a list adapter must report at
        // least one.
        if (al_menu.size() > 0){
            return al_menu.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the position itself, which stays within 0..size-1 and so below the count
        // from getViewTypeCount.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int i, View convertView, final ViewGroup viewGroup) {

        // On first use of a row, the layout is inflated and its child lookups are stored in a
        // ViewHolder in the view tag; later calls with that view read them back without calling
        // findViewById.
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_videos, viewGroup, false);
            viewHolder.tv_foldern = (TextView) convertView.findViewById(R.id.tv_folder);
            viewHolder.tv_foldersize = (TextView) convertView.findViewById(R.id.tv_folder2);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
            viewHolder.iv_image3 = (ImageView) convertView.findViewById(R.id.iv_image3);
            viewHolder.iv_image4 = (ImageView) convertView.findViewById(R.id.iv_image4);
            viewHolder.photosFolderCard1 = (CardView) convertView.findViewById(R.id.photos_folder_card1);
            viewHolder.photosFolderCard2 = (CardView) convertView.findViewById(R.id.photos_folder_card2);
            viewHolder.photosFolderCard3 = (CardView) convertView.findViewById(R.id.photos_folder_card3);
            viewHolder.rlSelect = convertView.findViewById(R.id.rl_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(statusTheme){
            viewHolder.tv_foldern.setTextColor(Color.parseColor("#000000"));
        }else {
            viewHolder.tv_foldern.setTextColor(Color.parseColor("#ffffff"));
        }

        viewHolder.tv_foldern.setText(al_menu.get(i).getStr_folder());

        // The branch is chosen by the size of the path list, but the previews come from the bitmap
        // list, which here must hold at least three entries.
        if(al_menu.get(i).getAlVideoPath().size()>3){

                viewHolder.iv_image.setImageBitmap(al_menu.get(i).getAlVideoBitmap().get(0));
                viewHolder.iv_image2.setImageBitmap(al_menu.get(i).getAlVideoBitmap().get(1));
            viewHolder.iv_image3.setImageBitmap(al_menu.get(i).getAlVideoBitmap().get(2));

            // For example, a folder of 5 videos shows "2+".
            viewHolder.tv_foldersize.setText(al_menu.get(i).getAlVideoPath().size()-3+"+");

            viewHolder.tv_foldersize.setVisibility(View.VISIBLE);
            viewHolder.iv_image2.setVisibility(View.VISIBLE);
            viewHolder.iv_image3.setVisibility(View.VISIBLE);
            viewHolder.iv_image4.setVisibility(View.VISIBLE);

            viewHolder.photosFolderCard1.setVisibility(View.VISIBLE);
            viewHolder.photosFolderCard2.setVisibility(View.VISIBLE);
            viewHolder.photosFolderCard3.setVisibility(View.VISIBLE);

        }

        if(al_menu.get(i).getAlVideoPath().size()==3){

                viewHolder.iv_image.setImageBitmap(al_menu.get(i).getAlVideoBitmap().get(0));
                viewHolder.iv_image2.setImageBitmap(al_menu.get(i).getAlVideoBitmap().get(1));
                viewHolder.iv_image3.setImageBitmap(al_menu.get(i).getAlVideoBitmap().get(2));

            // With exactly three videos, the count and the fourth image are hidden and all three
            // cards show.
            viewHolder.tv_foldersize.setVisibility(View.GONE);
            viewHolder.iv_image4.setVisibility(View.GONE);
            viewHolder.iv_image2.setVisibility(View.VISIBLE);
            viewHolder.iv_image3.setVisibility(View.VISIBLE);
            viewHolder.photosFolderCard1.setVisibility(View.VISIBLE);
            viewHolder.photosFolderCard2.setVisibility(View.VISIBLE);
            viewHolder.photosFolderCard3.setVisibility(View.VISIBLE);

        }
        // Two videos: the third card turns INVISIBLE, which keeps its space in the layout.
        if(al_menu.get(i).getAlVideoPath().size()==2){

                viewHolder.iv_image.setImageBitmap(al_menu.get(i).getAlVideoBitmap().get(0));
                viewHolder.iv_image2.setImageBitmap(al_menu.get(i).getAlVideoBitmap().get(1));

            viewHolder.tv_foldersize.setVisibility(View.GONE);
            viewHolder.iv_image2.setVisibility(View.VISIBLE);
            viewHolder.iv_image3.setVisibility(View.INVISIBLE);
            viewHolder.iv_image4.setVisibility(View.GONE);
            viewHolder.photosFolderCard1.setVisibility(View.VISIBLE);
            viewHolder.photosFolderCard2.setVisibility(View.VISIBLE);
            viewHolder.photosFolderCard3.setVisibility(View.INVISIBLE);

        }
        // One video fills only the first card; the other two keep their space but show nothing.
        if(al_menu.get(i).getAlVideoPath().size()==1){

                viewHolder.iv_image.setImageBitmap(al_menu.get(i).getAlVideoBitmap().get(0));

            viewHolder.tv_foldersize.setVisibility(View.GONE);
            viewHolder.iv_image2.setVisibility(View.INVISIBLE);
            viewHolder.iv_image3.setVisibility(View.INVISIBLE);
            viewHolder.iv_image4.setVisibility(View.GONE);
            viewHolder.photosFolderCard1.setVisibility(View.VISIBLE);
            viewHolder.photosFolderCard2.setVisibility(View.INVISIBLE);
            viewHolder.photosFolderCard3.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }

    /**
     * Makes a micro-kind thumbnail straight from the file path; ThumbnailUtils returns null when
     * it cannot decode the video.
     */
    public Bitmap createVideoThumbNail(String strFilePath)
    {
        return ThumbnailUtils.createVideoThumbnail(strFilePath, MediaStore.Images.Thumbnails.MICRO_KIND);
    }

    /**
     * Reads the duration metadata in milliseconds and halves it. The cast applies before the
     * division, so a 90000 ms video returns 45000. A missing duration makes Long.parseLong throw,
     * and the finally block releases the retriever even when a step throws.
     */
    public int getTimeOfVideo(String videoPath){
        File file = new File(videoPath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(file));

            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return (int) Long.parseLong(time) / 2;
        } finally {
            retriever.release();
        }
    }
}
