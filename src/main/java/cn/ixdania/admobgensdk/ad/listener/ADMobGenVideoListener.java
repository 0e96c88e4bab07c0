/*
 * Playback callbacks for a flow ad's video, each given the flow ad: load, start, pause,
 * completion, and error with a message.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

/**
 * 信息流视频播放监听
 */
public interface ADMobGenVideoListener {

    void onVideoLoad(IADMobGenInformation information);

    void onVideoStart(IADMobGenInformation information);

    void onVideoPause(IADMobGenInformation information);

    void onVideoComplete(IADMobGenInformation information);

    void onVideoError(IADMobGenInformation information, String error);
}
