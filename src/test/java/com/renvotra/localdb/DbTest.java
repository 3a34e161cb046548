/*
 * Exercises Db against Robolectric's application: one Db is opened before and closed after each
 * test. One test stores a small category tree and reads it back by id, by parent and by depth; the
 * other stores, reads and drops the signed-in member.
 */
package com.renvotra.localdb;


import com.renvotra.Model.Categorie;
import com.renvotra.Model.Utilisateur;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DbTest {

    private Db db;

    @Before
    public void setUp() {
        db = new Db(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void categoriesAreReadBackByParent() {
        // Tree: 1 and 2 hang from "0"; 11 and 12 from 1; 111 from 11.
        db.persistCategories(Arrays.asList(
                categorie("1", "0", "V&eacute;hicules", "2"),
                categorie("2", "0", "Immobilier", ""),
                categorie("11", "1", "Voitures", "2"),
                categorie("12", "1", "Motos", ""),
                categorie("111", "11", "Berlines", "2")));

        List<Categorie> parents = db.getCategoriesParents();
        // Only 1 and 2 have parent "0", hence two.
        assertEquals(2, parents.size());
        // The label was stored with the HTML entity &eacute; and is read back with it decoded.
        assertEquals("Véhicules", db.getCategoryById(1).getLibCateg());
        List<Categorie> children = db.getCategoriesByParents(1);
        assertEquals(2, children.size());
        for (Categorie c : children) {
            assertEquals("1", c.getIdparentCateg());
        }
        assertEquals("Berlines", db.getCategoriesByParents(11).get(0).getLibCateg());
        // Depth counts categories from the root: 2 is a root, level 1; 12 sits under 1, level 2;
        // 111 under 11 under 1, level 3.
        assertEquals(1, db.getLevel(2));
        assertEquals(2, db.getLevel(12));
        assertEquals(3, db.getLevel(111));
    }

    @Test
    public void signedInMemberIsPersistedReadAndDropped() {
        Utilisateur u = new Utilisateur();
        u.setIdUser(163965);
        u.setTypeUser("2");
        u.setPseudoUser("adiop");
        u.setNomUser("Diop");
        u.setPrenomUser("Awa");
        u.setEmailUser("awa@example.com");
        u.setTelUser("771234567");
        db.persistCurrentUser(u);

        Utilisateur current = db.getCurrentUser();
        assertEquals(163965, current.getIdUser());
        assertEquals("2", current.getTypeUser());
        assertEquals("adiop", current.getPseudoUser());
        assertEquals("Diop", current.getNomUser());
        assertEquals("Awa", current.getPrenomUser());
        assertEquals("awa@example.com", current.getEmailUser());
        assertEquals("771234567", current.getTelUser());

        // After dropping, no current member remains and the read gives null.
        db.dropConnectedUser();
        assertNull(db.getCurrentUser());

        // a member who gave neither e-mail nor phone number
        u.setEmailUser(null);
        u.setTelUser(null);
        db.persistCurrentUser(u);
        // The two absent values come back differently: the e-mail stays null while the phone
        // number reads back as an empty string.
        assertNull(db.getCurrentUser().getEmailUser());
        assertEquals("", db.getCurrentUser().getTelUser());
    }

    /**
     * Ids and parent ids are strings here, though the queries take ints.
     */
    private static Categorie categorie(String id, String parent, String libelle, String brands) {
        Categorie c = new Categorie();
        c.setIdCateg(id);
        c.setIdparentCateg(parent);
        c.setLibCateg(libelle);
        c.setBrandlist(brands);
        return c;
    }
}
