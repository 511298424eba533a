/*
 * Draws a line chart of three series with a grid, axis labels and one column of value labels, and
 * animates the lines as they are drawn. setData copies the three lists, derives the y-axis maximum
 * and clears the cached points and paths. Each onDraw then moves the canvas to the chart origin
 * and draws the grid in drawAxes, which also computes the points and adds them to the paths. It
 * then draws the series and either the touch-following selection or the default one. The animator
 * feeds a 0–1 progress that drawSeries uses to trim each path, and while it runs touches are
 * ignored and no selection is drawn.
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
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Line chart of today, new and returning members.
 */
public class MemberChartView extends View {

    private Paint textPaint;
    private float textSize;
    private int textColor;

    private Paint linePaint;
    private Paint seriesPaint;

    private int lineColor;
    private int todayColor;
    private int newColor;
    private int returnColor;

    /**
     * Top of the y axis; the five gridlines are labelled in steps of maxValue / 5, so the starting
     * 500 gives labels 100 to 500 until setData replaces it with a rounded-up data maximum.
     */
    private int maxValue = 500;
    private float pointRadius;

    /**
     * Point positions in the translated canvas, where x grows right from the y axis and y is
     * negative above the baseline; entry i of each array matches entry i of its list.
     */
    private Point[] todayPoints;
    private Point[] newPoints;
    private Point[] returnPoints;

    private Path todayPath;
    private Path newPath;
    private Path returnPath;

    /**
     * Last finger x from ACTION_MOVE in view coordinates, not in the translated canvas.
     */
    private int touchX;
    private float downX;
    /**
     * Index of the column labelled when no drag is shown; 6 is the seventh point, so with fewer
     * than seven entries no default column is drawn.
     */
    private int selectedIndex = 6;
    private int touchSlop;
    private boolean dragging;
    /**
     * Set only by setData; onDraw keeps its own local of the same name holding the result of
     * drawAxes.
     */
    private boolean hasData;

    private List<ChartEntry> todayEntries;
    private List<ChartEntry> newEntries;
    private List<ChartEntry> returnEntries;

    private ValueAnimator animator;
    /**
     * Fraction of each path length that drawSeries shows while animationEnabled is set.
     */
    private float animationProgress = 0F;
    private boolean animating;
    private boolean animationEnabled;

    /**
     * Sorted x pixel positions of the points, searched by findClosest to map a touch to a column
     * index.
     */
    private List<Integer> xPositions = new ArrayList<>();

    public MemberChartView(Context context) {
        this(context, null);
    }

    public MemberChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.todayEntries = new ArrayList<>();
        this.newEntries = new ArrayList<>();
        this.returnEntries = new ArrayList<>();
        // initPaints must run before loadSampleData, because resetPaths calls reset on the Path
        // objects that initPaints creates.
        initAttributes(context, attrs);
        initPaints();
        loadSampleData();
        initAnimator();
    }

    /**
     * If reading fails, the exception is printed and any field not yet read keeps its zero
     * default; the typed array is recycled on every path.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            // Any attribute that is not set falls back to the color or dimension given here.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.MemberChartView);
            textColor = typedArray.getColor(R.styleable.MemberChartView_mcv_textColor, ContextCompat.getColor(getContext(), R.color.colorCashierPointText01));
            textSize = typedArray.getDimension(R.styleable.MemberChartView_mcv_textSize, ScreenUtil.dpToPx(16.0F));
            lineColor = typedArray.getColor(R.styleable.MemberChartView_mcv_lineColor, ContextCompat.getColor(getContext(), R.color.colorLine));
            todayColor = typedArray.getColor(R.styleable.MemberChartView_mcv_todayColor, ContextCompat.getColor(getContext(), R.color.colorMemberToday));
            newColor = typedArray.getColor(R.styleable.MemberChartView_mcv_newColor, ContextCompat.getColor(getContext(), R.color.colorMemberNew));
            returnColor = typedArray.getColor(R.styleable.MemberChartView_mcv_returnColor, ContextCompat.getColor(getContext(), R.color.colorMemberReturn));
            pointRadius = typedArray.getDimension(R.styleable.MemberChartView_mcv_pointRadius, ScreenUtil.dpToPx(4.0F));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    private void initPaints() {
        // Minimum horizontal travel before a drag redraws the selection.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        textPaint = new Paint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        // Centre alignment makes the x given to drawText the middle of each axis label.
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3F);
        linePaint.setColor(lineColor);

        // Shared by the lines, the dots and the value text; its style and color are switched
        // before each use.
        seriesPaint = new Paint();
        seriesPaint.setDither(true);
        seriesPaint.setAntiAlias(true);
        seriesPaint.setStrokeWidth(5F);
        seriesPaint.setColor(todayColor);
        seriesPaint.setTextSize(textSize);
        seriesPaint.setStyle(Paint.Style.STROKE);

        todayPath = new Path();
        newPath = new Path();
        returnPath = new Path();
    }

    private void initAnimator() {
        // Runs linearly from 0 to 1 over 1400 ms after a 500 ms start delay; each update stores
        // the value and requests a redraw.
        animator = ValueAnimator.ofFloat(0F, 1F).setDuration(1400);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            animationProgress = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Pins progress to exactly 1 so the full paths stay drawn after the animation
                // ends.
                animationProgress = 1F;
                animating = false;
                postInvalidate();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animationProgress = 0F;
                animating = true;
            }
        });
        animator.setStartDelay(500);
    }

    /**
     * Fills only the today list, so the new and return lists stay empty, drawAxes returns false
     * and only the grid with x labels 1 to 7 is drawn until setData supplies all three.
     */
    private void loadSampleData() {
        List<ChartEntry> today = new ArrayList<>();
        today.add(new ChartEntry("1", 80));
        today.add(new ChartEntry("2", 480));
        today.add(new ChartEntry("3", 230));
        today.add(new ChartEntry("4", 230));
        today.add(new ChartEntry("5", 340));
        today.add(new ChartEntry("6", 412));
        today.add(new ChartEntry("7", 120));
        this.todayEntries.addAll(today);
        resetPaths();
    }

    /**
     * Sizes each point array to its list and empties the x positions, so computePoints refills
     * them after the next data change.
     */
    private void resetPaths() {
        todayPath.reset();
        newPath.reset();
        returnPath.reset();
        xPositions.clear();
        todayPoints = new Point[todayEntries.size()];
        newPoints = new Point[newEntries.size()];
        returnPoints = new Point[returnEntries.size()];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY spec uses the parent's size; every other mode falls back to two thirds
        // of the screen width and 200dp tall.
        int width = measureSize(widthMeasureSpec, (ScreenUtil.getScreenWidth() * 2 / 3));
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
        // The origin is offset by the widest possible y label plus 10dp on the left, and by one
        // text line plus 10dp at the bottom, so the labels fit outside the plot.
        float maxLabelWidth = textPaint.measureText(String.valueOf(maxValue));
        float maxLabelHeight = textPaint.descent() - textPaint.ascent();
        float originOffsetX = maxLabelWidth + ScreenUtil.dpToPx(10.0F);
        float originOffsetY = maxLabelHeight + ScreenUtil.dpToPx(10.0F);
        canvas.translate(originOffsetX, getHeight() - originOffsetY);

        drawBaseline(canvas);
        boolean hasData = drawAxes(canvas, originOffsetX, originOffsetY, maxLabelWidth, maxLabelHeight);
        if (hasData) {
            drawSeries(canvas);
            // The finger position is shown only while dragging after the animation has finished;
            // otherwise the default column is used.
            if (dragging && !animating) {
                drawSelectedIndicator(canvas, originOffsetX);
            } else {
                drawDefaultSelection(canvas);
            }
        }
    }

    private void drawSelectedIndicator(Canvas canvas, float originX) {
        if (!xPositions.isEmpty()) {
            // Converts the view x into the translated canvas and clamps it to 0 to width; e.g.
            // with originX 60 and a touch at 160, the line sits at 100.
            float offsetTouchX = touchX - originX;
            if (offsetTouchX < 0) {
                offsetTouchX = 0;
            }
            if (offsetTouchX > getWidth()) {
                offsetTouchX = getWidth();
            }
            canvas.drawLine(offsetTouchX, 0, offsetTouchX, -getHeight(), linePaint);
            // With points at 0, 100, …, 600, an x of 240 yields 200, whose index 2 selects the
            // third column.
            int closestX = findClosest(xPositions.toArray(), (int) offsetTouchX);
            int index = xPositions.indexOf(closestX);
            if (index >= 0 && index < todayPoints.length) {
                drawPointLabels(canvas, index);
            }
        }
    }

    /**
     * draw baseline
     */
    private void drawBaseline(Canvas canvas) {
        canvas.drawLine(0, 0, getWidth(), 0, linePaint);
    }

    /**
     * draw axes
     */
    private boolean drawAxes(Canvas canvas, float originX, float originY, float maxLabelWidth, float maxLabelHeight) {
        // Spacing divides the plot width less a 20dp right margin into size - 1 gaps; e.g. width
        // 700, originX 60 and 20dp = 40px give (700 - 60 - 40) / 6 = 100px.
        float tickOffsetX = (getWidth() - originX - ScreenUtil.dpToPx(20.0F)) / (todayEntries.size() - 1);
        float textY = originY - ScreenUtil.dpToPx(6.0F);
        for (int i = 0; i < todayEntries.size(); i++) {
            float pointX = i * tickOffsetX;
            String label = todayEntries.get(i).label;
            // The last x label gets "(日)" appended.
            if (i == todayEntries.size() - 1) {
                canvas.drawText(label + "(日)", pointX, textY, textPaint);
            } else {
                canvas.drawText(label, pointX, textY, textPaint);
            }

            // No tick is drawn at the first point because it sits on the y axis.
            if (i != 0) {
                canvas.drawLine(pointX, 0, pointX, -ScreenUtil.dpToPx(5.0F), linePaint);
            }
        }
        float remainHeight = getHeight() - originY - ScreenUtil.dpToPx(20.0F);
        float tickOffsetY = remainHeight / 5;
        // With maxValue 500, tickStep is 100 and gridlines 1 to 5 are labelled 100 to 500.
        int tickStep = (int) Math.ceil(maxValue / 5);
        for (int tickTimes = 1; tickTimes <= 5; tickTimes++) {
            // Labels are centred half a label width plus 8dp left of the axis and moved down a
            // third of the text height to sit beside each gridline.
            canvas.drawText(String.valueOf(tickTimes * tickStep), -(maxLabelWidth / 2 + ScreenUtil.dpToPx(8.0F)),
                    -(tickTimes * tickOffsetY - maxLabelHeight / 3), textPaint);
            canvas.drawLine(0, -tickTimes * tickOffsetY, getWidth(), -tickTimes * tickOffsetY, linePaint);
        }

        // Points are built only when all three lists hold data; the true result lets onDraw draw
        // the series and a selection.
        if (!todayEntries.isEmpty() && !newEntries.isEmpty() && !returnEntries.isEmpty()) {
            computePoints(tickOffsetX, remainHeight);
            return true;
        } else {
            return false;
        }
    }

    /**
     * draw chart
     */
    private void drawSeries(Canvas canvas) {
        // Resets to STROKE because drawPointLabels leaves the shared paint on FILL from the
        // previous frame.
        seriesPaint.setStyle(Paint.Style.STROKE);
        seriesPaint.setColor(todayColor);
        if (animationEnabled) {
            Path p = new Path();
            PathMeasure pathMeasure = new PathMeasure(todayPath, false);
            // Copies the first progress × length of the path into p, so at progress 0.5 half of
            // each line is drawn.
            pathMeasure.getSegment(0, pathMeasure.getLength() * animationProgress, p, true);
            canvas.drawPath(p, seriesPaint);
        } else {
            canvas.drawPath(todayPath, seriesPaint);
        }

        seriesPaint.setColor(newColor);
        if (animationEnabled) {
            Path p = new Path();
            PathMeasure pathMeasure = new PathMeasure(newPath, false);
            pathMeasure.getSegment(0, pathMeasure.getLength() * animationProgress, p, true);
            canvas.drawPath(p, seriesPaint);
        } else {
            canvas.drawPath(newPath, seriesPaint);
        }

        seriesPaint.setColor(returnColor);
        if (animationEnabled) {
            Path p = new Path();
            PathMeasure pathMeasure = new PathMeasure(returnPath, false);
            pathMeasure.getSegment(0, pathMeasure.getLength() * animationProgress, p, true);
            canvas.drawPath(p, seriesPaint);
        } else {
            canvas.drawPath(returnPath, seriesPaint);
        }
    }

    /**
     * compute points
     */
    private void computePoints(float tickOffsetX, float remainHeight) {
        // The new and return lists are indexed by the same i as the today list, so each must hold
        // at least as many entries.
        if (todayEntries == null || todayEntries.isEmpty() || returnEntries.isEmpty()) {
            return;
        }
        // Pixels per unit of value; e.g. remainHeight 300 and maxValue 500 put a value of 250 at y
        // = -150.
        float tickOffsetY = remainHeight / maxValue;
        for (int i = 0; i < todayEntries.size(); i++) {
            ChartEntry todayEntry = todayEntries.get(i);
            Point todayPoint = new Point((int) (i * tickOffsetX), -(int) (todayEntry.value * tickOffsetY));
            todayPoints[i] = todayPoint;

            ChartEntry newEntry = newEntries.get(i);
            Point newPoint = new Point((int) (i * tickOffsetX), -(int) (newEntry.value * tickOffsetY));
            newPoints[i] = newPoint;

            ChartEntry returnEntry = returnEntries.get(i);
            Point returnPoint = new Point((int) (i * tickOffsetX), -(int) (returnEntry.value * tickOffsetY));
            returnPoints[i] = returnPoint;

            if (i == 0) {
                todayPath.moveTo(todayPoint.x, todayPoint.y);
                newPath.moveTo(newPoint.x, newPoint.y);
                returnPath.moveTo(returnPoint.x, returnPoint.y);
            } else {
                todayPath.lineTo(todayPoint.x, todayPoint.y);
                newPath.lineTo(newPoint.x, newPoint.y);
                returnPath.lineTo(returnPoint.x, returnPoint.y);
            }
        }
        // Filled only while empty, i.e. once after each resetPaths; the sort keeps the order
        // findClosest relies on.
        if (xPositions.isEmpty()) {
            for (int i = 0; i < todayPoints.length; i++) {
                xPositions.add(todayPoints[i].x);
            }
        }
        Collections.sort(xPositions);
    }

    private void drawDefaultSelection(Canvas canvas) {
        // Checks the hasData field, so sample data alone never shows a default column.
        if (selectedIndex >= 0 && selectedIndex < todayPoints.length && !animating && hasData) {
            Point p = todayPoints[selectedIndex];
            canvas.drawLine(p.x, 0, p.x, -getHeight(), linePaint);
            drawPointLabels(canvas, selectedIndex);
        }
    }

    private void drawPointLabels(Canvas canvas, int index) {
        seriesPaint.setStyle(Paint.Style.FILL);

        seriesPaint.setColor(todayColor);
        Point todayPoint = todayPoints[index];
        canvas.drawCircle(todayPoint.x, todayPoint.y, pointRadius, seriesPaint);

        String todayPointLabel = String.valueOf(todayEntries.get(index).value);
        // seriesPaint has no centre alignment, so half the text width is subtracted to centre the
        // value 8dp above its dot.
        canvas.drawText(todayPointLabel, todayPoint.x - seriesPaint.measureText(todayPointLabel) / 2, todayPoint.y - ScreenUtil.dpToPx(8.0F), seriesPaint);

        seriesPaint.setColor(newColor);
        Point newPoint = newPoints[index];
        canvas.drawCircle(newPoint.x, newPoint.y, pointRadius, seriesPaint);

        String newPointLabel = String.valueOf(newEntries.get(index).value);
        canvas.drawText(newPointLabel, newPoint.x - seriesPaint.measureText(newPointLabel) / 2, newPoint.y - ScreenUtil.dpToPx(8.0F), seriesPaint);

        seriesPaint.setColor(returnColor);
        Point returnPoint = returnPoints[index];
        canvas.drawCircle(returnPoint.x, returnPoint.y, pointRadius, seriesPaint);

        String returnPointLabel = String.valueOf(returnEntries.get(index).value);
        canvas.drawText(returnPointLabel, returnPoint.x - seriesPaint.measureText(returnPointLabel) / 2, returnPoint.y - ScreenUtil.dpToPx(8.0F), seriesPaint);
    }

    /**
     * set data
     */
    public void setData(List<ChartEntry> todayEntries, List<ChartEntry> newEntries, List<ChartEntry> returnEntries) {
        if (todayEntries == null || newEntries == null || returnEntries == null) {
            throw new IllegalArgumentException("The data list cannot be null.");
        }
        // The lists are copied into the view's own lists, so later changes to the caller's lists
        // are not seen.
        this.todayEntries.clear();
        this.todayEntries.addAll(todayEntries);
        this.newEntries.clear();
        this.newEntries.addAll(newEntries);
        this.returnEntries.clear();
        this.returnEntries.addAll(returnEntries);
        // Collections.max throws on an empty list, so each of the three lists must hold at least
        // one entry.
        this.maxValue = computeMaxValue(this.todayEntries, this.newEntries, this.returnEntries);
        this.hasData = true;
        this.resetPaths();
        this.requestLayout();
    }

    public void startAnimation() {
        // The flag stays set, so later draws keep trimming paths by the current progress; a call
        // during a running animation does not restart it.
        this.animationEnabled = true;
        if (!animating && animator != null) {
            animator.start();
        }
    }

    private int computeMaxValue(List<ChartEntry> todayEntries, List<ChartEntry> newEntries, List<ChartEntry> returnEntries) {
        // Each comparator orders entries by value; the largest of the three maxima is rounded up,
        // e.g. 480 becomes 500.
        ChartEntry maxTodayEntry = Collections.max(todayEntries, (o1, o2) -> o1.value - o2.value);
        ChartEntry maxNewEntry = Collections.max(newEntries, (o1, o2) -> o1.value - o2.value);
        ChartEntry maxReturnEntry = Collections.max(returnEntries, (o1, o2) -> o1.value - o2.value);
        return roundUpToHundred(Math.max(maxTodayEntry.value, Math.max(maxNewEntry.value, maxReturnEntry.value)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!animating && hasData) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops a scrolling parent from taking the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    downX = event.getX();
                    dragging = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchX = (int) event.getX();
                    // Redraws only once the finger has moved more than touchSlop from where it
                    // went down.
                    if (Math.abs(touchX - downX) > touchSlop) {
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // Lifting the finger returns the view to the default seventh column and gives
                    // touch interception back to the parent.
                    selectedIndex = 6;
                    invalidate();
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            return true;
        }
        // Returning false while animating or before setData lets the parent handle the gesture.
        return false;
    }

    public static int roundUpToHundred(int number) {
        // Adds the gap to the next multiple of 100 unless already on one: 412 becomes 500, 400
        // stays 400.
        int remainder = number % 100;
        if (remainder != 0) {
            number = number + (100 - remainder);
        }
        return number;
    }

    /**
     * Binary search in sorted values; returns the value nearest to the target.
     */
    public static int findClosest(Object[] points, int target) {
        // Expects values sorted ascending and at least one element.
        int min = 0;
        int max = points.length - 1;
        int mid = max;
        while (true) {
            if (min == max) {
                mid = min;
                break;
            }
            mid = (max + min) / 2;
            int s = max - min;
            int lVal = (int) points[mid];
            if (target == lVal) {
                return lVal;
            } else if (target <= lVal) {
                max = mid;
                mid = min;
            }
            // Ends when the range is one or two elements wide; e.g. for [0, 100, …, 600] and
            // target 240 the range narrows to positions 2 and 3, giving candidates 200 and 300.
            if (s <= 1) {
                break;
            }
            min = mid;
        }
        int gVal = (int) points[max];
        int lVal = (int) points[mid];
        // Returns the upper candidate only when the target lies closer to it than to the lower
        // candidate.
        if (Math.abs(gVal - target) < Math.abs(target - lVal)) {
            return gVal;
        } else {
            return lVal;
        }
    }

    public static class ChartEntry {
        public String label;
        public int value;

        public ChartEntry(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }

}
