/*
 * Carries five long values (photo start position, photo size, photo presentation timestamp, video
 * start position, video size) as an immutable metadata entry that can be compared, hashed, printed
 * and sent through an Android Parcel. Instances come either from the public constructor or from
 * the private Parcel constructor via CREATOR, which reads back exactly what writeToParcel wrote.
 * The Parcel format depends only on field order, so the read and write sides must list the five
 * values in the same sequence.
 */
package media.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;

/** Motion photo metadata. */
public final class MotionPhotoMetadata implements Metadata.Entry {

  public final long photoStartPosition;
  public final long photoSize;
  public final long photoPresentationTimestampUs;
  public final long videoStartPosition;
  public final long videoSize;

  public MotionPhotoMetadata(
      long photoStartPosition,
      long photoSize,
      long photoPresentationTimestampUs,
      long videoStartPosition,
      long videoSize) {
    this.photoStartPosition = photoStartPosition;
    this.photoSize = photoSize;
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.videoStartPosition = videoStartPosition;
    this.videoSize = videoSize;
  }

  /**
   * Reads the longs in the same order writeToParcel writes them; swapping two reads would silently
   * load one field's value into another, for example photoSize into photoStartPosition.
   */
  private MotionPhotoMetadata(Parcel in) {
    this.photoStartPosition = in.readLong();
    this.photoSize = in.readLong();
    this.photoPresentationTimestampUs = in.readLong();
    this.videoStartPosition = in.readLong();
    this.videoSize = in.readLong();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Requires the exact runtime class, so null and any other type are unequal; all five fields
    // must then match.
    if (obj == null || MotionPhotoMetadata.class != obj.getClass()) {
      return false;
    }
    MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
    return photoStartPosition == other.photoStartPosition
        && photoSize == other.photoSize
        && photoPresentationTimestampUs == other.photoPresentationTimestampUs
        && videoStartPosition == other.videoStartPosition
        && videoSize == other.videoSize;
  }

  @Override
  public int hashCode() {
    // Uses the usual 17/31 fold over all five fields, so equal objects always hash equally; for
    // example, all fields 0 except photoSize = 1 gives 527, then 16338, then 506478, 15700818 and
    // 486725358. Int overflow simply wraps.
    int result = 17;
    result = 31 * result + Long.hashCode(photoStartPosition);
    result = 31 * result + Long.hashCode(photoSize);
    result = 31 * result + Long.hashCode(photoPresentationTimestampUs);
    result = 31 * result + Long.hashCode(videoStartPosition);
    result = 31 * result + Long.hashCode(videoSize);
    return result;
  }

  @Override
  public String toString() {
    return "Motion photo metadata: photoStartPosition="
        + photoStartPosition
        + ", photoSize="
        + photoSize
        + ", photoPresentationTimestampUs="
        + photoPresentationTimestampUs
        + ", videoStartPosition="
        + videoStartPosition
        + ", videoSize="
        + videoSize;
  }

  // Parcelable implementation.

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Declaration order defines the Parcel layout that the private constructor reads back.
    dest.writeLong(photoStartPosition);
    dest.writeLong(photoSize);
    dest.writeLong(photoPresentationTimestampUs);
    dest.writeLong(videoStartPosition);
    dest.writeLong(videoSize);
  }

  /**
   * Android's Parcelable mechanism finds this static CREATOR field to rebuild instances and arrays
   * from a Parcel.
   */
  public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR =
      new Parcelable.Creator<MotionPhotoMetadata>() {

        @Override
        public MotionPhotoMetadata createFromParcel(Parcel in) {
          return new MotionPhotoMetadata(in);
        }

        @Override
        public MotionPhotoMetadata[] newArray(int size) {
          return new MotionPhotoMetadata[size];
        }
      };
}
