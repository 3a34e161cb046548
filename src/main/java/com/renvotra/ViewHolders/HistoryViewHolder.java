/*
 * Shows one history entry. ButterKnife binds five text views, and the constructors load a regular
 * and a bold face from assets; only the constructor that takes an activity applies them. bindView
 * then copies a History's title, option label, start date, duration and reference into those
 * views.
 */
package com.renvotra.ViewHolders;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.Model.History;
import com.renvotra.R;

public class HistoryViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tvtitleAd)
    TextView tvtitleAd;
    @Bind(R.id.tvlibOption)
    TextView tvlibOption;
    @Bind(R.id.tvHDate)
    TextView tvDate;
    @Bind(R.id.tvHDuree)
    TextView tvDuree;
    @Bind(R.id.tvHIDannonce)
    TextView tvIDannonce;

    Typeface tf;
    Typeface tfb;

    AppCompatActivity act;

    /**
     * Loads both faces but never applies them, so the text keeps the typeface from the layout.
     */
    public HistoryViewHolder(View itemView) {
        super(itemView);
        // no activity here yet, so the fonts come from the view's context
        tf = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Rooney-Bold.ttf");
        ButterKnife.bind(this, itemView);
    }

    /**
     * The faces are applied only after ButterKnife.bind, since the fields are null before it runs.
     */
    public HistoryViewHolder(View itemView, AppCompatActivity act) {
        super(itemView);

        tf = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");
        ButterKnife.bind(this, itemView);

        this.act = act;


        tvtitleAd.setTypeface(tfb);
        tvlibOption.setTypeface(tf);

        tvDate.setTypeface(tfb);
        tvlibOption.setTypeface(tf);
        tvDuree.setTypeface(tf);
        tvIDannonce.setTypeface(tf);
    }

    /**
     * Every call overwrites all five texts, so a recycled row keeps nothing from the entry it
     * showed before.
     */
    public void bindView(History h, int pos, AppCompatActivity act) {

        tvtitleAd.setText(h.getTitre());
        tvlibOption.setText(h.getLibelle());
        tvDate.setText(h.getDateDebut());
        tvDuree.setText(h.getDuree());
        // An id of 42 yields the text "Référence : 42".
        tvIDannonce.setText("Référence : " + h.getIdAnnonce());


    }


}
