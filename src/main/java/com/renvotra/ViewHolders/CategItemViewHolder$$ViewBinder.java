/*
 * Binds the image and label of a CategItemViewHolder by id with optional lookups, so a view the
 * layout lacks leaves its field null instead of failing; unbind clears both fields.
 */
package com.renvotra.ViewHolders;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvotra.R;

public class CategItemViewHolder$$ViewBinder<T extends CategItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.ivImageCateg, null);
    target.mIvCategImage = finder.castView(view, R.id.ivImageCateg, "field 'mIvCategImage'");
    view = finder.findOptionalView(source, R.id.tvLibelleCateg, null);
    target.mTvLibelle = finder.castView(view, R.id.tvLibelleCateg, "field 'mTvLibelle'");
  }

  /**
   * Nulling both fields drops the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.mIvCategImage = null;
    target.mTvLibelle = null;
  }
}
