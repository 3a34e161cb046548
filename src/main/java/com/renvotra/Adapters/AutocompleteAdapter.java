/*
 * Feeds an autocomplete field with Location suggestions filtered by the typed text. ListFilter
 * computes matches from the full list listeLocations and publishes them into dataList, which
 * getCount, getItem and getView read. dataList starts null, so a filter pass must publish before
 * the adapter is asked for its count. Rows show the name with HTML removed and backslashes turned
 * into spaces.
 */
package com.renvotra.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.renvotra.Model.Location;
import com.renvotra.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutocompleteAdapter extends ArrayAdapter<Location> {

	Activity activity;
	int resource;
	Typeface tfb,tfm;
	List<Location> listeLocations;
	private ListFilter listFilter = new ListFilter();
	private List<Location> dataList;

	public AutocompleteAdapter(Activity act, List<Location> pliste) {

		super(act, R.layout.spinneritem, pliste);
		activity = act;
		resource = R.layout.spinneritem;
		listeLocations = pliste;
		tfb = Typeface.createFromAsset(act.getAssets(),
				"fonts/Rooney-Bold.ttf");
		tfm = Typeface.createFromAsset(act.getAssets(),
				"fonts/Rooney-Medium.ttf");
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi=convertView;

		Holder h = null;

		if(vi==null)
		{			 

			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(resource, null);

			h = new Holder();
			vi.setTag(h);
		}
		else
		{
			h = (Holder) vi.getTag();
		}
		Location item = dataList.get(position);

		// The text view is looked up on each call rather than taken from the holder.
		h.item = (TextView)vi.findViewById(R.id.spItems);
		String libCateg =  item.getName();
		h.item.setText(Html.fromHtml(libCateg).toString().replace("\\", " "));
		h.item.setTypeface(tfb);
		// Heights are in pixels: 80 for this row, 40 for drop-down rows.
		h.item.getLayoutParams().height = 80;
		h.item.requestLayout();			

		return vi;
	}



	/**
	 * Returns one shared filter instance.
	 */
	@Override
	public @NonNull Filter getFilter() {
		return listFilter;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Holder h = null;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.spinnerdropdownitem, null);
			h = new Holder();
			v.setTag(h);
		}
		else
		{
			h = (Holder) v.getTag();
		}
		// Drop-down rows read the full list, not the filtered one, so positions refer to
		// listeLocations.
		Location item = listeLocations.get(position);

		h.item = (TextView)v.findViewById(R.id.spItems);
		String libCateg =  item.getName();
		h.item.setTypeface(tfm);		
		h.item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		h.item.setText(Html.fromHtml(libCateg).toString().replace("\\", " "));	
		h.item.getLayoutParams().height = 40;
		h.item.requestLayout();

		return v;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Location getItem(int position) {
		return dataList.get(position);
	}

	class Holder
	{
		TextView item;
	}

	public class ListFilter extends Filter
	{

		/**
		 * Guards the copy and reads of listeLocations, since performFiltering runs off the main
		 * thread.
		 */
		private Object lock = new Object();

		/**
		 * Gives the text placed in the field when a suggestion is picked: the name with HTML
		 * removed, backslashes kept.
		 */
		@Override
		public CharSequence convertResultToString(Object resultValue)
		{
			Location loc = (Location) resultValue;
			return Html.fromHtml(loc.getName()).toString();
		}

		@Override
		protected FilterResults performFiltering(CharSequence prefix)
		{
			FilterResults results = new FilterResults();

			// With no full list, one is rebuilt as a copy of the currently published list.
			if (listeLocations== null)
			{
				synchronized (lock)
				{
					listeLocations = new ArrayList<Location>(dataList);
				}
			}

			// Fewer than two typed characters return the whole list unfiltered.
			if (prefix == null || prefix.length() < 2)
			{
				synchronized (lock)
				{
					results.values = listeLocations;
					results.count = listeLocations.size();
				}
			}
			else
			{
				// Matching is a case-insensitive substring search, and both branches add the item,
				// so prefix matches are not ranked first; for "ka", "Kara" and "Makala" both match
				// in list order.
				final String searchStrLowerCase = prefix.toString().toLowerCase();

				ArrayList<Location> matchValues = new ArrayList<Location>();

				Iterator<Location> it = listeLocations.iterator();
				while (it.hasNext())
				{
					final Location dataItem = it.next();

					if (dataItem.getName().toLowerCase().startsWith(searchStrLowerCase))
					{
						matchValues.add(dataItem);
					}
					else if (dataItem.getName().toLowerCase().contains(searchStrLowerCase))
					{
						matchValues.add(dataItem);
					}

				}

				results.values = matchValues;
				results.count = matchValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			// Null values clear dataList; zero results invalidate the list, and any other count
			// refreshes it.
			if (results.values != null)
			{
				dataList = (ArrayList<Location>) results.values;
			}
			else
			{
				dataList = null;
			}
			if (results.count > 0)
			{
				notifyDataSetChanged();
			}
			else
			{
				notifyDataSetInvalidated();
			}
		}
	}
}
