/*
 * Loads the stories into the static allRules from a SQLite database that is built from an asset
 * script. From allRules it derives starredRules, the list the screens show, by code, by bookmark
 * flags or by search. Every filter reads allRules, so loadRules must run first. Each filter
 * replaces starredRules with a new list instead of changing the old one. search stores its hits in
 * foundRules, and only resetStarredRules makes them the shown list.
 */
package com.selvedex.horrorlife;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One story, and the static store of the stories: allRules as loaded from the database, and
 * starredRules, the list on screen.
 */
public class RuleManager {

    /**
     * Cleared and refilled in place by loadRules, so anyone holding this reference sees the
     * reload.
     */
    public static List<RuleManager> allRules = new ArrayList<>();
    /**
     * Empty until a filter runs; every filter assigns a new list rather than editing this one.
     */
    public static List<RuleManager> starredRules = new ArrayList<>();
    /** The stories that the last search found. */
    static List<RuleManager> foundRules = new ArrayList<>();

    public String code;
    public String title;
    public String body;

    /**
     * Reloads allRules from the database in _id order. The full-version stories are loaded only
     * when EntersPref "fullversion" is set.
     */
    public static void loadRules(Context context) {
        boolean full = context.getSharedPreferences("EntersPref", Context.MODE_PRIVATE).getBoolean("fullversion", false);
        // Clearing first keeps repeated loads from doubling the list.
        allRules.clear();
        SQLiteDatabase db = new StoriesDatabase(context).getReadableDatabase();
        // Without the flag only rows whose full column is "0" are selected; with it, both
        // selection and arguments are null, so every row is taken.
        try (Cursor cursor = db.query("rules", new String[]{"code", "title", "body"},
                full ? null : "full = ?", full ? null : new String[]{"0"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                RuleManager rule = new RuleManager();
                rule.code = cursor.getString(0);
                rule.title = cursor.getString(1);
                rule.body = cursor.getString(2);
                allRules.add(rule);
            }
        } finally {
            // The cursor is already closed by try-with-resources; the database is closed even if
            // reading throws.
            db.close();
        }
    }

    public static boolean hasRuleWithCode(String code) {
        for (RuleManager rule : allRules) {
            if (rule.code.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps allRules order, and an unknown code yields an empty list; the context is not read.
     */
    public static void filterStarredByCode(Context context, String code) {
        List<RuleManager> rules = new ArrayList<>();
        for (RuleManager rule : allRules) {
            if (rule.code.equals(code)) {
                rules.add(rule);
            }
        }
        starredRules = rules;
    }

    /**
     * Reports whether the shown list holds any story; the context is not read.
     */
    public static boolean checkRulesAvailable(Context context) {
        return !starredRules.isEmpty();
    }

    /** Bookmarks live in Starsettings, keyed by the story's index in allRules, as ArticleFragment writes them. */
    public static boolean hasStarredRule(Context context) {
        SharedPreferences stars = context.getSharedPreferences("Starsettings", Context.MODE_PRIVATE);
        // Only keys "0" up to size minus one are read, so with 9 stories a flag under "12" never
        // counts.
        for (int i = 0; i < allRules.size(); i++) {
            if (stars.getBoolean(String.valueOf(i), false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean loadStarredRules(Context context) {
        SharedPreferences stars = context.getSharedPreferences("Starsettings", Context.MODE_PRIVATE);
        List<RuleManager> rules = new ArrayList<>();
        for (int i = 0; i < allRules.size(); i++) {
            if (stars.getBoolean(String.valueOf(i), false)) {
                rules.add(allRules.get(i));
            }
        }
        // Replaced even when empty, so a screen without bookmarks shows no stories.
        starredRules = rules;
        return !rules.isEmpty();
    }

    public static boolean searchAllRules(Context context, String text) {
        return search(allRules, text);
    }

    public static boolean searchStarredRules(Context context, String text) {
        return search(starredRules, text);
    }

    /** Shows the stories that the last search found. */
    public static void resetStarredRules() {
        // Both fields then point at the same list object until the next search assigns a new
        // foundRules.
        starredRules = foundRules;
    }

    /**
     * An empty text finds nothing: the search field hands one over whenever its state is restored.
     */
    private static boolean search(List<RuleManager> rules, String text) {
        // Returns before foundRules is touched, so a later reset still shows the hits of the
        // previous search.
        if (text.trim().isEmpty()) {
            return false;
        }
        // Both sides are lowercased with Locale.ROOT, so "ЗЕРКАЛО" matches "Зеркало"; the text is
        // not trimmed, so spaces around it must match too.
        String query = text.toLowerCase(Locale.ROOT);
        List<RuleManager> found = new ArrayList<>();
        for (RuleManager rule : rules) {
            if (rule.title.toLowerCase(Locale.ROOT).contains(query) || rule.body.toLowerCase(Locale.ROOT).contains(query)) {
                found.add(rule);
            }
        }
        // Replaced even when nothing matched, so a reset after a failed search shows an empty
        // list.
        foundRules = found;
        return !found.isEmpty();
    }

    /** The stories database, built on first use from assets/stories.sql. */
    static class StoriesDatabase extends SQLiteOpenHelper {

        /**
         * Kept for onCreate, which opens the asset only when the database file is first created.
         */
        private final Context context;

        StoriesDatabase(Context context) {
            // Version 1 and an empty onUpgrade mean the script runs only when stories.db does not
            // exist yet.
            super(context, "stories.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try (InputStream in = context.getAssets().open("stories.sql")) {
                String sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Statements end with ";" at the end of a line.
                for (String statement : sql.split(";\n")) {
                    // Splitting removes the semicolons; the whitespace-only piece after the final
                    // one is skipped.
                    if (!statement.trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
            } catch (IOException e) {
                // onCreate cannot throw IOException, so the failure is rethrown unchecked and
                // opening the database fails.
                throw new IllegalStateException("stories.sql is missing", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
