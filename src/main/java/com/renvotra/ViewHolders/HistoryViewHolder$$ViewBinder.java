/*
 * Binds the five text views of a HistoryViewHolder with required lookups. Unlike the other
 * binders, this makes ButterKnife throw when an id is absent, naming the field in its message.
 * unbind sets all five fields back to null.
 */
package com.renvotra.ViewHolders;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvotra.R;

public class HistoryViewHolder$$ViewBinder<T extends HistoryViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The last argument is the description used in the error when the view is absent.
    view = finder.findRequiredView(source, R.id.tvtitleAd, "field 'tvtitleAd'");
    target.tvtitleAd = finder.castView(view, R.id.tvtitleAd, "field 'tvtitleAd'");
    view = finder.findRequiredView(source, R.id.tvlibOption, "field 'tvlibOption'");
    target.tvlibOption = finder.castView(view, R.id.tvlibOption, "field 'tvlibOption'");
    // For the last three views, id and field names differ: tvHDate fills tvDate, tvHDuree fills
    // tvDuree and tvHIDannonce fills tvIDannonce.
    view = finder.findRequiredView(source, R.id.tvHDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvHDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvHDuree, "field 'tvDuree'");
    target.tvDuree = finder.castView(view, R.id.tvHDuree, "field 'tvDuree'");
    view = finder.findRequiredView(source, R.id.tvHIDannonce, "field 'tvIDannonce'");
    target.tvIDannonce = finder.castView(view, R.id.tvHIDannonce, "field 'tvIDannonce'");
  }

  @Override public void unbind(T target) {
    target.tvtitleAd = null;
    target.tvlibOption = null;
    target.tvDate = null;
    target.tvDuree = null;
    target.tvIDannonce = null;
  }
}
