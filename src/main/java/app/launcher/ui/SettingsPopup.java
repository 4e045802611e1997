/*
 * Shows a bottom settings sheet with toggles for the lights, sound and vibration, and entries that
 * open mode, theme, light and contact dialogs or pages. The constructor registers a content
 * observer on the light store's setting URI, loads the current values into SettingsState, binds
 * the checkboxes from that state, hooks up clicks and shows the window. The observer keeps the
 * light checkbox in step with outside changes until dismiss unregisters it. Toggle clicks write
 * the new value to the preferences or the light store and the checkbox.
 */
package app.launcher.ui;

import app.data.LightStateStore;
import app.dialog.DialogBuilder;
import app.settings.AppPreferences;
import app.util.IntentUtils;
import app.util.SystemUiUtils;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.elrotec.odinlauncher.R;

public class SettingsPopup extends PopupWindow implements View.OnClickListener {

    private final Context context;

    private AppCompatCheckBox lightCheckBox, soundCheckBox, vibrateCheckBox;

    private RelativeLayout lightRow, soundRow, vibrateRow;

    private TextView fineControlText, styleText, contactText, privacyText, modeText;

    private ImageView closeButton;

    /**
     * In-memory copy of the three toggles. loadState must fill it before bindViews reads it.
     */
    private SettingsState state;

    private SettingsLayout contentView;

    /**
     * A Handler with no argument uses the looper of the thread that builds the popup, so onChange
     * runs there.
     */
    private final ContentObserver settingsObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshLightState();
        }
    };

    /**
     * Observer first, then state, views, clicks, and showing last.
     */
    public SettingsPopup(Context context) {
        super(context);
        this.context = context;
        registerObserver();
        loadState();
        bindViews();
        bindClicks();
        configureWindow();
    }

    private void configureWindow() {

        SystemUiUtils.setImmersiveMode(context, "status");

        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        setFocusable(true);

        setOutsideTouchable(true);


        setContentView(contentView);

        // The dimension is converted to pixels and truncated to an int.
        setHeight((int) context.getResources().getDimension(R.dimen.dimen_243dp));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setAnimationStyle(R.style.WindowAnimation);

        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void loadState() {

        state = new SettingsState();

        // The light is counted as on if either the joystick light or the extended light is on.
        state.lightOn = isFineControlEnabled();

        state.soundOn = AppPreferences.SOUND_ENABLED.getValue();

        state.vibrateOn = AppPreferences.VIBRATE_ENABLED.getValue();
    }

    private void bindClicks() {

        lightRow.setOnClickListener(this);

        fineControlText.setOnClickListener(this);

        soundRow.setOnClickListener(this);

        vibrateRow.setOnClickListener(this);

        modeText.setOnClickListener(this);

        styleText.setOnClickListener(this);

        contactText.setOnClickListener(this);

        privacyText.setOnClickListener(this);

        closeButton.setOnClickListener(this);
    }

    private void registerObserver() {
        // notifyForDescendants is true, so changes to URIs below the setting URI also fire the
        // observer.
        context.getContentResolver().registerContentObserver(LightStateStore.getInstance().getSettingUri(), true, settingsObserver);
    }

    private void bindViews() {

        contentView = new SettingsLayout(context);

        lightRow = contentView.findViewById(R.id.more_function_light_ll);

        lightCheckBox = contentView.findViewById(R.id.more_function_light_checkbox);

        lightCheckBox.setChecked(state.lightOn);

        fineControlText = contentView.findViewById(R.id.more_function_light_fine_control_tv);

        soundRow = contentView.findViewById(R.id.more_function_sound_ll);

        soundCheckBox = contentView.findViewById(R.id.more_function_sound_checkbox);

        soundCheckBox.setChecked(state.soundOn);

        vibrateRow = contentView.findViewById(R.id.more_function_vibrator_ll);

        vibrateCheckBox = contentView.findViewById(R.id.more_function_vibrator_checkbox);

        vibrateCheckBox.setChecked(state.vibrateOn);

        modeText = contentView.findViewById(R.id.more_navigation_mode_tv);

        styleText = contentView.findViewById(R.id.more_rom_theme_tv);

        contactText = contentView.findViewById(R.id.more_contact_us_tv);

        privacyText = contentView.findViewById(R.id.more_privacy_policy_tv);

        closeButton = contentView.findViewById(R.id.more_function_back);
    }

    private boolean isFineControlEnabled() {
        return LightStateStore.getInstance().isJoystickLightOn() || LightStateStore.getInstance().isExtendedLightOn();
    }

    /**
     * The key is ignored. Index 0 stores true and any other index stores false, the reverse of the
     * mapping used to preselect the option in onClick.
     */
    private static void onModeChosen(String key, int index) {
        AppPreferences.NAVIGATION_MODE.setValue(index == 0);
    }

    /**
     * The chosen index is stored as the theme, and the next dialog reads it back as its
     * preselected option.
     */
    private static void onStyleChosen(String key, int index) {
        AppPreferences.ROM_THEME.setValue(index);
    }

    private void refreshLightState() {

        // Re-reads both lights, so a light turned on from elsewhere ticks the box.
        lightCheckBox.setChecked(isFineControlEnabled());
    }

    @Override
    public void dismiss() {
        // Unregistered before closing, so the observer no longer holds this popup.
        context.getContentResolver().unregisterContentObserver(settingsObserver);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (lightRow == v) {

            // The new value is the inverse of the box's current state. Passing it to setAllLights
            // switches both lights together and may fire the observer, which reads them back.
            state.lightOn = !lightCheckBox.isChecked();

            lightCheckBox.setChecked(state.lightOn);

            LightStateStore.getInstance().setAllLights(state.lightOn);

        } else if (fineControlText == v) {

            DialogBuilder dialogBuilder = new DialogBuilder(context);

            dialogBuilder.createNamedDialog("show_atmosphere_light_fine_control_dialog").show();

        } else if (soundRow == v) {

            state.soundOn = !soundCheckBox.isChecked();

            AppPreferences.SOUND_ENABLED.setValue(state.soundOn);

            soundCheckBox.setChecked(state.soundOn);

        } else if (vibrateRow == v) {

            state.vibrateOn = !vibrateCheckBox.isChecked();

            AppPreferences.VIBRATE_ENABLED.setValue(state.vibrateOn);

            vibrateCheckBox.setChecked(state.vibrateOn);

        } else if (modeText == v) {

            String[] options = context.getResources().getStringArray(R.array.more_navigation_mode);

            // true maps to option 0 and false to option 1.
            int selected = AppPreferences.NAVIGATION_MODE.getValue() ? 0 : 1;

            DialogBuilder dialogBuilder = new DialogBuilder(this.context);

            dialogBuilder.createRadioDialog(context.getString(R.string.setting_selective_navigation_mode), options, selected, SettingsPopup::onModeChosen).show();

        } else if (styleText == v) {

            String[] options = context.getResources().getStringArray(R.array.rom_theme);

            int selected = AppPreferences.ROM_THEME.getValue();

            DialogBuilder dialogBuilder = new DialogBuilder(context);

            dialogBuilder.createRadioDialog(context.getString(R.string.setting_selective_rom_color), options, selected, SettingsPopup::onStyleChosen).show();

        } else if (contactText == v) {

            // The contact and privacy entries share the first string and differ only in the second
            // one passed to startComponent.
            IntentUtils.startComponent(context, context.getString(R.string.more_play_store), context.getString(R.string.more_service_mail));

        } else if (privacyText == v) {

            IntentUtils.startComponent(context, context.getString(R.string.more_play_store), context.getString(R.string.more_service_privacy_policy));

        } else if (closeButton == v) {

            dismiss();
        }

    }

    private static class SettingsState {

        private boolean lightOn;

        private boolean soundOn;

        private boolean vibrateOn;
    }

    /**
     * Root view for the sheet; it inflates the settings layout into itself and handles key events.
     */
    private static class SettingsLayout extends FrameLayout {

        public SettingsLayout(@NonNull Context context) {
            this(context, null);
        }

        public SettingsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SettingsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            inflateContent(context);
        }

        private void inflateContent(Context context) {
            LayoutInflater.from(context).inflate(R.layout.more_function_activity, this);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // The Y button is swallowed while the sheet is shown.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }

}
