/*
 * Shows Pack items in a RecyclerView using the package_item layout. All row content and behaviour
 * belong to PackageViewHolder. The holder receives the activity when it is created, and on each
 * bind it receives the pack, its position and the activity.
 */
package com.renvotra.Adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvotra.Model.Pack;
import com.renvotra.R;
import com.renvotra.ViewHolders.PackageViewHolder;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {
    List<Pack> packs;
    AppCompatActivity act;

    public PackageAdapter(AppCompatActivity _act, List<Pack> _packs){
        this.packs = _packs;
        this.act = _act;
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot set to false applies the parent's layout params and
        // leaves it to the RecyclerView to attach the view.
        View v = LayoutInflater.from(act).inflate(R.layout.package_item,parent,false);
        return new PackageViewHolder(v, act);
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        final Pack pack = packs.get(position);
        holder.bindView(pack, position, act);
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }
}
