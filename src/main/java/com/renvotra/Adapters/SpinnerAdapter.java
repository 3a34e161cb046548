/*
 * Adapts Categorie entries for a Spinner. The closed spinner shows the selected name in bold, and
 * the drop-down lists every category styled by its depth. Both views decode names as HTML and
 * replace backslashes with spaces. The depth of a sub-category comes from the local Db, which is
 * opened and closed around each lookup.
 */
package com.renvotra.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvotra.Model.Categorie;
import com.renvotra.R;
import com.renvotra.localdb.Db;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<Categorie> {
    Activity activity;
    int resource;
    List<Categorie> listeCateg;
    Typeface tf, tfm, tfb;

    public SpinnerAdapter(Activity act, List<Categorie> pliste) {
        super(act, R.layout.spinneritem, pliste);
        this.activity = act;
        this.resource = R.layout.spinneritem;
        this.listeCateg = pliste;
        tf = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");
        tfm = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Medium.ttf");
    }

    @Override
    @SuppressLint("DefaultLocale")
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        Holder h;

        // Only a freshly inflated view gets a new Holder; a recycled view brings its Holder back
        // through the tag.
        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(resource, null);

            h = new Holder();
            vi.setTag(h);

        } else
            h = (Holder) vi.getTag();

        final Categorie item = listeCateg.get(position);

        h.item = (TextView) vi.findViewById(R.id.spItems);

        String libCateg = item.getLibCateg();
        // HTML entities are decoded first and then each backslash becomes a space, so "Auto\Moto"
        // displays as "Auto Moto".
        h.item.setText(Html.fromHtml(libCateg).toString().replace("\\", " "));
        h.item.setTypeface(tfb);
        return vi;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are inflated on every call and convertView is ignored, so each row's
        // colour, size and indent start from the layout defaults.
        Holder h = new Holder();

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vh = inflater.inflate(R.layout.spinnerdropdownitem, null);
        h = new Holder();
        vh.setTag(h);

        final Categorie item = listeCateg.get(position);

        h.item = (TextView) vh.findViewById(R.id.spItems);
        String libCateg = item.getLibCateg();
        String space = "";

        int level = 0;
        // A parent id of "0" marks a top-level category, which is drawn bold in the primary colour
        // with no indent.
        if (item.getIdparentCateg().equals("0")) {
            h.item.setTextColor(activity.getResources().getColor(R.color.primary));
            h.item.setTypeface(tfb);
        }else{
            Db db = new Db(activity);
            // The level is read from the local Db only for positive ids; otherwise it stays 0 and
            // the row gets the medium face.
            if (item.getIdCateg().matches("\\d+") && Integer.parseInt(item.getIdCateg()) > 0) {
                db.open();
                level = db.getLevel(Integer.parseInt(item.getIdCateg()));
                db.close();
            }

            // Sub-categories use 14sp text. Only level 3 gets the regular face and a four-space
            // indent, so a level 3 "Voitures" shows as "    Voitures". Every other level,
            // including the default 0, gets the medium face with no indent.
            h.item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (level != 3) {
                h.item.setTypeface(tfm);
            } else {
                space = "    ";
                h.item.setTypeface(tf);
            }
        }

        h.item.setText(space + Html.fromHtml(libCateg).toString().replace("\\", " "));
        return vh;
    }

    @Override
    public Categorie getItem(int position) {
        return super.getItem(position);
    }

    class Holder {
        TextView item;
    }
}
