/*
 * Immutable width, height and low-version flag for a template feed ad request, set once in the
 * constructor and read through getters.
 */
package cn.ixdania.admobgensdk.entity;

/**
 * 穿山甲信息流模板广告参数，宽高单位dp
 */
public class TTNativeExpressParam {

    private final float width;
    private final float height;
    private final boolean withoutLowVersion;

    public TTNativeExpressParam(float width, float height, boolean withoutLowVersion) {
        this.width = width;
        this.height = height;
        this.withoutLowVersion = withoutLowVersion;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * 是否在安卓低版本上不请求模板广告
     */
    public boolean isWithoutLowVersion() {
        return withoutLowVersion;
    }
}
