/*
 * Keeps the optional image and label of one category item, bound by ButterKnife, together with the
 * row's root view.
 */
package com.renvotra.ViewHolders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.R;

public class CategItemViewHolder  extends RecyclerView.ViewHolder {

    @Nullable
    @Bind(R.id.ivImageCateg)
    public ImageView mIvCategImage;
    @Nullable
    @Bind(R.id.tvLibelleCateg)
    public TextView mTvLibelle;

    public View mRootView;


    public CategItemViewHolder(View itemView) {
        super(itemView);
        // The annotated fields stay null until this call, and afterwards too when the layout has
        // no view with that id.
        ButterKnife.bind(this, itemView);
        mRootView = itemView;

    }
}
