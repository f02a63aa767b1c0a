package app.extractor;

import android.net.Uri;

import java.util.Map;

import extractor.Extractor;
import extractor.ExtractorsFactory;
import extractor.ExtractorsFactoryDefaults;

/**
 * An {@link ExtractorsFactory} whose extractors are created by {@link Extractors#create()}.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        // Each call returns the array built by Extractors.create().
        return Extractors.create();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // The URI and headers overload defers to ExtractorsFactoryDefaults, passing this factory.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
    }
}
