package mahi.gallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

import mahi.gallery.Model.ModelImages;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    ArrayList<ModelImages> al_menu = new ArrayList<>();
    Context context;
    int int_position;

    public MyAdapter(Context context, ArrayList<ModelImages> al_menu, int int_position) {
        this.al_menu = al_menu;
        this.context = context;
        this.int_position = int_position;
    }

    @NonNull
    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_inner_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyAdapter.ViewHolder holder, final int position) {
        holder.tv_foldern.setVisibility(View.GONE);
        // position indexes the chosen folder's path list, the same list getItemCount measures.
        Glide.with(context).load("file://" + al_menu.get(int_position).getAl_imagepath().get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_image);

    }

    @Override
    public int getItemCount() {
        // The row count is the chosen folder's path count; int_position must be a valid index into
        // al_menu.
        return al_menu.get(int_position).getAl_imagepath().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_foldern;
        ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_foldern = itemView.findViewById(R.id.tv_folder);

            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }


}
