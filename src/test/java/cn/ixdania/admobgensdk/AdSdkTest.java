package cn.ixdania.admobgensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.RackActivity.SignInNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.biz.model.AdInfo;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import server.AdApi;
import server.Data;
import server.StubServer;
import zalverio.library.manager.AdSdkManager;

/** The bundled ad SDK: its start from the ad service's config, and the reward video of the sign-in screen's video bonus. */
public class AdSdkTest extends AppTestBase {

    @Test
    public void sdkStartsFromTheServersConfig() throws Exception {
        // ReaderApplication.onCreate has asked the ad service for the config
        SdkConfigManager sdk = SdkConfigManager.getInstance();
        assertTrue(idleUntil(10, () -> sdk.isInitDone() && sdk.getSdkConfig("AdMob") != null));
        AdApi.Ads ads = StubServer.data().ads;
        for (Map<String, String> p : ads.platforms) {
            IADMobGenConfiguration config = sdk.getSdkConfig(p.get("sdkName"));
            assertEquals(p.get("appid"), config.getAppId());
            assertEquals(p.get("sdkName").toLowerCase() + "-rewardvod-0", config.getRewardVodId(0));
        }
        // platforms are tried by weight, AdMob (100) first
        List<String> order = new ArrayList<>();
        for (AdInfo info : sdk.getAdList(false, "rewardvod", 0, false)) order.add(info.getPlatform());
        assertEquals(List.of("AdMob", "gdt", "toutiao"), order);
        assertTrue(AdSdkManager.getInstance().isConfigured());
        assertEquals(ads.turn, AdSdkManager.getInstance().getLogLevel());
    }

    @Test
    public void rewardVideoEarnsTheDailyBonus() throws Exception {
        Data.User user = StubServer.data().users.get(0);
        AdApi.Ads ads = StubServer.data().ads;
        ads.events.clear();
        // the bookshelf's sign-in entry (RackPresenter) starts the screen with the session
        Intent intent = new Intent(context, SignInNewActivity.class).putExtra("uID", user.uID).putExtra("token", user.token)
                .putExtra("uName", user.uName).putExtra("Member", user.member);
        SignInNewActivity activity = Robolectric.buildActivity(SignInNewActivity.class, intent).setup().get();
        TextView video = activity.findViewById(R.id.tv_video);
        assertTrue(idleUntil(10, () -> video.getText().toString().startsWith("今日看视频+")));
        int bonus = Integer.parseInt(video.getText().toString().replaceAll("\\D", ""));
        int fl = user.fl;

        // AdMob's ad (the ad server's placeholder) plays full screen; the reward comes after the count-down, then it closes
        activity.findViewById(R.id.ll_video).performClick();
        assertTrue(idleUntil(10, () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("秒后可获得奖励")));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(Integer.parseInt(ads.creative.get("skipTime")) + 3, () -> find(ad.getWindow().getDecorView(), "关闭") != null));
        find(ad.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(idleUntil(10, () -> ("获得" + bonus + "福利券").equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(fl + bonus, user.fl);
        assertEquals(List.of("AdMob request", "AdMob success", "AdMob display"), events(ads));

        // no fill from AdMob: the SDK goes on to the next platform (GDT), whose video earns the reward too;
        // the bonus is given once a day
        ads.fill = false;
        ads.events.clear();
        try {
            activity.findViewById(R.id.ll_video).performClick();
            assertTrue(idleUntil(10, () -> "今日福利已领取".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        } finally {
            ads.fill = true;
        }
        assertEquals(List.of("AdMob request", "gdt request", "gdt success", "gdt display"), events(ads));
        assertEquals(fl + bonus, user.fl);
    }

    private static List<String> events(AdApi.Ads ads) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> e : ads.events) {
            assertEquals("rewardvod0", e.get("adType") + e.get("index"));
            out.add(e.get("sdkName") + " " + e.get("event"));
        }
        return out;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
