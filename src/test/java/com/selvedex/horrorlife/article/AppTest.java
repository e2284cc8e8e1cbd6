/*
 * Base for the UI tests: it drives GeneralActivity under Robolectric and offers helpers for
 * launching, recreating, clicking, pressing back, searching and tapping list cards. Each helper
 * ends by running the main looper for 50 ms, so posted work settles before a test asserts. The
 * static story lists and the static store fields of BillingClient are reset before each test,
 * because static fields outlive a single test.
 */
package com.selvedex.horrorlife.article;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.horrorlife.GeneralActivity;
import com.selvedex.horrorlife.R;
import com.selvedex.horrorlife.RuleManager;
import com.selvedex.horrorlife.billing.BillingClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Launches GeneralActivity and drives it as its user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<GeneralActivity> controller;
    GeneralActivity activity;

    @Before
    public void resetStaticState() {
        RuleManager.allRules.clear();
        RuleManager.starredRules.clear();
        // The store fields of BillingClient are static, so a purchase made in one test would
        // otherwise still be held in the next.
        BillingClient.storeSells = false;
        BillingClient.storeHeld.clear();
    }

    GeneralActivity launch() {
        // setup runs the activity through create, start and resume, so onCreate adds StartFragment
        // and counts a start.
        controller = Robolectric.buildActivity(GeneralActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    void recreate() {
        // Recreation passes a saved state to onCreate, so the shown fragment is restored and no
        // start is counted.
        controller.recreate();
        activity = controller.get();
        idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The back key as a device handles it: AppCompat first collapses an expanded action view, else
     * Activity.onBackPressed pops the back stack or finishes (Robolectric's shadow only finishes).
     */
    void back() {
        if (!activity.getSupportActionBar().collapseActionView()
                && !activity.getFragmentManager().popBackStackImmediate()) {
            activity.finish();
        }
        idle();
    }

    /** Taps the search icon of the screen's menu and types into its field, faster than the screen changes. */
    void search(String... texts) {
        // setQuery with submit set to false only changes the field's text; the looper runs once,
        // after the last text.
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.action_search);
        item.expandActionView();
        for (String text : texts) {
            ((SearchView) item.getActionView()).setQuery(text, false);
        }
        idle();
    }

    /** Taps the card at position, scrolling the list to it first. */
    void tapCard(int position) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // RecyclerView binds holders only near the visible range, so without scrolling
        // findViewHolderForAdapterPosition could return null for a far card.
        rv.scrollToPosition(position);
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    Fragment current() {
        // The fragment in contentGeneral is the screen the user currently sees.
        return activity.getFragmentManager().findFragmentById(R.id.contentGeneral);
    }

    static void idle() {
        // idleFor moves the looper clock forward and runs only tasks that are due, so work delayed
        // by more than 50 ms still waits for wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
