/*
 * Loads and holds the ad-platform configuration. init reads the device id and package name, then
 * initPlatforms creates one ISdkInit per requested platform by reflection and checks its version
 * prefix. It then parses the cached configuration string and requests a fresh one from the server.
 * parseConfig reverses and hex-decodes the string, reads the JSON settings, builds one
 * configuration per platform and initializes the matching ISdkInit. It also groups ad slots by
 * position name plus index into sorted lists that getAdList filters. Listeners are told when the
 * remote request finishes, whether it succeeded or failed.
 */
package cn.ixdania.admobgensdk.biz.manager;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import cn.ixdania.admobgensdk.biz.model.AdInfo;
import cn.ixdania.admobgensdk.biz.model.AdPosition;
import cn.ixdania.admobgensdk.biz.data.PlatformAdSource;
import cn.ixdania.admobgensdk.biz.model.PlatformConfig;
import cn.ixdania.admobgensdk.biz.data.ShowConfig;
import cn.ixdania.admobgensdk.biz.exception.SdkInitException;
import cn.ixdania.admobgensdk.biz.marker.AdMarker;
import cn.ixdania.admobgensdk.biz.marker.DefaultAdMarker;
import cn.ixdania.admobgensdk.biz.util.CrashFilter;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.config.AdConfiguration;
import cn.ixdania.admobgensdk.entity.ADMobGenCommon;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenShowAdController;
import cn.ixdania.admobgensdk.util.AdLog;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import com.ciba.http.listener.SimpleHttpListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkConfigManager {

    private static SdkConfigManager instance;

    /**
     * Per-platform configurations keyed by sdkName, cleared and rebuilt on each parse that gets
     * past JSON decoding.
     */
    private Map<String, IADMobGenConfiguration> sdkConfigs = new HashMap<>();

    /**
     * Keyed by each initializer's own getPlatform() value, but parseConfig looks them up by the
     * configuration's sdkName, so the two names must match for init to run.
     */
    private Map<String, ISdkInit> sdkInits = new HashMap<>();

    private IADMobGenShowAdController showAdController;

    /**
     * Temporary grouping filled by parsePosidMap during one parse, keyed by position name plus
     * index ("banner" and 0 give "banner0"), and cleared once sorted.
     */
    private Map<String, List<AdInfo>> posidGroups = new HashMap<>();

    /**
     * Final per-slot lists read by getAdList: each group sorted by AdInfo's natural order and
     * limited to the platforms passed at SDK setup.
     */
    private Map<String, List<AdInfo>> sortedPosidGroups = new HashMap<>();

    private ShowConfig showConfig;

    /**
     * Set only from a remote configuration; a cached parse leaves it unchanged.
     */
    private int flag = 0;

    /**
     * Copied into each AdConfiguration, so it is read before the sdkList loop in parseConfig.
     */
    private int turn = 0;

    /**
     * Defaults to 2 and is reset to 2 whenever a parsed configuration lacks "downtip".
     */
    private int downTip = 2;

    private AdMarker platform;

    private String androidId;

    private String packageName;

    private int webViewMode;

    /**
     * Minimum ad interval in milliseconds, converted from the seconds value in the configuration.
     */
    private long adMinimumInterval;

    /**
     * Set after any parse that gets past the empty-input check and after the remote request
     * completes either way. It does not by itself mean a remote configuration was applied.
     */
    private boolean initDone;

    private List<ConfigLoadListener> listeners = new ArrayList<>();

    private PlatformAdSource source;

    private Map<String, String> sdkVersions = new HashMap<>();

    /**
     * Position names that have at least one slot with display 1; getRewardTypeCount returns its
     * size.
     */
    private List<String> enabledPositions = new ArrayList<>();

    /**
     * Together with debugFlag, caches the class-existence check in isDebug so the reflection runs
     * only once.
     */
    private boolean debugChecked;

    private boolean debugFlag;

    /**
     * Expected version prefix for each platform name, compared in initPlatforms against the
     * version its ISdkInit reports.
     */
    private SdkConfigManager() {
        sdkVersions.put("AdMob", "2.4.8");
        sdkVersions.put("baidu", "1.2.4");
        sdkVersions.put("gdt", "2.3.5");
        sdkVersions.put("inmobi", "1.2.3");
        sdkVersions.put("mobvsita", "1.2.4");
        sdkVersions.put("toutiao", "2.4.7");
        sdkVersions.put("ksadsdk", "1.1.0");
        sdkVersions.put("MGADSDK", "1.1.0");
        sdkVersions.put("mopub", "1.0.0");
    }

    public static SdkConfigManager getInstance() {
        if (instance == null) {
            synchronized (SdkConfigManager.class) {
                if (instance == null) {
                    instance = new SdkConfigManager();
                }
            }
        }

        return instance;
    }

    /**
     * Must run before the getters are useful, since androidId, packageName and the platform setup
     * all happen here. Only the id lookup is guarded, so a null context makes getPackageName
     * throw.
     */
    public void init(final boolean isDebug, Context context) {

        try {
            this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Falls back to the system settings table under the same key when the secure table
            // gives null or empty.
            if (TextUtils.isEmpty(this.androidId)) {
                this.androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.packageName = context.getPackageName();

        AdLog.debug("ADMobGenSdk is debug : " + isDebug);
        AdLog.info("Sdk version is : " + ADMobGenCommon.getSdkVersion());

        initPlatforms(isDebug);
    }

    private void initPlatforms(final boolean isDebug) {
        // Created before the platforms check, so it exists even when no platforms were passed and
        // the method returns early.
        this.platform = new DefaultAdMarker();

        String[] platforms = ADMobGenSDK.instance().getPlatforms();

        if (platforms == null) {
            return;
        }

        for (String sdkName : platforms) {
            // The class name is derived from the platform name. A null result skips the platform
            // with a warning, except for "AdMob", which stops setup with an exception.
            ISdkInit sdkInit = (ISdkInit) ReflectHelper.createInstance(ReflectHelper.getSdkInitClassName(sdkName));
            if (sdkInit == null) {
                if ("AdMob".equals(sdkName)) {
                    throw new SdkInitException("AdMob平台的广告SDK必须依赖和初始化!!");
                }

                AdLog.warn(sdkName + "平台没有依赖相应的SDK或没有配置相应的混淆配置，如果该平台不需要可不传入该平台，如果需要请导入相关SDK并配置相应的混淆!!");
                continue;
            }

            String version = sdkVersions.get(sdkName);
            AdLog.info(sdkName + " 平台的版本号为 : " + sdkInit.getSdkVersion());


            String sdkVersion = sdkInit.getSdkVersion();
            if (sdkVersion == null || version == null || !sdkVersion.startsWith(version)) {
                throw new SdkInitException("平台版本不对应 : " + sdkName + "-release.aar的版本不对应，当前ADMobGenSdk支持该平台的SDK的版本是 : "
                        + version + "版本或其下的子版本" + version + ".x(如: " + sdkName + "-release-" + version + ".1.aar)");
            }

            // beforInit runs now for each accepted platform; init with its configuration runs
            // later inside parseConfig.
            sdkInit.beforInit();
            this.sdkInits.put(sdkInit.getPlatform(), sdkInit);
        }

        this.showAdController = (IADMobGenShowAdController) ReflectHelper.createInstance(ReflectHelper.getShowControllerClassName());

        CrashFilter.installCrashFilter();

        // The last remote configuration saved for this debug mode is applied first, so platforms
        // get initialized before the network answers.
        String config = SharedPrefs.getInstance().getString(AdConfiguration.buildConfigName(isDebug));
        parseConfig(config, false, isDebug);

        // 从服务器请求sdk初始化数据
        AdmobApi.sendSdkInfo(isDebug, new SimpleHttpListener() {
            @Override
            public void onRequestSuccess(String response) {
                // Marked done before parsing the response; parseConfig sets it again at its end.
                initDone = true;
                AdLog.warn("remote sdk init data request success");
                parseConfig(response, true, isDebug);

                notifyConfigLoaded();
            }

            @Override
            public void onRequestFailed(int code, String message) {
                AdLog.warn("remote sdk init data request failed");
                initDone = true;
                notifyConfigLoaded();
            }
        });
    }

    private void notifyConfigLoaded() {
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onConfigLoaded();
        }
    }

    /**
     * Parses one configuration string, and an empty string leaves all state untouched. An
     * exception after the maps are cleared leaves them partly filled. Only remote strings update
     * flag and are written to preferences.
     */
    private void parseConfig(String config, boolean isRemote, boolean isDebug) {
        if (TextUtils.isEmpty(config)) {
            return;
        }

        try {
            // The stored text is the hex encoding written backwards, so it is reversed before hex
            // decoding.
            String realConfig = new StringBuilder(config).reverse().toString();

            JSONObject sdkinit = new JSONObject(hexToUtf8(realConfig));
            this.downTip = sdkinit.optInt("downtip", 2);

            this.showConfig = parseShowConfig(sdkinit.optJSONObject("show"));

            this.turn = sdkinit.optInt("turn");

            this.webViewMode = sdkinit.optInt("webv", 0);

            // 秒为单位
            double adMinimumInterval = sdkinit.optDouble("adMinimumInterval", 0);
            // 变成毫秒
            this.adMinimumInterval = (long) (adMinimumInterval * 1000);

            // A missing "key" yields an empty string, and only the "AdMob" configuration receives
            // this value.
            String admobKey = getKey(sdkinit);

            // Cleared before the sdkList loop because parsePosidMap fills posidGroups and
            // enabledPositions while each item is parsed.
            sdkConfigs.clear();
            posidGroups.clear();
            sortedPosidGroups.clear();
            enabledPositions.clear();


            JSONArray sdkList = sdkinit.optJSONArray("sdkList");
            if (sdkList != null && sdkList.length() > 0) {
                for (int i = 0; i < sdkList.length(); ++i) {
                    JSONObject item = sdkList.optJSONObject(i);
                    // An item that throws during parsing yields null and is skipped. A later item
                    // with the same sdkName overwrites the earlier one.
                    IADMobGenConfiguration adConfig = parseSdkConfig(item, admobKey);
                    if (adConfig != null) {
                        sdkConfigs.put(adConfig.getSdkName(), adConfig);

                        ISdkInit init = sdkInits.get(adConfig.getSdkName());
                        if (init != null) {
                            init.init(adConfig);

                            if (isRemote) {
                                AdLog.warn(adConfig.getSdkName() + "'platform init success");
                            }
                        }
                    }
                }

                // 只保留初始化时传入的广告平台
                String[] pls = ADMobGenSDK.instance().getPlatforms();
                // With no platforms passed at setup, sortedPosidGroups stays empty, so getAdList
                // returns empty lists for every slot.
                if (pls != null && pls.length > 0) {
                    List<String> platformsList = Arrays.asList(pls);

                    for (Map.Entry<String, List<AdInfo>> group : posidGroups.entrySet()) {
                        String key = group.getKey();
                        List<AdInfo> list = group.getValue();
                        // Sorts in place with AdInfo's compareTo, and the filtered list keeps that
                        // order. For example, group "banner0" with entries for platforms A and B,
                        // where only A was passed at setup, ends as a list holding A alone.
                        Collections.sort(list);

                        List<AdInfo> sortedList = sortedPosidGroups.get(key);
                        if (sortedList == null) {
                            sortedList = new ArrayList<>();
                            sortedPosidGroups.put(key, sortedList);
                        }

                        for (int i = 0; i < list.size(); ++i) {
                            AdInfo adInfo = list.get(i);
                            if (platformsList.contains(adInfo.getPlatform())) {
                                sortedList.add(adInfo);
                            }
                        }
                    }
                }
                // Cleared whether or not sorting ran, so the grouping never carries into the next
                // parse.
                posidGroups.clear();
            } else {
                AdLog.warn("'AdMob sdk init failed : not ad platform");
            }

            if (isRemote) {
                try {
                    this.flag = sdkinit.optInt("flag");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The original, still-encoded string is cached, so the next start parses it
                // through the same reverse and decode steps.
                SharedPrefs.getInstance().putString(AdConfiguration.buildConfigName(isDebug), config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached after an exception, but not after an empty input, which returns early.
        this.initDone = true;
    }

    private String getKey(JSONObject sdkinit) {
        return sdkinit.optString("key", "");
    }

    /**
     * Turns pairs of hex digits into bytes and reads them as UTF-8. Spaces are removed first and
     * an odd trailing digit is ignored. A pair that is not hex makes it return the space-stripped
     * input unchanged.
     */
    private String hexToUtf8(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        String result;
        try {
            data = data.replace(" ", "");
            byte[] baKeyword = new byte[data.length() / 2];
            for (int i = 0; i < baKeyword.length; i++) {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16));
            }

            result = new String(baKeyword, "UTF-8");
        } catch (Exception ex) {
            result = data;
        }

        return result;
    }

    /**
     * Builds one AdConfiguration from an sdkList entry; any exception, including one from a null
     * item, makes it return null.
     */
    private IADMobGenConfiguration parseSdkConfig(JSONObject item, String admobKey) {
        AdConfiguration config;
        try {
            String platform = item.optString("sdkName", "").trim();
            String appid = item.optString("appid");
            String appkey = "";
            // For "mobvsita", appid carries "id|key": "123|abc" gives appid "123" and appkey
            // "abc". A value with no bar keeps appid whole and leaves the key empty.
            if ("mobvsita".equals(platform)) {
                String[] values = appid.split("\\|");
                if (values.length > 1) {
                    appid = values[0];
                    appkey = values[1];
                }
            }

            JSONObject posidList = item.optJSONObject("posidList");
            Map<String, AdPosition> banner = null;
            Map<String, AdPosition> startUpSplash = null;
            Map<String, AdPosition> verticalPicFlow = null;
            Map<String, AdPosition> flow = null;
            Map<String, AdPosition> rewardVod = null;
            Map<String, AdPosition> picFlow = null;
            Map<String, AdPosition> rightPicFlow = null;
            Map<String, AdPosition> bottomPicFlow = null;
            Map<String, AdPosition> leftPicFlow = null;
            Map<String, AdPosition> threePicFlow = null;
            Map<String, AdPosition> twoPicFlow = null;
            Map<String, AdPosition> drawVodFlow = null;
            Map<String, AdPosition> mixPos = null;
            Map<String, AdPosition> nativeUnified = null;
            Map<String, AdPosition> interstitial = null;
            Map<String, AdPosition> fullScreenVod = null;
            // A position type stays null when it is absent or empty in posidList. Each parse also
            // records slots in posidGroups as a side effect.
            if (posidList != null) {
                banner = parsePosidMap(platform, posidList, "banner");

                flow = parsePosidMap(platform, posidList, "flow");
                picFlow = parsePosidMap(platform, posidList, "picflow");
                rightPicFlow = parsePosidMap(platform, posidList, "rightpicflow");
                verticalPicFlow = parsePosidMap(platform, posidList, "verticalpicflow");
                bottomPicFlow = parsePosidMap(platform, posidList, "bottompicflow");
                leftPicFlow = parsePosidMap(platform, posidList, "leftpicflow");
                threePicFlow = parsePosidMap(platform, posidList, "threepicflow");
                twoPicFlow = parsePosidMap(platform, posidList, "twopicflow");
                drawVodFlow = parsePosidMap(platform, posidList, "drawvod");
                mixPos = parsePosidMap(platform, posidList, "mixpos");
                interstitial = parsePosidMap(platform, posidList, "interstitial");

                startUpSplash = parsePosidMap(platform, posidList, "startup");

                rewardVod = parsePosidMap(platform, posidList, "rewardvod");

                nativeUnified = parsePosidMap(platform, posidList, "nativeunified");

                fullScreenVod = parsePosidMap(platform, posidList, "fullscreenvod");
            }

            config = new AdConfiguration();
            config.setAppId(appid);
            config.setAppKey(appkey);
            config.setSdkName(platform);
            config.setTurn(turn);
            config.setPlatformConfig(new PlatformConfig(banner, flow, picFlow, startUpSplash, verticalPicFlow,
                    rightPicFlow, bottomPicFlow, leftPicFlow, rewardVod, threePicFlow, twoPicFlow, drawVodFlow, mixPos, nativeUnified, interstitial, fullScreenVod));

            // Only the "AdMob" configuration gets the key and the extra data, which includes the
            // webview mode and the interval already in milliseconds.
            if ("AdMob".equals(config.getSdkName())) {
                config.setAdmobKey(admobKey);

                Map<String, Object> extData = new HashMap<>(1);
                extData.put("CLASS_NAME", "admob.library.api.business.bean.AdmApiAdImp");
                extData.put("webv", webViewMode);
                extData.put("adMinimumInterval", adMinimumInterval);
                config.setExtData(extData);
            }
        } catch (Exception e) {
            config = null;
        }
        return config;
    }

    /**
     * Returns one position type's slots keyed by index as a string, or null when the array is
     * missing or empty. Each slot also adds an AdInfo to the group for posName plus index, so the
     * same index from different platforms lands in one group.
     */
    private Map<String, AdPosition> parsePosidMap(String platform, JSONObject posidList, String posName) {
        Map<String, AdPosition> map;
        JSONArray array = posidList.optJSONArray(posName);
        if (array != null && array.length() > 0) {
            map = new HashMap<>();

            int type = AdInfo.getPlatformType(platform);
            boolean needAddReward = false;
            for (int i = 0; i < array.length(); ++i) {
                JSONObject pos = array.optJSONObject(i);
                if (pos != null) {
                    // Defaults are index 0, display 0, limit -1, width 100 and reward 0. Two slots
                    // with the same index overwrite each other in the map, but both are added to
                    // the group.
                    int index = pos.optInt("index", 0);
                    int display = pos.optInt("display", 0);
                    int pro = pos.optInt("limit", -1);
                    int width = pos.optInt("posw", 100);
                    int reward = pos.optInt("reward", 0);
                    String posid = pos.optString("posid", "");
                    String name = pos.optString("name", "");
                    String mixtype = pos.optString("mixtype", "");
                    map.put(index + "", new AdPosition(posid, name, display, reward, mixtype));

                    List<AdInfo> posGroup = posidGroups.get(posName + index);
                    if (posGroup == null) {
                        posGroup = new ArrayList<>();
                        posidGroups.put(posName + index, posGroup);
                    }

                    posGroup.add(new AdInfo(platform, width, type, reward, pro));

                    // A slot with display 1 marks the whole position name as enabled, counted once
                    // however many platforms have such a slot.
                    if (1 == display) {
                        needAddReward = true;
                    }
                }
            }

            if (needAddReward && !enabledPositions.contains(posName)) {
                enabledPositions.add(posName);
            }
        } else {
            map = null;
        }
        return map;
    }

    /**
     * Returns null when the "show" object is absent or building fails.
     */
    private ShowConfig parseShowConfig(JSONObject showConfig) {
        if (showConfig == null) {
            return null;
        }

        try {
            ShowConfig config = new ShowConfig();
            config.setStartupPlatforms(parseStartupPlatforms(showConfig.optJSONArray("startup")));

            config.setBannerPlatforms(parseStartupPlatforms(showConfig.optJSONArray("banner")));

            config.setFlowPlatforms(parseStartupPlatforms(showConfig.optJSONArray("flow")));

            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Keeps at most one entry: the result is either empty or holds just "AdMob", whatever other
     * names the array contains.
     */
    private List<String> parseStartupPlatforms(JSONArray array) {
        List<String> platforms = new ArrayList<>();

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); ++i) {
                String platform = array.optString(i, "");
                if ("AdMob".equals(platform)) {
                    platforms.add(platform);
                    break;
                }
            }
        }

        return platforms;
    }

    public IADMobGenConfiguration getSdkConfig(String name) {
        return sdkConfigs.get(name);
    }

    /**
     * Lazily falls back to PlatformAdSource's default; nothing in this class assigns another
     * source.
     */
    public PlatformAdSource getSource() {
        if (this.source == null) {
            this.source = PlatformAdSource.getDefault();
        }

        return this.source;
    }

    /**
     * Returns a new list each time and skips null entries and entries with no platform. With
     * needCheck false every entry passes. Otherwise only entries whose reward flag matches pass:
     * isGetRewardAd true keeps reward 1, and false keeps any other value.
     */
    public List<AdInfo> getAdList(boolean isGetRewardAd, String position, int index, boolean needCheck) {
        List<AdInfo> list = sortedPosidGroups.get(position + index);
        List<AdInfo> emptyList = new ArrayList<>();

        if (list == null) {
            return emptyList;
        }

        try {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); ++i) {
                    AdInfo info = list.get(i);
                    if (info == null || info.getPlatform() == null) {
                        continue;
                    }

                    if (!needCheck || isGetRewardAd == (info.getReward() == 1))
                        emptyList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return emptyList;
    }

    /**
     * 1000, 1001 and 1002 select the startup, banner and flow lists. Any other code, or a missing
     * show configuration, gives a new empty list. Stored non-null lists are returned directly
     * rather than copied.
     */
    public List<String> getPlatformList(int position) {
        if (showConfig != null) {
            if (1000 == position) {
                return showConfig.getStartupPlatforms() == null ? new ArrayList<>() : showConfig.getStartupPlatforms();
            } else if (1001 == position) {
                return showConfig.getBannerPlatforms() == null ? new ArrayList<>() : showConfig.getBannerPlatforms();
            } else if (1002 == position) {
                return showConfig.getFlowPlatforms() == null ? new ArrayList<>() : showConfig.getFlowPlatforms();
            }
        }

        return new ArrayList<>();
    }

    public int getFlag() {
        return flag;
    }

    public int getDownTip() {
        return downTip;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getPackageName() {
        return packageName;
    }

    public IADMobGenShowAdController getShowAdController() {
        return showAdController;
    }

    public boolean isInitDone() {
        return initDone;
    }

    public void addListener(ConfigLoadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConfigLoadListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public interface ConfigLoadListener {
        void onConfigLoaded();
    }

    public int getRewardTypeCount() {
        return enabledPositions.size();
    }

    /**
     * The result is cached after the first call. It is true when the class named by
     * ReflectHelper.getNativeAdContainerClassName() exists.
     */
    public boolean isDebug() {
        if (debugChecked) {
            return debugFlag;
        }

        debugChecked = true;
        debugFlag = ReflectHelper.classExists(ReflectHelper.getNativeAdContainerClassName());
        return debugFlag;
    }

}
