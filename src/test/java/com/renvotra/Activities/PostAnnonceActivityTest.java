/*
 * Tests PostAnnonceActivity and UploadVideoService against the shared stub server. setUp loads
 * categories, locations and brands from the server's catalog into the local Db, signs in member
 * AWA and starts the activity with that id. fillForm sets up a car ad, pick answers the file
 * picker, and awaitAd polls the server for the ad with this test's title. Posting checks cover the
 * stored fields, two pictures, a video handed to the upload service and an empty title; other
 * tests start two uploads while HeldUploadService keeps its threads waiting, and call addAd
 * directly through Retrofit.
 */
package com.renvotra.Activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.renvotra.Backend;
import com.renvotra.Model.Annonce;
import com.renvotra.Model.Brand;
import com.renvotra.Model.Categorie;
import com.renvotra.Model.Location;
import com.renvotra.Model.Utilisateur;
import com.renvotra.R;
import com.renvotra.RenvoTra;
import com.renvotra.Service.UploadVideoService;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.localdb.Db;
import com.renvotra.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostAnnonceActivityTest {

    private static final int AWA = 163965;
    private PostAnnonceActivity act;
    /**
     * A new random title for each test instance lets awaitAd find this test's ad among others on
     * the shared server, and marks the uploaded video data.
     */
    private final String title = "Toyota Corolla " + UUID.randomUUID();

    @Before
    public void setUp() {
        StubServer server = Backend.SERVER;
        Gson gson = new Gson();
        List<Brand> brands = new ArrayList<>();
        // The catalog's "brands" is an object whose values are brand lists; these are flattened
        // into one list and the keys dropped, so {"a":[b1,b2],"c":[b3]} gives [b1,b2,b3].
        for (Map.Entry<String, JsonElement> e : server.catalog.getAsJsonObject("brands").entrySet())
            brands.addAll(gson.<List<Brand>>fromJson(e.getValue(), new TypeToken<List<Brand>>() {}.getType()));
        Utilisateur u = new Utilisateur();
        u.setIdUser(AWA);
        u.setTypeUser("1");
        u.setPseudoUser("awa");
        Db db = new Db(RuntimeEnvironment.getApplication()).open();
        // Categories, locations, brands and the user are all in the Db before the activity is
        // built, so it can read them when it is created.
        db.persistCategories(gson.<List<Categorie>>fromJson(server.catalog.get("categories"), new TypeToken<List<Categorie>>() {}.getType()));
        db.persistLocations(gson.<List<Location>>fromJson(server.catalog.get("locations"), new TypeToken<List<Location>>() {}.getType()));
        db.persistBrands(brands);
        db.persistCurrentUser(u);
        db.close();
        ((RenvoTra) RuntimeEnvironment.getApplication()).setCurrentUser(u);

        // started as the home screen's button starts it
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PostAnnonceActivity.class);
        it.putExtra("idmembre", AWA);
        act = Robolectric.buildActivity(PostAnnonceActivity.class, it).setup().get();
    }

    @Test
    public void postsAnAdWithTwoPictures() throws IOException {
        // The two pictures have different contents, so each stored picture can be matched to its
        // own file.
        byte[] p1 = {1, 2, 3, 4}, p2 = {5, 6, 7, 8, 9};
        fillForm(title);
        pick(R.id.btPictures, file("p1.jpg", p1));
        pick(R.id.btPictures, file("p2.jpg", p2));
        act.findViewById(R.id.btValider).performClick();

        StubServer.Ad ad = awaitAd();
        assertEquals(AWA, ad.id_membre);
        assertEquals("pending", Backend.SERVER.state(ad));
        assertEquals("Très bon état", ad.detail);
        assertEquals(4500000, ad.prix);
        assertEquals("4", ad.id_categorie);
        assertEquals("8", ad.brand);
        assertEquals(120000, ad.features_km, 0);
        assertEquals(2012, ad.features_annee);
        assertEquals("Essence", ad.features_energie);
        // Suburb, town and province ids that the location "Plateau", chosen in fillForm, yields.
        assertEquals(Arrays.asList("100", "10", "1"), Arrays.asList(ad.mm_suburbId, ad.mm_townId, ad.mm_provinceId));
        assertEquals(1, ad.typeAnn);
        assertEquals(30, ad.duree);
        // The first picture picked becomes the main image, and the second becomes the first entry
        // of pictures.
        assertArrayEquals(p1, Backend.SERVER.pictures.get(ad.image));
        assertArrayEquals(p2, Backend.SERVER.pictures.get(ad.pictures.get(0)));
        Backend.await(act::isFinishing);
    }

    @Test
    public void postsAnAdWithAVideo() throws IOException {
        byte[] video = "not really a video, but bytes to upload".getBytes("UTF-8");
        fillForm(title);
        pick(R.id.btVideo, file("clip.mp4", video));
        act.findViewById(R.id.btValider).performClick();

        final StubServer.Ad ad = awaitAd();
        final Application app = RuntimeEnvironment.getApplication();
        // The video goes to UploadVideoService: the test waits until a service start is recorded,
        // then runs that intent through a built service with start id 1.
        Backend.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent svc = shadowOf(app).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), svc.getComponent().getClassName());
        Robolectric.buildService(UploadVideoService.class, svc).create().startCommand(0, 1);

        // youtube_video_id is read under the server's lock, and the ad counts as linked once it is
        // non-empty.
        Backend.await(() -> {
            synchronized (Backend.SERVER) {
                return !ad.youtube_video_id.isEmpty();
            }
        });
        StubServer.Video uploaded = null;
        synchronized (Backend.SERVER) {
            for (StubServer.Video v : Backend.SERVER.videos) if (v.id.equals(ad.youtube_video_id)) uploaded = v;
        }
        assertNotNull(uploaded);
        // The upload data is compared as UTF-8 text and must hold both the picked bytes and the ad
        // title.
        assertTrue(new String(uploaded.data, "UTF-8").contains(new String(video, "UTF-8")));
        assertTrue(new String(uploaded.data, "UTF-8").contains(title));
    }

    @Test
    public void twoQuickUploadsEachSendTheirOwnVideo() throws Exception {
        // Built from the class alone, with no intent; start commands are then called directly.
        UploadVideoService svc = Robolectric.buildService(HeldUploadService.class).create().get();
        // the system restarting the service after its process was killed: no intent, nothing to upload
        svc.onStartCommand(null, 0, 1);
        // Videos are counted after the empty start, so only the two uploads below are awaited.
        int before;
        synchronized (Backend.SERVER) {
            before = Backend.SERVER.videos.size();
        }
        // Start ids 2 and 3 arrive back to back, each with its own title and video text, while the
        // upload threads are still held.
        svc.onStartCommand(upload("first " + title, "video one"), 0, 2);
        svc.onStartCommand(upload("second " + title, "video two"), 0, 3);
        // Opens the latch so the held upload threads can go on.
        HeldUploadService.go.countDown();

        final int expected = before + 2;
        Backend.await(() -> {
            synchronized (Backend.SERVER) {
                return Backend.SERVER.videos.size() >= expected;
            }
        });
        List<String> sent = new ArrayList<>();
        synchronized (Backend.SERVER) {
            for (StubServer.Video v : Backend.SERVER.videos) sent.add(new String(v.data, "UTF-8"));
        }
        for (String which : new String[]{"first", "second"}) {
            boolean found = false;
            // For each upload, some stored video must hold both its own title and its own text,
            // such as "first …" with "video one", so an upload that sends the other's file fails.
            for (String data : sent) found |= data.contains(which + " " + title) && data.contains("video " + (which.equals("first") ? "one" : "two"));
            assertTrue(which, found);
        }
    }

    @Test
    public void addAdHandsBackTheServersRawReply() {
        // A Retrofit client at JsonServices.ENDPOINT posts an empty Annonce, and whichever
        // callback runs fills got.
        JsonServices js = new RestAdapter.Builder().setEndpoint(JsonServices.ENDPOINT).build().create(JsonServices.class);
        final Object[] got = new Object[1];
        js.addAd(new Annonce(), new Callback() {
            @Override
            public void success(Object o, retrofit.client.Response response) {
                got[0] = o;
            }

            @Override
            public void failure(RetrofitError error) {
                got[0] = error;
            }
        });
        Backend.await(() -> got[0] != null);
        // Success must hand back the raw retrofit Response with status 200; the assertion message
        // shows what arrived instead.
        assertTrue(String.valueOf(got[0]), got[0] instanceof retrofit.client.Response);
        assertEquals(200, ((retrofit.client.Response) got[0]).getStatus());
    }

    /** The upload service, as when the system runs its upload threads only after the next start command. */
    public static class HeldUploadService extends UploadVideoService {
        /**
         * Static, with a count of one, and shared by every instance; once opened it stays open,
         * since a CountDownLatch can't be reset.
         */
        static final CountDownLatch go = new CountDownLatch(1);

        @Override
        public Context getBaseContext() {
            try {
                // Only threads other than the main one wait, so start commands on the main thread
                // return without blocking; an interrupt fails the test.
                if (Looper.myLooper() != Looper.getMainLooper()) go.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return super.getBaseContext();
        }
    }

    private Intent upload(String adTitle, String video) throws IOException {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), UploadVideoService.class);
        // The first five characters of the title name the file, "first.mp4" and "secon.mp4" here,
        // so the two uploads read different files; titles need at least five characters.
        it.putExtra("videoUri", Uri.fromFile(file(adTitle.substring(0, 5) + ".mp4", video.getBytes("UTF-8"))).toString());
        it.putExtra("token", Backend.SERVER.ytToken);
        it.putExtra("adTitle", adTitle);
        it.putExtra("adDesc", "Très bon état");
        it.putExtra("flagId", "0");
        return it;
    }

    @Test
    public void anEmptyTitleIsRefusedAndNothingIsSent() throws IOException {
        // With an empty title the detail carries the unique title, so the check below can spot an
        // ad that was sent anyway.
        fillForm("");
        act.findViewById(R.id.btValider).performClick();
        // Runs pending main-thread tasks first, so that any posting the click started would show
        // up before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(((EditText) act.findViewById(R.id.tbTitre)).getError());
        assertEquals(View.GONE, act.findViewById(R.id.pbar).getVisibility());
        synchronized (Backend.SERVER) {
            for (StubServer.Ad a : Backend.SERVER.ads) assertTrue(!a.detail.equals("Très bon état " + title));
        }
        assertTrue(!act.isFinishing());
    }

    /** A car: category "Berlines" (vehicle details, brands), location "Plateau", brand Toyota. */
    private void fillForm(String titre) {
        Spinner categs = (Spinner) act.findViewById(R.id.spCategs);
        // Selects category id "4", the id the posted ad must carry; if there is no such category
        // nothing is selected and the visibility checks fail.
        for (int i = 0; i < categs.getCount(); i++)
            if (((Categorie) categs.getItemAtPosition(i)).getIdCateg().equals("4")) categs.setSelection(i);
        // Running queued tasks lets the selection listener show the brand and vehicle fields
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, act.findViewById(R.id.tilBrands).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.llVehicule).getVisibility());
        ((EditText) act.findViewById(R.id.tbTitre)).setText(titre);
        ((EditText) act.findViewById(R.id.tbDetail)).setText(titre.isEmpty() ? "Très bon état " + title : "Très bon état");
        ((EditText) act.findViewById(R.id.tbPrix)).setText("4500000");
        ((EditText) act.findViewById(R.id.tbKm)).setText("120000");
        ((EditText) act.findViewById(R.id.tbAnnee)).setText("2012");
        choose(R.id.tblocations, "Plateau");
        choose(R.id.tbBrands, "Toyo");
    }

    /** Types into an autocomplete field and taps the first suggestion (as the dropdown list would report it). */
    private void choose(int id, String typed) {
        final AutoCompleteTextView tb = (AutoCompleteTextView) act.findViewById(id);
        tb.setText(typed);
        // Setting the text starts filtering, and the wait lasts until the adapter holds
        // suggestions.
        Backend.await(() -> tb.getAdapter().getCount() > 0);
        ListView dropDown = new ListView(act);
        // A ListView sharing the field's adapter is passed as the parent with position 0, so the
        // listener finds the first suggestion through it.
        dropDown.setAdapter(tb.getAdapter());
        tb.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
    }

    /** Taps the button, then answers the system picker it opened with the file's Uri. */
    private void pick(int button, File f) {
        act.findViewById(button).performClick();
        // The click must have started an activity for result with ACTION_GET_CONTENT;
        // receiveResult then returns RESULT_OK with the file's Uri to that request.
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    private File file(String name, byte[] data) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes into the app's files directory, replacing any file of the same name.
        Files.write(f.toPath(), data);
        return f;
    }

    private StubServer.Ad awaitAd() {
        final StubServer.Ad[] found = new StubServer.Ad[1];
        Backend.await(() -> {
            synchronized (Backend.SERVER) {
                // Matches the exact title under the server's lock; if several ads match, the last
                // one wins.
                for (StubServer.Ad a : Backend.SERVER.ads) if (a.titre.equals(title)) found[0] = a;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
