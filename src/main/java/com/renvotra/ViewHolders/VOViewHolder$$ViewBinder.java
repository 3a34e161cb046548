/*
 * Fills the five fields of a VOViewHolder: the option checkbox, two texts, the days spinner and
 * the card's ConstraintLayout. Each id goes through findRequiredView, so a layout without it fails
 * binding with a message naming the field. castView converts each view to the field's type, and
 * unbind nulls the same five fields.
 */
package com.renvotra.ViewHolders;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvotra.R;

public class VOViewHolder$$ViewBinder<T extends VOViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cbEnableOption, "field 'cbEnableOption'");
    target.cbEnableOption = finder.castView(view, R.id.cbEnableOption, "field 'cbEnableOption'");
    view = finder.findRequiredView(source, R.id.tvFullDesc, "field 'tvFullDesc'");
    target.tvFullDesc = finder.castView(view, R.id.tvFullDesc, "field 'tvFullDesc'");
    // The price field is bound to R.id.tvPricing, an id not named after tvPrice.
    view = finder.findRequiredView(source, R.id.tvPricing, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPricing, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.spDays, "field 'spDays'");
    target.spDays = finder.castView(view, R.id.spDays, "field 'spDays'");
    view = finder.findRequiredView(source, R.id.card_layout, "field 'mConstraintLayout'");
    target.mConstraintLayout = finder.castView(view, R.id.card_layout, "field 'mConstraintLayout'");
  }

  @Override public void unbind(T target) {
    target.cbEnableOption = null;
    target.tvFullDesc = null;
    target.tvPrice = null;
    target.spDays = null;
    target.mConstraintLayout = null;
  }
}
