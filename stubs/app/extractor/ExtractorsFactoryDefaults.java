package extractor;

import android.net.Uri;
import java.util.Map;

/**
 * Stands in for the media library's default answer to a factory asked with a URI and response
 * headers: a factory that does not look at them gives its usual extractors.
 */
public final class ExtractorsFactoryDefaults {
    private ExtractorsFactoryDefaults() {
    }

    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
