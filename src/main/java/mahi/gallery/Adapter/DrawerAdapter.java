/*
 * Builds navigation drawer rows, each with an icon and a name from the Menus list. The typeface is
 * chosen by whether the name is empty.
 */
package mahi.gallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

import mahi.gallery.Model.Menus;
import mahi.gallery.constants.AppGlobal;

public class DrawerAdapter  extends ArrayAdapter {
	private final Context context;
	ArrayList<Menus> arrayMenu;
	

	public DrawerAdapter(Context context, ArrayList<Menus> arrayMenu) {
		// The same list goes to the superclass and to arrayMenu, but getCount and getItem read
		// arrayMenu.
		super(context, R.layout.list_group, arrayMenu);
		this.context = context;
		this.arrayMenu= arrayMenu;
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a new row on every call and ignores convertView, so every setting is applied to
		// a fresh view.
		View rowView = inflater.inflate(R.layout.list_group, parent, false);

		TextView bedgeText = (TextView) rowView.findViewById(R.id.menuname);

		ImageView imageView = (ImageView) rowView.findViewById(R.id.menuimage);

		 // image is used as a drawable resource id.
		 imageView.setImageResource(arrayMenu.get(position).image);

		bedgeText.setText(arrayMenu.get(position).name);

		// Both checks are the same, so any non-empty name gets the normal typeface and only an
		// empty name takes the bold branch.
		if (!"".equals(arrayMenu.get(position).name) || !"".equals(arrayMenu.get(position).name)){
			AppGlobal.setTypeFaceNormal(context, bedgeText);
		}else {
			AppGlobal.setTypeFaceBold(context, bedgeText);
		}
		return rowView;
	}

	@Override
	public int getCount() {
		return arrayMenu.size();
	}

	@Override
	public Menus getItem(int arg0) {
		return arrayMenu.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}


}
