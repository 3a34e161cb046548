/*
 * Fills and clears the view fields of an AnnonceAdapter.Holder from an inflated row. bind looks up
 * each id under the source view with an optional lookup, so an id missing from the layout leaves
 * that field null instead of failing. It then casts the view to the field's type, passing the
 * field name for error messages. unbind sets the same ten fields back to null.
 */
package com.renvotra.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.renvotra.R;

public class AnnonceAdapter$Holder$$ViewBinder<T extends AnnonceAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is a lookup-then-cast pair, so adding a view to Holder needs a matching pair here
   * and a matching null in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.image, null);
    target.mIvAd = finder.castView(view, R.id.image, "field 'mIvAd'");
    view = finder.findOptionalView(source, R.id.tvprix, null);
    target.mTvPrice = finder.castView(view, R.id.tvprix, "field 'mTvPrice'");
    view = finder.findOptionalView(source, R.id.tvTypeMembre, null);
    target.mTvTypeMembre = finder.castView(view, R.id.tvTypeMembre, "field 'mTvTypeMembre'");
    view = finder.findOptionalView(source, R.id.tvtitle, null);
    target.mTvTitre = finder.castView(view, R.id.tvtitle, "field 'mTvTitre'");
    view = finder.findOptionalView(source, R.id.tvDate, null);
    target.mTvDate = finder.castView(view, R.id.tvDate, "field 'mTvDate'");
    view = finder.findOptionalView(source, R.id.lbDate, null);
    target.mLbDate = finder.castView(view, R.id.lbDate, "field 'mLbDate'");
    view = finder.findOptionalView(source, R.id.tvAuthor, null);
    target.mTvAUthor = finder.castView(view, R.id.tvAuthor, "field 'mTvAUthor'");
    view = finder.findOptionalView(source, R.id.lbAuthor, null);
    target.mLbAuthor = finder.castView(view, R.id.lbAuthor, "field 'mLbAuthor'");
    view = finder.findOptionalView(source, R.id.tvDetails, null);
    target.mTvDetails = finder.castView(view, R.id.tvDetails, "field 'mTvDetails'");
    view = finder.findOptionalView(source, R.id.ivPopup, null);
    target.mIvUpup = finder.castView(view, R.id.ivPopup, "field 'mIvUpup'");
  }

  /**
   * Clearing drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mIvAd = null;
    target.mTvPrice = null;
    target.mTvTypeMembre = null;
    target.mTvTitre = null;
    target.mTvDate = null;
    target.mLbDate = null;
    target.mTvAUthor = null;
    target.mLbAuthor = null;
    target.mTvDetails = null;
    target.mIvUpup = null;
  }
}
