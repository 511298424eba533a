/*
 * A numeric EditText that draws its own boxes in place of its text; onDraw never calls
 * super.onDraw, so the digits themselves never appear. The constructor sets up the paints and
 * limits input to six digits. onSelectionChanged keeps the cursor at the end, so digits are only
 * added or removed there, and onTextChanged reports each change and redraws the dots.
 */
package com.cyvilor.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Six-box entry for a numeric pay password. The typed digits are not drawn; each filled box shows
 * a dot. Every change is reported to the PasswordChangeListener, with whether all boxes are
 * filled.
 */
public class PasswordEditView extends AppCompatEditText {

    /**
     * Sets the box count, the maximum length, and the length at which isFinish becomes true.
     */
    private static final int PASSWORD_COUNT = 6;

    private Paint borderPaint;
    private Paint dotPaint;
    private final RectF rect = new RectF();
    private PasswordChangeListener listener;

    public PasswordEditView(Context context) {
        this(context, null);
    }

    public PasswordEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // One dp in pixels; on a screen with density 3, the stroke is 3px wide.
        borderPaint.setStrokeWidth(dp(1));
        borderPaint.setColor(Color.LTGRAY);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.BLACK);
        // A transparent background replaces the usual edit field background, so only the drawn
        // boxes show.
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input beyond six characters is dropped, pasted text included.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_COUNT)});
    }

    public void setPasswordEditViewCallback(PasswordChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from the TextView constructor, before this class has set anything up.
        if (listener != null) {
            // isFinish is true only at exactly six characters, which the filter makes the maximum.
            listener.onPasswordChanged(this, text.toString(), text.length() == PASSWORD_COUNT);
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The cursor always stays after the last digit.
        CharSequence text = getText();
        // Any tap that moves the cursor is undone, so delete always removes the last digit.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (borderPaint == null) return;
        // The stroke is centred on the path, so insetting by half its width keeps the outline
        // inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rect, dp(4), dp(4), borderPaint);
        // A view 600px wide gives boxes 100px wide, with dividers at 100, 200, 300, 400 and 500.
        float boxWidth = (float) getWidth() / PASSWORD_COUNT;
        for (int i = 1; i < PASSWORD_COUNT; i++) {
            canvas.drawLine(boxWidth * i, 0, boxWidth * i, getHeight(), borderPaint);
        }
        int filled = getText() == null ? 0 : getText().length();
        // With boxes 100px wide and a height of 80px, the dot radius is 80 / 8 = 10px.
        float radius = Math.min(boxWidth, getHeight()) / 8;
        for (int i = 0; i < filled && i < PASSWORD_COUNT; i++) {
            canvas.drawCircle(boxWidth * i + boxWidth / 2, getHeight() / 2f, radius, dotPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface PasswordChangeListener {
        /**
         * isFinish is true when all six digits are in.
         */
        void onPasswordChanged(PasswordEditView view, String password, boolean isFinish);
    }
}
