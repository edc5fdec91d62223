/*
 * Carries one location fix with its address breakdown and auxiliary location strings, and lets it
 * cross Android component or process boundaries as a Parcelable. create copies values out of an
 * LBSLocation. writeToParcel and the Parcel constructor write and restore the fields in one fixed
 * positional order, and CREATOR is the hook Android uses to rebuild instances from a Parcel. There
 * are no setters, so fields are filled only by create or by unparcelling. Getters expose part of
 * that state, and toString prints most of it on one line.
 */
package com.alipay.mobile.mpaas.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * 定位数据
 */
public class MPLocation implements Parcelable{
    // 纬度
    private double latitude;
    // 经度
    private double longitude;

    /**
     * Deprecated, but still filled by create, parcelled, printed by toString and returned by
     * getEncryptLocation.
     */
    @Deprecated
    private String encryptLocation;

    /**
     * 国家
     */
    private String country;
    /**
     * 省
     */
    private String province;
    /**
     * 城市
     */
    private String city;
    /**
     * 区县
     */
    private String district;
    /**
     * 城市编码
     */
    @Deprecated
    private String cityCode;
    /**
     * 区域编码
     */
    private String adCode;
    /**
     * 是否从高德地图APP定位成功
     */
    private boolean fromAmapApp = false;

    /**
     * fineLocation, corseLocation, wifiLocation and cellInfo each have a companion *Key string.
     * create copies both halves of each pair, and they are parcelled one pair after another.
     */
    private String fineLocation;
    private String fineLocationKey;
    // 粗略地理位置
    private String corseLocation;
    private String corseLocationKey;
    // wifi地理位置
    private String wifiLocation;
    private String wifiLocationKey;
    private String cellInfo;
    private String cellInfoKey;

    // 精度
    private float accuracy;
    /**
     * 街道信息
     */
    private String street;
    /**
     * 地址信息
     */
    private String address;
    /**
     * 定位时间
     */
    private Long locationTime;
    /**
     * AOI 名称
     */
    private String aoiName;

    /**
     * 城市区域编码
     */
    private String cityAdCode;
    /**
     * 区县区域编码
     */
    private String districtAdCode;

    /**
     * 是否是缓存
     */
    private boolean cache;

    /**
     * 是否已逆地理编码
     */
    private boolean reGeocoded;

    /**
     * 逆地理编码级别
     */
    private int reGeocodeLevel = -1;
    /**
     * Nested Parcelable, copied by reference in create. It is written with writeParcelable and
     * read back with ReGeocodeResult's class loader, and a null value round-trips as null.
     */
    private ReGeocodeResult reGeocodeResult;

    /**
     * create never sets this, so it stays false unless the object came from a Parcel that carried
     * byte 1 here.
     */
    private boolean wifiCompensation = false;

    /**
     * 方向角
     */
    private float bearing;

    /**
     * Copied from LBSLocation by create and written as the last value of the Parcel.
     */
    private double altitude;

    /**
     * create never sets this, so a created object has 0. It is still parcelled, just before
     * bearing and altitude.
     */
    private long localTime;

    /**
     * Used by create. Every field starts at its initializer or Java default, so reGeocodeLevel is
     * -1 and locationTime is null.
     */
    public MPLocation() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values are positional,
     * so a single added, removed or shifted read misaligns every later field; the two methods must
     * change together.
     */
    protected MPLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        encryptLocation = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        cityCode = in.readString();
        adCode = in.readString();
        fromAmapApp = in.readByte() != 0;
        fineLocation = in.readString();
        fineLocationKey = in.readString();
        corseLocation = in.readString();
        corseLocationKey = in.readString();
        wifiLocation = in.readString();
        wifiLocationKey = in.readString();
        cellInfo = in.readString();
        cellInfoKey = in.readString();
        accuracy = in.readFloat();
        street = in.readString();
        address = in.readString();
        // A presence byte comes before the nullable Long. Byte 0 means null and no long follows;
        // any other byte means the next long is the time. A null time is written as byte 0 alone,
        // and this branch restores null.
        if (in.readByte() == 0) {
            locationTime = null;
        } else {
            locationTime = in.readLong();
        }
        aoiName = in.readString();
        cityAdCode = in.readString();
        districtAdCode = in.readString();
        cache = in.readByte() != 0;
        reGeocoded = in.readByte() != 0;
        reGeocodeLevel = in.readInt();
        // Passing ReGeocodeResult's class loader lets the Parcel locate that class when it
        // rebuilds the nested object.
        reGeocodeResult = in.readParcelable(ReGeocodeResult.class.getClassLoader());
        wifiCompensation = in.readByte() != 0;
        localTime = in.readLong();
        // localTime, bearing and altitude come last, in that order, matching the tail of
        // writeToParcel.
        bearing = in.readFloat();
        altitude = in.readDouble();
    }

    /**
     * The Parcelable contract looks up this public static CREATOR. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of the requested size filled with
     * nulls.
     */
    public static final Creator<MPLocation> CREATOR = new Creator<MPLocation>() {
        @Override
        public MPLocation createFromParcel(Parcel in) {
            return new MPLocation(in);
        }

        @Override
        public MPLocation[] newArray(int size) {
            return new MPLocation[size];
        }
    };

    /**
     * Maps an LBSLocation onto a new MPLocation field by field, and returns null for null input
     * rather than an empty object. reGeocodeLevel, cityCode, wifiCompensation and localTime are
     * not copied, so a created object keeps -1, null, false and 0 for them.
     */
    public static MPLocation create(LBSLocation lbs) {
        if (lbs == null) return null;

        MPLocation location = new MPLocation();
        location.accuracy = lbs.getAccuracy();
        location.adCode = lbs.getAdCode();
        location.address = lbs.getAddress();
        location.aoiName = lbs.getAoiname();
        location.cellInfo = lbs.getCellInfo();
        location.cellInfoKey = lbs.getCellInfokey();
        location.city = lbs.getCity();
        location.country = lbs.getCountry();
        location.cityAdCode = lbs.getCityAdcode();
        location.corseLocation = lbs.getCorseLocation();
        location.corseLocationKey = lbs.getCorseLocationkey();
        location.district = lbs.getDistrict();
        location.districtAdCode = lbs.getDistrictAdcode();
        location.encryptLocation = lbs.getEncryptLocation();
        location.fineLocation = lbs.getFineLocation();
        location.fineLocationKey = lbs.getFineLocationkey();
        location.fromAmapApp = lbs.getIsGetAMapAPP();
        location.latitude = lbs.getLatitude();
        location.locationTime = lbs.getLocationtime();
        location.longitude = lbs.getLongitude();
        location.province = lbs.getProvince();
        location.street = lbs.getStreet();
        location.wifiLocation = lbs.getWifiLocation();
        location.wifiLocationKey = lbs.getWifiLocationkey();

        // The cache and reGeocoded flags come straight from the LBSLocation. No getter returns
        // them, so they show up only in toString and in the Parcel.
        location.cache = lbs.isCache();
        location.fromAmapApp = lbs.getIsGetAMapAPP();
        location.reGeocoded = lbs.isReGeocoded();
        location.bearing = lbs.getBearing();

        // Plain assignments: the ReGeocodeResult reference is shared with the LBSLocation, not
        // cloned.
        location.altitude = lbs.getAltitude();
        location.reGeocodeResult = lbs.getReGeocodeResult();

        return location;
    }

    /**
     * The order of writes here is the wire format that the Parcel constructor reads. Each boolean
     * is written as one byte, 1 or 0, because the reader treats any non-zero byte as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(encryptLocation);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(cityCode);
        dest.writeString(adCode);
        dest.writeByte((byte) (fromAmapApp ? 1 : 0));
        dest.writeString(fineLocation);
        dest.writeString(fineLocationKey);
        dest.writeString(corseLocation);
        dest.writeString(corseLocationKey);
        dest.writeString(wifiLocation);
        dest.writeString(wifiLocationKey);
        dest.writeString(cellInfo);
        dest.writeString(cellInfoKey);
        dest.writeFloat(accuracy);
        dest.writeString(street);
        dest.writeString(address);
        // A nullable Long needs a marker: byte 0 for null, or byte 1 followed by the long. Calling
        // writeLong on a null Long would throw NullPointerException while unboxing.
        if (locationTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(locationTime);
        }
        dest.writeString(aoiName);
        dest.writeString(cityAdCode);
        dest.writeString(districtAdCode);
        dest.writeByte((byte) (cache ? 1 : 0));
        dest.writeByte((byte) (reGeocoded ? 1 : 0));
        dest.writeInt(reGeocodeLevel);
        // flags are passed through, so the nested ReGeocodeResult is written with the same flags
        // as this object.
        dest.writeParcelable(reGeocodeResult, flags);
        dest.writeByte((byte) (wifiCompensation ? 1 : 0));
        dest.writeLong(localTime);
        dest.writeFloat(bearing);
        dest.writeDouble(altitude);
    }

    /**
     * No field holds a file descriptor, so no special content flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints fields in parcel order, up to and including localTime; bearing and altitude are left
     * out. Some labels are spelled differently from the fields, e.g. isGetAMapAPP for fromAmapApp
     * and locationtime for locationTime.
     */
    @Override
    public String toString() {

        // A null String is appended as the text null, so an unset city prints as city='null'.
        StringBuffer sb = new StringBuffer();
        sb.append("MPLocation{");
        sb.append("latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", encryptLocation='").append(encryptLocation).append('\'');
        sb.append(", country='").append(country).append('\'');
        sb.append(", province='").append(province).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", district='").append(district).append('\'');
        sb.append(", cityCode='").append(cityCode).append('\'');
        sb.append(", adCode='").append(adCode).append('\'');
        sb.append(", isGetAMapAPP=").append(fromAmapApp);
        sb.append(", fineLocation='").append(fineLocation).append('\'');
        sb.append(", fineLocationkey='").append(fineLocationKey).append('\'');
        sb.append(", corseLocation='").append(corseLocation).append('\'');
        sb.append(", corseLocationkey='").append(corseLocationKey).append('\'');
        sb.append(", wifiLocation='").append(wifiLocation).append('\'');
        sb.append(", wifiLocationkey='").append(wifiLocationKey).append('\'');
        sb.append(", cellInfo='").append(cellInfo).append('\'');
        sb.append(", cellInfokey='").append(cellInfoKey).append('\'');
        sb.append(", accuracy=").append(accuracy);
        sb.append(", street='").append(street).append('\'');
        sb.append(", address='").append(address).append('\'');
        // locationTime is a Long, so null prints as null with no quotes.
        sb.append(", locationtime=").append(locationTime);
        sb.append(", aoiname='").append(aoiName).append('\'');
        sb.append(", cityAdcode='").append(cityAdCode).append('\'');
        sb.append(", districtAdcode='").append(districtAdCode).append('\'');
        sb.append(", isCache=").append(cache);
        sb.append(", isReGeocoded=").append(reGeocoded);
        sb.append(", reGeocodeLevel=").append(reGeocodeLevel);
        sb.append(", reGeocodeResult=").append(reGeocodeResult);
        sb.append(", isWifiCompensation=").append(wifiCompensation);
        sb.append(", localTime=").append(localTime);
        sb.append('}');
        return sb.toString();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getEncryptLocation() {
        return encryptLocation;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    /**
     * The name differs from the field; this returns fromAmapApp.
     */
    public boolean isGetAMapAPP() {
        return fromAmapApp;
    }

    public String getFineLocation() {
        return fineLocation;
    }

    public String getFineLocationkey() {
        return fineLocationKey;
    }

    public String getCorseLocation() {
        return corseLocation;
    }

    public String getCorseLocationkey() {
        return corseLocationKey;
    }

    public String getWifiLocation() {
        return wifiLocation;
    }

    public String getWifiLocationkey() {
        return wifiLocationKey;
    }

    public String getCellInfo() {
        return cellInfo;
    }

    public String getCellInfokey() {
        return cellInfoKey;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Null for a default-constructed object or when the Parcel's presence byte was 0. Unboxing the
     * result into a long without a check would throw.
     */
    public Long getLocationtime() {
        return locationTime;
    }

    public String getAoiname() {
        return aoiName;
    }

    public String getCityAdcode() {
        return cityAdCode;
    }

    public String getDistrictAdcode() {
        return districtAdCode;
    }
}
