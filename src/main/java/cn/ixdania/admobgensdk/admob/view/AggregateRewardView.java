package cn.ixdania.admobgensdk.admob.view;

import zalverio.library.ad.model.IAdmNativeAd;
import zalverio.library.ad.model.IAdmNativeVideoAd;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.R;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.ad.reward.IADMobGenAggregateReward;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenAggregateRewardAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenAggregateRewardClient;
import cn.ixdania.admobgensdk.entity.IAggregateRewardView;
import cn.ixdania.admobgensdk.entity.IImageLoader;

/**
 * AdMob平台的聚合激励：居中的广告卡片，点击按钮查看广告即获得奖励
 */
public class AggregateRewardView extends FrameLayout implements IADMobGenAggregateReward, IAggregateRewardView {

    /** 加载后 30 分钟过期 */
    private static final long EXPIRE_TIME = 30 * 60 * 1000L;

    private final long loadTime = System.currentTimeMillis();
    private IAdmNativeAd nativeAd;
    private IADMobGenAggregateRewardClient rewardClient;
    private IADMobGenAggregateRewardAdCallBack callback;
    private boolean shown;
    private boolean exposed;

    /**
     * @param rewardWord 奖励说明
     * @param buttonWord 按钮文案，为空时用默认文案
     * @param autoPlay   视频素材是否直接播放
     */
    public AggregateRewardView(Activity activity, IAdmNativeAd nativeAd, String rewardWord, String buttonWord,
                               boolean autoPlay, IADMobGenAggregateRewardClient rewardClient,
                               IADMobGenAggregateRewardAdCallBack callback) {
        super(activity);
        this.nativeAd = nativeAd;
        this.rewardClient = rewardClient;
        this.callback = callback;
        setBackgroundColor(0x99000000);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(padding, padding, padding, padding);
        int cardWidth = (int) (300 * density);

        View media = null;
        if (autoPlay && nativeAd instanceof IAdmNativeVideoAd) {
            media = ((IAdmNativeVideoAd) nativeAd).getAdView(activity);
        }
        if (media == null) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.LTGRAY);
            IImageLoader loader = ADMobGenSDK.instance().getImageLoader();
            if (loader != null && nativeAd.getImageUrl() != null) {
                loader.loadImage(activity, nativeAd.getImageUrl(), imageView);
            }
            media = imageView;
        }
        card.addView(media, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (cardWidth - 2 * padding) * 9 / 16));

        TextView title = new TextView(activity);
        title.setText(nativeAd.getTitle());
        title.setTextColor(0xff333333);
        title.setTextSize(16);
        title.setPadding(0, padding, 0, 0);
        card.addView(title);

        TextView reward = new TextView(activity);
        reward.setText(rewardWord);
        reward.setTextColor(0xff666666);
        reward.setTextSize(13);
        card.addView(reward);

        TextView button = new TextView(activity);
        button.setText(TextUtils.isEmpty(buttonWord) ? "点击获取奖励" : buttonWord);
        button.setTextColor(Color.WHITE);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.admobgensdk_shape_ff3790ef_radius4);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        card.addView(button, buttonParams);
        button.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (AggregateRewardView.this.nativeAd != null) {
                    AggregateRewardView.this.nativeAd.adClick(view);
                }
                if (AggregateRewardView.this.callback != null) {
                    AggregateRewardView.this.callback.onADClick(AggregateRewardView.this);
                }
            }
        });

        FrameLayout cardFrame = new FrameLayout(activity);
        cardFrame.addView(card);
        ImageView close = new ImageView(activity);
        close.setImageResource(R.drawable.admobgensdk_admob_close_circle);
        int closeSize = (int) (24 * density);
        cardFrame.addView(close, new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.RIGHT));
        close.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                close();
            }
        });
        addView(cardFrame, new LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void showAggregateReward(Activity activity) {
        if (shown || hasExpired() || rewardClient == null) {
            return;
        }
        shown = true;
        rewardClient.startAggregateReward(activity, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && nativeAd != null) {
            exposed = true;
            nativeAd.adExposure(this);
            if (callback != null) {
                callback.onADExposure(this);
            }
        }
    }

    /**
     * 移出自己(对话框随之关闭)并通知关闭
     */
    private void close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (callback != null) {
            callback.onADClose(this);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return System.currentTimeMillis() - loadTime > EXPIRE_TIME;
    }

    @Override
    public boolean isRewardVideo() {
        return false;
    }

    @Override
    public View getAggregateRewardView() {
        return this;
    }

    public void release() {
        if (nativeAd instanceof IAdmNativeVideoAd) {
            ((IAdmNativeVideoAd) nativeAd).destroy();
        }
        nativeAd = null;
        rewardClient = null;
        callback = null;
    }
}
