/*
 * Binds a list of History entries to history_item rows in a RecyclerView, one row per entry. Each
 * holder receives the activity when created and again when bound, along with the entry and its
 * position, and fills its own views.
 */
package com.renvotra.Adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvotra.Model.History;
import com.renvotra.R;
import com.renvotra.ViewHolders.HistoryViewHolder;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

    AppCompatActivity act;
    List<History> listH;

    public HistoryAdapter(AppCompatActivity _activity,List<History> _listH) {
        this.act = _activity;
        this.listH=_listH;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(act).inflate(R.layout.history_item,parent,false);
        return new HistoryViewHolder(v,act);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.bindView(listH.get(position),position,act);
    }

    @Override
    public int getItemCount() {
        // No header or footer rows, so the count is exactly the list size.
        return listH.size();
    }

}
