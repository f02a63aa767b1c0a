/*
 * Value holder with package-private final fields, read directly by code in the same package.
 */
package app.extractor;

/** The header of a constant bitrate stream: the size of one frame in bytes and the sample rate. */
final class StreamHeader {
    final int frameSize;
    final int sampleRate;

    StreamHeader(int frameSize, int sampleRate) {
        this.frameSize = frameSize;
        this.sampleRate = sampleRate;
    }
}
