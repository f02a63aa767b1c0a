/*
 * Shared static text settings, plus a helper that left-pads numbers with zeros.
 */
package app.ui;

import common.Config;

public class TextFormat extends Config {
    public static int textSize = 18;
    public static float topRowY = 0f, boardY = 0f;

    // Zero pad a string
    public static String zeroPad(int number, int length) {
        String result = Integer.toString(number);

        // zeroPad(7, 3) gives "007"; zeroPad(1234, 3) returns "1234" unchanged.
        if (result.length() >= length) return result;
        else {
            StringBuilder zeros = new StringBuilder();
            for (int i = 0; i < length - result.length(); i++) { zeros.append("0"); }
            return zeros + result;
        }
    }
}
