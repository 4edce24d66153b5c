/*
 * Gives a list one text row per entry in stringList, inflating list_animation and keeping its
 * title view in a ViewHolder tag so recycled rows skip the lookup.
 */
package cynedor.mahi.cynedor.Adapter;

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
     * This constructor sets no list, yet getCount and getView both read stringList.
     */
    public AnimationAdapter(Activity activity) {
        this.activity = activity;
        inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AnimationAdapter(Activity activity, List<String> stringList) {
        this.activity = activity;
        this.stringList = stringList;
        inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string; the text is read from stringList instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout attributes on the XML root are not
            // applied to the row.
            convertView = inflate.inflate(R.layout.list_animation, null);
            holder.animationName = (TextView) convertView.findViewById(R.id.animation_title);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.animationName.setText(stringList.get(position));
        return convertView;
    }

    public static class ViewHolder {
        TextView animationName;
    }
}
