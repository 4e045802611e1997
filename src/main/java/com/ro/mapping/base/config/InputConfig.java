/*
 * Shared base for the joystick, key and mouse configs, holding a name, a type, a packed touch
 * position, a radius, a packed sensitivity pair and a hide flag. Each subclass calls
 * super.writeToParcel before appending its own fields, and super(in) before reading them, so these
 * fields lead every subclass parcel.
 */
package com.ro.mapping.base.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.ro.mapping.base.type.TypeSupport;

public abstract class InputConfig implements Parcelable {

    public String name;

    public int type;

    public int touchCenter;

    public int touchRadius;

    /**
     * The default 1000100 unpacks to 1.0 on both axes: 1000100 / 10000 / 100f = 1.0, and 1000100 %
     * 10000 / 100f = 1.0.
     */
    public int sensitivity = (100 * 10000 + 100);

    public boolean hideFromUi;

    public float sensitivityX() {
        return sensitivity / 10000 / 100f;
    }

    public float sensitivityY() {
        return sensitivity % 10000 / 100f;
    }

    public InputConfig() {}

    public int mainType() {
        return TypeSupport.getMT(type);
    }

    /**
     * Keeps each value to hundredths, truncating the rest, so (1.5, 0.756) becomes 150 * 10000 +
     * 75 = 1500075; y must stay below 100.0 for its part to fit under 10000.
     */
    public void setSensitivity(float x, float y) {
        sensitivity = (int) (x * 100) * 10000 + (int) (y * 100);
    }

    /**
     * Uses the same x * 10000 + y packing, which touchCenterX and touchCenterY split back apart.
     */
    public void setTouchCenter(int x, int y) {
        touchCenter = x * 10000 + y;
    }

    public int touchCenterX() {
        return touchCenter / 10000;
    }

    public int touchCenterY() {
        return touchCenter % 10000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public InputConfig(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(touchCenter);
        dest.writeInt(touchRadius);
        dest.writeInt(sensitivity);
        dest.writeByte((byte) (hideFromUi ? 1 : 0));
    }

    protected InputConfig(Parcel in) {
        name = in.readString();
        type = in.readInt();
        touchCenter = in.readInt();
        touchRadius = in.readInt();
        sensitivity = in.readInt();
        hideFromUi = in.readByte() != 0;
    }

}
