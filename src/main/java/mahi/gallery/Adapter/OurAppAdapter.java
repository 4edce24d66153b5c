/*
 * Shows a list of OurApp entries as cards in a RecyclerView. Each card shows the app's text, an
 * icon fetched over HTTP from an address built from the app's package name, and a button that
 * opens the store listing for that package. Card margins depend on position parity and on
 * closeness to the end of the list. The shared context field is filled in when a view holder is
 * built, so binding and dpToPx depend on at least one holder having been created.
 */
package mahi.gallery.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cynedor.mahi.cynedor.R;

import java.util.List;

import mahi.gallery.Model.OurApp;

public class OurAppAdapter extends RecyclerView.Adapter<OurAppAdapter.MyViewHolder> {
    /**
     * Set by each MyViewHolder constructor from its item view. It stays null until the first
     * holder exists, and onBindViewHolder, the click handler and dpToPx all read it.
     */
    public Context context;
    private List<OurApp> supportlist;

    public OurAppAdapter(List<OurApp> appList) {
        this.supportlist = appList;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtapp;
        ImageButton imgbtn_free;
        ImageView imageView;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            txtapp = view.findViewById(R.id.txt_app);
            imgbtn_free = view.findViewById(R.id.imgbtn_free);
            imageView = view.findViewById(R.id.img_app);
            cardView = view.findViewById(R.id.cardview);
            // Writes the outer adapter's context field, not a field of the holder.
            context = view.getContext();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.our_app_adapter, parent, false);

        return new MyViewHolder(itemView);


    }

    /**
     * Uses the logical density, the screen's dpi bucket over the 160 dpi baseline. For example,
     * 10 dp at density 2 (320 dpi) gives 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final OurApp support = supportlist.get(position);
        holder.txtapp.setText(support.getapptext());
        // The icon address is the package name appended to a fixed server base.
        final String url = "http://apps.example:3009/" + support.getapp_package();

        Glide.with(context).load(url).into(holder.imageView);
        holder.imgbtn_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First tries a VIEW intent limited to the store app's package. If starting it
                // throws, for example when that app is absent, the catch starts the same listing
                // link without a package so any handler of the link can open it.
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + support.getapp_package());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + support.getapp_package()));
                    context.startActivity(intent);
                }
            }
        });
        // Even positions get 15 dp on the left and odd ones 15 dp on the right. The last item, and
        // an even item one before the end, get a 15 dp bottom margin instead of 5. With 4 items,
        // positions 2 and 3 get 15 dp; with 5 items only position 4 does, and position 3 gets 5
        // dp.
        if (position % 2 == 0) {

            // even item positions

            if (position == supportlist.size() - 1) {
                // Margins are set on every bind because holders are recycled between positions,
                // and requestLayout applies the changed parameters.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                layoutParams.setMargins(dpToPx(15), dpToPx(10), dpToPx(10), dpToPx(15));
                holder.cardView.requestLayout();
            } else if (position == supportlist.size() - 2) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                layoutParams.setMargins(dpToPx(15), dpToPx(10), dpToPx(10), dpToPx(15));
                holder.cardView.requestLayout();
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                layoutParams.setMargins(dpToPx(15), dpToPx(10), dpToPx(10), dpToPx(5));
                holder.cardView.requestLayout();
            }
        } else if (position % 2 != 0) {
            // odd item positions
            if (position == supportlist.size() - 1) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                layoutParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(15), dpToPx(15));
                holder.cardView.requestLayout();
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                layoutParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(15), dpToPx(5));
                holder.cardView.requestLayout();
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count is the size of the list given to the constructor; that list is read directly
        // and not copied.
        return supportlist.size();
    }
}
