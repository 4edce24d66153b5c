/*
 * Lists folder names from CreateFolderModel entries, one text row each, using the same row layout
 * and ViewHolder recycling as the animation list.
 */
package mahi.gallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cynedor.mahi.cynedor.R;

import java.util.List;

import mahi.gallery.Model.CreateFolderModel;

public class CreateFolderAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflate;
    private List<CreateFolderModel> stringList;

    /**
     * stringList stays null here, and getCount and getView read it directly, so those methods need
     * the two-argument constructor.
     */
    public CreateFolderAdapter(Activity activity) {
        this.activity = activity;
        this.inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CreateFolderAdapter(Activity activity, List<CreateFolderModel> stringList) {
        this.activity = activity;
        this.stringList = stringList;
        this.inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.stringList.size();
    }

    /**
     * Returns the boxed position rather than the model, and getItemId returns 0 for every row, so
     * callers must index the list themselves.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View rowView;
        // A new row is inflated only when nothing is recycled; a recycled row brings its holder
        // back through the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            rowView = this.inflate.inflate(R.layout.list_animation, null);
            viewHolder.animationName = (TextView) rowView.findViewById(R.id.animation_title);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            rowView = view;
        }
        // Only the folder name is shown from each model.
        viewHolder.animationName.setText(this.stringList.get(i).getFoldername());
        return rowView;
    }

    public static class ViewHolder {
        TextView animationName;
    }
}
