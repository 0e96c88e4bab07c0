/*
 * Draw video listener whose subclasses get receipt with the list of videos, plus click and
 * exposure per video. The shared no-argument receive, click and close are final and do nothing,
 * while onADFailed stays abstract.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;

import java.util.List;

/**
 * Draw视频监听
 */
public abstract class ADMobGenDrawVodListener implements ADMobGenAdListener {

    public abstract void onADReceiv(List<IADMobGenDrawVod> list);

    public abstract void onADClick(IADMobGenDrawVod drawVod);

    public abstract void onADExposure(IADMobGenDrawVod drawVod);

    @Override
    public final void onADReceiv() {
    }

    @Override
    public final void onADClick() {
    }

    @Override
    public final void onAdClose() {
    }
}
