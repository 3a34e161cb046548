/*
 * Shows one visibility option in a RecyclerView card and reports the user's choice to the
 * activity. The constructor binds the views, loads fonts and takes the activity as VoCallbacks, so
 * the activity must implement that interface or the cast throws. bindItem fills texts and colors
 * from an OptionsVisibilite and decides whether the option can still be toggled. It installs card,
 * spinner and checkbox listeners that set the option's coefficient and call onOptionToggle. An
 * option that is already enabled shows checked but locked.
 */
package com.renvotra.ViewHolders;

import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.Adapters.CustomSpinnerAdapter;
import com.renvotra.Model.Item;
import com.renvotra.Model.OptionsVisibilite;
import com.renvotra.Model.VoCallbacks;
import com.renvotra.Model.Widgets;
import com.renvotra.R;

import java.util.ArrayList;
import java.util.List;

public class VOViewHolder extends RecyclerView.ViewHolder {


    Typeface tf;
    Typeface tfb;
    /**
     * Day choices of the last dropdown option bound; the spinner listener indexes into this list.
     */
    List<Item> mItems;
    CustomSpinnerAdapter adapterDays;
    VoCallbacks mCallbacks;

    //BIND VALUES
    @Bind(R.id.cbEnableOption)
    AppCompatCheckBox cbEnableOption;
    @Bind(R.id.tvFullDesc)
    TextView tvFullDesc;
    @Bind(R.id.tvPricing)
    TextView tvPrice;
    @Bind(R.id.spDays)
    AppCompatSpinner spDays;

    @Bind(R.id.card_layout)
    ConstraintLayout mConstraintLayout;


    public VOViewHolder(View itemView,  AppCompatActivity act) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        tf = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");
        mCallbacks = (VoCallbacks) act;
    }

    public void bindItem(final OptionsVisibilite ov,final int pos, final AppCompatActivity act) {

        cbEnableOption.setText(Html.fromHtml(ov.getShortlabel()));
        cbEnableOption.setTypeface(tfb);
        // A recycled row's listener would report this state change for its previous option.
        cbEnableOption.setOnCheckedChangeListener(null);
        // An already enabled option is shown checked and its checkbox is disabled, so it cannot be
        // unchecked here.
        cbEnableOption.setChecked(ov.isEnabled());
        cbEnableOption.setEnabled(!ov.isEnabled());

        tvPrice.setText("Coût de l'option "+Html.fromHtml(ov.getMultiplier())+" Crédits");
        tvPrice.setTypeface(tfb);
        if(ov.isEnabled())
            mConstraintLayout.setBackgroundColor(act.getResources().getColor(R.color.optionEnabled));
        else
            mConstraintLayout.setBackgroundColor(act.getResources().getColor(R.color.textIcon));

        tvFullDesc.setText(Html.fromHtml(ov.getFulllabel()));
        tvFullDesc.setTypeface(tf);
        // Only the "default" widget hides the spinner; any other widget string shows it.
        spDays.setVisibility(ov.getWidget().equals("default")?View.GONE:View.VISIBLE);
        // Enabled only when the checkbox is both enabled and checked; because the two lines above
        // set checked to x and enabled to !x, this is false after every bind.
        spDays.setEnabled(!cbEnableOption.isEnabled()?false:cbEnableOption.isChecked());


        // Tapping an unlocked card toggles the checkbox, which fires the listener installed below;
        // a locked card drops any click listener left from recycling.
        if(!ov.isEnabled())
            mConstraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cbEnableOption.setChecked(!cbEnableOption.isChecked());
                }
            });
        else
            mConstraintLayout.setOnClickListener(null);

        // List and adapter are rebuilt on each bind; a visible spinner for a non-dropdown widget
        // keeps whatever adapter an earlier bind gave it.
        if(ov.getWidget().equals(Widgets.dropdown.toString())){
            mItems = buildDaysList(ov);
            adapterDays = new CustomSpinnerAdapter(act,mItems);
            spDays.setAdapter(adapterDays);

            spDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Selections count only while the option is selectable and checked, and the
                    // coefficient becomes the chosen day count.
                    if(cbEnableOption.isEnabled() && cbEnableOption.isChecked()) {
                        String s = mItems.get(i).getValue();
                        ov.setCoef(Integer.parseInt(s));
                        mCallbacks.onOptionToggle(ov, VOViewHolder.this, true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        cbEnableOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Non-dropdown options use a coefficient of 1; dropdown options take the selected
                // day count, so the spinner needs a selection here.
                int multi = 1;
                if(ov.getWidget().equals(Widgets.dropdown.toString())){
                    multi = Integer.parseInt(((Item) spDays.getSelectedItem()).getValue());
                }
                ov.setCoef(multi);
                // Called on both check and uncheck, with b telling which.
                mCallbacks.onOptionToggle(ov,VOViewHolder.this,b);
                if(b)
                    mConstraintLayout.setBackgroundColor(act.getResources().getColor(R.color.optionEnabled));
                else
                    mConstraintLayout.setBackgroundColor(act.getResources().getColor(R.color.textIcon));
                spDays.setEnabled(b);
            }
        });
    }

    /**
     * Builds seven choices for 1 to 7 days; each label prices the multiplier times the days, and
     * each value is the day count. For example, multiplier "2" yields "3 jours - 6 Crédits" with
     * value "3". A non-numeric multiplier throws NumberFormatException.
     */
    private List<Item> buildDaysList(OptionsVisibilite o){
        List<Item> mItems = new ArrayList<>();

        for(int i =0; i< 7;i++){
            Item itm = new Item();
            Double price = Double.parseDouble(o.getMultiplier())*(i+1);
            itm.setLabel(String.format("%d jours - %.0f Crédits",i+1,price));
            itm.setValue(String.format("%d",i+1));
            mItems.add(itm);
        }
        return mItems;
    }
}
