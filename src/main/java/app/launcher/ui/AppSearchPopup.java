/*
 * Shows a bottom search sheet that lists apps in a six-column grid and lets the user put a picked
 * app into a target group. The constructor creates an AppListFilter presenter, finds the views,
 * shows the window, builds the unfiltered results list and adapter, and only then attaches
 * listeners. Clicks and submits filter results by prefix into the adapter; clearing the query puts
 * the full list back. A pick goes to the presenter's updateAppType, and a successful add removes
 * the app from both lists and marks the sheet changed, which the owner learns about on dismiss.
 */
package app.launcher.ui;

import app.data.DaoManager;
import app.launcher.settings.AppSearchListener;
import app.launcher.contract.AppBrowserView;
import app.model.AppInfo;
import app.launcher.presenter.AppListFilter;
import app.util.SystemUiUtils;
import app.util.WindowUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.views.widget.SearchInputView;

import java.util.ArrayList;
import java.util.List;

public class AppSearchPopup extends PopupWindow implements AppBrowserView, View.OnTouchListener, View.OnClickListener, AppSearchListener.SearchResultListener, SearchInputView.SearchInputListener {

    private final Context context;

    /**
     * The unfiltered list after the presenter's active and hidden filters; the adapter may hold a
     * narrower filtered list.
     */
    private List<AppInfo> results = new ArrayList<>();

    private AppSearchListener resultAdapter;

    private final AppListFilter presenter;

    private SearchInputView searchInput;

    private RecyclerView resultList;

    private ImageView closeButton;

    private View contentView;

    private SearchPopupListener listener;

    /**
     * Set by markChanged and reported to the listener on dismiss.
     */
    private boolean changed;


    /**
     * A picked app is added to the app group targetType.
     */
    public AppSearchPopup(Context context, List<AppInfo> results, int targetType) {
        super();
        this.context = context;
        presenter = new AppListFilter(this, DaoManager.getInstance());
        bindViews();
        configureWindow();
        // setupResults must come before bindListeners, which needs the resultAdapter it creates.
        setupResults(results, targetType);
        bindListeners();
    }

    private void configureWindow() {

        SystemUiUtils.setImmersiveMode(context, "status");

        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        setFocusable(true);

        setOutsideTouchable(true);

        setContentView(contentView);

        setHeight(920);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // ADJUST_RESIZE shrinks the sheet's content when the keyboard opens, so the results stay
        // visible.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setAnimationStyle(R.style.WindowAnimation);

        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void setupResults(List<AppInfo> results, int targetType) {

        // From here on the popup uses only what copyActiveApps and then removeHiddenApps return.
        this.results = presenter.copyActiveApps(results);

        this.results = presenter.removeHiddenApps(this.results);

        resultAdapter = new AppSearchListener(context, this.results);

        resultAdapter.setTargetType(targetType);

        // Results are laid out in a six-column grid.
        resultList.setLayoutManager(new GridLayoutManager(context, 6));

        resultList.setAdapter(resultAdapter);
    }

    private void bindListeners() {
        contentView.setOnTouchListener(this);
        closeButton.setOnClickListener(this);
        searchInput.setOnSearchInputListener(this);
        resultAdapter.setListener(this);
    }

    @SuppressLint("InflateParams")
    private void bindViews() {
        contentView = new SearchLayout(context);

        searchInput = contentView.findViewById(R.id.main_search_box_fl);

        resultList = contentView.findViewById(R.id.search_result_rv);

        closeButton = contentView.findViewById(R.id.main_search_back);
    }

    @Override
    public void onSearchClicked(String query) {

        presenter.filterByPrefix(query, results, resultAdapter);

    }

    @Override
    public void onQueryChanged(CharSequence query) {
        // Only an empty query restores the full list. Typing does not filter; filtering happens on
        // submit or on the search click.
        if (query.toString().equals("")) {

            resultAdapter.setItems(results);

            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAppPicked(AppInfo appInfo) {
        // Only result codes 4 and 3 do anything; any other value is ignored.
        int result = presenter.updateAppType(appInfo, resultAdapter.getTargetType());

        switch (result) {
            case 4:
                WindowUtils.showToast(context.getString(R.string.secure_settings_hint));
                break;
            case 3:
                WindowUtils.showToast(context.getString(R.string.smart_clear_uninstall_tip));

                // After a successful add the app leaves the visible list.
                resultAdapter.removeItem(appInfo);

                // The lists are compared by identity. When the adapter shows a filtered list, the
                // app is also removed from results, so it does not come back when the query is
                // cleared.
                if (resultAdapter.getItems() != results) {

                    for (AppInfo listed : results) {

                        if (appInfo.getPackageName().equals(listed.getPackageName())) {

                            results.remove(listed);
                            break;
                        }
                    }
                }

                // Marks the sheet changed, so AppDrawerView re-places the items when it closes.
                markChanged();
                break;
        }

    }

    @Override
    public void onSearchSubmitted(String query) {
        presenter.filterByPrefix(query, results, resultAdapter);
    }

    @Override
    public void dismiss() {

        // The keyboard is hidden before dismissing.
        if (searchInput.hideSoftInput(context)) {
            searchInput.hideKeyboard(context);
        }

        super.dismiss();

        if (listener != null) {
            listener.onDismissed(changed);
        }
    }

    public void markChanged() {
        changed = true;
    }

    public void setListener(SearchPopupListener l) {
        listener = l;
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch on the root view is consumed. An ACTION_UP above the content frame's top
        // dismisses: with the top at 300, a lift at y=120 closes the sheet.
        if (view == contentView) {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (motionEvent.getY() < contentView.findViewById(R.id.main_popup_content_fl).getTop()) {
                    dismiss();
                }
            }
            return true;
        }
        return false;
    }

    private static class SearchLayout extends FrameLayout {

        public SearchLayout(@NonNull Context context) {
            this(context, null);
        }

        public SearchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SearchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            LayoutInflater.from(context).inflate(R.layout.search_main_activity, this);

        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // The Y button is consumed so it does nothing while the search sheet is open.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y) {
                return true;
            } else return super.dispatchKeyEvent(event);
        }
    }

    public interface SearchPopupListener {
        void onDismissed(boolean hasChanged);
    }
}
