/*
 * Builds the side-menu widgets (left menu, left quick-settings bar, search input) on a Robolectric
 * AppCompatActivity and drives them with clicks and editor actions. Callbacks append short strings
 * to the shared calls list, so one assertion on that list checks both which listener methods ran
 * and their order. The light tests set AppPreferences.joystickHandleLightEnabled before building
 * the bar, because the bar reads it when it is created, and then check both the stored string and
 * the selected state of the tiles.
 */
package com.elrotec.odinlauncher.views;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.views.widget.SearchInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.data.LightStateStore;
import app.settings.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SideMenuViewsTest {
    private AppCompatActivity activity;
    /**
     * Ordered log of listener calls. JUnit makes a new test instance for each test method, so
     * every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so the views get a themed
        // context that is already showing.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Fires the view's click listener directly, without touch events.
     */
    private void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void leftMenuTabsCallListenerOncePerChange() {
        LeftMenuView menu = new LeftMenuView(activity, null);
        activity.setContentView(menu);
        menu.setLeftMenuViewListener(new LeftMenuView.LeftMenuListener() {
            public void onAppsSelected() { calls.add("apps"); }
            public void onFilesSelected() { calls.add("files"); }
            public void onGamesSelected() { calls.add("games"); }
            public void onHomeSelected() { calls.add("home"); }
            public void onQuickSettingsSelected() { calls.add("quick"); }
            public void onStyleModeToggled(boolean dayStyle) { calls.add("style " + dayStyle); }
        });
        // Selecting home first makes the home click that follows a repeat, so it adds nothing, and
        // the second apps click likewise adds nothing: eight clicks yield six entries.
        menu.selectHomeTab();
        click(menu, R.id.left_menu_home_tab);
        click(menu, R.id.left_menu_apps_tab);
        click(menu, R.id.left_menu_apps_tab);
        click(menu, R.id.left_menu_files_tab);
        click(menu, R.id.left_menu_games_tab);
        click(menu, R.id.left_menu_home_tab);
        click(menu, R.id.left_menu_quick_settings_row);
        click(menu, R.id.left_menu_style_mode_row);
        assertEquals(List.of("apps", "files", "games", "home", "quick", "style true"), calls);
        // The selected tab is drawn in white and the others at half transparency.
        assertEquals(activity.getColor(R.color.white), ((TextView) menu.findViewById(R.id.left_menu_home_tab)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.white_50_percent_transparent), ((TextView) menu.findViewById(R.id.left_menu_games_tab)).getCurrentTextColor());
    }

    @Test
    public void quickSettingsSwitchLightsInSettings() {
        // Four comma-separated flags. With "1,0,0,0" the all-lights tile and the joystick tile
        // show as on, and the handle tile shows as off.
        AppPreferences.joystickHandleLightEnabled.setValue("1,0,0,0");
        LeftQuickSettingsBar bar = new LeftQuickSettingsBar(activity, null);
        View all = bar.findViewById(R.id.quick_setting_wifi_img);
        View handle = bar.findViewById(R.id.quick_settings_handle_img);
        View joystick = bar.findViewById(R.id.quick_settings_joystick_img);
        assertTrue(all.isSelected());
        assertEquals("Lights on", ((TextView) bar.findViewById(R.id.quick_settings_rgb_txt)).getText().toString());
        assertTrue(joystick.isSelected());
        assertFalse(handle.isSelected());

        // The handle row sets the last two flags ("1,0" + "1,1"); the joystick row then clears the
        // first two.
        click(bar, R.id.quick_settings_handle_row);
        assertEquals("1,0,1,1", AppPreferences.joystickHandleLightEnabled.getValue());
        assertTrue(handle.isSelected());
        click(bar, R.id.quick_settings_joystick_row);
        assertEquals("0,0,1,1", AppPreferences.joystickHandleLightEnabled.getValue());
        // The all-lights row turns everything off while any light is on ("0,0,1,1" gives
        // "0,0,0,0"), and turns all four on when none is.
        click(bar, R.id.quick_setting_wifi_row);
        assertEquals("0,0,0,0", AppPreferences.joystickHandleLightEnabled.getValue());
        assertFalse(all.isSelected() || handle.isSelected() || joystick.isSelected());
        click(bar, R.id.quick_setting_wifi_row);
        assertEquals("1,1,1,1", AppPreferences.joystickHandleLightEnabled.getValue());
        assertTrue(all.isSelected() && handle.isSelected() && joystick.isSelected());
    }

    @Test
    public void deviceWithJoystickLightsOnlyHidesHandleRowAndKeepsItsValue() {
        // With only two flags stored, the handle row is hidden and the joystick row remains.
        AppPreferences.joystickHandleLightEnabled.setValue("0,1");
        LeftQuickSettingsBar bar = new LeftQuickSettingsBar(activity, null);
        assertEquals(View.GONE, bar.findViewById(R.id.quick_settings_handle_row).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.quick_settings_joystick_row).getVisibility());
        // Turning on a single side does not count as the extended light being on.
        LightStateStore.getInstance().setLight(LightStateStore.LEFT_SIDE, true);
        assertFalse(LightStateStore.getInstance().isExtendedLightOn());
        LightStateStore.getInstance().setAllLights(true);
        // setAllLights keeps the stored string at two flags instead of widening it to four.
        assertEquals("1,1", AppPreferences.joystickHandleLightEnabled.getValue());
    }

    @Test
    public void searchInputForwardsTypingAndOnlyNonEmptySubmits() {
        // Expected log: blank text still reaches onQueryChanged, the search button passes the
        // trimmed text even when it is empty ("click "), and an Enter key-up submits the trimmed
        // "odin".
        SearchInputView search = new SearchInputView(activity, null);
        search.setOnSearchInputListener(new SearchInputView.SearchInputListener() {
            public void onSearchClicked(String query) { calls.add("click " + query); }
            public void onQueryChanged(CharSequence query) { calls.add("type " + query); }
            public void onSearchSubmitted(String query) { calls.add("submit " + query); }
        });
        EditText input = search.findViewById(R.id.input);
        input.setText("  ");
        // The action is consumed (true) but nothing is submitted, because the text is only spaces.
        assertTrue(search.onEditorAction(input, EditorInfo.IME_NULL, null));
        click(search, R.id.request_search);
        input.setText("odin ");
        search.onEditorAction(input, EditorInfo.IME_NULL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // IME_ACTION_DONE with no key event is not handled and logs nothing.
        assertFalse(search.onEditorAction(input, EditorInfo.IME_ACTION_DONE, null));
        assertEquals(List.of("type   ", "click ", "type odin ", "submit odin"), calls);
    }
}
