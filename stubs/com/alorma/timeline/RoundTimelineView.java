// Stand-in for the Timeline library's round timeline view: a vertical line with a round indicator.
// The alignment places the indicator (0 top, 1 middle, 2 bottom); the type picks which part of the
// line is drawn (0 above and below the indicator, 1 below only, 2 above only, 3 none).
package com.alorma.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundTimelineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int alignment = 1;
    private int type = 0;

    public RoundTimelineView(Context context) {
        this(context, null);
    }

    public RoundTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(2 * density);
        indicatorPaint.setColor(0xFF2196F3);
    }

    public void setTimelineAlignment(int alignment) {
        this.alignment = alignment;
        invalidate();
    }

    public void setTimelineType(int type) {
        this.type = type;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        float radius = Math.min(width / 2f, 8 * density);
        float x = width / 2f;
        float y = alignment == 0 ? radius : alignment == 2 ? height - radius : height / 2f;
        if (type == 0 || type == 2) canvas.drawLine(x, 0, x, y, linePaint);
        if (type == 0 || type == 1) canvas.drawLine(x, y, x, height, linePaint);
        canvas.drawCircle(x, y, radius, indicatorPaint);
    }
}
