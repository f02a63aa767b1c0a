/*
 * Checks a constant-bitrate seeker's duration and its seek points for times inside, after and
 * before the stream.
 */
package app.extractor;

import static org.junit.Assert.*;

import com.google.android.exoplayer2.extractor.SeekMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractorTest {
    // 25 whole frames of 400 bytes after a 100-byte header; 1152 samples a frame at 44100 Hz.
    final ConstantBitrateSeeker seeker = new ConstantBitrateSeeker(new StreamHeader(400, 44100), 1152, 100, 10_399);

    @Test
    public void durationCountsWholeFramesOnly() {
        // The 10,299 data bytes hold 25 whole frames plus 299 spare, and 25 × 1152 / 44100 s is
        // 653,061 µs.
        assertEquals(653_061, seeker.getDurationUs());
        assertTrue(seeker.isSeekable());
    }

    @Test
    public void seekPointsBracketATimeInsideAFrame() {
        // A frame lasts 1152 / 44100 s ≈ 26,122 µs, so 40,000 µs falls in frame 1 and is bracketed
        // by frames 1 and 2.
        SeekMap.SeekPoints points = seeker.getSeekPoints(40_000);
        assertEquals(26_122, points.first.timeUs);
        assertEquals(100 + 400, points.first.position);
        assertEquals(52_244, points.second.timeUs);
        assertEquals(100 + 800, points.second.position);
    }

    @Test
    public void seekPositionIsClampedToTheFramesThere() {
        // Late times clamp to frame 24, the last whole one, and both points are one shared object;
        // early times clamp to the first frame.
        SeekMap.SeekPoints end = seeker.getSeekPoints(10_000_000);
        assertEquals(100 + 24 * 400, end.first.position);
        assertSame(end.first, end.second);
        assertEquals(100, seeker.getSeekPoints(-1_000_000).first.position);
    }
}
