/*
 * Lists ProgrammedPullupItem entries in a RecyclerView using the programmedpullup_item layout. The
 * adapter only maps positions to list entries. ProgrammedPullupViewHolder.bindView gets the item,
 * its position and the activity, and handles the row's display and behaviour.
 */
package com.renvotra.Adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvotra.Model.ProgrammedPullupItem;
import com.renvotra.R;
import com.renvotra.ViewHolders.ProgrammedPullupViewHolder;

import java.util.List;

public class ProgrammedPullupAdapter extends RecyclerView.Adapter<ProgrammedPullupViewHolder> {
    private AppCompatActivity act;
    private List<ProgrammedPullupItem> list;

    public ProgrammedPullupAdapter(AppCompatActivity _activity, List<ProgrammedPullupItem> _list){
        this.act = _activity;
        // The list is kept by reference, so changes the caller makes appear only after the adapter
        // is notified.
        this.list = _list;
    }

    @Override
    public ProgrammedPullupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(act).inflate(R.layout.programmedpullup_item,parent,false);
        return new ProgrammedPullupViewHolder(v, act);
    }

    @Override
    public void onBindViewHolder(ProgrammedPullupViewHolder holder, int position) {
        final ProgrammedPullupItem itm = list.get(position);
        holder.bindView(itm, position, act);
    }

    @Override
    public int getItemCount() {
        // The row count follows the live list size, so an empty list shows no rows.
        return list.size();
    }
}
