package util;

import target.ImageTarget;

/** Stands in for the image library's size checks. */
public final class SizeUtils {
    private SizeUtils() {
    }

    /** A side is valid when positive or ImageTarget.SIZE_ORIGINAL; both must be. */
    public static boolean areValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int side) {
        return side > 0 || side == ImageTarget.SIZE_ORIGINAL;
    }
}
