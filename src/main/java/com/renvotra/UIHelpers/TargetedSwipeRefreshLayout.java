package com.renvotra.UIHelpers;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * SwipeRefreshLayout whose pull gesture only starts once the given view is scrolled to its top,
 * even when that view is not its direct child.
 */
public class TargetedSwipeRefreshLayout extends SwipeRefreshLayout {

    private View mTargetScrollableView;

    public TargetedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TargetedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetScrollableView(View view) {
        mTargetScrollableView = view;
    }

    @Override
    public boolean canChildScrollUp() {
        // Until a target is given, the default check on the direct child applies.
        if (mTargetScrollableView == null)
            return super.canChildScrollUp();
        // -1 asks about scrolling up. While the target can still scroll toward its top, the pull
        // is left to the target.
        return ViewCompat.canScrollVertically(mTargetScrollableView, -1);
    }
}
