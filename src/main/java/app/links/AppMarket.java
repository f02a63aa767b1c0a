/*
 * Per-market link templates: each string has one %s, which MarketLinksKt.buildStoreLinks fills
 * with the game's package name for product pages or with the developer's store slug for developer
 * pages.
 */
package app.links;

/**
 * Markets the game is sold in: the package of the market's own app, and the forms of a product
 * page and a developer page, for that app and for the web.
 */
public enum AppMarket {
    PLAY_STORE("com.android.vending",
            "market://details?id=%s", "https://play.google.com/store/apps/details?id=%s",
            "market://search?q=pub:%s", "https://play.google.com/store/apps/developer?id=%s"),
    APP_STORE("",
            "https://apps.apple.com/app/%s", "https://apps.apple.com/app/%s",
            "https://apps.apple.com/developer/%s", "https://apps.apple.com/developer/%s"),
    AMAZON("com.amazon.venezia",
            "amzn://apps/android?p=%s", "https://www.amazon.com/gp/mas/dl/android?p=%s",
            "amzn://apps/android?s=%s&showAll=1", "https://www.amazon.com/gp/mas/dl/android?s=%s&showAll=1"),
    SAMSUNG("com.sec.android.app.samsungapps",
            "samsungapps://ProductDetail/%s", "https://galaxystore.samsung.com/detail/%s",
            "samsungapps://SellerDetail/%s", "https://galaxystore.samsung.com/sellerDetail/%s");

    private final String packageName;
    /**
     * Package-private, so only code in app.links reads them; the app forms are chosen when the
     * market's app is installed, the web forms otherwise, and the product web form is always used
     * for sharing.
     */
    final String appPage, webPage, appDeveloperPage, webDeveloperPage;

    AppMarket(String packageName, String appPage, String webPage, String appDeveloperPage, String webDeveloperPage) {
        this.packageName = packageName;
        this.appPage = appPage;
        this.webPage = webPage;
        this.appDeveloperPage = appDeveloperPage;
        this.webDeveloperPage = webDeveloperPage;
    }

    public String getPackageName() {
        return packageName;
    }
}
