/*
 * Tests RuleManager against the database built from the asset script, which holds 9 base stories
 * and 12 when the full-version flag is set. Before each test starredRules is cleared and allRules
 * reloaded, because both are static and would otherwise carry over from the previous test.
 */
package com.selvedex.horrorlife;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RuleManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void load() {
        // loadRules clears allRules itself, but starredRules is only ever replaced, so it is
        // emptied here.
        RuleManager.starredRules.clear();
        RuleManager.loadRules(context);
    }

    private static List<String> titles(List<RuleManager> rules) {
        List<String> titles = new ArrayList<>();
        for (RuleManager rule : rules) {
            titles.add(rule.title);
        }
        return titles;
    }

    @Test
    public void fullVersionStoriesOnlyWithTheFlagAndNoDoubling() {
        // Without the flag the full-version story "Ночная смена" is not among the 9.
        assertEquals(9, RuleManager.allRules.size());
        assertFalse(titles(RuleManager.allRules).contains("Ночная смена"));
        context.getSharedPreferences("EntersPref", Context.MODE_PRIVATE).edit().putBoolean("fullversion", true).apply();
        // Two loads in a row must still give 12, which proves that loadRules clears the list
        // before filling it.
        RuleManager.loadRules(context);
        RuleManager.loadRules(context);
        assertEquals(12, RuleManager.allRules.size());
        // Ordering by _id puts the first full-version story at index 9, right after the 9 base
        // stories.
        assertEquals("Ночная смена", RuleManager.allRules.get(9).title);
        // Turning the flag off and reloading drops the full-version stories again.
        context.getSharedPreferences("EntersPref", Context.MODE_PRIVATE).edit().putBoolean("fullversion", false).apply();
        RuleManager.loadRules(context);
        assertEquals(9, RuleManager.allRules.size());
    }

    @Test
    public void codeFilterKeepsOrderAndUnknownCodeFindsNothing() {
        assertTrue(RuleManager.hasRuleWithCode("SS"));
        assertFalse(RuleManager.hasRuleWithCode("XX"));
        RuleManager.filterStarredByCode(context, "SS");
        // Every base story has code "SS", so the filter returns allRules unchanged and in the same
        // order.
        assertEquals(titles(RuleManager.allRules), titles(RuleManager.starredRules));
        assertTrue(RuleManager.checkRulesAvailable(context));
        // An unknown code leaves the shown list empty, and checkRulesAvailable reports that.
        RuleManager.filterStarredByCode(context, "XX");
        assertFalse(RuleManager.checkRulesAvailable(context));
    }

    @Test
    public void bookmarksAreKeyedByTheIndexInAllRules() {
        assertFalse(RuleManager.hasStarredRule(context));
        assertFalse(RuleManager.loadStarredRules(context));
        // The flag is stored under "5", the index of the story in allRules; the false flag under
        // "1" does not count.
        RuleManager fifth = RuleManager.allRules.get(5);
        context.getSharedPreferences("Starsettings", Context.MODE_PRIVATE).edit()
                .putBoolean(String.valueOf(RuleManager.allRules.indexOf(fifth)), true).putBoolean("1", false).apply();
        assertTrue(RuleManager.hasStarredRule(context));
        assertTrue(RuleManager.loadStarredRules(context));
        assertEquals(1, RuleManager.starredRules.size());
        assertSame(fifth, RuleManager.starredRules.get(0));
    }

    @Test
    public void searchAllOrWithinTheShownList() {
        // A word that matches no story and an empty text both return false.
        assertFalse(RuleManager.searchAllRules(context, "вампир"));
        assertFalse(RuleManager.searchAllRules(context, ""));
        // Matching ignores case; the reset then shows the single hit.
        assertTrue(RuleManager.searchAllRules(context, "ЗЕРКАЛО"));
        RuleManager.resetStarredRules();
        assertEquals(List.of("Зеркало в прихожей"), titles(RuleManager.starredRules));

        // searchAllRules ignores the shown list and returns its hits in allRules order.
        RuleManager.filterStarredByCode(context, "SS");
        assertTrue(RuleManager.searchAllRules(context, "дач"));
        RuleManager.resetStarredRules();
        assertEquals(List.of("Дневник", "Звонок с дачи"), titles(RuleManager.starredRules));
        // searchStarredRules looks only within the two shown stories, so "Лифт" finds nothing and
        // "телефон" keeps one.
        assertFalse(RuleManager.searchStarredRules(context, "Лифт"));
        assertTrue(RuleManager.searchStarredRules(context, "телефон"));
        RuleManager.resetStarredRules();
        assertEquals(List.of("Звонок с дачи"), titles(RuleManager.starredRules));
    }
}
