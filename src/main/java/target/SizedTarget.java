/*
 * Base for Glide targets that report a size fixed at construction instead of measuring a view.
 * getSize answers the callback at once with the stored width and height, so removeCallback has
 * nothing to undo. setRequest and getRequest only hold the request Glide attaches. The lifecycle
 * and load hooks do nothing by default, leaving result handling to subclasses.
 */
package target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.util.Util;

public abstract class SizedTarget<R>
implements Target<R> {
    private final int width;
    private final int height;
    private Request request;

    public SizedTarget() {
        // Passes Integer.MIN_VALUE for both sides. This only constructs if Util accepts that
        // pair.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * An invalid pair fails here, so getSize only ever reports dimensions that Util accepted.
     */
    public SizedTarget(int width, int height) {
        if (!Util.isValidDimensions(width, height)) {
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
    public final void getSize(SizeReadyCallback callback) {
        callback.onSizeReady(this.width, this.height);
    }

    @Override
    public final void removeCallback(SizeReadyCallback callback) {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }
}
