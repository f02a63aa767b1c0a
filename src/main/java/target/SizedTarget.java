package target;

import android.graphics.drawable.Drawable;

import request.LoadRequest;

import util.SizeUtils;

/**
 * Target whose size is fixed at construction. getSize answers the callback at once, so
 * removeCallback has nothing to cancel.
 */
public abstract class SizedTarget<R>
implements ImageTarget<R> {
    private final int width;
    private final int height;
    private LoadRequest request;

    public SizedTarget() {
        // Passes Integer.MIN_VALUE for both sides. This only constructs if SizeUtils accepts that
        // pair.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SizedTarget(int width, int height) {
        // Invalid sizes are rejected here, so getSize only reports sizes that passed this check.
        if (!SizeUtils.areValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height);
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public final void getSize(SizeCallback callback) {
        callback.onSizeReady(this.width, this.height);
    }

    @Override
    public final void removeCallback(SizeCallback callback) {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void setRequest(LoadRequest request) {
        this.request = request;
    }

    @Override
    public final LoadRequest getRequest() {
        return this.request;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }
}
