package com.renvotra.UIHelpers;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Endless scroll: calls onLoadMore with the next page number once the last rows come within
 * VISIBLE_THRESHOLD of the screen, then stays in the loading state until the caller clears it or
 * the list grows.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private LinearLayoutManager mLayoutManager;
    // Loading until the first page arrives, so an empty list asks for nothing.
    private boolean loading = true;
    // Set by setLoading, so a flag set inside onLoadMore (e.g. cleared when offline) is kept.
    private boolean loadingSet;
    private int previousTotal = 0;
    private int currentPage = 1;

    public OnLoadMoreListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLayoutManager.getItemCount();
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

        // Any growth since the last scroll event ends the loading state. previousTotal is
        // refreshed on every call, so only new growth counts.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
        }
        previousTotal = totalItemCount;

        // Example: with 40 items, 8 on screen and the first visible at 32, 40 - 8 = 32 <= 37, so
        // the next page is asked for.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
            // onLoadMore runs before the flag is set, so it sees isLoading() false.
            loadingSet = false;
            // The first request is page 2, since currentPage starts at 1. It advances even if
            // onLoadMore then clears the flag.
            onLoadMore(++currentPage);
            // Only when onLoadMore did not call setLoading itself.
            if (!loadingSet)
                loading = true;
        }

        updateWidgets(dx, dy);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        loadingSet = true;
    }

    public abstract void onLoadMore(int current_page);

    public abstract void updateWidgets(int dx, int dy);
}
