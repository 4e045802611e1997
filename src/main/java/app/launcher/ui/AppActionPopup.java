/*
 * Shows a bottom sheet of actions for one app tile in the drawer grid and hands most of the work
 * to an AppTypeController. The constructor's order matters: bindViews creates the root view and
 * reads the app from the adapter, configureWindow shows the window at once, and bindClicks then
 * uses the app's type to pick handlers. The controller calls back through the contract to recolour
 * the icon tile, mark a change or close the sheet. On dismiss, the listener gets the change flag
 * and the popup drops its view and app references, so it cannot be used again.
 */
package app.launcher.ui;

import app.data.DaoManager;
import app.launcher.contract.AppActionContract;
import app.launcher.contract.AppActionPopupContract;
import app.dialog.DialogBuilder;
import app.launcher.presenter.AppTypeController;
import app.launcher.settings.AppAdapter;
import app.model.AppInfo;
import app.util.IntentUtils;
import app.util.SystemUiUtils;
import app.util.WindowUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.views.dialogview.DialogTipWithAgainView;

/**
 * The popup is shown by its own constructor, so callers only build it and attach a
 * DismissListener.
 */
public class AppActionPopup extends PopupWindow implements AppActionPopupContract, View.OnClickListener {

    private final Context context;

    private final AppAdapter adapter;

    /**
     * Given this popup as its view, so actions such as move or resize can call setContainerColor,
     * markChanged and close.
     */
    private final AppActionContract presenter;


    private LinearLayout infoButton, uninstallButton, detailsButton, moveButton, removeFromHomeButton, resizeButton;

    private ImageView closeButton, appIcon;

    private FrameLayout iconContainer;

    /**
     * Set only by markChanged and passed to the DismissListener so the owner knows whether to
     * refresh the tile.
     */
    private boolean changed;

    /**
     * Index into adapter.getItems(); it also goes to the controller's move and resize calls.
     */
    private final int position;

    /**
     * Null after dismiss, so onClick must not run after the popup has closed.
     */
    private AppInfo app;

    private DismissListener listener;

    private View rootView;

    /**
     * bindViews must run first: configureWindow needs rootView, and bindClicks reads
     * app.getAppType().
     */
    public AppActionPopup(Context context, AppAdapter adapter, int pos) {
        this.context = context;
        this.adapter = adapter;
        this.position = pos;
        this.presenter = new AppTypeController(DaoManager.getInstance(), this);
        bindViews();
        configureWindow();
        bindClicks();
    }

    private void configureWindow() {

        // Switches to "status" immersive mode while the sheet is open; AppDrawerView restores
        // "full" when it is dismissed.
        SystemUiUtils.setImmersiveMode(context, "status");

        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        // A focusable popup takes key events, so AppActionLayout.dispatchKeyEvent sees the
        // controller's buttons.
        setFocusable(true);

        setOutsideTouchable(true);

        setContentView(rootView);

        // Fixed height of 920 pixels, not a dimension resource, so it does not scale with screen
        // density.
        setHeight(920);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Translucent black (ARGB alpha 0xb0) dims what lies behind the sheet.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setAnimationStyle(R.style.WindowAnimation);

        // Shown before bindClicks runs, but clicks cannot arrive until the constructor returns to
        // the main loop.
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void bindClicks() {
        closeButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        removeFromHomeButton.setOnClickListener(this);
        detailsButton.setOnClickListener(this);

        // For app type 0 these actions only show a hint toast
        moveButton.setOnClickListener(app.getAppType() == 0 ? this::onMoveHelpClick : this);
        resizeButton.setOnClickListener(app.getAppType() == 0 ? this::onResizeHelpClick : this);
        uninstallButton.setOnClickListener(app.getAppType() == 0 ? this::onUninstallHelpClick : this);
    }

    @SuppressLint({"InflateParams", "UseCompatLoadingForDrawables"})
    private void bindViews() {

        // AppActionLayout inflates the sheet's layout into itself, so the views can be found on it
        // directly.
        rootView = new AppActionLayout(context);

        TextView appTitle = rootView.findViewById(R.id.item_app_name);

        infoButton = rootView.findViewById(R.id.dialog_info_this_app);

        moveButton = rootView.findViewById(R.id.dialog_move_app);

        resizeButton = rootView.findViewById(R.id.dialog_resize_app);

        uninstallButton = rootView.findViewById(R.id.dialog_uninstall_app);

        closeButton = rootView.findViewById(R.id.dialog_cancel);

        appIcon = rootView.findViewById(R.id.item_app_icon);

        iconContainer = rootView.findViewById(R.id.item_app_icon_fl);

        removeFromHomeButton = rootView.findViewById(R.id.app_remove_from_home);

        detailsButton = rootView.findViewById(R.id.dialog_details_this_app);

        // Throws IndexOutOfBoundsException if position is outside the adapter's current list.
        app = adapter.getItems().get(position);

        appTitle.setText(app.getLabel());

        ViewGroup.LayoutParams folderLayoutParams = iconContainer.getLayoutParams();

        // The icon frame takes the grid's cell size, so the preview matches a tile in the drawer.
        folderLayoutParams.width = (int) adapter.getCellWidth();
        folderLayoutParams.height = (int) adapter.getCellHeight();

        // With arrangement pattern 3 the frame is transparent and the icon gets a white backdrop
        // at the line below; otherwise the frame uses the app's colour.
        iconContainer.setBackgroundColor(adapter.getArrangementPattern() == 3 ? Color.TRANSPARENT : app.getColor());

        ViewGroup.LayoutParams iconLayoutParams = appIcon.getLayoutParams();

        iconLayoutParams.width = (int) adapter.getIconSize();
        iconLayoutParams.height = (int) adapter.getIconSize();

        Drawable appIconDrawable = app.getIcon();

        appIcon.setImageDrawable(appIconDrawable);

        appIcon.setBackground(adapter.getArrangementPattern() == 3 ? context.getDrawable(R.drawable.ic_app_icon_white) : null);

        // Posted so the animation starts after layout, when iconContainer has a width and height
        // to use as the pivot.
        rootView.post(AppActionPopup.this::playIconAnimation);

    }

    private void onMoveHelpClick(View view) {
        WindowUtils.showToast(context.getString(R.string.system_app_move_toast));
    }

    private void onResizeHelpClick(View view) {
        WindowUtils.showToast(context.getString(R.string.system_app_resize_toast));
    }

    private void onUninstallHelpClick(View view) {
        WindowUtils.showToast(context.getString(R.string.system_app_uninstall_toast));
    }

    private void playIconAnimation() {
        // Grows from 1x to 1.5x about the centre; a 200x200 frame pivots at (100,100). fillAfter
        // keeps it enlarged once the 888 ms bounce ends.
        ScaleAnimation iconScaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, iconContainer.getWidth() / 2.0f, iconContainer.getHeight() / 2.0f);
        iconScaleAnimation.setDuration(888);
        iconScaleAnimation.setFillAfter(true);
        iconScaleAnimation.setInterpolator(new BounceInterpolator());
        iconContainer.startAnimation(iconScaleAnimation);
    }

    private void showRepositionTip() {

        // Once the user has ticked the option stored under this key, the tip is never shown again.
        if (DialogTipWithAgainView.isNoTipAgain(context, "reposition_long_press_is_no_tip")) {
            return;
        }
        String title = context.getString(R.string.reposition_title);
        String message = context.getString(R.string.reposition_content);
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.createTipWithAgainDialog(title, message, "reposition_long_press_is_no_tip", null).show();
    }

    @Override
    public void setContainerColor(int color) {
        iconContainer.setBackgroundColor(color);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void markChanged() {
        changed = true;
    }

    /**
     * super.dismiss runs first, then the listener (which restores focus and state in
     * AppDrawerView), then the references are cleared.
     */
    @Override
    public void dismiss() {

        super.dismiss();

        if (listener != null) {
            listener.onDismissed(changed);
        }

        // Clears the drawable before appIcon is dropped, so the view no longer holds the app's
        // icon.
        appIcon.setImageDrawable(null);
        appIcon = null;
        app = null;
        rootView = null;

    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setDismissListener(DismissListener l) {
        this.listener = l;
    }

    /**
     * Buttons are matched by identity. For type-0 apps, move, resize and uninstall never reach
     * here because bindClicks gave them hint handlers.
     */
    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == infoButton) {
            presenter.showAppInfo(context, app);
        } else if (view == moveButton) {
            presenter.moveApp(app, adapter, position);
        } else if (view == resizeButton) {
            presenter.resizeApp(adapter, app, position);
        } else if (view == uninstallButton) {

            // A "package:" URI with ACTION_DELETE asks the system to uninstall the app. The sheet
            // stays open; AppDrawerView.removeUninstalledApp dismisses it once the package is
            // gone.
            Uri packageUri = Uri.fromParts("package", app.getPackageName(), null);

            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);

            context.startActivity(uninstallIntent);

        } else if (view == removeFromHomeButton) {

            // Runs before showRepositionTip and dismiss, so the owner's dismiss handler sees the
            // adapter after startLoading.
            adapter.startLoading();

            showRepositionTip();

            dismiss();

        } else if (view == detailsButton) {

            IntentUtils.openAppSettings(context, app.getPackageName());
        }
    }

    /**
     * hasChanged is true only if the controller called markChanged during this popup's life.
     */
    public interface DismissListener {
        void onDismissed(boolean hasChanged);
    }

    private static class AppActionLayout extends FrameLayout {

        public AppActionLayout(@NonNull Context context) {
            this(context, null);
        }

        public AppActionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AppActionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            LayoutInflater.from(context).inflate(R.layout.compat_app_action_fl, this);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // The Y button is consumed so it does nothing while this popup is open.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y) {
                return true;
            } else return super.dispatchKeyEvent(event);
        }
    }
}
