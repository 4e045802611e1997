/*
 * Builds MaterialDialog instances that host the app's custom dialog views, all created on the
 * stored context. Each builder attaches its view with setContentView and passes the dialog to the
 * view through setDialog, so the view can act on its own dialog. Window changes are made on the
 * LayoutParams from getAttributes and applied with setAttributes, and every dialog returned has
 * dimAmount 0, so the screen behind is not dimmed. The tip, edit, emulation-system and radio
 * dialogs start from buildDefaultDialog, which also sets window animations; the named and
 * wallpaper dialogs create a plain MaterialDialog instead.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.activities.LauncherActivity;
import com.elrotec.odinlauncher.views.dialogview.AdjustBrightnessView;
import com.elrotec.odinlauncher.views.dialogview.AtmosphereLightFineControlView;
import com.elrotec.odinlauncher.views.dialogview.BaseDialogView;
import com.elrotec.odinlauncher.views.dialogview.DialogRadioButtonView;
import com.elrotec.odinlauncher.views.dialogview.DialogTipNormalView;
import com.elrotec.odinlauncher.views.dialogview.DialogTipWithAgainView;
import com.elrotec.odinlauncher.views.dialogview.EditEmulationView;
import com.elrotec.odinlauncher.views.dialogview.EmulationSystemOptionsView;
import com.elrotec.odinlauncher.views.dialogview.InputControlView;
import com.elrotec.odinlauncher.views.dialogview.StorageInfoView;
import com.elrotec.odinlauncher.views.dialogview.TvSettingsView;
import com.elrotec.odinlauncher.views.dialogview.WallpaperOptionsView;

import app.launcher.contract.WallpaperCallback;

public class DialogBuilder {

    private final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The brightness dialog is not cancelable, and its show listener restarts the cancel-view
     * animation each time the dialog is shown.
     */
    private MaterialDialog buildBrightnessDialog(MaterialDialog dialog, Window window, WindowManager.LayoutParams layoutParams) {
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        AdjustBrightnessView adjustBrightnessView = new AdjustBrightnessView(context);
        dialog.setContentView(adjustBrightnessView);
        adjustBrightnessView.setDialog(dialog);
        dialog.maxWidth(2131165356, null);
        dialog.cancelable(false);
        // The background colour is resolved through context.getColor, which requires API level 23
        // or later.
        dialog.getView().setBackgroundColor(context.getColor(2131099798));
        // The listener receives the shown dialog, but startBrightnessAnimation only works on the
        // view captured here.
        dialog.setOnShowListener(shownDialog -> startBrightnessAnimation(adjustBrightnessView, shownDialog));
        return dialog;
    }

    private MaterialDialog buildAtmosphereLightDialog(MaterialDialog dialog, Window window, WindowManager.LayoutParams layoutParams) {
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        BaseDialogView baseDialogView = new AtmosphereLightFineControlView(context);
        baseDialogView.setDialog(dialog);
        dialog.setContentView(baseDialogView);
        baseDialogView.setDialog(dialog);
        // Unlike the brightness, storage and TV settings dialogs, the atmosphere-light and
        // input-control dialogs are cancelable.
        dialog.cancelable(true);
        return dialog;
    }

    private MaterialDialog buildInputControlDialog(MaterialDialog dialog, Window window, WindowManager.LayoutParams layoutParams) {
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        BaseDialogView baseDialogView = new InputControlView(context);
        baseDialogView.setDialog(dialog);
        dialog.setContentView(baseDialogView);
        baseDialogView.setDialog(dialog);
        dialog.cancelable(true);
        return dialog;
    }

    private MaterialDialog buildStorageInfoDialog(MaterialDialog dialog, Window window, WindowManager.LayoutParams layoutParams) {
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        BaseDialogView baseDialogView = new StorageInfoView(context);
        dialog.setContentView(baseDialogView);
        baseDialogView.setDialog(dialog);
        dialog.cancelable(false);
        return dialog;
    }

    private MaterialDialog buildTvSettingsDialog(MaterialDialog dialog, Window window, WindowManager.LayoutParams layoutParams) {
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        BaseDialogView baseDialogView = new TvSettingsView(context);
        baseDialogView.setDialog(dialog);
        dialog.setContentView(baseDialogView);
        dialog.cancelable(false);
        return dialog;
    }

    /**
     * Shared base for the simpler dialogs: a fresh, undimmed MaterialDialog with a window
     * animation style id set. Callers add their own view and choose whether it can be cancelled.
     */
    private MaterialDialog buildDefaultDialog() {
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0f;
        window.setWindowAnimations(2131755801);
        // Writing the attributes back applies the zero dim set above.
        window.setAttributes(layoutParams);
        return dialog;
    }

    // Animates the cancel view when shown and schedules the view's runnable after two seconds.
    private void startBrightnessAnimation(AdjustBrightnessView adjustBrightnessView, DialogInterface dialogInterface) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.brightness_cancel_in);
        adjustBrightnessView.getCancelView().startAnimation(animation);
        // The runnable is posted on the range seek bar, so it runs on that view's queue about 2000
        // ms after the dialog is shown, and each show posts it again.
        adjustBrightnessView.getRangeSeekBar().postDelayed(adjustBrightnessView.getRunnable(), 2000L);
    }

    /**
     * Picks a builder by an exact, case-sensitive name. For example, "tv_settings" gives the TV
     * settings dialog, while "TV_settings" or any unlisted name returns null. A null name throws
     * NullPointerException from the string switch.
     */
    public MaterialDialog createNamedDialog(String nameDialog) {
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        switch (nameDialog) {
            case "adjust_brightness":
                return buildBrightnessDialog(dialog, window, layoutParams);
            case "show_atmosphere_light_fine_control_dialog":
                return buildAtmosphereLightDialog(dialog, window, layoutParams);
            case "tv_settings":
                return buildTvSettingsDialog(dialog, window, layoutParams);
            case "show_storage_info":
                return buildStorageInfoDialog(dialog, window, layoutParams);
            case "show_input_control_dialog":
                return buildInputControlDialog(dialog, window, layoutParams);
        }
        // Callers must check for null here, since no default case builds a dialog.
        return null;
    }

    /**
     * The tip-with-again view receives its title, content, showWhat value and OK listener before
     * it is attached. The dialog is not cancelable, so the back key does not dismiss it.
     */
    public MaterialDialog createTipWithAgainDialog(String title, String content, String showWhat, DialogTipWithAgainView.OnOkClickListener okListener) {
        MaterialDialog dialog = buildDefaultDialog();
        DialogTipWithAgainView dialogTipWithAgainView = new DialogTipWithAgainView(context);
        dialogTipWithAgainView.setDialog(dialog);
        dialogTipWithAgainView.setTitle(title);
        dialogTipWithAgainView.setContent(content);
        dialogTipWithAgainView.setShowWhat(showWhat);
        dialogTipWithAgainView.setOnOkClickListener(okListener);
        dialog.cancelable(false);
        dialog.setContentView(dialogTipWithAgainView);
        return dialog;
    }

    /**
     * Follows the same pattern as the tip-with-again dialog, but uses a cancel-and-OK listener and
     * has no showWhat value.
     */
    public MaterialDialog createTipDialog(String title, String content, DialogTipNormalView.OnCancelAndOkListener listener) {
        MaterialDialog dialog = buildDefaultDialog();
        DialogTipNormalView dialogTipNormalView = new DialogTipNormalView(context);
        dialogTipNormalView.setDialog(dialog);
        dialogTipNormalView.setTitle(title);
        dialogTipNormalView.setContent(content);
        dialogTipNormalView.setCancelAndOkClickListener(listener);
        dialog.cancelable(false);
        dialog.setContentView(dialogTipNormalView);
        return dialog;
    }

    /**
     * Creates its own MaterialDialog rather than using buildDefaultDialog, so no window animation
     * is set. The callback and activity are handed to the view's OK listener.
     */
    public MaterialDialog createWallpaperOptionsDialog(WallpaperCallback wallpaperCallback, LauncherActivity launcherActivity) {
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        WallpaperOptionsView wallpaperOptionsView = new WallpaperOptionsView(context);
        dialog.setContentView(wallpaperOptionsView);
        dialog.cancelable(false);
        wallpaperOptionsView.setDialog(dialog);
        wallpaperOptionsView.setOkListener(wallpaperCallback, launcherActivity);
        return dialog;
    }

    /**
     * The emulation path goes to the view's constructor. The dialog is width-capped with maxWidth
     * and is not cancelable.
     */
    public MaterialDialog createEditEmulationDialog(String emulationPath) {
        MaterialDialog dialog = buildDefaultDialog();
        EditEmulationView editEmulationView = new EditEmulationView(context, emulationPath);
        editEmulationView.setDialog(dialog);
        dialog.setContentView(editEmulationView);
        dialog.maxWidth(2131165354, null);
        dialog.cancelable(false);
        return dialog;
    }

    /** The stored emulation systems to tick; the listener runs after OK has stored them. */
    public MaterialDialog createEmulationSystemOptionsDialog(EmulationSystemOptionsView.OnOkCLickListener listener) {
        // Unlike the edit-emulation dialog, this one is cancelable. The listener is handed to the
        // view before the view is attached.
        MaterialDialog dialog = buildDefaultDialog();
        EmulationSystemOptionsView emulationSystemOptionsView = new EmulationSystemOptionsView(context);
        emulationSystemOptionsView.setDialog(dialog);
        emulationSystemOptionsView.setOnOkCLickListener(listener);
        dialog.setContentView(emulationSystemOptionsView);
        dialog.cancelable(true);
        return dialog;
    }

    /**
     * The options array and selectedIndex go straight to the view's constructor, and the title is
     * set afterwards. Unlike the tip dialogs, this dialog is cancelable.
     */
    public MaterialDialog createRadioDialog(String title, String[] options, int selectedIndex, DialogRadioButtonView.OnSelectChangedListener listener) {
        MaterialDialog dialog = buildDefaultDialog();
        DialogRadioButtonView dialogRadioButtonView = new DialogRadioButtonView(context, options, selectedIndex);
        dialogRadioButtonView.setDialog(dialog);
        dialogRadioButtonView.setTitle(title);
        dialogRadioButtonView.setOnSelectChangedListener(listener);
        dialog.cancelable(true);
        dialog.setContentView(dialogRadioButtonView);
        return dialog;
    }
}
