/*
 * Static helper that turns one market's templates, the developer's slug and the game's package
 * name into the three store links.
 */
package app.links;

public final class MarketLinksKt {
    /**
     * Private constructor: the class only holds static methods.
     */
    private MarketLinksKt() {
    }

    /**
     * Rate and more-games links take the market app's form when that app is installed and the web
     * form otherwise; the share link is always the web page, for whoever receives it.
     */
    public static StoreLinks buildStoreLinks(AppMarket market, Developer developer, boolean storeAppInstalled,
                                             String packageName) {
        // For PLAY_STORE with its app installed, rate is appPage with packageName in place of %s;
        // without the app, webPage is used.
        String rate = String.format(storeAppInstalled ? market.appPage : market.webPage, packageName);
        String share = String.format(market.webPage, packageName);
        String moreGames = String.format(storeAppInstalled ? market.appDeveloperPage : market.webDeveloperPage,
                developer.getStoreSlug());
        return new StoreLinks(rate, share, moreGames);
    }
}
