// Stand-in for the Samsung Galaxy Store billing service; see billing.BillingStandIn.
package samsung;

import android.app.Activity;

import billing.BillingStandIn;

public class SamsungService extends BillingStandIn {
    public SamsungService(Activity activity) {
        super(activity.getPackageName());
    }
}
