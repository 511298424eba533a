/*
 * Draws a row of dot indicators for a ViewPager, with one larger dot that slides between them as
 * the pages scroll. layoutDots computes each dot center from the view's width and height and
 * places selectedX on currentPage. onDraw paints the plain dots first and the selected dot over
 * them. setViewPager sets the page count and registers a listener: its scroll callback moves
 * selectedX by interpolating between neighboring dots, and its selection callback updates
 * currentPage.
 */
package com.cyvilor.merchant.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CirclePagerIndicator extends View {

    private Paint paint;
    /**
     * Stays at 3 dots until setViewPager supplies a count; both the measured size and the dot
     * layout depend on it.
     */
    private int pageCount = 3; // 页面数量
    private int selectedColor; // 选中点的颜色
    private int normalColor; // 未选中点的颜色
    private float dotRadius; // 未选中点的半径
    private float selectedRadius; // 选中点的半径
    private float selectedX; // 选中点的X坐标
    private int spacing; // 点与点之间的间距
    private List<PointF> dotCenters = new ArrayList<>(); // 存储每个点的坐标
    private Interpolator interpolator = new LinearInterpolator(); // 动画插值器
    private int currentPage;//当前页

    public CirclePagerIndicator(Context context) {
        this(context, null);
    }

    public CirclePagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Reads the cpi_ attributes; the radii default to 3 and 5 dp and the spacing to 8 dp,
        // converted with the system density.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePagerIndicator);
        normalColor = typedArray.getColor(R.styleable.CirclePagerIndicator_cpi_normalColor, Color.GRAY);
        selectedColor = typedArray.getColor(R.styleable.CirclePagerIndicator_cpi_selectedColor, Color.RED);
        dotRadius = typedArray.getDimension(R.styleable.CirclePagerIndicator_cpi_normalRadius, dpToPx(3));
        selectedRadius = typedArray.getDimension(R.styleable.CirclePagerIndicator_cpi_selectedRadius, dpToPx(5));
        spacing = typedArray.getDimensionPixelOffset(R.styleable.CirclePagerIndicator_cpi_spacing, dpToPx(8));
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算总宽度：每个圆的直径乘以圆的数量，加上每个圆的间隔乘以（圆的数量 - 1）
        int totalWidth = (int) (pageCount * selectedRadius * 2 + (pageCount - 1) * spacing);
        // The height is the selected dot's diameter plus 2 dp of room.
        int totalHeight = (int) (selectedRadius * 2 + ScreenUtil.dpToPx(2));
        setMeasuredDimension(totalWidth, totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Dot centers are recomputed on every layout pass, so they follow the final width and
        // height.
        layoutDots(); // 布局点的位置
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDots(canvas); // 绘制所有普通点
        drawSelectedDot(canvas); // 绘制选中点
    }

    private void drawDots(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL); // 设置绘制样式为填充
        paint.setColor(normalColor); // 设置颜色为普通点颜色

        for (int i = 0; i < dotCenters.size(); i++) {
            PointF center = dotCenters.get(i); // 获取点的中心位置
            canvas.drawCircle(center.x, center.y, dotRadius, paint); // 绘制圆点
        }
    }

    private void drawSelectedDot(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL); // 设置绘制样式为填充
        paint.setColor(selectedColor); // 设置颜色为选中点颜色

        if (dotCenters.size() > 0) {
            canvas.drawCircle(selectedX, getHeight() / 2, selectedRadius, paint); // 绘制选中点
        }
    }

    private void layoutDots() {
        dotCenters.clear(); // 清空之前的点坐标
        if (pageCount > 0) {
            int centerY = getHeight() / 2; // Y 轴中心
            // Layout uses the smaller radius, so the plain dots are centered within the width
            // measured with the larger one: 3 dots, radius 6 and spacing 16 span 68 px, and in a
            // 92 px view the centers fall at 18, 46 and 74.
            int totalWidth = (int) (pageCount * dotRadius * 2 + (pageCount - 1) * spacing); // 计算总宽度
            int unitSpacing = (int) (dotRadius * 2 + spacing);
            int startX = (int) ((getWidth() - totalWidth) / 2 + dotRadius); // 计算起始 X 坐标

            for (int i = 0; i < pageCount; i++) {
                PointF point = new PointF(startX, centerY); // 创建点坐标
                dotCenters.add(point); // 添加到列表
                startX += unitSpacing; // 更新 X 坐标
            }

            // currentPage must be below pageCount here; onPageSelected sets it to the position
            // modulo the count.
            selectedX = dotCenters.get(currentPage).x; // 设置选中点的初始位置
        }
    }

    /**
     * @param position       对应当前的页码 下标0开始
     * @param positionOffset 对应滚动过程中的偏移量
     */
    public void updateScrollPosition(int position, float positionOffset) {
        if (!dotCenters.isEmpty()) {
            // 计算下一个点的索引
            int nextIndex = Math.min(dotCenters.size() - 1, (position % dotCenters.size()) + 1); // 确保不越界
            // 获取当前点和下一个点
            PointF currentDot = dotCenters.get(position % dotCenters.size());
            PointF nextDot = dotCenters.get(nextIndex % dotCenters.size());

            // With the linear interpolator, an offset of 0.25 between centers 18 and 46 puts the
            // dot at 25.
            selectedX = currentDot.x + interpolator.getInterpolation(positionOffset) * (nextDot.x - currentDot.x); // 实时更新选中点的 X 坐标
            invalidate(); // 重绘
        }
    }

    public void setViewPager(ViewPager viewPager, int count) {
        final PagerAdapter pagerAdapter = viewPager.getAdapter();
        // count replaces pageCount only when the pager already has an adapter; nothing here
        // requests a layout, so the new count applies from the next measure and layout.
        if (pagerAdapter != null) {//从外部设置数量,以外部构建的adapter为准
            pageCount = count;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateScrollPosition(position, positionOffset); // 更新滚动位置
            }

            @Override
            public void onPageSelected(int position) {
                // The check for 0 keeps the modulo from dividing by zero; currentPage is read only
                // in layoutDots, while selectedX follows onPageScrolled during scrolling.
                currentPage = count == 0 ? 0 : position % count;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static int dpToPx(float dp) {
        // Uses the system density rather than the view's context; 8 dp at density 2 gives 16 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
