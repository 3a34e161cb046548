package com.renvotra.Activities;

import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.RenvoTra;
import com.renvotra.Model.Utilisateur;
import com.renvotra.Model.Wallet;
import com.renvotra.localdb.Db;
import com.renvotra.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The drawer's account part: the wallet balance and logging out. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAccountTest {

    private RenvoTra app;
    private StubServer.Member member;

    /** A member of its own on the server, signed in as the app keeps it, with a stored wallet of 40 credits. */
    @Before
    public void setUp() {
        synchronized (Backend.SERVER) {
            member = new StubServer.Member();
            member.id_membre = Backend.SERVER.members.stream().mapToInt(x -> x.id_membre).max().getAsInt() + 1;
            member.login = "ndeye" + member.id_membre;
            member.nom = "Fall";
            member.email = member.login + "@mail.example";
            member.walletInfos = new StubServer.Wallet();
            member.walletInfos.id_membre = member.id_membre;
            member.walletInfos.balance = 40;
            Backend.SERVER.members.add(member);
        }
        app = (RenvoTra) RuntimeEnvironment.getApplication();
        Utilisateur u = new Utilisateur();
        u.setIdUser(member.id_membre);
        u.setPseudoUser(member.login);
        u.setNomUser(member.nom);
        u.setEmailUser(member.email);
        Db db = new Db(app).open();
        db.persistCurrentUser(u);
        db.close();
        Wallet w = new Wallet();
        w.setIdMembre(member.id_membre);
        w.setBalance(40);
        app.getEdPrefs().updateDefaultUserWallet(w);
    }

    private static TextView header(WelcomeActivity a, int id) {
        return (TextView) ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    @Test
    public void drawerShowsTheBalanceSpentSinceLogin() {
        synchronized (Backend.SERVER) {
            member.walletInfos.balance = 12.5;
        }
        final WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Backend.await(() -> header(a, R.id.tvWallet).getText().toString().equals("Solde crédit : 12.5"));

        assertEquals(12.5, app.getEdPrefs().getDefaultUserWallet(String.valueOf(member.id_membre)).getBalance(), 0);
    }

    @Test
    public void logoutDropsMemberWalletAndFacebookSession() {
        LoginManager.setAccount("10003", "Ndeye", "Fall", member.email);
        LoginManager.getInstance().logInWithReadPermissions(null, null);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        NavigationView nav = (NavigationView) a.findViewById(R.id.nav_view);

        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);

        Db db = new Db(app).open();
        assertNull(db.getCurrentUser());
        db.close();
        assertNull(app.getCurrentUser());
        assertNull(app.getEdPrefs().getDefaultUserWallet(String.valueOf(member.id_membre)));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("Connexion", header(a, R.id.tvEmail).getText().toString());
        assertTrue(nav.getMenu().findItem(R.id.nav_login).isVisible());
    }
}
