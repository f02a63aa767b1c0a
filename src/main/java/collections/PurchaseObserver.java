/*
 * One success and one failure callback for each of install, purchase and restore, plus onCancel.
 */
package collections;

/** Results of a PlatformService. */
public interface PurchaseObserver {
    void onInstallSuccess();

    void onInstallError(Throwable error);

    void onPurchase(Transaction transaction);

    void onPurchaseError(Throwable error);

    void onCancel();

    void onRestore(Transaction[] transactions);

    void onRestoreError(Throwable error);
}
