/*
 * Adds pull-to-refresh to a vertical layout that holds one child view built by a subclass.
 * onInterceptTouchEvent watches touches while the child receives them. Once a vertical move passes
 * the touch slop at the matching edge, the gesture is taken over, and its release in onTouchEvent
 * starts a refresh. Starting one sets a running flag, asks the subclass to show its indicator and
 * calls the listener for that direction. The flag blocks any new pull until onRefreshComplete
 * clears it.
 */
package com.cysarel.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view: a drag down while it is at its top, or a drag up while it is at its
 * bottom, starts a refresh and calls the listener; onRefreshComplete ends it. No pull starts
 * while a refresh runs or before a listener is set.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Called once per completed pull, on release of the gesture, with the view that was pulled.
     */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The direction of the current gesture. It stays PULL_NONE until checkPull sees a move past
     * the slop, and it is reset on each down, up and cancel.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final T mRefreshableView;
    /**
     * The smallest move, in pixels, that counts as a pull, taken from the platform's scaled touch
     * slop.
     */
    private final int mTouchSlop;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY;
    private int mPull = PULL_NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The child is built during the base constructor, before the subclass's own fields are
        // set, so createRefreshableView must not rely on them.
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    /** Shows or hides the refreshing indicator. */
    protected abstract void showRefreshing(boolean refreshing);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * May be called at any time, even with no refresh running. It only clears the flag and hides
     * the indicator.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        showRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a refresh runs or no listener is set, touches pass to the child untouched, so no
        // pull can start.
        if (mRefreshing || mOnRefreshListener == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPull(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPull = PULL_NONE;
                break;
        }
        // Returning true takes the rest of the gesture from the child, so later moves and the
        // release arrive in onTouchEvent.
        return mPull != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing || mOnRefreshListener == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPull = PULL_NONE;
                // Claiming the down keeps the following events of the gesture coming here when no
                // child took them.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkPull(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // Only a release after a recognised pull refreshes. For example, a 5-pixel drag
                // with a slop of 8 leaves mPull at PULL_NONE, and the release does nothing.
                if (mPull != PULL_NONE) {
                    startRefresh(mPull == PULL_DOWN);
                }
                mPull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPull = PULL_NONE;
                return true;
        }
        return false;
    }

    private void checkPull(float y) {
        // The first move past the slop fixes the direction. Later moves, even ones back past the
        // start, don't change it.
        if (mPull != PULL_NONE) {
            return;
        }
        // A positive dy is a downward drag. With mDownY 100 and a slop of 8, y 120 gives dy 20,
        // which is a pull down if the child is at its top.
        float dy = y - mDownY;
        if (dy > mTouchSlop && isReadyForPullDown()) {
            mPull = PULL_DOWN;
        } else if (dy < -mTouchSlop && isReadyForPullUp()) {
            mPull = PULL_UP;
        }
    }

    private void startRefresh(boolean pullDown) {
        // The flag is set before the listener runs, so a listener that calls onRefreshComplete at
        // once leaves the view idle.
        mRefreshing = true;
        showRefreshing(true);
        if (pullDown) {
            mOnRefreshListener.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }
}
