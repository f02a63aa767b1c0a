/*
 * The four ad formats: banner, interstitial, native and rewarded.
 */
package common;

public enum AdType {
    BANNER, INTERSTITIAL, NATIVE, REWARDED
}
