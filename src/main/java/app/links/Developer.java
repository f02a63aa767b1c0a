/*
 * Describes the publisher for building store, support and social links. The constructor is
 * private, so the static constant is the only instance, and its social list is fixed when the
 * class loads and handed out as is by getSocialLinks.
 */
package app.links;

import java.util.Arrays;
import java.util.List;

/** The publisher: names, store page, web addresses and social pages. */
public class Developer {
    /**
     * storeSlug is the value MarketLinksKt puts into a market's developer page template. The
     * social entries come from Arrays.asList, so the list is fixed in size: set writes through,
     * while add and remove throw UnsupportedOperationException.
     */
    public static final Developer CALRATOR = new Developer("calrator", "Calrator", "Calrator",
            "https://example.com", "https://example.com/privacy", "support@example.com",
            Arrays.asList(
                    new SocialLink(SocialLink.Type.FACEBOOK, "100000000000000", "calrator", "https://example.com/facebook"),
                    new SocialLink(SocialLink.Type.INSTAGRAM, "1000000000", "calrator", "https://example.com/instagram"),
                    new SocialLink(SocialLink.Type.TWITTER, "1000000000", "calrator", "https://example.com/twitter")));

    private final String name;
    private final String displayName;
    /**
     * Kept apart from name and displayName because it is what the developer page templates are
     * filled with.
     */
    private final String storeSlug;
    private final String websiteUrl;
    private final String privacyPolicyUrl;
    private final String emailAddress;
    private final List<SocialLink> socialLinks;

    private Developer(String name, String displayName, String storeSlug, String websiteUrl, String privacyPolicyUrl,
                      String emailAddress, List<SocialLink> socialLinks) {
        this.name = name;
        this.displayName = displayName;
        this.storeSlug = storeSlug;
        this.websiteUrl = websiteUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.emailAddress = emailAddress;
        this.socialLinks = socialLinks;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStoreSlug() {
        return storeSlug;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public List<SocialLink> getSocialLinks() {
        return socialLinks;
    }
}
