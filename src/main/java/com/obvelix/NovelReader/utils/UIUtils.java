/*
 * Static helpers that screens call directly. They take the application Context and Handler from
 * ReaderApplication, convert sizes, style the status bar, report device and network facts, and
 * format and compare times in a fixed GMT+08 zone. They also store chapter text as UTF-8 files
 * under a folder on external storage. The time helpers share one pattern, so strings from getTIME
 * parse back through stringToDate. The chapter helpers all build paths from booksPath, so put,
 * fileIsExists and delFile agree on where a chapter lives. The only mutable state is a lazily
 * created transliterator.
 */
package com.obvelix.NovelReader.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.global.ReaderApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 全局工具类：上下文、提示、尺寸、状态栏、设备信息、时间、章节文件
 */
public class UIUtils {

    //阿里云一键登录密钥
    public static final String ALP_KEY = "YOUR_ALP_KEY";

    //章节文件根目录
    private static final String BOOKS_DIR = "/LCReader/LCBooks/";
    //时间格式，与服务器一致（GMT+08）
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * A fixed offset has no daylight saving, so results don't depend on the device's zone.
     */
    private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+08");

    /**
     * Created on first use in change and reused afterwards.
     */
    private static Transliterator toTraditional;

    /**
     * 上下文和handler都由ReaderApplication持有
     */
    public static Context getContext() {
        return ReaderApplication.getContext();
    }

    public static Handler getHandler() {
        return ReaderApplication.getHandler();
    }

    /**
     * 任何线程都可调用，提示总在主线程弹出
     */
    public static void showToast(final String text) {
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper, because Toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static View inflate(int layoutId) {
        // Inflating with no parent means the layout_ attributes on the XML root are not applied.
        return View.inflate(getContext(), layoutId, null);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5,
        // which gives 28 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int px) {
        return px2dp(getContext(), px);
    }

    public static int px2dp(Context context, int px) {
        // Same rounding in reverse: 28 px at density 2.75 is 10.18 + 0.5, truncated to 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose params carry no margins are left as they are; requestLayout makes the new
        // margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * 文字中的数字用指定颜色显示
     */
    public static CharSequence setNumColor(String text, String color) {
        // A null text becomes an empty builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int start = -1;
        // Runs one step past the end, so a digit run that ends the text is still closed and
        // colored.
        for (int i = 0; i <= builder.length(); i++) {
            boolean digit = i < builder.length() && Character.isDigit(builder.charAt(i));
            if (digit && start < 0) {
                start = i;
            } else if (!digit && start >= 0) {
                // Each maximal digit run gets its own span; in "a12b3" the spans cover "12" and
                // "3". color must be a form Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            }
        }
        return builder;
    }

    /**
     * 点击位置不在当前输入框内时返回true，用于隐藏软键盘
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int right = left + v.getWidth(), bottom = top + v.getHeight();
            // The comparisons are strict, so a touch on an edge counts as outside; any view that
            // is not an EditText returns false.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 状态栏白底
     */
    public static void getWindow(Window window) {
        // Clearing translucency and enabling system bar backgrounds lets setStatusBarColor paint
        // the bar white.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag, which gives dark icons, exists only from API 23;
            // setSystemUiVisibility replaces any other UI visibility flags on the decor view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 魅族状态栏深色图标，非魅族系统返回false
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) return false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Reads a vendor-specific constant and field by reflection; on a system without them
            // getDeclaredField throws and the method returns false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears only that bit and keeps the field's other bits.
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 小米状态栏深色图标，非MIUI系统返回false
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) return false;
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // Looks up the vendor class and constant by name; any failure, such as a missing class
            // or method, ends in false.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlag = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            extraFlag.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getWindowWidth(Context context) {
        // Works from any Context through the window service, while the two methods below need an
        // Activity.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getPhoneWidthPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getPhoneHeightPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 取不到IMEI（无权限或系统不允许）时用ANDROID_ID
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException, for example without the phone-state
            // permission; the catch then leaves imei null.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result, an empty one, or the text "null" all fall back to ANDROID_ID.
        return StringUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //手机型号
    public static String getPhoneName() {
        return Build.MODEL;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static boolean IsHuaWei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package gives 0 here and "" from getVerName.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiOpened() {
        // This reports only that Wi-Fi is switched on, not that a network is connected.
        WifiManager wm = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    //通知是否打开
    public static boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked, but read and write are requested together with
        // request code 1; the answer arrives in the Activity's onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /*====================时间====================*/

    private static SimpleDateFormat format() {
        // A new formatter per call, because SimpleDateFormat keeps parse state and is not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        sdf.setTimeZone(TIME_ZONE);
        return sdf;
    }

    //当前时间 yyyy-MM-dd HH:mm:ss
    public static String getTIME() {
        return format().format(new Date());
    }

    //距今天结束的剩余时间 HH:mm:ss
    public static String getSTIME() {
        Calendar end = Calendar.getInstance(TIME_ZONE);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // Midnight of the current GMT+08 day plus one day gives the next midnight.
        end.add(Calendar.DAY_OF_MONTH, 1);
        long rest = (end.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        // Integer division drops the fraction of a second. Example: at 21:30:15, rest is 8985 s,
        // printed as "02:29:45".
        return String.format("%02d:%02d:%02d", rest / 3600, rest / 60 % 60, rest % 60);
    }

    //当前毫秒时间戳
    public static String getNowTimeStampA() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static long getCTime() {
        return System.currentTimeMillis();
    }

    //毫秒时间戳转 yyyy-MM-dd HH:mm:ss
    public static String DataToTime(String ms) {
        // ms must parse as a long, or Long.parseLong throws NumberFormatException.
        return format().format(new Date(Long.parseLong(ms)));
    }

    // yyyy-MM-dd HH:mm:ss 转毫秒，格式不对返回0
    public static long timeData(String time) {
        Date date = stringToDate(time);
        // stringToDate returns null for empty or unparsable text, and that becomes 0 here.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 接受 yyyy-MM-dd HH:mm:ss 或毫秒时间戳
     */
    public static Date stringToDate(String time) {
        if (StringUtils.isEmpty(time)) return null;
        // All-digit text is read as epoch milliseconds before any date parsing, so "12345678" is a
        // millisecond count. A digit string too long for a long throws NumberFormatException.
        if (time.matches("\\d+")) return new Date(Long.parseLong(time));
        try {
            return format().parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 比较两个时间：前者早返回"-1"，相同"0"，前者晚"1"
     */
    public static String CompareTIME(String time1, String time2) {
        long t1 = timeData(time1), t2 = timeData(time2);
        // Unparsable inputs map to 0, so two bad strings compare as "0", and a bad one counts as
        // earlier than any time after the epoch.
        return t1 < t2 ? "-1" : (t1 == t2 ? "0" : "1");
    }

    /**
     * 按日期比较两个毫秒时间：前者日期晚返回1，同一天0，前者早-1
     */
    public static int DateCompare(long time1, long time2) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(TIME_ZONE);
        // yyyyMMdd strings of equal length sort like the dates they stand for, so a string compare
        // gives the day order; signum reduces the result to -1, 0 or 1.
        int c = day.format(new Date(time1)).compareTo(day.format(new Date(time2)));
        return Integer.signum(c);
    }

    /*====================章节文件：<外部存储>/LCReader/LCBooks/====================*/

    private static String booksPath() {
        // Every chapter path starts here; BOOKS_DIR ends in a slash, so a bID can be appended
        // directly.
        return Environment.getExternalStorageDirectory().getPath() + BOOKS_DIR;
    }

    //创建书籍文件夹
    public static void createSD(String bID) {
        File dir = new File(booksPath() + bID);
        if (!dir.exists()) dir.mkdirs();
    }

    /**
     * 写入 bID/c<name>.txt，已有则覆盖
     */
    public static void put(String text, String name, String bID) {
        // The book folder is made first so the file has a parent; any write error is only printed.
        // Example: put(t, "12", "b7") writes <storage>/LCReader/LCBooks/b7/c12.txt.
        createSD(bID);
        try {
            FileOutputStream out = new FileOutputStream(new File(booksPath() + bID, "c" + name + ".txt"));
            out.write((text == null ? "" : text).getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean fileIsExists(String bID, String name) {
        // Builds the same path as put, with the "c" prefix and ".txt" suffix, so the two must
        // change together.
        return new File(booksPath() + bID + "/c" + name + ".txt").exists();
    }

    //删除LCBooks下的相对路径文件
    public static void delFile(String relPath) {
        File file = new File(booksPath() + relPath);
        // Only regular files are deleted; a directory or a missing path is ignored.
        if (file.isFile()) file.delete();
    }

    //读取文本文件，文件不存在返回""
    public static String ReadTxtFile(String path) {
        StringBuilder content = new StringBuilder();
        File file = new File(path);
        // path is taken as given, not relative to booksPath; a missing path or a directory returns
        // "".
        if (!file.isFile()) return "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips "\n" and "\r\n", so lines are rejoined with "\n" only and a
                // trailing newline is dropped.
                if (content.length() > 0) content.append("\n");
                content.append(line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    //<外部存储>/LCReader/下的文件夹是否存在
    public static boolean isExists(String name) {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/LCReader/" + name).exists();
    }

    /*====================其它====================*/

    //简体转繁体
    public static String change(String text) {
        if (toTraditional == null) {
            // The ICU id "Hans-Hant" maps Simplified Chinese characters to Traditional ones.
            toTraditional = Transliterator.getInstance("Hans-Hant");
        }
        return toTraditional.transliterate(text);
    }

    //章节下载地址，按书籍id尾数分配
    public static String getURL(int index) {
        // Indexes 1 to 9 each pick their own chapter host; 0 and any other value, including
        // negatives, fall through to HOSTCHAPTER0.
        switch (index) {
            case 1: return GlobalContends.HOSTCHAPTER1;
            case 2: return GlobalContends.HOSTCHAPTER2;
            case 3: return GlobalContends.HOSTCHAPTER3;
            case 4: return GlobalContends.HOSTCHAPTER4;
            case 5: return GlobalContends.HOSTCHAPTER5;
            case 6: return GlobalContends.HOSTCHAPTER6;
            case 7: return GlobalContends.HOSTCHAPTER7;
            case 8: return GlobalContends.HOSTCHAPTER8;
            case 9: return GlobalContends.HOSTCHAPTER9;
            default: return GlobalContends.HOSTCHAPTER0;
        }
    }

    //手机号中间四位显示为*
    public static String getStarMobile(String mobile) {
        // Null input, or input shorter than 7 chars, comes back unchanged. Example: "12345678901"
        // becomes "123****8901", and a 7-char input such as "1234567" becomes "123****".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
