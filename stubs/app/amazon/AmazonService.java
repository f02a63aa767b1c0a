// Stand-in for the Amazon Appstore billing service; see billing.BillingStandIn.
package amazon;

import android.app.Activity;

import billing.BillingStandIn;

public class AmazonService extends BillingStandIn {
    public AmazonService(Activity activity, int mode) {
        super(activity.getPackageName());
    }
}
