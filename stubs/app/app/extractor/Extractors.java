package app.extractor;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Stand-in for the media library's list of format extractors: this app reads no media stream,
 * so the list is empty (a new array each call).
 */
final class Extractors {
    private Extractors() {
    }

    static Extractor[] create() {
        return new Extractor[0];
    }
}
