/*
 * Draws a second-level category row. The label uses the bold face, is parsed from HTML, is white,
 * and is centered vertically. A 140-pixel left margin indents it under a top-level row.
 */
package com.renvotra.ViewHolders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotra.Model.CategItem;
import com.renvotra.R;

public class CategLevel2ViewHolder extends CategDialogViewHolder{


    public CategLevel2ViewHolder(View itemView, AppCompatActivity _act) {
        super(itemView, _act);

        act = _act;

        tvLibCateg = (TextView) itemView.findViewById(R.id.tvLibCateg);

        tf = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");

        ic_arrow = (ImageView) itemView.findViewById(R.id.ic_arrow);

        rootView = itemView;
    }

    public void bindLv2Sections(CategItem item, int pos) {

        // A new LayoutParams replaces the label's own on every bind, so rules set in the layout
        // file are dropped. The width fills the row and the height wraps the text.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // RelativeLayout.TRUE turns the vertical-centering rule on.
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Only the left margin is set, in raw pixels rather than dp, so the indent's apparent size
        // changes with screen density.
        params.setMargins(140, 0, 0, 0);
        tvLibCateg.setTypeface(tfb);
        tvLibCateg.setText(Html.fromHtml(item.getLibelle()));
        tvLibCateg.setTextColor(Color.parseColor("#ffffff"));

        tvLibCateg.setLayoutParams(params);


    }
}
