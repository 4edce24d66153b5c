/*
 * RecyclerView adapter that shows the images of the folder at int_position in al_menu, each loaded
 * by Glide from its local file path. It has no click handling or selection state.
 */
package cynedor.mahi.cynedor.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cynedor.mahi.cynedor.Model.ModelImages;
import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    ArrayList<ModelImages> al_menu = new ArrayList<>();
    Context context;
    int int_position;



    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_inner_fragment, viewGroup, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(MyAdapter.ViewHolder viewHolder, final int position) {

        // The folder label in the shared cell layout is not used for single images.
        viewHolder.tv_foldern.setVisibility(View.GONE);
        // DiskCacheStrategy.SOURCE keeps the original file data in Glide's disk cache.
        Glide.with(context)
                .load("file://" + al_menu.get(int_position).getAl_imagepath().get(position))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.iv_image);

    }

    @Override
    public int getItemCount() {

        // There is no try/catch here, so an invalid int_position throws instead of showing an
        // empty list.
        return al_menu.get(int_position).getAl_imagepath().size();
    }

    public MyAdapter(Context context, ArrayList<ModelImages> al_menu, int int_position) {
        this.al_menu = al_menu;
        this.context = context;
        this.int_position = int_position;

    }


    /**
     * Looks up the cell's child views once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_foldern;
        ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_foldern = (TextView) itemView.findViewById(R.id.tv_folder);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);

        }

    }


}
