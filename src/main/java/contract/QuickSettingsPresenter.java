package contract;

/**
 * The apply methods show the stored light state on the view; the others change it first.
 */
public interface QuickSettingsPresenter {
    void cycleLightMode();

    void applyHandleState();

    void applyJoystickState();

    /**
     * Stores the current light mode, which the apply methods then show.
     */
    void persistLightMode();

    void syncHandleLight();

    void syncJoystickLight();
}
