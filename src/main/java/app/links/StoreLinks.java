/*
 * Immutable result of MarketLinksKt.buildStoreLinks; the package-private constructor keeps
 * creation inside app.links, and callers only read the three addresses.
 */
package app.links;

/** The game's rate, share and more-games addresses in one market. */
public class StoreLinks {
    private final String rateUrl;
    /**
     * Always the market's web form, even when rate uses the app form.
     */
    private final String shareUrl;
    private final String moreGamesUrl;

    StoreLinks(String rateUrl, String shareUrl, String moreGamesUrl) {
        this.rateUrl = rateUrl;
        this.shareUrl = shareUrl;
        this.moreGamesUrl = moreGamesUrl;
    }

    public String getRateUrl() {
        return rateUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getMoreGamesUrl() {
        return moreGamesUrl;
    }
}
