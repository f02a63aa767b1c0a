package resource;

/** Stands in for the image library's loaded resource: its data, class and size, and its release. */
public interface Resource<Z> {
    Class<Z> getDataClass();

    Z get();

    int getSize();

    void release();
}
