/*
 * Shows a list of Annonce ads as rows, in one of two modes chosen by the layout resource passed
 * in. getView reuses or inflates a row and finds its views through a tagged Holder that
 * ButterKnife fills. It then writes price, title, date, id and image into those views. With
 * R.layout.default_ad_item the row gets a popup menu whose items are forwarded to an
 * AdItemCallbacks owner. With any other layout the row shows the author, toggles the member-type
 * label and opens DetailsActivity on click.
 */
package com.renvotra.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.Activities.DetailsActivity;
import com.renvotra.Model.Annonce;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class AnnonceAdapter extends ArrayAdapter<Annonce> {

	/**
	 * Tab index from the four-argument constructors; in the popup, value 1 hides the third and
	 * fourth menu items.
	 */
	int adTabPos = 0;
	DisplayImageOptions imgOptions;
	/**
	 * Created empty and only handed out through getSelection; this class never writes to it.
	 */
	HashMap<Integer, Boolean> selection;
	List<Annonce> listeAnnonces;
	Typeface tfb, tf, fontello;
	Activity act;
	int res;
	ImageLoader imgLoader;
	AdItemCallbacks mCallbacks;


	/**
	 * This form leaves adTabPos at 0, so its popup shows every menu item.
	 */
	@SuppressLint("UseSparseArrays")
	public AnnonceAdapter(Activity pActivity, int pRes, List<Annonce> pAnnonces) {
		super(pActivity, pRes, pAnnonces);
		act = pActivity;
		res = pRes; 
		selection = new HashMap<Integer, Boolean>();
		listeAnnonces = pAnnonces;
		imgOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.picto).showImageForEmptyUri(R.drawable.picto)
				.cacheInMemory(true)
				.cacheOnDisc(true).build();

		imgLoader = ImageLoader.getInstance();
		fontello=  Typeface.createFromAsset(act.getAssets(),
				"fonts/fontello.ttf");
		tfb =  Typeface.createFromAsset(act.getAssets(),
				"fonts/Rooney-Bold.ttf");
		tf =  Typeface.createFromAsset(act.getAssets(),
				"fonts/Rooney.ttf");	
		// Only the default_ad_item layout needs callbacks. The cast throws ClassCastException if
		// the activity does not implement AdItemCallbacks. For other layouts mCallbacks stays
		// null, and the popup that uses it is only wired for default_ad_item.
		if(res == R.layout.default_ad_item)
			mCallbacks = (AdItemCallbacks) act;		
	}

	public AnnonceAdapter(Activity _act, int _res, List<Annonce> _ads, int _tabPos) {
		super(_act, _res, _ads);
		act = _act;
		res = _res; 
		selection = new HashMap<Integer, Boolean>();
		listeAnnonces = _ads;		
		adTabPos = _tabPos;
		imgOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.picto).showImageForEmptyUri(R.drawable.picto)
				.cacheInMemory(true)
				.cacheOnDisc(true).build();

		imgLoader = ImageLoader.getInstance();
		fontello=  Typeface.createFromAsset(act.getAssets(),
				"fonts/fontello.ttf");
		tfb =  Typeface.createFromAsset(act.getAssets(),
				"fonts/Rooney-Bold.ttf");
		tf =  Typeface.createFromAsset(act.getAssets(),
				"fonts/Rooney.ttf");	
		if(res == R.layout.default_ad_item)
			mCallbacks = (AdItemCallbacks) act;		
	}

	/**
	 * The fragment must already be attached, because getActivity feeds both the superclass and the
	 * asset lookups below.
	 */
	public AnnonceAdapter(Fragment _frag, int _res, List<Annonce> _ads, int _tabPos) {
		super(_frag.getActivity(), _res, _ads);
		act = _frag.getActivity();
		res = _res; 
		selection = new HashMap<Integer, Boolean>();
		listeAnnonces = _ads;		
		adTabPos = _tabPos;
		imgOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.picto).showImageForEmptyUri(R.drawable.picto)
				.cacheInMemory(true)
				.cacheOnDisc(true).build();

		imgLoader = ImageLoader.getInstance();
		fontello=  Typeface.createFromAsset(act.getAssets(),
				"fonts/fontello.ttf");
		tfb =  Typeface.createFromAsset(act.getAssets(),
				"fonts/Rooney-Bold.ttf");
		tf =  Typeface.createFromAsset(act.getAssets(),
				"fonts/Rooney.ttf");	
		// Here the fragment itself, not its activity, receives the menu callbacks.
		if(res == R.layout.default_ad_item)
			mCallbacks = (AdItemCallbacks) _frag;		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;

		Holder holder;

		// Rows are recycled: a new row stores its Holder as the tag and a recycled row returns it.
		// Every view set below must therefore be set on each call, or a previous ad's value would
		// remain.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(res, null);
			holder = new Holder(v);
			v.setTag(holder);
		}
		else {
			holder = (Holder) v.getTag();
		}

		// position indexes listeAnnonces, the same list passed to the superclass.
		final Annonce ad = listeAnnonces.get(position);
		String label = null;

		// A positive price is formatted with a CFA suffix; a zero or negative price shows the
		// fixed Sur demande label instead.
		if(ad.getPrixAnn() > 0){
			label = Helper.formatPrice(ad.getPrixAnn()) + " CFA";			
		}else{
			label = "Sur demande";
		}	

		holder.mTvPrice.setText(label);
		holder.mTvPrice.setTypeface(tfb);
		// These views are used without null checks, so the layout must contain their ids even
		// though Holder marks them optional.
		holder.mLbDate.setTypeface(fontello);

		holder.mTvTypeMembre.setTypeface(tfb);
		holder.mTvTitre.setText(Html.fromHtml(Helper.ucfirst(ad.getTitreAnn())));
		holder.mTvTitre.setTypeface(tfb);
		
		// The label is a single character drawn with the fontello typeface set just above.
		holder.mLbDate.setText("\ue80d");
		holder.mTvDate.setTypeface(tf);
		// Dates are expected as yyyy-MM-dd; on a parse failure the date is left empty rather
		// than showing the recycled row's previous date.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			holder.mTvDate.setText(Helper.daysDiffString(formatter.parse(ad.getDateAnn())));
		} catch (ParseException e) {
			holder.mTvDate.setText("");
			e.printStackTrace();
		}

		holder.mLbAuthor.setTypeface(fontello);
		// Author names are shown only for non-default layouts; getUserAnn must be non-null for
		// every ad in either mode, since later branches read it too.
		if(res != R.layout.default_ad_item)
			holder.mTvAUthor.setText(Html.fromHtml( Helper.ucfirst(ad.getUserAnn().getPrenomUser()) + " "+ Helper.ucfirst(ad.getUserAnn().getNomUser())));

		holder.mTvDetails.setText(Html.fromHtml(" <b>#</b> "+ad.getIdAnn()));
		holder.mTvDetails.setTypeface(tf);	

		// The shared loader must be initialised before displayImage; the first row built does this
		// with the default configuration.
		if(!imgLoader.isInited()){
			imgLoader.init(ImageLoaderConfiguration.createDefault(act));
		}
		if(ad.getImgAnn() != null)
		{			
			// A null image or the named placeholder file shows the empty-URI placeholder, so a
			// recycled row does not keep the previous ad's image.
			if(!ad.getImgAnn().equals("picto_appareil_photo.jpg"))
			{

				// The image URL is the server image folder followed by the ad's file name; the
				// listener ignores every event.
				imgLoader.displayImage(
						JsonServices.IMGFOLDER+ad.getImgAnn(),								
						holder.mIvAd,
						imgOptions,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) { }

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {						

							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {}
						});			
			}
			else imgLoader.displayImage(null, holder.mIvAd, imgOptions);
		}	
		else imgLoader.displayImage(null, holder.mIvAd, imgOptions);

		// In listing mode a click anywhere on the row opens DetailsActivity with the ad id under
		// the extra "ad".
		if(res != R.layout.default_ad_item){
			holder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(act, DetailsActivity.class);
					it.putExtra("ad", ad.getIdAnn());
					act.startActivity(it);
				}
			});
			// User type "1", after trimming spaces, hides the member-type label and any other
			// value shows it; both cases are set so recycled rows stay correct.
			if(ad.getUserAnn().getTypeUser().trim().equals("1"))	
				holder.mTvTypeMembre.setVisibility(View.GONE);  
			else
				holder.mTvTypeMembre.setVisibility(View.VISIBLE);  	
		}
		else{	
			Log.i("Id User", "Id user" +ad.getUserAnn().getIdUser());
			holder.mTvTypeMembre.setVisibility(View.GONE);
			// Copied into a final local so the click listener can anchor the popup on this row's
			// button.
			final ImageButton btPop = holder.mIvUpup;
			if(holder.mIvUpup != null){

				holder.mIvUpup.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The popup is rebuilt on each click and themed through myPopupMenuStyle.
						Context wrapper =
								new ContextThemeWrapper(act, R.style.myPopupMenuStyle);
						PopupMenu popup = new PopupMenu(wrapper, btPop);
						MenuInflater menuInflater = popup.getMenuInflater();
						Menu menu = popup.getMenu();
						menuInflater.inflate(R.menu.my_ads_pupop_menu, menu);

						// Items are hidden by position, so this depends on the item order in
						// my_ads_pupop_menu.
						if(adTabPos == 1)
						{
							menu.getItem(2).setVisible(false);
							menu.getItem(3).setVisible(false);
						}

						Helper.updateMenuFonts(act, menu, "Rooney.ttf");

						popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

							@Override
							public boolean onMenuItemClick(MenuItem item) {
								// Each item forwards the row's ad to the owner; update first
								// builds a dialog with the edit layout and hands it over.
								if(item.getItemId() == R.id.action_update)
								{
									Dialog mDlg = new Dialog(act, R.style.dialogStyle);
									mDlg.setContentView(R.layout.editaddialog);
									mCallbacks.showDialog(mDlg, ad);
								}
								if(item.getItemId() == R.id.action_close)
									mCallbacks.closeAd(ad);
								if(item.getItemId() == R.id.action_visibility_options)
									mCallbacks.showVisibilityOptions(ad);
								if(item.getItemId() == R.id.action_programmed_pullup)
									mCallbacks.showProgrammedDisplayFragment(ad);
								return false;
							}
						});

						popup.show();
					}
				});
			}
		}

		if(res != R.layout.default_ad_item){
		}
		return v;
	} 

	/**
	 * Reads listeAnnonces directly, so an out-of-range position throws IndexOutOfBoundsException.
	 */
	public Annonce getItem(int pos) 
	{	return listeAnnonces.get(pos); }

	@Override
	public int getCount() 
	{
		return listeAnnonces.size();
	}


	public HashMap<Integer, Boolean> getSelection(){
		return selection;
	}

	/**
	 * Implemented by the owner given to a constructor when the layout is default_ad_item; receives
	 * the actions picked in a row's popup menu.
	 */
	public interface  AdItemCallbacks {
		public void showDialog(final Dialog mDlg, final Annonce ad);
		public void closeAd(Annonce _ad);
		public void showVisibilityOptions(Annonce _ad);
		public void showProgrammedDisplayFragment(Annonce _ad);		
	}

	// ViewHolder Design Pattern 
	class Holder {
		@Nullable @Bind(R.id.image) public ImageView mIvAd;
		@Nullable @Bind(R.id.tvprix) public TextView mTvPrice;
		@Nullable  @Bind(R.id.tvTypeMembre) public TextView mTvTypeMembre;

		@Nullable  @Bind(R.id.tvtitle) public TextView mTvTitre;
		@Nullable   @Bind(R.id.tvDate) public TextView mTvDate;
		@Nullable   @Bind(R.id.lbDate) public TextView mLbDate;
		@Nullable   @Bind(R.id.tvAuthor) public TextView mTvAUthor;	

		@Nullable  @Bind(R.id.lbAuthor) public TextView mLbAuthor;
		@Nullable   @Bind(R.id.tvDetails) public TextView mTvDetails;
		@Nullable   @Bind(R.id.ivPopup) public ImageButton mIvUpup;
		
		View rootView;

		public Holder(View itemView) {
			ButterKnife.bind(this, itemView);
			rootView = itemView;
		}	
	}

}
