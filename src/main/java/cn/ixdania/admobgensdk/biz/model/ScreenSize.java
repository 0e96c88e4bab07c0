/*
 * Immutable pair of pixel width and height with no validation, so zero or negative values pass
 * through unchanged.
 */
package cn.ixdania.admobgensdk.biz.model;

/**
 * 屏幕尺寸(px)
 */
public class ScreenSize {

    private final int width;
    private final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
