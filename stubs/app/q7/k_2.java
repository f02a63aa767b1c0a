package q7;

import java.util.Arrays;
import java.util.Objects;

/** Stands in for the media library's equality and hash helpers. */
public final class k_2 {
    private k_2() {
    }

    /** Whether the two are equal, two nulls included. */
    public static boolean a(Object o1, Object o2) {
        return Objects.equals(o1, o2);
    }

    /** A hash of all the values, in order. */
    public static int b(Object... values) {
        return Arrays.hashCode(values);
    }
}
