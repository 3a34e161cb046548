/*
 * Binds the image and text view of a HighlightItemViewHolder through optional lookups, leaving a
 * field null where the cell layout lacks its view; unbind clears both.
 */
package com.renvotra.ViewHolders;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvotra.R;

public class HighlightItemViewHolder$$ViewBinder<T extends HighlightItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The cell layout must use the ids imageView and textView for these fields to be set.
    view = finder.findOptionalView(source, R.id.imageView, null);
    target.mIvCell = finder.castView(view, R.id.imageView, "field 'mIvCell'");
    view = finder.findOptionalView(source, R.id.textView, null);
    target.mTvCell = finder.castView(view, R.id.textView, "field 'mTvCell'");
  }

  @Override public void unbind(T target) {
    target.mIvCell = null;
    target.mTvCell = null;
  }
}
