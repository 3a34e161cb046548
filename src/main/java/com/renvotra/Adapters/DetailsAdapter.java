/*
 * Binds each detail text to a cell of details_picto_item: the glyph at the same index in pictos,
 * drawn with the fontello typeface, and the text parsed as HTML in the medium typeface.
 */
package com.renvotra.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvotra.R;
import com.renvotra.ViewHolders.DetailPictoViewHolder;

import java.util.List;

/**
 * Grid cells of the ad header: date, author and price, each with its fontello glyph. The texts
 * may hold HTML (the price is in bold).
 */
public class DetailsAdapter extends RecyclerView.Adapter<DetailPictoViewHolder> {

    private List<String> details;
    private Context ctx;
    private Typeface fontello, tfm;
    /**
     * Three glyphs only, read by position, so details must hold at most three entries; a fourth
     * throws ArrayIndexOutOfBoundsException on bind.
     */
    private String[] pictos;

    public DetailsAdapter(List<String> details, Context context) {
        this.details = details;
        this.ctx = context;
        // Fonts are read from assets once per adapter, not per cell.
        fontello = Typeface.createFromAsset(context.getAssets(), "fonts/fontello.ttf");
        tfm = Typeface.createFromAsset(context.getAssets(), "fonts/Rooney-Medium.ttf");
        // Same order as the cells: date, author, price.
        pictos = new String[]{"\ue80d",
                context.getResources().getString(R.string.ic_user),
                context.getResources().getString(R.string.ic_price)};
    }

    @Override
    public DetailPictoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.details_picto_item, parent, false);
        return new DetailPictoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DetailPictoViewHolder holder, int position) {
        holder.lbDetailPicto.setTypeface(fontello);
        holder.lbDetailPicto.setText(pictos[position]);
        holder.tvDetailsValue.setTypeface(tfm);
        // Html.fromHtml keeps styling such as bold as spans, so the TextView shows it.
        holder.tvDetailsValue.setText(Html.fromHtml(details.get(position)));
    }

    @Override
    public int getItemCount() {
        return details.size();
    }
}
