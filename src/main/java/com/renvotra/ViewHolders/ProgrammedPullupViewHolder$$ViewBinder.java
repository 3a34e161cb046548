/*
 * Binds the three TextViews of a ProgrammedPullupViewHolder from its row and nulls them in unbind.
 * Every lookup is findRequiredView, so a missing id fails binding with a message naming the field.
 * Field names differ from the ids; for example, tvlibOption is bound to tvPuNumberTimes.
 */
package com.renvotra.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvotra.R;

public class ProgrammedPullupViewHolder$$ViewBinder<T extends ProgrammedPullupViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPutitle, "field 'tvtitleAd'");
    target.tvtitleAd = finder.castView(view, R.id.tvPutitle, "field 'tvtitleAd'");
    view = finder.findRequiredView(source, R.id.tvPuNumberTimes, "field 'tvlibOption'");
    target.tvlibOption = finder.castView(view, R.id.tvPuNumberTimes, "field 'tvlibOption'");
    view = finder.findRequiredView(source, R.id.tvPuIdAnnonce, "field 'tvIDannonce'");
    target.tvIDannonce = finder.castView(view, R.id.tvPuIdAnnonce, "field 'tvIDannonce'");
  }

  @Override public void unbind(T target) {
    target.tvtitleAd = null;
    target.tvlibOption = null;
    target.tvIDannonce = null;
  }
}
