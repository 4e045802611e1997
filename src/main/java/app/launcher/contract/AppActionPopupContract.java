package app.launcher.contract;

import android.content.Context;

/**
 * The per-app popup as its presenter sees it.
 */
public interface AppActionPopupContract {
    /**
     * AppTypeController passes transparent here for arrangement pattern 3.
     */
    void setContainerColor(int color);

    void close();

    /**
     * Tells the grid, when the popup closes, that the app's tile has to be drawn again.
     */
    void markChanged();

    Context getContext();
}
