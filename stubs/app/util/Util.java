package util;

import java.math.BigInteger;

/** Stands in for the media library's arithmetic helpers. */
public final class Util {
    private Util() {
    }

    /** The value, clamped to min..max. */
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** value * multiplier / divisor, rounded down, without overflowing on the way. */
    public static long scaleLargeTimestamp(long value, long multiplier, long divisor) {
        return BigInteger.valueOf(value).multiply(BigInteger.valueOf(multiplier)).divide(BigInteger.valueOf(divisor)).longValue();
    }
}
