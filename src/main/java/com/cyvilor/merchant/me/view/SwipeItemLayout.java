/*
 * A two-child row that slides its content aside to show a menu. It moves the layout's own
 * horizontal scroll, clamped between 0 and the menu width, rather than moving the children. Touch
 * handling runs through onInterceptTouchEvent, which spots a horizontal drag, and onTouchEvent,
 * which follows the finger. A Scroller animates the release, and computeScroll steps it each
 * frame. The state field is shared by all of these steps.
 */
package com.cyvilor.merchant.me.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row with a hidden menu on its right. The first child is the content and fills the row; the
 * second child is the menu, laid out just past the right edge. A horizontal drag slides the content
 * left to reveal the menu; on release the row settles open when more than half of the menu shows,
 * otherwise closed. Used in SwipeRecyclerView, which closes open rows on outside taps.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Not moving.
     */
    public static final int STATE_IDLE = 0;
    /**
     * Following a finger.
     */
    public static final int STATE_DRAGGING = 1;
    /**
     * Sliding to open or closed after release.
     */
    public static final int STATE_SETTLING = 2;

    /**
     * Minimum travel in pixels before a move counts as a drag.
     */
    private final int touchSlop;
    private final Scroller scroller;
    private int state = STATE_IDLE;
    /**
     * downX and downY mark where the gesture started and are used for the slop test. lastX is the
     * previous x, used to scroll by small steps.
     */
    private float downX;
    private float downY;
    private float lastX;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    private View getContentView() {
        return getChildAt(0);
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * 0 without a second child, so open, close and dragging then all stay at scroll 0.
     */
    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        if (content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // The row takes the width its parent offers, unless that width is unspecified. Its height
        // is always the content's height.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        View menu = getMenuView();
        if (menu != null) {
            // The menu is as tall as the content.
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    menu.getLayoutParams().width);
            // Example: a row 1080 wide and 120 tall, with a wrap_content menu needing 300,
            // measures the menu at 300 by 120.
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContentView();
        if (content != null) {
            // The content always fills the row. Example: width 1080 and menu 300 place the menu at
            // 1080 to 1380, off screen until the scroll reaches 300.
            content.layout(0, 0, width, height);
        }
        View menu = getMenuView();
        if (menu != null) {
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }

    /**
     * True while any part of the menu shows.
     */
    public boolean isOpen() {
        // Also true part way through a drag or an animation.
        return getScrollX() != 0;
    }

    /**
     * One of STATE_IDLE, STATE_DRAGGING and STATE_SETTLING.
     */
    public int getState() {
        return state;
    }

    /**
     * Where the menu shows when open, in the parent's coordinates.
     */
    public Rect getMenuRect() {
        // Always the fully open position, whatever the current scroll. Example: a row at right
        // 1080 with a 300 menu gives left 780.
        return new Rect(getRight() - getMenuWidth(), getTop(), getRight(), getBottom());
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // The running animation is stopped first, so dx is measured from where the row stands now.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int dx = x - getScrollX();
        // Already there: no animation runs, and the state goes straight to idle.
        if (dx == 0) {
            state = STATE_IDLE;
            return;
        }
        state = STATE_SETTLING;
        // Slides over 250 ms; computeScroll applies each step.
        scroller.startScroll(getScrollX(), 0, dx, 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Called during drawing. Each frame scrolls to the Scroller's position and asks for
        // another frame; when it ends, only SETTLING drops to IDLE, so a drag is never reset here.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (state == STATE_SETTLING) {
            state = STATE_IDLE;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A touch during the animation freezes the row where the last frame left it,
                // because the scroll position is not advanced again.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    state = STATE_IDLE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A mostly horizontal drag past the slop is taken from the children.
                if (dx > touchSlop && dx > dy) {
                    startDragging(ev.getX());
                    // From here on, the children get a cancel, and later events go to
                    // onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDragging(float x) {
        state = STATE_DRAGGING;
        // lastX restarts at the current x, so the travel used up by the slop is not applied as a
        // jump.
        lastX = x;
        if (getParent() != null) {
            // Keeps the list from taking the gesture over for its own scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Taken so that the moves of a drag that starts on a bare part of the row arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag may also start here, when the down event was taken by this layout and not
                // a child.
                if (state != STATE_DRAGGING) {
                    float dx = Math.abs(ev.getX() - downX);
                    if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        startDragging(ev.getX());
                    }
                }
                if (state == STATE_DRAGGING) {
                    // Example: scroll 100, lastX 500, finger at 440 gives a target of 160, clamped
                    // between 0 and the menu width. Moving right lowers the scroll and closes the
                    // row.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    // Example: with a 300 menu the midpoint is 150, so a release at 160 opens the
                    // row and one at 150 closes it. A cancel settles the same way as a lift.
                    if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                }
                // A lift that never became a drag leaves the row where it is.
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
