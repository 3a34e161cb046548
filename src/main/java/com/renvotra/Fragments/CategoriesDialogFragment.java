/*
 * Reads the parent categories and two further levels of children from the local database, converts
 * each to a CategItem holding its children, and shows the finished tree in a dialog through a
 * RecyclerView and CategoriesSwiftAdapter. onCreate builds both the tree and the layout manager
 * before onCreateDialog runs, which only reads them. The database is opened and closed inside
 * onCreate.
 */
package com.renvotra.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.renvotra.Adapters.CategoriesSwiftAdapter;
import com.renvotra.Model.CategItem;
import com.renvotra.Model.Categorie;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.localdb.Db;

import java.util.ArrayList;
import java.util.List;

public class CategoriesDialogFragment extends DialogFragment {

    Db db;
    List<CategItem> childItems;
    /**
     * Scratch lists that are reassigned on every pass of the loops in onCreate, so each category
     * gets its own children list.
     */
    List<CategItem> childwithchildItems;
    List<Categorie> parentCategs;
    List<CategItem> parentCategsItem = new ArrayList<>();
    RecyclerView rvCategories;
    CategoriesSwiftAdapter adapter;
    LinearLayoutManager lm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lm = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);

        //local cache:
        db = new Db(getActivity());
        db.open();
        parentCategs = db.getCategoriesParents();

        parentCategsItem = new ArrayList<CategItem>();
        for (Categorie c:parentCategs) {

            CategItem ci = Helper.toCategItem(c);
            // Category ids are stored as strings and parsed here, so an id that is not numeric
            // throws NumberFormatException and the dialog is not built.
            List<Categorie> childLevel2 = db.getCategoriesByParents(Integer.parseInt(c.getIdCateg()));
            childwithchildItems = new ArrayList<CategItem>();
            for (Categorie cc:childLevel2) {
                List<Categorie> childLevel3 = db.getCategoriesByParents(Integer.parseInt(cc.getIdCateg()));
                // A fresh list for each level-2 category keeps its level-3 children separate from
                // its siblings' children.
                childItems = new ArrayList<CategItem>();
                for (Categorie cc3 : childLevel3) {
                    childItems.add(Helper.toCategItem(cc3));
                }
                CategItem cci = Helper.toCategItem(cc);
                // Level-3 items get no children of their own, so the tree is at most three levels
                // deep.
                cci.setChilds(childItems);
                childwithchildItems.add(cci);
            }
            ci.setChilds(childwithchildItems);
            parentCategsItem.add(ci);
        }
        if (db != null) {
            db.close();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatActivity ctx = (AppCompatActivity) getActivity();
        View v = LayoutInflater.from(ctx).inflate(R.layout.category_dialog_fragment, null, false);
        // The dialog is built directly with the app's style instead of through AlertDialog, so its
        // look comes from the inflated layout alone.
        Dialog dlg = new Dialog(ctx,R.style.dialogStyle);
        dlg.setContentView(v);
        dlg.setTitle("Catégories");
        rvCategories = (RecyclerView) dlg.findViewById(R.id.rvCategories);
        rvCategories.setLayoutManager(lm);
        // The dialog itself is passed to the adapter along with the tree.
        adapter = new CategoriesSwiftAdapter(parentCategsItem,ctx,dlg);
        rvCategories.setAdapter(adapter);
        return dlg;
    }
}
