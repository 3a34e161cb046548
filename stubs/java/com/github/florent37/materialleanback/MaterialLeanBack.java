// Stand-in for com.github.florent37.materialleanback.MaterialLeanBack (the MaterialLeanBack
// library by florent37; not served by a registry we use). Only what the app calls. Plain layout:
// a vertical list of rows, each its title (when it has one) above a horizontal row of cells.
package com.github.florent37.materialleanback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialLeanBack extends FrameLayout {
    private final LinearLayout rows;

    public MaterialLeanBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows);
        addView(scrollView);
    }

    /**
     * Lays out the adapter's rows and cells in place of the previous ones.
     */
    public void setAdapter(Adapter adapter) {
        rows.removeAllViews();
        for (int row = 0; row < adapter.getLineCount(); row++) {
            String title = adapter.getTitleForRow(row);
            if (title != null) {
                TextView titleView = new TextView(getContext());
                titleView.setText(title);
                rows.addView(titleView);
            }
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            LinearLayout cells = new LinearLayout(getContext());
            cells.setOrientation(LinearLayout.HORIZONTAL);
            scroll.addView(cells);
            for (int cell = 0; cell < adapter.getCellsCount(row); cell++) {
                ViewHolder holder = adapter.onCreateViewHolder(cells, row);
                adapter.onBindViewHolder(holder, cell);
                cells.addView(holder.itemView);
            }
            rows.addView(scroll);
        }
    }

    /**
     * Rows (lines) of cells. onCreateViewHolder gets the row, onBindViewHolder the cell's index
     * in its row.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract int getLineCount();

        public abstract int getCellsCount(int line);

        public abstract VH onCreateViewHolder(ViewGroup viewGroup, int line);

        public abstract void onBindViewHolder(VH viewHolder, int i);

        /**
         * @return the row's title, or null for none
         */
        public String getTitleForRow(int row) {
            return null;
        }

        public void onBindCustomView(RecyclerView.ViewHolder viewHolder, int row) {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
