package app.launcher.contract;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer listener that has no use for the drawer's drag state.
 */
public interface DrawerListener extends DrawerLayout.DrawerListener {
    /**
     * Empty default, so implementers write only the slide, open and close callbacks.
     */
    @Override
    default void onDrawerStateChanged(int newState) {
    }
}
