/*
 * Binds the welcome screen's three text views and its floating search bar to the activity's fields
 * by id, and sets all four fields back to null on unbind.
 */
package com.renvotra.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.renvotra.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is optional, so a view missing from the layout leaves its field null instead of
   * failing. castView then assigns the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tvWelcome, null);
    target.tvWelcome = finder.castView(view, R.id.tvWelcome, "field 'tvWelcome'");
    view = finder.findOptionalView(source, R.id.tvWallet, null);
    target.tvWallet = finder.castView(view, R.id.tvWallet, "field 'tvWallet'");
    view = finder.findOptionalView(source, R.id.tvEmail, null);
    target.tvEmail = finder.castView(view, R.id.tvEmail, "field 'tvEmail'");
    view = finder.findOptionalView(source, R.id.searchView, null);
    target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
  }

  @Override public void unbind(T target) {
    target.tvWelcome = null;
    target.tvWallet = null;
    target.tvEmail = null;
    target.searchView = null;
  }
}
