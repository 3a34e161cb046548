/*
 * Parses ad lists written as JSON text with a Gson set up like the app's, writes them to Realm
 * with copyToRealmOrUpdate inside a transaction, and checks what queries return. ad() builds one
 * ad's JSON, parse() turns an array of them into Annonce objects and store() writes them. The
 * cases are lookup by id with the nested author and category, ordering by deposit time, an ad
 * stored twice, and an author that is not an object.
 */
package com.renvotra.Model;


import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.renvotra.WebServices.UserTypeAdapterFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * An ad list as the server sends it, parsed with the screens' Gson, kept in Realm as the screens
 * do and read back as DetailsActivity, UserAnnoncesActivity and the offline home do.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnonceRealmTest {

    private static final String AUTHOR = "{\"id_membre\":7,\"login\":\"adiop\",\"nom\":\"Diop\",\"prenom\":\"Awa\","
            + "\"email\":\"awa@example.com\",\"type_membre\":\"2\",\"tel_portable\":\"771234567\",\"showmynum\":\"Y\"}";

    /**
     * Fields declared by RealmObject itself are skipped, so Gson maps only the model classes' own
     * fields.
     */
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass().equals(RealmObject.class);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).registerTypeAdapterFactory(new UserTypeAdapterFactory())
            .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .create();

    private Realm realm;

    @Before
    public void setUp() {
        realm = Realm.getInstance(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
    }

    @Test
    public void adsAreFoundByIdAndListedNewestFirst() {
        store("[" + ad(101, "Peugeot 308", "2024-05-02 10:00:00", AUTHOR) + ","
                + ad(102, "Toyota Yaris", "2024-05-03 09:30:00", AUTHOR) + ","
                + ad(103, "Renault Clio", "2024-05-01 18:45:00", AUTHOR) + "]");

        Annonce ad = realm.where(Annonce.class).equalTo("idAnn", 102).findFirst();
        assertEquals("Toyota Yaris", ad.getTitreAnn());
        // Price and mileage are constants in ad(), the same for every ad; delta 0 makes the
        // mileage match exactly.
        assertEquals(150000, ad.getPrixAnn());
        assertEquals(85000.5, ad.getNbKmAnn(), 0);
        assertEquals("Diop", ad.getUserAnn().getNomUser());
        assertEquals("Voitures", ad.getCategAnn().getLibCateg());
        // The nested author is stored as its own Utilisateur, found by idUser 7 without going
        // through an ad.
        assertEquals("Awa", realm.where(Utilisateur.class).equalTo("idUser", 7).findFirst().getPrenomUser());

        RealmResults<Annonce> res = realm.where(Annonce.class).findAll();
        // dateRealm holds the date_depot_h text, whose year-month-day hour:minute:second form
        // sorts as text in time order; false asks for descending order, giving 102 (latest), then
        // 101, then 103 (earliest).
        res.sort("dateRealm", false);
        List<Integer> ids = new ArrayList<Integer>();
        for (Annonce a : res) {
            ids.add(a.getIdAnn());
        }
        assertEquals(Arrays.asList(102, 101, 103), ids);
    }

    @Test
    public void aSecondCopyOfAnAdUpdatesIt() {
        store("[" + ad(101, "Peugeot 308", "2024-05-02 10:00:00", AUTHOR) + "]");
        // Same id 101 again: copyToRealmOrUpdate matches it by primary key and overwrites title
        // and time rather than adding a row.
        store("[" + ad(101, "Peugeot 308 GT", "2024-05-04 08:00:00", AUTHOR) + "]");

        RealmResults<Annonce> all = realm.where(Annonce.class).findAll();
        assertEquals(1, all.size());
        assertEquals("Peugeot 308 GT", all.get(0).getTitreAnn());
        assertEquals("2024-05-04 08:00:00", all.get(0).getDateRealm());
        // Both copies carry author 7, which is updated too, leaving one Utilisateur.
        assertEquals(1, realm.where(Utilisateur.class).findAll().size());
    }

    @Test
    public void anAuthorThatIsNotAnObjectGivesNoAuthor() {
        // The author is the JSON literal false; with UserTypeAdapterFactory registered the parsed
        // ad is expected to have a null author.
        List<Annonce> ads = parse("[" + ad(104, "Terrain", "2024-05-05 12:00:00", "false") + "]");
        assertNull(ads.get(0).getUserAnn());

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(ads);
        realm.commitTransaction();
        assertNull(realm.where(Annonce.class).equalTo("idAnn", 104).findFirst().getUserAnn());
    }

    private List<Annonce> parse(String json) {
        // The anonymous TypeToken subclass keeps the List<Annonce> element type for Gson.
        return gson.fromJson(json, new TypeToken<List<Annonce>>() {
        }.getType());
    }

    private void store(String json) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(parse(json));
        realm.commitTransaction();
    }

    private static String ad(int id, String titre, String dateDepotH, String utilisateur) {
        // Only id, title, deposit time and author vary; date_depot takes the first ten characters
        // of dateDepotH, its date part, and utilisateur is inserted raw so a caller can pass an
        // object or a bare literal.
        return "{\"id_annonce\":" + id + ",\"titre\":\"" + titre + "\",\"detail\":\"Bon état\",\"resume\":\"\","
                + "\"prix\":150000,\"date_depot\":\"" + dateDepotH.substring(0, 10) + "\",\"date_depot_h\":\"" + dateDepotH + "\","
                + "\"image\":\"picto_appareil_photo.jpg\",\"youtube_video_id\":\"\",\"compteur_visite\":12,"
                + "\"localite\":\"Dakar\",\"job_email\":\"\",\"features_annee\":2012,\"features_km\":85000.5,"
                + "\"features_energie\":\"Diesel\",\"immo_nbpiece\":0,\"duree\":30,\"typeAnn\":1,"
                + "\"utilisateur\":" + utilisateur + ",\"categorie\":{\"id_categorie\":\"11\",\"libelle\":\"Voitures\","
                + "\"id_parent\":\"1\",\"associated_brands_list\":\"2\"}}";
    }
}
