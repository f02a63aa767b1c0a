/*
 * Maps each supported language to its locale code; ENGLISH is the only constant.
 */
package app.links;

/** Languages with a string bundle, by locale code; locale.GameLanguage lists them in this order. */
public enum Language {
    ENGLISH("en");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
