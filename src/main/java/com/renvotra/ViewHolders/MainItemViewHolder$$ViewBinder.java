/*
 * Fills the view fields of a MainItemViewHolder from its row layout and clears them again. bind
 * looks up ten ids in source through the ButterKnife Finder with findOptionalView, so an id
 * missing from the layout leaves its field null instead of failing. castView then converts each
 * found View to the field's widget type. unbind sets the same ten fields back to null so the
 * holder stops referring to those views.
 */
package com.renvotra.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvotra.R;

public class MainItemViewHolder$$ViewBinder<T extends MainItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds one view and then casts it; the single view local is reused for
    // every id, so the pairs do not depend on each other's order.
    view = finder.findOptionalView(source, R.id.image, null);
    target.mIvAd = finder.castView(view, R.id.image, "field 'mIvAd'");
    view = finder.findOptionalView(source, R.id.ivVideoImage, null);
    target.mIvVideoAd = finder.castView(view, R.id.ivVideoImage, "field 'mIvVideoAd'");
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
  }

  /**
   * Must null exactly the fields bind assigned; a field added to bind but left out here would keep
   * its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvAd = null;
    target.mIvVideoAd = null;
    target.mTvPrice = null;
    target.mTvTypeMembre = null;
    target.mTvTitre = null;
    target.mTvDate = null;
    target.mLbDate = null;
    target.mTvAUthor = null;
    target.mLbAuthor = null;
    target.mTvDetails = null;
  }
}
