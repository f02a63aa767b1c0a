package extractor;

import android.net.Uri;
import java.util.Map;

/** Stands in for the media library's factory of the extractors that may read a stream. */
public interface ExtractorsFactory {
    Extractor[] createExtractors();

    Extractor[] createExtractors(Uri uri, Map responseHeaders);
}
