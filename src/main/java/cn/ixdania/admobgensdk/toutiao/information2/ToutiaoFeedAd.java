/*
 * Adapts one SDK TTFeedAd to the information ad base class. The constructor copies the title,
 * description, image URLs and icon URL into an ADMobGenAdData. The getters hand that data, the raw
 * ad, the callback and the owning information ad's type and style to the base. Exposure and click
 * are flagged as custom, with empty hooks here, and destroy clears every field after the base
 * cleanup.
 */
package cn.ixdania.admobgensdk.toutiao.information2;

import android.view.View;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.biz.widget.information.ADMobGenInformationCustomBase;
import cn.ixdania.admobgensdk.entity.ADMobGenAdData;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoFeedAd extends ADMobGenInformationCustomBase<TTFeedAd> {
    private ADMobGenInformation adMobGenInformation;
    private TTFeedAd feedAd;
    private IADMobGenInformationAdCallBack adCallBack;
    private ADMobGenAdData adData;

    public ToutiaoFeedAd(ADMobGenInformation adMobGenInformation, TTFeedAd feedAd, IADMobGenInformationAdCallBack adCallBack) {
        // adMobGenInformation must be non-null, because its activity's application context is read
        // before any check.
        super(adMobGenInformation.getActivity().getApplicationContext());
        this.adMobGenInformation = adMobGenInformation;
        this.feedAd = feedAd;
        this.adCallBack = adCallBack;
        if(feedAd != null){
            String title = feedAd.getTitle();
            String description = feedAd.getDescription();
            List<TTImage> ttImageList = feedAd.getImageList();
            // adData is built only when a first image exists; with no images, getADMobGenAdData
            // returns null.
            if(ttImageList != null && !ttImageList.isEmpty() && ttImageList.get(0) != null){
                List<String> imageUrlList = new ArrayList<String>();
                // Null images and null URLs are skipped, so images [a, null, c] give a two-entry
                // list, while the primary URL still comes from the first image.
                for(int i = 0; i < ttImageList.size(); i++){
                    TTImage image = ttImageList.get(i);
                    if(image != null && image.getImageUrl() != null){
                        imageUrlList.add(image.getImageUrl());
                    }
                }
                String imageUrl = ttImageList.get(0).getImageUrl();
                adData = new ADMobGenAdData(imageUrl, description, title);
                adData.setImageUrlList(imageUrlList);
                // A missing icon leaves the icon URL null.
                adData.setIconUrl(feedAd.getIcon() == null ? null : feedAd.getIcon().getImageUrl());
            }
        }
    }

    @Override
    public int getInformationAdType() {
        // Falls back to 0 once destroy has nulled the information ad.
        return adMobGenInformation == null ? 0 : adMobGenInformation.getInformationOrNativeType();
    }

    @Override
    public IADMobGenInformationAdCallBack getAdCallBack() {
        return adCallBack;
    }

    @Override
    public InformationAdStyle getAdStyle() {
        return adMobGenInformation == null ? null : adMobGenInformation.getInformationAdStyle();
    }

    @Override
    public ADMobGenInformation getAdMobGenAd() {
        return adMobGenInformation;
    }

    @Override
    public void exposureImp() {

    }

    /**
     * Returning true for both exposure and click marks them as custom, while exposureImp and
     * clickAdImp do nothing here.
     */
    @Override
    public boolean customExposure() {
        return true;
    }

    @Override
    public boolean customClick() {
        return true;
    }

    @Override
    public void clickAdImp(View targetView) {

    }

    @Override
    public TTFeedAd getData() {
        return feedAd;
    }

    @Override
    public ADMobGenAdData getADMobGenAdData() {
        return adData;
    }

    @Override
    public void destroy() {
        // Afterwards every getter here returns null, or 0 for the ad type.
        super.destroy();
        adData = null;
        adMobGenInformation = null;
        feedAd = null;
        adCallBack = null;
    }

    @Override
    public ADMobGenInformationAdListener getAdMobGenAdListener() {
        return null;
    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }
}
