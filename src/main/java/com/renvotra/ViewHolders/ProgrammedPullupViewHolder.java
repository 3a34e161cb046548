/*
 * Displays one ProgrammedPullupItem as a RecyclerView row of three texts. The two-argument
 * constructor binds the views and sets their fonts, while the one-argument constructor only binds
 * and leaves the fonts unset. bindView then writes the day and time, the repeat count and the
 * reference from the item.
 */
package com.renvotra.ViewHolders;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.Model.ProgrammedPullupItem;
import com.renvotra.R;

public class ProgrammedPullupViewHolder extends RecyclerView.ViewHolder {
    Typeface tf;
    Typeface tfb;
    AppCompatActivity act;

    //BIND VALUES
    @Bind(R.id.tvPutitle)
    TextView tvtitleAd;
    @Bind(R.id.tvPuNumberTimes)
    TextView tvlibOption;
    @Bind(R.id.tvPuIdAnnonce)
    TextView tvIDannonce;


    public ProgrammedPullupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public ProgrammedPullupViewHolder(View itemView,  AppCompatActivity act) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.act = act;
        tf = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");
        tvtitleAd.setTypeface(tfb);
        tvlibOption.setTypeface(tf);
        tvIDannonce.setTypeface(tf);
    }

    /**
     * The text comes from the item alone; for example, day "Lundi" with time "10:00" gives "Lundi
     * 10:00", and a count of 3 gives "3 fois".
     */
    public void bindView(final ProgrammedPullupItem item, final int pos, final AppCompatActivity act) {
        tvtitleAd.setText(String.format("%s %s",item.getOptionDay(), item.getOptionTime()));
        tvlibOption.setText(item.getNumberTimes() + " fois");
        tvIDannonce.setText("Référence : "+ item.getIdAnnonce());

    }
}
