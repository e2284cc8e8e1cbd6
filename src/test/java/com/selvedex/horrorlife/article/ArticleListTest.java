/*
 * Tests the story list reached through StartFragment's start button: its cards, its empty view,
 * the review prompt, search, and opening a story. Where the screen reads a preference while it is
 * created, the test sets that preference before launch.
 */
package com.selvedex.horrorlife.article;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.horrorlife.R;
import com.selvedex.horrorlife.RuleManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ArticleListTest extends AppTest {

    private RecyclerView.ViewHolder card(int position) {
        return ((RecyclerView) activity.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void cardsShowTitlesAndTheReadMark() {
        // Read marks are keyed by story title; card 1 is "Лифт", so only its mark shows.
        prefs("ReadPref").edit().putBoolean("Лифт", true).apply();
        launch();
        click(R.id.start);
        assertEquals("Стук в окно", ((TextView) card(0).itemView.findViewById(R.id.person_name)).getText().toString());
        assertFalse(shown(card(0).itemView.findViewById(R.id.ch)));
        assertTrue(shown(card(1).itemView.findViewById(R.id.ch)));
        assertFalse(shown(activity.findViewById(R.id.empty_view)));
    }

    @Test
    public void emptyViewOnlyWhileNoStoriesAreLoaded() {
        launch();
        click(R.id.start);
        // Clearing allRules alone is not enough, because the recreated list loads again from the
        // database and still shows cards.
        RuleManager.allRules.clear();
        recreate();
        assertTrue(current() instanceof ArticleListFragment);
        assertFalse(shown(activity.findViewById(R.id.empty_view)));
        assertTrue(shown(activity.findViewById(R.id.rv)));

        // Deleting every row in the stories.db file that StoriesDatabase reads leaves the next
        // load empty, so only the empty view shows.
        SQLiteDatabase db = activity.openOrCreateDatabase("stories.db", Context.MODE_PRIVATE, null);
        db.delete("rules", null, null);
        db.close();
        RuleManager.allRules.clear();
        recreate();
        assertTrue(shown(activity.findViewById(R.id.empty_view)));
        assertFalse(shown(activity.findViewById(R.id.rv)));
    }

    @Test
    public void reviewPromptOnEveryEighthStart() {
        // Stored as 7, the count becomes 8 at launch, and that eighth start brings the prompt.
        prefs("EntersPref").edit().putInt("enter", 7).apply();
        launch();
        click(R.id.start);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.review), shadowOf(prompt).getTitle().toString());
        // The negative button leaves "review" true, so the prompt can return.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(prefs("EntersPref").getBoolean("review", true));

        ShadowAlertDialog.reset();
        // Going back and starting again does not rerun onCreate, so the count stays 8 and the
        // prompt shows again.
        back();
        click(R.id.start);
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button clears "review" and opens the store page for the app's package.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs("EntersPref").getBoolean("review", true));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.selvedex.horrorlife", market.getDataString());

        ShadowAlertDialog.reset();
        back();
        click(R.id.start);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void searchNarrowsTheList() {
        launch();
        click(R.id.start);
        // After "нигде" the list still holds all 9 cards; "дач" narrows it to the two hits, with
        // "Дневник" first.
        search("нигде");
        assertEquals(9, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        search("дач");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("Дневник", ((TextView) card(0).itemView.findViewById(R.id.person_name)).getText().toString());
    }

    @Test
    public void tappingACardOpensTheStoryAndMarksItRead() {
        launch();
        click(R.id.start);
        // Opening card 3 shows its text, marks its title as read and stores 3 under "nextid".
        tapCard(3);
        assertTrue(current() instanceof ArticleFragment);
        assertTrue(shadowOf(((ArticleFragment) current()).webView).getLastLoadDataWithBaseURL().data.contains("Фотография из лагеря"));
        assertTrue(prefs("ReadPref").getBoolean("Фотография из лагеря", false));
        assertEquals(3, prefs("EntersPref").getInt("nextid", -1));

        // The first back returns to the list, which now shows card 3's read mark; the second
        // returns to the start screen.
        back();
        assertTrue(current() instanceof ArticleListFragment);
        assertTrue(shown(card(3).itemView.findViewById(R.id.ch)));
        back();
        assertTrue(current() instanceof StartFragment);
    }
}
