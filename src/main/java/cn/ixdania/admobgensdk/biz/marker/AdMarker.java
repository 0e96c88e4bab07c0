package cn.ixdania.admobgensdk.biz.marker;

/**
 * 广告平台标记
 */
public interface AdMarker {
}
