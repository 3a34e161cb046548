/*
 * Holds a row whose layout may contain any subset of ten views, from a slider and a highlight
 * strip to images, labels and a nested RecyclerView; ButterKnife binds each optionally, and the
 * root view is kept as well.
 */
package com.renvotra.ViewHolders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.renvotra.R;
import com.github.florent37.materialleanback.MaterialLeanBack;

public class HomeItemViewHolder  extends RecyclerView.ViewHolder {

    @Nullable
    @Bind(R.id.slider)
    public SliderLayout mSlider;
    @Nullable
    @Bind(R.id.highlight)
    public MaterialLeanBack mHighlight;
    @Nullable
    @Bind(R.id.ivImage)
    public ImageView mIvAd;
    @Nullable
    @Bind(R.id.ivVideoImage)
    public ImageView mivVideoImage;
    @Nullable
    @Bind(R.id.tvPrice)
    public TextView mTvPrice;
    /**
     * Bound from the id tvVues, whatever its name suggests.
     */
    @Nullable
    @Bind(R.id.tvVues)
    public TextView mTvUsernames;
    @Nullable
    @Bind(R.id.tvTitle)
    public TextView mTvTitle;

    @Nullable
    @Bind(R.id.lbViews)
    public TextView mLbViews;

    @Nullable
    @Bind(R.id.tvTypeMembre)
    public TextView mTvTypeMembre;
    @Nullable
    @Bind(R.id.header_recycler_view)
    public RecyclerView mHomeCategoriesReclRecyclerView;

    public View rootView;


    public HomeItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;

    }
}
