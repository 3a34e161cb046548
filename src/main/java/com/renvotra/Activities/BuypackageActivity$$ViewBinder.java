/*
 * Binding code for BuypackageActivity's @Bind fields. bind finds the package RecyclerView and
 * progress bar in source and assigns them, failing if either id is missing from the layout; unbind
 * clears both references.
 */
package com.renvotra.Activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.renvotra.R;

public class BuypackageActivity$$ViewBinder<T extends BuypackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvPacakages, "field 'rvPackages'");
    target.rvPackages = finder.castView(view, R.id.rvPacakages, "field 'rvPackages'");
    view = finder.findRequiredView(source, R.id.pbar, "field 'pbar'");
    target.pbar = finder.castView(view, R.id.pbar, "field 'pbar'");
  }

  @Override public void unbind(T target) {
    target.rvPackages = null;
    target.pbar = null;
  }
}
