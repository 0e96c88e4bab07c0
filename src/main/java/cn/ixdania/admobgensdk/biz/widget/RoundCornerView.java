/*
 * Fills only the corner areas that lie outside a rounded rectangle, using the given color, across
 * the view's full size.
 */
package cn.ixdania.admobgensdk.biz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * 盖在图片上的遮罩，用背景色画出四个角，使图片看起来是圆角的；各角半径单位px
 */
public class RoundCornerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private final float[] radii;

    public RoundCornerView(Context context, int color, int leftTop, int rightTop, int rightBottom, int leftBottom) {
        super(context);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Path.addRoundRect takes x and y radius pairs clockwise from the top-left, so each corner
        // value is repeated to make a circular corner.
        radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // EVEN_ODD fills only where the full rectangle and the rounded one do not overlap, which
        // is the four corner pieces; a corner with radius 0 is left unfilled.
        path.setFillType(Path.FillType.EVEN_ODD);
        bounds.set(0, 0, getWidth(), getHeight());
        path.addRect(bounds, Path.Direction.CW);
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
