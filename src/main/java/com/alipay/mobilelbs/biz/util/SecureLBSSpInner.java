/*
 * Keeps the last known location, plus a few address fields, in SharedPreferences, and can store
 * every value as an encrypted string through the LBS encryptor. Each instance reads the encryption
 * flag once, from the secure file. That flag chooses which file the instance reads and writes, and
 * whether values are encrypted. enableEncrypt sets the flag, then moves the plain file's string,
 * long and boolean entries into the secure file through a new instance, and clears the plain file.
 * Writers get an editor from getEditor, fill it through the put methods and then apply or commit
 * it; the typed getters decrypt and parse.
 */
package com.alipay.mobilelbs.biz.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.lbs.MLBSApi;
import com.alipay.mobile.lbs.api.IEncryptor;

import java.util.Map;

/**
 * 加密的sp(LBS用)
 *
 */
public class SecureLBSSpInner {
    /**
     * This flag is stored in the secure file next to the encrypted entries but is written as a
     * plain boolean, so isNeedEncrypt can read it without decrypting.
     */
    public static final String LBS_SECURE_KEY = "mobilecommon_lbs_secure_sp_key";

    private static final String TAG = "SecureLBSUtil";
    private static final String LBS_PUSH_SHAREPREFERENCE = "mobilecommon_lbs_lastknownlocation";
    private static final String LBS_SECURE_PUSH_SHAREPREFERENCE = "mobilecommon_lbs_secure_sp";

    private final IEncryptor mEncryptApi;
    /**
     * Fixed when the instance is built, so an instance created before enableEncrypt keeps using
     * the plain file and unencrypted values.
     */
    private final boolean mNeedEncrypt;
    private SharedPreferences mSharedPreferences;

    public SecureLBSSpInner() {
        this(LauncherApplicationAgent.getInstance().getApplicationContext());
    }

    public SecureLBSSpInner(Context context) {
        // The flag is read first because it decides both the file name below and whether the
        // getters and put methods encrypt.
        this.mNeedEncrypt = isNeedEncrypt(context);
        this.mEncryptApi = MLBSApi.API.api().getEncryptApi();
        String spName = mNeedEncrypt ? LBS_SECURE_PUSH_SHAREPREFERENCE : LBS_PUSH_SHAREPREFERENCE;
        mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE | 0x0004);
    }

    public static boolean isNeedEncrypt(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LBS_SECURE_PUSH_SHAREPREFERENCE,
            Context.MODE_PRIVATE | 0x0004);
        return sp.getBoolean(LBS_SECURE_KEY, false);
    }

    public static void enableEncrypt(Context context) {
        SharedPreferences secureSp = context.getSharedPreferences(LBS_SECURE_PUSH_SHAREPREFERENCE,
            Context.MODE_PRIVATE | 0x0004);
        // The early return makes repeated calls harmless: the migration and the clear run at most
        // once, while the flag is unset.
        if (secureSp.getBoolean(LBS_SECURE_KEY, false)) {
            // 已经开启加密了
            return;
        }
        // 设置开关
        SharedPreferences.Editor editor = secureSp.edit();
        editor.putBoolean(LBS_SECURE_KEY, true);
        // The flag is written before the instance below is built, so that instance reads true,
        // opens the secure file and encrypts what it writes.
        editor.commit();

        // 加密原文件
        SharedPreferences oriSp = context.getSharedPreferences(LBS_PUSH_SHAREPREFERENCE,
            Context.MODE_PRIVATE | 0x0004);
        Map<String, ?> all = oriSp.getAll();
        if (all != null) {
            SecureLBSSpInner lbsSp = new SecureLBSSpInner(context);
            SharedPreferences.Editor secureEditor = lbsSp.getEditor();
            // Only String, Long and Boolean values are copied; entries of any other type are not
            // carried over, and the clear below removes them from the plain file.
            for (String key : all.keySet()) {
                Object val = all.get(key);
                if (val instanceof String) {
                    lbsSp.putString(secureEditor, key, (String) val);
                } else if (val instanceof Long) {
                    lbsSp.putLong(secureEditor, key, (long) val);
                } else if (val instanceof Boolean) {
                    lbsSp.putBoolean(secureEditor, key, (boolean) val);
                }
            }
            // The secure entries are written with apply, which is asynchronous, while the clear of
            // the plain file below uses commit, which is synchronous.
            secureEditor.apply();
            // 清除原文件
            oriSp.edit().clear().commit();
        }
    }

    public LBSLocation getLocationFromMultiSp() {
        // These keys must match the ones written by saveLocationToSharedPreferences; any key that
        // is missing falls back to an empty string or 0.
        String accuracy = getString("lastKnowLocationAccuracy", "");
        String latitude = getString("lastKnowLocationLatitude", "");
        String longitude = getString("lastKnowLocationLongitude", "");
        long localTime = getLong("lastKnowLocationLocalTime", 0);
        long locationTime = getLong("lastKnowLocationLocationTime", 0);

        LoggerFactory.getTraceLogger().info(TAG, "getLocationFromMultiSp,hasLat=" + !TextUtils.isEmpty(latitude)
                + ",hasLon=" + !TextUtils.isEmpty(longitude) + ",accuracy="
                + accuracy);

        // Without both coordinates there is no usable location, so null is returned; accuracy may
        // be empty and then stays 0.0.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return null;
        }
        float accuracyF = 0.0f;
        // Any parse failure, for example a stored latitude of "abc", is caught and gives null, so
        // a half-filled location is never returned.
        try {
            if (!TextUtils.isEmpty(accuracy)) {
                accuracyF = Float.parseFloat(accuracy);
            }
            LBSLocation saveLocation = new LBSLocation();
            saveLocation.setAccuracy(accuracyF);
            saveLocation.setLatitude(Double.parseDouble(latitude));
            saveLocation.setLongitude(Double.parseDouble(longitude));
            saveLocation.setLocalTime(localTime);
            saveLocation.setLocationtime(locationTime);
            return saveLocation;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "numberFormatException");
        }
        return null;
    }

    /**
     * Unlike getLocationFromMultiSp, the stored strings are returned unchecked and unparsed, so
     * when nothing is saved the caller gets empty strings and zero times rather than null.
     */
    public LBSCommonUtil.LocationSpModel getLocationSpModel() {
        String accuracy = getString("lastKnowLocationAccuracy", "");
        String latitude = getString("lastKnowLocationLatitude", "");
        String longitude = getString("lastKnowLocationLongitude", "");
        long localTime = getLong("lastKnowLocationLocalTime", 0);
        long locationTime = getLong("lastKnowLocationLocationTime", 0);

        LoggerFactory.getTraceLogger().info(TAG, "hasLat=" + !TextUtils.isEmpty(latitude)
                + ",hasLon=" + !TextUtils.isEmpty(longitude) + ",accuracy="
                + accuracy + ", localTime="
                + localTime + ",locationTime="
                + locationTime);

        LBSCommonUtil.LocationSpModel spModel = new LBSCommonUtil.LocationSpModel();
        spModel.latitude = latitude;
        spModel.longitude = longitude;
        spModel.accuracy = accuracy;
        spModel.localTime = localTime;
        spModel.locationTime = locationTime;
        return spModel;
    }

    /**
     * 保存
     */
    public void saveLocationToSharedPreferences(LBSLocation lastKnowLocation, boolean hasAddress, String from) {
        // A null location writes nothing and leaves the values already saved in place.
        if (lastKnowLocation == null) {
            return;
        }
        // save to shared preferences
        LoggerFactory.getTraceLogger().info(TAG, "saveLocationToSharedPreferences start, from=" + from);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Numbers are saved as text with String.valueOf; for example, latitude 30.5 becomes
        // "30.5", which getLocationFromMultiSp turns back into a number with Double.parseDouble.
        this.putString(editor, "lastKnowLocationAccuracy", String.valueOf(lastKnowLocation.getAccuracy()));
        this.putString(editor, "lastKnowLocationLatitude", String.valueOf(lastKnowLocation.getLatitude()));
        this.putString(editor, "lastKnowLocationLongitude", String.valueOf(lastKnowLocation.getLongitude()));
        this.putLong(editor, "lastKnowLocationLocalTime", lastKnowLocation.getLocalTime());
        this.putLong(editor, "lastKnowLocationLocationTime", lastKnowLocation.getLocationtime());
        // Address fields are written only when hasAddress is true. An empty country, country code
        // or city skips its write, so the old saved value stays. The province is always
        // overwritten, with "" when it is empty. The mainland flag is written whenever a
        // reverse-geocode result exists.
        if (hasAddress) {
            if (!TextUtils.isEmpty(lastKnowLocation.getCountry())) {
                this.putString(editor, "lastKnowLocationCountry", lastKnowLocation.getCountry());
            }
            if (lastKnowLocation.getReGeocodeResult() != null) {
                if (!TextUtils.isEmpty(lastKnowLocation.getReGeocodeResult().getCountryCode())) {
                    this.putString(editor, "lastKnowLocationCountry_code", lastKnowLocation.getReGeocodeResult().getCountryCode());
                }

                if (TextUtils.isEmpty(lastKnowLocation.getReGeocodeResult().getProvince())) {
                    this.putString(editor, "lastKnowLocationProvince", "");
                } else {
                    this.putString(editor, "lastKnowLocationProvince", lastKnowLocation.getReGeocodeResult().getProvince());
                }
                this.putBoolean(editor, "lastKnowLocation_mainland", lastKnowLocation.getReGeocodeResult().isChineseMainLand());

            }
            if (!TextUtils.isEmpty((lastKnowLocation.getCityAdcode()))) {
                this.putString(editor, "lastKnowLocationCity", lastKnowLocation.getCityAdcode());
            }
        }
        // All the fields go into one editor and are applied together.
        editor.apply();
        LoggerFactory.getTraceLogger().info(TAG, "saveLocationToSharedPreferences end from=" + from);

    }

    /**
     * Always returns the secure file, whatever the flag says; that file also holds the flag
     * itself.
     */
    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(LBS_SECURE_PUSH_SHAREPREFERENCE,
            Context.MODE_PRIVATE | 0x0004);
    }


    public String getString(String key, String defV) {
        if (!mNeedEncrypt) {
            return mSharedPreferences.getString(key, defV);
        }
        // The contains check keeps defV from being run through decrypt, since defV is plain text
        // while stored values are encrypted.
        if (mSharedPreferences.contains(key)) {
            String old = mSharedPreferences.getString(key, "");
            return mEncryptApi.decrypt(old);
        }
        return defV;
    }

    public long getLong(String key, long defV) {
        if (!mNeedEncrypt) {
            return mSharedPreferences.getLong(key, defV);
        }
        if (mSharedPreferences.contains(key)) {
            // In encrypted mode, longs are stored as encrypted decimal strings (see putLong), so
            // the value is read as a string; if the decrypted text is not a number, for example
            // "", defV is returned.
            String old = mSharedPreferences.getString(key, "");
            String deStr = mEncryptApi.decrypt(old);
            try {
                return Long.parseLong(deStr);
            } catch (Exception e) {
                return defV;
            }
        }
        return defV;
    }

    /**
     * The editor belongs to the file chosen at construction. Pass it to the put methods, then
     * apply or commit it once; nothing is written until then.
     */
    public SharedPreferences.Editor getEditor() {
        return mSharedPreferences.edit();
    }

    public boolean getBoolean(String key, boolean defV)  {
        if (!mNeedEncrypt) {
            return mSharedPreferences.getBoolean(key, defV);
        }
        if (mSharedPreferences.contains(key)) {
            String old = mSharedPreferences.getString(key, "");
            String deStr = mEncryptApi.decrypt(old);
            try {
                // Boolean.parseBoolean does not throw: any text other than "true", in any letter
                // case, gives false rather than defV.
                return Boolean.parseBoolean(deStr);
            } catch (Exception e) {
                return defV;
            }
        }
        return defV;
    }

    public void putString(SharedPreferences.Editor editor, String key, String val) {
        if (!mNeedEncrypt) {
            editor.putString(key, val);
            return;
        }
        // In encrypted mode every type is stored as a string, which is why the getters always read
        // with getString before parsing.
        String encryptValue = mEncryptApi.encrypt(val);
        editor.putString(key, encryptValue);
    }

    public void putLong(SharedPreferences.Editor editor, String key, long val) {
        if (!mNeedEncrypt) {
            editor.putLong(key, val);
            return;
        }
        String encryptValue = mEncryptApi.encrypt(Long.toString(val));
        editor.putString(key, encryptValue);
    }

    public void putBoolean(SharedPreferences.Editor editor, String key, boolean val) {
        if (!mNeedEncrypt) {
            editor.putBoolean(key, val);
            return;
        }
        String encryptValue = mEncryptApi.encrypt(Boolean.toString(val));
        editor.putString(key, encryptValue);
    }

}
