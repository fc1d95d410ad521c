// Stand-in for the Amap search SDK's com.amap.api.services.core.PoiItem: one place of stubs/places.txt,
// Parcelable because the app hands it back in an Intent extra.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String cityName;
    private final String provinceName;

    /**
     * Takes a city and a province where the SDK's constructor takes a place id, point, title and
     * snippet; getPoiId and the SDK's other fields are absent.
     */
    public PoiItem(LatLonPoint point, String title, String snippet, String cityName, String provinceName) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.provinceName = provinceName;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    /** The address line. */
    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(point.getLatitude());
        dest.writeDouble(point.getLongitude());
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(cityName);
        dest.writeString(provinceName);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            LatLonPoint p = new LatLonPoint(in.readDouble(), in.readDouble());
            return new PoiItem(p, in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
