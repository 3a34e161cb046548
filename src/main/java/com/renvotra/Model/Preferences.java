/*
 * Holds a few integer settings with fixed in-memory defaults and stores Wallet objects as Gson
 * JSON in the default SharedPreferences. A wallet is written under its member id as a string key
 * and read back by that same key. The two wallet methods need the Context constructor; the
 * no-argument constructor leaves the preferences handle null.
 */
package com.renvotra.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class Preferences {

    /**
     * Null when the no-argument constructor is used, and both wallet methods then throw
     * NullPointerException.
     */
    SharedPreferences mSharedPreferences;
    /**
     * These five defaults are never read from or written to SharedPreferences, so changes made
     * through the setters last only for this instance.
     */
    int nbAnnoncesPage = 20;
    int isFirstLaunch = 1;
    int receiveAlert = 1;
    int preferedCategorie = 10;
    int promptForCall = 1;

    public Preferences() {
    }

    public Preferences(Context _context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(_context);
    }


    public int getNbAnnoncesPage() {
        return nbAnnoncesPage;
    }

    public void setNbAnnoncesPage(int nbAnnoncesPage) {
        this.nbAnnoncesPage = nbAnnoncesPage;
    }

    public int getIsFirstLaunch() {
        return isFirstLaunch;
    }

    public void setIsFirstLaunch(int isFirstLaunch) {
        this.isFirstLaunch = isFirstLaunch;
    }

    public int getReceiveAlert() {
        return receiveAlert;
    }

    public void setReceiveAlert(int receiveAlert) {
        this.receiveAlert = receiveAlert;
    }

    public int getPreferedCategorie() {
        return preferedCategorie;
    }

    public void setPreferedCategorie(int preferedCategorie) {
        this.preferedCategorie = preferedCategorie;
    }

    public int getPromptForCall() {
        return promptForCall;
    }

    public void setPromptForCall(int promptForCall) {
        this.promptForCall = promptForCall;
    }

    public Wallet getDefaultUserWallet(String userid) {
        Gson gson = new Gson();
        // A missing key returns "", and Gson.fromJson on an empty string returns null. The caller
        // must therefore handle a null Wallet for an unknown user.
        String strWallet = mSharedPreferences.getString(userid, "");
        return gson.fromJson(strWallet, Wallet.class);
    }

    public void updateDefaultUserWallet(Wallet w) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(w);
        // Key is the decimal member id, so idMembre 42 is stored under "42" and must be fetched
        // with getDefaultUserWallet("42").
        editor.putString(String.valueOf(w.getIdMembre()), json);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }
}
