/*
 * Mouse input config that adds a single speed value to the InputConfig base. Its parcel holds the
 * base fields first and then speed, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.ro.mapping.base.config;

import android.os.Parcel;

public class MouseConfig extends InputConfig {

    public int speed;

    public MouseConfig() {}

    public MouseConfig(String name, int type) {
        super(name, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, so the Parcel constructor reads it only after super(in) has consumed the
        // base fields.
        dest.writeInt(speed);
    }

    protected MouseConfig(Parcel in) {
        super(in);
        speed = in.readInt();
    }

    public static final Creator<MouseConfig> CREATOR = new Creator<MouseConfig>() {

        @Override
        public MouseConfig createFromParcel(Parcel in) {
            return new MouseConfig(in);
        }

        @Override
        public MouseConfig[] newArray(int size) {
            return new MouseConfig[size];
        }

    };

}
