// Stand-in for the Baidu navigation SDK's route summary: length in metres, time in seconds, toll in yuan.
package com.baidu.navisdk.adapter.struct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class BNRoutePlanItem implements Parcelable {
    private final double length;
    private final double passTime;
    private final int toll;

    public BNRoutePlanItem(double length, double passTime, int toll) {
        this.length = length;
        this.passTime = passTime;
        this.toll = toll;
    }

    public double getLength() {
        return length;
    }

    public double getPassTime() {
        return passTime;
    }

    public int getToll() {
        return toll;
    }

    /** e.g. "12.3公里", or "800米" under a kilometre. */
    public String getLengthStr() {
        return length >= 1000 ? String.format(Locale.US, "%.1f公里", length / 1000) : Math.round(length) + "米";
    }

    /** e.g. "1小时5分钟" or "25分钟". */
    public String getPassTimeStr() {
        long min = Math.max(1, Math.round(passTime / 60));
        return min < 60 ? min + "分钟" : min / 60 + "小时" + (min % 60 > 0 ? min % 60 + "分钟" : "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(length);
        dest.writeDouble(passTime);
        dest.writeInt(toll);
    }

    public static final Creator<BNRoutePlanItem> CREATOR = new Creator<BNRoutePlanItem>() {
        @Override
        public BNRoutePlanItem createFromParcel(Parcel in) {
            return new BNRoutePlanItem(in.readDouble(), in.readDouble(), in.readInt());
        }

        @Override
        public BNRoutePlanItem[] newArray(int size) {
            return new BNRoutePlanItem[size];
        }
    };
}
