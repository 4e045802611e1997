/*
 * Describes one input device as an Android Parcelable: its name, an fd, vendor and product ids,
 * and two version fields. Both version fields start at -1 and keep that value unless a constructor
 * sets them. writeToParcel and the Parcel constructor carry all six fields in the same order.
 */
package com.ro.mapping.base.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RsDevice  implements Parcelable {
    public String name;
    public int fd;          // device file descriptor.
    public int vendorId;
    public int productId;
    public int versionId = -1;
    public int versionId1 = -1;

    public RsDevice() {

    }

    /**
     * Leaves versionId1 at its default of -1.
     */
    public RsDevice(String name, int fd, int vendorId, int productId, int versionBcd) {
        this.name = name;
        this.fd = fd;
        this.vendorId = vendorId;
        this.productId = productId;
        this.versionId = versionBcd;
    }

    /**
     * Sets versionId from versionBcd first, then lets a list with two or more entries override it.
     * For example, versionBcd 0x0110 with [3, 7] yields versionId 3 and versionId1 7, while a null
     * or one-element list keeps 0x0110 and leaves versionId1 at -1. Entries after the second are
     * ignored, and a null first or second entry throws on intValue.
     */
    public RsDevice(String name, int fd, int vendorId, int productId, int versionBcd, List<Integer> versionList) {
        this.name = name;
        this.fd = fd;
        this.vendorId = vendorId;
        this.productId = productId;
        this.versionId = versionBcd;

        if (versionList == null || versionList.size() < 2)
            return;

        versionId = versionList.get(0).intValue();
        versionId1 = versionList.get(1).intValue();
    }

    @Override
    public String toString() {
        return "RsDevice{" +
                "name='" + name + '\'' +
                ", fd=" + fd +
                ", vendorId=" + vendorId +
                ", productId=" + productId +
                ", versionId=" + versionId +
                ", versionId1=" + versionId1 +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.fd);
        dest.writeInt(this.vendorId);
        dest.writeInt(this.productId);
        dest.writeInt(this.versionId);
        dest.writeInt(this.versionId1);
    }

    protected RsDevice(Parcel in) {
        this.name = in.readString();
        this.fd = in.readInt();
        this.vendorId = in.readInt();
        this.productId = in.readInt();
        this.versionId = in.readInt();
        this.versionId1 = in.readInt();
    }

    public static final Creator<RsDevice> CREATOR = new Creator<RsDevice>() {
        @Override
        public RsDevice createFromParcel(Parcel source) {
            return new RsDevice(source);
        }

        @Override
        public RsDevice[] newArray(int size) {
            return new RsDevice[size];
        }
    };

}
