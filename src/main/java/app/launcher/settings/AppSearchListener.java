/*
 * Lists apps as icon-and-label rows for picking, and reports the app whose label area is tapped to
 * the listener. Each newly inflated row plays a 600 ms pop animation once, when it is created, not
 * when it is rebound. The list is held by reference and can be replaced or shrunk one item at a
 * time.
 */
package app.launcher.settings;

import com.elrotec.odinlauncher.R;
import app.model.AppInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AppSearchListener extends RecyclerView.Adapter<AppSearchListener.ShortcutViewHolder> {
    private final Context context;
    private int targetType;
    private List<AppInfo> items;
    private SearchResultListener listener;

    /**
     * Constructor
     * <p>
     *
     * @param context: Context
     * @param items:   List
     */
    public AppSearchListener(Context context, List<AppInfo> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * notifyItemTapped
     *
     * @param appInfo
     * @param view:     View
     */
    private void notifyItemTapped(AppInfo appInfo, View view) {
        // With no listener set, the tap is ignored.
        if (getListener() != null)
            getListener().onAppPicked(appInfo);
    }

    /**
     * animateEntry
     *
     * @param view: View
     */
    private void animateEntry(View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_pop_animation);
        // Overrides whatever duration the animation resource declares.
        animation.setDuration(600);
        view.startAnimation(animation);
    }


    /**
     * getItems
     *
     * @return List
     */
    public List<AppInfo> getItems() {
        return items;
    }

    /**
     * getListener
     *
     * @return SearchResultListener
     */
    public SearchResultListener getListener() {
        return listener;
    }

    /**
     * getTargetType
     *
     * @return int
     */
    public int getTargetType() {
        return targetType;
    }

    /**
     * getItemCount
     *
     * @return int: Integer
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * onBindViewHolder
     *
     * @param shortcutViewHolder: ShortcutViewHolder
     * @param index:              int
     */
    @Override
    public void onBindViewHolder(ShortcutViewHolder shortcutViewHolder, int index) {
        AppInfo appInfo = items.get(index);

        // The icon is set as the view's background rather than its image, so it fills the view's
        // bounds.
        shortcutViewHolder.iconView.setBackground(appInfo.getIcon());
        shortcutViewHolder.labelView.setText(appInfo.getLabel());
        // Only the label container reacts to taps. The handler is rebound on each bind, so a
        // recycled row reports the app it currently shows.
        shortcutViewHolder.labelContainer.setOnClickListener(v -> notifyItemTapped(appInfo, v));
    }

    /**
     * onCreateViewHolder
     *
     * @param viewGroup: ViewGroup
     * @param index: int
     * @return ShortcutViewHolder:  ShortcutViewHolder
     */
    @NonNull
    @Override
    public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.page_content_list, viewGroup, false);

        // Animating at inflation means only new rows pop; recycled rows are reused without
        // animation.
        animateEntry(view);

        return new ShortcutViewHolder(view);
    }

    /**
     * removeItem
     *
     * @param appInfo:
     */
    public void removeItem(AppInfo appInfo) {
        // The index is read before removal so the notification points at the old slot; with
        // duplicates, the first occurrence is both removed and reported.
        int index = items.indexOf(appInfo);
        items.remove(appInfo);
        notifyItemRemoved(index);
    }

    /**
     * setItems
     *
     * @param items: List
     */
    public void setItems(List<AppInfo> items) {
        // Replaces the list reference without reporting any change to the adapter.
        this.items = items;
    }

    /**
     * setListener
     *
     * @param listener: SearchResultListener
     */
    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * setTargetType
     *
     * @param targetType: int
     */
    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * Receives the app whose row was tapped.
     */
    public interface SearchResultListener {
        void onAppPicked(AppInfo appInfo);
    }

    /**
     * Looks up a row's container, icon and label once for each inflated view.
     */
    public static class ShortcutViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout labelContainer;
        public final ImageView iconView;
        public final TextView labelView;


        public ShortcutViewHolder(@NonNull View view) {
            super(view);

            labelContainer = view.findViewById(R.id.label_container);
            iconView = view.findViewById(R.id.iconShortcutImageView);
            labelView = view.findViewById(R.id.labelTextView);
        }
    }
}
