/*
 * Robolectric tests of the start screen and the story lists it opens, driven through AppTest's
 * launch, click, search and back. Shared preferences carry state into and out of the app:
 * EntersPref holds the launch count, nextid and fullversion, and Starsettings marks bookmarks by
 * story index. BillingClient's static storeSells and storeHeld decide what a purchase or an
 * inventory query returns. RuleManager's static lists show what was loaded: allRules holds the
 * stories that are owned, and starredRules holds the ones the opened list shows.
 */
package com.selvedex.horrorlife.article;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.horrorlife.R;
import com.selvedex.horrorlife.RuleManager;
import com.selvedex.horrorlife.billing.BillingClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartScreenTest extends AppTest {

    @Test
    public void launchShowsStartScreenAndCountsTheStart() {
        launch();
        assertTrue(current() instanceof StartFragment);
        assertEquals("Страшные истории", activity.getTitle().toString());
        StringBuilder words = new StringBuilder();
        // Each of the five start buttons must have a non-empty label; the labels are gathered only
        // for the line printed below.
        for (int id : new int[]{R.id.start, R.id.full, R.id.next, R.id.star, R.id.addit}) {
            String word = ((TextView) activity.findViewById(id)).getText().toString();
            assertFalse(word.isEmpty());
            words.append(" [").append(word).append(']');
        }
        assertEquals("Реклама", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        System.out.println("Start screen: " + activity.getTitle() + words);
        // The first launch stores 1, and a second launch in the same test raises the stored count
        // to 2 instead of starting again.
        assertEquals(1, prefs("EntersPref").getInt("enter", 0));
        launch();
        assertEquals(2, prefs("EntersPref").getInt("enter", 0));
    }

    @Test
    public void startOpensAllFreeStoriesAndBackReturns() {
        launch();
        click(R.id.start);
        assertTrue(current() instanceof ArticleListFragment);
        // Start lists every free story: 9 before the full version is bought, the same count in
        // RuleManager and in the adapter.
        assertEquals(9, RuleManager.starredRules.size());
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(9, rv.getAdapter().getItemCount());
        assertEquals("Стук в окно", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.person_name)).getText().toString());
        back();
        assertTrue(current() instanceof StartFragment);
    }

    @Test
    public void backAfterASearchReturnsToTheStartScreen() {
        launch();
        click(R.id.start);
        search("ночь");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        // The search was run from the list, so two backs are needed to reach the start screen, and
        // no entry may be left on the back stack.
        back();
        back();
        assertTrue(current() instanceof StartFragment);
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());

        // Searching on each prefix of the word must still leave exactly one list on the back
        // stack, so repeated searches do not stack up, and the full word matches one story.
        search("з", "зе", "зер", "зерк", "зерка", "зеркал");
        assertTrue(current() instanceof ArticleListFragment);
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        back();
        back();
        assertTrue(current() instanceof StartFragment);
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void nextOpensTheListAtTheLastStoryOpened() {
        // nextid 8 must put position 8 at the bottom of the visible rows, scrolled past the top,
        // rather than opening the list at its start.
        prefs("EntersPref").edit().putInt("nextid", 8).apply();
        launch();
        click(R.id.next);
        LinearLayoutManager lm = (LinearLayoutManager) ((RecyclerView) activity.findViewById(R.id.rv)).getLayoutManager();
        assertEquals(8, lm.findLastVisibleItemPosition());
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void favouritesShowBookmarkedStoriesOrSayTheListIsEmpty() {
        launch();
        click(R.id.star);
        // With no bookmarks, the star button only shows this toast and stays on the start screen.
        assertEquals("Список избранного пуст", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof StartFragment);

        // Starsettings keys are story indexes as strings; marking "2" must make allRules' entry 2
        // the only favourite, as the very same object.
        prefs("Starsettings").edit().putBoolean("2", true).apply();
        click(R.id.star);
        assertTrue(current() instanceof ArticleListFragment);
        assertEquals(1, RuleManager.starredRules.size());
        assertSame(RuleManager.allRules.get(2), RuleManager.starredRules.get(0));
    }

    @Test
    public void fullVersionIsUnpaidUntilTheStoreSells() {
        launch();
        click(R.id.full);
        assertTrue(current() instanceof StartFragment);
        // With storeSells unset, the purchase answers unpaid, so the flag stays false and only the
        // 9 free stories are loaded.
        assertFalse(prefs("EntersPref").getBoolean("fullversion", false));
        assertEquals(9, RuleManager.allRules.size());

        BillingClient.storeSells = true;
        // Once the store sells, the same click stores fullversion and loads 12 stories, 3 more
        // than the free 9.
        click(R.id.full);
        assertTrue(prefs("EntersPref").getBoolean("fullversion", false));
        assertEquals(12, RuleManager.allRules.size());

        // After a relaunch the full version is owned, so the same button opens the list of all 12
        // stories instead of staying on the start screen.
        launch();
        click(R.id.full);
        assertTrue(current() instanceof ArticleListFragment);
        assertEquals(12, RuleManager.starredRules.size());
    }

    @Test
    public void fullVersionFollowsTheStoreInventory() {
        // A stored true is cleared at launch because the store holds nothing, so the pref alone
        // never keeps the full version.
        prefs("EntersPref").edit().putBoolean("fullversion", true).apply();
        launch();
        assertFalse(prefs("EntersPref").getBoolean("fullversion", true));

        BillingClient.storeHeld.add("fullversion");
        // After each purchases-updated broadcast and idle(), the flag must follow what the store
        // holds: it is set while storeHeld has fullversion and cleared once storeHeld is emptied.
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        idle();
        assertTrue(prefs("EntersPref").getBoolean("fullversion", false));

        BillingClient.storeHeld.clear();
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        idle();
        assertFalse(prefs("EntersPref").getBoolean("fullversion", true));
    }

    @Test
    public void searchOpensTheMatchesOfAllStories() {
        launch();
        // A word found in no story leaves the start screen in place; "ЛИФТ" finding "Лифт" shows
        // that matching ignores case.
        search("нет такого слова");
        assertTrue(current() instanceof StartFragment);
        search("ЛИФТ");
        assertTrue(current() instanceof ArticleListFragment);
        assertEquals(1, RuleManager.starredRules.size());
        assertEquals("Лифт", RuleManager.starredRules.get(0).title);
    }
}
