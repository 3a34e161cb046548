/*
 * Draws a third-level category row: the label in the regular face, parsed from HTML, in white,
 * with a 240-pixel left margin, deeper than the 140 of level 2.
 */
package com.renvotra.ViewHolders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotra.Model.CategItem;
import com.renvotra.R;

public class CategLevel3ViewHolder extends CategDialogViewHolder {

    public CategLevel3ViewHolder(View itemView, AppCompatActivity _act) {
        super(itemView, _act);

        act = _act;

        tvLibCateg = (TextView) itemView.findViewById(R.id.tvLibCateg);


        tf = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");


    }

    public void bindLv3Sections(CategItem item, int pos) {

        // Regular face, where levels 1 and 2 use the bold one.
        tvLibCateg.setTypeface(tf);
        tvLibCateg.setText(Html.fromHtml(item.getLibelle()));
        tvLibCateg.setTextColor(Color.parseColor("#ffffff"));

        // Unlike level 2, no CENTER_VERTICAL rule is added, so within the RelativeLayout the label
        // sits at the top of the row.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        params.setMargins(240,0,0,0);
        tvLibCateg.setLayoutParams(params);


    }
}
