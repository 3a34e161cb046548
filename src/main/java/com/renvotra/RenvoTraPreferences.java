/*
 * Keeps one Wallet per member in the default SharedPreferences, stored as Gson JSON under the
 * member id as a string. Use the Context constructor, because the no-argument one leaves the
 * preferences null.
 */
package com.renvotra;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvotra.Model.Wallet;
import com.google.gson.Gson;

public class RenvoTraPreferences {

    SharedPreferences mSharedPreferences;

    public  RenvoTraPreferences(){}

    public RenvoTraPreferences(Context _context){
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(_context);
    }

   public Wallet getDefaultUserWallet(String userid){
       Gson gson = new Gson();
       String strWallet = mSharedPreferences.getString(userid,"");
       return gson.fromJson(strWallet,Wallet.class);
   }


   public void updateDefaultUserWallet(Wallet w){
       SharedPreferences.Editor editor = mSharedPreferences.edit();
       Gson gson = new Gson();
       String json = gson.toJson(w);
       // The key is String.valueOf(idMembre), so member 42 is stored under "42"; get and drop must
       // be given that same string.
       editor.putString(String.valueOf(w.getIdMembre()), json);
       editor.commit();
   }

    public boolean dropDefaultUserWaller(String userid){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(userid);
        return  editor.commit();
    }


}
