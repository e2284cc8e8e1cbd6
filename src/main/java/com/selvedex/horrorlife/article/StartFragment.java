/*
 * Runs the start screen: buttons that open the story list, the favourites list and the information
 * screen, an in-app purchase of "fullversion", a banner ad and a search box over all rules. Each
 * list is shown by replacing the content area with a new ArticleListFragment under the back-stack
 * name "Frag2_lstArticles". Before that, RuleManager filters or loads the rules that fragment will
 * show. Billing runs through prHelper: setup registers a purchase-update receiver and queries the
 * inventory, and the result sets fullVersion and the "fullversion" preference. onActivityResult
 * hands purchase results back to the helper, and onDestroy disposes of it.
 */
package com.selvedex.horrorlife.article;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvedex.horrorlife.R;
import com.selvedex.horrorlife.RuleManager;
import com.selvedex.horrorlife.billing.BillingClient;
import com.selvedex.horrorlife.billing.BillingResult;
import com.selvedex.horrorlife.billing.Inventory;
import com.selvedex.horrorlife.billing.PurchaseReceiver;
import com.selvedex.horrorlife.billing.Purchase;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

public class StartFragment extends Fragment implements PurchaseReceiver.BillingCallback {

    AppCompatButton startButton, favoritesButton, informationButton, nextButton, fullButton;
    SharedPreferences prefs;
    ArticleListFragment theFragmentList;
    public FragmentTransaction transaction;
    PurchaseReceiver purchaseReceiver;
    /**
     * Set to null in onDestroy; the asynchronous billing listeners check for null to tell that the
     * fragment has been disposed of.
     */
    BillingClient prHelper;
    /**
     * Read from the "fullversion" preference in onCreateView and overwritten by each successful
     * inventory query. The full button uses it to choose between buying and opening the list.
     */
    boolean fullVersion;

    /**
     * Loads rules if none are loaded. It shows the list only when some rule has the given code and
     * RuleManager reports rules available after filtering. Without a matching code it only shows a
     * loading toast and commits nothing.
     */
    public void showList(String codeRules){
        if(RuleManager.allRules.size() == 0) {
            RuleManager.loadRules(getActivity());
        }

        transaction = getFragmentManager().beginTransaction();
        theFragmentList = new ArticleListFragment();
        if(RuleManager.hasRuleWithCode(codeRules)) {
            RuleManager.filterStarredByCode(getActivity(), codeRules);
            if (RuleManager.checkRulesAvailable(getActivity())) {
                // theFragmentList was just created and is not yet added, so this branch is the one
                // that runs. Adding it to the back stack lets Back return to the start screen.
                if (theFragmentList == null || !theFragmentList.isVisible()) {
                    transaction.replace(R.id.contentGeneral, theFragmentList);
                    transaction.addToBackStack("Frag2_lstArticles");
                    // Detaching and re-attaching in the same transaction has the fragment's view
                    // rebuilt when the transaction commits.
                    transaction.detach(theFragmentList);
                    transaction.attach(theFragmentList);
                    // The list fragment's view isn't created until the commit runs, so
                    // recyclerView can still be null here; any exception from the scroll is
                    // ignored.
                    try{
                        ((LinearLayoutManager)theFragmentList.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    } catch (Exception ignored){

                    }

                } else {
                    transaction.detach(theFragmentList);
                    transaction.attach(theFragmentList);
                    try{
                        ((LinearLayoutManager)theFragmentList.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    } catch (Exception ignored){

                    }
                }
                transaction.commit();
            }
        } else {
            Toast.makeText(getActivity(), "Загрузка записей", Toast.LENGTH_LONG).show();
        }
    }

    // Purchases changed; refresh the inventory.
    @Override
    public void queryInventory() {
        try {
            prHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (BillingClient.BillingException e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Purchase-flow results go to the helper first, and the method returns once the helper has
        // handled one.
        if (prHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only writes the preference; fullVersion itself is set from the inventory or re-read in
     * onCreateView. A failed or cancelled purchase leaves everything unchanged.
     */
    BillingClient.PurchaseFinishedListener mPurchaseFinishedListener = new BillingClient.PurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            if (result.isFailure()) {
                return;
            }

            String theItem = purchase.getSku();
            if (theItem.equals("fullversion")) {
                prefs = getActivity().getSharedPreferences("EntersPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("fullversion", true);
                ed.apply();
                RuleManager.loadRules(getActivity());

            }
        }
    };


    /**
     * Sets fullVersion from whether the inventory holds a "fullversion" purchase and stores it, so
     * an inventory without that purchase turns the preference back to false. A failed query
     * changes nothing.
     */
    BillingClient.QueryInventoryFinishedListener mGotInventoryListener = new BillingClient.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // Have we been disposed of in the meantime? If so, quit.
            if (prHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                return;
            }

            Purchase fullversionPurchase = inventory.getPurchase("fullversion");
            fullVersion = (fullversionPurchase != null);
            prefs = getActivity().getSharedPreferences("EntersPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("fullversion", fullVersion);
            ed.apply();
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Every onQueryTextChange call that finds a match replaces the content. The entry that an
        // earlier match pushed is popped first, so the back stack holds one search. Both methods
        // return false.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Unlike the list fragment's search, this one searches all rules and opens a new
                // list fragment instead of refreshing an adapter.
                boolean bfound = RuleManager.searchAllRules(getActivity(), newText);
                if(bfound){
                    RuleManager.resetStarredRules();
                    ArticleListFragment listFragment = new ArticleListFragment();
                    FragmentManager fm = getActivity().getFragmentManager();
                    // The inclusive pop also removes a list opened by one of the buttons, so the
                    // search result never stacks on top of another list.
                    fm.popBackStack("Frag2_lstArticles", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.contentGeneral, listFragment).addToBackStack("Frag2_lstArticles").commit();
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu would not be called and the search box would not
        // appear.
        setHasOptionsMenu(true);
        getActivity().setTitle("Страшные истории");

        View rootView = inflater.inflate(R.layout.frag1_start, container, false);
        // Metrics
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point outMetrics = new Point ();
        display.getSize(outMetrics);
        int widthPixels = outMetrics.x;

        // рекламный блок

        final BannerAdView adView = rootView.findViewById(R.id.adView);
        adView.setAdUnitId(getActivity().getResources().getString(R.string.YANDEX_AD_UNIT_ID));
        adView.setAdSize(AdSize.stickySize(widthPixels));
        AdRequest adRequest = new AdRequest.Builder().build();

        prefs = getActivity().getSharedPreferences("EntersPref", Context.MODE_PRIVATE);
        // The cached value lets the full button act before the inventory query returns.
        fullVersion = prefs.getBoolean("fullversion", false);

        prHelper  = new BillingClient(getActivity(), "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        prHelper.enableDebugLogging(false);
        // Setup finishes asynchronously; if it fails, no receiver is registered and no inventory
        // is queried.
        prHelper.startSetup(new BillingClient.SetupFinishedListener()  {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    return;
                }
                // A null helper means onDestroy ran while setup was still pending.
                if (prHelper == null) return;
                purchaseReceiver = new PurchaseReceiver(StartFragment.this);
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                getActivity().registerReceiver(purchaseReceiver, intentFilter);
                try {
                    prHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (BillingClient.BillingException e) {
                }
            }
        });

        //кнопки

        startButton = rootView.findViewById(R.id.start);
        // Clearing "next" makes the list open at its top instead of at the saved position. The
        // rules are reloaded before showList filters them.
        startButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("next", false);
            ed.apply();
            RuleManager.loadRules(getActivity());
            showList("SS");
        }
        });

        fullButton = rootView.findViewById(R.id.full);
        fullButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without the full version, the purchase flow starts only when the helper is set up,
            // ready and reports no purchase; a BillingException is just printed. With the full
            // version, the button acts like the start button.
            if (!fullVersion){
                try {
                    if (prHelper != null) {
                        prHelper.checkSetup();
                        if (prHelper.isReady()){
                            if(!prHelper.isPurchased()){
                                // The result of this flow comes back through onActivityResult,
                                // which passes it to the helper and then on to
                                // mPurchaseFinishedListener.
                                prHelper.launchPurchaseFlow(getActivity(), "fullversion", 505, mPurchaseFinishedListener);
                            }
                        }
                    }
                }
                catch (BillingClient.BillingException e)
                {
                    e.printStackTrace();
                }
            } else{
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("next", false);
                ed.apply();
                RuleManager.loadRules(getActivity());
                showList("SS");
            }
        }
        });

        nextButton = rootView.findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor ed = prefs.edit();
                // Setting "next" makes ArticleListFragment.loadList scroll to the saved "nextid".
                // Unlike the start button, this does not reload the rules.
                ed.putBoolean("next", true);
                ed.apply();
                showList("SS");
            }
        });

        favoritesButton = rootView.findViewById(R.id.star);
        favoritesButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the list only when a starred rule exists and loadStarredRules succeeds. If
            // loading fails, nothing happens and no toast is shown.
            if(RuleManager.hasStarredRule(getActivity())) {
                if(RuleManager.loadStarredRules(getActivity()))
                {
                    theFragmentList = new ArticleListFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.contentGeneral, theFragmentList);
                    transaction.addToBackStack("Frag2_lstArticles");
                    transaction.detach(theFragmentList);
                    transaction.attach(theFragmentList);
                    try{
                        ((LinearLayoutManager)theFragmentList.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    } catch (Exception ignored){

                    }
                    transaction.commit();
                }
            } else{
                Toast.makeText(getActivity(), "Список избранного пуст", Toast.LENGTH_SHORT).show();
            }
        }
    });

        informationButton = rootView.findViewById(R.id.addit);
        informationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment informationFragment = new InformationFragment();
                // A fragment that was just created is not added, so isVisible is false and this
                // check always passes.
                if (!informationFragment.isVisible()) {
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.contentGeneral, informationFragment);
                    transaction.addToBackStack("Frag4_information");
                    transaction.detach(informationFragment);
                    transaction.attach(informationFragment);
                    transaction.commit();
                }
            }
        });

        SharedPreferences settings = getActivity().getSharedPreferences("Checksettings", Context.MODE_PRIVATE);
        boolean noad = settings.getBoolean("noad", false);
        // The "noad" setting only controls the banner here; this screen has no interstitial.
        if(!noad) {
            adView.loadAd(adRequest);
        }
        else{
            adView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing of and nulling prHelper makes pending setup and inventory callbacks return
        // early.
        if (prHelper != null) {
            try {
                prHelper.dispose();
            } catch (BillingClient.BillingException e) {
                e.printStackTrace();
            }
        }
        prHelper = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rules are loaded again on return if the list is empty, so showList and the list fragment
        // find them.
        if(RuleManager.allRules.size() == 0) {
            RuleManager.loadRules(getActivity());
        }
    }


}
