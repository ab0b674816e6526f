/*
 * Puts a ListView inside the pull-to-refresh frame. The list's scroll position decides when each
 * pull may start, and a header row holding a centred progress bar serves as the refreshing
 * indicator.
 */
package com.cysarel.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that refreshes on a pull. The list carries one header row (position 0), which
 * shows a progress bar while a refresh runs, so item positions are one more than adapter
 * positions.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private final ProgressBar mHeaderProgress;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout header = new FrameLayout(context);
        // The bar starts GONE, so it takes no room in the header until a refresh shows it.
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        header.addView(mHeaderProgress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Added as not selectable, so tapping the header fires no item click.
        getRefreshableView().addHeaderView(header, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        // An empty list counts as being at both edges, so either pull may start.
        if (list.getChildCount() == 0) {
            return true;
        }
        // The list is at its top only when the first row shown is position 0, the header, and that
        // row is not scrolled above the top padding.
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        int childCount = list.getChildCount();
        if (childCount == 0) {
            return true;
        }
        // The list is at its bottom when the last row is on screen and ends within the bottom
        // padding. For example, with height 800 and padding 16, a last row ending at 790 is not
        // ready, while one ending at 784 is.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(childCount - 1).getBottom()
                <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void showRefreshing(boolean refreshing) {
        mHeaderProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
