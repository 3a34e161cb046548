/*
 * Connects the four widgets of a PackageViewHolder to views in its row and later drops them. bind
 * uses findRequiredView, so a layout lacking any of the four ids fails at that lookup with a
 * message naming the field. castView then converts each view to TextView or AppCompatButton.
 * unbind nulls the same four fields.
 */
package com.renvotra.ViewHolders;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvotra.R;

public class PackageViewHolder$$ViewBinder<T extends PackageViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPktitle, "field 'tvtitlePkg'");
    target.tvtitlePkg = finder.castView(view, R.id.tvPktitle, "field 'tvtitlePkg'");
    view = finder.findRequiredView(source, R.id.tvPkPricePackage, "field 'tvpricePkg'");
    target.tvpricePkg = finder.castView(view, R.id.tvPkPricePackage, "field 'tvpricePkg'");
    view = finder.findRequiredView(source, R.id.tvPkPriceOM, "field 'tvpriceomPkg'");
    target.tvpriceomPkg = finder.castView(view, R.id.tvPkPriceOM, "field 'tvpriceomPkg'");
    view = finder.findRequiredView(source, R.id.btBuypkg, "field 'btBuyPackage'");
    target.btBuyPackage = finder.castView(view, R.id.btBuypkg, "field 'btBuyPackage'");
  }

  @Override public void unbind(T target) {
    target.tvtitlePkg = null;
    target.tvpricePkg = null;
    target.tvpriceomPkg = null;
    target.btBuyPackage = null;
  }
}
