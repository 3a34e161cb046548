/*
 * Copies views out of an inflated layout into the fields of a details screen. bind looks up each
 * required view by its resource id in the given source, casts it to the field's type and assigns
 * it; unbind clears the same fourteen fields. The two methods have to stay in step, so a field
 * added to one needs a matching line in the other.
 */
package com.renvotra.Activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvotra.R;
import com.like.LikeButton;

/**
 * The bound on T lets this binder serve DetailsActivity or any subclass, since it only touches
 * fields declared on DetailsActivity.
 */
public class DetailsActivity$$ViewBinder<T extends DetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the one local view. The quoted text names the target field, and
   * ButterKnife reports it when the id is absent from the layout, so a missing view fails here
   * rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivMaxImage, "field 'ivMaxImage'");
    target.ivMaxImage = finder.castView(view, R.id.ivMaxImage, "field 'ivMaxImage'");
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tvOtherDetails, "field 'tvOtherDetails'");
    target.tvOtherDetails = finder.castView(view, R.id.tvOtherDetails, "field 'tvOtherDetails'");
    view = finder.findRequiredView(source, R.id.tvPreDescription, "field 'tvPreDescription'");
    target.tvPreDescription = finder.castView(view, R.id.tvPreDescription, "field 'tvPreDescription'");
    // The field name differs from its id here: tvReference is filled from R.id.tvPrice, matching
    // the Bind annotation on that field.
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvReference'");
    target.tvReference = finder.castView(view, R.id.tvPrice, "field 'tvReference'");
    view = finder.findRequiredView(source, R.id.lvOtherDetails, "field 'lvOtherDetails'");
    target.lvOtherDetails = finder.castView(view, R.id.lvOtherDetails, "field 'lvOtherDetails'");
    view = finder.findRequiredView(source, R.id.btCall, "field 'btCall'");
    target.btCall = finder.castView(view, R.id.btCall, "field 'btCall'");
    view = finder.findRequiredView(source, R.id.btContactBy, "field 'btContactBy'");
    target.btContactBy = finder.castView(view, R.id.btContactBy, "field 'btContactBy'");
    view = finder.findRequiredView(source, R.id.btOtherAds, "field 'btOtherAds'");
    target.btOtherAds = finder.castView(view, R.id.btOtherAds, "field 'btOtherAds'");
    view = finder.findRequiredView(source, R.id.btApply, "field 'btApply'");
    target.btApply = finder.castView(view, R.id.btApply, "field 'btApply'");
    view = finder.findRequiredView(source, R.id.btWishlist, "field 'btWishlist'");
    target.btWishlist = finder.castView(view, R.id.btWishlist, "field 'btWishlist'");
    view = finder.findRequiredView(source, R.id.contactButtonsHolder, "field 'contactButtonsHolder'");
    target.contactButtonsHolder = finder.castView(view, R.id.contactButtonsHolder, "field 'contactButtonsHolder'");
    view = finder.findRequiredView(source, R.id.rvDetails, "field 'rvDetails'");
    target.rvDetails = finder.castView(view, R.id.rvDetails, "field 'rvDetails'");
    // Likewise, mIvVideoAd is filled from R.id.ivVideoImage and not from an id of its own name.
    view = finder.findRequiredView(source, R.id.ivVideoImage, "field 'mIvVideoAd'");
    target.mIvVideoAd = finder.castView(view, R.id.ivVideoImage, "field 'mIvVideoAd'");
  }

  /**
   * Nulling the fields drops this screen's references to the view tree, so the views can be
   * collected once the screen is done with them.
   */
  @Override public void unbind(T target) {
    target.ivMaxImage = null;
    target.tvDescription = null;
    target.tvOtherDetails = null;
    target.tvPreDescription = null;
    target.tvReference = null;
    target.lvOtherDetails = null;
    target.btCall = null;
    target.btContactBy = null;
    target.btOtherAds = null;
    target.btApply = null;
    target.btWishlist = null;
    target.contactButtonsHolder = null;
    target.rvDetails = null;
    target.mIvVideoAd = null;
  }
}
