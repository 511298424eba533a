/*
 * Shows a vertical wheel picker of cashiers built on a ScrollView. setItems pads the list with
 * offset nulls at each end and adds one row per entry to an inner LinearLayout; the first row
 * measured sets itemHeight and sizes the view to visibleCount rows. While the wheel scrolls,
 * onScrollChanged restyles the rows so the one nearest the center looks selected. After a finger
 * is lifted, a polling Runnable waits for scrollY to stop changing, snaps to the nearest row and
 * reports selectedIndex to the listener. The background is always replaced by a drawable that
 * draws two divider lines around the middle row.
 */
package com.cyvilor.merchant.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.me.auth.bean.CashierBean;

import java.util.ArrayList;
import java.util.List;

public class CashierWheelView extends ScrollView {
    public static final String TAG = CashierWheelView.class.getSimpleName();
    private Context context;

    /**
     * Milliseconds between polls of scrollY while waiting for scrolling to stop.
     */
    int scrollCheckDelay = 50;
    /**
     * Height in pixels of one row, taken from the first row measured; every conversion between
     * scroll position and row divides by it.
     */
    int itemHeight = 0;
    int[] dividerLines;
    /**
     * Index into the padded items list, so the first real entry sits at offset; getSeletedIndex
     * subtracts offset to give the caller's index.
     */
    int selectedIndex = 1;
    int offset = 1; // items offset
    List<CashierBean.CashierData> items;
    private LinearLayout container;

    Paint linePaint;
    int viewWidth;

    private int scrollDirection = -1;
    private static final int SCROLL_DIRECTION_UP = 0;
    private static final int SCROLL_DIRECTION_DOWN = 1;

    private Runnable scrollChecker;
    int lastScrollY;
    private OnWheelViewListener wheelListener;


    /**
     * Rows visible at once, counting the center row plus offset rows above and below it; offset 1
     * gives 3.
     */
    int visibleCount;

    public CashierWheelView(Context context) {
        super(context);
        init(context);
    }

    public CashierWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CashierWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private List<CashierBean.CashierData> getItems() {
        return items;
    }

    /**
     * Padding example: with offset 1 and entries [A, B], items becomes [null, A, B, null], so A
     * sits in the center row when scrollY is 0.
     */
    public void setItems(List<CashierBean.CashierData> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
        for (int i = 0; i < offset; i++) { // init offset items ,avoid IndexOutOfBounds
            items.add(0, null);
            items.add(null);
        }
        populateItems();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Sets the number of empty items padded above and below the list.
     */
    public void setOffset(int offset) {
        // Only setItems and the code that runs after it read this value, so it must be set before
        // setItems for the padding and the view's height to use it.
        this.offset = offset;
    }

    private void init(Context context) {

        this.context = context;
        Log.d(TAG, "parent: " + getParent());
        this.setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The ScrollView holds this single container, and every row is added to it.
        addView(container);
        // Polls until scrolling stops, then snaps to the nearest item
        scrollChecker = new Runnable() {

            public void run() {
                int scrollY = getScrollY();
                // A poll that finds scrollY unchanged since the previous poll treats scrolling as
                // finished.
                if (lastScrollY - scrollY == 0) {
                    // Snap example with itemHeight 100: lastScrollY 250 gives index 2 and
                    // remainder 50, which is not above 50, so the view scrolls back to 200 and
                    // selects 2 + offset; at 260 it scrolls on to 300 and selects 3 + offset.
                    int remainder = lastScrollY % itemHeight;
                    final int itemIndex = lastScrollY / itemHeight;
                    if (remainder == 0) {
                        selectedIndex = itemIndex + offset;
                        notifyItemSelected();
                    } else {
                        if (remainder > itemHeight / 2) {
                            // The snap is posted to run after this poll returns; remainder and
                            // itemIndex are captured now, while lastScrollY is read again when the
                            // posted code runs.
                            post(new Runnable() {

                                public void run() {
                                    smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                    selectedIndex = itemIndex + offset + 1;
                                    notifyItemSelected();
                                }
                            });
                        } else {
                            post(new Runnable() {

                                public void run() {
                                    smoothScrollTo(0, lastScrollY - remainder);
                                    selectedIndex = itemIndex + offset;
                                    notifyItemSelected();
                                }
                            });
                        }
                    }
                } else {
                    // Still moving, so record the new position and poll again after
                    // scrollCheckDelay.
                    lastScrollY = getScrollY();
                    postDelayed(scrollChecker, scrollCheckDelay);
                }
            }
        };
    }

    /**
     * Starts the polling loop; onTouchEvent calls it when the finger lifts, so a fling is followed
     * until it comes to rest.
     */
    public void startScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollCheckDelay);
    }

    private void populateItems() {
        // Computed before any row is created, because createItemView uses it to size the view from
        // the first row.
        visibleCount = offset * 2 + 1;
        for (CashierBean.CashierData item : items) {
            container.addView(createItemView(item));
        }
        // Styles the rows as if scrollY were 0, which highlights the row at index offset.
        refreshItemStates(0);
    }

    private LinearLayout createItemView(CashierBean.CashierData item) {
        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);

        //内部ImageView
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams imageParams
                = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(imageParams);
        // Every row starts with this icon; refreshItemStates later hides it or swaps the image
        // depending on is_default and the selected position.
        imageView.setImageResource(R.drawable.ic_cashier);
        linearLayout.addView(imageView);

        TextView textView = new TextView(context);
        FrameLayout.LayoutParams textParams
                = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Padding rows keep an empty single-line TextView with the same padding, so they come out
        // the same height as real rows.
        if (item != null) {
            textView.setText(item.code_name);
        }
        textView.setGravity(Gravity.CENTER);
        int padding = dpToPx(12);
        textView.setPadding(dpToPx(5), padding, dpToPx(5), padding);

        linearLayout.addView(textView);
        // Only the first row is measured and all rows are treated as that height; the container
        // and this view are resized to visibleCount rows, for example 3 × 120 px = 360 px.
        if (0 == itemHeight) {
            itemHeight = measureViewHeight(linearLayout);
            Log.d(TAG, "itemHeight: " + itemHeight);
            container.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
            // The cast requires this view to already have LinearLayout.LayoutParams, which means
            // it must sit inside a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleCount));
        }
        return linearLayout;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Restyles on every scroll step, so the highlight follows the row nearest the center.
        refreshItemStates(t);
        if (t > oldt) {
            scrollDirection = SCROLL_DIRECTION_DOWN;
        } else {
            scrollDirection = SCROLL_DIRECTION_UP;
        }
    }

    /**
     * The field this.offset is the padding count. Position rounds scrollY / itemHeight to the
     * nearest row and adds the padding: with itemHeight 100, scrollY = 160 gives 1 + offset + 1,
     * and scrollY = 140 gives 1 + offset.
     */
    private void refreshItemStates(int scrollY) {

        // This starting value covers a remainder between 1 and half a row, which rounds down.
        int position = scrollY / itemHeight + this.offset;
        int remainder = scrollY % itemHeight;
        int divided = scrollY / itemHeight;

        if (remainder == 0) {
            position = divided + this.offset;
        } else {
            if (remainder > itemHeight / 2) {
                position = divided + this.offset + 1;
            }
        }

        int childSize = container.getChildCount();
        for (int i = 0; i < childSize; i++) {
            LinearLayout itemContainer = (LinearLayout) container.getChildAt(i);
            if (null == itemContainer) {
                break;
            }
            ImageView imageView = (ImageView) itemContainer.getChildAt(0);
            TextView itemTextView = (TextView) itemContainer.getChildAt(1);

            // Rows and items share indexes, because populateItems adds one row per item in the
            // same order.
            CashierBean.CashierData item = items.get(i);
            // Padding rows never show the icon.
            if (item == null) {
                imageView.setVisibility(View.GONE);
            } else {
                // The icon appears only for an entry whose is_default is 1; all real rows keep 18
                // sp text and differ only in text color and icon image.
                if (item.is_default == 1) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                if (position == i) {
                    imageView.setImageResource(R.drawable.ic_cashier);
                    itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    itemTextView.setTextColor(Color.parseColor("#09BB07"));
                } else {
                    imageView.setImageResource(R.drawable.ic_cashier_small);
                    itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    itemTextView.setTextColor(Color.parseColor("#919191"));
                }
            }
        }
    }

    /**
     * The lines mark the top and bottom edges of the middle visible row, for example 120 and 240
     * px with itemHeight 120 and offset 1; they are computed once and then reused.
     */
    private int[] getDividerLines() {
        if (null == dividerLines) {
            dividerLines = new int[2];
            dividerLines[0] = itemHeight * offset;
            dividerLines[1] = itemHeight * (offset + 1);
        }
        return dividerLines;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The display width is used only until a size is known, after which onSizeChanged
        // overwrites viewWidth; this step requires the context to be an Activity.
        if (viewWidth == 0) {
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            Log.d(TAG, "viewWidth: " + viewWidth);
        }
        if (null == linePaint) {
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#F5F5F5"));
            linePaint.setStrokeWidth(dpToPx(1));
        }
        // Any drawable passed in is discarded; the replacement draws only the two divider lines
        // across the middle two thirds of the width, for example from 180 to 900 px in a 1080 px
        // view.
        background = new Drawable() {

            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(viewWidth * 1 / 6, getDividerLines()[0], viewWidth * 5 / 6, getDividerLines()[0], linePaint);
                canvas.drawLine(viewWidth * 1 / 6, getDividerLines()[1], viewWidth * 5 / 6, getDividerLines()[1], linePaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };
        super.setBackgroundDrawable(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        viewWidth = w;
        // Rebuilds the background with the new width; passing null is harmless because the
        // argument is replaced anyway.
        setBackgroundDrawable(null);
    }

    private void notifyItemSelected() {
        if (wheelListener != null) {
            // The listener receives the padded index, which still includes offset, together with
            // its item.
            wheelListener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * position is the caller's unpadded index: offset is added for selectedIndex, while the scroll
     * target is position × itemHeight because the padding rows sit above the first entry. The
     * scroll is posted and the listener is not notified here.
     */
    public void setSeletion(final int position) {
        selectedIndex = offset + position;
        post(new Runnable() {
            @Override
            public void run() {
                CashierWheelView.this.smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    public CashierBean.CashierData getSeletedItem() {
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        // Converts back to the caller's index; selectedIndex 3 with offset 1 gives 2.
        return selectedIndex - offset;
    }

    @Override
    public void fling(int velocityY) {
        // Flings use a third of the requested velocity, so a swipe travels fewer rows before the
        // snap.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Snapping starts only when a finger is lifted.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startScrollCheck();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return wheelListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.wheelListener = onWheelViewListener;
    }

    public interface OnWheelViewListener {

        void onItemSelected(int position, CashierBean.CashierData cashierData);
    }

    private int dpToPx(final float dp) {
        // Rounds to the nearest pixel; 5 dp at density 1.5 is 7.5 + 0.5, which gives 8.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private int measureViewHeight(View view) {
        // Leaves the width unconstrained and caps the height only by a very large AT_MOST bound,
        // so the row reports its natural wrap-content height.
        int width = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }

}
