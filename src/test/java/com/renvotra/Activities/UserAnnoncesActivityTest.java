/*
 * Covers the list of another member's ads and the details screen it opens. list() builds that list
 * for the field author and waits for its adapter; each test first creates the author's ads in the
 * stub. One test checks that only valid ads are listed with a formatted price, and that a row
 * opens details with the description, cells and other-details rows. Another opens a job ad's
 * details as a signed-in visitor and checks that the details list is fully laid out and that
 * applying starts the mail form with both addresses. The last checks that a recycled row without a
 * picture shows the placeholder.
 */
package com.renvotra.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvotra.Backend;
import com.renvotra.Fragments.Browsing;
import com.renvotra.Model.Annonce;
import com.renvotra.Model.OtherDetailItems;
import com.renvotra.R;
import com.renvotra.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.renvotra.Activities.Members.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAnnoncesActivityTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets a new author with a
     * wallet of 0.
     */
    private final StubServer.Member author = Members.create(0);

    /** DetailsActivity's "other ads of" button opens the list; a row opens that ad's details. */
    @Test
    public void listsTheMembersValidAdsAndOpensOneInDetails() {
        StubServer.Ad car = Members.ad(author, "valid", "Toyota Yaris 2016");
        car.detail = "Yaris essence, boîte automatique.";
        car.prix = 5200000;
        car.features_annee = 2016;
        car.features_km = 64000;
        car.features_energie = "Essence";
        car.localite = "Plateau, Dakar";
        // The pending and the closed ad must both stay out of the list.
        Members.ad(author, "pending", "Kia Picanto");
        Members.ad(author, "closed", "Renault Clio");

        UserAnnoncesActivity list = list();
        ListView lv = (ListView) list.findViewById(R.id.lvOtherAds);
        assertEquals(1, lv.getAdapter().getCount());
        // Measured and laid out by hand so the ListView creates its child rows.
        lv.measure(0, 0);
        lv.layout(0, 0, 900, 1600);
        View row = lv.getChildAt(0);
        assertEquals("Toyota Yaris 2016", text(row, R.id.tvtitle));
        // 5200000 shows as "5 200 000 CFA", its digits grouped by threes with spaces.
        assertEquals("5 200 000 CFA", text(row, R.id.tvprix));

        row.performClick();
        DetailsActivity act = Robolectric.buildActivity(DetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        View screen = act.getWindow().getDecorView();
        assertEquals("Yaris essence, boîte automatique.", text(screen, R.id.tvDescription));
        // tvPrice carries the reference: "Réf : " followed by the ad id.
        assertEquals("Réf : " + car.id_annonce, text(screen, R.id.tvPrice));
        RecyclerView cells = (RecyclerView) act.findViewById(R.id.rvDetails);
        cells.measure(0, 0);
        cells.layout(0, 0, 900, 300);
        // The ad was created moments ago, so the first cell reads as today.
        assertEquals("Passée aujourd'hui", text(cells.getChildAt(0), R.id.tvDetailLabel));
        assertEquals("Fatou Ndiaye", text(cells.getChildAt(1), R.id.tvDetailLabel));
        // The cells write the price with "FCFA", while the list row writes it with "CFA".
        assertEquals("5 200 000 FCFA", text(cells.getChildAt(2), R.id.tvDetailLabel));
        ListAdapter rows = ((ListView) act.findViewById(R.id.lvOtherDetails)).getAdapter();
        List<String> others = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            OtherDetailItems item = (OtherDetailItems) rows.getItem(i);
            // Each row is rendered as "label: value" so the whole list can be compared in one
            // assertion.
            others.add(item.getDetailLabel() + ": " + item.getValue());
        }
        // features_km prints as "64000.0 km"; "Berlines" comes with the ad, as this test sets no
        // category.
        assertEquals("[Catégorie: Berlines, Kilométrage: 64000.0 km, Année: 2016, Carburant: Essence, Localité: Plateau, Dakar]",
                others.toString());
    }

    /** A job ad of an advertiser who shows no phone, opened as a list card opens it: its details rows stand whole, "Postuler" mails. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, so a long value wraps
    public void applyingToAJobOpensTheMailFormWithTheApplicantsAddress() {
        StubServer.Ad job = Members.ad(author, "valid", "Comptable (H/F)");
        job.id_categorie = "111"; // "Informatique / Télécoms" takes two lines in the details
        job.job_email = "rh@societe.example";
        StubServer.Member visitor = Members.create(0);
        // The visitor is signed in so the mail form gets their address, which differs from the
        // author's.
        Members.signIn(visitor);
        list();

        // Built by hand with the extras a list card puts in: the ad id and the job's email.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        it.putExtra("ad", job.id_annonce);
        it.putExtra("jobEmail", job.job_email);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, it).setup().get();
        Browsing.frame();
        ListView other = (ListView) details.findViewById(R.id.lvOtherDetails);
        assertEquals(other.getAdapter().getCount(), other.getChildCount()); // every row whole, the list as high as they are
        assertEquals(other.getHeight(), other.getChildAt(other.getChildCount() - 1).getBottom());
        details.findViewById(R.id.btApply).performClick();

        // The mail form gets two addresses: the visitor's under "mailUser" and the author's under
        // "mailAuteur".
        Intent mail = shadowOf(details).getNextStartedActivity();
        assertEquals(EmailActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals(visitor.email, mail.getStringExtra("mailUser"));
        assertEquals(author.email, mail.getStringExtra("mailAuteur"));
    }

    /** A row the list reuses for an ad without a picture shows the placeholder, not the last ad's picture. */
    @Test
    public void aReusedRowOfAnAdWithoutPictureShowsThePlaceholder() {
        Members.ad(author, "valid", "Toyota Yaris 2016").image = "1172518_1.jpg";
        Members.ad(author, "valid", "Kia Picanto");
        ListView lv = (ListView) list().findViewById(R.id.lvOtherAds);
        ListAdapter ads = lv.getAdapter();
        // The list order is not assumed: yaris is the Yaris position, and 1 - yaris is the other
        // ad.
        int yaris = ((Annonce) ads.getItem(0)).getTitreAnn().equals("Toyota Yaris 2016") ? 0 : 1;
        // A null convertView makes the adapter inflate a new row.
        View row = ads.getView(yaris, null, lv);
        ImageView picture = (ImageView) row.findViewById(R.id.image);
        picture.setImageBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)); // its picture, as the loader shows it once there

        // Passing the Yaris row back as convertView makes the adapter reuse it for the Picanto.
        assertEquals("Kia Picanto", text(ads.getView(1 - yaris, row, lv), R.id.tvtitle));
        // The reused ImageView now shows the picto resource rather than the bitmap set above.
        assertEquals(R.drawable.picto, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    private UserAnnoncesActivity list() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), UserAnnoncesActivity.class);
        it.putExtra("idAuteur", author.id_membre);
        UserAnnoncesActivity act = Robolectric.buildActivity(UserAnnoncesActivity.class, it).setup().get();
        // Waits until the adapter is set, so callers read a loaded list.
        Backend.await(() -> ((ListView) act.findViewById(R.id.lvOtherAds)).getAdapter() != null);
        return act;
    }
}
