package com.prinovo.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera: the frame the user should fit the document (or face) in, with the area
 * outside it dimmed. The guide is a share of the view's width with the ID-1 card's proportions
 * unless set otherwise.
 */
public class OverlayView extends View {
    private static final float CARD_RATIO = 54f / 85.6f;
    private final Paint dim = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF guide;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        frame.setColor(Color.WHITE);
    }

    public void setGuideRect(RectF rect) {
        guide = rect;
        invalidate();
    }

    public void setFrameColor(int color) {
        frame.setColor(color);
        invalidate();
    }

    /** The guide in view coordinates. */
    public RectF getGuideRect() {
        if (guide != null) return guide;
        float w = getWidth() * 0.85f;
        float h = w * CARD_RATIO;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = getGuideRect();
        canvas.drawRect(0, 0, getWidth(), r.top, dim);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, r.top, r.left, r.bottom, dim);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, dim);
        canvas.drawRoundRect(r, 16, 16, frame);
    }
}
