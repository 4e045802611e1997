/*
 * A gamepad mapping profile: per-language titles and descriptions, display and bookkeeping
 * metadata, and four lists of joystick, key, macro and mouse input configs. It is passed between
 * Android components as a Parcelable. writeToParcel emits the fields in a fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that sequence, so the
 * two must change together. The copy constructor gives the copy its own maps and lists, but the
 * config objects inside them stay shared with the source.
 */
package com.ro.mapping.base.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.ro.mapping.base.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GamepadConfig implements Parcelable {

    public static final String DEFAULT = "default";

    public String id;

    public final Map<String, String> titles;

    public final Map<String, String> descriptions;

    public boolean builtIn;

    public boolean readOnly;

    public int type;

    /**
     * Defaults to 1.0 for configs built with the no-argument constructor.
     */
    public float alpha = 1.0f;

    public int toolbarLocation;

    public long createdTime;

    public long lastModifiedTime;

    public int version;

    public String packageName;

    /**
     * Neither writeToParcel nor the copy constructor carries this field, so it is 0 after either
     * one.
     */
    public int downloadCount;

    public final ArrayList<JoystickConfig> joystickConfigs;

    public final ArrayList<KeyConfig> keyConfigs;

    public final ArrayList<MacroConfig> macroConfigs;

    public final ArrayList<MouseConfig> mouseConfigs;

    public GamepadConfig() {
        titles = new HashMap<>();
        descriptions = new HashMap<>();
        joystickConfigs = new ArrayList<>();
        keyConfigs = new ArrayList<>();
        macroConfigs = new ArrayList<>();
        mouseConfigs = new ArrayList<>();
    }

    /**
     * Stores both strings under the same language key, so adding a language a second time replaces
     * the earlier pair.
     */
    public void addTitleAndDescription(String language, String title, String description) {
        titles.put(language, title);
        descriptions.put(language, description);
    }

    /**
     * Picks one entry from the descriptions map through LanguageUtils; title() does the same with
     * the titles map.
     */
    public String description() {
        return LanguageUtils.getString(descriptions);
    }

    /**
     * Packs both coordinates into one int as x * 10000 + y, so (120, 45) becomes 1200045; the
     * getters split it back correctly only while y stays within 0..9999.
     */
    public void setToolbarLocation(int x, int y) {
        toolbarLocation = x * 10000 + y;
    }

    public String title() {
        return LanguageUtils.getString(titles);
    }

    @Override
    public String toString() {
        return title();
    }

    /**
     * Integer division undoes the packing: 1200045 / 10000 gives 120, and the matching modulo in
     * toolbarLocationY gives 45.
     */
    public int toolbarLocationX() {
        return toolbarLocation / 10000;
    }

    public int toolbarLocationY() {
        return toolbarLocation % 10000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeMap(titles);
        dest.writeMap(descriptions);
        dest.writeByte((byte) (builtIn ? 1 : 0));
        dest.writeByte((byte) (readOnly ? 1 : 0));
        dest.writeInt(type);
        dest.writeFloat(alpha);
        dest.writeInt(toolbarLocation);
        dest.writeLong(createdTime);
        dest.writeLong(lastModifiedTime);
        dest.writeInt(version);
        dest.writeString(packageName);
        // The four lists are written in joystick, key, macro, mouse order, and the
        // createTypedArrayList calls in the Parcel constructor must follow that order.
        dest.writeTypedList(joystickConfigs);
        dest.writeTypedList(keyConfigs);
        dest.writeTypedList(macroConfigs);
        dest.writeTypedList(mouseConfigs);
    }

    public GamepadConfig(GamepadConfig config) {
        id = config.id;
        titles = new HashMap<>(config.titles);
        descriptions = new HashMap<>(config.descriptions);
        builtIn = config.builtIn;
        readOnly = config.readOnly;
        type = config.type;
        alpha = config.alpha;
        toolbarLocation = config.toolbarLocation;
        createdTime = config.createdTime;
        lastModifiedTime = config.lastModifiedTime;
        version = config.version;
        packageName=config.packageName;
        // The lists are new, but their elements are the same instances as in the source, so
        // editing one element changes both configs.
        joystickConfigs = new ArrayList<>(config.joystickConfigs);
        keyConfigs = new ArrayList<>(config.keyConfigs);
        macroConfigs = new ArrayList<>(config.macroConfigs);
        mouseConfigs = new ArrayList<>(config.mouseConfigs);
    }

    protected GamepadConfig(Parcel in) {
        id = in.readString();
        titles = in.readHashMap(null);
        descriptions = in.readHashMap(null);
        builtIn = in.readByte() != 0;
        readOnly = in.readByte() != 0;
        type = in.readInt();
        alpha = in.readFloat();
        toolbarLocation = in.readInt();
        createdTime = in.readLong();
        lastModifiedTime = in.readLong();
        version = in.readInt();
        packageName=in.readString();
        joystickConfigs = in.createTypedArrayList(JoystickConfig.CREATOR);
        keyConfigs = in.createTypedArrayList(KeyConfig.CREATOR);
        macroConfigs = in.createTypedArrayList(MacroConfig.CREATOR);
        mouseConfigs = in.createTypedArrayList(MouseConfig.CREATOR);
    }

    public static final Creator<GamepadConfig> CREATOR = new Creator<GamepadConfig>() {

        @Override
        public GamepadConfig createFromParcel(Parcel in) {
            return new GamepadConfig(in);
        }

        @Override
        public GamepadConfig[] newArray(int size) {
            return new GamepadConfig[size];
        }

    };

}
