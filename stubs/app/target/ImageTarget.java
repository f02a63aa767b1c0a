package target;

import android.graphics.drawable.Drawable;
import request.LoadRequest;

/** Stands in for the image library's target: what a load reports to and asks its size of. */
public interface ImageTarget<R> {
    /** A side of this value asks for the image's own size. */
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    void onStart();

    void onStop();

    void onDestroy();

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void getSize(SizeCallback callback);

    void removeCallback(SizeCallback callback);

    void setRequest(LoadRequest request);

    LoadRequest getRequest();

    interface SizeCallback {
        void onSizeReady(int width, int height);
    }
}
