/*
 * Shows one row per folder in a list, reading each folder's name from the supplied ModelImages
 * list by position. The row count always equals the size of that list.
 */
package mahi.gallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

import mahi.gallery.Model.ModelImages;

public class AdapterFolder extends BaseAdapter {
    private Context dContext;
    private ArrayList<ModelImages> superAlbumArrayList = new ArrayList<>();

    public AdapterFolder(Context context, ArrayList<ModelImages> imageList) {
        this.dContext = context;
        this.superAlbumArrayList = imageList;
    }

    public int getCount() {
        return this.superAlbumArrayList.size();
    }

    /**
     * Returns the boxed position rather than the ModelImages at it, so callers needing the folder
     * must index the list themselves.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call and ignores the recycled view, so no state carries over
        // between rows.
        View v = LayoutInflater.from(this.dContext).inflate(R.layout.item_adapter_folder, viewGroup, false);
        TextView tvfn = (TextView) v.findViewById(R.id.txtFolderName);
        tvfn.setText(superAlbumArrayList.get(i).getStr_folder());
        return v;
    }


}
