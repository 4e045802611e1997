/*
 * Joystick input config that adds speed, duration, a packed mouse mode, reverse flags, swipe-up
 * settings, a minimum effective radius and a follow-indicator flag to the InputConfig base. The
 * three swipe-up values are folded into swipeData only when a parcel is written, and unfolded only
 * when one is read, so swipeData may be out of date at any other time.
 */
package com.ro.mapping.base.config;

import android.os.Parcel;

public class JoystickConfig extends InputConfig {

    public int speed;

    public int duration;

    public int mouseMode;

    public boolean reverseJoystick;

    public boolean reverseJoystick1;

    /**
     * OOO SSS PPP
     * OOO       - SwipeUpOut
     * SSS       - SwipeUpScale
     * PPP       - SwipeUpPercentage
     */
    public int swipeData;

    public int swipeUpOut;

    public int swipeUpScale;

    public int swipeUpPercentage;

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
     * mouseMode holds two values: the low four digits are the mode and the rest is the maximum
     * offset, so 250003 gives mode 3 and a maximum offset of 25.
     */
    public int mouseMode() {
        return mouseMode % 10000;
    }

    public int mouseModeMaxOffset() {
        return mouseMode / 10000;
    }

    public JoystickConfig() {}

    public JoystickConfig(String name, int type) {
        super(name, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(speed);
        dest.writeInt(duration);
        dest.writeInt(mouseMode);
        dest.writeByte((byte) (reverseJoystick ? 1 : 0));
        dest.writeByte((byte) (reverseJoystick1 ? 1 : 0));
        // Each part takes three decimal digits, so swipeUpScale and swipeUpPercentage must stay
        // within 0..999; for example 2, 150 and 80 pack to 2150080. Writing also overwrites the
        // swipeData field on this object.
        swipeData = swipeUpOut * 1000000 + swipeUpScale * 1000 + swipeUpPercentage;
        dest.writeInt(swipeData);
        dest.writeFloat(minEffectiveRadiusPercentage);
        dest.writeByte((byte) (followTouchIndicatorPosition ? 1 : 0));
    }

    protected JoystickConfig(Parcel in) {
        super(in);
        speed = in.readInt();
        duration = in.readInt();
        mouseMode = in.readInt();
        reverseJoystick = in.readByte() != 0;
        reverseJoystick1 = in.readByte() != 0;
        swipeData = in.readInt();
        // Unpacking 2150080: / 1000000 gives 2, / 1000 % 1000 gives 150, and % 1000 gives 80.
        swipeUpOut = swipeData / 1000000;
        swipeUpScale = swipeData / 1000 % 1000;
        swipeUpPercentage = swipeData % 1000;
        minEffectiveRadiusPercentage = in.readFloat();
        followTouchIndicatorPosition = in.readByte() != 0;
    }

    public static final Creator<JoystickConfig> CREATOR = new Creator<JoystickConfig>() {

        @Override
        public JoystickConfig createFromParcel(Parcel in) {
            return new JoystickConfig(in);
        }

        @Override
        public JoystickConfig[] newArray(int size) {
            return new JoystickConfig[size];
        }

    };

}
