/*
 * Holds one MaterialLeanBack cell: an optional image and label bound by ButterKnife, plus the
 * cell's root view.
 */
package com.renvotra.ViewHolders;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.R;
import com.github.florent37.materialleanback.MaterialLeanBack;

public class HighlightItemViewHolder extends MaterialLeanBack.ViewHolder{

    @Nullable
    @Bind(R.id.imageView)
    public ImageView mIvCell;
    @Nullable
    @Bind(R.id.textView)
    public TextView mTvCell;

    public View rootView;


    public HighlightItemViewHolder(View itemView) {
        super(itemView);
        // The fields stay null until this call, which runs after the base holder is built on
        // itemView.
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }
}
