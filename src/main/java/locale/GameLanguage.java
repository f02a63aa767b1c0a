/*
 * Player language choices; English is the only option.
 */
package locale;

/** The player's language setting, in the order of app.links.Language. */
public enum GameLanguage {
    ENGLISH
}
