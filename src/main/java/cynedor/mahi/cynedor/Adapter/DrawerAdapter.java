/*
 * Builds navigation drawer rows from Menus items, each with an icon and a name, and sets the
 * name's typeface through AppGlobal helpers. getView inflates a new row on every call instead of
 * reusing convertView.
 */
package cynedor.mahi.cynedor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cynedor.mahi.cynedor.Model.Menus;
import cynedor.mahi.cynedor.R;
import cynedor.mahi.cynedor.constants.AppGlobal;

import java.util.ArrayList;

public class DrawerAdapter extends ArrayAdapter {
    private final Context context;
    ArrayList<Menus> arrayMenu;
    public DrawerAdapter(Context context, ArrayList<Menus> arrayMenu) {
        super(context, R.layout.list_group, arrayMenu);
        this.context = context;
        this.arrayMenu = arrayMenu;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so nothing carries over
        // from a recycled row.
        View rowView = inflater.inflate(R.layout.list_group, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.menuname);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.menuimage);
        // image holds a drawable resource id and name holds the label; both are read directly from
        // the Menus fields.
        imageView.setImageResource(arrayMenu.get(position).image);
        textView.setText(arrayMenu.get(position).name);

        if (arrayMenu.get(position).name == "" || arrayMenu.get(position).name == ""){
            AppGlobal.setTypeFaceBold(context,textView);
        }else {
            AppGlobal.setTypeFaceNormal(context,textView);
        }

        return rowView;

    }

    @Override
    public int getCount() {
        return arrayMenu.size();
    }

    @Override
    public Menus getItem(int position) {
        // Narrows the return type to Menus so callers get the menu entry without a cast.
        return arrayMenu.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }
}
