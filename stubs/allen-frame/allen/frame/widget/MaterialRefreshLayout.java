// Stand-in for the allen.frame library, which can't be had here: pull down to refresh (the support
// library's SwipeRefreshLayout does it), drag up at the end of the content to load more.
package allen.frame.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MaterialRefreshLayout extends SwipeRefreshLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore, loadingMore;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(MaterialRefreshLayout.this);
                }
            }
        });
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
                && listener != null && !getChildAt(getChildCount() - 1).canScrollVertically(1)) {
            // The content (added after SwipeRefreshLayout's own spinner) is at its end.
            loadingMore = true;
            listener.onRefreshLoadMore(this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
