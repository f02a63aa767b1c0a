/*
 * Carries a capture frame rate and a temporal layer count as an immutable metadata entry that can
 * be compared, hashed, printed and sent through an Android Parcel. The private Parcel constructor,
 * reached through CREATOR, reads a float then an int, mirroring writeToParcel.
 */
package media.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;

/** Slow-motion metadata. */
public final class SlowMotionMetadata implements Metadata.Entry {

  /** The capture frame rate. */
  public final float captureFrameRate;

  /** The number of SVC temporal layers. */
  public final int temporalLayerCount;

  public SlowMotionMetadata(float captureFrameRate, int temporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.temporalLayerCount = temporalLayerCount;
  }

  private SlowMotionMetadata(Parcel in) {
    captureFrameRate = in.readFloat();
    temporalLayerCount = in.readInt();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SlowMotionMetadata other = (SlowMotionMetadata) obj;
    // Both values must match exactly; the float is compared with == on its value.
    return captureFrameRate == other.captureFrameRate
        && temporalLayerCount == other.temporalLayerCount;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Float.hashCode uses the float's bit pattern, and the int count is added directly, both
    // folded with the same 17/31 scheme as the sibling metadata class.
    result = 31 * result + Float.hashCode(captureFrameRate);
    result = 31 * result + temporalLayerCount;
    return result;
  }

  @Override
  public String toString() {
    // Prints the count under the label svcTemporalLayerCount, which differs from the field name.
    return "smta: captureFrameRate="
        + captureFrameRate
        + ", svcTemporalLayerCount="
        + temporalLayerCount;
  }

  // Parcelable implementation.

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Float first, then int; the Parcel constructor must read in this same order.
    dest.writeFloat(captureFrameRate);
    dest.writeInt(temporalLayerCount);
  }

  public static final Parcelable.Creator<SlowMotionMetadata> CREATOR =
      new Parcelable.Creator<SlowMotionMetadata>() {

        @Override
        public SlowMotionMetadata createFromParcel(Parcel in) {
          return new SlowMotionMetadata(in);
        }

        @Override
        public SlowMotionMetadata[] newArray(int size) {
          return new SlowMotionMetadata[size];
        }
      };
}
