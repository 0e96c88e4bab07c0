/*
 * Turns one ad description in JSON into a NativeAd, VideoAd or RewardAd. parseAd reads the shared
 * fields with the lenient opt getters, so absent keys become empty strings, zero, false or empty
 * lists rather than errors. It then picks the subclass from adMaterialType and the isReward flag,
 * and passes the video and reward extras through the subclass init methods. parseStringList turns
 * each array of reporting URLs into a list.
 */
package zalverio.library.util;

import zalverio.library.ad.impl.NativeAd;
import zalverio.library.ad.impl.RewardAd;
import zalverio.library.ad.impl.VideoAd;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdJsonParser {

    /**
     * Returns null for null or empty input. It also returns null for text that is not valid JSON,
     * because the JSONObject constructor throws and the exception is caught before any object is
     * assigned.
     */
    public static NativeAd parseAd(String str, boolean isReward, boolean isMute) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        NativeAd object = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            // 跳转目标地址
            String landPageUrl = jsonObject.optString("uri");
            // 落地页
            if (TextUtils.isEmpty(landPageUrl)) {
                // The uri key takes precedence; url is read only when uri is missing or empty.
                landPageUrl = jsonObject.optString("url");
            }
            // 链接地址或图片地址
            String imageUrl = jsonObject.optString("imageUrl");
            // imageUrl takes precedence; imageid is the fallback when imageUrl is missing or
            // empty.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = jsonObject.optString("imageid");
            }
            // 图片url列表
            List<String> imageUrls = parseStringList(jsonObject.optJSONArray("imageList"));
            if (null == imageUrls) {
                imageUrls = new ArrayList<>();
            }
            // When imageList is absent or holds no non-empty entries, the single imageUrl becomes
            // a one-item list. The list therefore always has at least one element, though that
            // element may be an empty string.
            if (imageUrls.size() <= 0) {
                imageUrls.add(imageUrl);
            }
            // 普通点击事件上报
            List<String> reportList = parseStringList(jsonObject.optJSONArray("clickreport"));
            // 曝光事件上报
            List<String> displayReports = parseStringList(jsonObject.optJSONArray("displayreport"));
            // 广告内容
            String content = jsonObject.optString("content");
            // 广告标题
            String title = jsonObject.optString("title");
            // apk包名
            String pkg = jsonObject.optString("pkg");
            // 安装上报
            List<String> reportWhenInstall = parseStringList(jsonObject.optJSONArray("installed"));
            // 开始下载上报
            List<String> reportWhenStartDl = parseStringList(jsonObject.optJSONArray("startDownload"));
            // 下载完成上报
            List<String> reportWhenDlComplete = parseStringList(jsonObject.optJSONArray("downloaded"));
            // 点击打开上报
            List<String> reportWhenOpen = parseStringList(jsonObject.optJSONArray("open"));
            // A missing json key reads as false.
            boolean isDefaultRequest = jsonObject.optBoolean("json");
            // 广告图标url
            String iconUrl = jsonObject.optString("adico");
            // scheme激活上报
            List<String> schemeActiveReports = parseStringList(jsonObject.optJSONArray("schemereport"));
            // scheme地址
            String scheme = jsonObject.optString("scheme");
            // 广告素材类型,0-原生图片,其他-视频
            int materialType = jsonObject.optInt("adMaterialType");
            // A missing adMaterialType reads as 0, so an ad without the key becomes a plain
            // NativeAd. Any other value, including a negative one, takes the video path.
            if (materialType == 0) {
                object = new NativeAd(landPageUrl, imageUrl, reportList, displayReports, title,
                        content, reportWhenInstall, reportWhenStartDl, reportWhenDlComplete, reportWhenOpen, scheme,
                        schemeActiveReports, imageUrls, isDefaultRequest, iconUrl, pkg);

            } else { //视频广告
                // Video fields are read only on this path. Missing ones become an empty string,
                // empty lists, or zero for duration and size.
                String videoUrl = jsonObject.optString("videoUrl");
                List<String> videoLoadedReports = parseStringList(jsonObject.optJSONArray("videoLoadedReport"));
                List<String> videoStartReports = parseStringList(jsonObject.optJSONArray("videoStartReport"));
                List<String> videoQuarterReports = parseStringList(jsonObject.optJSONArray("videoQuarterReport"));

                List<String> videoHalfReports = parseStringList(jsonObject.optJSONArray("videoHalfReport"));
                List<String> videoThreeQuarterReports = parseStringList(jsonObject.optJSONArray("videoThreeQuarterReport"));
                List<String> videoFinishReports = parseStringList(jsonObject.optJSONArray("videoFinishReport"));
                List<String> videoPlayingErrorReports = parseStringList(jsonObject.optJSONArray("videoPlayingErrorReport"));
                List<String> videoCacheErrorReports = parseStringList(jsonObject.optJSONArray("videoCacheErrorReport"));

                int videoDuration = jsonObject.optInt("duration");
                long videoSize = jsonObject.optLong("videoSize");

                //激励视频
                if (isReward) {
                    // The reward-only fields, with skipTime as the reward duration, are parsed
                    // only when the caller asks for a reward ad. isReward has no effect when the
                    // material type is 0.
                    int rewardDuration = jsonObject.optInt("skipTime");
                    List<String> videoEndHtmls = parseStringList(jsonObject.optJSONArray("videoEndHtml"));
                    List<String> videoSkipReports = parseStringList(jsonObject.optJSONArray("videoSkipReport"));

                    List<String> videoCloseReports = parseStringList(jsonObject.optJSONArray("videoCloseReport"));
                    List<String> videoMuteReports = parseStringList(jsonObject.optJSONArray("videoMuteReport"));
                    List<String> videoUnmuteReports = parseStringList(jsonObject.optJSONArray("videoUnmuteReport"));
                    List<String> videoCallBackReports = parseStringList(jsonObject.optJSONArray("videoCallBackReport"));

                    // RewardAd gets the same base fields and video data as VideoAd, plus its
                    // reward URLs, mute flag and reward duration.
                    RewardAd rewardAd = new RewardAd(landPageUrl, imageUrl, reportList, displayReports, title, content,
                            reportWhenInstall, reportWhenStartDl, reportWhenDlComplete, reportWhenOpen, scheme,
                            schemeActiveReports, imageUrls, isDefaultRequest,iconUrl,pkg);
                    rewardAd.initVideoData(videoUrl, videoDuration, videoSize, videoLoadedReports, videoStartReports, videoQuarterReports, videoHalfReports, videoThreeQuarterReports, videoFinishReports, videoPlayingErrorReports, videoCacheErrorReports);
                    rewardAd.initRewardUrls(videoEndHtmls, videoSkipReports, videoCloseReports, videoMuteReports, videoUnmuteReports, videoCallBackReports);
                    // The caller's isMute is applied only to reward ads.
                    rewardAd.setMuted(isMute);
                    rewardAd.setRewardDuration(rewardDuration);

                    object = rewardAd;
                } else {
                    VideoAd videoAd = new VideoAd(landPageUrl, imageUrl, reportList, displayReports, title, content,
                            reportWhenInstall, reportWhenStartDl, reportWhenDlComplete, reportWhenOpen, scheme,
                            schemeActiveReports, imageUrls, isDefaultRequest,iconUrl,pkg);
                    videoAd.initVideoData(videoUrl, videoDuration, videoSize, videoLoadedReports, videoStartReports, videoQuarterReports, videoHalfReports, videoThreeQuarterReports, videoFinishReports, videoPlayingErrorReports, videoCacheErrorReports);

                    object = videoAd;
                }

            }
        } catch (Exception e) {
            // A failure before a branch assigns its object leaves object null, so the caller gets
            // null.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Always returns a non-null list, which is empty when the array is null or has no non-empty
     * strings.
     */
    private static List<String> parseStringList(JSONArray jsonArray) {
        List<String> list = new ArrayList<>();
        if (null != jsonArray && jsonArray.length() > 0) {

            for (int i = 0; i < jsonArray.length(); i++) {
                String str = jsonArray.optString(i);
                // Empty entries are skipped, so the array a, empty, b yields the two-item list [a,
                // b].
                if (!TextUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
        }
        return list;
    }
}
