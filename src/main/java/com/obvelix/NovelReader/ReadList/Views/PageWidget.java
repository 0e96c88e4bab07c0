/*
 * onTouchEvent turns a tap or a horizontal drag into one TouchListener call, made as soon as the
 * direction is known. While the finger is down, offset follows it; startAnim then runs offset to a
 * full screen width or back to 0. onDraw composes the two bitmaps from isRunning, isMove, isNext,
 * noNext and offset. If the listener reports no page, noNext blocks both the drag and the
 * animation.
 */
package com.obvelix.NovelReader.ReadList.Views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * 阅读页：PageFactory把翻页前的一页画在getCurPage()、翻到的一页画在getNextPage()，静止时显示后者。
 * 点左侧三分之一上一页、右侧三分之一下一页、中间交给阅读页；横向拖动时上一页从左滑入、当前页向左滑出，
 * 松手时拖动不到五分之一屏宽则取消翻页。
 */
public class PageWidget extends View {
    private int mScreenWidth;
    private int mScreenHeight;
    private Bitmap mCurPageBitmap;
    private Bitmap mNextPageBitmap;
    private int mBgColor = 0xFFCEC29C;
    private final Paint mShadowPaint = new Paint();

    private boolean isRunning = false;//翻页动画中
    private boolean isMove = false;//拖动中
    private boolean isNext = false;//向后翻
    /**
     * When true, onDraw shows only mNextPageBitmap, and no drag offset or animation is applied.
     */
    private boolean noNext = false;//没有可翻的页
    private float downX;
    /**
     * Negative while the current page slides out to the left, positive while the previous page
     * comes in, and 0 at rest.
     */
    private float offset;//当前页的横向偏移
    private final int touchSlop;
    private ValueAnimator mAnimator;
    private TouchListener mTouchListener;

    public PageWidget(Context context) {
        this(context, null);
    }

    public PageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 与PageFactory相同，按整块屏幕的大小画页
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        // Sized from the real display, not the view, so the bitmaps match the pages drawn into
        // them. Math.max keeps each side at least 1px, because createBitmap rejects 0.
        mScreenWidth = Math.max(size.x, 1);
        mScreenHeight = Math.max(size.y, 1);
        // Two bytes per pixel, since the pages need no alpha.
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565);
        mShadowPaint.setColor(0x66000000);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Bitmap getCurPage() {
        return mCurPageBitmap;
    }

    public Bitmap getNextPage() {
        return mNextPageBitmap;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setBgColor(int color) {
        mBgColor = color;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        // Parsed as (!isRunning && !isMove) || noNext. At rest, or with nothing to flip to, only
        // the page in mNextPageBitmap is drawn.
        if (!isRunning && !isMove || noNext) {
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            return;
        }
        if (isNext) {
            // 当前页向左滑出，露出下一页
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.drawBitmap(mCurPageBitmap, offset, 0, null);
            // A 3px shadow on the outgoing page's right edge. With a width of 1080 and an offset
            // of -200, it falls at 880 to 883.
            canvas.drawRect(mScreenWidth + offset, 0, mScreenWidth + offset + 3, mScreenHeight, mShadowPaint);
        } else {
            // 上一页从左滑入，盖住当前页
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            // Placed so its right edge sits at offset. An offset of 300 on a 1080-wide screen
            // spans -780 to 300.
            canvas.drawBitmap(mNextPageBitmap, offset - mScreenWidth, 0, null);
            canvas.drawRect(offset, 0, offset + 3, mScreenHeight, mShadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches during an animation are swallowed, so offset and direction stay fixed until it
        // ends.
        if (isRunning || mTouchListener == null) {
            return true;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                offset = 0;
                isMove = false;
                noNext = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    // Movement within touch slop still counts as a tap and is handled by
                    // ACTION_UP's tap zones.
                    if (Math.abs(x - downX) <= touchSlop) {
                        break;
                    }
                    isMove = true;
                    isNext = x < downX;
                    // The listener is asked for the page here, once the direction is fixed, so
                    // both bitmaps are ready before the first shifted frame. False means there is
                    // no page in that direction.
                    noNext = isNext ? !mTouchListener.nextPage() : !mTouchListener.prePage();
                }
                if (!noNext) {
                    // Clamped so dragging back past the start never shows the other direction.
                    // Flipping forward with x - downX = 20 keeps offset at 0.
                    offset = isNext ? Math.min(0, x - downX) : Math.max(0, x - downX);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    // Taps in the left third go back, the right third goes forward, and the middle
                    // third goes to center(). A 1080-wide screen splits at 360 and 720.
                    if (x < mScreenWidth / 3f) {
                        isNext = false;
                        noNext = !mTouchListener.prePage();
                    } else if (x > mScreenWidth * 2 / 3f) {
                        isNext = true;
                        noNext = !mTouchListener.nextPage();
                    } else {
                        mTouchListener.center();
                        break;
                    }
                    if (!noNext) {
                        startAnim(false);
                    }
                } else if (!noNext) {
                    // A drag shorter than a fifth of the width snaps back. On 1080, an offset of
                    // -150 is under 216, so the flip is cancelled.
                    startAnim(Math.abs(offset) < mScreenWidth / 5f);
                }
                isMove = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isMove && !noNext) {
                    startAnim(true);
                }
                isMove = false;
                break;
        }
        return true;
    }

    //翻完或退回原页
    private void startAnim(final boolean cancel) {
        // Forward runs to -width so the current page leaves completely; back runs to +width so the
        // previous page fully covers.
        float target = cancel ? 0 : (isNext ? -mScreenWidth : mScreenWidth);
        isRunning = true;
        mAnimator = ValueAnimator.ofFloat(offset, target);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isRunning = false;
                offset = 0;
                if (cancel) {
                    // The listener first undoes its page change. mNextPageBitmap then receives the
                    // pre-flip page, so the resting draw shows it again.
                    mTouchListener.cancel();
                    // 显示的仍是翻页前的一页
                    new Canvas(mNextPageBitmap).drawBitmap(mCurPageBitmap, 0, 0, null);
                }
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling still fires onAnimationEnd, so isRunning and offset are reset.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * prePage and nextPage report whether a page exists, and are called at most once per gesture.
     * cancel is called after a flip that snapped back.
     */
    public interface TouchListener {
        void center();

        Boolean prePage();

        Boolean nextPage();

        void cancel();
    }
}
