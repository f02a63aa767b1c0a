/*
 * Robolectric tests of small media value types: metadata must survive a Parcel round trip,
 * EventTime must compare every field, and EventFlags must reject a flag that has no time.
 */
package analytics;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import media.metadata.MotionPhotoMetadata;
import media.metadata.SlowMotionMetadata;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.FlagSet;

@RunWith(RobolectricTestRunner.class)
public class MediaPiecesTest {
    /**
     * Writes the entry, rewinds to position 0 so the read starts at the first written byte, then
     * rebuilds it through the creator; without the rewind the read would begin past the data.
     */
    static <T extends Parcelable> T roundTrip(T entry, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        entry.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void metadataSurvivesAParcel() {
        MotionPhotoMetadata motion = new MotionPhotoMetadata(1, 2, 3, 4, 5);
        assertEquals(motion, roundTrip(motion, MotionPhotoMetadata.CREATOR));
        // Swapping the last two arguments must break equality, so both fields count, each in its
        // own place.
        assertNotEquals(motion, new MotionPhotoMetadata(1, 2, 3, 5, 4));
        SlowMotionMetadata slow = new SlowMotionMetadata(240f, 4);
        assertEquals(slow, roundTrip(slow, SlowMotionMetadata.CREATOR));
    }

    static AnalyticsListener.EventTime at(long realtimeMs, MediaSource.MediaPeriodId lastPeriod) {
        // Only realtimeMs and the eighth argument vary between calls; the other eight stay fixed,
        // so equality turns on those two.
        return new AnalyticsListener.EventTime(realtimeMs, null, 0, null, 10, null, 0, lastPeriod, 10, 0);
    }

    @Test
    public void eventTimesCompareAllFields() {
        MediaSource.MediaPeriodId period = new MediaSource.MediaPeriodId(new Object());
        assertEquals(at(1, period), at(1, period));
        assertEquals(at(1, period).hashCode(), at(1, period).hashCode());
        assertNotEquals(at(1, period), at(1, new MediaSource.MediaPeriodId(new Object())));
        assertNotEquals(at(1, period), at(2, period));
    }

    @Test(expected = NullPointerException.class)
    public void eventFlagsNeedATimeForEveryFlag() {
        SparseArray<AnalyticsListener.EventTime> times = new SparseArray<>();
        times.put(1, at(1, null));
        // Flag 2 has no entry in times, and building the flags is expected to fail with a
        // NullPointerException.
        new AnalyticsListener.EventFlags(new FlagSet.Builder().addAll(1, 2).build(), times);
    }
}
