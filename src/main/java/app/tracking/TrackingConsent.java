/*
 * Keeps tracking-permission state in static fields: status starts as NOT_REQUIRED until refresh
 * copies in the game's reported value, and refresh also appends the OS version to the dialog title
 * text.
 */
package app.tracking;

import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.GameCore;

public class TrackingConsent {
    static String message = "You're on iOS ";
    public static TrackingStatus status;

    public static boolean isDenied() {
        return status == TrackingStatus.DENIED;
    }

    public static boolean isNotDetermined() {
        return status == TrackingStatus.NOT_DETERMINED;
    }

    public static void refresh(GameCore gameCore) {
        message += AppConfig.osVersion;
        status = gameCore.getTrackingStatus();
    }

    static {
        status = TrackingStatus.NOT_REQUIRED;
    }
}
