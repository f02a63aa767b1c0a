package m7;

/** Stands in for the media library's assertions: e checks a reference is not null. */
public final class a_2 {
    private a_2() {
    }

    public static <T> T e(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
