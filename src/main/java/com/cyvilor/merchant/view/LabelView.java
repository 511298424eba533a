/*
 * Draws a square corner ribbon label: either a filled right triangle or a diagonal band cut across
 * one corner, with rotated text centred inside it. Styling comes from XML attributes read in
 * initAttributes. Each setter except setGravity stores its value and calls invalidate so onDraw
 * repaints. onMeasure makes the view square from the width spec, and onDraw uses the height as the
 * side length of every corner shape. The corner is chosen by gravity codes 51, 53, 83 and 85, the
 * Android Gravity values for TOP|LEFT, TOP|RIGHT, BOTTOM|LEFT and BOTTOM|RIGHT; any other code
 * draws nothing.
 */
package com.cyvilor.merchant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.ScreenUtil;

public class LabelView extends View {

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw call; it is reset before each corner shape is built so no earlier
     * outline carries over.
     */
    private Path path = new Path();

    private String text;           //文本
    private int textColor;   //文本颜色
    private float textSize;  //文字大小
    private boolean textBold;         //是否加粗
    private boolean fillTriangle;     //是否填满三角形
    private boolean textAllCaps;      //是否全部大写
    private int bgColor;     //三角形画布颜色
    private float minSize;         //最小尺寸
    /**
     * Stored in pixels; the band's thickness across its length is twice this plus the font height.
     */
    private float padding;         //文字与边缘的距离

    private int gravity;           //位置 目前只支持 51(左上) 53(右上) 83(左下) 85(右下)

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        // Centre alignment makes the x passed to drawText the horizontal middle of the text, which
        // both text helpers rely on.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        text = ta.getString(R.styleable.LabelView_lv_text);
        textColor = ta.getColor(R.styleable.LabelView_lv_text_color, Color.parseColor("#ffffff"));
        textSize = ta.getDimension(R.styleable.LabelView_lv_text_size, spToPx(11));
        textBold = ta.getBoolean(R.styleable.LabelView_lv_text_bold, true);
        textAllCaps = ta.getBoolean(R.styleable.LabelView_lv_text_all_caps, true);
        fillTriangle = ta.getBoolean(R.styleable.LabelView_lv_fill_triangle, false);
        bgColor = ta.getColor(R.styleable.LabelView_lv_bg_color, Color.parseColor("#FF4081"));
        // fillTriangle is read just above, so the default minimum can depend on it: 35dp for a
        // triangle, 50dp for a band.
        minSize = ta.getDimension(R.styleable.LabelView_lv_min_size, fillTriangle ? dpToPx(35) : dpToPx(50));
        padding = ta.getDimension(R.styleable.LabelView_lv_padding, dpToPx(3.5f));
        gravity = ta.getInt(R.styleable.LabelView_lv_gravity, 51);
        ta.recycle();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(float textSize) {
        // Takes sp but stores pixels, so getTextSize returns a different unit than this accepts;
        // with scaledDensity 2, setTextSize(11) stores 22.
        this.textSize = spToPx(textSize);
        invalidate();
    }

    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
        invalidate();
    }

    public void setFillTriangle(boolean fillTriangle) {
        this.fillTriangle = fillTriangle;
        invalidate();
    }

    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setMinSize(float minSize) {
        // setMinSize and setPadding both take dp and store pixels through dpToPx, so their getters
        // return pixel values.
        this.minSize = dpToPx(minSize);
        invalidate();
    }

    public void setPadding(float padding) {
        this.padding = dpToPx(padding);
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getBgColor() {
        return bgColor;
    }

    public float getMinSize() {
        return minSize;
    }

    public float getPadding() {
        return padding;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is the square's side; onMeasure makes the height equal to the width.
        int size = getHeight();

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(textBold);
        bgPaint.setColor(bgColor);

        float fontMetricsHeight = (textPaint.descent() - textPaint.ascent());

        // Triangle mode puts the right angle in the chosen corner with both legs running the full
        // side length. The ±45 degree turn passed on lays the text parallel to the hypotenuse.
        if (fillTriangle) {
            if (gravity == 51) {
                path.reset();
                path.moveTo(0, 0);
                path.lineTo(0, size);
                path.lineTo(size, 0);
                path.close();
                canvas.drawPath(path, bgPaint);
                drawCornerLabelSimple(size, -45, canvas, true);
            } else if (gravity == 53) {
                path.reset();
                path.moveTo(size, 0);
                path.lineTo(0, 0);
                path.lineTo(size, size);
                path.close();
                canvas.drawPath(path, bgPaint);
                drawCornerLabelSimple(size, 45, canvas, true);
            } else if (gravity == 83) {
                path.reset();
                path.moveTo(0, size);
                path.lineTo(0, 0);
                path.lineTo(size, size);
                path.close();
                canvas.drawPath(path, bgPaint);
                drawCornerLabelSimple(size, 45, canvas, false);
            } else if (gravity == 85) {
                path.reset();
                path.moveTo(size, size);
                path.lineTo(0, size);
                path.lineTo(size, 0);
                path.close();
                canvas.drawPath(path, bgPaint);
                drawCornerLabelSimple(size, -45, canvas, false);
            }
        } else {
            // A band of perpendicular thickness t = 2 * padding + font height meets each edge t *
            // √2 away from the corner-to-corner diagonal. For example, padding 7px and font height
            // 30px give t = 44 and d ≈ 62.2.
            double d = ((padding * 2 + fontMetricsHeight) * Math.sqrt(2));
            if (gravity == 51) {
                path.reset();
                // Four points span the strip between the diagonal from (0, size) to (size, 0) and
                // a parallel line d closer to the top-left corner.
                path.moveTo(0, (float) (size - d));
                path.lineTo(0, size);
                path.lineTo(size, 0);
                path.lineTo((float) (size - d), 0);
                path.close();
                canvas.drawPath(path, bgPaint);
                drawCornerLabel(size, -45, canvas, fontMetricsHeight, true);
            } else if (gravity == 53) {
                path.reset();
                path.moveTo(0, 0);
                path.lineTo((float) d, 0);
                path.lineTo(size, (float) (size - d));
                path.lineTo(size, size);
                path.close();
                canvas.drawPath(path, bgPaint);
                drawCornerLabel(size, 45, canvas, fontMetricsHeight, true);
            } else if (gravity == 83) {
                path.reset();
                path.moveTo(0, 0);
                path.lineTo(0, (float) d);
                path.lineTo((float) (size - d), size);
                path.lineTo(size, size);
                path.close();
                canvas.drawPath(path, bgPaint);
                drawCornerLabel(size, 45, canvas, fontMetricsHeight, false);
            } else if (gravity == 85) {
                path.reset();
                path.moveTo(0, size);
                path.lineTo((float) d, size);
                path.lineTo(size, (float) d);
                path.lineTo(size, 0);
                path.close();
                canvas.drawPath(path, bgPaint);
                drawCornerLabel(size, -45, canvas, fontMetricsHeight, false);
            }
        }
    }

    /**
     * Rotates about the view centre so the text runs along the band and, for top corners, the
     * corner lies in the local upward direction. The baseline is then shifted by half the band
     * thickness toward the corner (negative when isTop) so the text sits in the band's middle.
     * Subtracting (descent + ascent) / 2 from the centre puts the text's vertical midpoint, not
     * its baseline, at that point. x is the middle of the area inside the view's left and right
     * padding.
     */
    private void drawCornerLabel(int size, float degrees, Canvas canvas, float fontMetricsHeight, boolean isTop) {
        canvas.save();
        canvas.rotate(degrees, size / 2f, size / 2f);
        float offsetY = isTop ? -(padding * 2 + fontMetricsHeight) / 2 : (padding * 2 + fontMetricsHeight) / 2;
        float y = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2 + offsetY;
        canvas.drawText(textAllCaps ? text.toUpperCase() : text, getPaddingLeft() + (size - getPaddingLeft() - getPaddingRight()) / 2, y, textPaint);
        canvas.restore();
    }


    private void drawCornerLabelSimple(int size, float degrees, Canvas canvas, boolean isTop) {
        canvas.save();
        canvas.rotate(degrees, size / 2f, size / 2f);
        // Integer division: with size 100, the text moves 20px toward a top corner or 25px toward
        // a bottom one.
        float offsetY = isTop ? -size / 5 : size / 4;
        float y = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2 + offsetY;
        canvas.drawText(textAllCaps ? text.toUpperCase() : text, getPaddingLeft() + (size - getPaddingLeft() - getPaddingRight()) / 2, y, textPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is measured; the height copies it so the view stays square.
        int width = measureSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    /**
     * EXACTLY returns the given size. Otherwise the result is side padding plus text width plus
     * ScreenUtil.dpToPx(20f), capped by an AT_MOST limit and then raised to minSize, so minSize
     * wins over the cap. For example, 40px of text plus a 40px margin gives 80, an AT_MOST of 60
     * cuts that to 60, and a minSize of 100 lifts it to 100.
     */
    private int measureSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = getPaddingLeft() + getPaddingRight();
            // The text size is applied here because measuring can run before onDraw first sets it
            // on the paint.
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            result += (int) textPaint.measureText("" + text);
            // 加上值与边界的间距
            result += ScreenUtil.dpToPx(20f);
            if (specMode == MeasureSpec.AT_MOST)
                result = Math.min(result, specSize);
            result = Math.max((int) minSize, result);
        }
        return result;
    }

    protected int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to nearest by adding 0.5 before truncating: 3.5dp at density 1.5 gives 5.25 +
        // 0.5, which truncates to 5.
        return (int) (dp * scale + 0.5f);
    }

    protected int spToPx(float sp) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

}
