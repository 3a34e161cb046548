/*
 * Drives LoginActivity through its password form and its Facebook button against the shared stub
 * server, and FbSigninActivity through Facebook registration. After a sign-in the tests check the
 * Db's current user, the application's current user, the stored wallet, the drawer header and the
 * next screen started. Each attempt uses a fresh activity from the login helper, and because
 * results arrive later, tests wait for the activity to finish or for the snackbar text before
 * checking. A "pendingIntent" extra of "postAd" sends the member on to PostAnnonceActivity.
 */
package com.renvotra.Activities;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.RenvoTra;
import com.renvotra.Model.Utilisateur;
import com.renvotra.localdb.Db;
import com.renvotra.server.StubServer;

import java.text.DecimalFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private RenvoTra app;

    @Before
    public void setUp() {
        Backend.SERVER.getBaseUrl();
        app = (RenvoTra) RuntimeEnvironment.getApplication();
        // Clears any Facebook account so each test starts without one; tests that need an account
        // set their own.
        LoginManager.setAccount(null, null, null, null);
    }

    /**
     * Builds a fresh LoginActivity from the intent, fills login and password, and clicks validate;
     * the effects of the click may come later, so callers wait on the returned activity.
     */
    private LoginActivity login(Intent intent, String pseudo, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.tbLogin)).setText(pseudo);
        ((EditText) a.findViewById(R.id.tbPwd)).setText(pwd);
        a.findViewById(R.id.btValider).performClick();
        return a;
    }

    /**
     * Reads the current user back through a newly opened Db, so the check sees what was persisted
     * rather than the application's in-memory user.
     */
    private static Utilisateur dbUser() {
        Db db = new Db(RuntimeEnvironment.getApplication()).open();
        Utilisateur u = db.getCurrentUser();
        db.close();
        return u;
    }

    @Test
    public void loginKeepsMemberAndWalletAndTheDrawerShowsThem() {
        final LoginActivity a = login(new Intent(), "awa", "awa2024");
        Backend.await(() -> a.isFinishing());

        // Member 163965 is the stub server's account for the login "awa", so both the Db row and
        // the application user must be that account.
        assertEquals(163965, dbUser().getIdUser());
        assertEquals("awa", app.getCurrentUser().getPseudoUser());
        double balance = Backend.SERVER.member(163965).walletInfos.balance;
        assertEquals(balance, app.getEdPrefs().getDefaultUserWallet("163965").getBalance(), 0);
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // DecimalFormat "###.##" keeps at most two decimals and drops trailing zeros, so a balance
        // of 1500.0 prints "1500" and 1500.257 prints "1500.26".
        assertEquals("Bienvenue Diop\nawa.diop@mail.example\nSolde crédit : " + new DecimalFormat("###.##").format(balance), WelcomeActivityTest.texts(
                ((NavigationView) w.findViewById(R.id.nav_view)).getHeaderView(0)));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsDoNotLogIn() {
        // Each check uses its own activity: an empty login puts the error on the login field, and
        // an empty password puts it on the password field.
        LoginActivity empty = login(new Intent(), "", "x");
        assertEquals("Entrer l'identifiant", ((EditText) empty.findViewById(R.id.tbLogin)).getError().toString());
        empty = login(new Intent(), "awa", "");
        assertEquals("Entrer le mot de passe", ((EditText) empty.findViewById(R.id.tbPwd)).getError().toString());

        final LoginActivity a = login(new Intent(), "awa", "wrong");
        final ViewGroup bar = (ViewGroup) a.findViewById(R.id.snackbarPosition);
        // The refusal shows up later as text somewhere under the snackbar container, so the test
        // polls with hasText until it appears.
        Backend.await(() -> hasText(bar, "Nom d'utilisateur ou mot de passe incorrecte"));
        assertFalse(a.isFinishing());
        assertNull(app.getCurrentUser());
    }

    @Test
    public void loginAskedForPostAdContinuesToPostAnnonce() {
        // autodakar is member 163966, of type "2"; after sign-in, the "postAd" extra must lead to
        // PostAnnonceActivity carrying that id and type.
        final LoginActivity a = login(new Intent().putExtra("pendingIntent", "postAd"), "autodakar", "garage99");
        Backend.await(() -> a.isFinishing());

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PostAnnonceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(163966, next.getIntExtra("idmembre", 0));
        assertEquals("2", next.getStringExtra("typemembre"));
    }

    @Test
    public void facebookKnownEmailSignsIn() {
        // The account's email matches awa's, so the Facebook path signs in as 163965 instead of
        // registering, and with no pending intent no other screen starts.
        LoginManager.setAccount("10001", "Awa", "Diop", "awa.diop@mail.example");
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.fbLoginCustom).performClick();
        Backend.await(() -> a.isFinishing());

        assertEquals(163965, app.getCurrentUser().getIdUser());
        assertEquals(163965, dbUser().getIdUser());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void oneTapWithNoFacebookAccountStartsOneLogin() {
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.fbLoginCustom).performClick();

        // Exactly one "FbLogin" log entry shows that a single tap started a single login, and the
        // activity stays open because no account answered.
        assertEquals(1, ShadowLog.getLogsForTag("FbLogin").size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void facebookRegistrationThatFailsIsTold() {
        final FbSigninActivity s = Robolectric.buildActivity(FbSigninActivity.class, new Intent()
                .putExtra("facebookId", "10003").putExtra("nom", "Moussa Fall").putExtra("email", "moussa@mail.example")).setup().get();
        ((EditText) s.findViewById(R.id.tbNumPortable)).setText("771112244");
        ((EditText) s.findViewById(R.id.tbPassword)).setText("moussa2024");
        ((EditText) s.findViewById(R.id.tbPassword2)).setText("moussa2024");
        // The registration click runs inside Backend.failing together with the error text the
        // screen reports, and afterwards the form must still be open.
        Backend.failing(() -> s.findViewById(R.id.btValider).performClick(), "Une erreur s'est produite lors du traitement");
        assertFalse(s.isFinishing());
    }

    @Test
    public void facebookUnknownEmailRegistersAndContinuesToPostAd() {
        // nanoTime makes the email new to the shared server, so the Facebook path registers
        // instead of signing in, and the lookup below finds only this test's member.
        final String email = "fatou" + System.nanoTime() + "@mail.example";
        LoginManager.setAccount("10002", "Fatou", "Ndiaye", email);
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("pendingIntent", "postAd")).setup().get();
        a.findViewById(R.id.fbLoginCustom).performClick();
        Backend.await(() -> a.isFinishing());

        // LoginActivity hands over to FbSigninActivity; its intent is replayed into a built
        // activity whose name field must hold the last name only.
        Intent fb = shadowOf(a).getNextStartedActivity();
        assertEquals(FbSigninActivity.class.getName(), fb.getComponent().getClassName());
        final FbSigninActivity s = Robolectric.buildActivity(FbSigninActivity.class, fb).setup().get();
        assertEquals("Ndiaye", ((EditText) s.findViewById(R.id.tbNomPrenom)).getText().toString());
        assertEquals(email, ((EditText) s.findViewById(R.id.tbEmail)).getText().toString());
        ((EditText) s.findViewById(R.id.tbNumPortable)).setText("771112233");
        ((EditText) s.findViewById(R.id.tbPassword)).setText("fatou2024");
        ((EditText) s.findViewById(R.id.tbPassword2)).setText("fatou2024");
        s.findViewById(R.id.btValider).performClick();
        Backend.await(() -> s.isFinishing());

        StubServer.Member m;
        // Holds the server's lock while streaming its members, as the other reads of the server in
        // these tests do.
        synchronized (Backend.SERVER) {
            m = Backend.SERVER.members.stream().filter(x -> x.email.equals(email)).findFirst().orElse(null);
        }
        assertNotNull(m);
        assertEquals("fatou2024", m.password);
        assertEquals(m.id_membre, dbUser().getIdUser());
        // The "postAd" request survives the detour through registration: the new member goes on to
        // PostAnnonceActivity.
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(PostAnnonceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(m.id_membre, next.getIntExtra("idmembre", 0));
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the string exactly; a
     * partial match or any other leaf gives false.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
