/*
 * ImageView that paints a white filled circle before the normal image drawing, so the image sits
 * on a white disc.
 */
package com.cyvilor.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cyvilor.merchant.R;

public class WhiteBackgroundImageView extends AppCompatImageView {
    private Paint paint;

    public WhiteBackgroundImageView(Context context) {
        this(context, null);
    }

    public WhiteBackgroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteBackgroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
    }

    @Override protected void onDraw(Canvas canvas) {
        // The radius is half the larger side, and the centre is (radius, radius). For example, a
        // 100×60 view gets radius 50 centred at (50, 50).
        int radius = Math.max(getWidth(), getHeight()) / 2;
        canvas.drawCircle(radius, radius, radius, paint);
        // Drawn after the circle, so the image appears on top of it.
        super.onDraw(canvas);
    }
}
