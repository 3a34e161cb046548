/*
 * Binds the two text views of a DetailPictoViewHolder with optional lookups, so a missing id
 * leaves the field null; unbind nulls both fields again.
 */
package com.renvotra.ViewHolders;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvotra.R;

public class DetailPictoViewHolder$$ViewBinder<T extends DetailPictoViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.lbDetailPicto, null);
    target.lbDetailPicto = finder.castView(view, R.id.lbDetailPicto, "field 'lbDetailPicto'");
    // The id tvDetailLabel fills the field tvDetailsValue, matching the @Bind annotation in the
    // holder.
    view = finder.findOptionalView(source, R.id.tvDetailLabel, null);
    target.tvDetailsValue = finder.castView(view, R.id.tvDetailLabel, "field 'tvDetailsValue'");
  }

  @Override public void unbind(T target) {
    target.lbDetailPicto = null;
    target.tvDetailsValue = null;
  }
}
