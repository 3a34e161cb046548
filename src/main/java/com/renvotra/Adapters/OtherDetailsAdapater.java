/*
 * Fills a ListView with read-only detail rows from OtherDetailItems, each row holding an icon
 * glyph, a label and a value. getView inflates the row layout only when no recycled view is
 * offered and keeps a ViewHolder in the view's tag. The holder's three TextViews are looked up
 * again on every call. Every row reports itself disabled.
 */
package com.renvotra.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvotra.Model.OtherDetailItems;
import com.renvotra.R;

import java.util.List;

public class OtherDetailsAdapater extends ArrayAdapter<OtherDetailItems> {
    private int res;
    private Activity act;
    private List<OtherDetailItems> list;
    private Typeface fontello, tfm;

    public OtherDetailsAdapater(Activity context, int resource, List<OtherDetailItems> objects) {
        super(context, resource, objects);

        this.res = resource;
        this.act = context;
        this.list = objects;

        // The fonts are read from assets once per adapter instead of once per row. The label and
        // the value both use whatever face tfm holds after the constructor finishes.
        this.fontello = Typeface.createFromAsset(act.getAssets(), "fonts/fontello.ttf");
        this.tfm = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Medium.ttf");
        this.tfm = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout parameters of the row layout's root
            // are not resolved against the list.
            v = vi.inflate(this.res, null);

            holder = new ViewHolder();
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final OtherDetailItems itm = list.get(position);

        holder.ic_o_details = (TextView) v.findViewById(R.id.ic_o_details);
        holder.tv_o_details_label = (TextView) v.findViewById(R.id.tv_o_details_label);
        holder.tv_o_details_value = (TextView) v.findViewById(R.id.tv_o_details_value);

        holder.ic_o_details.setTypeface(this.fontello);
        // The icon text shows as a symbol only because the fontello face is applied to this view.
        holder.ic_o_details.setText(itm.getIcon());

        holder.tv_o_details_label.setText(itm.getDetailLabel());
        holder.tv_o_details_label.setTypeface(tfm);

        holder.tv_o_details_value.setText(itm.getValue());
        holder.tv_o_details_value.setTypeface(tfm);
        return v;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public OtherDetailItems getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes the rows neither clickable nor selectable.
        return false;
    }

    private class ViewHolder {
        TextView ic_o_details, tv_o_details_label, tv_o_details_value;
    }
}
