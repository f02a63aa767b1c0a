/*
 * Immutable record of one social profile. The constructor is package-private, so only code in
 * app.links creates them, as Developer does.
 */
package app.links;

/** One of the publisher's social pages: its id and user name in the network's app, and its web page. */
public class SocialLink {
    /**
     * Says which network the id and username belong to.
     */
    public enum Type {
        FACEBOOK, INSTAGRAM, TWITTER
    }

    private final Type type;
    private final String id;
    private final String username;
    private final String webPageUrl;

    SocialLink(Type type, String id, String username, String webPageUrl) {
        this.type = type;
        this.id = id;
        this.username = username;
        this.webPageUrl = webPageUrl;
    }

    public Type getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }
}
