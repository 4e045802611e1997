/*
 * Represents one input reading as an Android Parcelable: a string id plus two short axes, and four
 * ints (fd, type, code, value) that only the four-argument constructor fills. Keys, axes and
 * joysticks all store their reading in axisX. isPressing and toString use InputId to classify id
 * and decide how to read it.
 */
package com.ro.mapping.base.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class InputEvent implements Parcelable {
    private static final String TAG = InputEvent.class.getSimpleName();

    public String id;

    private short axisX, axisY;
    public int fd;
    public int type;
    public int code;
    public int value;

    public InputEvent(int fd, int type, int code, int value) {
        this.fd = fd;
        this.type = type;
        this.code = code;
        this.value = value;
    }

    public short axisX() {
        return this.axisX;
    }

    public short axisY() {
        return this.axisY;
    }

    /**
     * The id must be non-null, because InputId's lookup calls compareTo against it. For key ids,
     * any nonzero axisX counts as pressed. Otherwise axisX is divided by MAX_RADIUS (32767) and
     * must reach 0.1: 3277 gives about 0.10001 and is pressed, 3276 gives about 0.09998 and is
     * not, and negative values are never pressed.
     */
    public boolean isPressing() {
        if (InputId.isKeyId(id)) {
            return axisX != 0;
        } else {
            float v = axisX / (float)MappingConst.MAX_RADIUS;
            return v >= 0.1;
        }
    }

    public void setAxes(short x, short y) {
        axisX = x;
        axisY = y;
    }

    public void setPressing(boolean pressed) {
        axisX = (short) (pressed ? 1 : 0);
    }

    public void setValue(short v) {
        axisX = v;
    }

    @Override
    public String toString() {
        // Checks key ids, then axis ids, then joystick ids; any other id, including unknown ones,
        // prints as is. The axis branch prints value(), which is axisX, not the int field value.
        if (InputId.isKeyId(id)) {
            return String.format(Locale.getDefault(), "%s(%s)", id, isPressing() ? "PRESS" : "RELEASE");
        } else if (InputId.isAxisId(id)) {
            return String.format(Locale.getDefault(),"%s(%d)", id, value());
        } else if (InputId.isJoystickId(id)) {
            return String.format(Locale.getDefault(), "%s(%d,%d)", id, axisX(), axisY());
        } else {
            return id;
        }
    }

    public short value() {
        return axisX;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.axisX);
        dest.writeInt(this.axisY);
        dest.writeInt(this.fd);
        dest.writeInt(this.type);
        dest.writeInt(this.code);
        dest.writeInt(this.value);
    }

    public InputEvent() {
        // The cast selects the String constructor, since a bare null would be ambiguous with the
        // Parcel one.
        this((String) null);
    }

    public InputEvent(String id) {
        this.id = id;
    }

    protected InputEvent(Parcel in) {
        this.id = in.readString();
        this.axisX = (short) in.readInt();
        this.axisY = (short) in.readInt();
        this.fd = in.readInt();
        this.type = in.readInt();
        this.code = in.readInt();
        this.value = in.readInt();
    }

    public static final Parcelable.Creator<InputEvent> CREATOR = new Parcelable.Creator<InputEvent>() {
        @Override
        public InputEvent createFromParcel(Parcel source) {
            return new InputEvent(source);
        }

        @Override
        public InputEvent[] newArray(int size) {
            return new InputEvent[size];
        }
    };
}
