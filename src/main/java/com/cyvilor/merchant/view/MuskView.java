/*
 * Covers the view with a mask color except for a centred upright rectangle, marks the rectangle's
 * corners with white L-shaped brackets and can draw two bitmaps turned a quarter turn inside it.
 * The cutout size is recomputed from the view height on every draw, and the two flags, set from
 * XML or the setters, decide which bitmaps appear. Both bitmaps are decoded once when the view is
 * built and recycled when it leaves its window.
 */
package com.cyvilor.merchant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.ScreenUtil;

/**
 * Overlay mask with a card-shaped cutout and corner marks.
 */

public class MuskView extends View {
    private Paint maskPaint;
    private Paint borderPaint;
    private int cutoutWidth;
    private int cutoutHeight;
    private Bitmap nationalEmblemBitmap;
    private boolean showHeader;
    private boolean showNationalEmblem;
    private Bitmap headerBitmap;

    public MuskView(Context context) {
        this(context, null);
    }

    public MuskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.MuskView);
            showHeader = typedArray.getBoolean(R.styleable.MuskView_musk_showHeader, false);
            showNationalEmblem = typedArray.getBoolean(R.styleable.MuskView_musk_showNationalEmblem, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    private void initPaints() {
        maskPaint = new Paint();
        maskPaint.setDither(true);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorMusk));

        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ScreenUtil.dpToPx(2.0F));
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        // Decoded once here and drawn on every frame whose matching flag is set.
        headerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_id_card_header);
        nationalEmblemBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_national_emblem);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec uses the parent's size; otherwise the view takes the full screen width
        // and 200dp.
        int width = measureSize(widthMeasureSpec, ScreenUtil.getScreenWidth());
        int height = measureSize(heightMeasureSpec, ScreenUtil.dpToPx(200.0F));
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        return mode == MeasureSpec.EXACTLY ? size : defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // Cutout is the view height less 20dp top and bottom, with width height / 1.6; e.g. height
        // 400 and 20dp = 40px give 320 × 200.
        cutoutHeight = getHeight() - ScreenUtil.dpToPx(20.0F) * 2;
        cutoutWidth = (int) (cutoutHeight / 1.6F);

        int top = (height - cutoutHeight) / 2;
        int left = (width - cutoutWidth) / 2;
        int right = left + cutoutWidth;
        int bottom = top + cutoutHeight;
        // Four rectangles above, left of, right of and below the cutout leave it unpainted.
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top, left, top + cutoutHeight, maskPaint);
        canvas.drawRect(left + cutoutWidth, top, width, top + cutoutHeight, maskPaint);
        canvas.drawRect(0, top + cutoutHeight, width, height, maskPaint);

        // Each bracket sits 5dp outside the cutout, with arms reaching 20dp past its corner along
        // both edges.
        int borderOffset = ScreenUtil.dpToPx(5.0F);
        int horizontalLineSpace = ScreenUtil.dpToPx(20.0F);
        canvas.drawLine(left - borderOffset, top + horizontalLineSpace, left - borderOffset, top - borderOffset, borderPaint);
        canvas.drawLine(left - borderOffset, top - borderOffset, left + horizontalLineSpace, top - borderOffset, borderPaint);

        canvas.drawLine(right - horizontalLineSpace, top - borderOffset, right + borderOffset, top - borderOffset, borderPaint);
        canvas.drawLine(right + borderOffset, top - borderOffset, right + borderOffset, top + horizontalLineSpace, borderPaint);

        canvas.drawLine(left - borderOffset, bottom - horizontalLineSpace, left - borderOffset, bottom + borderOffset, borderPaint);
        canvas.drawLine(left - borderOffset, bottom + borderOffset, left + horizontalLineSpace, bottom + borderOffset, borderPaint);

        canvas.drawLine(right - horizontalLineSpace, bottom + borderOffset, right + borderOffset, bottom + borderOffset, borderPaint);
        canvas.drawLine(right + borderOffset, bottom + borderOffset, right + borderOffset, bottom - horizontalLineSpace, borderPaint);

        if (showHeader) {
            canvas.save();
            // Moving to the bottom-right corner and turning 90° clockwise makes +x point down and
            // +y point left, so the negative x puts the bitmap 45dp above the bottom and the y
            // puts it 45dp in from the right edge.
            canvas.translate(right, bottom);
            canvas.rotate(90);
            canvas.drawBitmap(headerBitmap, -(headerBitmap.getWidth() + ScreenUtil.dpToPx(45.0F)), ScreenUtil.dpToPx(45.0F), null);
            canvas.restore();
        }

        if (showNationalEmblem) {
            canvas.save();
            // From the top-right corner with the same turn, the emblem starts 30dp below the top
            // and 30dp in from the right edge.
            canvas.translate(right, top);
            canvas.rotate(90);
            canvas.drawBitmap(nationalEmblemBitmap, ScreenUtil.dpToPx(30.0F), ScreenUtil.dpToPx(30.0F), null);
            canvas.restore();
        }
    }

    public void setShowHeader(boolean showHeader) {
        // Invalidating redraws the view so the change shows at once.
        this.showHeader = showHeader;
        invalidate();
    }

    public void setShowNationalEmblem(boolean showNationalEmblem) {
        this.showNationalEmblem = showNationalEmblem;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the bitmap memory when the view leaves its window; the null checks keep a repeat
        // detach from recycling twice.
        if (headerBitmap != null) {
            headerBitmap.recycle();
            headerBitmap = null;
        }
        if (nationalEmblemBitmap != null) {
            nationalEmblemBitmap.recycle();
            nationalEmblemBitmap = null;
        }
    }
}
