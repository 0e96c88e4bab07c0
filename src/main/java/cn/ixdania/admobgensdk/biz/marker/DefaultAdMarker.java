package cn.ixdania.admobgensdk.biz.marker;

/**
 * 默认的平台标记
 */
public class DefaultAdMarker implements AdMarker {
}
