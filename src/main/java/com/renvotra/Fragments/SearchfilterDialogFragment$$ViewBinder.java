/*
 * Connects the search filter dialog's fields to the views of an inflated layout and later releases
 * them. bind looks up each of the 18 views by its resource id in source and assigns it, cast to
 * the field's declared type, to the matching field of target. unbind sets the same 18 fields back
 * to null. bind has to run after the layout is inflated and before any field is used. unbind
 * clears the references so the fragment stops holding the views once they are gone.
 */
package com.renvotra.Fragments;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvotra.R;

/**
 * T is bounded by SearchfilterDialogFragment, so the binder can write the package-visible fields
 * of that dialog or of any subclass of it.
 */
public class SearchfilterDialogFragment$$ViewBinder<T extends SearchfilterDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails when the id is absent from source, and the
   * quoted text names the field in that failure. Lookups run in a fixed order and stop at the
   * first missing view, so later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvFragmentTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvFragmentTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tbReference, "field 'tbReference'");
    target.tbReference = finder.castView(view, R.id.tbReference, "field 'tbReference'");
    view = finder.findRequiredView(source, R.id.btValider, "field 'btValider'");
    target.btValider = finder.castView(view, R.id.btValider, "field 'btValider'");
    view = finder.findRequiredView(source, R.id.btCancel, "field 'btCancel'");
    target.btCancel = finder.castView(view, R.id.btCancel, "field 'btCancel'");
    view = finder.findRequiredView(source, R.id.tilReference, "field 'tilReference'");
    target.tilReference = finder.castView(view, R.id.tilReference, "field 'tilReference'");
    view = finder.findRequiredView(source, R.id.tilBrands, "field 'tilBrands'");
    target.tilBrands = finder.castView(view, R.id.tilBrands, "field 'tilBrands'");
    view = finder.findRequiredView(source, R.id.tilKeyword, "field 'tilKeyword'");
    target.tilKeyword = finder.castView(view, R.id.tilKeyword, "field 'tilKeyword'");
    view = finder.findRequiredView(source, R.id.tilPriceMin, "field 'tilPriceMin'");
    target.tilPriceMin = finder.castView(view, R.id.tilPriceMin, "field 'tilPriceMin'");
    view = finder.findRequiredView(source, R.id.tilPriceMax, "field 'tilPriceMax'");
    target.tilPriceMax = finder.castView(view, R.id.tilPriceMax, "field 'tilPriceMax'");
    view = finder.findRequiredView(source, R.id.tilLocations, "field 'tilLocations'");
    target.tilLocations = finder.castView(view, R.id.tilLocations, "field 'tilLocations'");
    view = finder.findRequiredView(source, R.id.tbPriceMin, "field 'tbPriceMin'");
    target.tbPriceMin = finder.castView(view, R.id.tbPriceMin, "field 'tbPriceMin'");
    // The id here is spelled tblocations with a lower-case l, while the field it fills is
    // tbLocations.
    view = finder.findRequiredView(source, R.id.tblocations, "field 'tbLocations'");
    target.tbLocations = finder.castView(view, R.id.tblocations, "field 'tbLocations'");
    view = finder.findRequiredView(source, R.id.tbBrands, "field 'tbBrands'");
    target.tbBrands = finder.castView(view, R.id.tbBrands, "field 'tbBrands'");
    view = finder.findRequiredView(source, R.id.tbKeywords, "field 'tbKeywords'");
    target.tbKeywords = finder.castView(view, R.id.tbKeywords, "field 'tbKeywords'");
    view = finder.findRequiredView(source, R.id.tbPriceMax, "field 'tbPriceMax'");
    target.tbPriceMax = finder.castView(view, R.id.tbPriceMax, "field 'tbPriceMax'");
    view = finder.findRequiredView(source, R.id.cbTitleOnly, "field 'cbTitleOnly'");
    target.cbTitleOnly = finder.castView(view, R.id.cbTitleOnly, "field 'cbTitleOnly'");
    view = finder.findRequiredView(source, R.id.spCategs, "field 'spCategs'");
    target.spCategs = finder.castView(view, R.id.spCategs, "field 'spCategs'");
    view = finder.findRequiredView(source, R.id.spTypeMembre, "field 'spTypeMembre'");
    target.spTypeMembre = finder.castView(view, R.id.spTypeMembre, "field 'spTypeMembre'");
  }

  /**
   * Each field that bind assigns is cleared here. A field added to bind must also be added to this
   * list, or the fragment keeps a reference to its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tbReference = null;
    target.btValider = null;
    target.btCancel = null;
    target.tilReference = null;
    target.tilBrands = null;
    target.tilKeyword = null;
    target.tilPriceMin = null;
    target.tilPriceMax = null;
    target.tilLocations = null;
    target.tbPriceMin = null;
    target.tbLocations = null;
    target.tbBrands = null;
    target.tbKeywords = null;
    target.tbPriceMax = null;
    target.cbTitleOnly = null;
    target.spCategs = null;
    target.spTypeMembre = null;
  }
}
