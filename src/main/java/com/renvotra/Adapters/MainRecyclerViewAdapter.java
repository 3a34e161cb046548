/*
 * Binds a list of Annonce ads to RecyclerView rows and opens DetailsActivity with the ad id when a
 * row is tapped. Each row shows a formatted price or "Sur demande", the title, the author, a
 * relative date, the id, a video marker and a picture loaded from the network. The constructor
 * builds the image options and loads four typefaces once, so onBindViewHolder only reuses them.
 * The first bind initialises the shared ImageLoader singleton if it is not already initialised.
 * The list is held by reference, so the caller must notify the adapter after changing it.
 */
package com.renvotra.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvotra.Activities.DetailsActivity;
import com.renvotra.Model.Annonce;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.ViewHolders.MainItemViewHolder;
import com.renvotra.WebServices.JsonServices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MainRecyclerViewAdapter extends RecyclerView.Adapter<MainItemViewHolder> {
    private Context ctx;
    private List<Annonce> annonces;

    private Typeface tf, tfm, tfb, fontello;

    private DisplayImageOptions imgOptions;
    private ImageLoader imgLoader;

    public MainRecyclerViewAdapter(Context context, List<Annonce> ads) {
        this.ctx = context;
        this.annonces = ads;

        // The loading placeholder and the empty-URI fallback use the same drawable. Memory and
        // disk caching let recycled rows show pictures again without fetching them a second time.
        imgOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.picto)
                .showImageForEmptyUri(R.drawable.picto)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        imgLoader = ImageLoader.getInstance();

        tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/Rooney.ttf");
        tfm = Typeface.createFromAsset(ctx.getAssets(), "fonts/Rooney-Medium.ttf");
        tfb = Typeface.createFromAsset(ctx.getAssets(), "fonts/Rooney-Bold.ttf");
        fontello = Typeface.createFromAsset(ctx.getAssets(), "fonts/fontello.ttf");
    }

    @Override
    public MainItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_ad_item, parent, false);
        return new MainItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainItemViewHolder holder, int position) {
        final Annonce ad = annonces.get(position);

        // A new listener is attached on every bind, so a recycled holder opens the ad it now shows
        // and not the ad it was first bound to.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(ctx, DetailsActivity.class);
                it.putExtra("ad", ad.getIdAnn());
                ctx.startActivity(it);
            }
        });

        String label = "";
        // A price of zero or below shows as "Sur demande". For example, 15000 becomes
        // Helper.formatPrice(15000) followed by " CFA".
        if (ad.getPrixAnn() > 0) {
            label = Helper.formatPrice(ad.getPrixAnn()) + " CFA";
        } else {
            label = "Sur demande";
        }
        //Show video icon
        if (ad.getYtVideoId()!=null && !ad.getYtVideoId().equals("")){
            // A non-null, non-empty video id marks the ad as having a video. Setting GONE in the
            // other branch keeps a recycled row from showing a leftover icon.
            holder.mIvVideoAd.setVisibility(View.VISIBLE);
        }else{
            holder.mIvVideoAd.setVisibility(View.GONE);
        }

        holder.mTvPrice.setText(label);
        holder.mTvPrice.setTypeface(tfb);
        holder.mLbDate.setTypeface(fontello);
        holder.mTvTypeMembre.setTypeface(tfm);
        holder.mTvTitre.setTypeface(tfb);
        holder.mTvTitre.setText(Html.fromHtml(Helper.ucfirst(ad.getTitreAnn())));
        // This private-use code point appears as an icon only because mLbDate uses the fontello
        // face set above.
        holder.mLbDate.setText("\uE80D");
        holder.mTvAUthor.setTypeface(tfm);
        holder.mTvDate.setTypeface(tfm);
        // Dates are expected in the form yyyy-MM-dd. Helper.daysDiffString turns the parsed Date
        // into the text that is displayed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // If the date does not parse, the date view is left empty rather than keeping a recycled
        // row's date.
        try {
            holder.mTvDate.setText(Helper.daysDiffString(formatter.parse(ad.getDateAnn())));
        } catch (ParseException e) {
            holder.mTvDate.setText("");
            e.printStackTrace();
        }
        holder.mLbAuthor.setTypeface(fontello);
        // Each ad must carry a user object. The first and last names are capitalised separately,
        // joined by a space and then read as HTML.
        holder.mTvAUthor.setText(Html.fromHtml(
                Helper.ucfirst(ad.getUserAnn().getPrenomUser()) + " " + Helper.ucfirst(ad.getUserAnn().getNomUser())));

        // The ad id follows a bold hash, so id 42 displays as "# 42" with the # in bold.
        holder.mTvDetails.setText(Html.fromHtml(" <b>#</b> " + ad.getIdAnn()));

        // The ImageLoader singleton must be initialised before displayImage is called. The default
        // configuration is applied only if nothing has initialised it yet.
        if (!imgLoader.isInited()) {
            imgLoader.init(ImageLoaderConfiguration.createDefault(ctx));
        }

        // The picture source is chosen in order of precedence. A video id wins and gives the
        // YouTube thumbnail for that id. Otherwise the ad's own image under IMGFOLDER is used. If
        // the image name is null or equals the placeholder file name, the placeholder picture
        // under IMGFOLDER stays.
        String pathToLoad = String.format("%spicto_appareil_photo.jpg",
                JsonServices.IMGFOLDER);
        if (ad.getYtVideoId()!=null && !ad.getYtVideoId().equals("")){
            pathToLoad = String.format("http://img.youtube.com/vi/%s/0.jpg", ad.getYtVideoId());
        } else {
            if (ad.getImgAnn() != null && !ad.getImgAnn().equals("picto_appareil_photo.jpg")) {
                pathToLoad = JsonServices.IMGFOLDER + ad.getImgAnn();
            }
        }

        imgLoader.displayImage(pathToLoad, holder.mIvAd, imgOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // A member type of "1", after trimming whitespace, hides the member-type label; any other
        // value shows it. Both branches are set so that recycled rows stay correct.
        if (ad.getUserAnn().getTypeUser().trim().equals("1")) {
            holder.mTvTypeMembre.setVisibility(View.GONE);
        } else {
            holder.mTvTypeMembre.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return annonces.size();
    }
}
