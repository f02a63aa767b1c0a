package util;

/** Stands in for the image library's argument checks. */
public final class Checks {
    private Checks() {
    }

    public static <T> T notNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
