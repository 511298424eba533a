/*
 * Draws an animated line chart of labelled values: three horizontal guide lines, a polyline
 * through points scaled between the data minimum and maximum, a dot per point, formatted values
 * above the dots and each label under its point. setDataList copies the entries and records the
 * minimum and range. It then resets the path, points array and animator, requests layout and
 * starts the animator. onDraw builds the path lazily on the first frame after a reset, once width
 * and height are known, and while animating draws only a growing prefix of it. The animator's
 * update listener stores the progress and posts a redraw.
 */
package com.cyvilor.merchant.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChartView extends View {

    /**
     * Shared by the grid, the line and the dots. Each drawer sets the colour, width or style it
     * needs, so the state left by the previous drawer must not be relied on.
     */
    private Paint linePaint;
    private TextPaint axisPaint;
    private Paint labelPaint;
    private Path linePath;
    private int lineColor;
    private int axisColor;
    private int labelColor;
    private int leftPadding;
    private int bottomPadding;
    private int pointSize;
    private int lineWidth;
    private double valueRange;
    private double minValue;
    private Point[] points;
    private Rect textBounds;
    private DecimalFormat valueFormat;
    private String suffix;
    private float axisTextSize;
    private float labelTextSize;
    private boolean showAllValues;
    private ValueAnimator animator;
    /**
     * animating asks frames to show partial drawing, animationRunning mirrors the animator between
     * its start and end callbacks, and pathReady says linePath and points match dataList.
     */
    private float animProgress = 0;
    private boolean animating = false;
    private boolean pathReady = false;
    private boolean animationRunning = false;
    private boolean hasData;

    private List<ChartEntry> dataList = new ArrayList<>();
    private Comparator<ChartEntry> valueComparator = new Comparator<ChartEntry>() {
        @Override
        public int compare(ChartEntry data1, ChartEntry data2) {
            // Orders entries by ascending value using only the sign of the difference.
            return data1.value - data2.value > 0 ? 1 : data1.value - data2.value == 0 ? 0 : -1;
        }
    };

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initPaints();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
            axisTextSize = typedArray.getDimension(R.styleable.LineChartView_axis_text_size, ScreenUtil.dpToPx(14f));
            leftPadding = (int) typedArray.getDimension(R.styleable.LineChartView_left_padding, ScreenUtil.dpToPx(20f));
            // The value read here is overwritten by initPaints, which derives bottomPadding from
            // the axis font height.
            bottomPadding = (int) typedArray.getDimension(R.styleable.LineChartView_bottom_padding, ScreenUtil.dpToPx(10f));
            pointSize = (int) typedArray.getDimension(R.styleable.LineChartView_point_size, ScreenUtil.dpToPx(8f));
            lineWidth = (int) typedArray.getDimension(R.styleable.LineChartView_line_width, ScreenUtil.dpToPx(2f));
            lineColor = typedArray.getColor(R.styleable.LineChartView_line_color, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            labelTextSize = typedArray.getDimension(R.styleable.LineChartView_label_text_size, ScreenUtil.dpToPx(14f));
            labelColor = typedArray.getColor(R.styleable.LineChartView_label_text_color, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            axisColor = typedArray.getColor(R.styleable.LineChartView_axis_text_color, ContextCompat.getColor(getContext(), R.color.colorCommonGrey));
            suffix = typedArray.getString(R.styleable.LineChartView_label_suffix);
            showAllValues = typedArray.getBoolean(R.styleable.LineChartView_show_all_values, false);
        } catch (Exception e) {
            // If reading fails, the fields not yet assigned keep their Java defaults of zero,
            // false or null.
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    private void initPaints() {
        valueFormat = new DecimalFormat("#0.00");
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBounds = new Rect();
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelColor);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint = new TextPaint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setTextSize(axisTextSize);
        axisPaint.setColor(axisColor);
        linePath = new Path();
        linePaint.setTextSize(axisTextSize);
        float fontMetricsHeight = linePaint.descent() - linePaint.ascent();
        // Uses the font height at the axis text size: with showAllValues, the bottom area fits two
        // text lines plus 12dp, otherwise one line plus 7dp.
        bottomPadding = showAllValues ? (int) (fontMetricsHeight * 2 + ScreenUtil.dpToPx(12f)) : (int) (fontMetricsHeight + ScreenUtil.dpToPx(7f));
        // Runs while the list is still empty, so the first animator has zero duration and points
        // has length 0 until data arrives.
        resetState();
    }

    /**
     * Prepares for new data with a fresh animator sized to the list, a cleared path and a new
     * points array, so the next onDraw rebuilds all geometry.
     */
    private void resetState() {
        setupAnimator();
        linePath.reset();
        pathReady = false;
        points = new Point[dataList.size()];
        if (suffix == null) {
            suffix = "";
        }
    }

    private void setupAnimator() {
        // 200 ms per entry, so 5 entries animate for 1000 ms.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(dataList.size() * 200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animProgress = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animProgress = 0;
                animationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing animating switches onDraw to the full path and all dots; the final
                // postInvalidate paints that state.
                animProgress = 1;
                animationRunning = false;
                animating = false;
                postInvalidate();
            }
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any mode other than EXACTLY, including AT_MOST, falls back to two-thirds of the screen
        // width and ScreenUtil.dpToPx(200f) of height, ignoring the parent's limit.
        int originWidth = measureDimension(widthMeasureSpec, ScreenUtil.getScreenWidth() * 2 / 3);
        int originHeight = measureDimension(heightMeasureSpec, ScreenUtil.dpToPx(200f));
        setMeasuredDimension(originWidth, originHeight);
    }

    private int measureDimension(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specMode == MeasureSpec.EXACTLY ? specSize : defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrid(canvas);
        if (hasData) {
            // Built here rather than in setDataList because the scale factors need getWidth and
            // getHeight from layout.
            if (!pathReady) buildPath();
            drawChartLine(canvas);
        }
    }

    /**
     * Called from drawChartLine while the canvas origin sits at the plot's bottom-left, so point y
     * values are negative upward.
     */
    private void drawPoints(Canvas canvas) {

        if (points == null) {
            return;
        }
        int pointCount = points.length;

        for (int i = 0, size = points.length; i < size; i++) {
            Point p = points[i];

            ChartEntry data = dataList.get(i);

            // Labels start one font height plus 5dp below the baseline, which is positive y in
            // this translated space.
            float endpointTextY = linePaint.descent() - linePaint.ascent() + ScreenUtil.dpToPx(5);

            String valueLabel = data.label;
            if (i == size - 1) {
                // Only the last label gets the suffix, e.g. a unit after the final point.
                valueLabel += suffix;
            }
            drawMultilineText(canvas, axisPaint, valueLabel, p.x, endpointTextY);

        }

        if (animating) {
            // Dots appear in step with the line: 5 points at progress 0.5 show round(2.5) = 3
            // dots.
            pointCount = Math.round(animProgress * points.length);
        }
        linePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < pointCount; i++) {

            Point p = points[i];

            canvas.drawCircle(p.x, p.y, pointSize / 2, linePaint);

            ChartEntry data = dataList.get(i);

            float dataValueY = p.y - ScreenUtil.dpToPx(8);

            if (showAllValues) {
                canvas.drawText(valueFormat.format(data.value), p.x, dataValueY, labelPaint);
            } else {
                // && binds tighter than ||, so the first value always shows, while the last
                // visible dot's value shows only when the animator is not running.
                if (i == 0 || i == pointCount - 1 && !animationRunning) {
                    canvas.drawText(valueFormat.format(data.value), p.x, dataValueY, labelPaint);
                }
            }
        }
    }

    /**
     * Draws each newline-separated line at the same x, moving each one down by the summed bounds
     * heights of the lines before it. The end index is the original line's length, so a line of
     * "~" is measured over the first character of "00:00", a digit.
     */
    private void drawMultilineText(Canvas canvas, Paint paint, String text, float x, float y) {
        String[] lines = text.split("\n");
        int textHeights = 0;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];

            canvas.drawText(line, x, y + textHeights, paint);

            if ("~".equals(line)) {
                line = "00:00";
            }
            paint.getTextBounds(line, 0, lines[i].length(), textBounds);
            textHeights += textBounds.height();
        }
    }

    private void drawChartLine(Canvas canvas) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        canvas.save();
        // Moves the origin to the left padding on the bottom baseline; buildPath's points are
        // relative to it.
        canvas.translate(leftPadding, getHeight() - bottomPadding);

        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        if (animating) {
            Path dst = new Path();
            PathMeasure pathMeasure = new PathMeasure(linePath, false);
            // For a path 600px long at progress 0.25, the first 150px are copied into dst; passing
            // true starts the copy with a moveTo.
            float stop = pathMeasure.getLength() * animProgress;
            pathMeasure.getSegment(0f, stop, dst, true);
            canvas.drawPath(dst, linePaint);
        } else {
            canvas.drawPath(linePath, linePaint);
        }

        drawPoints(canvas);

        canvas.restore();
    }

    private void drawGrid(Canvas canvas) {
        canvas.save();
        canvas.translate(0f, getHeight() - bottomPadding);
        // For a 400px view with a 60px bottom area and a 40px top margin, the gap is 150, so lines
        // fall at y 340, 190 and 40 in view coordinates.
        final int groupHeight = (getHeight() - bottomPadding - ScreenUtil.dpToPx(20f)) / 2;

        linePaint.setStrokeWidth(2f);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorLine));
        for (int i = 0; i < 3; i++) {
            float y = (float) (-groupHeight * i);
            canvas.drawLine(0f, y, getWidth(), y, linePaint);
        }
        canvas.restore();
    }

    private void buildPath() {
        if (dataList.isEmpty()) {
            return;
        }

        final int valueAreaHeight = bottomPadding + ScreenUtil.dpToPx(20f);
        // Maps the value range onto the height above the bottom area and a 20dp margin, so the
        // minimum lands on the baseline and the maximum near the top grid line. When all values
        // are equal, valueRange is 0, yFactor becomes infinite, and each 0 × infinity product
        // casts to 0, leaving every point on the baseline.
        final float yFactor = (float) ((getHeight() - valueAreaHeight) / valueRange);

        ChartEntry data0 = dataList.get(0);

        // y is negated because up is negative in the translated canvas.
        Point p0 = new Point(0, -(int) ((data0.value - minValue) * yFactor));

        points[0] = p0;

        linePath.moveTo(p0.x, p0.y);

        // A single entry leaves the path as a lone moveTo, so only its dot and labels are visible.
        if (dataList.size() == 1) {
            pathReady = true;
            return;
        }

        // Integer spacing: a width of 1000 with leftPadding 40 and 5 entries gives 920 / 4 = 230,
        // so the x values run 0 to 920.
        int xFactor = (getWidth() - leftPadding * 2) / (dataList.size() - 1);

        for (int i = 1, size = dataList.size(); i < size; i++) {
            ChartEntry data = dataList.get(i);

            Point p = new Point(i * xFactor, -(int) ((data.value - minValue) * yFactor));
            linePath.lineTo(p.x, p.y);

            points[i] = p;
        }

        pathReady = true;
    }

    public void setDataList(List<ChartEntry> dataList) {
        // A null list throws, while an empty list is ignored and the earlier data stays on screen.
        if (dataList == null) {
            throw new IllegalArgumentException("The data list cannot be null");
        }
        if (!dataList.isEmpty()) {
            hasData = true;
            this.dataList.clear();
            this.dataList.addAll(dataList);
            this.valueRange = getDiffValue();
            refreshLayout();
            startAnimation();
        }
    }

    private double getDiffValue() {
        // Also stores minValue as a side effect; buildPath needs both it and the returned range.
        ChartEntry max = Collections.max(dataList, valueComparator);
        ChartEntry min = Collections.min(dataList, valueComparator);
        minValue = min.value;
        return max.value - min.value;
    }

    private void refreshLayout() {
        resetState();
        requestLayout();
    }

    public void startAnimation() {
        animating = true;
        // If an animation is already running, it is left to finish; animating stays true so frames
        // keep drawing the partial path.
        if (animationRunning) {
            return;
        }
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * label is drawn under its point and may contain newlines; value sets the point's height and
     * is shown with two decimals, e.g. 3.5 as "3.50".
     */
    public static class ChartEntry {
        public String label;
        public double value;

        public ChartEntry(String label, double value) {
            this.label = label;
            this.value = value;
        }
    }
}
