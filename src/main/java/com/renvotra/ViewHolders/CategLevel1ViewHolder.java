/*
 * Draws a top-level category row: the bold label, parsed from HTML, in white over a fixed
 * background color painted on the whole row.
 */
package com.renvotra.ViewHolders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renvotra.Model.CategItem;
import com.renvotra.R;

public class CategLevel1ViewHolder extends CategDialogViewHolder {

    public CategLevel1ViewHolder(View itemView, AppCompatActivity _act) {
        super(itemView, _act);

        // The superclass constructor has already set act, tvLibCateg and both faces; these lines
        // repeat the same lookups on the same view.
        act = _act;

        tvLibCateg = (TextView) itemView.findViewById(R.id.tvLibCateg);

        tf = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");

    }

    public void bindLv1Sections(CategItem item, int pos) {


        tvLibCateg.setTypeface(tfb);

        // Html.fromHtml turns markup and entities in the label into styled text.
        tvLibCateg.setText(Html.fromHtml(item.getLibelle()));
        tvLibCateg.setTextColor(Color.parseColor("#ffffff"));
        // Only this level recolors the row itself; the level 2 and 3 holders change the label
        // alone.
        rootView.setBackgroundColor(Color.parseColor("#545F73"));

    }
}
