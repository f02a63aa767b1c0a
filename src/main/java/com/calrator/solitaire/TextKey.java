/*
 * Lists the text entries the game shows, each tying a constant to the string kept in label; for
 * example, WANT_TO_EXIT maps to "wanttoexit".
 */
package com.calrator.solitaire;

public enum TextKey {

    GAME_NAME("game_name"),

    TIMER("timer"), MOVES("moves"), SCORE("score"),

    PRIVACY_POLICY("privacy_policy"), CONSENT_DIALOG_TEXT("consent_dialog_text"),

    REVIEW("review"),
    AGREE("agree"),
    WANT_TO_EXIT("wanttoexit"),
    NO("no"), YES("yes"),
    PAUSE("pause"),
    HOME("home"), RESUME("resume"), RESTART("restart");

    final String label;

    TextKey(String label) {
        this.label = label;
    }
}
