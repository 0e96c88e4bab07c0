/*
 * Immutable holder for the eight touch coordinates of an ad click, filled once by the constructor
 * and read through getters.
 */
package zalverio.library.loader;

/**
 * 点击广告时的坐标：视图内按下/抬起，屏幕上按下/抬起
 */
public class AdDownloadSource {

    private final int downX;
    private final int downY;
    private final int upX;
    private final int upY;
    private final int downSX;
    private final int downSY;
    private final int upSX;
    private final int upSY;

    /**
     * Arguments follow field order: downX, downY, upX, upY, then downSX, downSY, upSX, upSY.
     * Swapping a pair silently swaps the reported points.
     */
    public AdDownloadSource(int downX, int downY, int upX, int upY, int downSX, int downSY, int upSX, int upSY) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.downSX = downSX;
        this.downSY = downSY;
        this.upSX = upSX;
        this.upSY = upSY;
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public int getUpX() {
        return upX;
    }

    public int getUpY() {
        return upY;
    }

    public int getDownSX() {
        return downSX;
    }

    public int getDownSY() {
        return downSY;
    }

    public int getUpSX() {
        return upSX;
    }

    public int getUpSY() {
        return upSY;
    }
}
