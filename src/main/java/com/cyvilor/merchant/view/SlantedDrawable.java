/*
 * Drawable that, when both percentages lie strictly between 0 and 100, fills its bounds with the
 * overlay colour and paints the background colour over the region above a line running from the
 * left edge at leftPercent of the height to the right edge at rightPercent. Any other values fill
 * the bounds white and draw a block of warning text instead. Instances come only from `Builder`,
 * whose percentages default to 0, so the warning shows unless both are set.
 */
package com.cyvilor.merchant.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class SlantedDrawable extends ShapeDrawable {
    private Paint backgroundPaint, overlayPaint;
    private int backgroundColor, overlayColor;
    /**
     * Percentages of `bounds.bottom` that set the slant's height at the left and right edges.
     */
    private int leftPercent, rightPercent;

    private SlantedDrawable(Builder builder) {
        super(builder.shape);
        this.backgroundColor = builder.backgroundColor;
        this.overlayColor = builder.overlayColor;
        this.leftPercent = builder.leftPercent;
        this.rightPercent = builder.rightPercent;

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);

        overlayPaint = new Paint();
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(overlayColor);
    }

    @Override public void draw(Canvas canvas) {
        // The `RectShape` drawn by the superclass is covered by the full background rectangle
        // drawn next.
        super.draw(canvas);

        Rect bounds = getBounds();
        canvas.drawRect(bounds, backgroundPaint);

        // Bounds are exclusive: 0 or 100 for either side selects the warning branch.
        if (leftPercent <= 0 || rightPercent <= 0 ||
                leftPercent >= 100 || rightPercent >= 100){
            backgroundPaint.setColor(Color.WHITE);
            canvas.drawRect(bounds, backgroundPaint);

            TextPaint textPaint = new TextPaint();
            textPaint.setARGB(255, 0xFF, 0x00, 0x00);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(40);
            textPaint.setStrokeWidth(5.0f);

            String str = "大兄弟，你敢不敢把参数给我设置对了呀，不要瞎搞好吗？\n left和right的值是一定要设置的，并且left和right的值要大于0小于100，懂了吧大兄弟。";
            // Text wraps at `bounds.right` pixels and is drawn 20 px from the left, a third of the
            // way down.
            StaticLayout layout = new StaticLayout(str, textPaint, bounds.right, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, true);
            canvas.translate(20,bounds.bottom / 3);
            layout.draw(canvas);
        }else {
            // Example: bottom 300, left 40 and right 70 give heights 120 and 210.
            int leftHeight = (int) (bounds.bottom * leftPercent * 0.01);
            int rightHeight = (int) (bounds.bottom * rightPercent * 0.01);

            // With no moveTo, the path starts at the canvas origin, runs down the left edge, along
            // the slant and back up the right edge; a filled path closes itself.
            Path path = new Path();
            path.lineTo(bounds.left, bounds.top);
            path.lineTo(bounds.left, leftHeight);
            path.lineTo(bounds.right, rightHeight);
            path.lineTo(bounds.right, bounds.top);

            Rect realBound = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
            // The overlay covers the whole rectangle first, and the background-coloured polygon
            // then covers the top, so the overlay shows only below the slant.
            canvas.drawRect(realBound, overlayPaint);
            canvas.drawPath(path, backgroundPaint);
        }
    }

    /**
     * Either colour may carry alpha, so the drawable reports itself as translucent.
     */
    @Override public int getOpacity() {
        // Translucent, since either colour may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * `setLeftPercent` is not declared here, so in a chain it must be called on the `Builder`
     * before any setter that returns this interface.
     */
    public interface DrawableBuilder {
        DrawableBuilder setBackgroundColor(int backgroundColor);

        DrawableBuilder setOverlayColor(int overlayColor);

        DrawableBuilder setRightPercent(int rightPercent);

        SlantedDrawable build();
    }

    public static class Builder implements DrawableBuilder {
        private RectShape shape;
        private int backgroundColor, overlayColor;
        private int leftPercent, rightPercent;

        /**
         * Defaults: white for both colours and 0 for both percentages.
         */
        private Builder() {
            shape = new RectShape();
            backgroundColor = Color.WHITE;
            overlayColor = Color.WHITE;

            leftPercent = 0;
            rightPercent = 0;
        }

        public DrawableBuilder setLeftPercent(int leftPercent) {
            this.leftPercent = leftPercent;
            return this;
        }

        @Override public DrawableBuilder setRightPercent(int rightPercent) {
            this.rightPercent = rightPercent;
            return this;
        }

        @Override public DrawableBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        @Override public DrawableBuilder setOverlayColor(int overlayColor) {
            this.overlayColor = overlayColor;
            return this;
        }

        /**
         * The constructor copies the colours and percentages as ints, so changing the builder
         * afterwards does not affect a drawable already built.
         */
        @Override public SlantedDrawable build() {
            return new SlantedDrawable(this);
        }
    }
}
