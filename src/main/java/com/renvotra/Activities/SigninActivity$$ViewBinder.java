/*
 * Binds each widget of the sign-in layout to the matching field of a SigninActivity, and releases
 * the widgets again. bind looks up every view by its resource id in the source passed in, casts it
 * to the field's declared type and assigns it. unbind sets the same fields back to null. bind has
 * to run after the layout is set, since each lookup is a required one and fails when the id is
 * absent. The activity must not use its widget fields after unbind.
 */
package com.renvotra.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvotra.R;

public class SigninActivity$$ViewBinder<T extends SigninActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the target field, so an error from a missing or
   * wrongly typed view says which field it was for. The same view variable is reused for every
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbNomPrenom, "field 'tbNomPrenom'");
    target.tbNomPrenom = finder.castView(view, R.id.tbNomPrenom, "field 'tbNomPrenom'");
    view = finder.findRequiredView(source, R.id.tbPrenom, "field 'tbPrenom'");
    target.tbPrenom = finder.castView(view, R.id.tbPrenom, "field 'tbPrenom'");
    view = finder.findRequiredView(source, R.id.tbEmail, "field 'tbEmail'");
    target.tbEmail = finder.castView(view, R.id.tbEmail, "field 'tbEmail'");
    view = finder.findRequiredView(source, R.id.tbNumPortable, "field 'tbNumPortable'");
    target.tbNumPortable = finder.castView(view, R.id.tbNumPortable, "field 'tbNumPortable'");
    view = finder.findRequiredView(source, R.id.tbNumFixe, "field 'tbNumFixe'");
    target.tbNumFixe = finder.castView(view, R.id.tbNumFixe, "field 'tbNumFixe'");
    view = finder.findRequiredView(source, R.id.tbEntreprise, "field 'tbEntreprise'");
    target.tbEntreprise = finder.castView(view, R.id.tbEntreprise, "field 'tbEntreprise'");
    view = finder.findRequiredView(source, R.id.tbVille, "field 'tbVille'");
    target.tbVille = finder.castView(view, R.id.tbVille, "field 'tbVille'");
    // The id and the field name differ here: the view with id tbPseudo fills the field tbLogin,
    // and the message uses the field name rather than the id.
    view = finder.findRequiredView(source, R.id.tbPseudo, "field 'tbLogin'");
    target.tbLogin = finder.castView(view, R.id.tbPseudo, "field 'tbLogin'");
    view = finder.findRequiredView(source, R.id.tbPassword, "field 'tbPassword'");
    target.tbPassword = finder.castView(view, R.id.tbPassword, "field 'tbPassword'");
    view = finder.findRequiredView(source, R.id.tbPassword2, "field 'tbPassword2'");
    target.tbPassword2 = finder.castView(view, R.id.tbPassword2, "field 'tbPassword2'");
    // Likewise the checkbox with id cbShowNum fills the field cbShowMyNum.
    view = finder.findRequiredView(source, R.id.cbShowNum, "field 'cbShowMyNum'");
    target.cbShowMyNum = finder.castView(view, R.id.cbShowNum, "field 'cbShowMyNum'");
    view = finder.findRequiredView(source, R.id.cbNewsletter, "field 'cbNewsletter'");
    target.cbNewsletter = finder.castView(view, R.id.cbNewsletter, "field 'cbNewsletter'");
    view = finder.findRequiredView(source, R.id.btValider, "field 'btValider'");
    target.btValider = finder.castView(view, R.id.btValider, "field 'btValider'");
    view = finder.findRequiredView(source, R.id.tbCaptcha, "field 'tbCaptcha'");
    target.tbCaptcha = finder.castView(view, R.id.tbCaptcha, "field 'tbCaptcha'");
    view = finder.findRequiredView(source, R.id.tvCaptcha, "field 'tvCaptcha'");
    target.tvCaptcha = finder.castView(view, R.id.tvCaptcha, "field 'tvCaptcha'");
    view = finder.findRequiredView(source, R.id.snackbar, "field 'snackbar'");
    target.snackbar = finder.castView(view, R.id.snackbar, "field 'snackbar'");
    // The progress bar with id pbarInscription fills the field pbar.
    view = finder.findRequiredView(source, R.id.pbarInscription, "field 'pbar'");
    target.pbar = finder.castView(view, R.id.pbarInscription, "field 'pbar'");
  }

  /**
   * Clears the same seventeen fields that bind assigns, so the activity keeps no references to the
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tbNomPrenom = null;
    target.tbPrenom = null;
    target.tbEmail = null;
    target.tbNumPortable = null;
    target.tbNumFixe = null;
    target.tbEntreprise = null;
    target.tbVille = null;
    target.tbLogin = null;
    target.tbPassword = null;
    target.tbPassword2 = null;
    target.cbShowMyNum = null;
    target.cbNewsletter = null;
    target.btValider = null;
    target.tbCaptcha = null;
    target.tvCaptcha = null;
    target.snackbar = null;
    target.pbar = null;
  }
}
