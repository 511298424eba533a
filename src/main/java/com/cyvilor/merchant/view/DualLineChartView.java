/*
 * Draws a two-series line chart, an amount line and a count line over shared x labels, with y-axis
 * scale marks, gradient fills and value tags at a highlighted point. setData copies both lists,
 * rescales the y-axis to the largest value rounded up to a hundred, clears the cached geometry and
 * starts a reveal animation. onDraw moves the canvas origin to the plot's bottom-left corner.
 * drawScale then builds the point arrays and paths lazily on the first draw after a reset, and
 * drawLines, drawFill and the highlight methods read them. Fill, highlights and touch tracking run
 * only after the animation has ended, and a drag picks the data index whose x is nearest the
 * finger.
 */
package com.cyvilor.merchant.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 可以包含双折线的图表view
 */
public class DualLineChartView extends View {

    /**
     * amountPaint and countPaint stroke the lines and also fill the point dots and labels, so
     * drawLines and drawPointTag each set style and color before drawing.
     */
    private Paint amountPaint; // 金额线
    private Paint countPaint; // 单数线
    private Paint scaleTopPaint;
    private Paint fillPaint; // 阴影
    private Paint textPaint; // 坐标

    /**
     * Sorted x positions of the amount points. buildAmountPath fills it once per reset, and
     * findNearestValue searches it to map a touch to a data index.
     */
    private List<Integer> xPoints = new ArrayList<>(); //坐标x点
    private List<DataItem> countData = new ArrayList<>();
    private List<DataItem> amountData = new ArrayList<>();

    private Path amountPath;
    private Path countPath;
    private Path amountFillPath;
    private Path countFillPath;

    /**
     * Positions relative to the translated origin, so y is negative above the x-axis; slots stay
     * null until the build methods run. The Ready flags mark arrays and paths as current, and
     * resetCoords clears them so the next draw rebuilds them.
     */
    private Point[] amountPoints;
    private Point[] countPoints;
    private boolean amountReady = false;
    private boolean countReady = false;

    /**
     * touchX is the raw view x of the last move event; downX anchors the slop check; touched
     * switches onDraw from the default highlight to the finger-following one.
     */
    private int touchX;
    private float downX;
    private int touchSlop;
    private boolean touched;

    /**
     * Used only for the count list in computeMaxValue; it orders items by the difference of their
     * values cast to int.
     */
    private Comparator<DataItem> truncatedValueComparator = (o1, o2) -> (int) (o1.value - o2.value);
    private float animProgress = 0f;
    private float pointRadius;
    private float textSize;
    private float lineWidth;
    private int amountColor;
    private int countColor;
    private int gridColor;
    private int amountPointColor;
    private int countPointColor;
    private int textColor;
    private String valueText;
    /**
     * Per-point reveal time. The animator duration is this times amountData.size() as read in
     * init, e.g. 7 × 200 = 1400 ms, and setData does not recompute it.
     */
    private int animatorTime = 200;//时间 ms
    /**
     * Index whose tag is shown while the user is not touching; an index outside the point array
     * shows no default tag.
     */
    private int highlightIndex; // 默认高亮的点

    private double maxYAxis; // y坐标最大数
    private ValueAnimator valueAnimator;
    /**
     * hasData stays false until setData, so the sample lists from loadData only provide labels and
     * the scale. shouldAnimator starts true, which keeps fill and touch off until the first
     * animation ends.
     */
    private boolean hasData = false;
    private boolean shouldAnimator = true;
    private boolean isAnimatoring = false;

    public DualLineChartView(Context context) {
        this(context, null);
    }

    public DualLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DualLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    /**
     * 自定义属性
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        // A failure while reading attributes is caught and printed, leaving the remaining fields
        // at their Java defaults; the array is recycled either way.
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.DualLineChartView);
            textColor = typedArray.getColor(R.styleable.DualLineChartView_alineTextColor
                    , ContextCompat.getColor(getContext(), R.color.colorCashierPointText01));
            textSize = typedArray.getDimension(R.styleable.DualLineChartView_alineTextSize
                    , ScreenUtil.dpToPx(16.0F));
            gridColor = typedArray.getColor(R.styleable.DualLineChartView_alineGridColor
                    , ContextCompat.getColor(getContext(), R.color.colorLine));
            amountColor = typedArray.getColor(R.styleable.DualLineChartView_amountColor
                    , ContextCompat.getColor(getContext(), R.color.colorAmount));
            countColor = typedArray.getColor(R.styleable.DualLineChartView_countColor
                    , ContextCompat.getColor(getContext(), R.color.colorCount));
            amountPointColor = typedArray.getColor(R.styleable.DualLineChartView_amountPointColor
                    , ContextCompat.getColor(getContext(), R.color.colorAmountPoint));
            countPointColor = typedArray.getColor(R.styleable.DualLineChartView_countPointColor
                    , ContextCompat.getColor(getContext(), R.color.colorCountPoint));
            lineWidth = typedArray.getDimension(R.styleable.DualLineChartView_lineThickness
                    , ScreenUtil.dpToPx(2.0F));
            pointRadius = typedArray.getDimension(R.styleable.DualLineChartView_pointRadius
                    , ScreenUtil.dpToPx(4.0F));
            valueText = typedArray.getString(R.styleable.DualLineChartView_valueText);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    /**
     * 初始化画笔
     */
    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Distance a finger must move from the down point before onTouchEvent redraws the guide
        // line.
        touchSlop = configuration.getScaledTouchSlop();
        textPaint = new Paint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        scaleTopPaint = new Paint();
        scaleTopPaint.setDither(true);
        scaleTopPaint.setAntiAlias(true);
        scaleTopPaint.setStrokeWidth(3);
        scaleTopPaint.setColor(gridColor);

        amountPaint = new Paint();
        amountPaint.setDither(true);
        amountPaint.setAntiAlias(true);
        amountPaint.setColor(amountColor);
        amountPaint.setStrokeWidth(lineWidth);
        amountPaint.setStyle(Paint.Style.STROKE);
        amountPaint.setTextSize(textSize);
        amountPaint.setTextAlign(Paint.Align.CENTER);

        countPaint = new Paint();
        countPaint.setDither(true);
        countPaint.setAntiAlias(true);
        countPaint.setColor(countColor);
        countPaint.setStrokeWidth(lineWidth);
        countPaint.setStyle(Paint.Style.STROKE);
        countPaint.setTextSize(textSize);
        countPaint.setTextAlign(Paint.Align.CENTER);

        fillPaint = new Paint();
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(amountColor);
        fillPaint.setStyle(Paint.Style.FILL);

        amountPath = new Path();
        countPath = new Path();
        amountFillPath = new Path();
        countFillPath = new Path();

        if (TextUtils.isEmpty(valueText)) {
            valueText = "日";
        }
        // loadData must run before the animator is built, because the duration reads
        // amountData.size(), and before resetCoords sizes the point arrays from the lists.
        loadData();
        resetCoords();
        valueAnimator = ValueAnimator
                .ofFloat(0, 1f).setDuration(amountData.size() * animatorTime);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Each frame stores progress from 0 to 1, which drawLines uses to cut the paths to a
        // partial length.
        valueAnimator.addUpdateListener((animation) -> {
            animProgress = (float) animation.getAnimatedValue();
            postInvalidate();
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animProgress = 0f;
                isAnimatoring = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Ending clears shouldAnimator, which enables the fill, highlights and touch
                // handling in onDraw and onTouchEvent.
                animProgress = 1f;
                isAnimatoring = false;
                shouldAnimator = false;
                postInvalidate();
            }
        });
        valueAnimator.setStartDelay(500);

    }

    /**
     * Marks the cached geometry stale; drawScale rebuilds the paths and points on the next onDraw.
     */
    public void refresh() {
        resetCoords();
        requestLayout();
    }

    /**
     * 重置点
     */
    private void resetCoords() {
        xPoints.clear();
        amountPath.reset();
        countPath.reset();
        amountFillPath.reset();
        countFillPath.reset();
        amountReady = false;
        countReady = false;
        // Arrays are sized from the current lists, so resetCoords must follow any change to
        // amountData or countData.
        amountPoints = new Point[amountData.size()];
        countPoints = new Point[countData.size()];
    }

    /**
     * 加载数据
     */
    private void loadData() {
        amountData.add(new DataItem("1", 320));
        amountData.add(new DataItem("2", 180));
        amountData.add(new DataItem("3", 256));
        amountData.add(new DataItem("4", 492));
        amountData.add(new DataItem("5", 470));
        amountData.add(new DataItem("6", 226));
        amountData.add(new DataItem("7", 180));

        countData.add(new DataItem("1", 100));
        countData.add(new DataItem("2", 80));
        countData.add(new DataItem("3", 96));
        countData.add(new DataItem("4", 153));
        countData.add(new DataItem("5", 120));
        countData.add(new DataItem("6", 76));
        countData.add(new DataItem("7", 53));

        // With this sample data the largest value is 492, which roundUp100 turns into 500.
        maxYAxis = computeMaxValue(amountData, countData);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any mode other than EXACTLY, AT_MOST included, takes these defaults: two-thirds of the
        // screen width and 200dp of height.
        int maxWidthSize = ScreenUtil.getScreenWidth() * 2 / 3;
        int maxHeightSize = ScreenUtil.dpToPx(200.0F);
        setMeasuredDimension(measureSize(widthMeasureSpec, maxWidthSize),
                measureSize(heightMeasureSpec, maxHeightSize));
    }

    /**
     * EXACTLY时取测量值，否则取默认值
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        return mode == MeasureSpec.EXACTLY ? size : defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Measures the max value in its double text form, such as "500.0", to reserve the left
        // margin for the y labels.
        float yAxisWidth = textPaint.measureText(String.valueOf(maxYAxis));// y坐标数字宽
        float yAxisHeight = textPaint.descent() - textPaint.ascent(); // y坐标文字高

        //x-axis
        float chartLeft = yAxisWidth + ScreenUtil.dpToPx(5.0F);
        float chartButton = yAxisHeight + ScreenUtil.dpToPx(10.0F);

        // Moves the origin to the bottom-left of the plot, so all later x runs right from the
        // y-axis and y is negative upwards.
        canvas.translate(chartLeft, getHeight() - chartButton);
        drawAxisLines(canvas);
        // drawScale must run before drawLines and the highlights, because it builds the paths and
        // point arrays on the first draw after a reset.
        drawScale(canvas, chartLeft, chartButton, yAxisWidth, yAxisHeight);
        if (hasData) {
            drawLines(canvas);
            if (!shouldAnimator) {
                drawFill(canvas, chartLeft);
            }

            if (touched && !shouldAnimator) {
                drawTouchHighlight(canvas, chartLeft, chartButton);
            }
            if (!touched && !shouldAnimator) {
                drawHighlight(canvas);
            }
        }
    }

    /**
     * 画高亮点
     * @param canvas
     */
    private void drawHighlight(Canvas canvas) {
        // Guards against a highlightIndex outside the current point array, e.g. one passed to
        // setData for a shorter list.
        if (this.highlightIndex < 0 || this.highlightIndex >= amountPoints.length) {
            return;
        }

        Point amountPoint = amountPoints[highlightIndex];

        canvas.drawLine(amountPoint.x, 0,
                amountPoint.x, -getHeight(), scaleTopPaint);

        drawPointTag(canvas, highlightIndex);
    }

    /**
     * 画点旁的数据
     * @param canvas
     * @param index
     */
    private void drawPointTag(Canvas canvas, int index) {
        // Switches the shared paints to fill for dots and text; drawLines switches them back to
        // stroke on the next frame.
        amountPaint.setStyle(Paint.Style.FILL);
        countPaint.setStyle(Paint.Style.FILL);

        amountPaint.setColor(amountPointColor);
        countPaint.setColor(countPointColor);

        Point amountPoint = amountPoints[index];
        canvas.drawCircle(amountPoint.x, amountPoint.y,
                pointRadius, amountPaint);
        DataItem bean = amountData.get(index);
        int amountTextY = amountPoint.y - ScreenUtil.dpToPx(10.0F);
        // The amount value is drawn as a double, e.g. "320.0", while the count value below is cast
        // to int.
        canvas.drawText(String.valueOf(bean.value), amountPoint.x,
                amountTextY,
                amountPaint);

        Point countPoint = countPoints[index];
        canvas.drawCircle(countPoint.x, countPoint.y, pointRadius,
                countPaint);
        bean = this.countData.get(index);
        int countTextY = countPoint.y - ScreenUtil.dpToPx(10.0F);
        int countValueHeight = (int) (countPaint.descent() - countPaint.ascent());
        //数量文字距离金额点太接近
        if (Math.abs(amountTextY - countTextY) < countValueHeight) {
            // Moves the count label one text height above the amount label. E.g. amount label at
            // -180, count label at -170 and text height 40: the gap of 10 is under 40, so the
            // count label goes to -220.
            countTextY = amountTextY - countValueHeight;
        }
        canvas.drawText(String.valueOf((int) bean.value), countPoint.x, countTextY,
                countPaint);
    }

    /**
     * 画手指选中时的定位线
     * @param canvas
     * @param chartLeft
     * @param chartButton
     */
    private void drawTouchHighlight(Canvas canvas, float chartLeft, float chartButton) {
        if (xPoints.isEmpty()) {
            return;
        }
        // Converts the view x into the translated canvas x and clamps it to 0..width, so the guide
        // line stays inside the view.
        float touchX = this.touchX - chartLeft;
        if (touchX < 0) {
            touchX = 0;
        }
        if (touchX > getWidth()) {
            touchX = getWidth();
        }
        canvas.drawLine(touchX, 0, touchX, -getHeight(), scaleTopPaint);

        // findNearestValue returns the nearest x value itself, so indexOf maps it back to a data
        // index.
        int xPoint = findNearestValue(xPoints.toArray(), (int) touchX);
        int index = xPoints.indexOf(xPoint);
        if (index < 0 || index >= amountPoints.length) {
            return;
        }

        drawPointTag(canvas, index);
    }

    /**
     * 阴影
     * @param canvas
     * @param chartLeft
     */
    private void drawFill(Canvas canvas, float chartLeft) {
        //渐变
        amountFillPath.moveTo(amountPoints[0].x, amountPoints[0].y);
        countFillPath.moveTo(countPoints[0].x, countPoints[0].y);
        // The loop indexes countPoints with the amount length, so both lists are expected to hold
        // the same number of items.
        for (int i = 1; i < amountPoints.length; i++) {
            Point amountPoint = amountPoints[i];
            amountFillPath.lineTo(amountPoint.x, amountPoint.y);

            Point countPoint = countPoints[i];
            countFillPath.lineTo(countPoint.x, countPoint.y);
        }
        // Walking the count points backwards closes the amount fill as a band between the two
        // lines, not down to the axis.
        for (int i = this.countPoints.length - 1; i >= 0; i--) {
            Point countPoint = countPoints[i];
            amountFillPath.lineTo(countPoint.x, countPoint.y);
        }
        amountFillPath.close();
        // This is the same width drawScale spreads the points over, so lastPointX is the x of
        // the last point. The count fill drops straight down to the x-axis there.
        float lastPointX = getWidth() - chartLeft - ScreenUtil.dpToPx(20.0F);
        countFillPath.lineTo(lastPointX, 0);
        countFillPath.lineTo(0, 0);
        countFillPath.close();
        // The gradient runs from the first amount point to the first count point and clamps to the
        // end colors beyond them.
        fillPaint.setShader(new LinearGradient(amountPoints[0].x, amountPoints[0].y,
                countPoints[0].x, countPoints[0].y, 0x556FFF6D, 0x116FFF6D, Shader.TileMode.CLAMP
        ));

        canvas.drawPath(amountFillPath, fillPaint);
        fillPaint.setShader(new LinearGradient(countPoints[0].x, countPoints[0].y, 0, 0,
                0x44FFA133, 0x11FFA133, Shader.TileMode.CLAMP
        ));
        canvas.drawPath(countFillPath, fillPaint);
    }

    /**
     * 画折线
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        amountPaint.setStyle(Paint.Style.STROKE);
        amountPaint.setColor(amountColor);
        // While animating, only the first animProgress fraction of the path length is drawn; e.g.
        // progress 0.5 on a 600 px path draws the first 300 px.
        if (shouldAnimator && !touched) {
            Path dst = new Path();
            PathMeasure pathMeasure = new PathMeasure(amountPath, false);
            pathMeasure.getSegment(0.f, pathMeasure.getLength() * animProgress,
                    dst, true);
            canvas.drawPath(dst, amountPaint);
        } else {
            canvas.drawPath(amountPath, amountPaint);
        }

        countPaint.setColor(countColor);
        countPaint.setStyle(Paint.Style.STROKE);
        if (shouldAnimator && !touched) {
            Path dst = new Path();
            PathMeasure pathMeasure = new PathMeasure(countPath, false);
            pathMeasure.getSegment(0.f, pathMeasure.getLength() * animProgress, dst, true);
            canvas.drawPath(dst, countPaint);
        } else {
            canvas.drawPath(countPath, countPaint);
        }
    }

    /**
     * 金额线
     * @param chartXInterval
     * @param chartHeight
     */
    private void buildAmountPath(float chartXInterval, float chartHeight) {
        if (amountData.isEmpty()) {
            return;
        }

        // Maps maxYAxis to chartHeight. E.g. height 250 and max 500 give ratio 0.5, so value 320
        // lands at y -160; pixel values are truncated to int.
        float ratio = (float) (chartHeight / maxYAxis);
        Point point;

        DataItem bean = amountData.get(0);
        point = new Point(0, -(int) (bean.value * ratio));
        this.amountPath.moveTo(point.x, point.y);
        amountPoints[0] = point;
        // With a single point only a moveTo is made and xPoints stays empty, so drawTouchHighlight
        // finds nothing to tag.
        if (amountData.size() == 1) {
            amountReady = true;
            return;
        }

        for (int i = 1; i < amountData.size(); i++) {
            bean = amountData.get(i);
            // x depends only on the item's position, not on its label, matching the label
            // positions in drawScale.
            point = new Point((int) (i * chartXInterval)
                    , -(int) (bean.value * ratio));
            this.amountPath.lineTo(point.x, point.y);
            this.amountPoints[i] = point;
        }
        amountReady = true;
        // Only the amount x positions feed the touch lookup. Sorting keeps the binary search in
        // findNearestValue valid.
        if (xPoints.isEmpty()) {
            for (int i = 0; i < amountPoints.length; i++) {
                xPoints.add(amountPoints[i].x);
            }
        }
        Collections.sort(xPoints);

    }

    /**
     * 订单线
     * @param chartXInterval
     * @param chartHeight
     */
    private void buildCountPath(float chartXInterval, float chartHeight) {
        if (countData.isEmpty()) {
            return;
        }
        float ratio = (float) (chartHeight / maxYAxis);
        Point point;

        DataItem bean = countData.get(0);
        point = new Point(0, -(int) (bean.value * ratio));
        countPath.moveTo(point.x, point.y);
        countPoints[0] = point;
        if (countData.size() == 1) {
            countReady = true;
            return;
        }
        for (int i = 1; i < countData.size(); i++) {
            bean = countData.get(i);
            point = new Point((int) (i * chartXInterval)
                    , -(int) (bean.value * ratio));
            countPath.lineTo(point.x, point.y);
            countPoints[i] = point;
        }
        countReady = true;
    }

    /**
     * 刻度
     * @param canvas
     * @param chartLeft
     * @param chartButton
     * @param yAxisWidth
     * @param textHeight
     */
    private void drawScale(Canvas canvas,
                           float chartLeft, float chartButton,
                           float yAxisWidth, float textHeight) {

        // x轴刻度
        float chartXInterval = (getWidth() - chartLeft - ScreenUtil.dpToPx(20.0F))
                / (amountData.size() - 1);
        // Labels sit below the x-axis, which is positive y after the translate, 6dp above the
        // bottom edge of the band.
        float labelY = chartButton
                - ScreenUtil.dpToPx(6.0F);

        // The interval spreads the points over the width left after the y labels and a 20dp right
        // margin. E.g. 720 - 60 - 40 = 620 px over 6 gaps gives about 103 px. The last label has
        // valueText appended.
        for (int i = 0; i < amountData.size(); i++) {
            float x = i * chartXInterval;
            String label = amountData.get(i).label;
            if (i == amountData.size() - 1) {
                canvas.drawText(label + valueText, x, labelY, textPaint);
            } else {
                canvas.drawText(label, x, labelY, textPaint);
            }

            // No tick is drawn at index 0, because x 0 is the y-axis itself.
            if (i != 0) {
                canvas.drawLine(x, 0, x, -ScreenUtil.dpToPx(5.0F),
                        scaleTopPaint);
            }
        }

        // y轴刻度
        float chartYInterval = (getHeight() - chartButton
                - ScreenUtil.dpToPx(22.0F)) / 5;
        // Five equal steps up to the rounded max, e.g. 500 gives labels 100 to 500. The plot
        // height leaves 22dp free at the top so the highest label fits.
        int scaleY = (int) Math.ceil(maxYAxis / 5);
        for (int i = 1; i <= 5; i++) {
            // The baseline is shifted down by a third of the text height so each number sits
            // roughly centered on its tick.
            float y = -(i * chartYInterval
                    - textHeight / 3);
            canvas.drawText(String.valueOf(i * scaleY)
                    , -(yAxisWidth / 2),
                    y, textPaint);

            canvas.drawLine(0, -i * chartYInterval
                    , ScreenUtil.dpToPx(5.0F),
                    -i * chartYInterval, scaleTopPaint);
        }
        // The paths use the same chart height as the ticks, so a value equal to maxYAxis reaches
        // the top tick.
        if (!amountReady && hasData) {
            buildAmountPath(chartXInterval, getHeight() - chartButton
                    - ScreenUtil.dpToPx(22.0F));
        }
        if (!countReady && hasData) {
            buildCountPath(chartXInterval, getHeight() - chartButton
                    - ScreenUtil.dpToPx(22.0F));
        }
    }

    /**
     * 横纵轴
     * @param canvas
     */
    private void drawAxisLines(Canvas canvas) {
        canvas.drawLine(0, 0, getWidth(), 0,
                scaleTopPaint);
        canvas.drawLine(0, 0, 0, -getHeight(),
                scaleTopPaint);
    }

    /**
     * 修改点数据
     * @param amountData
     * @param countData
     * @param highlightIndex
     */
    public void setData(List<DataItem> amountData,
                        List<DataItem> countData, int highlightIndex) {
        // Both lists must also be non-empty, because computeMaxValue calls Collections.max, which
        // throws on an empty list.
        if (amountData == null || countData == null) {
            throw new IllegalArgumentException("The data list cannot be null");
        }
        hasData = true;
        this.highlightIndex = highlightIndex;
        this.amountData.clear();
        this.amountData.addAll(amountData);
        this.countData.clear();
        this.countData.addAll(countData);
        this.maxYAxis = computeMaxValue(this.amountData, this.countData);
        refresh();
        // startAnimation restarts the reveal only if none is running, but always blocks touch
        // until the next end.
        startAnimation();
    }

    /**
     * 设置x y轴最大数
     * @param dataList
     * @param anotherList
     * @return
     */
    private double computeMaxValue(List<DataItem> dataList,
                                   List<DataItem> anotherList) {
        double max1 = Collections.max(dataList, valueComparator).value;
        double max2 = Collections.max(anotherList, truncatedValueComparator).value;
        return roundUp100(Math.max(max1, max2));
    }

    private Comparator<DataItem> valueComparator = new Comparator<DataItem>() {
        @Override
        public int compare(DataItem o1, DataItem o2) {
            return compareItems(o1, o2);
        }

        // Returns only the sign of the difference: -1, 0 or 1.
        public int compareItems(DataItem obj1, DataItem obj2) {
            double v1 = obj1.value;
            double v2 = obj2.value;
            double diff = v1 - v2;
            int sub;
            if (diff > 0) {
                sub = 1;
            } else if (diff == 0) {
                sub = 0;
            } else {
                sub = -1;
            }
            return sub;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch is refused until data is set and the reveal has ended; returning false leaves the
        // gesture to the parent.
        if (shouldAnimator || !hasData) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag while the guide line follows the
                // finger.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                touched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The position is only taken on move, and a redraw happens once the finger is more
                // than touchSlop from the down point, so a tap without movement shows no guide
                // line.
                touchX = (int) event.getX();
                if (Math.abs(touchX - downX) > touchSlop) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger brings back the default tag at highlightIndex.
                touched = false;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 动画
     */
    public void startAnimation() {
        // The flag is set even while an animation runs, so fill and touch stay off until
        // onAnimationEnd.
        shouldAnimator = true;
        if (!isAnimatoring && valueAnimator != null) {
            valueAnimator.start();
        }
    }

    /**
     * 数据bean
     */
    public static class DataItem {
        /**
         * value is a double, and both lines scale it against maxYAxis.
         */
        public String label; // x轴上的数据
        public double value; // y轴上的数据

        public DataItem(String label, double value) {
            this.label = label;
            this.value = value;
        }
    }

    /**
     * 进位
     * @param maxValue
     * @return
     */
    public static double roundUp100(double maxValue) {
        // Rounds up to the next multiple of 100: e.g. 492 becomes 492 + (100 - 92) = 500, while
        // 500 stays 500.
        if (maxValue % 100 == 0) {
            return maxValue;
        }
        return maxValue + (100 - (maxValue % 100));
    }

    /**
     * 获取传入的值与数组里面最相似的一个值，用于找到一个直线坐标，最靠近touch的地方。
     * @param array
     * @param value
     * @return
     */
    public static int findNearestValue(Object[] array, int value) {
        // Binary search over an ascending array of Integer values for the closest one. It narrows
        // start and end to neighbours, then compares distances. E.g. for 0, 100, ..., 600 and
        // value 260 it ends with 200 and 300; half the gap is 50 and 300 is 40 away, so 300 is
        // returned. An exact pivot match returns at once, and a one-element array returns that
        // element.
        int start = 0;
        int end = array.length - 1;
        int pivot;
        while (true) {
            if (start == end) {
                pivot = start;
                break;
            }
            pivot = (start + end) / 2;
            int range = end - start;
            int pivotValue = (int) array[pivot];

            if (value == pivotValue) {
                return pivotValue;
            }

            // When the value is not above the pivot, the upper bound moves down, and resetting
            // pivot to start leaves start unchanged in the assignment below.
            if (value <= pivotValue) {
                end = pivot;
                pivot = start;
            }
            if (range <= 1) {
                break;
            }
            start = pivot;
        }

        // 在相邻的两个值中取更接近的一个
        int endValue = (int) array[end];
        int startValue = (int) array[pivot];
        // Half the neighbour gap uses integer division; when the distances are equal, startValue
        // is returned.
        if (Math.abs((endValue - startValue) / 2) > Math.abs(endValue - value)) {
            return endValue;
        }
        return startValue;
    }

    /**
     * An empty string is ignored, keeping the previous suffix set in init or by an earlier call.
     */
    public void setValueText(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        valueText = s;
        postInvalidate();
    }
}
