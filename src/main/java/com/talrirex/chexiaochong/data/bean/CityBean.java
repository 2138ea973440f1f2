/*
 * Holds a list of cities, each a Parcelable record of id, name, code and coordinates that can be
 * passed between Android components. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.talrirex.chexiaochong.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CityBean {

    private ArrayList<CityDetail> dataList;

    /**
     * Returns the stored list as it is, which stays null until setDataList is called.
     */
    public ArrayList<CityDetail> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<CityDetail> dataList) {
        this.dataList = dataList;
    }

    public static class CityDetail implements Parcelable {
        private String cityId;
        private String cityName;
        private String cityCode;

        private double longitude;
        private double latitude;

        public CityDetail() {}

        /**
         * Leaves cityId null and both coordinates at 0.0.
         */
        public CityDetail(String name, String code) {
            cityCode = code;
            cityName = name;
        }

        /**
         * Leaves cityId null; only this constructor and the parcel constructor set coordinates.
         */
        public CityDetail(String name, String code, double longitude, double latitude) {
            cityName = name;
            cityCode = code;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        /**
         * Reads id, name and code, then longitude and latitude. A field added here without the
         * same position in writeToParcel would shift every later value.
         */
        protected CityDetail(Parcel in) {
            cityId = in.readString();
            cityName = in.readString();
            cityCode = in.readString();
            longitude = in.readDouble();
            latitude = in.readDouble();
        }

        /**
         * Required by Parcelable: Android calls createFromParcel to rebuild a city and newArray to
         * size arrays of them.
         */
        public static final Creator<CityDetail> CREATOR = new Creator<CityDetail>() {
            @Override
            public CityDetail createFromParcel(Parcel in) {
                return new CityDetail(in);
            }

            @Override
            public CityDetail[] newArray(int size) {
                return new CityDetail[size];
            }
        };

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        @Override
        public int describeContents() {
            // Zero because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the parcel constructor: three strings, then longitude before
            // latitude.
            dest.writeString(cityId);
            dest.writeString(cityName);
            dest.writeString(cityCode);
            dest.writeDouble(longitude);
            dest.writeDouble(latitude);
        }
    }
}
