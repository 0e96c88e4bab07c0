/*
 * Flow ad listener that hands each callback the loaded flow ad: receipt, exposure, click, render
 * failure and close. The shared no-argument receive, click and close are final and empty, so
 * subclasses cannot override them; onADFailed stays abstract.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

/**
 * 信息流监听
 */
public abstract class SimpleADMobGenInformationAdListener implements ADMobGenAdListener {

    public abstract void onADReceiv(IADMobGenInformation information);

    public abstract void onADExposure(IADMobGenInformation information);

    public abstract void onADClick(IADMobGenInformation information);

    public abstract void onADRenderFailed(IADMobGenInformation information);

    public abstract void onADClose(IADMobGenInformation information);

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
