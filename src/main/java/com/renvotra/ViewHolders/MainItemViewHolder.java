/*
 * Holds the widgets of one list row for a RecyclerView and exposes them as public fields that
 * callers read directly. The constructor has ButterKnife fill the ten annotated fields from the
 * row view and keeps that view in rootView. Every bound field is @Nullable, so a layout may omit
 * any of these ids and callers must check each field for null before use.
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

public class MainItemViewHolder extends RecyclerView.ViewHolder {

    public View rootView;



    //BIND VALUES
    @Nullable
    @Bind(R.id.image)
    public ImageView mIvAd;
    @Nullable @Bind(R.id.ivVideoImage)
    public ImageView mIvVideoAd;
    @Nullable @Bind(R.id.tvprix)
    public TextView mTvPrice;
    @Nullable @Bind(R.id.tvTypeMembre)
    public TextView mTvTypeMembre;
    @Nullable @Bind(R.id.tvtitle)
    public TextView mTvTitre;

    @Nullable @Bind(R.id.tvDate)
    public TextView mTvDate;
    @Nullable @Bind(R.id.lbDate)
    public TextView mLbDate;
    @Nullable@Bind(R.id.tvAuthor)
    public TextView mTvAUthor;
    @Nullable @Bind(R.id.lbAuthor)
    public TextView mLbAuthor;

    @Nullable @Bind(R.id.tvDetails)
    public TextView mTvDetails;



    public MainItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }
}
