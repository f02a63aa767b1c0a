// Stand-in for the Google Play billing service; see billing.BillingStandIn.
package play;

import android.app.Activity;

import billing.BillingStandIn;

public class PlayService extends BillingStandIn {
    public PlayService(Activity activity) {
        super(activity.getPackageName());
    }
}
