/*
 * Home-screen frame that inflates its layout on construction, keeps a dark-theme flag that can
 * only be switched on, and recolours its divider and home icon for day or night.
 */
package app.launcher.ui;

import device.DeviceUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrotec.odinlauncher.R;

public class ThemeableView extends FrameLayout {

    /**
     * Starts false and is set only by enableDarkTheme; setTheme does not read it.
     */
    private boolean themed;

    public ThemeableView(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {

        inflateLayout();


    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.base_home_view, this);
    }

    public boolean isDarkTheme() {
        return themed;
    }

    public void enableDarkTheme() {
        themed = true;
    }

    /**
     * Day mode gives the divider a light grey, night a dark one. The icon is replaced only when
     * the device has no custom home icon.
     */
    public void setTheme(boolean isDay) {

        findViewById(R.id.home_view_divider).setBackgroundColor(Color.parseColor(isDay ? "#DFDCDC" : "#2a2a2a"));

        ImageView homeView = findViewById(R.id.fake_home_view_icon);

        if (!DeviceUtils.hasCustomHomeIcon()) {

            if (isDay)
                homeView.setImageResource(R.drawable.volt_theme_divider);
            else
                homeView.setImageResource(R.drawable.volt_divider);
        }
    }
}
