/*
 * Places children left to right and wraps them into rows when the next child, margins included,
 * would pass the width inside the padding. onMeasure adds up row heights and takes the widest row
 * to size the view under wrap_content. onLayout regroups the children into rows, recorded in rows,
 * rowHeights and rowWidths, and positions each row according to the gravity attribute. Both passes
 * read each child's MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.cyvilor.merchant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyvilor.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * -1 aligns each row left, 0 centers it and 1 aligns it right in onLayout; it is read from the
     * TagFlowLayout styleable with -1 as the default.
     */
    private int gravity;

    /**
     * These lists are rebuilt on every onLayout, and index i of each list describes the same row.
     */
    protected List<List<View>> rows = new ArrayList<>();
    protected List<Integer> rowHeights = new ArrayList<>();
    protected List<Integer> rowWidths = new ArrayList<>();
    /**
     * A new list is made for each row, because rows keeps references to these lists.
     */
    private List<View> currentRow = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.TagFlowLayout);
        gravity = ta.getInt(R.styleable.TagFlowLayout_gravity, -1);
        ta.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 获得它的父容器为它设置的测量模式和大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // wrap_content
        int width = 0;
        int height = 0;

        // 记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        // 每一行的高度，累加至height
        int lineHeight = 0;

        int cCount = getChildCount();

        // E.g. inner width 300 and children 120, 120 and 100 wide: the first two share a row of
        // 240, the third would make 340, so it starts a second row and height becomes the sum of
        // both row heights.
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // A GONE last child still has to flush the open row into width and height, because
                // the check at the end of the loop is skipped.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            // 测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // 当前子空间实际占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，类加height
            // 然后开启新行
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;// 重新开启新行，开始记录
                // 叠加当前高度，
                height += lineHeight;
                // 开始记录下一行的高度
                lineHeight = childHeight;
            } else// 否则累加值lineWidth,lineHeight取最大高度
            {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                // Only the last child flushes the open row. The totals are used below only for a
                // dimension whose mode isn't EXACTLY, with padding added.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }
        // wrap_content
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
                : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
                        : height + getPaddingTop() + getPaddingBottom());

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // currentRow still points at the final row of the previous pass; clearing it after
        // rows.clear() leaves no stored row affected.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();
        // 当前ViewGroup的宽度
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 如果已经需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                // 记录LineHeight
                rowHeights.add(lineHeight);
                // 记录当前行的Views
                rows.add(currentRow);
                // 记录当前行的宽度
                rowWidths.add(lineWidth);
                // 重置行宽
                lineWidth = 0;
                // 重置行高
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                //当前行
                currentRow = new ArrayList<View>();
            }
            // A child that wraps is added to the new row after the reset, so each visible child
            // lands in exactly one row; margins are added to lineWidth separately from the
            // measured width.
            currentRow.add(child);
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
        }
        // 记录当前行的Views
        rows.add(currentRow);
        // 记录最后一行
        rowHeights.add(lineHeight);
        rowWidths.add(lineWidth);

        int left = getPaddingLeft();// 设置偏移量的修改左位置
        int top = getPaddingTop();

        int lineNum = 0;
        // 得到总行数
        int rowCnt = rows.size();

        for (; lineNum < rowCnt; lineNum++) {
            // 当前行的views和高度
            List<View> rowViews = rows.get(lineNum);
            lineHeight = rowHeights.get(lineNum);

            int lineWidthInner = rowWidths.get(lineNum);
            // E.g. width 400, padding 10 and a row 240 wide: centered gives (400 - 240) / 2 + 10 =
            // 90, right-aligned gives 400 - 240 - 10 = 150.
            switch (gravity) {
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0:
                    left = (width - lineWidthInner) / 2 + getPaddingLeft();
                    break;
                case 1:
                    left = width - lineWidthInner - getPaddingRight();
                    break;
            }
            // 遍历当前行所有的View
            for (int i = 0; i < rowViews.size(); i++) {
                View child = rowViews.get(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack by their recorded height, which includes the tallest child's vertical
            // margins.
            top += lineHeight;
        }
    }


    /**
     * MarginLayoutParams are required, because both passes cast each child's params to that type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

}
