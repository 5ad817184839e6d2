/*
 * Calls onLoadMore when a downward scroll leaves the last item visible, for lists that use a
 * LinearLayoutManager.
 */
package com.welnorix.liangzijin.welnorix.Utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滑到最后一项时加载更多
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // With 20 items, a visible last index of 19 triggers it; each further downward scroll
            // step while it stays visible triggers it again.
            if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    public abstract void onLoadMore();
}
