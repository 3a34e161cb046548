/*
 * Robolectric tests of the form that mails an ad's author: setUp fills the sender's address and
 * name. One test sends a message and finds it among the stub server's mails, one makes the send
 * fail and expects the connection toast, and one leaves the message empty and expects a field
 * error with nothing sent; each then finds the progress bar hidden.
 */
package com.renvotra.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

    private StubServer.Member author;
    private StubServer.Ad ad;
    private EmailActivity act;

    /** Opened as DetailsActivity's "contact by mail" does, by a visitor who is not signed in. */
    @Before
    public void setUp() {
        author = Members.create(0);
        ad = Members.ad(author, "valid", "Toyota Yaris 2016");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EmailActivity.class);
        it.putExtra("titreAnn", ad.titre);
        // The ad id travels as a string, and mail() matches it as a string too.
        it.putExtra("idannonce", "" + ad.id_annonce);
        it.putExtra("mailUser", "");
        it.putExtra("mailAuteur", author.email);
        it.putExtra("typeAnn", author.type_membre);
        act = Robolectric.buildActivity(EmailActivity.class, it).setup().get();
        ((EditText) act.findViewById(R.id.tbVmail)).setText("moussa@mail.example");
        ((EditText) act.findViewById(R.id.tbVnomprenom)).setText("Moussa Fall");
    }

    @Test
    public void theMailReachesTheBackend() {
        ((EditText) act.findViewById(R.id.tbMessage)).setText("Est-elle encore disponible ?");
        act.findViewById(R.id.btSend).performClick();
        // Waits for both the recorded mail and the hidden progress bar, since the send completes
        // asynchronously.
        Backend.await(() -> mail() != null && act.findViewById(R.id.pBarSendMail).getVisibility() == View.GONE);

        assertEquals("moussa@mail.example", mail().email);
        assertEquals(author.email, mail().emailDest);
        assertEquals("Est-elle encore disponible ?", mail().message);
        assertEquals("Votre email a été envoyé avec succès", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMailThatFailsIsTold() {
        ((EditText) act.findViewById(R.id.tbMessage)).setText("Est-elle encore disponible ?");
        // The click runs inside Backend.failing, given the toast text the screen must show when
        // the send fails.
        Backend.failing(() -> act.findViewById(R.id.btSend).performClick(), "Vérifiez votre connection internet et réessayez");
        assertEquals(View.GONE, act.findViewById(R.id.pBarSendMail).getVisibility());
    }

    @Test
    public void anEmptyMessageIsRefusedAndNothingIsSent() {
        act.findViewById(R.id.btSend).performClick();

        // The empty message is refused on the field itself, before any request is made.
        assertEquals("Entrer votre message", ((EditText) act.findViewById(R.id.tbMessage)).getError());
        assertEquals(View.GONE, act.findViewById(R.id.pBarSendMail).getVisibility());
        assertNull(mail());
    }

    private StubServer.Mail mail() {
        // Reads the mails under the server's lock, the same one the tests hold when they change
        // the server's lists.
        synchronized (Backend.SERVER) {
            return Backend.SERVER.mails.stream().filter(m -> m.idannonce.equals("" + ad.id_annonce)).findFirst().orElse(null);
        }
    }
}
