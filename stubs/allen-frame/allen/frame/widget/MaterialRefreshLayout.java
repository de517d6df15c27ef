// Stand-in for the allen.frame library, which can't be had here: pull down to refresh (the support
// library's SwipeRefreshLayout does it), drag up at the end of the content to load more.
package allen.frame.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MaterialRefreshLayout extends SwipeRefreshLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore, loadingMore;
    private float downY;
    private View content;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the layout's own child, added after SwipeRefreshLayout's spinner (which later moves to the front)
        content = getChildAt(getChildCount() - 1);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
    }

    /**
     * Ends both the refresh and the load-more.
     */
    public void finishRefreshing() {
        finishRefresh();
        finishRefreshLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() < downY && loadMore && !loadingMore
                && listener != null && !content.canScrollVertically(1)) {
            loadingMore = true;
            listener.onRefreshLoadMore(this);
        }
        boolean refreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (!refreshing && isRefreshing() && listener != null) {
            // a pull far enough down has just started the spinner
            listener.onRefresh(this);
        }
        return handled;
    }
}
