/*
 * Connects eight LoginActivity fields to their views by resource id and disconnects them again.
 * bind looks up each view in source, requires it to exist, casts it to the field's type and stores
 * it in the target. unbind sets those same eight fields to null.
 */
package com.renvotra.Activities;

import android.view.View;

import butterknife.ButterKnife;

import com.renvotra.R;

public class LoginActivity$$ViewBinder<T extends com.renvotra.Activities.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field in the exception raised when the view with this id is
    // absent.
    view = finder.findRequiredView(source, R.id.btValider, "field 'btValider'");
    target.btValider = finder.castView(view, R.id.btValider, "field 'btValider'");
    view = finder.findRequiredView(source, R.id.tbLogin, "field 'tbLogin'");
    target.tbLogin = finder.castView(view, R.id.tbLogin, "field 'tbLogin'");
    view = finder.findRequiredView(source, R.id.tbPwd, "field 'tbPwd'");
    target.tbPwd = finder.castView(view, R.id.tbPwd, "field 'tbPwd'");
    // The id pBarLogin differs from the field name pbLogin, and the message uses the field name.
    view = finder.findRequiredView(source, R.id.pBarLogin, "field 'pbLogin'");
    target.pbLogin = finder.castView(view, R.id.pBarLogin, "field 'pbLogin'");
    view = finder.findRequiredView(source, R.id.snackbarPosition, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snackbarPosition, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.fbLoginCustom, "field 'fbButton'");
    target.fbButton = finder.castView(view, R.id.fbLoginCustom, "field 'fbButton'");
    view = finder.findRequiredView(source, R.id.tvRetrievePwd, "field 'tvRetrievePwd'");
    target.tvRetrievePwd = finder.castView(view, R.id.tvRetrievePwd, "field 'tvRetrievePwd'");
  }

  /**
   * Clearing the fields lets the activity stop holding on to views that are no longer in use.
   */
  @Override public void unbind(T target) {
    target.btValider = null;
    target.tbLogin = null;
    target.tbPwd = null;
    target.pbLogin = null;
    target.snackBar = null;
    target.loginButton = null;
    target.fbButton = null;
    target.tvRetrievePwd = null;
  }
}
