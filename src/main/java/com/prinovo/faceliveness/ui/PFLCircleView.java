/*
 * Status indicator that darkens the whole view with a semi-transparent overlay, leaving a circular
 * hole. Inside the hole it draws a pending image tinted with the status colour, and a tinted done
 * icon when the status is COMPLETED. The circle size is chosen once from the screen height, and
 * the drawables are loaded once in the constructor. onDraw composites into an offscreen layer, so
 * the cutout acts only on pixels drawn in this pass.
 */
package com.prinovo.faceliveness.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.prinovo.faceliveness.R;

import java.util.Objects;

import drawables.DrawableLoader;

public class PFLCircleView extends com.prinovo.sdk.ui.StatusIndicatorView {

    private static final int SMALL_CIRCLE_SIZE = 250;
    private static final int LARGE_CIRCLE_SIZE = 50;
    private static final int SCREEN_HEIGHT_THRESHOLD_DP = 700; // Hard-coded value where circle size changes
    private static final int CLEAR_FILL_COLOR = 0x80000000; // Half-transparent black color

    private final int circleSize;

    private final Drawable fullCircleDrawable;
    private final Drawable doneDrawable;
    private final Drawable pendingDrawable;

    public PFLCircleView(Context context, AttributeSet attrs) {
        super(context,attrs);

        // Calculate drawable size based on screen size
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // For example a screen 1920 px tall at density 3 is 640 dp, which is below the threshold,
        // so circleSize is 250.
        final float heightDps = metrics.heightPixels / metrics.density;

        // circleSize is subtracted from the view dimensions below, so the value 250 yields a
        // smaller circle than 50.
        circleSize = heightDps < SCREEN_HEIGHT_THRESHOLD_DP ? SMALL_CIRCLE_SIZE : LARGE_CIRCLE_SIZE;

        fullCircleDrawable = DrawableLoader.loadDrawable(context, R.drawable.au10_circle_full);
        doneDrawable = DrawableLoader.loadDrawable(context, R.drawable.au10_ic_done);
        pendingDrawable = DrawableLoader.loadDrawable(context, R.drawable.circle_pending);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int circleWidth = getWidth();
        final int circleHeight = getHeight();

        // The offscreen layer keeps the SRC_OUT step limited to what this method draws;
        // restoreToCount composites it back at the end.
        final int savedLayerId = canvas.saveLayer(0, 0, circleWidth, circleHeight, null, Canvas.ALL_SAVE_FLAG);

        // SRC_IN replaces the drawable's colours with the status colour while keeping its alpha
        // shape.
        Objects.requireNonNull(pendingDrawable).setColorFilter(getStatusColor(), PorterDuff.Mode.SRC_IN);

        // proportion is about 41.67 for 250 and about 8.33 for 50. An intrinsic size of 300 with
        // circleSize 250 gives round(7.2) = 7 px of padding.
        double proportion = circleSize / 6.0;

        int pendingUnsidePadding = (int) Math.round(pendingDrawable.getIntrinsicWidth() / proportion);
        int emptyPaddingVert = (int) Math.round(pendingDrawable.getIntrinsicHeight() / proportion);

        // Position of the circle inside the view
        int left = circleWidth/2 - (circleWidth - circleSize)/2 + pendingUnsidePadding;
        // This reduces to circleSize / 3 + emptyPaddingVert / 2, so top does not depend on the
        // view height. For example 250 and 7 give 83 + 3 = 86.
        int top = (circleHeight - (circleHeight - circleSize))/3 + emptyPaddingVert/2;

        // Adjust final image to mask shape
        Drawable originalImage = pendingDrawable;

        // Mask and image share one size and one origin, so they line up. For a view 1000 wide with
        // circleSize 250 and padding 7, the width is 736 and left is 500 - 375 + 7 = 132, which
        // leaves 132 on the right, so the circle is centred horizontally.
        Bitmap cutImage = drawableToBitmap(originalImage, circleWidth - circleSize - pendingUnsidePadding * 2,  circleHeight - circleSize - emptyPaddingVert * 2);

        Bitmap mask = drawableToBitmap(fullCircleDrawable, circleWidth - circleSize - pendingUnsidePadding * 2,  circleHeight - circleSize - emptyPaddingVert * 2);

        // Applied mask to image
        Bitmap emptyCircle = createSolidBitmap(getWidth(), getHeight(), CLEAR_FILL_COLOR);

        // The mask goes into the layer first; SRC_OUT then keeps the overlay only where the mask
        // has no alpha, punching the circular hole.
        canvas.drawBitmap(mask, left,  top, paint);
        paint.setXfermode(srcOutXfermode);
        canvas.drawBitmap(emptyCircle, 0, 0, paint);
        paint.setXfermode(null);
        // The tinted pending image is drawn normally into the hole, at the mask's position and
        // size.
        canvas.drawBitmap(cutImage, left,  top, paint);
        // paint is back in the default mode, and the done icon below is drawn with it.
        paint.setXfermode(null);

        if (getStatus() == Status.COMPLETED) {
            Objects.requireNonNull(doneDrawable).setColorFilter(getStatusColor(), PorterDuff.Mode.SRC_IN);

            Bitmap doneBitmap = drawableToBitmap(doneDrawable, doneDrawable.getIntrinsicWidth(), doneDrawable.getIntrinsicHeight());

            // Center image into mask
            canvas.drawBitmap(doneBitmap,
                    left + ((cutImage.getWidth())/2 - doneBitmap.getWidth()/2),
                    top + ((cutImage.getHeight())/2 - doneBitmap.getHeight()/2),
                    paint);

            paint.setXfermode(srcOutXfermode);
        }

        // Restoring the saved layer composites the finished overlay, hole and icons onto the
        // view's canvas.
        canvas.restoreToCount(savedLayerId);
    }
}
