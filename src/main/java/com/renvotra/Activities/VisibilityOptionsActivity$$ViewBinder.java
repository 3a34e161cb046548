/*
 * Wires the visibility options screen's views and click handlers onto a VisibilityOptionsActivity.
 * bind finds each required view by id in the source, casts it to the field's type and stores it,
 * and attaches debounced click listeners that call close and submitOptions; unbind clears the same
 * five fields.
 */
package com.renvotra.Activities;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renvotra.R;

public class VisibilityOptionsActivity$$ViewBinder<T extends VisibilityOptionsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without one of these ids makes binding fail, and the
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.rvVisibilityOptions, "field 'rvVisibilityOptions'");
    target.rvVisibilityOptions = finder.castView(view, R.id.rvVisibilityOptions, "field 'rvVisibilityOptions'");
    view = finder.findRequiredView(source, R.id.pbarMyAnnonces, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pbarMyAnnonces, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.toolbar_close, "field 'tvClose' and method 'close'");
    target.tvClose = finder.castView(view, R.id.toolbar_close, "field 'tvClose'");
    // The debouncing listener drops extra taps that arrive in quick succession, so each burst of
    // taps calls close or submitOptions once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.close(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.optionsTotalPrice, "field 'tvOptionsTotalPrice'");
    target.tvOptionsTotalPrice = finder.castView(view, R.id.optionsTotalPrice, "field 'tvOptionsTotalPrice'");
    view = finder.findRequiredView(source, R.id.btSubmitOptions, "field 'btSubmit' and method 'submitOptions'");
    target.btSubmit = finder.castView(view, R.id.btSubmitOptions, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submitOptions(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rvVisibilityOptions = null;
    target.mProgressBar = null;
    target.tvClose = null;
    target.tvOptionsTotalPrice = null;
    target.btSubmit = null;
  }
}
