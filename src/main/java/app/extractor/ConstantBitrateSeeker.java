/*
 * Maps playback time to byte offsets in a stream of equal-size frames that starts at
 * dataStartPosition. The constructor derives frame count and duration from the input length.
 * getSeekPoints inverts framesToUs to pick a frame, adding the next frame when the picked one
 * starts before the requested time.
 */
package app.extractor;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

/**
 * A {@link SeekMap} for seeking in constant bitrate streams.
 */
/* package */ final class ConstantBitrateSeeker implements SeekMap {

    private final StreamHeader header;
    private final int bitrate;
    private final long dataStartPosition;
    private final long frameCount;
    private final long durationUs;

    /**
     * Constructs an instance.
     *
     * @param inputLength       The length of the stream in bytes.
     * @param dataStartPosition The byte offset at which the data starts.
     * @param header            The header of the stream.
     */
    public ConstantBitrateSeeker(StreamHeader header, int bitrate, long dataStartPosition, long inputLength) {

        this.header = header;
        this.bitrate = bitrate;
        this.dataStartPosition = dataStartPosition;
        // Integer division drops a trailing partial frame.
        frameCount = (inputLength - dataStartPosition) / header.frameSize;
        durationUs = framesToUs(frameCount);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // This inverts framesToUs, rounding down and clamping. With sampleRate 44100 and bitrate
        // 1152, timeUs 100000 gives 4410000000 / 1152000000 = frame 3.
        long position = Util.constrainValue(header.sampleRate * timeUs / (bitrate * 1000000L),/* min= */ 0,/* max= */ frameCount - 1);
        long seekPosition = dataStartPosition + header.frameSize * position;
        long seekTimeUs = framesToUs(position);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        // Frame 3 starts near 78367us, before 100000us, so frames 3 and 4 are returned as a
        // bracketing pair.
        if (seekTimeUs >= timeUs || position == frameCount - 1) {
            return new SeekMap.SeekPoints(seekPoint);
        } else {
            long secondSeekPosition = dataStartPosition + header.frameSize * (position + 1);
            long secondSeekTimeUs = framesToUs(position + 1);
            SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
            return new SeekMap.SeekPoints(seekPoint, secondSeekPoint);
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    private long framesToUs(long frames) {
        // Each frame spans bitrate samples, so the duration is frames*bitrate*1000000/sampleRate,
        // computed without overflowing the product.
        return Util.scaleLargeTimestamp(frames * bitrate, 1000000L, header.sampleRate);
    }
}
