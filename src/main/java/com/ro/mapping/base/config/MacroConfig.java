/*
 * A named macro: a description plus an ordered list of Step entries, each holding a step type, a
 * waiting time, a touch position and radius, a width, a duration and a reverse flag. The macro and
 * its steps are both Parcelables. writeTypedList and createTypedArrayList with Step.CREATOR carry
 * the list, so step order survives the round trip.
 */
package com.ro.mapping.base.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MacroConfig implements Parcelable {

    public String name;

    public String description;

    public final ArrayList<Step> steps;

    /**
     * The list starts empty, while name and description stay null.
     */
    public MacroConfig() {
        steps = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeTypedList(steps);
    }

    protected MacroConfig(Parcel in) {
        name = in.readString();
        description = in.readString();
        steps = in.createTypedArrayList(Step.CREATOR);
    }

    public static final Creator<MacroConfig> CREATOR = new Creator<MacroConfig>() {
        @Override
        public MacroConfig createFromParcel(Parcel in) {
            return new MacroConfig(in);
        }

        @Override
        public MacroConfig[] newArray(int size) {
            return new MacroConfig[size];
        }
    };

    /**
     * Step declares only the Parcel constructor, so new steps come from a parcel rather than from
     * a no-argument constructor.
     */
    public static class Step implements Parcelable {

        public int type;

        public int waitingTime;

        public int touchCenter;

        public int touchRadius;

        public int width;

        public int duration;

        public boolean reverseJoystick;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The seven fields are written in the same order the Step constructor reads them;
            // changing one side alone misaligns every field after the change.
            dest.writeInt(type);
            dest.writeInt(waitingTime);
            dest.writeInt(touchCenter);
            dest.writeInt(touchRadius);
            dest.writeInt(width);
            dest.writeInt(duration);
            dest.writeByte((byte) (reverseJoystick ? 1 : 0));
        }

        protected Step(Parcel in) {
            type = in.readInt();
            waitingTime = in.readInt();
            touchCenter = in.readInt();
            touchRadius = in.readInt();
            width = in.readInt();
            duration = in.readInt();
            reverseJoystick = in.readByte() != 0;
        }

        public static final Creator<Step> CREATOR = new Creator<Step>() {
            @Override
            public Step createFromParcel(Parcel in) {
                return new Step(in);
            }

            @Override
            public Step[] newArray(int size) {
                return new Step[size];
            }
        };

    }

}
