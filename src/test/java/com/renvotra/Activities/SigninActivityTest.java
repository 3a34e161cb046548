/*
 * Fills the sign-up form in setUp with a login of its own for each run, then checks what a submit
 * does. A valid submit creates a member in the stub with the form's values. A landline can stand
 * in for the mobile number, and a failed request is reported. A confirmation that differs from the
 * password is refused on its field. member() finds the created member by that login, reading the
 * stub's list under a lock on Backend.SERVER.
 */
package com.renvotra.Activities;

import android.widget.EditText;
import android.widget.TextView;

import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {

    private SigninActivity act;
    private String login;

    /** Nothing starts the form; it takes no extras. */
    @Before
    public void setUp() {
        // Backend.SERVER is static, so members from earlier tests can stay in its list; nanoTime
        // keeps this login apart from theirs.
        login = "binta" + System.nanoTime();
        Backend.SERVER.getBaseUrl();
        act = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // Every field except the password confirmation is filled here; each test sets that one
        // itself.
        text(R.id.tbNomPrenom, "Sow");
        text(R.id.tbPrenom, "Binta");
        text(R.id.tbEmail, login + "@mail.example");
        text(R.id.tbNumPortable, "775551122");
        text(R.id.tbPseudo, login);
        text(R.id.tbPassword, "secret42");
        // The captcha is passed by copying the text the screen shows into its answer field.
        text(R.id.tbCaptcha, ((TextView) act.findViewById(R.id.tvCaptcha)).getText().toString());
    }

    @Test
    public void theBackendHoldsTheNewMember() {
        text(R.id.tbPassword2, "secret42");
        act.findViewById(R.id.btValider).performClick();
        // The member appears only once the backend has handled the request, hence the wait.
        Backend.await(() -> member() != null);

        StubServer.Member m = member();
        assertEquals("Sow", m.nom);
        assertEquals("775551122", m.tel_portable);
        assertEquals("Y", m.showmynum);
        // A successful submit empties the form, checked here on its first field.
        Backend.await(() -> ((EditText) act.findViewById(R.id.tbNomPrenom)).getText().length() == 0);
    }

    @Test
    public void aLandlineAloneIsEnough() {
        // Emptying the mobile number leaves the landline as the only phone given.
        text(R.id.tbNumPortable, "");
        text(R.id.tbNumFixe, "338221100");
        text(R.id.tbPassword2, "secret42");
        act.findViewById(R.id.btValider).performClick();
        Backend.await(() -> member() != null);

        assertEquals("338221100", member().tel_fixe);
    }

    @Test
    public void aFailedRequestIsTold() {
        text(R.id.tbPassword2, "secret42");
        // The click runs inside Backend.failing, together with the error text the screen is to
        // show.
        Backend.failing(() -> act.findViewById(R.id.btValider).performClick(), "Une erreur s'est produite lors du traitement");
        assertNull(member());
    }

    @Test
    public void aMismatchedConfirmationIsRefused() {
        text(R.id.tbPassword2, "secret43");
        act.findViewById(R.id.btValider).performClick();

        // The refusal is set as the confirmation field's error, read right after the click with no
        // wait.
        assertEquals("Les mots de passe ne correspondent pas", ((EditText) act.findViewById(R.id.tbPassword2)).getError());
        assertNull(member());
    }

    private void text(int id, String s) {
        ((EditText) act.findViewById(id)).setText(s);
    }

    /**
     * Returns the first member with this test's login, or null, so callers can wait until it is
     * non-null.
     */
    private StubServer.Member member() {
        synchronized (Backend.SERVER) {
            return Backend.SERVER.members.stream().filter(m -> m.login.equals(login)).findFirst().orElse(null);
        }
    }
}
