/*
 * Draws a vertical list of adapter texts and turns touch into item changes. onTouchEvent feeds
 * drag distances to doScroll, which keeps scrollingOffset within half a row and moves currentItem
 * through changeCurrentItem, telling the OnWheelChangedListeners. On release a fling or a short
 * Scroller animation starts, and computeScroll plays it frame by frame through the same doScroll.
 * Once it stops, justify animates the leftover offset to zero and finishScrolling reports the end
 * to the WheelScrollListeners. The flags scrollingPerformed, justifying and touching decide which
 * step computeScroll takes next.
 */
package com.cyvilor.merchant.view.picker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.cyvilor.merchant.view.picker.adapter.PickerBaseAdapter;
import com.cyvilor.merchant.view.picker.config.PickerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items, after the android-wheel widget that the JZXiang time picker uses.
 * The item in the middle row is the current one and is drawn in the selector colour. Dragging or
 * flinging turns the wheel; it always comes to rest on an item. A cyclic wheel wraps around, a
 * plain one stops at its first and last items.
 */
public class WheelView extends View {

    /**
     * Five rows: the middle one plus two on each side.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds taken by the Scroller animations that settle a row or bring a tapped row to the
     * middle.
     */
    private static final int JUSTIFY_DURATION = 200;

    private PickerBaseAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;

    /**
     * How far the rows have moved past the current item, in pixels; positive toward later items.
     * Kept within half an item, so the current item is always the one nearest the middle.
     */
    private int scrollingOffset;
    /**
     * Set by startScrolling on the first drag past the touch slop or on a tap, and cleared by
     * finishScrolling; while it is false, computeScroll does nothing.
     */
    private boolean scrollingPerformed;
    /**
     * True while the Scroller runs a settling animation, so computeScroll finishes when it ends
     * instead of starting another settle.
     */
    private boolean justifying;
    /**
     * A finger is on the wheel; the wheel settles only once it is lifted.
     */
    private boolean touching;
    private final Scroller scroller;
    /**
     * The Scroller position already applied; the Scroller counts from 0, so each frame applies
     * only the difference.
     */
    private int lastScrollY;
    /**
     * Y of the last touch event that moved the wheel; moves inside the slop leave it at the down
     * point, so they add up until they pass the slop.
     */
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    private final int touchSlop, minFlingVelocity, maxFlingVelocity;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.GRAY;
    private int selectorColor = Color.BLACK;
    /**
     * Row height in pixels, set by setTextSize to 2.4 times the text size; doScroll does nothing
     * while it is zero.
     */
    private int itemHeight;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Slop and fling speeds come from the platform's values scaled for this display; setTextSize
     * runs last, so itemHeight is set before the first measure.
     */
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        // A divider line one dp thick.
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        setTextSize(16);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /**
     * Rows shown at once; best odd, so one row sits in the middle.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Shows the adapter's items. Its config, if any, sets text size and colours. The current item
     * stays where it was, moved into the new range when it falls outside it.
     */
    public void setViewAdapter(PickerBaseAdapter adapter) {
        this.adapter = adapter;
        PickerConfig config = adapter == null ? null : adapter.getConfig();
        if (config != null) {
            normalColor = config.mWheelTVNormalColor;
            selectorColor = config.mWheelTVSelectorColor;
            setTextSize(config.mWheelTVSize);
        }
        int count = getItemCount();
        // Clamped even for a cyclic wheel; e.g. item 30 with a new adapter of 28 items becomes 27,
        // and an empty adapter leaves 0. No changing listener is told, because currentItem is set
        // directly.
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        // An offset left over from the old items would draw the rows off centre.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public PickerBaseAdapter getViewAdapter() {
        return adapter;
    }

    public void addScrollListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollListener(WheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index, which a cyclic wheel wraps and a plain one clamps.
     */
    public void setCurrentItem(int index) {
        int count = getItemCount();
        if (count == 0) return;
        // Stops any fling or settle, so the Scroller adds no further movement after the jump.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(normalize(index, count));
        invalidate();
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Cyclic: Java's % keeps the sign, so -1 of 12 gives -1, which is lifted to 11, and 25 of 12
     * gives 1. Plain: clamped, so -1 becomes 0 and 25 becomes 11. count must be above zero.
     */
    private int normalize(int index, int count) {
        if (cyclic) {
            index %= count;
            return index < 0 ? index + count : index;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    /**
     * Listeners hear only real changes; a copy of the list is walked, so a listener may add or
     * remove listeners during the call.
     */
    private void changeCurrentItem(int index) {
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void setTextSize(int sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        // E.g. 16 sp at a scale of 2 gives 32 px text and rows of 76 px, since (int) 76.8 is 76.
        itemHeight = (int) (textPaint.getTextSize() * 2.4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for at least 60 dp of width and exactly visibleItems rows of height plus padding;
        // resolveSize lets the parent's spec override both.
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        int width = resolveSize(minWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two dividers bound the middle row, half an itemHeight above and below the centre;
        // they are drawn even with no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemCount();
        if (count == 0) return;
        float reach = centerY + itemHeight;
        // One row beyond the visible half on each side, so a row sliding in while scrolling is
        // already drawn; with 5 visible rows that is rows -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = currentItem + row;
            if (cyclic) {
                // A cyclic wheel shows wrapped items past its ends; a plain one leaves those rows
                // empty.
                index = normalize(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getText(index);
            if (text == null) continue;
            // Rows sit itemHeight apart around the centre and shift up by the offset; e.g.
            // itemHeight 76 and offset 30 put row 1's centre 46 px below the middle.
            float rowCenter = centerY + row * itemHeight - scrollingOffset;
            float distance = Math.abs(rowCenter - centerY);
            // reach is half the height plus one row, so rows entirely outside the view are
            // skipped.
            if (distance > reach) continue;
            // Only the row within half a row of the centre, the one between the dividers, takes
            // the selector colour.
            if (distance < itemHeight / 2f) {
                textPaint.setColor(selectorColor);
            } else {
                // Rows fade out toward the top and bottom edges.
                float fade = Math.max(0.3f, 1f - distance / reach);
                // Keeps the RGB bits and scales the alpha; e.g. a distance of half of reach gives
                // fade 0.5, so alpha 255 becomes 127. The fade never goes below 0.3 of the
                // colour's alpha.
                textPaint.setColor((normalColor & 0x00FFFFFF) | ((int) (Color.alpha(normalColor) * fade) << 24));
            }
            // Shifts the baseline so the text's vertical middle sits on rowCenter; ascent is
            // negative, so the sum is half the glyph height offset.
            float baseline = rowCenter - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text.toString(), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes the touch, so it does not pass on to views
        // beneath.
        if (!isEnabled() || getItemCount() == 0) {
            return true;
        }
        // The tracker lives from the first event until the finger lifts, when it is recycled and
        // dropped.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // touching keeps computeScroll from settling under the finger, and forceFinished
                // stops a running fling so the wheel halts where it is grabbed.
                touching = true;
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // Until the finger has moved past the slop from the down point, lastTouchY is not
                // updated, so small moves add up; once scrolling, every move counts.
                if (!scrollingPerformed && Math.abs(dy) < touchSlop) {
                    break;
                }
                startScrolling();
                // Moving the finger down brings earlier items into the middle.
                doScroll((int) -dy);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Velocity in pixels per second, capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!scrollingPerformed) {
                    // A tap on another row turns that row into the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // A cancel, or a tap on the middle row, moves nothing; scrollingPerformed
                    // stays false and no start or end is reported.
                    if (rows != 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startScrolling();
                        // Runs as a justifying scroll, so computeScroll ends it with
                        // finishScrolling once the row is reached.
                        startScroller(rows * itemHeight - scrollingOffset, true);
                    }
                } else if (Math.abs(velocityY) > minFlingVelocity) {
                    lastScrollY = 0;
                    justifying = false;
                    // The fling starts at 0 with almost unlimited bounds; computeScroll feeds each
                    // frame's difference to doScroll, where a plain wheel's ends stop it.
                    scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                } else {
                    // Too slow to fling: settle on the nearest item.
                    justify();
                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Reports a start once per gesture; calls while already scrolling do nothing.
     */
    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Also clears justifying so the next gesture starts fresh; the end is reported only if a start
     * was.
     */
    private void finishScrolling() {
        justifying = false;
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the rows by delta pixels, turning the current item as rows pass the middle. Returns
     * false when a plain wheel hit its first or last item and could not move on.
     */
    private boolean doScroll(int delta) {
        int count = getItemCount();
        if (count == 0 || itemHeight == 0) return false;
        scrollingOffset += delta;
        // shift rounds to the nearest row; e.g. itemHeight 76, current item 3 and offset 50 plus
        // delta 40 = 90 give shift 1, position 4 and an offset of 14 left over.
        int shift = Math.round((float) scrollingOffset / itemHeight);
        int position = currentItem + shift;
        boolean moved = true;
        if (cyclic) {
            position = normalize(position, count);
        } else if (position < 0) {
            shift = -currentItem;
            position = 0;
        } else if (position >= count) {
            shift = count - 1 - currentItem;
            position = count - 1;
        }
        int offset = scrollingOffset - shift * itemHeight;
        // Past an end the offset is dropped so the end row stays centred; e.g. current item 0 with
        // offset -50 rounds to shift -1, is cut to 0, and the offset -50 becomes 0 with moved
        // false.
        if (!cyclic && ((position == 0 && offset < 0) || (position == count - 1 && offset > 0))) {
            offset = 0;
            moved = false;
        }
        scrollingOffset = offset;
        changeCurrentItem(position);
        invalidate();
        return moved;
    }

    /**
     * Animates distance pixels from 0 over JUSTIFY_DURATION; computeScroll applies it through
     * doScroll.
     */
    private void startScroller(int distance, boolean justify) {
        lastScrollY = 0;
        justifying = justify;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        invalidate();
    }

    /**
     * Settles the middle row exactly on the current item.
     */
    private void justify() {
        if (scrollingOffset == 0) {
            finishScrolling();
        } else {
            // Scrolls back by the offset; e.g. an offset of 14 animates -14 pixels.
            startScroller(-scrollingOffset, true);
        }
    }

    @Override
    public void computeScroll() {
        // Nothing runs between gestures, and nothing while a finger holds the wheel.
        if (!scrollingPerformed || touching) return;
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            // A plain wheel that hits an end stops the fling at once and then falls through to
            // settling below.
            if (delta != 0 && !doScroll(delta)) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        // A finished settle has reached its row, so any rounding left in the offset is dropped; a
        // finished fling still needs settling, which starts a justifying scroll.
        if (justifying) {
            scrollingOffset = 0;
            finishScrolling();
        } else {
            justify();
        }
    }
}
