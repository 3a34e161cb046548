/*
 * Shows one row per menu label string, each inflated fresh from the given layout. getView never
 * reuses convertView and sets only the label text. The ImageView is looked up but left as the
 * layout defines it.
 */
package com.renvotra.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotra.R;

import java.util.List;

public class UserMenuAdapter extends ArrayAdapter<String> {
    private Activity act;
    private int res;
    private List<String> mMenus;

    public UserMenuAdapter(Activity context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.mMenus = objects;
        this.act = context;
        this.res = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated from the application context with a null parent, so it takes no
        // layout params from the list.
        LayoutInflater inflater = LayoutInflater.from(act.getApplicationContext());
        View v = inflater.inflate(this.res, null);

        ItemHolder h = new ItemHolder();
        v.setTag(h);

        h.tvMenuLabel = (TextView) v.findViewById(R.id.tvMenuLabel);
        h.ivMenuImage = (ImageView) v.findViewById(R.id.ivMenuImage);

        h.tvMenuLabel.setText(mMenus.get(position));
        return v;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list passed to the constructor.
        return mMenus.size();
    }

    class ItemHolder {
        TextView tvMenuLabel;
        ImageView ivMenuImage;
    }
}
