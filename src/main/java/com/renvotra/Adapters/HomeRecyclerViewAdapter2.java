/*
 * Works like the first home adapter but fixes two leading rows: a slider header or a highlight
 * grid at position 0, the category grid at position 1, and ads from position 2 on. The constructor
 * requires a categories view and at least one of header or highlight, so position 0 always holds
 * one of them. That lets getItemCount add 2 and ad rows subtract 2. When both header and highlight
 * are given, the header wins and the highlight never shows. Ad rows show price, view count, image
 * and member type, and a tap opens DetailsActivity with the ad id.
 */
package com.renvotra.Adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.renvotra.Activities.DetailsActivity;
import com.renvotra.Model.Annonce;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.ViewHolders.HighlightItemViewHolder;
import com.renvotra.ViewHolders.HomeItemViewHolder;
import com.renvotra.WebServices.JsonServices;
import com.github.florent37.materialleanback.MaterialLeanBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeRecyclerViewAdapter2 extends RecyclerView.Adapter<HomeItemViewHolder> {
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    /**
     * Numbered 3 so it does not clash with the other three types; only its distinctness matters.
     */
    private static final int ITEM_VIEW_TYPE_HIGHLIGHT = 3;
    private static final int ITEM_VIEW_TYPE_CATEGORIES = 1;
    private static final int ITEM_VIEW_TYPE_ITEM = 2;

    private final View headerView;
    private final View categoriesView;
    /**
     * Used only when headerView is null.
     */
    private final View highlightView;

    private AppCompatActivity act;
    private List<Annonce> annonces;

    private boolean sliderBinded;
    private boolean categsBinded;
    private ImageLoader imgLoader;
    private DisplayImageOptions imgOptions;

    private Typeface tf;
    private Typeface fontello;

    public HomeRecyclerViewAdapter2(View header, View categories, View hightlight, AppCompatActivity act, List<Annonce> ads) {

        // For example, header and highlight both null throws, and a null categories view always
        // throws, whatever the other two are.
        if( (header == null && hightlight == null) || categories == null ) {
            throw new IllegalArgumentException("headerView & categoriesView may not be null");
        }

        headerView = header;
        categoriesView = categories;
        highlightView = hightlight;

        this.act = act;
        this.annonces = ads;

        //-------------------INIT IMAGE OPTIONS----------------
        imgOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.picto)
                .showImageForEmptyUri(R.drawable.picto)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        imgLoader = ImageLoader.getInstance();

        //--------------------------Typefaces
        tf = Typeface.createFromAsset(this.act.getAssets(), "fonts/play.ttf");
        fontello = Typeface.createFromAsset(this.act.getAssets(), "fonts/fontello.ttf");
    }

    public boolean isHeader(int position) {
        return position == 0 && headerView != null;
    }

    public boolean isCategsItem(int position) {
        // Position 1 is always the category grid, without checking the view; the constructor has
        // already ensured categoriesView is non-null.
        return position == 1;
    }

    public boolean isHighLight(int position){
        // True only when there is no header, so a highlight view passed alongside a header is
        // never shown.
        return position == 0 && highlightView != null && headerView == null;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in this order: header first, then the fixed categories position, then highlight.
        // Position 0 with no header falls through to highlight.
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER :
               isCategsItem(position) ? ITEM_VIEW_TYPE_CATEGORIES :
               isHighLight(position) ? ITEM_VIEW_TYPE_HIGHLIGHT : ITEM_VIEW_TYPE_ITEM;

    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeItemViewHolder holder;
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            holder = new HomeItemViewHolder(headerView);
        }else if (viewType == ITEM_VIEW_TYPE_CATEGORIES) {
            holder = new HomeItemViewHolder(categoriesView);
        }else if (viewType == ITEM_VIEW_TYPE_HIGHLIGHT) {
            holder = new HomeItemViewHolder(highlightView);
        }
        else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_ad_item, parent, false);
            holder = new HomeItemViewHolder(view);
        }
        return  holder;
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, int position) {
        if (isHighLight(position)){
            // Unlike the slider, there is no once-flag here, so every bind installs a new adapter.
            // It reports 10 lines of 5 cells; each cell is inflated from cell_test and labelled
            // "test " plus its index.
            holder.mHighlight.setAdapter(new MaterialLeanBack.Adapter<HighlightItemViewHolder>() {
                @Override
                public int getLineCount() {
                    return 10; //number of lines
                }

                @Override
                public int getCellsCount(int line) {
                    return 5; //number of columns for each line
                }

                @Override
                public HighlightItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int line ) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_test, viewGroup, false);
                    return new HighlightItemViewHolder(view);
                }

                @Override
                public void onBindViewHolder(HighlightItemViewHolder viewHolder, int i) {
                    viewHolder.mTvCell.setText("test " + i);
                }

                @Override
                public String getTitleForRow(int row) {
                    // A null title leaves every line untitled.
                    return null;
                }

                @Override
                public void onBindCustomView(RecyclerView.ViewHolder viewHolder, int row) {
                    super.onBindCustomView(viewHolder, row);
                }
            });
        }
        else if (isHeader(position)) {
            // Three slides with FitCenterCrop scaling and no click listeners, so tapping a slide
            // does nothing. They are added only on the first bind, in the order second, first,
            // third.
            TextSliderView textSliderView = new TextSliderView(act);
            textSliderView.setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
            textSliderView.description("Découvrez l'iphone 6")
                    .image("http://www.multipelife.com/wp-content/themes/multipelife-new/images/topics/iphone6/banner.jpg");

            TextSliderView textSliderView2 = new TextSliderView(act);
            textSliderView2.setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
            textSliderView2.description("Pour votre confort")
                    .image("http://www.orientalcoast.net/UploadedImages/Accommodation.jpg");

            TextSliderView textSliderView3 = new TextSliderView(act);
            textSliderView3.setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
            textSliderView3.description("KTM Adventure")
                    .image("http://4.bp.blogspot.com/-kb7syun4Y1w/VIXR5WIhLqI/AAAAAAAAAvs/THvwMiXhTdY/s1600/GTA%2BSA%2B-%2BKTM%2BDuke%2B125%2B2.png");

            if (!sliderBinded) {
                sliderBinded = true;
                //----------Remove previous sliders-----------
                holder.mSlider.removeAllSliders();
                holder.mSlider.addSlider(textSliderView2);
                holder.mSlider.addSlider(textSliderView);
                holder.mSlider.addSlider(textSliderView3);
            }
        } else if (isCategsItem(position)) {
            if (!categsBinded) {
                categsBinded = true;

                // Four-column grid of categories, attached once per adapter.
                GridLayoutManager mLayoutManager = new GridLayoutManager(this.act, 4);
                holder.mHomeCategoriesReclRecyclerView.setLayoutManager(mLayoutManager);

                holder.mHomeCategoriesReclRecyclerView.setAdapter(new HomeHorizontalCategoriesAdapter(this.act));
            }
        } else { // item rendered here
            // The offset is always 2; for example, position 5 shows annonces index 3.
            final Annonce ad = this.annonces.get(position - 2);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //go to details here
                    Intent it = new Intent(act, DetailsActivity.class);
                    it.putExtra("ad", ad.getIdAnn());
                    act.startActivity(it);
                }
            });
            holder.mLbViews.setTypeface(fontello);
            holder.mLbViews.setText("\ue804");
            String priceToDisplay;
            if (ad.getPrixAnn() > 0) {
                priceToDisplay = Helper.formatPrice(ad.getPrixAnn()) + " CFA";
            } else {
                priceToDisplay = "Prix sur demande";
            }
            holder.mTvPrice.setText(priceToDisplay);
            holder.mTvPrice.setTypeface(tf);

            holder.mTvTypeMembre.setTypeface(tf);
            // The singular form is used for 0 and 1, so 0 gives "0 vue", 1 gives "1 vue" and 5
            // gives "5 vues". The usernames label holds the view count in this adapter.
            String vues = String.valueOf(ad.getVues()) + ((ad.getVues() > 1) ? " vues" : " vue");
            holder.mTvUsernames.setText(vues);

            //-------------------INIT ImageLoader-------------------
            if ( !this.imgLoader.isInited() ) {
                // Lazily initializes the shared loader with its default configuration before the
                // first displayImage.
                imgLoader.init(ImageLoaderConfiguration.createDefault(act));
            }

            // here display image; none (or the placeholder name) shows the empty-URI placeholder
            if( ad.getImgAnn() != null && ! ad.getImgAnn().equals(null) && !ad.getImgAnn().equals("picto_appareil_photo.jpg") ) {
                try {
                    // Loads IMGFOLDER plus "max_" plus the stored name; there is no video
                    // thumbnail branch here, unlike the first adapter. The listener callbacks are
                    // empty.
                    this.imgLoader.displayImage(JsonServices.IMGFOLDER + "max_"+ad.getImgAnn(),holder.mIvAd,imgOptions,new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) { }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) { }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) { }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) { }
                    });
                } catch (Exception e) {
                    Log.e("Error loading image",e.getMessage());
                }
            } else imgLoader.displayImage(null, holder.mIvAd, imgOptions);

            // Hides the member-type label only when the trimmed type is exactly "1", and sets it
            // on every bind so recycled rows reset.
            if (ad.getUserAnn().getTypeUser().trim().equals("1")){
                holder.mTvTypeMembre.setVisibility(View.GONE);
            } else holder.mTvTypeMembre.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The constructor guarantees position 0 and position 1 are always filled, so the count is
        // always the ad count plus 2.
        return this.annonces.size() + 2;
    }
}
