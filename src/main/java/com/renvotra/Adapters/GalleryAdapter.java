/*
 * Pages a ViewPager through a list of image file names, inflating a galleryitem layout per page
 * and loading each image from the site's image folder with a "max_" prefix. While an image loads,
 * a progress bar is shown; when loading completes the bar hides, a fade animation plays and a
 * PhotoViewAttacher makes the image zoomable. Pages are added to and removed from the pager by
 * hand, and each page's root view is the key object that isViewFromObject compares against.
 */
package com.renvotra.Adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvotra.R;
import com.renvotra.WebServices.JsonServices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryAdapter extends PagerAdapter {

    private PhotoViewAttacher mAttacher;
    private List<String> imgUrls;

    private DisplayImageOptions imgOptions;

    private ImageLoader imgLoader;
    private LayoutInflater inlfater;

    private Activity act;

    public GalleryAdapter(List<String> pimgUrls, Activity pact){
        this.imgUrls = pimgUrls;
        this.act = pact;

        // Only an empty URI gets the picto placeholder; there is no loading image because the
        // progress bar covers that state.
        imgOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.picto)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        inlfater = act.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {

        String pathTodisplay = "";

        // Inflated without a parent, then added to the pager at index 0 by hand, which destroyItem
        // later undoes with removeView.
        View imgLayout = inlfater.inflate(R.layout.galleryitem, null);
        final ImageView imgGallery = (ImageView) imgLayout.findViewById(R.id.imgGallery);
        final ProgressBar pBar = (ProgressBar)imgLayout.findViewById(R.id.pBarGallery);

        ViewPager  vp =  ((ViewPager) container);
        vp.addView(imgLayout, 0);

        // For example a name "a.jpg" becomes IMGFOLDER + "max_a.jpg".
        pathTodisplay = JsonServices.IMGFOLDER + "max_" + imgUrls.get(position);

        imgLoader = ImageLoader.getInstance();
        imgLoader.init(ImageLoaderConfiguration.createDefault(act));

        imgLoader.displayImage(pathTodisplay, imgGallery, imgOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                pBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                pBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Hides the bar before fading in, and the zoom attacher is only created once
                // loading has completed.
                pBar.setVisibility(View.INVISIBLE);
                Animation anim = AnimationUtils.loadAnimation(act, R.anim.fadeingallery);
                imgGallery.setAnimation(anim);
                mAttacher = new PhotoViewAttacher(imgGallery);
                anim.start();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        // The returned layout is the page key handed back to destroyItem and isViewFromObject.
        return imgLayout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only its own inflated layout, because instantiateItem returns that view
        // itself as the key.
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }
}
