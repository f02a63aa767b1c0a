/*
 * Tracking permission states; TrackingConsent starts from NOT_REQUIRED.
 */
package app.tracking;

public enum  TrackingStatus {
    NOT_REQUIRED,
    AUTHORIZED,
    DENIED,
    NOT_DETERMINED,
    RESTRICTED
}
