/*
 * A RelativeLayout whose width comes from its parent's measure spec, replaced by a fixed pixel
 * width or scaled by a fraction when one is given. Its height is that width times a ratio; a ratio
 * of -1 keeps the measured height instead. After each measure it reports its size to an optional
 * listener.
 */
package cn.ixdania.admobgensdk.biz.widget.information;

import android.content.Context;
import android.widget.RelativeLayout;

public class RatioLayout extends RelativeLayout {

    private final float aspectRatio;
    private final float widthScale;
    private final int fixedWidth;
    private OnWHChangedListener sizeListener;

    public RatioLayout(Context context) {
        this(context, 9 / 16f);
    }

    public RatioLayout(Context context, float ratio) {
        this(context, ratio, 0, 0);
    }

    public RatioLayout(Context context, float ratio, int pFixedWidth, float pWidthScale) {
        super(context);
        aspectRatio = ratio;
        fixedWidth = pFixedWidth;
        widthScale = pWidthScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // get real size
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // 获取宽度，应用固定宽度的策略
        int width = getMeasuredWidth();
        // A fixed width takes priority over the scale. For example, a parent width of 1000 px with
        // scale 0.5 gives 500, and ratio 0.5625 then gives a height of 281.
        if (0 != fixedWidth) {
            width = fixedWidth;
        } else if (0 != widthScale) {
            width *= widthScale;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // 获取高度
        int height;
        if (-1f != aspectRatio) {
            // 通过指定的宽高比得到高度
            int aspectHeight = (int) (width * aspectRatio);
            height = MeasureSpec.makeMeasureSpec(aspectHeight, MeasureSpec.EXACTLY);
        } else {
            // 测量高度
            height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        // 设置新的测量尺寸
        super.onMeasure(widthSpec, height);
        // notify it
        OnWHChangedListener listener = sizeListener;
        if (null != listener) {
            // Called on every measure pass, not only when the size actually changes.
            listener.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public void setOnWHChangedListener(OnWHChangedListener pListener) {
        sizeListener = pListener;
    }

    public interface OnWHChangedListener {
        void onSizeChanged(int width, int height);
    }
}
