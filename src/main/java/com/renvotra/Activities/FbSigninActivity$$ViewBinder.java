/*
 * Copies each view that FbSigninActivity's form needs from the inflated layout into the activity's
 * package-visible fields, and nulls the same seventeen fields again on unbind.
 * ButterKnife.bind(this) in the activity's onCreate reaches bind here, so the fields are usable
 * only after that call and until unbind runs. Each lookup passes a label naming the target field,
 * which the finder uses in its error when a view is absent or of the wrong type.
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

// Generated code from Butter Knife. Do not modify!
public class FbSigninActivity$$ViewBinder<T extends FbSigninActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls looks the id up in source, failing at once rather than leaving a null
     * field when the layout lacks it. It then casts the view to the field's declared type, e.g.
     * EditText for tbNomPrenom or CoordinatorLayout for snackbar.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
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
        // Field names need not match ids: R.id.tbPseudo fills tbLogin here, as cbShowNum fills
        // cbShowMyNum and pbarInscription fills pbar below. Renaming either side means editing
        // both the @Bind annotation and this pair.
        view = finder.findRequiredView(source, R.id.tbPseudo, "field 'tbLogin'");
        target.tbLogin = finder.castView(view, R.id.tbPseudo, "field 'tbLogin'");
        view = finder.findRequiredView(source, R.id.tbPassword, "field 'tbPassword'");
        target.tbPassword = finder.castView(view, R.id.tbPassword, "field 'tbPassword'");
        view = finder.findRequiredView(source, R.id.tbPassword2, "field 'tbPassword2'");
        target.tbPassword2 = finder.castView(view, R.id.tbPassword2, "field 'tbPassword2'");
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
        view = finder.findRequiredView(source, R.id.pbarInscription, "field 'pbar'");
        target.pbar = finder.castView(view, R.id.pbarInscription, "field 'pbar'");
    }

    /**
     * Nulls every field set in bind, so the activity no longer holds the views after unbinding;
     * any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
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
