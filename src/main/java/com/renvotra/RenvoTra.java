/*
 * Application object holding state that every activity shares for the life of the process. It
 * keeps the current user, category, wish list, cached categories and locations, two preference
 * helpers and the analytics tracker. Activities reach it by casting getApplication().
 * attachBaseContext installs MultiDex before onCreate, onCreate builds both preference helpers,
 * and getDefaultTracker creates the tracker on first use.
 */
package com.renvotra;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.renvotra.Model.Annonce;
import com.renvotra.Model.Categorie;
import com.renvotra.Model.Location;
import com.renvotra.Model.Preferences;
import com.renvotra.Model.Utilisateur;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class RenvoTra extends Application {

    Preferences prefs;
    Utilisateur currentUser = null;
    /**
     * Stays -1 until setCurrentCateg is called.
     */
    Integer currentCateg = -1;
    List<Annonce> wishList = null;

    List<Categorie> sessionCategories = null;
    List<Location>  sessionLocation = null;

//    Preference de l'application
    RenvoTraPreferences edPrefs;



    public Integer getCurrentCateg() {
        return currentCateg;
    }

    public void setCurrentCateg(int currentCateg) {
        this.currentCateg = currentCateg;
    }

    public Preferences getPrefs() {
        return prefs;
    }

    public void setPrefs(Preferences prefs) {
        this.prefs = prefs;
    }

    public Utilisateur getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(Utilisateur currentUser) {
        this.currentUser = currentUser;
    }

    public List<Annonce> getWishList() {
        // A null list yields a new empty ArrayList that is not stored, so adding to the returned
        // list changes nothing here until setWishList is called.
        return wishList != null ? wishList : new ArrayList<Annonce>();
    }

    public void setWishList(List<Annonce> wishList) {
        this.wishList = wishList;
    }

    /**
     *
     *  Listes des categories
     *
     * @return List
     */
    public List<Categorie> getSessionCategories() {
        return sessionCategories;
    }

    public void setSessionCategories(List<Categorie> sessionCategories) {
        this.sessionCategories = sessionCategories;
    }

    public List<Location> getSessionLocation() {
        return sessionLocation;
    }

    public void setSessionLocation(List<Location> sessionLocation) {
        this.sessionLocation = sessionLocation;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        prefs = new Preferences(this);
        edPrefs = new RenvoTraPreferences(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, ahead of onCreate, so classes in secondary dex files can be
        // loaded from then on.
        MultiDex.install(this);
    }


    /**
     * Analytics Provider
     */
    private Tracker mTracker;

    /**
     * Synchronized so that concurrent first calls create only one tracker, which every later call
     * returns.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }

        return mTracker;
    }


    public RenvoTraPreferences getEdPrefs() {
        return edPrefs;
    }

    public void setEdPrefs(RenvoTraPreferences edPrefs) {
        this.edPrefs = edPrefs;
    }
}
