/*
 * Reads string settings from a remote config source by key and turns them into ints, millisecond
 * durations, switches, biz-type lists and cache keys for the location code. Every lookup goes
 * through getSwitchValueFromConfigService, which falls back to a default when the app context is
 * missing, when running outside the main or lite process, or when the lookup throws. Each getter
 * re-reads the value on every call and keeps no cached state, so calls may happen in any order.
 * Empty or unparsable values fall back to a per-setting default and are logged rather than thrown.
 */
package com.alipay.mobilelbs.biz.util;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.tianyan.mobilesdk.TianyanLoggingStatus;

import java.util.concurrent.TimeUnit;


public class LBSSwitchConfig {

    public static final String TAG = "LBSSwitchConfig";
    /**
     * City-change broadcast counts as enabled only when its config value parses to this value (1);
     * the keep constant below (0) is also the default for an empty or unparsable broadcast value.
     */
    public static final int CONFIG_KEY_CANCEL_LOCATION_BROADCAST = 1;
    public static final int CONFIG_KEY_KEEP_LOCATION_BROADCAST = 0;

    /**
     * Generic switch values: 1 turns a feature on, 0 turns it off; getSwitchValueFromConfig yields
     * 0 when a key is unset, so unset switches read as closed.
     */
    public static final int CONFIG_KEY_SWITCH_OPEN = 1;
    public static final int CONFIG_KEY_SWITCH_CLOSE = 0;
    /**
     * Inverted sense from the generic switch: 0 means encryption is on and 1 means it is off, and
     * the encrypt flag defaults to 1 when unset.
     */
    public static final int CONFIG_KEY_ENCRYPT_OPEN = 0;
    public static final int CONFIG_KEY_ENCRYPT_CLOSE = 1;
    public static final String CONFIG_KEY_LOCATION_WITH_GPS_WHEN_LOCATE_FAILED = "locate_with_gps_when_location_failed";
    public static final String CONFIG_KEY_REQUEST_WITH_PROXY = "locate_with_netproxy";
    public static final String CONFIG_KEY_LOCATION_WIFI_AND_GPS = "locate_with_wifi_and_gps";
    public static final String CONFIG_KEY_LOCATION_BROADCAST = "location_broadcast_key";
    public static final String CONFIG_KEY_NEED_RESIDENT_LOCATION = "need_resident_location_compensation";

    public static final String LOCATION_CACHE_TO_SP = "location_cache_to_sp";
    /**
     * Cache-to-SharedPreferences flags use the inverted sense too: 0 (the default) keeps caching
     * on and only an explicit 1 turns it off.
     */
    public static final int LOCATION_CACHE_TO_SP_OPEN = 0;
    public static final int LOCATION_CACHE_TO_SP_CLOSE = 1;
    public static final int REGEOCODE_CACHE_TO_SP_OPEN = 0;
    public static final int REGEOCODE_CACHE_TO_SP_CLOSE = 1;
    public static final String CONFIG_KEY_POI_SEARCH_ALL_WITH_RPC = "poi_search_all_with_rpc";
    public static final String CONFIG_KEY_UPLOAD_LOCATION_SWITCH = "locate_upload_switch";
    public static final String CONFIG_KEY_UPLOAD_LOCATION_KEY = "locate_upload_time";
    public static final String CONFIG_KEY_LOCATION_AUTHGUIDE_KEY = "locate_authguide_biztype_list";
    public static final String CONFIG_KEY_LOCATION_AUTHGUIDE_LATER_KEY = "locate_authguide_later_biztype_list";
    public static final String CONFIG_KEY_LOCATION_AUTHGUIDE_IN_INVALIDROM = "locate_in_invalidrom_key";
    /**
     * Fallback upload interval: 10 minutes, which is 600000 ms.
     */
    private static final long CONFIG_KEY_UPLOAD_LOCATION_TIME = TimeUnit.MINUTES.toMillis(10);;
    /**
     * Used as the regeocode cache version suffix when the config service has no version value.
     */
    private static String REGEO_CACHE_VERSION = "1.0";
    private static final int REGEO_CACHE_SIZE = 100;
    /**
     * Expressed in seconds (3600, one hour) and converted to milliseconds when returned by
     * getConfigLocationValidTime.
     */
    private static final long LOCATION_VALID_TIME = 60 * 60;
    public static final String REGEOCODE_CACHE_TO_SP = "regeocode_cache_to_sp";
    public static final String REGEOCODE_CACHE_VERSION = "regeocode_cache_version";
    public static final String REGEOCODE_CACHE_SIZE = "regeocode_cache_size";
    public static final String CONFIG_KEY_ENCRYPT_KEY = "encrypt_switch_key";
    public static final String LBSLOCATION_VALID_TIME = "lbslocation_valid_time";
    private static final String CONFIG_KEY_LOCATION_CITY_CHANGE_BROADCAST = "location_city_change_broadcast";
    public static final String CONTINUE_LOCATION_LIMIT_KEY = "continue_location_limit_key";
    public static final String CONFIG_KEY_CACHETIME_BIZTYPE_WHITELIST = "cachetime_param_biztype_whitelist";
    public static final String CONFIG_KEY_TIMEOUT_BIZTYPE_WHITELIST = "timeout_param_biztype_whitelist";
    public static final String LBS_WIFI_LOCATION_SWITCH = "android_wifi_location_close";
    private static final String CONFIG_KEY_CONTINUELOCATION_RECORD_INTERVAL_TIME = "continuelocation_record_interval_time";
    public static final String CONFIG_KEY_CHECK_LOCATION_PERMISSION_SWITCH = "check_location_permission_switch";
    public static final String CONFIG_KEY_GETLASTKNOWN_LOCATION_SWITCH = "getlastknown_location_log_switch";
    public static final String CONFIG_KEY_REQUEST_RULE_VERIFY_KEY = "locate_requestrule_verify_key";
    public static final String CONFIG_KEY_LOCATE_BLACKLIST_BIZTYPE = "locate_blacklist_biztype";
    public static final String CONFIG_KEY_SPECIAL_LOCATE_WHITELIST_BIZTYPE = "locate_special_whitelist_biztype";
    public static final String CONFIG_KEY_LOCATION_BLOCK_FOR_SCAN = "location_block_for_scan";

    private static final String CONFIG_STARTUP_UPLOAD_TIME_KEY = "configStartUpUploadTime";
    /**
     * Fallback start-up upload delay: 10 minutes, 600000 ms.
     */
    private static final long CONFIG_KEY_START_UP_UPLOAD_LOCATION_TIME = TimeUnit.MINUTES
            .toMillis(10);
    private static final String CONFIG_UPLOAD_LOCATION_TIMEOUT = "config_upload_location_timeout";
    /**
     * Fallback upload timeout: 3 minutes, 180000 ms.
     */
    private static final long CONFIG_UPLOAD_LOCATION_TIMEOUT_TIME = TimeUnit.MINUTES.toMillis(3);
    
    
    /**
     * Returns 0 for an empty or non-integer value; any other integer passes through, so only
     * exactly 1 enables the broadcast check below.
     */
    private static int getConfigCityChangeBroadcast() {

        String str = getSwitchValueFromConfigService(CONFIG_KEY_LOCATION_CITY_CHANGE_BROADCAST);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigCityChangeBroadcast, str=" + str);

        int value = 0;
        if (TextUtils.isEmpty(str)) {
            return value;
        } else {
            try {
                value = Integer.parseInt(str);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "e.getMessage=" + e.getMessage());
                value = 0;
            }
        }
        return value;
    }
    
    public static boolean isConfigCityChangeBroadcastEnabled() {
        return getConfigCityChangeBroadcast() == CONFIG_KEY_CANCEL_LOCATION_BROADCAST ? true : false;
    }
    
    /**
     * Parses the location broadcast setting as an int, with 0 (the keep value) on empty or bad
     * input; isCONFIG_KEY_KEEP_LOCATION_BROADCAST compares against this result.
     */
    public static int getConfigLocationBroadcast() {

        String str = getSwitchValueFromConfigService(CONFIG_KEY_LOCATION_BROADCAST);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigLocationBroadcast, str=" + str);

        int value = 0;
        if (TextUtils.isEmpty(str)) {
            return value;

        } else {
            try {
                value = Integer.parseInt(str);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "e.getMessage=" + e.getMessage());
                value = 0;
            }
        }

        return value;
    }
    
    /**
     * The config value is read as whole seconds; for example "30" gives 30000 ms, while empty or
     * bad input gives the 60-second default of 60000 ms.
     */
    public static long getConfigOfContinueLocationRecordIntervalTime() {

        long interval = TimeUnit.SECONDS.toMillis(60);

        String str = getSwitchValueFromConfigService(CONFIG_KEY_CONTINUELOCATION_RECORD_INTERVAL_TIME);
        LoggerFactory.getTraceLogger().info(TAG,
                "getConfigOfContinueLocationRecordIntervalTime, str=" + str);

        if (TextUtils.isEmpty(str)) {
            return interval;
        } else {
            try {
                interval = TimeUnit.SECONDS.toMillis(Long.parseLong(str));
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "e.getMessage=" + e.getMessage());
                interval = TimeUnit.SECONDS.toMillis(60);
            }
        }
        return interval;
    }
    
    /**
     * The config value is in seconds; "120" yields 120000 ms, and an empty or unparsable value
     * yields 3600000 ms (one hour).
     */
    public static long getConfigLocationValidTime() {

        long validTime = TimeUnit.SECONDS.toMillis(LOCATION_VALID_TIME);

        String str = getSwitchValueFromConfigService(LBSLOCATION_VALID_TIME);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigLocationValidTime, str=" + str);

        if (TextUtils.isEmpty(str)) {
            return validTime;
        } else {
            try {
                validTime = TimeUnit.SECONDS.toMillis(Long.parseLong(str));
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "e.getMessage=" + e.getMessage());
                validTime = TimeUnit.SECONDS.toMillis(LOCATION_VALID_TIME);
            }
        }
        return validTime;
    }
    
    /**
     * Returns the configured size as-is once it parses as an int, with no range check; only empty
     * or non-numeric input falls back to 100.
     */
    public static int getConfigRegeoCacheSize() {

        int cacheSize = REGEO_CACHE_SIZE;

        String str = getSwitchValueFromConfigService(REGEOCODE_CACHE_SIZE);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigRegeoCacheSize, cacheSize=" + str);

        if (TextUtils.isEmpty(str)) {
            return cacheSize;
        } else {
            try {
                cacheSize = Integer.parseInt(str);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "e.getMessage=" + e.getMessage());
                cacheSize = REGEO_CACHE_SIZE;
            }
        }
        return cacheSize;
    }

    /**
     * Any parsed integer is returned unchanged; callers compare it with
     * REGEOCODE_CACHE_TO_SP_CLOSE, so values other than 1 keep caching on.
     */
    public static int getConfigRegeoCacheToSp() {

        int result = REGEOCODE_CACHE_TO_SP_OPEN;

        String str = getSwitchValueFromConfigService(REGEOCODE_CACHE_TO_SP);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigRegeoCacheToSp, state=" + str);

        if (TextUtils.isEmpty(str)) {
            return result;
        } else {
            try {
                result = Integer.parseInt(str);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getConfigRegeoCacheToSp, e.getMessage=" + e.getMessage());
                result = REGEOCODE_CACHE_TO_SP_OPEN;
            }
        }
        return result;
    }

    /**
     * True only when the parsed value is exactly 1; unset, bad or any other number all count as
     * open.
     */
    public static boolean isConfigRegeoCacheToSpClosed() {
        return getConfigRegeoCacheToSp() == REGEOCODE_CACHE_TO_SP_CLOSE ? true : false;
    }
    
    /**
     * Same parse-with-fallback pattern as the regeo flag, default 0 (open).
     */
    private static int getConfigLocationCacheToSp() {

        int locationcacheState = LOCATION_CACHE_TO_SP_OPEN;

        String str = getSwitchValueFromConfigService(LOCATION_CACHE_TO_SP);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigLocationCacheToSp, state=" + str);

        if (TextUtils.isEmpty(str)) {
            return locationcacheState;
        } else {
            try {
                locationcacheState = Integer.parseInt(str);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getConfigLocationCacheToSp, e.getMessage=" + e.getMessage());
                locationcacheState = LOCATION_CACHE_TO_SP_OPEN;
            }
        }
        return locationcacheState;
    }
    
    public static boolean isConfigLocationCacheToSpClose() {
        return getConfigLocationCacheToSp() == LOCATION_CACHE_TO_SP_CLOSE ? true : false;
    }
    
    /**
     * Builds a cache key from the location and a version that comes from config, or "1.0" when
     * unset, so a new configured version makes earlier keys miss.
     */
    public static String getRegeoKeyByRegeoVersionAndLatLonPoint(double sLat, double sLon, int poiNumber) {
        String reVersion = getSwitchValueFromConfigService(REGEOCODE_CACHE_VERSION);
        LoggerFactory.getTraceLogger().info(TAG, "getRegeoKeyByRegeoVersionAndLatLonPoint, reVersion=" + reVersion + ", lat=" + sLat + ", lon=" + sLon);
        if (TextUtils.isEmpty(reVersion)) {
            reVersion = REGEO_CACHE_VERSION;
        }
        return getKeyFromLatLonPoint(sLat, sLon, poiNumber, reVersion);
    }

    /**
     * Passes a length of 8 to GeoHash, or 10 when poiNumber is above 6, then appends "#" and the
     * version; for example poiNumber 10 and version "1.0" gives the 10-length hash followed by
     * "#1.0". Returns "" if encoding throws.
     */
    private static String getKeyFromLatLonPoint(double sLat, double sLon, int poiNumber, String version) {

        try {
            String key = "";
            int size = 8;
            if (poiNumber > 6) {
                size = 10;
            }
			String keyStrPart = GeoHash.encodeLatLon(sLat, sLon, size) + "#" + version;
            key = keyStrPart;
            return key;
        } catch (Throwable tr) {
            LoggerFactory.getTraceLogger().error(TAG, "getKeyFromLatLonPoint, error, t.message=" + tr.getMessage());
        }

        return "";
    }

    /**
     * Treats the config value as a comma-separated list and matches bizType against whole entries
     * by exact equality; with "a,bc" the bizType "b" is false and "bc" is true. Empty bizType or
     * an unset list gives false.
     */
    public static boolean isBizTypeInConfigList(String bizType, String configKey) {
        LoggerFactory.getTraceLogger().info(TAG, "isBizTypeInConfigList, bizType=" + bizType + ",configKey=" + configKey);

        if (TextUtils.isEmpty(bizType)) {
            return false;
        }

        String blackListStr = getSwitchValueFromConfigService(configKey);
        LoggerFactory.getTraceLogger().info(TAG, "blackListStr=" + blackListStr);
        if (TextUtils.isEmpty(blackListStr)) {
            return false;
        }

        String[] blackList = null;

        // Spaces are not trimmed, so an entry " bc" after a comma never equals "bc".
        if (((blackList = blackListStr.split(",")) == null) || blackList.length == 0) {
            return false;
        }

        for (int i = 0; i < blackList.length; i++) {
            if (bizType.equals(blackList[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared list lookup; see isBizTypeInConfigList for the entry format and matching rule.
     */
    public static boolean isInCONFIG_KEY_SPECIAL_LOCATE_WHITELIST_BIZTYPE(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_SPECIAL_LOCATE_WHITELIST_BIZTYPE);
    }

    public static boolean isInCONFIG_KEY_LOCATE_BLACKLIST_BIZTYPE(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_LOCATE_BLACKLIST_BIZTYPE);
    }

    /**
     * Reads a list such as "map|30,taxi|15" and returns the seconds after "bizType|" as
     * milliseconds; for "taxi" the text after "taxi|" is "15", nothing follows a comma, so the
     * result is 15000. Returns -1 when bizType or the config is empty, when bizType does not
     * occur, or when parsing fails.
     */
    public static long getContinueIntervalTime(String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            LoggerFactory.getTraceLogger().info(TAG, "getContinueIntervalTime, bizType=" + bizType);
            return -1;
        }

        String switchValue = getSwitchValueFromConfigService(CONTINUE_LOCATION_LIMIT_KEY);
        LoggerFactory.getTraceLogger().info(TAG, "getContinueIntervalTime, bizType=" + bizType + ",switchValue="
                + switchValue);
        if (TextUtils.isEmpty(switchValue)) {
            return -1;
        } else if (switchValue.contains(bizType)) {
            long time = -1;
            String type = bizType + "|";
            try {
                // Takes the first occurrence of "bizType|", so the first matching entry wins if a
                // type is listed twice.
                switchValue = switchValue.substring(switchValue.indexOf(type) + type.length());
                int index = switchValue.indexOf(",");
                // Cuts off the following entries so that only this entry's number is parsed.
                if (index != -1)
                    switchValue = switchValue.substring(0, index);
                LoggerFactory.getTraceLogger().info(TAG, "switchValue = " + switchValue);
                time = (Long.parseLong(switchValue)) * 1000;
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().info(TAG, "switchValue error " + e.getMessage());
            }
            return time;
        } else {
            return -1;
        }
    }

    /**
     * Encryption counts as closed when the flag is 1, which is also the default for an unset or
     * unparsable value, so encryption stays off unless config sets it to 0.
     */
    public static boolean isEncryptLocationClose() {
        return getEncryptLocationFlag() == 1 ? true : false;
    }

    private static int getEncryptLocationFlag() {

        String state = getSwitchValueFromConfigService(CONFIG_KEY_ENCRYPT_KEY);
        LoggerFactory.getTraceLogger().info(TAG, "getGpsSwitchPermissionCheckFlag, state=" + state);

        int result = 1;
        if (TextUtils.isEmpty(state)) {
            return result;
        } else {
            try {
                result = Integer.parseInt(state);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getGpsSwitchPermissionCheckFlag, e.getMessage=" + e.getMessage());
                result = 1;
            }
        }
        return result;

    }

    /**
     * General int reader for switch keys: an unset or non-integer value gives 0, which matches
     * CONFIG_KEY_SWITCH_CLOSE, so the boolean helpers below treat missing config as closed.
     */
    public static int getSwitchValueFromConfig(String key) {

        int value = 0;
        String configValue = getSwitchValueFromConfigService(key);
        LoggerFactory.getTraceLogger().info(TAG, "getSwitchValueFromConfig,key=" + key + ",configValue="
                + configValue);

        if (TextUtils.isEmpty(configValue)) {
            return value;
        } else {
            try {
                value = Integer.parseInt(configValue);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getUploadLocationSwitch, e.getMessage=" + e.getMessage());
                value = 0;
            }
        }
        return value;
    }

    /**
     * The config value is in seconds; "300" yields 300000 ms, and empty or non-numeric input
     * yields the 10-minute default.
     */
    public static long getConfigUploadLocationTime() {
        String str = getSwitchValueFromConfigService(CONFIG_KEY_UPLOAD_LOCATION_KEY);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigUploadLocationTime, str=" + str);
        if (TextUtils.isEmpty(str)) {
            return CONFIG_KEY_UPLOAD_LOCATION_TIME;
        } else {
            try {
                return Long.parseLong(str) * 1000;
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getConfigUploadLocationTime,e=" + e.getMessage());
            }
        }
        return CONFIG_KEY_UPLOAD_LOCATION_TIME;
    }


    /**
     * Looks up a comma-separated list of "bizType:a:b" entries and returns the three colon-split
     * parts of the entry whose first part equals bizType, or null when none matches.
     */
    public static String[] getAuthGuideConfigValue(String bizType) {
        String list = getSwitchValueFromConfigService(CONFIG_KEY_LOCATION_AUTHGUIDE_IN_INVALIDROM);
        LoggerFactory.getTraceLogger().info(TAG, "getAuthGuideConfigValue, bizType=" + bizType + ",list=" + list);
        // The plain substring check is only a quick filter; the exact match on the first part
        // happens in the loop.
        if (TextUtils.isEmpty(list) || !list.contains(bizType)) {
            return null;
        }
        try {
            String[] typeList = list.split(",");
            for (int i = 0; i < typeList.length; i++) {
                // startsWith also picks up longer types sharing the prefix; with bizType "a" the
                // entry "ab:1:2" is split but skipped because "ab" is not "a", and a later "a:x:y"
                // is returned.
                if (typeList[i].startsWith(bizType)) {
                	String[] arrays = typeList[i].split(":");
					// The first prefix-matching entry without exactly three parts ends the search
					// with null, even if a valid entry follows.
					if (arrays.length != 3) {
						return null;
					}
                    if (bizType.equals(arrays[0])) {
                        return arrays; 
                    }
                }
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "getAuthGuideConfigValue, th=" + th);
        }
        return null;

    }
    
    /**
     * Expects the form "flag|type1,type2"; true only when the flag is "1" and biztype equals one
     * entry. For "1|x,y", "y" gives true; "0|y" gives false, and "1|x|y" splits into three parts
     * and gives false.
     */
    public static boolean isConfigContainsBizType(String biztype, String configKey) {

        String value = getSwitchValueFromConfigService(configKey);
        LoggerFactory.getTraceLogger().info(TAG, "type=" + biztype + ",value=" + value);

        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String[] lists = value.split("\\|");
        if (lists.length != 2) {
            return false;
        }

        String isOpen = lists[0];
        if (!"1".equals(isOpen)) {
            return false;
        }

        boolean isBizTypeInList = false;
        String[] bizTypes = lists[1].split(",");
        for (int i = 0; i < bizTypes.length; i++) {
            if (bizTypes[i].equals(biztype)) {
                isBizTypeInList = true;
                break;
            }
        }
        return isBizTypeInList;

    }
    
    /**
     * Checks only the flag half of a "flag|types" value; "1|anything" gives true, while a value
     * without exactly one "|" gives false.
     */
    public static boolean isConfigContainsBizTypeOpen(String configKey) {

        String value = getSwitchValueFromConfigService(configKey);
        LoggerFactory.getTraceLogger().info(TAG, "configValue=" + value);

        if (TextUtils.isEmpty(value)) {
            return false;
        }

        String[] lists = value.split("\\|");
        if (lists.length != 2) {
            return false;
        }

        String isOpen = lists[0];

        return "1".equals(isOpen) ? true : false;

    }
    
    /**
     * Parses the first three comma-separated numbers, e.g. "5,10,20" gives {5, 10, 20}; extra
     * values are ignored. Fewer than three values, an empty value or any non-integer part gives
     * {0, 0, 0}.
     */
    public static long[] getNonBusinessParamFromConfig(String key) {

        String configValue = getSwitchValueFromConfigService(key);
        LoggerFactory.getTraceLogger().info(TAG, "getSwitchValueFromConfig,key=" + key + ",configValue="
                + configValue);

        if (TextUtils.isEmpty(configValue)) {
            return new long[] { 0, 0, 0 };
        } else {
            try {
                String[] values = configValue.split(",");
                if (values.length >= 3) {
                    // Integer.parseInt is used, so each part must fit in an int even though it is
                    // stored as a long.
                    long oneKilometerLimit = Integer.parseInt(values[0]);
                    long threeKilometerLimit = Integer.parseInt(values[1]);
                    long tenKilometerLimit = Integer.parseInt(values[2]);
                    return new long[] { oneKilometerLimit, threeKilometerLimit, tenKilometerLimit };
                }
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getUploadLocationSwitch, e.getMessage=" + e.getMessage());
            }
        }
        return new long[] { 0, 0, 0 };
    }
    
    /**
     * Uses "" as the default, so every caller above treats a missing value as an empty string
     * rather than null.
     */
    public static String getSwitchValueFromConfigService(String key) {
        return getSwitchValueFromConfigService(key, "");
    }

    /**
     * The lookup is done only when the micro application context exists and the process is the
     * main or lite process; otherwise, or on any Throwable, dftValue is returned.
     */
    public static String getSwitchValueFromConfigService(String name, String dftValue) {
        try {
        	
            if(LauncherApplicationAgent.getInstance().getMicroApplicationContext() == null){	
                 LoggerFactory.getTraceLogger().info(TAG, "microApplicationContext not found");
                 return dftValue;
            } else if(!LoggerFactory.getProcessInfo().isMainProcess() && 
                    !LoggerFactory.getProcessInfo().isLiteProcess()) {
                LoggerFactory.getTraceLogger().info(TAG, "current process is not mainprocess or liteprocess");
                return dftValue;
            }else{
                return TianyanLoggingStatus.getConfigValueByKey(name, dftValue);
            }
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "t.msg=" + t);
        }

        return dftValue;
    }

    /**
     * True only when the value parses to exactly 1; unset means false.
     */
    public static boolean isCONFIG_KEY_POI_SEARCH_ALL_WITH_RPC() {
        return getSwitchValueFromConfig(CONFIG_KEY_POI_SEARCH_ALL_WITH_RPC) == CONFIG_KEY_SWITCH_OPEN;
    }

    public static boolean isCONFIG_KEY_UPLOAD_LOCATION_SWITCH() {
        return getSwitchValueFromConfig(CONFIG_KEY_UPLOAD_LOCATION_SWITCH) == CONFIG_KEY_SWITCH_OPEN;
    }

    /**
     * Unlike the other switch helpers, this checks for 0, so an unset or unparsable value counts
     * as closed and returns true.
     */
    public static boolean isCONFIG_KEY_LOCATION_BLOCK_FOR_SCANClose() {
        return getSwitchValueFromConfig(CONFIG_KEY_LOCATION_BLOCK_FOR_SCAN) == CONFIG_KEY_SWITCH_CLOSE;
    }

    public static boolean isCONFIG_KEY_GETLASTKNOWN_LOCATION_SWITCHEnabled() {
        return CONFIG_KEY_SWITCH_OPEN == getSwitchValueFromConfig(CONFIG_KEY_GETLASTKNOWN_LOCATION_SWITCH);
    }


    /**
     * Despite the name, this is a list lookup of bizType in the comma-separated value, not an
     * on/off switch.
     */
    public static boolean isCONFIG_KEY_CHECK_LOCATION_PERMISSION_SWITCH(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_CHECK_LOCATION_PERMISSION_SWITCH);
    }

    public static boolean isCONFIG_KEY_REQUEST_RULE_VERIFY_KEY(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_REQUEST_RULE_VERIFY_KEY);
    }

    public static boolean isCONFIG_KEY_TIMEOUT_BIZTYPE_WHITELIST(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_TIMEOUT_BIZTYPE_WHITELIST);
    }

    public static boolean isCONFIG_KEY_CACHETIME_BIZTYPE_WHITELIST(String bizType) {
        return isBizTypeInConfigList(bizType, CONFIG_KEY_CACHETIME_BIZTYPE_WHITELIST);
    }
    
    public static boolean isCONFIG_KEY_KEEP_LOCATION_BROADCAST() {
        return getConfigLocationBroadcast() == CONFIG_KEY_KEEP_LOCATION_BROADCAST;
    }

    /**
     * Compares the whole config value with mBizType, using "utilities" when the key is missing or
     * unreadable; a null mBizType gives false.
     */
    public static boolean fl_lbs_exp_white_biz(String mBizType) {
        return getSwitchValueFromConfigService("fl_lbs_exp_white_biz", "utilities").equals(mBizType);
    }

    /**
     * Reads only the on/off flag of the "flag|types" value; the biz types listed after the bar are
     * not checked.
     */
    public static boolean isCONFIG_KEY_LOCATION_AUTHGUIDE_LATER_KEY() {
        return isConfigContainsBizTypeOpen(CONFIG_KEY_LOCATION_AUTHGUIDE_LATER_KEY);
    }

    public static boolean isCONFIG_KEY_LOCATION_AUTHGUIDE_KEY(String mBizType) {
        return isBizTypeInConfigList(mBizType, CONFIG_KEY_LOCATION_AUTHGUIDE_KEY);
    }

    /**
     * Returns the raw string, "" when unset; callers interpret it themselves.
     */
    public static String getLBS_WIFI_LOCATION_SWITCH() {
        return getSwitchValueFromConfigService(LBS_WIFI_LOCATION_SWITCH);
    }

    public static String getCONFIG_KEY_LOCATE_OPTIMIZE_BIZLIST() {
        return getSwitchValueFromConfigService("locate_optimize_bizList");
    }

    public static String getCONFIG_KEY_LOCATE_OPTIMIZE_ACCURACY() {
        return getSwitchValueFromConfigService("locate_optimize_accuracy");
    }

    public static String crossapp_available_milliseconds() {
        return getSwitchValueFromConfigService("crossapp_available_milliseconds");
    }
    
    public static String android_wifi_location_when_no_auth() {
        return getSwitchValueFromConfigService("android_wifi_location_when_no_auth");
    }

    public static String android_locate_compensation_bizList() {
        return getSwitchValueFromConfigService("android_locate_compensation_bizList");
    }

    /**
     * Value in seconds, returned in milliseconds; empty or bad input gives the 10-minute default.
     */
    public static long getConfigStartUpUploadTime() {
        String str = getSwitchValueFromConfigService(CONFIG_STARTUP_UPLOAD_TIME_KEY);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigStartUpUploadTime, str=" + str);
        if (TextUtils.isEmpty(str)) {
            return CONFIG_KEY_START_UP_UPLOAD_LOCATION_TIME;
        } else {
            try {
                return Long.parseLong(str) * 1000;
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getConfigUploadLocationTime,e=" + e.getMessage());
            }
        }
        return CONFIG_KEY_START_UP_UPLOAD_LOCATION_TIME;
    }

    /**
     * Value in seconds, returned in milliseconds; "60" gives 60000 ms, empty or bad input gives
     * 180000 ms.
     */
    public static long getConfigUploadLocationTimeOut() {
        String str = getSwitchValueFromConfigService(CONFIG_UPLOAD_LOCATION_TIMEOUT);
        LoggerFactory.getTraceLogger().info(TAG, "getConfigUploadLocationTimeOut, str=" + str);
        if (TextUtils.isEmpty(str)) {
            return CONFIG_UPLOAD_LOCATION_TIMEOUT_TIME;
        } else {
            try {
                return Long.parseLong(str) * 1000;
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "getConfigUploadLocationTime,e=" + e.getMessage());
            }
        }
        return CONFIG_UPLOAD_LOCATION_TIMEOUT_TIME;
    }
}
