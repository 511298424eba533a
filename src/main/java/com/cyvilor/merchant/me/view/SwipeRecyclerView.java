/*
 * RecyclerView that coordinates rows built from SwipeItemLayout, so an open row menu and ordinary
 * scrolling share one gesture stream. dispatchTouchEvent records the down point and the touched
 * row. While any row is open, it closes every row and drops a gesture that starts anywhere but on
 * an open row. onInterceptTouchEvent then leaves horizontal drags to the row and, on release over
 * an open row, may close it and take the up event. The down point, deltas and swiping flag are
 * shared by the two methods and reset on every ACTION_DOWN.
 */
package com.cyvilor.merchant.me.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeRecyclerView extends RecyclerView {
    /**
     * Scaled touch slop from ViewConfiguration, set by each constructor; movement beyond it counts
     * as a drag, movement below it on both axes as a tap.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * Absolute distance from the down point, updated on each ACTION_MOVE seen by
     * onInterceptTouchEvent and zeroed on ACTION_DOWN, so a gesture with no moves reads as a tap
     * on release.
     */
    private float deltaX, deltaY;
    /**
     * True once the gesture began on an open row or turned into a horizontal drag; from then on
     * moves are never intercepted.
     */
    private boolean swiping;

    private View touchedView;
    private Rect hitRect;

    public SwipeRecyclerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                downY = event.getY();
                downX = event.getX();
                deltaX = deltaY = 0;
                // findChildIndexAt returns -1 on a miss and ViewGroup.getChildAt gives null for
                // that index, so touchedView is null when the down lands between rows.
                touchedView = getChildAt(findChildIndexAt((int) downX, (int) downY));
                if (hasOpenItem()){
                    if (touchedView == null || !(touchedView instanceof SwipeItemLayout) || !((SwipeItemLayout) touchedView).isOpen()){
                        closeOpenItems();
                        // Returning false for the down means the rest of this gesture is not
                        // delivered here, so the touch only closes menus and reaches no row.
                        return false;
                    } else{
                        swiping = true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger going down is not passed on to super, so the rows never see it.
                return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                float x = event.getX();
                deltaX = Math.abs(x - downX);
                deltaY = Math.abs(y - downY);
                // While swiping, the item itself handles the move
                if(!swiping){
                    // Example: slop 8, down at (100, 50), move to (115, 54) gives deltaX 15 and
                    // deltaY 4, a horizontal drag, so the row keeps the gesture.
                    if((deltaX > touchSlop) && (deltaX > deltaY)){
                        swiping = true;
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if((touchedView != null) && (touchedView instanceof SwipeItemLayout)){
                    SwipeItemLayout swipeView = (SwipeItemLayout) touchedView;
                    if(swipeView.isOpen() && (swipeView.getState() != 1)) {
                        if((deltaX < touchSlop) && (deltaY < touchSlop)){
                            swipeView.close();
                        }
                        Rect rect = swipeView.getMenuRect();
                        // A down outside the menu's horizontal span or the row's vertical bounds
                        // makes this view intercept the up, so the row gets a cancel instead and
                        // its click does not fire.
                        if (downX <= rect.left || downX >= rect.right || downY <= touchedView.getTop() || downY >= touchedView.getBottom()) {
                            intercepted = true;
                            break;
                        }
                    }
                }
                break;
        }
        return intercepted ?  intercepted : super.onInterceptTouchEvent(event);
    }

    /**
     * Reuses one Rect for every hit test; getHitRect gives each visible child's bounds in this
     * view's coordinates, the same space as the event's x and y, and the first matching child in
     * index order wins.
     */
    private int findChildIndexAt(int x, int y) {
        if(hitRect == null){
            hitRect = new Rect();
        }
        Rect r = hitRect;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE){
                child.getHitRect(r);
                if (r.contains(x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean hasOpenItem(){
        View child;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            child = getChildAt(i);
            if (child != null && (child instanceof SwipeItemLayout)) {
                SwipeItemLayout menuView = (SwipeItemLayout) child;
                if (menuView.isOpen()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls close on every SwipeItemLayout child, open or not.
     */
    private void closeOpenItems(){
        View child;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            child = getChildAt(i);
            if (child != null && (child instanceof SwipeItemLayout)) {
                SwipeItemLayout menuView = (SwipeItemLayout) child;
                menuView.close();
            }
        }
    }
}
