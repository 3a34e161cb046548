/*
 * Feeds the home screen's RecyclerView with a slide carousel, a horizontal category strip and one
 * row per Annonce. getItemViewType picks a view type from the position, and onCreateViewHolder
 * wraps the supplied header or categories view or inflates an ad row. onBindViewHolder then fills
 * the row. Ad rows subtract the number of extra rows present to find their list index. The slider
 * and the strip are filled once per adapter, guarded by two flags, because their views are single
 * instances. Tapping an ad starts DetailsActivity, and tapping a slide swaps the fragment in the
 * activity's container.
 */
package com.renvotra.Adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

import java.util.Arrays;
import java.util.List;

/**
 * Adapter for the home list: an optional header slider at position 0, an optional categories row
 * after it, then one row per ad. The header and categories views are single instances passed
 * in, so each one backs at most one holder.
 */
public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<HomeItemViewHolder> {
    /**
     * Either view may be null; a null view drops its row, and every later position moves up by
     * one.
     */
    private final View headerView;
    private final View categoriesView;
    private AppCompatActivity act;
    /**
     * Kept by reference, not copied: getItemCount reads its size on each call, so the list and
     * what RecyclerView was last notified of must agree.
     */
    private List<Annonce> annonces;
    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; the values only need to
     * differ from each other.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_CATEGORIES = 1;
    private static final int ITEM_VIEW_TYPE_ITEM = 2;

    private ImageLoader imgLoader;
    private DisplayImageOptions imgOptions;

    private FragmentManager mgr;

    /**
     * Set on the first bind of the header or the categories row and never cleared, so later
     * rebinds leave the slider and the strip as they were first filled.
     */
    private boolean sliderBinded;
    private boolean categsBinded;

    private Typeface tf;
    private Typeface tfb;
    private Typeface fontello;
    private Typeface tfm;
    // category ids of job offers
    private Integer[] jobIds = new Integer[]{7,111,112,113,114,115,116,117,152,153};
    public HomeRecyclerViewAdapter(View header, View categories, AppCompatActivity act, List<Annonce> ads) {

        headerView = header;
        categoriesView = categories;

        this.act = act;
        this.annonces = ads;
        // Taken once from the activity and used by every slide click listener to replace the
        // fragment in R.id.container.
        mgr = act.getSupportFragmentManager();
        //-------------------INIT IMAGE OPTIONS----------------
        imgOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.picto)
                .showImageForEmptyUri(R.drawable.picto)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // Shared singleton; it is initialized lazily on the first ad bind, not here.
        imgLoader = ImageLoader.getInstance();

        //--------------------------Typefaces
        tfb = Typeface.createFromAsset(this.act.getAssets(), "fonts/Rooney-Bold.ttf");
        tf = Typeface.createFromAsset(this.act.getAssets(), "fonts/Rooney.ttf");
        tfm = Typeface.createFromAsset(this.act.getAssets(), "fonts/Rooney-Medium.ttf");
        fontello = Typeface.createFromAsset(this.act.getAssets(), "fonts/fontello.ttf");
    }

    public boolean isHeader(int position) {
        // With no header, position 0 goes to the categories row or, failing that, to the first ad.
        return position == 0 && headerView != null;
    }

    /**
     * The categories row, when a categories view exists, comes right after the header: position 1,
     * or position 0 with no header.
     */
    public boolean isCategsItem(int position) {
        return position == (headerView != null ? 1 : 0) && categoriesView != null;
    }

    @Override
    public int getItemViewType(int position) {
        // Header wins at 0 and categories right after it; every other position is an ad row.
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER :
                isCategsItem(position) ? ITEM_VIEW_TYPE_CATEGORIES : ITEM_VIEW_TYPE_ITEM;

    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeItemViewHolder holder;

        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            // Wraps the caller's view instead of inflating a new one, so header and categories
            // holders all share that one view.
            holder = new HomeItemViewHolder(headerView);
        } else if (viewType == ITEM_VIEW_TYPE_CATEGORIES) {
            holder = new HomeItemViewHolder(categoriesView);
        } else {
            // attachToRoot is false so the row gets its layout params from the parent while
            // RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_ad_item, parent, false);
            holder = new HomeItemViewHolder(view);
        }
        return  holder;
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, int position) {
        if (isHeader(position)) {
            // All five slides and their listeners are built on every header bind but are added
            // only on the first. Each click replaces the container's fragment with a
            // MainListFragment built from that slide's own two arguments.
            TextSliderView textSliderView = new TextSliderView(act);
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    MainListFragment frg = MainListFragment.newInstance(31,2);
                    mgr.beginTransaction().replace(R.id.container, frg).commit();
                }
            }).description("Mobilier")
                    .image(JsonServices.SITE + "/images/appimgs/slide-mobilier.jpg");

            TextSliderView textSliderView2 = new TextSliderView(act);
            textSliderView2.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    MainListFragment frg = MainListFragment.newInstance(1,2);
                    mgr.beginTransaction().replace(R.id.container, frg).commit();
                }
            }).description("Auto")
                    .image(JsonServices.SITE + "/images/appimgs/slide-auto.jpg");

            TextSliderView textSliderView3 = new TextSliderView(act);
            textSliderView3.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    MainListFragment frg = MainListFragment.newInstance(22,2);
                    mgr.beginTransaction().replace(R.id.container, frg).commit();
                }
            }).description("Immobilier")
                    .image(JsonServices.SITE + "/images/appimgs/slide-immo.jpg");

            TextSliderView textSliderView4 = new TextSliderView(act);
            textSliderView4.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    MainListFragment frg = MainListFragment.newInstance(10,2);
                    mgr.beginTransaction().replace(R.id.container, frg).commit();
                }
            }).description("Informatique")
                    .image(JsonServices.SITE + "/images/appimgs/slide-info.jpg");

            TextSliderView textSliderView5 = new TextSliderView(act);
            textSliderView5.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    MainListFragment frg = MainListFragment.newInstance(26,2);
                    mgr.beginTransaction().replace(R.id.container, frg).commit();
                }
            }).description("Vêtements")
                    .image(JsonServices.SITE + "/images/appimgs/slide-vetment.jpg");

            // Old slides are cleared before adding, and they are added in a different order from
            // the one they were built in: Auto, Informatique, Vêtements, Immobilier, Mobilier.
            if (!sliderBinded) {
                sliderBinded = true;
                //----------Remove previous sliders-----------
                holder.mSlider.removeAllSliders();
                holder.mSlider.addSlider(textSliderView2);
                holder.mSlider.addSlider(textSliderView4);
                holder.mSlider.addSlider(textSliderView5);
                holder.mSlider.addSlider(textSliderView3);
                holder.mSlider.addSlider(textSliderView);
            }
        } else if (isCategsItem(position)) {
            if (!categsBinded) {
                categsBinded = true;
                // Horizontal and not reversed; the layout manager and adapter are attached only
                // once per adapter.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                        this.act, LinearLayoutManager.HORIZONTAL, false);
                holder.mHomeCategoriesReclRecyclerView.setLayoutManager(mLayoutManager);

                holder.mHomeCategoriesReclRecyclerView.setAdapter(new HomeHorizontalCategoriesAdapter(this.act));
            }
        } else {
            // For example, with both extra views present, position 2 maps to index 0; with only a
            // header, position 1 maps to index 0.
            int extraitmCount = 0;
            if (headerView != null) extraitmCount++;
            if (categoriesView != null) extraitmCount++;
            // Final so the click listener can capture it. Each bind sets a new listener, so a
            // recycled row opens the ad it now shows.
            final Annonce ad = this.annonces.get(position - extraitmCount);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //go to details here
                    Intent it = new Intent(act, DetailsActivity.class);
                    // The ad id goes in extra "ad". The job check below parses the category id
                    // with Integer.parseInt and calls equals on getJobEmail, so a non-numeric id
                    // or a null email fails on click.
                    it.putExtra("ad", ad.getIdAnn());
                    // pass the jobEmail along when the ad is a job offer that has one
                    if (Arrays.asList(jobIds).contains(Integer.parseInt(ad.getCategAnn().getIdCateg())) && !ad.getJobEmail().equals(""))
                    {
                        it.putExtra("jobEmail", ad.getJobEmail());
                        Log.i("HomeRViewAdapater", ad.getJobEmail());
                    }
                    act.startActivity(it);
                }
            });
            // The views label gets the icon font and its resource text but is then hidden with
            // GONE, so it takes no space.
            holder.mLbViews.setTypeface(fontello);
            holder.mLbViews.setText(this.act.getResources().getString(R.string.ic_user));
            holder.mLbViews.setVisibility(View.GONE);

            // Both branches set the visibility so a recycled row does not keep the previous ad's
            // video marker.
            if(ad.getYtVideoId() != null && !ad.getYtVideoId().equals(""))
            {
                holder.mivVideoImage.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.mivVideoImage.setVisibility(View.GONE);
            }
            String priceToDisplay;
            // A price of 0 or below shows "Prix sur demande"; a positive price goes through
            // Helper.formatPrice with " CFA" appended.
            if (ad.getPrixAnn() > 0) {
                priceToDisplay = Helper.formatPrice(ad.getPrixAnn()) + " CFA";
            } else {
                priceToDisplay = "Prix sur demande";
            }
            Log.i("HomeRecyclerViewAdapter", ad.getJobEmail());
            holder.mTvPrice.setText(priceToDisplay);
            holder.mTvPrice.setTypeface(tfb);

            holder.mTvTitle.setTypeface(tfm);
            // The title is HTML-decoded twice, so entities that were encoded twice, such as
            // &amp;amp;, come out as a single plain character.
            holder.mTvTitle.setText(Html.fromHtml(Html.fromHtml(Helper.ucfirst(ad.getTitreAnn())).toString()));

            holder.mTvTypeMembre.setTypeface(tfb);

            // First and last names are each HTML-decoded and then capitalized. They are joined
            // with one space and shown as "Par <first> <last>".
            String usernames = String.valueOf(Helper.ucfirst(
                    Html.fromHtml(ad.getUserAnn().getPrenomUser()).toString()
            ));
            usernames += " " + Helper.ucfirst(
                    Html.fromHtml(ad.getUserAnn().getNomUser()).toString()
            );
            holder.mTvUsernames.setText(String.format("Par %s", usernames));
            holder.mTvUsernames.setTypeface(tfm);

            //-------------------INIT ImageLoader-------------------
            if (!this.imgLoader.isInited()) {
                // displayImage needs an initialized loader, so the first ad bind sets it up with
                // the default configuration if nothing else has.
                imgLoader.init(ImageLoaderConfiguration.createDefault(act));
            }

            // A null file name or the placeholder name shows the empty-URI placeholder, so a
            // recycled row does not keep the previous ad's image.
            if (ad.getImgAnn()!=null)
            {
                if (! ad.getImgAnn().equals(null) && !ad.getImgAnn().equals("picto_appareil_photo.jpg")) {
                    try {
                        String pathTodisplay;
                        // show the YouTube thumbnail when the ad has a video
                        if (ad.getYtVideoId() != null && !ad.getYtVideoId().equals("")) {
                            pathTodisplay = String.format("http://img.youtube.com/vi/%s/0.jpg", ad.getYtVideoId());
                        } else {
                            // The stored file name gets a "max_" prefix under IMGFOLDER; for
                            // example, a.jpg loads IMGFOLDER + "max_a.jpg".
                            pathTodisplay = JsonServices.IMGFOLDER + "max_" + ad.getImgAnn();
                        }
                        // The listener's callbacks are all empty, and any exception while building
                        // the path or starting the load is caught and dropped.
                        this.imgLoader.displayImage(pathTodisplay, holder.mIvAd, imgOptions, new ImageLoadingListener() {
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
                    } catch (Exception e) {
                    }
                } else imgLoader.displayImage(null, holder.mIvAd, imgOptions);
            } else imgLoader.displayImage(null, holder.mIvAd, imgOptions);

            // The member-type label is hidden only when the trimmed type is exactly "1"; any other
            // value shows it, again on every bind so recycled rows reset.
            if (ad.getUserAnn().getTypeUser().trim().equals("1")){
                holder.mTvTypeMembre.setVisibility(View.GONE);
            } else holder.mTvTypeMembre.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        int extraitmCount = 0;
        if (headerView != null) extraitmCount++;
        if (categoriesView != null) extraitmCount++;
        // Ads plus one per non-null extra view; for example, 10 ads with both views gives 12
        // positions.
        return this.annonces.size() + extraitmCount;
    }
}
