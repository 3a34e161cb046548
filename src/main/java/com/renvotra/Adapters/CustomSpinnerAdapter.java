/*
 * Adapts Item lists to a spinner: getView draws the closed spinner's selection in bold from
 * spinneritem, and getDropDownView draws each open-list row in medium at 14sp from
 * spinnerdropdownitem. Both read the label of the Item at the row's position.
 */
package com.renvotra.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvotra.Model.Item;
import com.renvotra.R;

import java.util.List;

/**
 * Spinner adapter for fixed label/value lists; rows show the label, the value stays in the Item.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<Item> {
    AppCompatActivity activity;
    /**
     * Same list handed to ArrayAdapter, so positions here match getItem and the selected Item
     * gives its value.
     */
    List<Item> items;
    Typeface tfm, tfb;

    public CustomSpinnerAdapter(AppCompatActivity act, List<Item> pliste) {
        super(act, R.layout.spinneritem, pliste);
        this.activity = act;
        this.items = pliste;
        tfb = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");
        // Both typefaces are loaded once per adapter and shared by every row.
        tfm = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Medium.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled view of the same kind is reused, so only its text and typeface are reset.
            vi = inflater.inflate(R.layout.spinneritem, null);
        }
        TextView tv = (TextView) vi.findViewById(R.id.spItems);
        tv.setText(items.get(position).getLabel());
        tv.setTypeface(tfb);
        return vi;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.spinnerdropdownitem, null);
        }
        TextView tv = (TextView) vi.findViewById(R.id.spItems);
        tv.setText(items.get(position).getLabel());
        tv.setTypeface(tfm);
        // Size set in code for each drop-down row, whatever the layout declares.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return vi;
    }
}
