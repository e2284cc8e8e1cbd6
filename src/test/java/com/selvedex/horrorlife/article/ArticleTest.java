/*
 * Tests the story screen: rendering in the saved theme and font size, the interstitial, the
 * bookmark menu item, sharing, the theme and font dialogs, and recreation. open launches the app,
 * enters the list, lets the list's own ad pass and taps a card, so each test starts with a story
 * shown and no dialog recorded. The page is read back from the WebView's last loadDataWithBaseURL
 * call.
 */
package com.selvedex.horrorlife.article;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.DrawableCompat;

import com.selvedex.horrorlife.GeneralActivity;
import com.selvedex.horrorlife.R;
import com.selvedex.horrorlife.RuleManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ArticleTest extends AppTest {

    /** Opens the story at position from the list. */
    private ArticleFragment open(int position) {
        launch();
        click(R.id.start);
        // Otherwise the list's dialog would be the latest alert and be taken for the story's.
        letListAdPass();
        tapCard(position);
        return (ArticleFragment) current();
    }

    /** The list may show its own interstitial 3 s after it is drawn: let that pass first. */
    private static void letListAdPass() {
        // Advances the clock past the list's 3 s delay, then reset forgets the recorded dialogs.
        wait(3000);
        ShadowAlertDialog.reset();
    }

    private String page() {
        return shadowOf(((ArticleFragment) current()).webView).getLastLoadDataWithBaseURL().data;
    }

    private void menu(int id) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        menu.performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void storyRendersInTheSavedTheme() {
        open(1);
        assertTrue(page().contains("Лифт"));
        // Line breaks in the story body come out as <br> in the page.
        assertTrue(page().contains("этаж.<br>Лифт поехал вниз"));
        // With nothing saved the page uses white text at size 16 on #303030.
        assertTrue(page().contains("<font size=16 color=\"white\"") && page().contains("#303030"));

        back();
        // "style" true switches to black text on #FFFFFF, and fontsize 20 sets both the font tag
        // and the WebView's default font size.
        prefs("Checksettings").edit().putBoolean("style", true).putInt("fontsize", 20).apply();
        tapCard(1);
        assertTrue(page().contains("<font size=20 color=\"black\"") && page().contains("#FFFFFF"));
        assertEquals(20, ((ArticleFragment) current()).webView.getSettings().getDefaultFontSize());
    }

    @Test
    public void interstitialOnEveryFifthStoryUnlessNoAds() {
        // Story 6 brings an "Реклама" dialog 3 s after opening, while story 5 brings none.
        open(6);
        wait(3000);
        assertEquals("Реклама", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        back();
        letListAdPass();
        tapCard(5);
        wait(3000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With "noad" saved, story 6 brings no dialog either.
        prefs("Checksettings").edit().putBoolean("noad", true).apply();
        back();
        letListAdPass();
        tapCard(6);
        wait(3000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bookmarkFlipsTheFlagOfTheStoryIndexAndTheIcon() {
        open(2);
        // The first star click sets the flag under "2", the story's index, and shows the filled
        // bookmark icon.
        menu(R.id.action_star);
        assertTrue(prefs("Starsettings").getBoolean("2", false));
        Drawable icon = DrawableCompat.unwrap(shadowOf(activity).getOptionsMenu().findItem(R.id.action_star).getIcon());
        assertEquals(R.drawable.ic_bookmark_black_24dp, shadowOf(icon).getCreatedFromResId());

        // A second click clears the flag and restores the outlined icon.
        menu(R.id.action_star);
        assertFalse(prefs("Starsettings").getBoolean("2", true));
        icon = DrawableCompat.unwrap(shadowOf(activity).getOptionsMenu().findItem(R.id.action_star).getIcon());
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, shadowOf(icon).getCreatedFromResId());

        // With premiumUnlocked set, a third click leaves exactly one story in starredRules.
        GeneralActivity.premiumUnlocked = true;
        menu(R.id.action_star);
        assertEquals(1, RuleManager.starredRules.size());

        // the process was ended while the story was open: the story comes back without the list
        ArticleListFragment.adapter = null;
        RuleManager.allRules.clear();
        RuleManager.starredRules.clear();
        // Recreation restores ArticleFragment while allRules is empty, and the star action must
        // still flip key "2", here from true to false.
        recreate();
        GeneralActivity.premiumUnlocked = true;
        menu(R.id.action_star);
        assertFalse(prefs("Starsettings").getBoolean("2", true));
        // Reset, because the static flag would otherwise carry into later tests.
        GeneralActivity.premiumUnlocked = false;
    }

    @Test
    public void shareSendsTitlePlainTextAndStoreLink() {
        // A fake text/plain share target, so the chooser's initial intents hold exactly one entry.
        ResolveInfo vk = new ResolveInfo();
        vk.activityInfo = new ActivityInfo();
        vk.activityInfo.packageName = "com.vkontakte.android";
        vk.activityInfo.name = "Share";
        open(1);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), vk);
        menu(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the title, a blank line, the body without <br> tags, and the store
        // link at the end.
        assertTrue(text.startsWith("Лифт\n\nПоздно вечером"));
        assertFalse(text.contains("<br>"));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.selvedex.horrorlife"));
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
    }

    @Test
    public void themeDialogRerendersAndSavesTheStyle() {
        open(0);
        menu(R.id.action_style);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button saves "style" as true and re-renders the page in black; the positive
        // button saves false and renders it in white.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(prefs("Checksettings").getBoolean("style", false));
        assertTrue(page().contains("color=\"black\""));

        menu(R.id.action_style);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs("Checksettings").getBoolean("style", true));
        assertTrue(page().contains("color=\"white\""));
    }

    @Test
    public void fontDialogSavesAtLeastSixAndAppliesIt() {
        ArticleFragment fragment = open(0);
        menu(R.id.action_edit);
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        SeekBar bar = (SeekBar) custom.getChildAt(0);
        // Each progress change is saved and applied at once, so 30 is stored and used right away.
        bar.setProgress(30);
        assertEquals(30, prefs("Checksettings").getInt("fontsize", 0));
        assertEquals(30, fragment.webView.getSettings().getDefaultFontSize());
        // Progress below 6 is raised to 6 both in the preference and in the WebView.
        bar.setProgress(3);
        assertEquals(6, prefs("Checksettings").getInt("fontsize", 0));
        assertEquals(6, fragment.webView.getSettings().getDefaultFontSize());
    }

    @Test
    public void recreationKeepsTheOpenStory() {
        // After recreation the same story is still open and rendered again.
        open(4);
        recreate();
        assertTrue(current() instanceof ArticleFragment);
        assertTrue(page().contains("Сосед снизу"));
    }
}
