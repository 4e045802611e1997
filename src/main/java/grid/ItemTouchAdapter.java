package grid;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose items can be dragged to new places.
 */
public interface ItemTouchAdapter {
    /**
     * Called for each step as the dragged item passes another.
     */
    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onDragStarted(RecyclerView.ViewHolder viewHolder);

    void onDragEnded(RecyclerView.ViewHolder viewHolder);
}
