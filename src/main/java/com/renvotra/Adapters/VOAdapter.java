/*
 * Binds OptionsVisibilite entries to RecyclerView rows using the visibility_option_item layout.
 * All row logic lives in VOViewHolder. The holder is built with the activity, and on each bind
 * bindItem receives the option, its position and the activity.
 */
package com.renvotra.Adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvotra.Model.OptionsVisibilite;
import com.renvotra.R;
import com.renvotra.ViewHolders.VOViewHolder;

import java.util.List;

public class VOAdapter extends RecyclerView.Adapter<VOViewHolder> {
    AppCompatActivity act;
    List<OptionsVisibilite> listOV;

    public VOAdapter(AppCompatActivity _activity, List<OptionsVisibilite> _listOV){
        this.act = _activity;
        this.listOV = _listOV;
    }

    @Override
    public VOViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(act).inflate(R.layout.visibility_option_item,parent,false);
        return new VOViewHolder(v, act);
    }

    @Override
    public void onBindViewHolder(VOViewHolder holder, int position) {
        final OptionsVisibilite ov = listOV.get(position);
        holder.bindItem(ov, position, act);
    }

    @Override
    public int getItemCount() {
        // The count reads the live list size, so adding or removing options must be followed by a
        // notify call to keep the RecyclerView in step.
        return this.listOV.size();
    }
}
