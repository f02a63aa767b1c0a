package metadata;

import android.os.Parcelable;

/** Stands in for the media library's metadata: only its entry type is used here. */
public final class Metadata {
    private Metadata() {
    }

    /** One metadata entry, written to and read from a Parcel. */
    public interface Entry extends Parcelable {
    }
}
