package cn.ixdania.admobgensdk.ad.listener;

/**
 * 自渲染信息流视图的监听
 */
public interface ADMobGenInformationAdListener extends ADMobGenAdListener {
}
