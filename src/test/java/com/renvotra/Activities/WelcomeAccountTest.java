/*
 * Tests the home drawer's account part against the stub backend, for a member created and signed
 * in before each test. One test sets the member's wallet balance on the server, waits for the
 * drawer header to show it and checks that the app kept that wallet in its preferences. The other
 * also opens a Facebook session, taps logout, and checks that the local database, the application,
 * the preferences and the Facebook token all lose the member and that the drawer goes back to its
 * visitor items.
 */
package com.renvotra.Activities;

import android.support.design.widget.NavigationView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.RenvoTra;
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

    @Before
    public void setUp() {
        member = Members.create(40);
        Members.signIn(member);
        app = (RenvoTra) RuntimeEnvironment.getApplication();
    }

    /**
     * Reads one text of the drawer's first header view by its view id, through the shared Members
     * helper.
     */
    private static String header(WelcomeActivity a, int id) {
        return Members.text(((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0), id);
    }

    @Test
    public void drawerShowsTheBalanceSpentSinceLogin() {
        // The other helpers also lock on the server object when they touch its data, so the
        // balance change is not mixed with a request being served.
        synchronized (Backend.SERVER) {
            member.walletInfos.balance = 12.5;
        }
        final WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The balance arrives by an asynchronous request, so the main looper runs until the header
        // shows it; the double 12.5 prints as "12.5".
        Backend.await(() -> header(a, R.id.tvWallet).equals("Solde crédit : 12.5"));

        // A delta of 0 means the stored balance must equal exactly what the server sent.
        assertEquals(12.5, app.getEdPrefs().getDefaultUserWallet(String.valueOf(member.id_membre)).getBalance(), 0);
    }

    @Test
    public void logoutDropsMemberWalletAndFacebookSession() {
        LoginManager.setAccount("10003", "Fatou", "Ndiaye", member.email);
        // Logging in before the activity starts gives a current access token for logout to clear.
        LoginManager.getInstance().logInWithReadPermissions(null, null);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        NavigationView nav = (NavigationView) a.findViewById(R.id.nav_view);

        // Fires the logout item as a tap in the drawer would, with no flags.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);

        // A fresh handle on the local database checks the stored user apart from the app's own
        // state, and is closed after.
        Db db = new Db(app).open();
        assertNull(db.getCurrentUser());
        db.close();
        assertNull(app.getCurrentUser());
        assertNull(app.getEdPrefs().getDefaultUserWallet(String.valueOf(member.id_membre)));
        assertNull(AccessToken.getCurrentAccessToken());
        // With no member, the header's email line shows the login prompt instead.
        assertEquals("Connexion", header(a, R.id.tvEmail));
        assertTrue(nav.getMenu().findItem(R.id.nav_login).isVisible());
    }
}
