/*
 * Suggests brands as the user types. ListFilter builds, off the UI thread, the brands whose name
 * contains the typed text, and publishResults swaps them into dataList, which getCount, getItem
 * and getView all read. listeBrands keeps the full list as the filter's source.
 */
package com.renvotra.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.renvotra.Model.Brand;
import com.renvotra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for brand suggestions; the rows and getItem follow the filtered list, which starts as
 * the whole list.
 */
public class BrandAutocompleteAdapter extends ArrayAdapter<Brand> {

	Activity activity;
	Typeface tfb;
	List<Brand> listeBrands;
	private ListFilter listFilter = new ListFilter();
	/**
	 * Starts as the same list as listeBrands; after a filter pass it is the filter's own new list.
	 */
	private List<Brand> dataList;

	public BrandAutocompleteAdapter(Activity act, List<Brand> pliste) {

		super(act, R.layout.spinneritem, pliste);
		activity = act;
		listeBrands = pliste;
		dataList = pliste;
		tfb = Typeface.createFromAsset(act.getAssets(),
				"fonts/Rooney-Bold.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (vi == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.spinneritem, null);
		}
		TextView tv = (TextView) vi.findViewById(R.id.spItems);
		// Rendered through Html.fromHtml and flattened to plain text, so entities in a name show
		// as decoded characters.
		tv.setText(Html.fromHtml(dataList.get(position).getBrand()).toString());
		tv.setTypeface(tfb);
		return vi;
	}

	@Override
	public @NonNull Filter getFilter() {
		return listFilter;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Brand getItem(int position) {
		return dataList.get(position);
	}

	public class ListFilter extends Filter
	{
		@Override
		public CharSequence convertResultToString(Object resultValue)
		{
			// The chosen brand's name goes into the input field.
			return Html.fromHtml(((Brand) resultValue).getBrand()).toString();
		}

		@Override
		protected FilterResults performFiltering(CharSequence prefix)
		{
			FilterResults results = new FilterResults();
			List<Brand> matchValues = new ArrayList<Brand>();
			if (prefix == null || prefix.length() == 0) {
				// Empty text gives a copy of every brand, so clearing the field restores the full
				// list.
				matchValues.addAll(listeBrands);
			} else {
				// Names containing the typed text, ignoring case.
				String search = prefix.toString().toLowerCase();
				for (Brand b : listeBrands) {
					// Matching uses getBrand as stored, lowercased in the default locale; e.g.
					// typing "TOR" matches "Motors".
					if (b.getBrand().toLowerCase().contains(search)) {
						matchValues.add(b);
					}
				}
			}
			results.values = matchValues;
			results.count = matchValues.size();
			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			dataList = (List<Brand>) results.values;
			// With no match the views are invalidated rather than refreshed, and getCount gives 0.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
