/*
 * Supplies a fixed horizontal strip of category shortcuts for the home screen. onBindViewHolder
 * picks an icon, a label and a category number from the row's position, and the click listener
 * either opens CategoriesDialogFragment for position 0 or replaces R.id.container with a
 * MainListFragment for that category at level 2. The Rooney-Bold typeface is loaded once in the
 * constructor and applied on every bind.
 */
package com.renvotra.Adapters;

import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvotra.Fragments.CategoriesDialogFragment;
import com.renvotra.Fragments.MainListFragment;
import com.renvotra.R;
import com.renvotra.ViewHolders.CategItemViewHolder;

public class HomeHorizontalCategoriesAdapter extends RecyclerView.Adapter<CategItemViewHolder> {

    private AppCompatActivity act;
    private Typeface tf;

    public HomeHorizontalCategoriesAdapter(AppCompatActivity activity) {
        this.act = activity;
        tf = Typeface.createFromAsset(activity.getAssets(), "fonts/Rooney-Bold.ttf");
    }

    @Override
    public CategItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(act).inflate(R.layout.home_horizontal_category_item, parent, false);
        return new CategItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategItemViewHolder holder, final int position) {

        // These defaults belong to position 0: the home icon, the scategories string and category
        // 0, which the click handler never passes on because position 0 opens the dialog instead.
        int res = R.drawable.icon_home;
        String label = act.getResources().getString(R.string.scategories);
        int categ = 0;
        int level = 2;
        // Any position without a case, including 0, keeps the defaults set above.
        switch (position) {
            case 1:
                res = R.drawable.icon_auto;
                label = "Voitures";
                categ = 1;
                break;
            case 2:
                res = R.drawable.icon_immo;
                label = "Immobilier";
                categ = 45;
                break;
            case 3:
                res = R.drawable.icon_mobilier;
                label = "Mobilier";
                categ = 31;
                break;
            case 4:
                res = R.drawable.icon_job;
                label = "Emploi";
                categ = 7;
                break;
            case 5:
                res = R.drawable.icon_cosmetic;
                label = "Parfumerie / Cosmétique";
                categ = 78;
                break;
        }

        holder.mTvLibelle.setText(label);
        holder.mTvLibelle.setTypeface(tf);
        holder.mIvCategImage.setImageResource(res);

        // Copied into finals so the anonymous listener can capture them; for example, position 2
        // passes category 45 with level 2 to MainListFragment.
        final int category = categ;
        final int finallevel = level;
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 shows the full category picker as a dialog instead of replacing the
                // list fragment.
                if (position == 0) {

                    CategoriesDialogFragment dlgCategs = new CategoriesDialogFragment();
                    dlgCategs.show(act.getSupportFragmentManager(), "dlg");

                } else {
                    FragmentManager mgr = act.getSupportFragmentManager();
                    MainListFragment mainFragment = MainListFragment.newInstance(category, finallevel);
                    mgr.beginTransaction()
                            .replace(R.id.container, mainFragment)
                            .commit();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 5;
    }
}
