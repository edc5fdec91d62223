/*
 * A Parcelable value holder for one location result: coordinates, encrypted location,
 * country-to-district names and codes, paired location and key strings, accuracy, time, bearing,
 * altitude and reverse-geocode data. Instances come from one of two paths: create() copies fields
 * out of an LBSLocation, and CREATOR rebuilds an instance from a Parcel through the protected
 * constructor. writeToParcel and that constructor must handle the same fields in the same order
 * with the same encodings, or every field after the first mismatch is read from the wrong bytes.
 * The class has getters but no setters, so fields change only inside create() or the Parcel
 * constructor.
 */
package com.alipay.mobile.mpaas;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

public class MPLocation implements Parcelable {

    //纬度
    private double latitude;
    //经度
    private double longitude;
    //加密后的经纬度
    private String encryptLocation;
    //国家名称
    private String country;
    //省份名称
    private String province;
    //城市名称
    private String city;
    //区县名称
    private String district;
    /**
     * Still carried through the parcel and toString, but create() never assigns it, so it stays
     * null unless it arrives in a Parcel.
     */
    @Deprecated
    private String cityCode;
    //区县编码
    private String adCode;
    //是否是从高德手机客户端返回的定位结果
    private boolean isGetAMapAPP = false;

    /**
     * The location and key strings come in pairs (fine, coarse, wifi, cell); each is copied as-is
     * from LBSLocation and parceled as a plain string.
     */
    private String fineLocation;
    private String fineLocationkey;
    private String corseLocation;
    private String corseLocationkey;
    private String wifiLocation;
    private String wifiLocationkey;
    private String cellInfo;
    private String cellInfokey;

    //精度
    private float accuracy;
    private String street;
    private String address;
    /**
     * Boxed so that "no time" can be null; the parcel encodes it as a presence byte followed by
     * the long only when present.
     */
    private Long locationtime;
    //AOI名称
    private String aoiname;
    //城市编码
    private String cityAdcode;
    //区县编码
    private String districtAdcode;

    /**
     * 是否是缓存结果
     */
    private boolean isCache;
    // 是否是逆地址编码
    private boolean isReGeocoded;
    // 逆地址编码级别
    private int reGeocodeLevel = -1;
    // 逆地址编码数据
    private ReGeocodeResult reGeocodeResult;
    // 本地时间
    private long localTime;

    /**
     * 是否是Wifi补偿的结果
     */
    private boolean isWifiCompensation = false;

    /**
     * 方向
     */
    private float bearing;

    /**
     * 高度
     */
    private double altitude;

    /**
     * Leaves every field at its Java default except reGeocodeLevel, which starts at -1, and the
     * two boolean flags initialised to false.
     */
    public MPLocation(){}

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field means changing both methods identically.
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
        // Booleans travel as one byte; any non-zero value reads back as true.
        isGetAMapAPP = in.readByte() != 0;
        fineLocation = in.readString();
        fineLocationkey = in.readString();
        corseLocation = in.readString();
        corseLocationkey = in.readString();
        wifiLocation = in.readString();
        wifiLocationkey = in.readString();
        cellInfo = in.readString();
        cellInfokey = in.readString();
        accuracy = in.readFloat();
        street = in.readString();
        address = in.readString();
        // Presence flag for the nullable locationtime: 0 means null and no long follows. For
        // example, a written sequence of byte 1 then long 42 yields locationtime 42, while a lone
        // byte 0 yields null.
        if (in.readByte() == 0) {
            locationtime = null;
        } else {
            locationtime = in.readLong();
        }
        aoiname = in.readString();
        cityAdcode = in.readString();
        districtAdcode = in.readString();
        isCache = in.readByte() != 0;
        isReGeocoded = in.readByte() != 0;
        reGeocodeLevel = in.readInt();
        // Uses ReGeocodeResult's class loader so the nested Parcelable can be instantiated; a null
        // written by writeParcelable reads back as null.
        reGeocodeResult = in.readParcelable(ReGeocodeResult.class.getClassLoader());
        isWifiCompensation = in.readByte() != 0;
        localTime = in.readLong();
        bearing = in.readFloat();
        altitude = in.readDouble();

    }

    /**
     * @see #CREATOR
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format that the Parcel constructor relies on, field for
        // field.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(encryptLocation);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(cityCode);
        dest.writeString(adCode);
        dest.writeByte((byte) (isGetAMapAPP ? 1 : 0));
        dest.writeString(fineLocation);
        dest.writeString(fineLocationkey);
        dest.writeString(corseLocation);
        dest.writeString(corseLocationkey);
        dest.writeString(wifiLocation);
        dest.writeString(wifiLocationkey);
        dest.writeString(cellInfo);
        dest.writeString(cellInfokey);
        dest.writeFloat(accuracy);
        dest.writeString(street);
        dest.writeString(address);
        if (locationtime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(locationtime);
        }
        dest.writeString(aoiname);
        dest.writeString(cityAdcode);
        dest.writeString(districtAdcode);
        dest.writeByte((byte) (isCache ? 1 : 0));
        dest.writeByte((byte) (isReGeocoded ? 1 : 0));
        dest.writeInt(reGeocodeLevel);
        // The nested result is written with the same flags this method received; a null reference
        // is allowed and restored as null.
        dest.writeParcelable(reGeocodeResult, flags);
        dest.writeByte((byte) (isWifiCompensation ? 1 : 0));
        dest.writeLong(localTime);
        dest.writeFloat(bearing);
        dest.writeDouble(altitude);
    }

    /**
     * Parcelable requires this static field; the system calls createFromParcel to rebuild an
     * instance and newArray to allocate a typed array whose slots start as null.
     */
    public static final Parcelable.Creator<MPLocation> CREATOR = new Parcelable.Creator<MPLocation>() {
        @Override
        public final MPLocation createFromParcel(Parcel in) {
            return new MPLocation(in);
        }

        @Override
        public final MPLocation[] newArray(int size) {
            return new MPLocation[size];
        }
    };

    /**
     * Returns null for a null input, so callers such as the listener wrapper can pass that null
     * on. Only the fields read from LBSLocation below are set; cityCode, reGeocodeLevel, localTime
     * and isWifiCompensation keep their defaults (null, -1, 0 and false).
     */
    public static MPLocation create(LBSLocation lbsLocation){
        if(lbsLocation == null){
            return null;
        }
        MPLocation mpLocation = new MPLocation();
        mpLocation.accuracy = lbsLocation.getAccuracy();
        mpLocation.adCode = lbsLocation.getAdCode();
        mpLocation.address = lbsLocation.getAddress();
        mpLocation.aoiname = lbsLocation.getAoiname();
        mpLocation.cellInfo = lbsLocation.getCellInfo();
        mpLocation.cellInfokey = lbsLocation.getCellInfokey();
        mpLocation.city = lbsLocation.getCity();
        mpLocation.country = lbsLocation.getCountry();
        mpLocation.cityAdcode = lbsLocation.getCityAdcode();
        mpLocation.corseLocation = lbsLocation.getCorseLocation();
        mpLocation.corseLocationkey = lbsLocation.getCorseLocationkey();
        mpLocation.district = lbsLocation.getDistrict();
        mpLocation.districtAdcode = lbsLocation.getDistrictAdcode();
        mpLocation.encryptLocation = lbsLocation.getEncryptLocation();
        mpLocation.fineLocation = lbsLocation.getFineLocation();
        mpLocation.fineLocationkey = lbsLocation.getFineLocationkey();
        mpLocation.isGetAMapAPP = lbsLocation.getIsGetAMapAPP();
        mpLocation.latitude = lbsLocation.getLatitude();
        mpLocation.locationtime = lbsLocation.getLocationtime();
        mpLocation.longitude = lbsLocation.getLongitude();
        mpLocation.province = lbsLocation.getProvince();
        mpLocation.street = lbsLocation.getStreet();
        mpLocation.wifiLocation = lbsLocation.getWifiLocation();
        mpLocation.wifiLocationkey = lbsLocation.getWifiLocationkey();
        mpLocation.isCache = lbsLocation.isCache();
        mpLocation.isGetAMapAPP = lbsLocation.getIsGetAMapAPP();
        mpLocation.isReGeocoded = lbsLocation.isReGeocoded();
        mpLocation.bearing = lbsLocation.getBearing();
        mpLocation.altitude = lbsLocation.getAltitude();
        mpLocation.reGeocodeResult = lbsLocation.getReGeocodeResult();
        return mpLocation;
    }

    /**
     * Zero declares that the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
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

    public boolean isGetAMapAPP() {
        return isGetAMapAPP;
    }

    public String getFineLocation() {
        return fineLocation;
    }

    public String getFineLocationkey() {
        return fineLocationkey;
    }

    public String getCorseLocation() {
        return corseLocation;
    }

    public String getCorseLocationkey() {
        return corseLocationkey;
    }

    public String getWifiLocation() {
        return wifiLocation;
    }

    public String getWifiLocationkey() {
        return wifiLocationkey;
    }

    public String getCellInfo() {
        return cellInfo;
    }

    public String getCellInfokey() {
        return cellInfokey;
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
     * May be null when no time was supplied by LBSLocation or the parcel.
     */
    public Long getLocationtime() {
        return locationtime;
    }

    public String getAoiname() {
        return aoiname;
    }

    public String getCityAdcode() {
        return cityAdcode;
    }

    public String getDistrictAdcode() {
        return districtAdcode;
    }

    /**
     * Builds a single-line dump for logging; string fields are wrapped in single quotes, so a null
     * string appears as 'null', and locationtime prints as null when absent.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("MPLocation{");
        sb.append("latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", encryptLocation='").append(encryptLocation).append('\'');
        sb.append(", country='").append(country).append('\'');
        sb.append(", province='").append(province).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", district='").append(district).append('\'');
        sb.append(", cityCode='").append(cityCode).append('\'');
        sb.append(", adCode='").append(adCode).append('\'');
        sb.append(", isGetAMapAPP=").append(isGetAMapAPP);
        sb.append(", fineLocation='").append(fineLocation).append('\'');
        sb.append(", fineLocationkey='").append(fineLocationkey).append('\'');
        sb.append(", corseLocation='").append(corseLocation).append('\'');
        sb.append(", corseLocationkey='").append(corseLocationkey).append('\'');
        sb.append(", wifiLocation='").append(wifiLocation).append('\'');
        sb.append(", wifiLocationkey='").append(wifiLocationkey).append('\'');
        sb.append(", cellInfo='").append(cellInfo).append('\'');
        sb.append(", cellInfokey='").append(cellInfokey).append('\'');
        sb.append(", accuracy=").append(accuracy);
        sb.append(", street='").append(street).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", locationtime=").append(locationtime);
        sb.append(", aoiname='").append(aoiname).append('\'');
        sb.append(", cityAdcode='").append(cityAdcode).append('\'');
        sb.append(", districtAdcode='").append(districtAdcode).append('\'');
        sb.append(", isCache=").append(isCache);
        sb.append(", isReGeocoded=").append(isReGeocoded);
        sb.append(", reGeocodeLevel=").append(reGeocodeLevel);
        sb.append(", reGeocodeResult=").append(reGeocodeResult);
        sb.append(", isWifiCompensation=").append(isWifiCompensation);
        sb.append(", localTime=").append(localTime);
        sb.append('}');
        return sb.toString();
    }
}
