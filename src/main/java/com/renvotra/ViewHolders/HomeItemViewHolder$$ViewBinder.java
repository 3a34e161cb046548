/*
 * Binds up to ten views of a HomeItemViewHolder, each through an optional lookup: a slider, a
 * highlight strip, two images, five labels and a nested RecyclerView. An id missing from the
 * inflated layout leaves its field null rather than failing, so one holder type can serve layouts
 * that contain only some of these views. unbind resets all ten fields to null, so the holder no
 * longer references the views.
 */
package com.renvotra.ViewHolders;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvotra.R;

public class HomeItemViewHolder$$ViewBinder<T extends HomeItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.slider, null);
    target.mSlider = finder.castView(view, R.id.slider, "field 'mSlider'");
    view = finder.findOptionalView(source, R.id.highlight, null);
    target.mHighlight = finder.castView(view, R.id.highlight, "field 'mHighlight'");
    view = finder.findOptionalView(source, R.id.ivImage, null);
    target.mIvAd = finder.castView(view, R.id.ivImage, "field 'mIvAd'");
    view = finder.findOptionalView(source, R.id.ivVideoImage, null);
    target.mivVideoImage = finder.castView(view, R.id.ivVideoImage, "field 'mivVideoImage'");
    view = finder.findOptionalView(source, R.id.tvPrice, null);
    target.mTvPrice = finder.castView(view, R.id.tvPrice, "field 'mTvPrice'");
    // The id tvVues is bound to the field mTvUsernames; changing either name means keeping this
    // pairing and the holder's @Bind in step.
    view = finder.findOptionalView(source, R.id.tvVues, null);
    target.mTvUsernames = finder.castView(view, R.id.tvVues, "field 'mTvUsernames'");
    view = finder.findOptionalView(source, R.id.tvTitle, null);
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findOptionalView(source, R.id.lbViews, null);
    target.mLbViews = finder.castView(view, R.id.lbViews, "field 'mLbViews'");
    view = finder.findOptionalView(source, R.id.tvTypeMembre, null);
    target.mTvTypeMembre = finder.castView(view, R.id.tvTypeMembre, "field 'mTvTypeMembre'");
    // The id header_recycler_view fills mHomeCategoriesReclRecyclerView, a RecyclerView nested
    // inside the row.
    view = finder.findOptionalView(source, R.id.header_recycler_view, null);
    target.mHomeCategoriesReclRecyclerView = finder.castView(view, R.id.header_recycler_view, "field 'mHomeCategoriesReclRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mSlider = null;
    target.mHighlight = null;
    target.mIvAd = null;
    target.mivVideoImage = null;
    target.mTvPrice = null;
    target.mTvUsernames = null;
    target.mTvTitle = null;
    target.mLbViews = null;
    target.mTvTypeMembre = null;
    target.mHomeCategoriesReclRecyclerView = null;
  }
}
