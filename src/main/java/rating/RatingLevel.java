/*
 * Defines three constants, in order NONE, NEGATIVE and POSITIVE, for a rating's state.
 */
package rating;

public enum RatingLevel {
    NONE, NEGATIVE, POSITIVE
}
