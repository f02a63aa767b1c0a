/*
 * Keeps the game's persistent settings and statistics in one libGDX Preferences store and caches
 * each value in a field. The constructor reads every key once, and falls back to the default held
 * by that key's enum constant when the key is absent. The getters return only the cached fields
 * and never touch storage. Each setter writes its field and the store together and flushes right
 * away, so cache and disk stay in step as long as values change only through these setters. Stored
 * keys are the enum constant names, so renaming a constant loses its saved value.
 */
package com.calrator.solitaire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.UUID;

public class GamePrefs {

    /**
     * Created when the class is first loaded, so Gdx.app must already exist at that point; the
     * store name includes the publisher name from AppConfig.
     */
    private final static Preferences prefs = Gdx.app.getPreferences("com." + AppConfig.publisher.getName() + ".solitaire.prefs");

    /**
     * Static, so every instance shares one sound flag; each constructor call reloads it, and
     * setSoundEnabled changes it for all instances.
     */
    private static boolean soundEnabled;
    private boolean hasConsent;
    int age;
    private boolean gradient;
    private int score;
    private int background;
    private int theme;
    private int gamesWon;
    private int gamesPlayed;
    private long bestTime;
    private int bestMove;
    private int language;
    private boolean attPopupRequested;
    private boolean noAdsEnabled;
    /**
     * Boolean keys with their first-run defaults: sound and gradient start on, and the rest start
     * off.
     */
    private enum BoolKey {
        IS_NO_ADS_ENABLED(false),
        IS_ATT_POPUP_REQUESTED(false),
        SOUND_ENABLED(true),
        HAS_CONSENT(false), IS_GRADIENT(true);

        private final boolean defaultValue;

        BoolKey(boolean defaultValue) {
            this.defaultValue=defaultValue;
        }
    }
    private final String identifier;
    /**
     * The default is a random UUID made once, when this enum is initialized; it is used only until
     * the constructor stores it.
     */
    private enum UuidKey {
        IDENTIFIER(UUID.randomUUID().toString());

        private final String defaultValue;

        UuidKey(String defaultValue) {
            this.defaultValue=defaultValue;
        }
    }
    private enum LongKey {
        BEST_TIME(0);
        final long defaultValue;

        LongKey(long defaultValue) {
            this.defaultValue=defaultValue;
        }
    }
    /**
     * BACKGROUND defaults to 2, and every other integer key starts at 0.
     */
    private enum IntKey {
        AGE(0), SCORE(0), BACKGROUND(2), GAME_WON(0), GAME_PLAYED(0), BEST_MOVE(0), THEME(0), LANGUAGE(0);
        final int defaultValue;

        IntKey(int defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    /**
     * Each loader looks up key.toString(), which is the constant name because these enums do not
     * override it.
     */
    private static boolean loadBoolean(BoolKey key) {
        return prefs.getBoolean(key.toString(), key.defaultValue);
    }

    private static Integer loadInt(IntKey key) {
        return prefs.getInteger(key.toString(), key.defaultValue);
    }

    private static Long loadLong(LongKey key) {
        return prefs.getLong(key.toString(), key.defaultValue);
    }

    private static String loadString(UuidKey key) {
        return prefs.getString(key.toString(), key.defaultValue);
    }

    /**
     * Each saver flushes after every put, so a single change reaches disk at once, at the cost of
     * one write per call.
     */
    private static void saveBoolean(BoolKey key, boolean val) {
        prefs.putBoolean(key.toString(), val);
        prefs.flush();
    }

    private static void saveInt(IntKey key, int val) {
        prefs.putInteger(key.toString(), val);
        prefs.flush();
    }

    private static void saveLong(LongKey key, long val) {
        prefs.putLong(key.toString(), val);
        prefs.flush();
    }

    GamePrefs() {
        soundEnabled= loadBoolean(BoolKey.SOUND_ENABLED);
        hasConsent = loadBoolean(BoolKey.HAS_CONSENT);
        gradient = loadBoolean(BoolKey.IS_GRADIENT);
        score = loadInt(IntKey.SCORE);
        background = loadInt(IntKey.BACKGROUND);
        theme = loadInt(IntKey.THEME);
        gamesWon = loadInt(IntKey.GAME_WON);
        gamesPlayed = loadInt(IntKey.GAME_PLAYED);
        bestTime = loadLong(LongKey.BEST_TIME);
        bestMove = loadInt(IntKey.BEST_MOVE);
        score = loadInt(IntKey.SCORE);
        language = loadInt(IntKey.LANGUAGE);
        identifier = loadString(UuidKey.IDENTIFIER);
        // Writing the identifier back makes the first-run random UUID permanent, so later launches
        // read the stored value instead of a newly generated default.
        prefs.putString(UuidKey.IDENTIFIER.toString(), identifier).flush();
        age = loadInt(IntKey.AGE);
        attPopupRequested = loadBoolean(BoolKey.IS_ATT_POPUP_REQUESTED);
        noAdsEnabled = loadBoolean(BoolKey.IS_NO_ADS_ENABLED);
    }

    /**
     * Setters store the field first and then persist it; no range is checked, so negative counts
     * or unknown theme indexes are saved as given.
     */
    public void setGamesWon(int gamesWon) {
        this.gamesWon = gamesWon;
        saveInt(IntKey.GAME_WON, gamesWon);
    }

    public void setGradient(boolean enabled) {
        gradient = enabled;
        saveBoolean(BoolKey.IS_GRADIENT, enabled);
    }

    public void setHasConsent(boolean value) {
        hasConsent = value;
        saveBoolean(BoolKey.HAS_CONSENT, value);
    }

    public void setSoundEnabled(boolean enabled) {
        GamePrefs.soundEnabled = enabled;
        saveBoolean(BoolKey.SOUND_ENABLED, enabled);
    }

    public void setAttPopupRequested(boolean attPopupRequested) {
        this.attPopupRequested = attPopupRequested;
        saveBoolean(BoolKey.IS_ATT_POPUP_REQUESTED, attPopupRequested);
    }

    public void setNoAdsEnabled(boolean noAdsEnabled) {
        this.noAdsEnabled = noAdsEnabled;
        saveBoolean(BoolKey.IS_NO_ADS_ENABLED, noAdsEnabled);
    }

    public void setScore(int score) {
        this.score = score;
        saveInt(IntKey.SCORE, score);
    }

    public void setTheme(int theme) {
        this.theme = theme;
        saveInt(IntKey.THEME, theme);
    }

    public int getAge() {
        return age;
    }

    public int getBackground() {
        return background;
    }

    public int getBestMove() {
        return bestMove;
    }

    public long getBestTime() {
        return bestTime;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public int getGamesWon() {
        return gamesWon;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean hasConsent() {
        return hasConsent;
    }

    public boolean isAttPopupRequested() {
        return attPopupRequested;
    }

    public int getLanguage() {
        return language;
    }

    public int getScore() {
        return score;
    }

    public int getTheme() {
        return theme;
    }

    public boolean isGradient() {
        return gradient;
    }

    public boolean isNoAdsEnabled() {
        return noAdsEnabled;
    }

    public void setAge(int age) {
        this.age = age;
        saveInt(IntKey.AGE, age);
    }

    public void setBackground(int background) {
        this.background = background;
        saveInt(IntKey.BACKGROUND, background);
    }

    public void setBestMove(int bestMove) {
        this.bestMove = bestMove;
        saveInt(IntKey.BEST_MOVE, bestMove);
    }

    /**
     * Best time is the only numeric value kept under a long key.
     */
    public void setBestTime(long bestTime) {
        this.bestTime = bestTime;
        saveLong(LongKey.BEST_TIME, bestTime);
    }

    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
        saveInt(IntKey.GAME_PLAYED, gamesPlayed);
    }
}
