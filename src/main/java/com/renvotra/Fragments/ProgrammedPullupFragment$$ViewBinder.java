/*
 * Binds ProgrammedPullupFragment's four view fields to the views with matching ids inside a given
 * source, and routes clicks on btValider to programmDisplayOptions through ButterKnife's
 * debouncing click listener. unbind clears the same four fields.
 */
package com.renvotra.Fragments;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvotra.R;

public class ProgrammedPullupFragment$$ViewBinder<T extends com.renvotra.Fragments.ProgrammedPullupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names this field and method if the layout lacks
    // the id, so the ids here must exist in whatever view is bound.
    view = finder.findRequiredView(source, R.id.btValider, "field 'btValider' and method 'programmDisplayOptions'");
    target.btValider = finder.castView(view, R.id.btValider, "field 'btValider'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam checks that the clicked view is an AppCompatButton before the handler
          // receives it.
          target.programmDisplayOptions(
            finder.<AppCompatButton>castParam(p0, "doClick", 0, "programmDisplayOptions", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btCancel, "field 'btCancel'");
    target.btCancel = finder.castView(view, R.id.btCancel, "field 'btCancel'");
    view = finder.findRequiredView(source, R.id.timePicker, "field 'timePicker'");
    target.timePicker = finder.castView(view, R.id.timePicker, "field 'timePicker'");
    view = finder.findRequiredView(source, R.id.spDayOfWeek, "field 'spDayOfWeek'");
    target.spDayOfWeek = finder.castView(view, R.id.spDayOfWeek, "field 'spDayOfWeek'");
  }

  /**
   * The fields are nulled so the fragment stops referencing views after they are released.
   */
  @Override public void unbind(T target) {
    target.btValider = null;
    target.btCancel = null;
    target.timePicker = null;
    target.spDayOfWeek = null;
  }
}
