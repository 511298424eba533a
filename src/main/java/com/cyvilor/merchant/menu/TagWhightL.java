/*
 * Shows a list of named values as fixed-size text tags that flow left to right and wrap into rows,
 * with at most one tag selected at a time. setTag rebuilds the children from the list. Each tag
 * shows its item's key and carries the item's value as its view tag. A click handler on each tag
 * toggles or moves the selection and reports the result through the callback set by
 * setClickListener, along with its groupId. onMeasure and onLayout replace LinearLayout's own
 * arrangement with a row-wrapping pass. Both passes use the same wrap test, and onLayout stores
 * its row grouping in lineViews and lineHeights.
 */
package com.cyvilor.merchant.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.menu.bean.NamedValue;

import java.util.ArrayList;
import java.util.List;

public class TagWhightL extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the list last given to setTag. Its elements are read as NamedValue.
     */
    private ArrayList<NamedValue> tagItems;
    private Context context;

    private int viewWidth;
    private int viewHeight;
    private boolean status = false;
    /**
     * selectedView is the tag the click handler treats as selected. pressedView is whatever
     * setViewSelected last selected, or null after its last deselect.
     */
    private TextView selectedView, pressedView;
    private TextItemCallback clickListener;
    /**
     * Returned unchanged as the second argument of every onTagSelected call.
     */
    private int groupId;
    private float scale = 1.0F;
    ArrayList<ArrayList> rowItems = new ArrayList<ArrayList>();
    /**
     * Set to true by a select and false by a deselect in setViewSelected.
     */
    boolean hasSelection = false;

    public TagWhightL(Context context) {
        super(context);
        initView(context);
    }

    public TagWhightL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TagWhightL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }


    private void initView(Context context) {
        Log.i("TagWhightL", "initView: ");
        this.context = context;
        Log.i("TagWhightL", "onSizeChanged: ");

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Every element of items must be a NamedValue, or reading .key throws ClassCastException. A
     * null list leaves the layout with no children.
     */
    public void setTag(ArrayList items) {
        removeAllViews();

        tagItems = items;
        if (tagItems != null) {

            for (int li = 0; li < tagItems.size(); li++) {

                TextView child = new TextView(context);
                child.setText(tagItems.get(li).key);
                child.setBackground(getResources().getDrawable(R.drawable.squre_checkbox_nomal));

                // The density is multiplied before casting to int. For example, density 2.75
                // gives a 225 x 96 px tag.
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams((int) (getScreenDensity() * 82), (int) (getScreenDensity() * 35));
                params.setMargins((int) (getScreenDensity() * 28), (int) (getScreenDensity() * 20), 0, 0);
                params.gravity = Gravity.CENTER;
                child.setTextColor(getResources().getColor(R.color.colorHint_575757));
                child.setLayoutParams(params);
                child.setGravity(Gravity.CENTER);
                // Stores the item's value on the tag view, so a callback receiver can read it from
                // the TextView it is given.
                child.setTag(tagItems.get(li).value);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking the selected tag again deselects it. Clicking another tag first
                        // clears the old one and then selects the new one, so only one tag looks
                        // pressed.
                        if (selectedView != null) {
                            if (selectedView.equals(view)) {
                                //第二次点击
                                setViewSelected(selectedView, false);
                                selectedView = null;
                            } else {
                                setViewSelected(selectedView, false);
                                setViewSelected((TextView) view, true);
                                selectedView = (TextView) view;
                            }
                        } else {
                            setViewSelected((TextView) view, true);
                            selectedView = (TextView) view;
                        }
                        // pressedView is set by setViewSelected, so the callback gets null after a
                        // deselect and the clicked view otherwise. groupId is the value passed to
                        // setClickListener.
                        if (clickListener != null)
                            if (pressedView == null)
                                clickListener.onTagSelected(null, groupId);
                            else clickListener.onTagSelected((TextView) view, groupId);
                    }
                });

                // Inserting at index li keeps the children in the same order as the list, and the
                // layout passes depend on that order.
                addView(child, li);
            }
            requestLayout();
        }
    }


    /**
     * 经过onMeasure()方法之后已经得到了子控件的个数，宽高，边距等信息。
     * 所以这里我们需要做的就是得到ViewGroup的宽高了。我们在下面的代码中进行操作返回
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first. The size it records is then replaced by the
        // setMeasuredDimension call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i("TagWhightL", "onMeasure: ");
        //得到父视图给予我的宽高
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //得到宽高的测量模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        Log.e("TagWhightL", widthSize + "," + heightSize);
        //设置轮詢的宽度和高度
        int width = 0;
        int height = 0;
        //每一行的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;
        //遍历所有的子view
        int count = getChildCount();
        // With density 2.75, each tag takes 225 + 77 = 302 px of width and 96 + 55 = 151 px of
        // height. With a widthSize of 1080, rows hold three tags, because a fourth would need
        // 1208. Five tags therefore give two rows and a height of 302.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //调用子view的measureChild方法给子view的宽度和高度赋值
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //根据子view的情况给控件的宽和高赋值
            //获取到子view的布局参数
            LinearLayout.MarginLayoutParams lptr = (MarginLayoutParams) child.getLayoutParams();
            //计算每一个子view的宽高度
            int childWidth = child.getMeasuredWidth() + lptr.leftMargin + lptr.rightMargin;
            // Margins are counted here, so the row sums match the spacing used in onLayout.
            int childHeight = child.getMeasuredHeight() + lptr.topMargin + lptr.bottomMargin;
            //开始给轮詢的每一片布局的宽和高赋值了
            if (lineWidth + childWidth > widthSize) {
                //一行的宽度超过了控件给予的宽度，那么换行
                //换行啦，比较下这一行的宽度和当前子view宽度的最大值
                width = Math.max(lineWidth, childWidth);
                //换行啦，把之前的高度相加起来，就是总的布局高度
                height += lineHeight;
                //换了一行之后，那么宽度为子控件的宽度
                lineWidth = childWidth;
                //高度呢，当新的一行来的时候，这一行的高度就是这个的高度
                lineHeight = childHeight;
            } else {
                // The tag still fits on this row, so the row grows in width and its height becomes
                // the tallest tag so far.
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //当循环到最后一个的时候，再一次比较宽的最大值，宽参数也要算上一次高度
            if (i == count - 1) {
                // The last row never triggers a wrap, so it is added here. With no children, width
                // and height stay 0.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }


            Log.i("kongs", "onMeasure:  childWidth = " + childWidth + " childHeight = " + childHeight + " height = " + height);
        }
        //宽度模式是EXACTLY那么就要用控件的宽度，反之使用计算好的宽度
        int exceptWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        //同上
        int exceptHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : height;
        // Under wrap_content (AT_MOST), the computed row size is used and can exceed the size
        // offered by the parent. Under EXACTLY, the given size wins.
        setMeasuredDimension(exceptWidth, exceptHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // These lists are fields that persist across layout passes, so they are emptied first.
        // Otherwise rows from earlier passes would pile up.
        lineViews.clear();
        lineHeights.clear();

        //得到当前ViewGroup的宽度
        int width = getWidth();

        //记录当前的单行的宽度
        int lineWidth = 0;
        //记录当前的单行的高度
        int lineHeight = 0;

        //记录内嵌控件的个数
        int cCount = getChildCount();

        //用于记录一行中的View
        List<View> lineViewList = new ArrayList<View>();

        //遍历所有的子View
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            //获取到子View的宽高
            MarginLayoutParams mLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // This is the same wrap test as in onMeasure, but against getWidth(). Rows match the
            // measured ones when the final width equals the measured spec width.
            if (childW + mLayoutParams.leftMargin + mLayoutParams.rightMargin + lineWidth > width) {
                lineHeights.add(lineHeight);
                lineViews.add(lineViewList);

                //开启新一行的计算工作
                lineWidth = 0;
                lineViewList = new ArrayList<View>();
            }

            //子View的宽度+左右margin值相加
            lineWidth += (childW + mLayoutParams.leftMargin + mLayoutParams.rightMargin);
            //选取最大项的高度
            lineHeight = Math.max(lineHeight, mLayoutParams.topMargin + childH + mLayoutParams.bottomMargin);
            lineViewList.add(child);
        }

        // The row being filled when the loop ends is stored here. With no children, this adds one
        // empty row of height 0.
        lineHeights.add(lineHeight);
        lineViews.add(lineViewList);

        //记录之前行的高度用于布局子View
        int preLineTop = 0;
        //游标
        int left = 0;

        int lineNum = lineViews.size();

        //遍历所有连续行
        for (int i = 0; i < lineNum; i++) {
            //当前行所有的view
            List<View> lineViews1 = lineViews.get(i);
            int lineHeight1 = lineHeights.get(i);
            Log.e("TagWhightL", "第" + i + "行 ：" + lineViews1.size() + " , " + lineViews1);
            Log.e("TagWhightL", "第" + i + "行， ：" + lineHeight1);
            //遍历当前行所有的view
            left = 0;
            for (int j = 0; j < lineViews1.size(); j++) {
                View child = lineViews1.get(j);
                //判断是否需要显示
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();

                //计算子View的位置
                int lc = left + mlp.leftMargin;//如果不是第一个子View，则左边是有值的
                // Positions start at 0,0 of this view and ignore padding. Each row begins below
                // the summed heights of the rows above it.
                int lt = preLineTop + mlp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int rb = lt + child.getMeasuredHeight();

                Log.e("TagWhightL", child + " , l = " + lc + " , t = " + t + " , r =" + rc + " , b = " + rb);
                // A child is placed at its measured size, offset by its left and top margins.
                child.layout(lc, lt, rc, rb);

                left += (child.getMeasuredWidth() + mlp.rightMargin + mlp.leftMargin);
            }

            preLineTop += lineHeight1;
        }

    }


    /**
     * These are filled only by onLayout, one entry per row, with views and heights at matching
     * indices.
     */
    List<List<View>> lineViews = new ArrayList<List<View>>();
    List<Integer> lineHeights = new ArrayList<Integer>();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * A null callback turns off reporting. Selection still changes on click.
     */
    public void setClickListener(TextItemCallback textItemCallback, int groupId) {
        this.clickListener = textItemCallback;
        this.groupId = groupId;
    }

    /**
     * A null v does nothing. This method never changes selectedView, so callers must keep that
     * field in step themselves.
     */
    public void setViewSelected(TextView v, boolean isSelected) {
        if (v != null) {
            if (isSelected) {
                v.setBackground(getResources().getDrawable(R.drawable.squre_checkbox_press));
                v.setTextColor(getResources().getColor(R.color.colorWhite));
                hasSelection = true;
                pressedView = v;
            } else {
                v.setBackground(getResources().getDrawable(R.drawable.squre_checkbox_nomal));
                v.setTextColor(getResources().getColor(R.color.colorHint_575757));
                hasSelection = false;
                pressedView = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Needs at least one tag and a callback set, or this throws NullPointerException. It styles
     * the first tag directly without calling setViewSelected, so pressedView and hasSelection keep
     * their old values, and any previously selected tag keeps its pressed look.
     */
    public void selectFirst() {
        TextView v = (TextView) this.getChildAt(0);

        v.setBackground(getResources().getDrawable(R.drawable.squre_checkbox_press));
        v.setTextColor(getResources().getColor(R.color.colorWhite));
        selectedView = v;
        clickListener.onTagSelected(v, groupId);

    }


    public boolean getStatus() {
        return status;
    }

    /**
     * Reads the display density anew on every call. setTag calls it four times for each tag.
     */
    private float getScreenDensity() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return (dm.density);
    }
}
