/*
 * Key input config that adds a target code, speed, width, duration, combination type, joystick
 * flags, a minimum effective radius, a follow-indicator flag and optional macro references to the
 * InputConfig base. Its parcel holds the base fields and then its own fields in a fixed sequence,
 * which the Parcel constructor mirrors. CREATOR builds instances through that constructor.
 */
package com.ro.mapping.base.config;

import android.os.Parcel;

public class KeyConfig extends InputConfig {

    public static final int SCALE = 1000;

    public static final int KEY_TYPE_COMB = 1;

    public int targetCode;

    public int speed;

    public int width;

    public int duration;

    public int combType;

    public boolean exclusiveJoystick;

    public boolean reverseJoystick;

    public boolean reverseJoystick1;

    /**
     * Minimum Effective Radius (Percentage Of Joystick Radius),
     * Touch Will Trigger The Event When It Passes It
     */
    public float minEffectiveRadiusPercentage;

    /**
     * Whether it follow the touch indicator position
     */
    public boolean followTouchIndicatorPosition;

    /**
     * Refers to a macro only by its string name; nothing in this class resolves it to a
     * MacroConfig.
     */
    public String macroName;

    public String macroCancellationKey;

    public KeyConfig() {}

    public KeyConfig(String name, int type) {
        super(name, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(targetCode);
        dest.writeInt(speed);
        dest.writeInt(width);
        dest.writeInt(duration);
        dest.writeInt(combType);
        dest.writeByte((byte) (exclusiveJoystick ? 1 : 0));
        dest.writeByte((byte) (reverseJoystick ? 1 : 0));
        dest.writeByte((byte) (reverseJoystick1 ? 1 : 0));
        // Here the follow flag comes before the float, the reverse of JoystickConfig's layout, and
        // the read side matches this order, so the two classes' parcel layouts are not
        // interchangeable.
        dest.writeByte((byte) (followTouchIndicatorPosition ? 1 : 0));
        dest.writeFloat(minEffectiveRadiusPercentage);
        // Parcel.writeString accepts null and readString returns null for it, so both macro fields
        // may be left unset.
        dest.writeString(macroName);
        dest.writeString(macroCancellationKey);
    }

    protected KeyConfig(Parcel in) {
        super(in);
        targetCode = in.readInt();
        speed = in.readInt();
        width = in.readInt();
        duration = in.readInt();
        combType = in.readInt();
        exclusiveJoystick = in.readByte() != 0;
        reverseJoystick = in.readByte() != 0;
        reverseJoystick1 = in.readByte() != 0;
        followTouchIndicatorPosition = in.readByte() != 0;
        minEffectiveRadiusPercentage = in.readFloat();
        macroName = in.readString();
        macroCancellationKey = in.readString();
    }

    public static final Creator<KeyConfig> CREATOR = new Creator<KeyConfig>() {

        @Override
        public KeyConfig createFromParcel(Parcel in) {
            return new KeyConfig(in);
        }

        @Override
        public KeyConfig[] newArray(int size) {
            return new KeyConfig[size];
        }

    };

}
