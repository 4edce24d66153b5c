/*
 * Lists folders by name: each CreateFolderModel becomes one row that reuses the list_animation
 * layout and its title view. Row views are recycled through a ViewHolder kept in the view tag.
 */
package cynedor.mahi.cynedor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cynedor.mahi.cynedor.Model.CreateFolderModel;
import cynedor.mahi.cynedor.R;

import java.util.List;

public class CreateFolderAdapter  extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflate;
    private List<CreateFolderModel> stringList;
    /**
     * This constructor leaves stringList unset, although getCount and getView both read it.
     */
    public CreateFolderAdapter(Activity activity) {
        this.activity = activity;
        inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CreateFolderAdapter(Activity activity, List<CreateFolderModel> stringList) {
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
        // Returns the position, not the model; the folder name is read from stringList instead.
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
        // The row text is the model's folder name, read again on every bind so recycled rows show
        // the right entry.
        holder.animationName.setText(stringList.get(position).getFoldername());
        return convertView;
    }

    public static class ViewHolder {
        TextView animationName;
    }

}
