package mahi.gallery.location;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView adapter holding the list given to its constructor. setModels changes that same
 * list in place and notifies each removal, insertion and move, so the rows animate.
 */
public abstract class AnimatedRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * This is the caller's own list, so the caller sees every change.
     */
    private final ArrayList<T> models;

    public AnimatedRecyclerAdapter(ArrayList<T> models) {
        this.models = models;
    }

    /**
     * Makes the held list equal to newModels. Entries are matched with equals, so each entry
     * should appear only once.
     */
    public void setModels(ArrayList<T> newModels) {
        // Removals run from the end so the positions still to be checked do not shift.
        for (int i = models.size() - 1; i >= 0; i--) {
            if (!newModels.contains(models.get(i))) {
                models.remove(i);
                notifyItemRemoved(i);
            }
        }
        // When index i is reached, the entries before it are already held, so add(i) stays in
        // bounds.
        for (int i = 0; i < newModels.size(); i++) {
            T model = newModels.get(i);
            if (!models.contains(model)) {
                models.add(i, model);
                notifyItemInserted(i);
            }
        }
        // Placing from the end keeps the positions already placed fixed.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            int fromPosition = models.indexOf(newModels.get(toPosition));
            if (fromPosition >= 0 && fromPosition != toPosition) {
                models.add(toPosition, models.remove(fromPosition));
                notifyItemMoved(fromPosition, toPosition);
            }
        }
    }
}
