package app.extractor;

import android.net.Uri;

import java.util.Map;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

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
        // The URI and headers overload defers to ExtractorsFactory's default method, on this factory.
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }
}
