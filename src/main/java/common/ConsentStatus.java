/*
 * Consent state enum with the single value UNKNOWN.
 */
package common;

public enum ConsentStatus {
    UNKNOWN
}
