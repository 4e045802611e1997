package app.launcher.presenter;

import com.elrotec.odinlauncher.R;

import app.data.LightStateStore;

import contract.QuickSettingsPresenter;
import contract.QuickSettingsView;

/**
 * Presenter for the light cells of the left quick settings. The first cell switches every light
 * and shows as on while any light is on; the handle and joystick cells switch their pair of lights.
 */
public class LightPresenter implements QuickSettingsPresenter {
    private final QuickSettingsView view;
    private final LightStateStore store = LightStateStore.getInstance();

    public LightPresenter(QuickSettingsView quickSettingsView) {
        view = quickSettingsView;
    }

    private boolean isAnyLightOn() {
        return store.isJoystickLightOn() || store.isExtendedLightOn();
    }

    private void applyAll() {
        // cycleLightMode only redraws the first cell here; it writes nothing.
        cycleLightMode();
        applyHandleState();
        applyJoystickState();
    }

    @Override
    public void cycleLightMode() {
        boolean on = isAnyLightOn();
        // The first cell is drawn through setWifiState, with the lights' label and state.
        view.setWifiState(view.getContext().getString(on ? R.string.quick_settings_lights_on : R.string.quick_settings_lights_off), on);
    }

    @Override
    public void applyHandleState() {
        view.setHandleLightState(store.isExtendedLightOn());
    }

    @Override
    public void applyJoystickState() {
        view.setJoystickLightState(store.isJoystickLightOn());
    }

    @Override
    public void persistLightMode() {
        // If any light is on, all go off; if all are off, all go on.
        store.setAllLights(!isAnyLightOn());
        applyAll();
    }

    @Override
    public void syncHandleLight() {
        // One side light on counts as on, so the pair then goes off together.
        boolean on = !store.isExtendedLightOn();
        // setLight skips entries the store lacks, so without side lights nothing is written.
        store.setLight(LightStateStore.LEFT_SIDE, on);
        store.setLight(LightStateStore.RIGHT_SIDE, on);
        applyAll();
    }

    @Override
    public void syncJoystickLight() {
        boolean on = !store.isJoystickLightOn();
        store.setLight(LightStateStore.LEFT_JOYSTICK, on);
        store.setLight(LightStateStore.RIGHT_JOYSTICK, on);
        applyAll();
    }
}
