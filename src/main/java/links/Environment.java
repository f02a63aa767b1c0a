/*
 * Three back-end targets: development, test and production.
 */
package links;

/** Back end the build talks to. */
public enum Environment {
    DEV, TEST, PROD
}
