// Stand-in for the allen.frame library, which can't be had here: what a MaterialRefreshLayout asks for.
package allen.frame.widget;

public interface MaterialRefreshListener {
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
