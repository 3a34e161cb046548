/*
 * Adds members and ads to the shared stub server and signs a member in on the app side. create and
 * ad take the next id from the current maximum while holding the server's lock across both the
 * lookup and the add. signIn copies the member into a Utilisateur and a Wallet, stores the wallet
 * in the app preferences, persists the user in the Db and makes it the application's current user.
 */
package com.renvotra.Activities;

import android.view.View;
import android.widget.TextView;

import com.renvotra.Backend;
import com.renvotra.Model.Utilisateur;
import com.renvotra.Model.Wallet;
import com.renvotra.RenvoTra;
import com.renvotra.localdb.Db;
import com.renvotra.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** The tests' own members and ads, held by the backend; signing in (member and wallet) as LoginActivity does. */
final class Members {

    static StubServer.Member create(double balance) {
        synchronized (Backend.SERVER) {
            StubServer.Member m = new StubServer.Member();
            // The new id is one above the current highest, so 163966 gives 163967 with login
            // "membre163967"; getAsInt throws if the server holds no members yet.
            m.id_membre = Backend.SERVER.members.stream().mapToInt(x -> x.id_membre).max().getAsInt() + 1;
            m.login = "membre" + m.id_membre;
            m.nom = "Ndiaye";
            m.prenom = "fatou";
            m.email = m.login + "@mail.example";
            m.walletInfos = new StubServer.Wallet();
            m.walletInfos.id_membre = m.id_membre;
            m.walletInfos.balance = balance;
            Backend.SERVER.members.add(m);
            return m;
        }
    }

    static StubServer.Ad ad(StubServer.Member owner, String status, String titre) {
        synchronized (Backend.SERVER) {
            StubServer.Ad a = new StubServer.Ad();
            a.id_annonce = Backend.SERVER.ads.stream().mapToInt(x -> x.id_annonce).max().getAsInt() + 1;
            a.id_membre = owner.id_membre;
            a.status = status;
            a.titre = titre;
            a.id_categorie = "4";
            // date_depot is today's ISO date, such as "2024-05-02", and date_depot_h adds midnight
            // to it.
            a.date_depot = LocalDate.now().toString();
            a.date_depot_h = a.date_depot + " 00:00:00";
            Backend.SERVER.ads.add(a);
            return a;
        }
    }

    static String text(View root, int id) {
        // Throws if the root has no view with that id, or if that view isn't a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void signIn(StubServer.Member m) {
        Utilisateur u = new Utilisateur();
        u.setIdUser(m.id_membre);
        u.setPseudoUser(m.login);
        u.setNomUser(m.nom);
        u.setPrenomUser(m.prenom);
        u.setEmailUser(m.email);
        // type_membre is copied as it stands; create never sets it.
        u.setTypeUser(m.type_membre);
        Wallet w = new Wallet();
        w.setIdMembre(m.walletInfos.id_membre);
        w.setBalance(m.walletInfos.balance);
        ((RenvoTra) RuntimeEnvironment.getApplication()).getEdPrefs().updateDefaultUserWallet(w);
        Db db = new Db(RuntimeEnvironment.getApplication()).open();
        db.persistCurrentUser(u);
        db.close();
        ((RenvoTra) RuntimeEnvironment.getApplication()).setCurrentUser(u);
    }
}
