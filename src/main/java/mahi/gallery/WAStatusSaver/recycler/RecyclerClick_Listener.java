/*
 * Callback contract for taps and long presses on list items by position.
 */
package mahi.gallery.WAStatusSaver.recycler;

import android.view.View;

public interface RecyclerClick_Listener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
