package contract;

/**
 * Feeds a StatusBarView from the system's broadcasts between start and stop.
 */
public interface StatusPresenter {
    /**
     * Each start should be paired with a stop so the receivers it registers are released.
     */
    void start();

    void stop();

    boolean isAirplaneModeOn();
}
