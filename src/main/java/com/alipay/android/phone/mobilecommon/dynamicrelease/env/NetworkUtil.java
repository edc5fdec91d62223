/*
 * Sorts the active connection into a coarse level (2G, 3G, 4G, 5G or Wi-Fi) and checks that level
 * against lists of requirement strings. getNetworkType turns the active NetworkInfo into a type
 * string, getNetworkLevel upper-cases it and looks it up in a static table, and isNetworkAllowed
 * compares the result with each parsed requirement. isWifiOnly2 looks only at the requirement list
 * and never queries the connection. Unknown type strings and unknown requirement strings both fall
 * back to the 2G level.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.env;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class NetworkUtil {

    /**
     * Keys are upper-case because getNetworkLevel upper-cases the type before lookup. Both dashed
     * and underscored spellings are present, such as "LTE-CA" and "LTE_CA".
     */
    private static Map<String, NetworkLevel> levelByType = new HashMap<String, NetworkLevel>();

    /**
     * Fallback level for unmapped connection types and for requirement strings that are not
     * recognised.
     */
    private static final NetworkLevel defaultLevel = NetworkLevel.LEVEL_2G;

    static {
        levelByType.put("1XRTT", NetworkLevel.LEVEL_2G);
        levelByType.put("4G", NetworkLevel.LEVEL_4G);
        levelByType.put("CDMA - 1X", NetworkLevel.LEVEL_2G);
        levelByType.put("CDMA - 1XRTT", NetworkLevel.LEVEL_2G);
        levelByType.put("CDMA - EHRPD", NetworkLevel.LEVEL_3G);
        levelByType.put("CDMA - EVDO REV. 0", NetworkLevel.LEVEL_3G);
        levelByType.put("CDMA - EVDO REV. A", NetworkLevel.LEVEL_3G);
        levelByType.put("CDMA - EVDO REV. B", NetworkLevel.LEVEL_3G);
        levelByType.put("CDMA - HRPD", NetworkLevel.LEVEL_3G);
        levelByType.put("CDMA 1X", NetworkLevel.LEVEL_2G);
        levelByType.put("CDMA EVDO", NetworkLevel.LEVEL_3G);
        levelByType.put("CDMA", NetworkLevel.LEVEL_2G);
        levelByType.put("DC", NetworkLevel.LEVEL_2G);
        levelByType.put("DC_HSPAP", NetworkLevel.LEVEL_3G);
        levelByType.put("EDGE", NetworkLevel.LEVEL_2G);
        levelByType.put("EHRPD", NetworkLevel.LEVEL_3G);
        levelByType.put("EVDO", NetworkLevel.LEVEL_3G);
        levelByType.put("EVDO_0", NetworkLevel.LEVEL_3G);
        levelByType.put("EVDO_A", NetworkLevel.LEVEL_3G);
        levelByType.put("EVDO_B", NetworkLevel.LEVEL_3G);
        levelByType.put("GPRS", NetworkLevel.LEVEL_2G);
        levelByType.put("GSM", NetworkLevel.LEVEL_2G);
        levelByType.put("HSDPA", NetworkLevel.LEVEL_3G);
        levelByType.put("HSPA", NetworkLevel.LEVEL_3G);
        levelByType.put("HSPA+", NetworkLevel.LEVEL_3G);
        levelByType.put("HSPAP", NetworkLevel.LEVEL_3G);
        levelByType.put("HSUPA", NetworkLevel.LEVEL_3G);
        levelByType.put("IDEN", NetworkLevel.LEVEL_2G);
        levelByType.put("IWLAN", NetworkLevel.LEVEL_4G);
        levelByType.put("LTE", NetworkLevel.LEVEL_4G);
        levelByType.put("LTE-CA", NetworkLevel.LEVEL_4G);
        levelByType.put("LTE_CA", NetworkLevel.LEVEL_4G);
        levelByType.put("NR", NetworkLevel.LEVEL_5G);
        levelByType.put("TD-SCDMA", NetworkLevel.LEVEL_3G);
        levelByType.put("TD_SCDMA", NetworkLevel.LEVEL_3G);
        levelByType.put("TDS_HSDPA", NetworkLevel.LEVEL_3G);
        levelByType.put("UMTS", NetworkLevel.LEVEL_3G);
        levelByType.put("WCDMA", NetworkLevel.LEVEL_3G);
        levelByType.put("WIFI", NetworkLevel.LEVEL_WIFI);
        levelByType.put("UNKNOWN", NetworkLevel.LEVEL_2G);
    }

    /**
     * Returns null for a null context or when the connectivity service throws. The throwable is
     * only logged, so callers treat both cases as no network.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                return cm.getActiveNetworkInfo();
            } catch (Throwable ex) {
                Log.w("DynamicRelease", ex);
            }

        return null;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetwork(context);

        // No active network is reported as "gsm", which the table maps to 2G.
        if (networkInfo == null) {
            return "gsm";
        }
        String networkType = null;

        // Wi-Fi is decided by the type name, ignoring case. Every other type returns the subtype
        // name as reported, so its case varies, for example "LTE".
        if ("wifi".equalsIgnoreCase(networkInfo.getTypeName())) {
            networkType = "wifi";
        } else {
            String subTypeName = "gsm";
            if (!TextUtils.isEmpty(networkInfo.getSubtypeName())) {
                subTypeName = networkInfo.getSubtypeName();
            } else {
                if (networkInfo.getSubtype() == 16) {
                    subTypeName = "gsm";
                } else if (networkInfo.getSubtype() == 17) {
                    subTypeName = "td_scdma";
                } else if (networkInfo.getSubtype() == 18) {
                    subTypeName = "iwlan";
                } else if (networkInfo.getSubtype() == 19) {
                    subTypeName = "lte_ca";
                }
            }
            networkType = subTypeName;
        }
        return networkType;
    }

    public static NetworkLevel getNetworkLevel(Context context) {
        // Upper-casing with Locale.ENGLISH keeps the lookup stable under locales with other case
        // rules. For example, "lte_ca" becomes "LTE_CA" and maps to 4G.
        NetworkLevel curLevel = levelByType.get(getNetworkType(context).toUpperCase(Locale.ENGLISH));
        if (curLevel == null) {
            return defaultLevel;
        }
        return curLevel;
    }

    public static boolean isNetworkAllowed(Context context, List<String> requires) {
        // The check covers an empty list as well as null.
        if (requires == null || requires.isEmpty()) {
            // default true for null
            return true;
        }
        NetworkLevel curNetLevel = getNetworkLevel(context);
        for (String require : requires) {
            NetworkLevel requireLevel = NetworkLevel.fromDescription(require);
            // Levels must be equal; a faster connection does not count. On LTE, requirements
            // ["3g","4g"] pass on the second entry, while ["3g"] fails and logs the current level.
            // An entry that cannot be parsed counts as 2G, so it passes on a 2G connection.
            if (curNetLevel.compareTo(requireLevel) == 0) {
                return true;
            }
        }
        TraceLogger.w("DynamicRelease", "curNetLevel:"+curNetLevel.getDescription());
        return false;
    }

    /**
     * Returns true only when the list is non-empty and every entry parses as "wifi", ignoring
     * case. For example, ["WIFI","wifi"] is true, while ["wifi","4g"] stops at "4g" and returns
     * false.
     */
    public static boolean isWifiOnly2(List<String> requires) {
       if(requires==null || requires.isEmpty()){
           TraceLogger.d("DynamicRelease", "isWifiOnly() got empty requires, return false");
           return false;
       }

       NetworkLevel targetNetLevel = NetworkLevel.LEVEL_WIFI;
       for (String require : requires) {
           NetworkLevel requireLevel = NetworkLevel.fromDescription(require);
           if (targetNetLevel.compareTo(requireLevel) != 0) {
               TraceLogger.d("DynamicRelease", "isWifiOnly() got require "+require+" witch is not wifi, return false");
               return false;
           }
       }
        TraceLogger.d("DynamicRelease", "isWifiOnly() got true");
       return true;
    }

    /**
     * Constants are declared from 2G up to Wi-Fi, but the callers here only test whether two
     * levels are equal.
     */
    public enum NetworkLevel {
        LEVEL_2G("2g"), LEVEL_3G("3g"), LEVEL_4G("4g"), LEVEL_5G("5g"), LEVEL_WIFI("wifi");
        private String description;

        NetworkLevel(String description) {
            this.description = description;
        }

        public final String getDescription() {
            return description;
        }

        /**
         * Checks each description in turn, ignoring case. Null or any other text returns the 2G
         * fallback, so callers never receive null.
         */
        static NetworkLevel fromDescription(String description) {
            if (LEVEL_2G.getDescription().equalsIgnoreCase(description)) {
                return LEVEL_2G;
            }
            if (LEVEL_3G.getDescription().equalsIgnoreCase(description)) {
                return LEVEL_3G;
            }
            if (LEVEL_4G.getDescription().equalsIgnoreCase(description)) {
                return LEVEL_4G;
            }
            if (LEVEL_5G.getDescription().equalsIgnoreCase(description)) {
                return LEVEL_5G;
            }
            if (LEVEL_WIFI.getDescription().equalsIgnoreCase(description)) {
                return LEVEL_WIFI;
            }
            return defaultLevel;
        }
    }
}
