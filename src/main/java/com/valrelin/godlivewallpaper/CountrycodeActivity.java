/*
 * Shows a list of entries built from three parallel resource arrays (names, integer codes and flag
 * images) and returns to the caller once one is picked. On a row click, the chosen code is written
 * to the shared WallpaperShareConstants.value. An interstitial ad may be shown for a few
 * positions, and the activity then finishes with RESULT_OK and an empty intent. The interstitial
 * is created and requested in onCreate so it may already be loaded by the time a click needs it.
 */
package com.valrelin.godlivewallpaper;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class CountrycodeActivity extends ListActivity {

	public int[] countryCodes;
	public String[] countryNames;
	/**
	 * Only valid inside loadCountries, where it is recycled once every drawable has been read from
	 * it.
	 */
	private TypedArray flagImages;

	private List<CountryItem> countries;

	/**
	 * Holds one list row.
	 */
	public class CountryItem {
		private String name;
		private int code;
		private Drawable flag;

		public CountryItem(String name, int code, Drawable flag) {
			super();
			this.name = name;
			this.code = code;
			this.flag = flag;
		}

		public String getName() {
			return name;
		}

		public int getCode() {
			return code;
		}

		public Drawable getFlag() {
			return flag;
		}

	}

	/*
	 * Load all the values to the arrays
	 */
	private void loadCountries() {

		countries = new ArrayList<CountrycodeActivity.CountryItem>();
		countryNames = getResources().getStringArray(R.array.bgNames);
		countryCodes = getResources().getIntArray(R.array.bgValues);
		flagImages = getResources().obtainTypedArray(R.array.imageValues);

		// The code array sets the row count, so bgNames and imageValues must hold at least as many
		// entries or indexing throws; with ten codes, rows 0 to 9 are built in array order.
		for (int i = 0; i < countryCodes.length; i++) {
			countries.add(new CountryItem(countryNames[i], countryCodes[i], flagImages.getDrawable(i)));
		}

		/*
		 * Free the resource after finishing the task
		 */
		flagImages.recycle();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * Load the values in the array list
		 */
		loadCountries();

		setListAdapter(new CountryAdapter(this, countries));

		ListView lv = getListView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Store the value of the selected item
				WallpaperShareConstants.value = countries.get(position).getCode();
				// Only zero-based rows 2, 5, 7 and 11 try the ad; if it is not loaded yet,
				// showInterstitialAd falls back to onAdFinished, which does nothing, and the
				// activity still finishes right after either way.
				if (position == 2 || position == 5 || position == 7 || position == 11) {
					showInterstitialAd();
				}

				Intent intent = new Intent();
				setResult(RESULT_OK, intent);

				finish();
			}

		});

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				onAdFinished();
			}
		});

		loadAd();

		
	}

	private void showInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			onAdFinished();
		}
	}

	private void loadAd() {
		// A new request is sent only when both isLoading() and isLoaded() return false.
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
			
			AdRequest interstitialRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(interstitialRequest);		
		} 
	}

	private InterstitialAd interstitialAd;

	/*
	 * Nothing should happen when the ad listener fires or no ad is ready to
	 * show.
	 */
	private void onAdFinished() {

	};
}
