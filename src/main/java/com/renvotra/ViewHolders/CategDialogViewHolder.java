/*
 * Holds one row of a category list. It looks up the label and arrow views and loads a regular and
 * a bold font face from the activity's assets. It also tracks whether the row's children are
 * shown: openCloseChildItems flips that state and swaps the arrow icon, while the show and hide
 * methods only change the arrow's visibility.
 */
package com.renvotra.ViewHolders;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotra.R;

public class CategDialogViewHolder extends RecyclerView.ViewHolder {

    TextView tvLibCategFille;
    public TextView tvLibCateg;
    AppCompatActivity act;

    protected ImageView ic_arrow;
    /**
     * Starts false, so the first openCloseChildItems call switches to the close icon.
     */
    protected boolean isOpened = false;

    View rootView;

    Typeface tf;
    Typeface tfb;

    public CategDialogViewHolder(View itemView, AppCompatActivity _act) {
        super(itemView);

        act = _act;
        rootView = itemView;
        tvLibCateg = (TextView) itemView.findViewById(R.id.tvLibCateg);
        ic_arrow = (ImageView) itemView.findViewById(R.id.ic_arrow);

        tf = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");

    }

    public void showChildIndicator() {
        ic_arrow.setVisibility(View.VISIBLE);
    }

    public void hideChildIndicator() {
        // INVISIBLE rather than GONE keeps the arrow's space, so the label does not shift when the
        // indicator is hidden.
        ic_arrow.setVisibility(View.INVISIBLE);
    }

    public void openCloseChildItems() {
        isOpened = !isOpened;
        if (isOpened)
            ic_arrow.setImageDrawable(act.getResources().getDrawable(R.drawable.ic_control_close));
        else
            ic_arrow.setImageDrawable(act.getResources().getDrawable(R.drawable.ic_control_open));
    }



}
