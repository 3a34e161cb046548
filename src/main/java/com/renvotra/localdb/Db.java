package com.renvotra.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;

import com.renvotra.Model.Brand;
import com.renvotra.Model.Categorie;
import com.renvotra.Model.Location;
import com.renvotra.Model.Utilisateur;

import java.util.ArrayList;
import java.util.List;

/**
 * Class de helper utilisée pour stocker et gérer les données au niveau du smartphone.
 */
public class Db {

    private SQLiteDatabase db;
    private Context ctx;
    private DBHelper dbh;





    public Db(Context _ctx)
    {
        this.ctx = _ctx;
        this.dbh = new DBHelper(this.ctx);
    }

    /**
     * Ouvrir ma DB.
     */
    public Db open()
    {
        // Reuses the helper's one connection; the first call may run onCreate or onUpgrade.
        this.db = this.dbh.getWritableDatabase();
        return this;
    }

    /**
     * Fermer ma DB.
     */
    public void close()
    {
        try{
            // Throws a NullPointerException, caught here, if open() was never called.
            if(db.isOpen())db.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Fournir la listes des categories.
     */
    public List<Categorie> getListCategories(){
        List<Categorie> categories = new ArrayList<>();
        // The columns come back in table order, so the fixed indexes below depend on the CREATE
        // TABLE in DBHelper.
        Cursor cur  = db.query("ed_categories", null, null, null, null, null, null);
        if(cur.moveToFirst()){
            do{
                Categorie cat = new Categorie();
                cat.setIdCateg(cur.getString(0));
                cat.setIdparentCateg(cur.getString(1));
                // Labels are stored with HTML entities; fromHtml turns them into plain text. A
                // null libelle would throw here.
                cat.setLibCateg(Html.fromHtml(cur.getString(3)).toString());
                cat.setBrandlist(cur.getString(4));
                categories.add(cat);
            }while (cur.moveToNext());
        }
        cur.close();
        return categories;
    }

    /**
     * Fournir la liste des categories parents
     */
    public List<Categorie> getCategoriesParents(){
        List<Categorie> categories = new ArrayList<>();
        Cursor cur  = db.query("ed_categories",null,
                "id_parent=?", new String[]{"0"}, null, null, null);
        if(cur.moveToFirst()){
            do{
                Categorie cat = new Categorie();
                cat.setIdCateg(cur.getString(0));
                cat.setIdparentCateg(cur.getString(1));
                cat.setLibCateg(Html.fromHtml(cur.getString(3)).toString());
                cat.setBrandlist(cur.getString(4));
                categories.add(cat);
            }while (cur.moveToNext());
        }
        cur.close();
        return categories;
    }

    /**
     * Fournir la listes des categories.
     */
    public List<Categorie> getCategories(){
        List<Categorie> categories = new ArrayList<>();
        Cursor cur  = db.query("ed_categories", null, null, null, null, null, null);
        if(cur.moveToFirst()){
            do{
                Categorie cat = new Categorie();
                cat.setIdCateg(cur.getString(0));
                cat.setIdparentCateg(cur.getString(1));
                cat.setLibCateg(Html.fromHtml(cur.getString(3)).toString());
                cat.setBrandlist(cur.getString(4));
                categories.add(cat);
            }while (cur.moveToNext());
        }
        cur.close();
        return categories;
    }


    /**
     * Liste pour prise en charge de la liste des villes.
     *
     * @return Liste de localite/ville.
     */
    public List<Location> getLocations(){
        List<Location> locations = new ArrayList<>();
        Cursor cur  = db.query("ed_locations", null, null, null, null, null, null);
        if(cur.moveToFirst()){
            do{
                Location loc = new Location();
                loc.setSuburbId(cur.getString(0));
                loc.setParentId(cur.getString(1));
                loc.setName(cur.getString(2));
                loc.setTownId(cur.getString(3));
                loc.setProvinceId(cur.getString(4));
                locations.add(loc);
            }while (cur.moveToNext());
        }
        cur.close();
        return locations;
    }


    /**
     * Fournir la liste des marques stockees.
     *
     * @return Liste des marques.
     */
    public  List<Brand> getBrands(){
        List<Brand> brands = new ArrayList<>();
        Cursor cur  = db.query("ed_brands", null, null, null, null, null, null);
        if(cur.moveToFirst()){
            do{
                Brand brand = new Brand();
                brand.setId(cur.getString(0));
                brand.setBrand(cur.getString(1));
                brand.setBrandSlug(cur.getString(2));
                brand.setCreated(cur.getString(3));
                brand.setRef(cur.getString(4));
                brands.add(brand);
            }while (cur.moveToNext());
        }
        cur.close();
        return brands;
    }

    /**
     * Liste pour prise en charge de la liste des brands en fonction de la reference (numero de la brands).
     *
     * @return Liste de brands.
     */
    public List<Brand> getBrandByRef(String _refBrand){
        List<Brand> brands = new ArrayList<>();
        // Returns an empty list when no brand has this ref.
        Cursor cur  = db.query("ed_brands",null,
                "ref=?", new String[]{_refBrand}, null, null, null);
        if(cur.moveToFirst()){
            do{
                Brand b = new Brand();
                b.setId(cur.getString(0));
                b.setBrand(cur.getString(1));
                b.setBrandSlug(cur.getString(2));
                b.setCreated(cur.getString(3));
                b.setRef(cur.getString(4));
                brands.add(b);
            }while (cur.moveToNext());
        }
        cur.close();
        return brands;
    }

    /**
     * Fournir la liste des categories enfant pour une categorie parent donnee.
     */
    public List<Categorie> getCategoriesByParents(int idCategorie){
        List<Categorie> categories = new ArrayList<>();
        Cursor cur  = db.query("ed_categories",null,
                "id_parent=?", new String[]{String.valueOf(idCategorie)}, null, null, null);
        if(cur.moveToFirst()){
            do{
                Categorie cat = new Categorie();
                cat.setIdCateg(cur.getString(0));
                cat.setIdparentCateg(cur.getString(1));
                cat.setLibCateg(Html.fromHtml(cur.getString(3)).toString());
                cat.setBrandlist(cur.getString(4));

                categories.add(cat);
            }while (cur.moveToNext());
        }
        cur.close();
        return categories;
    }



    /**
     * Fournir la categorie ayant l'identifiant donne en parametre.
     */
    public Categorie getCategoryById(int idCategorie){
        // Returns a Categorie with unset fields when the id is not found, never null.
        if(!db.isOpen())open();

        Categorie cat = new Categorie();
        Cursor cur  = db.query("ed_categories",null,
                "id_categorie=?", new String[]{String.valueOf(idCategorie)}, null, null, null);
        if(cur.moveToFirst()){
            cat.setIdCateg(cur.getString(0));
            // Read as an int, so a stored NULL parent becomes "0" and the category looks
            // top-level.
            cat.setIdparentCateg(String.valueOf((cur.getInt(1))));
            cat.setLibCateg(Html.fromHtml(cur.getString(3)).toString());
            cat.setBrandlist(cur.getString(4));


        }
        cur.close();

        return cat;
    }


    /**
     * Determiner la hierarchie de la categorie : parent (1), enfant de niveau intermediaire (2)
     * ou enfant de dernier niveau (3).
     *
     * @param idCateg int
     * @return int
     */
    public int getLevel(int idCateg) {
        // Example: a category with parent 0 gives 1, one whose parent has parent 0 gives 2, and
        // anything deeper gives 3.
        return (isParentCateg(idCateg)) ? 1 : ((isMiddleLevelCateg(idCateg) ? 2 : 3));
    }

    public Boolean isParentCateg(int idCateg){
        Cursor cur=db.query("ed_categories",null,
                "id_categorie=? and id_parent = 0",
                new String[]{String.valueOf(idCateg)}, null, null, null);

        // True only if the row exists and its parent is 0; an unknown id gives false.
        Boolean b = true;
        if(cur.moveToFirst()){
            cur.close();
        }else{
            b=false;
            cur.close();
        }
        return b ;
    }

    public Boolean isMiddleLevelCateg(int idCateg){

        Categorie categorie = getCategoryById(idCateg);
        // parseInt throws if the category is missing, because its parent id is then unset
        // (possibly null).
        if(isParentCateg(Integer.parseInt(categorie.getIdparentCateg())))return true;

        return false;
    }

    /**
     * Persistance dans le smartphone au niveau du db la liste des categories.
     */
    public boolean persistCategories(List<Categorie> categs){
        //Supprimer les anciens.
        db.execSQL("Delete from ed_categories");

        for(Categorie c : categs){
            // id_langue, image, rang and valide are never written, so they stay NULL.
            String sql = "INSERT INTO ed_categories(id_categorie, id_parent, libelle, brands_list ) values(?, ?, " +
                    "?, " +
                    "? )";
            // Backslashes are stripped from the label and brand list; a null value for either
            // throws a NullPointerException.
            db.execSQL(sql, new Object[]{c.getIdCateg(), c.getIdparentCateg(), c.getLibCateg().replace("\\",""),c.getBrandlist().replace("\\","")});
        }

       return true;
    }


    /**
     * Persistance au niveau db du smartphone la liste des brands.
     */
    public boolean persistBrands( List<Brand> brands){
        //Vider la table ed_brands.
        db.execSQL("Delete from ed_brands");

        for(Brand b : brands){
            String sql = "INSERT INTO ed_brands(id, brand, brand_slug, created, ref ) values(?, ?, ?, " +
                    "?, " +
                    "? )";
            // String.valueOf turns a null id or brand into the text "null"; a null slug, date or
            // ref is stored as SQL NULL.
            db.execSQL(sql, new Object[]{String.valueOf(b.getId()), String.valueOf(b.getBrand()),
                    b.getBrandSlug(), b.getCreated(), b.getRef()});
        }


        return true;
    }

    /**
     * Persistance au niveau DB du smartphone la liste des villes/localite.
     */
    public  boolean persistLocations(List<Location> locations){
        //Vider la table ed_locations.
        db.execSQL("Delete from ed_locations");

        for(Location l : locations){
            String sql = "INSERT INTO ed_locations( suburbId, parentId, name, townId, " +
                    "provinceId ) values( ?, ?, ?, " +
                    "?, ? )";
            // Every field must be non-null, because replace is called on each one.
            db.execSQL(sql, new Object[]{l.getSuburbId().replace("\\",""), l.getParentId().replace("\\",""),
                    l.getName().replace("\\",""), l.getTownId().replace("\\",""),
                    l.getProvinceId().replace("\\","")});
        }

        return true;
    }

    /**
     * Persistance dans le db du smartphone au niveau de la table ed_membres
     * l'utilisateur Connected.
     */
    public void persistCurrentUser( Utilisateur u){
        //Vider la table ed_membres.
        db.execSQL("Delete from ed_membres");

        String sql = "Insert into ed_membres(id_membre, type_membre,login, nom, prenom,email,tel_portable " +
                        ") values (?,?,?,?,?,?, ?)";
        // The id, e-mail and phone are passed as is (a missing e-mail or phone is stored as SQL
        // NULL); the other fields go through String.valueOf, so a null becomes "null".
        db.execSQL(sql, new Object[]{u.getIdUser(), String.valueOf(u.getTypeUser()), String.valueOf(u.getPseudoUser()),
                String.valueOf(u.getNomUser()), String.valueOf(u.getPrenomUser()),
                u.getEmailUser(), u.getTelUser()});
    }

    /**
     * Vider la table ed_membres
     */
    public void dropConnectedUser(){
        db.execSQL("Delete from ed_membres");
    }

    /**
     * Verifier si un user est connecte au niveau DB.
     *
     * @return Utilisateur, ou null si aucun.
     */
    public Utilisateur getCurrentUser(){
        Utilisateur utilisateur=null;
        Cursor cur  = db.query("ed_membres", null, null, null, null, null, null);

        // Only the first row is read; persistCurrentUser keeps a single row.
        if(cur.moveToFirst()){
            utilisateur = new Utilisateur();
            utilisateur.setIdUser(cur.getInt(0));
            utilisateur.setTypeUser(cur.getString(1));
            utilisateur.setPseudoUser(cur.getString(2));
            utilisateur.setNomUser(cur.getString(3));
            utilisateur.setPrenomUser(cur.getString(4));
            utilisateur.setEmailUser(cur.getString(5));
            // A missing phone number is returned as an empty string instead of null.
            utilisateur.setTelUser(cur.getString(6)==null?"":cur.getString(6));
            cur.close();
        }else{
            try{
                cur.close();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return  utilisateur;
    }

}
