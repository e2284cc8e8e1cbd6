/*
 * Shows the story list inside the host activity's content area, together with a banner ad, an
 * occasional interstitial ad, a store review prompt and a search box. onCreateView builds the view
 * and picks between the list and the empty view from the size of RuleManager.allRules. It then
 * calls loadList to attach a fresh adapter. onResume loads the rules if none are there and
 * refreshes the list. State is shared through the static adapter, RuleManager's static lists and
 * the "EntersPref" and "Checksettings" preferences.
 */
package com.selvedex.horrorlife.article;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.horrorlife.R;
import com.selvedex.horrorlife.RuleManager;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import java.util.Random;

public class ArticleListFragment extends Fragment {

	public  RecyclerView recyclerView;
	private TextView emptyView;
	/**
	 * Static, so each new list fragment replaces it, and the search listener and onResume notify
	 * whichever adapter was built last.
	 */
	public static StoryListAdapter adapter;

	private InterstitialAd interstitialAd;
	SharedPreferences prefs;

	/**
	 * Builds a new adapter for code "SS" on each call. When the "next" preference is true it
	 * scrolls to the saved "nextid" position, which defaults to 0. It needs recyclerView, so it
	 * must run after onCreateView has found it.
	 */
	public void loadList() {
		adapter = new StoryListAdapter(getActivity(), "SS");
		prefs = getActivity().getSharedPreferences("EntersPref", Context.MODE_PRIVATE);
		boolean next = prefs.getBoolean("next", false);
		if(next){
			int nextid = prefs.getInt("nextid", 0);
			recyclerView.scrollToPosition(nextid);
		}
		recyclerView.setAdapter(adapter);
	}


	public void showReviewPrompt() {
		prefs = getActivity().getSharedPreferences("EntersPref", Context.MODE_PRIVATE);
		int enter = prefs.getInt("enter", 0);
		boolean review = prefs.getBoolean("review", true);

		// Shows only when the "enter" count is a multiple of 8 and the user hasn't yet agreed to
		// review. A missing "enter" reads as 0, so the prompt shows then, as it does for 8 or 16
		// but not for 7. The count is only read here, never changed.
		if (((enter % 8 == 0) && review)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.review);

			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					SharedPreferences.Editor ed = prefs.edit();
					// Writing false before opening the store stops the prompt for good, even when
					// no store app is found.
					ed.putBoolean("review", false);
					ed.apply();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selvedex.horrorlife"));
					try {
						getActivity().startActivity(intent);
					} catch (ActivityNotFoundException ignored) {
						// No store app on the device: the prompt just closes.
					}
					dialog.cancel();
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			builder.create().show();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.search_menu, menu);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}
			@Override
			public boolean onQueryTextChange(String newText) {
				// Each keystroke searches only the starred rules. Only a match resets them and
				// refreshes the shared adapter; otherwise the list stays as it was. Returning
				// false keeps the SearchView's default handling.
				boolean bfound = RuleManager.searchStarredRules(getActivity(), newText);
				if(bfound){
					RuleManager.resetStarredRules();
					adapter.notifyDataSetChanged();
				}
				return false;
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			        Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		getActivity().setTitle("Страшные истории");
		View rootView = inflater.inflate(R.layout.frag2_lst, container, false);
		recyclerView = rootView.findViewById(R.id.rv);
		emptyView = rootView.findViewById(R.id.empty_view);

		showReviewPrompt();

		// Metrics
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point outMetrics = new Point ();
		display.getSize(outMetrics);
		int widthPixels = outMetrics.x;

		// рекламный блок

		final BannerAdView adView = rootView.findViewById(R.id.adView);
		adView.setAdUnitId(getResources().getString(R.string.YANDEX_AD_UNIT_ID));
		adView.setAdSize(AdSize.stickySize(widthPixels));
		AdRequest adRequest = new AdRequest.Builder().build();

		SharedPreferences settings = getActivity().getSharedPreferences("Checksettings", Context.MODE_PRIVATE);
		boolean noad = settings.getBoolean("noad", false);
		// The "noad" setting turns off both ads. When it is true the banner is hidden and no
		// interstitial is created, so the timer below is never started.
		if(!noad) {
			adView.loadAd(adRequest);

			interstitialAd = new InterstitialAd(getActivity());
			interstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.YANDEX_AD_UNIT_ID_INT));
			interstitialAd.loadAd(adRequest);

			Random r = new Random();
			// nextInt(10) + 1 gives 1 to 10, and four of those values start the timer, so about 4
			// in 10 openings try to show an interstitial. For example, a draw of 6 does and a draw
			// of 7 does not.
			int random = r.nextInt(10) + 1;
			if ((random == 3) || (random == 6) || (random == 9) || (random == 1)) {
				// With a 3000 ms total and a 3000 ms interval, onTick has nothing to do and
				// onFinish fires once after three seconds. The ad is shown only if it has finished
				// loading by then.
				new CountDownTimer(3000, 3000) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
						}
					}
				}.start();
			}
		}
		else{
			adView.setVisibility(View.GONE);
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		// This choice is made once; onResume switches back to the list once rules have arrived.
		if(RuleManager.allRules.size() == 0) {
			recyclerView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		loadList();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rules may be empty when the view was built, so they are loaded here and the list is made
		// visible as soon as any exist.
		if(RuleManager.allRules.size() == 0) {
			RuleManager.loadRules(getActivity());
		}
		// The empty view chosen in onCreateView gives way once the rules are loaded.
		if(RuleManager.allRules.size() > 0) {
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}


}
