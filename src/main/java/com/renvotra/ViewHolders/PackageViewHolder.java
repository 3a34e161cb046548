/*
 * Shows one purchasable credit package in a RecyclerView row and starts its online payment. The
 * two-argument constructor binds the widgets, sets fonts and reads the application object into ed.
 * bindView writes the title and prices and installs a row click handler that builds payment
 * parameters and sends them through PayExpresse. The buy button forwards its click to the row, so
 * both start the same payment. The one-argument constructor leaves act, rootView and ed unset, so
 * bindView depends on the two-argument one.
 */
package com.renvotra.ViewHolders;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.RenvoTra;
import com.renvotra.Model.Pack;
import com.renvotra.R;

import java.util.HashMap;

import sdk.payexpresse.com.PCallback;
import sdk.payexpresse.com.PayExpresse;

public class PackageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    View rootView;
    Typeface tf;
    Typeface tfb; AppCompatActivity act;
    /**
     * Application object; the click handler reads the current user's id and email from it.
     */
    RenvoTra ed;

    //BIND VALUES
    @Bind(R.id.tvPktitle)
    TextView tvtitlePkg;
    @Bind(R.id.tvPkPricePackage)
    TextView tvpricePkg;
    @Bind(R.id.tvPkPriceOM)
    TextView tvpriceomPkg;
    @Bind(R.id.btBuypkg)
    AppCompatButton btBuyPackage;


    public PackageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public PackageViewHolder(View itemView,  AppCompatActivity act) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.act = act;
        rootView = itemView;
        tf = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(act.getAssets(), "fonts/Rooney-Bold.ttf");
        tvtitlePkg.setTypeface(tfb);
        tvpricePkg.setTypeface(tf);
        tvpriceomPkg.setTypeface(tfb);
        btBuyPackage.setOnClickListener(this);
        btBuyPackage.setTypeface(tfb);
        // The application context must be an RenvoTra instance, or this cast throws
        // ClassCastException.
        ed=(RenvoTra) act.getApplicationContext();
    }

    public void bindView(final Pack item, final int pos, final AppCompatActivity act) {
        // Adds "s" when the count parsed as an int exceeds 1, e.g. "3" gives "Forfait 3 credits"
        // and "1" gives "Forfait 1 credit"; a non-numeric count throws NumberFormatException.
        tvtitlePkg.setText(String.format("Forfait %s credit%s", item.getTokenCount(),(Integer.parseInt(item.getTokenCount())>1 ?"s":"")));
        tvpricePkg.setText(String.format("%s fcfa",item.getPrice()));
        tvpriceomPkg.setText(String.format("Coût du payement en ligne : %s fcfa",item.getPriceom()));
        // Replaces the listener from any earlier bind, so a recycled row pays for the item bound
        // last.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("item_id", item.getIdPack());
                params.put("item_name", String.format("Forfait %s credit%s", item.getTokenCount(),(Integer.parseInt(item.getTokenCount())>1 ?"s":"")));
                // The charged price is getPriceom, the online-payment cost shown on the third
                // line, not getPrice.
                params.put("item_price", item.getPriceom());
                params.put("command_name", ed.getCurrentUser().getEmailUser());
                params.put("currency", "XOF");
                params.put("no_calculate_fee", 1);
                params.put("user_id", ed.getCurrentUser().getIdUser());
                params.put("email", ed.getCurrentUser().getEmailUser());
                // Built from the user id and the current time in milliseconds, e.g. user 42 at
                // 1700000000000 gives "ED-42-1700000000000".
                params.put("ref_command", "ED-"+ed.getCurrentUser().getIdUser()+"-"+System.currentTimeMillis());


                // Uses the act passed to bindView, not the one stored by the constructor, for the
                // payment screen and the toasts.
                new PayExpresse(act)
                        .setRequestTokenUrl("https://payments.example/achat-forfait/paiement")
                        .setParams(params)
                        .setCallback(new PCallback() {
                            @Override
                            public void onResult(Result result) {
                                if (result == Result.SUCCESS) {
                                    Toast.makeText(act, "Paiement Effectué", Toast.LENGTH_SHORT).show();
                                }
                                else if (result == Result.CANCEL) {
                                    Toast.makeText(act, "Vous avez annulez le paiement", Toast.LENGTH_SHORT).show();
                                }
                                else if(result == Result.ERROR) {
                                    Toast.makeText(act, "Erreur lors du paiement", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .send();



            }
        });
    }

    @Override
    public void onClick(View view) {
        // Delegates to the row's listener set in bindView, so the button starts the same payment;
        // before bindView runs, the row has no listener and the click does nothing.
        rootView.performClick();
    }
}
