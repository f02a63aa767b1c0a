/*
 * Three build variants, each with a lowercase value and a capitalised label; LIVE_TEST, for
 * example, has live_test and LiveTest.
 */
package common;

/** Build variant; getValue is reported to crash logs, getLabel names the notification channel. */
public enum AdStatus {
    TEST("test", "Test"), LIVE("live", "Live"), LIVE_TEST("live_test", "LiveTest");

    private final String value, label;

    AdStatus(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
