/*
 * Holds the settings and state for checking whether a view is shown on screen over a minimum width
 * and height, and hands the checking itself to ExposureHelper. addViewChangedListener and
 * removeViewChangedListener pass the view and this object to ExposureHelper to start and stop
 * ongoing checks, while checkExposure asks for a single result using the current focus flag and
 * delay. The nested listener is a pre-draw listener, so its onExposureCheck runs just before each
 * frame of a view tree it is registered on. The other fields are only read and written through
 * plain accessors here.
 */
package cn.ixdania.admobgensdk.ad.exposure;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.ixdania.admobgensdk.biz.exposure.ExposureHelper;

/**
 * 曝光检测类
 * 检测某个View是否在屏幕上显示了一定面积
 */
public class ExposureCheck {
    /**
     * 用来判断是否曝光
     */
    private Rect rect=new Rect();
    /**
     * 只有可见面积大与此宽度才判断为曝光
     */
    private int minWidth=50;
    /**
     * 只有可见面积大与此高度才判断为曝光
     */
    private int minHeight=50;

    /**
     * Exposure flag, false until setExposured is called; nothing in this class sets it on its own.
     */
    private boolean exposured;

    private ExposureCheckListener checkListener;
    /**
     * 是否检查窗口焦点
     */
    private boolean checkFouces;
    /**
     * 检查的延迟时间
     */
    private long delayTime=100;
    public static final long DELAY_TIME=100;
    /**
     * 上次记录的时间
     */
    private long preTime;

    public ExposureCheck(ExposureCheckListener checkListener) {
        // Uses 50 by 50 as the minimum visible size, the same values the field initializers give.
        this(50,50,checkListener);
    }

    public ExposureCheck(int minWidth, int minHeight, ExposureCheckListener checkListener) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.checkListener = checkListener;
        // Turns focus checking on for both constructors, since the single-argument one delegates
        // here.
        this.checkFouces=true;
    }

    public ExposureCheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(ExposureCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isCheckFouces() {
        return checkFouces;
    }

    public void setCheckFouces(boolean checkFouces) {
        this.checkFouces = checkFouces;
    }

    public boolean isExposured() {
        return exposured;
    }

    public void setExposured(boolean exposured) {
        this.exposured = exposured;
    }


    public long getPreTime() {
        return preTime;
    }

    public void setPreTime(long preTime) {
        this.preTime = preTime;
    }

    public Rect getRect() {
        return rect;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * 增加View变化监听
     * @param view
     */
    public void addViewChangedListener(View view){
        ExposureHelper.startExposureCheck(view,this);
    }

    /**
     * 移除View变化监听
     * @param view
     */
    public void removeViewChangedListener(View view){
        ExposureHelper.stopExposureCheck(view,this);
    }

    /**
     * 手动检测是否曝光
     * @param view
     */
    public boolean checkExposure(View view){
        // Hands over delayTime, which is 100 unless setDelayTime changed it.
        return ExposureHelper.checkExposure(view,this,isCheckFouces(),delayTime);
    }

    /**
     * Callback adapter: subclasses supply only onExposureCheck, and onPreDraw is final so the draw
     * behaviour can't be changed.
     */
    public static abstract class ExposureCheckListener implements ViewTreeObserver.OnPreDrawListener {

        /**
         * 检测曝光
         */
        public abstract void onExposureCheck();

        @Override
        public final boolean onPreDraw() {
            onExposureCheck();
            // Returning true lets the pending draw go ahead; returning false would make Android
            // cancel that frame.
            return true;
        }
    }

}
