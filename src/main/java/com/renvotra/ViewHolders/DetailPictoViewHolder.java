/*
 * Holds one detail row's two optional text views, bound by ButterKnife, together with its root
 * view.
 */
package com.renvotra.ViewHolders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.R;

public class DetailPictoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Bound from id tvDetailLabel; the field is null when the row's layout has no such view.
     */
    @Nullable
    @Bind(R.id.tvDetailLabel)
    public TextView tvDetailsValue;

    @Nullable
    @Bind(R.id.lbDetailPicto)
    public TextView lbDetailPicto;

    public View rootView;

    public DetailPictoViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }
}
