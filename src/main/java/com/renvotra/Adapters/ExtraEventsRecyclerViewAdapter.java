/*
 * Feeds a RecyclerView list of Annonce ads preceded by one header row: position 0 is bound to the
 * supplied header view and holds a one-slide image slider, and every later position shows the ad
 * at position minus one. The constructor prepares shared image-loading options, the ImageLoader
 * singleton and two asset typefaces that every bind reuses. Tapping the slide swaps a
 * MainListFragment into R.id.container through the activity's fragment manager, and tapping an ad
 * row starts DetailsActivity with that ad's id. getItemCount and getItemViewType both rely on
 * isHeader so the header slot and the index shift stay in step.
 */
package com.renvotra.Adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.renvotra.Activities.DetailsActivity;
import com.renvotra.Fragments.MainListFragment;
import com.renvotra.Model.Annonce;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.ViewHolders.HomeItemViewHolder;
import com.renvotra.WebServices.JsonServices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ExtraEventsRecyclerViewAdapter extends RecyclerView.Adapter<HomeItemViewHolder> {

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Single view reused for every header holder; the constructor rejects null so
     * onCreateViewHolder can always wrap it.
     */
    private final View headerView;

    private AppCompatActivity act;
    private List<Annonce> annonces;

    private DisplayImageOptions imgOptions;
    private ImageLoader imgLoader;

    private Typeface fontello;
    private Typeface tf;

    /**
     * Set on the first header bind so later rebinds of position 0 do not clear and re-add the
     * slider.
     */
    private boolean sliderBinded;
    private boolean categsBinded;
    private FragmentManager mgr;

    /**
     * Only position 0 is the header; getItemViewType, onBindViewHolder's index shift and the extra
     * slot in getItemCount all depend on this.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    public ExtraEventsRecyclerViewAdapter(View header, AppCompatActivity act, List<Annonce> ads) {
        if (header == null) {
            throw new IllegalArgumentException("headerView may not be null");
        }
        this.headerView = header;

        this.act = act;
        this.annonces = ads;
        // Fetched once here so the slide click listener can run its fragment transaction without
        // going back to the activity.
        mgr = act.getSupportFragmentManager();

        // Loading and empty-URI states both show R.drawable.picto, and images are cached in memory
        // and on disc so rows scrolled back into view reload from cache.
        imgOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.picto)
                .showImageForEmptyUri(R.drawable.picto)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        imgLoader = ImageLoader.getInstance();
        tf = Typeface.createFromAsset(this.act.getAssets(), "fonts/play.ttf");
        fontello = Typeface.createFromAsset(this.act.getAssets(), "fonts/fontello.ttf");
    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        HomeItemViewHolder vh = null;

        // The header type wraps the one shared headerView; every other type inflates a fresh
        // home_ad_item row.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            vh = new HomeItemViewHolder(headerView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_ad_item, parent, false);
            vh = new HomeItemViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, int position) {

        if (isHeader(position)) {

            // A new slide is built on every header bind, but it is only added to the slider while
            // sliderBinded is still false.
            TextSliderView textSliderView = new TextSliderView(act);
            textSliderView
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView baseSliderView) {
                            MainListFragment mainFragment = MainListFragment.newInstance(31, 2);
                            mgr.beginTransaction()
                                    .replace(R.id.container, mainFragment)
                                    .commit();
                        }

                    })
                    .description("Marché de Noël")
                    .image(JsonServices.SITE + "/images/event/header-page-noel.jpg");

            if (sliderBinded == false) {
                sliderBinded = true;
                // Clears any slides already in the slider and stops auto-cycling so the single
                // slide stays in place.
                holder.mSlider.removeAllSliders();
                holder.mSlider.stopAutoCycle();
                holder.mSlider.addSlider(textSliderView);
            }

        } else {

            // Shifts by one for the header: position 1 reads annonces[0], position 3 reads
            // annonces[2].
            final Annonce ad = annonces.get(position - 1);

            // The listener captures this bind's ad, so a recycled row opens whichever ad it
            // currently shows.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(act, DetailsActivity.class);
                    it.putExtra("ad", ad.getIdAnn());
                    act.startActivity(it);
                }
            });

            holder.mLbViews.setTypeface(fontello);
            holder.mLbViews.setText("\ue804");  // Icone eye (vu)


            // A non-null, non-empty YouTube id shows the video overlay icon; anything else hides
            // it without keeping its space.
            if (ad.getYtVideoId() != null && !ad.getYtVideoId().equals("")) {
                holder.mivVideoImage.setVisibility(View.VISIBLE);
            } else {
                holder.mivVideoImage.setVisibility(View.GONE);
            }

            String label = "";
            // Only a positive price is formatted with the currency suffix; zero or a negative
            // value shows the on-request text.
            if (ad.getPrixAnn() > 0) {
                label = Helper.formatPrice(ad.getPrixAnn()) + " CFA";
            } else {
                label = "Prix sur demande";
            }
            holder.mTvPrice.setText(label);
            holder.mTvPrice.setTypeface(tf);

            holder.mTvTypeMembre.setTypeface(tf);

            // Singular for 0 and 1 ("0 vue", "1 vue"), plural from 2 upward ("2 vues").
            String vues = String.valueOf(ad.getVues()) + (ad.getVues() > 1 ? " vues" : " vue");
            holder.mTvUsernames.setText(vues);

            // The shared loader is initialised with a default configuration only if nothing has
            // set it up yet, since displayImage needs an initialised loader.
            if (!imgLoader.isInited()) {
                imgLoader.init(ImageLoaderConfiguration.createDefault(act));
            }
            // A null image or the placeholder file name shows the empty-URI placeholder instead
            // of a recycled row's image.
            if (ad.getImgAnn() != null && !ad.getImgAnn().equals("picto_appareil_photo.jpg")) {
                try {
                    String pathTodisplay = JsonServices.IMGFOLDER + "max_"
                            + ad.getImgAnn();

                    // With a YouTube id the ad photo URL is replaced by that video's thumbnail;
                    // this only happens when the ad also has a real image name.
                    if (ad.getYtVideoId() != null && !ad.getYtVideoId().equals("")) {
                        pathTodisplay = String.format("http://img.youtube.com/vi/%s/0.jpg", ad.getYtVideoId());
                    }
                    imgLoader.displayImage(pathTodisplay, holder.mIvAd, imgOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } catch (Exception ex) {
                    // Exceptions thrown while starting the load are logged and the rest of the
                    // bind still runs.
                    Log.e("Error loading image", ex.getMessage());
                }
            } else {
                imgLoader.displayImage(null, holder.mIvAd, imgOptions);
            }

            // A trimmed user type of "1" hides the member-type label; any other value shows it.
            if (ad.getUserAnn().getTypeUser().trim().equals("1")) {
                holder.mTvTypeMembre.setVisibility(View.GONE);
            } else {
                holder.mTvTypeMembre.setVisibility(View.VISIBLE);
            }


        }

    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position)
                ? ITEM_VIEW_TYPE_HEADER
                : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty ad list still yields a count of 1.
        return annonces.size() + 1;
    }
}
