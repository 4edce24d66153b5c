/*
 * Shows a list of plain strings, one text row each, recycling rows through a ViewHolder stored as
 * the view's tag.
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

public class AnimationAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflate;
    private List<String> stringList;

    /**
     * stringList stays null with this constructor, and getCount and getView read it directly, so
     * using those methods needs the two-argument form.
     */
    public AnimationAdapter(Activity activity) {
        this.activity = activity;
        this.inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AnimationAdapter(Activity activity, List<String> stringList) {
        this.activity = activity;
        this.stringList = stringList;
        this.inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.stringList.size();
    }

    /**
     * Returns the boxed position, not the string, and getItemId returns 0 for every row.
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
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout's own root layout parameters are not
            // applied.
            rowView = this.inflate.inflate(R.layout.list_animation, null);
            viewHolder.animationName = (TextView) rowView.findViewById(R.id.animation_title);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            rowView = view;
        }
        viewHolder.animationName.setText(this.stringList.get(i));
        return rowView;
    }

    public static class ViewHolder {
        TextView animationName;
    }
}
