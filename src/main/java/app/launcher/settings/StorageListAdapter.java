/*
 * Binds a list of storage items to the rows of a settings RecyclerView and chooses each row's icon
 * and click action by its position, not by the item's content. Position 0 gets the apps icon and
 * opens the all-applications settings screen. Position 1 gets the storage icon and opens the
 * internal storage settings. Every later position gets the back icon and starts the item's own
 * intent if it has one. All rows share one inflated layout and fill title, summary and progress
 * the same way.
 */
package app.launcher.settings;

import app.model.StorageItem;
import app.util.IntentUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.views.widget.ProgressScaleView;

import java.util.List;

public class StorageListAdapter extends RecyclerView.Adapter<StorageListAdapter.SettingsViewHolder> {

    private final int layoutId;
    private final Context context;
    private final List<StorageItem> items;

    /**
     * The list is kept by reference, so getItemCount and binding always read its current contents.
     */
    public StorageListAdapter(Context context, int layoutId, List<StorageItem> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    private void openInternalStorageSettings(View v) {
        IntentUtils.startAction(context, "android.settings.INTERNAL_STORAGE_SETTINGS");
    }

    private void openAppSettings(View v) {
        IntentUtils.startAction(context, "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
    }

    /**
     * Starts the intent the item carries; it is called only from rows whose intent was non-null
     * when they were bound.
     */
    private void launchIntent(StorageItem item, View v) {
        context.startActivity(item.getIntent());
    }

    private void bindStorageItem(SettingsViewHolder holder, StorageItem item) {

        holder.icon.setImageResource(R.drawable.settings_storage);

        bindCommonFields(holder, item);

        // Looking up R.id.container inside holder.container returns that same view, because
        // findViewById checks the view's own id first, so the listener lands on the row container.
        holder.container
                .findViewById(R.id.container)
                .setOnClickListener(v -> openInternalStorageSettings(v));
    }

    /**
     * Shared by all three bind paths; the item's int progress arrives here already widened to
     * float by StorageItem.getProgress.
     */
    private void bindCommonFields(SettingsViewHolder holder, StorageItem item) {
        holder.title.setText(item.getLabel());
        holder.subtitle.setText(item.getSummary());
        holder.progress.setPercentage(item.getProgress());
    }

    private void bindAppsItem(SettingsViewHolder holder, StorageItem item) {

        holder.icon.setImageResource(R.drawable.settings_apps);

        bindCommonFields(holder, item);

        holder.container
                .findViewById(R.id.container)
                .setOnClickListener(v -> openAppSettings(v));
    }

    private void bindIntentItem(SettingsViewHolder holder, StorageItem item) {

        holder.icon.setImageResource(R.drawable.settings_back);

        bindCommonFields(holder, item);

        // A click listener is attached only when the item has an intent; with a null intent any
        // listener of a row bound before is removed.
        holder.container
                .setOnClickListener(item.getIntent() != null ? v -> launchIntent(item, v) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsViewHolder holder, int position) {
        // Because the switch uses position, the first two list entries must be the apps entry and
        // the storage entry; reordering the list changes which settings screen each row opens.
        switch (position) {
            case 0:
                bindAppsItem(holder, items.get(position));
                break;
            case 1:
                bindStorageItem(holder, items.get(position));
                break;
            default:
                    bindIntentItem(holder, items.get(position));
                break;
        }
    }

    @NonNull
    @Override
    public SettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params from the XML root, which is why a
        // full-width, wrap-content height is set right after.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // list item background drawable
        view.setBackgroundResource(2131230938);

        return new SettingsViewHolder(view);
    }

    /**
     * Looks up the row's views once per holder so that binding only sets values; container is
     * private but still reachable from the enclosing adapter.
     */
    public static class SettingsViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;
        private final LinearLayout container;
        public final ProgressScaleView progress;


        public SettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.settings_main_list_item_icon);
            title = itemView.findViewById(R.id.settings_main_list_item_title);
            subtitle = itemView.findViewById(R.id.settings_main_list_item_summary);
            container = itemView.findViewById(R.id.container);
            progress = itemView.findViewById(R.id.settings_main_list_item_progress);
        }
    }
}
