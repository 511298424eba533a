/*
 * Scrolls a FrameLayout's content up by as much as maxScrollY and back, sharing vertical drags
 * with an inner list. onInterceptTouchEvent takes a gesture only when the layout itself can move
 * in that direction; onTouchEvent then scrolls by each move and starts a fling on release.
 * computeScroll plays the fling frame by frame and cuts it at maxScrollY. Every change of position
 * goes through scrollTo, which clamps and reports it.
 */
package com.cyvilor.merchant.view.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A header-over-list layout after noties' Scrollable: the whole content scrolls up by at most
 * maxScrollY (typically the header's height), then the inner list takes over. Scrolling back
 * down moves the layout only once the list, asked through the CanScrollVerticallyDelegate, is at
 * its top. The children are measured maxScrollY taller than the layout, so the list still fills
 * it when the header is scrolled away. A fling that runs past maxScrollY hands what is left of it
 * to the OnFlingOverListener.
 */
public class ScrollableLayout extends FrameLayout {

    /**
     * Farthest the content scrolls up, never negative; 0 keeps the layout fixed.
     */
    private int maxScrollY;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnScrollChangedListener onScrollChangedListener;
    private OnFlingOverListener onFlingOverListener;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop, minFlingVelocity, maxFlingVelocity;
    private float downY, lastY;
    private boolean dragging;
    /**
     * Set while the Scroller plays this layout's fling; computeScroll does nothing otherwise.
     */
    private boolean flinging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        this.canScrollVerticallyDelegate = delegate;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        this.onFlingOverListener = listener;
    }

    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = Math.max(0, maxScrollY);
        // A smaller range pulls the current position back inside it at once, and the change is
        // reported.
        if (getScrollY() > this.maxScrollY) {
            scrollTo(0, this.maxScrollY);
        }
        // Children are measured taller by maxScrollY, so they must be measured again.
        requestLayout();
    }

    public int getMaxScrollY() {
        return maxScrollY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children get exactly the layout's height plus maxScrollY; e.g. a 1000 px layout with
        // maxScrollY 300 lays its children out 1300 px tall while it keeps 1000 px itself.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public void scrollTo(int x, int y) {
        int oldY = getScrollY();
        // Every position is clamped to 0 through maxScrollY and x is always 0; an unchanged
        // position is not reported.
        int newY = Math.max(0, Math.min(y, maxScrollY));
        if (newY == oldY) return;
        super.scrollTo(0, newY);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(newY, oldY, maxScrollY);
        }
    }

    private boolean listCanScrollUp() {
        // Direction -1 asks whether the list can still show earlier rows.
        return canScrollVerticallyDelegate != null && canScrollVerticallyDelegate.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                // A touch during a fling stops it where it is.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    flinging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop is crossed at most once per gesture.
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    // Up drags move the layout until the header is gone; down drags move it once
                    // the list is back at its top.
                    if ((dy < 0 && getScrollY() < maxScrollY) || (dy > 0 && getScrollY() > 0 && !listCanScrollUp())) {
                        dragging = true;
                        // lastY restarts here, so the slop distance itself does not scroll the
                        // layout.
                        lastY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                // Claims the gesture when no child took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up scrolls the content up: lastY 500 to 480 adds 20 to the
                // scroll, clamped by scrollTo.
                scrollTo(0, getScrollY() + (int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    flinging = true;
                    // Flings from the current position with the velocity flipped into scroll
                    // direction; the upper bound lies far past maxScrollY so computeScroll can see
                    // where the fling would end.
                    scroller.fling(0, getScrollY(), 0, (int) -velocityY, 0, 0, 0, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (!flinging) return;
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // E.g. with maxScrollY 300 and a fling ending at 1100, once it reaches 300 the layout
            // stops there and the listener receives 800 px and the time the fling had left.
            if (y >= maxScrollY && scroller.getFinalY() > maxScrollY) {
                // The header is gone but the fling goes on: the list gets the rest of it.
                scrollTo(0, maxScrollY);
                int rest = scroller.getFinalY() - maxScrollY;
                long duration = Math.max(0, scroller.getDuration() - scroller.timePassed());
                scroller.forceFinished(true);
                flinging = false;
                if (onFlingOverListener != null) {
                    onFlingOverListener.onFlingOver(rest, duration);
                }
                return;
            }
            // The clamp in scrollTo keeps each frame's position within range.
            scrollTo(0, y);
            postInvalidateOnAnimation();
        } else {
            flinging = false;
        }
    }

    /**
     * direction follows View.canScrollVertically; this layout asks only with -1.
     */
    public interface CanScrollVerticallyDelegate {
        boolean canScrollVertically(int direction);
    }

    public interface OnScrollChangedListener {
        /**
         * Called after each change with the new and old positions and the current maximum.
         */
        void onScrollChanged(int y, int oldY, int maxY);
    }

    public interface OnFlingOverListener {
        /**
         * y is the distance the fling had left to go, duration the time it had left.
         */
        void onFlingOver(int y, long duration);
    }
}
