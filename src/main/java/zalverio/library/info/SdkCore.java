/*
 * Supplies the SDK's IExtFunction: MD5 hashing, a private SharedPreferences store, and an IADData
 * view of device, app, network and location data. init must first run with a non-null context,
 * since both inner classes read the stored application context when they are constructed. The DgCo
 * config then decides whether the Wi-Fi MAC and the last-known location may be read, and each also
 * needs the matching Android permission. Values that can't be read come back as empty strings or
 * "none" rather than as exceptions.
 */
package zalverio.library.info;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.ciba.common.iinterface.IADData;
import com.ciba.common.iinterface.IExtFunction;
import com.ciba.common.model.DgCo;

import java.security.MessageDigest;

/**
 * 设备信息、md5 和本地存储，按app允许的范围(DgCo)采集
 */
public class SdkCore {

    private static SdkCore instance;

    /**
     * The application context is stored, so the singleton never holds an Activity.
     */
    private Context context;
    private DgCo config;
    private IExtFunction extFunction;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * Null arguments leave the earlier values in place, so init can be repeated with partial data.
     */
    public void init(Context context, DgCo config) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        if (config != null) {
            this.config = config;
        }
        // The ExtFunction is created once, on the first call that has a context, and is kept
        // across later init calls.
        if (extFunction == null && this.context != null) {
            extFunction = new ExtFunction();
        }
    }

    /**
     * init 之前为空
     */
    public IExtFunction getExtFunction() {
        return extFunction;
    }

    private boolean granted(String permission) {
        // Needs the context set by init; it is only called from DeviceData, which already needs
        // that context.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private class ExtFunction implements IExtFunction {

        /**
         * Opened once when ExtFunction is built; all putSp and getSp calls share this file.
         */
        private final SharedPreferences sp = context.getSharedPreferences("admobile_library_sp", Context.MODE_PRIVATE);

        @Override
        public String md5(String text) {
            if (text == null) {
                return "";
            }
            try {
                // The digest is taken over the UTF-8 bytes: 16 digest bytes give 32 lowercase hex
                // characters.
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
                StringBuilder builder = new StringBuilder();
                for (byte b : digest) {
                    // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff
                    // rather than as a sign-extended value.
                    builder.append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            } catch (Exception e) {
                // Any failure yields an empty string, the same as null input.
                return "";
            }
        }

        @Override
        public String getMD5(String text) {
            return md5(text);
        }

        @Override
        public IADData getADData() {
            // Each call builds a new DeviceData, which reads the display metrics of the
            // application context's resources.
            return new DeviceData();
        }

        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public void putSp(String key, Object value) {
            SharedPreferences.Editor editor = sp.edit();
            // Integer, Long and Boolean keep their type; any other value, e.g. a Float 1.5f, is
            // stored as the string "1.5".
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, value == null ? null : String.valueOf(value));
            }
            // apply updates memory at once and writes to disk in the background, so a getSp right
            // after this call sees the value.
            editor.apply();
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getSp(String key, Class<T> type) {
            // A missing key gives null, so callers can tell an absent key from a stored 0 or
            // false.
            if (!sp.contains(key)) {
                return null;
            }
            if (type == Integer.class) {
                return (T) Integer.valueOf(sp.getInt(key, 0));
            } else if (type == Long.class) {
                return (T) Long.valueOf(sp.getLong(key, 0L));
            } else if (type == Boolean.class) {
                return (T) Boolean.valueOf(sp.getBoolean(key, false));
            }
            // Every other type is read as a string and cast with type.cast, so a value stored as a
            // string must be read with String.class; other classes make the cast throw.
            return type.cast(sp.getString(key, null));
        }
    }

    private class DeviceData implements IADData {

        private final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        @Override
        public int getScreenWidth() {
            return metrics.widthPixels;
        }

        @Override
        public int getScreenHeight() {
            return metrics.heightPixels;
        }

        @Override
        public float getDensityDpi() {
            // densityDpi is an int that is widened to float here, e.g. 480 becomes 480.0.
            return metrics.densityDpi;
        }

        @Override
        public String getOs() {
            return "1";
        }

        @Override
        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        @Override
        public String getAppVersion() {
            try {
                // Returns versionName from the package info; a lookup failure gives an empty
                // string.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public String getAppPackageName() {
            return context.getPackageName();
        }

        @Override
        public String getAndroidId() {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID becomes an empty string, like the other unreadable fields.
            return id == null ? "" : id;
        }

        /**
         * 手机识别码不采集
         */
        @Override
        public String getImei() {
            return "";
        }

        @Override
        public String getMac() {
            // All three conditions must hold: the config is present, the config allows Wi-Fi info,
            // and ACCESS_WIFI_STATE is granted. Otherwise no system service is touched.
            if (config == null || !config.isCanGetWifiInfo() || !granted(Manifest.permission.ACCESS_WIFI_STATE)) {
                return "";
            }
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
                return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public String getImsi() {
            return "";
        }

        @Override
        public String getNetwork() {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                // No active network, or one that is not connected, reports "none".
                if (info == null || !info.isConnected()) {
                    return "none";
                }
                // Only TYPE_WIFI reports "wifi"; any other connected type, e.g. ethernet, reports
                // "mobile".
                return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
            } catch (Exception e) {
                return "none";
            }
        }

        @Override
        public String getModel() {
            return Build.MODEL;
        }

        @Override
        public String getManufacturer() {
            return Build.MANUFACTURER;
        }

        @Override
        public String getLat() {
            // getLat and getLng each call lastLocation, so a fix that arrives between the two
            // calls can pair values from different locations.
            Location location = lastLocation();
            return location == null ? "" : String.valueOf(location.getLatitude());
        }

        @Override
        public String getLng() {
            Location location = lastLocation();
            return location == null ? "" : String.valueOf(location.getLongitude());
        }

        @Override
        public String getUa() {
            try {
                // Uses the WebView default agent; if that throws, the JVM's http.agent property is
                // used, and an empty string if that is unset too.
                return WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                String agent = System.getProperty("http.agent");
                return agent == null ? "" : agent;
            }
        }

        private Location lastLocation() {
            // Uses the same gating as getMac: the config must allow location, and
            // ACCESS_COARSE_LOCATION must be granted.
            if (config == null || !config.isCanUseLocation()
                    || !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return null;
            }
            try {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Only the network provider's cached fix is read and no update is requested, so
                // null is normal when none is cached.
                return manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
