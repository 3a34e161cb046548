/*
 * Flattens the category tree into the rows shown: buildVisibleItems walks it depth first, adding
 * an item's children right after it only when the item is in openedItems, and records each row's
 * depth in levels. A tap on an arrow toggles membership in openedItems and rebuilds the whole flat
 * list. The depth doubles as the view type, so each row gets the matching level holder.
 */
package com.renvotra.Adapters;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvotra.Fragments.MainListFragment;
import com.renvotra.Model.CategItem;
import com.renvotra.R;
import com.renvotra.ViewHolders.CategDialogViewHolder;
import com.renvotra.ViewHolders.CategLevel1ViewHolder;
import com.renvotra.ViewHolders.CategLevel2ViewHolder;
import com.renvotra.ViewHolders.CategLevel3ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Expandable category tree of the categories dialog, three levels deep. The arrow opens or
 * closes a category's children; a tap on the row opens that category's ads in R.id.container and
 * closes the dialog.
 */
public class CategoriesSwiftAdapter extends RecyclerView.Adapter<CategDialogViewHolder> {

    private List<CategItem> categories;
    private AppCompatActivity act;
    private Dialog dlg;

    // The rows on screen, with the level (1 to 3) of each.
    private List<CategItem> visibleItems = new ArrayList<>();
    private List<Integer> levels = new ArrayList<>();
    /**
     * Keyed by object identity, as CategItem keeps Object's equals and hashCode; a new category
     * list starts fully closed.
     */
    private Set<CategItem> openedItems = new HashSet<>();
    // Holders whose arrow shows the open state; a recycled holder keeps its arrow, so bind
    // compares it with the item it now shows.
    private Set<CategDialogViewHolder> openedHolders = new HashSet<>();

    public CategoriesSwiftAdapter(List<CategItem> categories, AppCompatActivity activity, Dialog dialog) {
        this.categories = categories;
        this.act = activity;
        this.dlg = dialog;
        buildVisibleItems();
    }

    private void buildVisibleItems() {
        visibleItems.clear();
        levels.clear();
        addItems(categories, 1);
    }

    /**
     * Example: A open with children a1 and a2, then B, gives rows A, a1, a2, B and levels 1, 2, 2,
     * 1.
     */
    private void addItems(List<CategItem> items, int level) {
        for (CategItem item : items) {
            visibleItems.add(item);
            levels.add(level);
            // Items enter openedItems only through the arrow, which requires children, so the
            // recursion never gets a null list.
            if (openedItems.contains(item))
                addItems(item.getChilds(), level + 1);
        }
    }

    private boolean hasChilds(CategItem item) {
        return item.getChilds() != null && item.getChilds().size() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The level is the view type, so a recycled holder always matches the cast in
        // onBindViewHolder.
        return levels.get(position);
    }

    @Override
    public CategDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(act).inflate(R.layout.categ_dialog_item, parent, false);
        if (viewType == 1)
            return new CategLevel1ViewHolder(v, act);
        if (viewType == 2)
            return new CategLevel2ViewHolder(v, act);
        // Any type above 2 gets the level 3 holder, just as onBindViewHolder binds any level above
        // 2 as level 3.
        return new CategLevel3ViewHolder(v, act);
    }

    @Override
    public void onBindViewHolder(final CategDialogViewHolder holder, int position) {
        final CategItem item = visibleItems.get(position);
        final int level = levels.get(position);

        if (level == 1)
            ((CategLevel1ViewHolder) holder).bindLv1Sections(item, position);
        else if (level == 2)
            ((CategLevel2ViewHolder) holder).bindLv2Sections(item, position);
        else
            ((CategLevel3ViewHolder) holder).bindLv3Sections(item, position);

        if (hasChilds(item))
            holder.showChildIndicator();
        else
            holder.hideChildIndicator();

        // Flips the holder once when its arrow state and the item's open state differ, then
        // records the holder's new state.
        if (openedHolders.contains(holder) != openedItems.contains(item)) {
            holder.openCloseChildItems();
            if (!openedHolders.remove(holder))
                openedHolders.add(holder);
        }

        holder.itemView.findViewById(R.id.ic_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasChilds(item))
                    return;
                if (!openedItems.remove(item))
                    openedItems.add(item);
                // Rows below can shift position, so the whole list is rebuilt and rebound; each
                // listener captures only its own row's item and level.
                buildVisibleItems();
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager mgr = act.getSupportFragmentManager();
                // The category id must parse as an int; the fragment replaces the container's
                // content without a back stack entry.
                MainListFragment mainFragment = MainListFragment.newInstance(Integer.parseInt(item.getIdCateg()), level);
                mgr.beginTransaction()
                        .replace(R.id.container, mainFragment)
                        .commit();
                dlg.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }
}
