/*
 * Unit tests for ByteArrayAsset, NamedList lookup and the size checks of SizedTarget.
 */
package app.data;

import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;
import collections.NamedItem;
import collections.NamedList;
import com.bumptech.glide.request.transition.Transition;
import org.junit.Test;
import target.SizedTarget;

public class SmallPiecesTest {
    /** A SizedTarget that ignores the resource callbacks it leaves to its subclasses. */
    static class Fixed extends SizedTarget<Object> {
        Fixed() {
        }

        Fixed(int width, int height) {
            super(width, height);
        }

        @Override
        public void onResourceReady(Object resource, Transition<? super Object> transition) {
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }

    @Test
    public void byteArrayAssetSharesItsArray() {
        byte[] data = {1, 2, 3};
        ByteArrayAsset asset = new ByteArrayAsset(data);
        // assertSame shows the asset keeps the caller's array instead of copying it, so later
        // writes to data show through get.
        assertSame(data, asset.get());
        assertEquals(3, asset.getSize());
        assertThrows(NullPointerException.class, () -> new ByteArrayAsset(null));
    }

    @Test
    public void namedListFindsTheFirstItemOfAName() {
        NamedList list = new NamedList();
        NamedItem first = new NamedItem().setSku("a"), second = new NamedItem().setSku("a");
        list.addItem(new NamedItem().setSku("b"));
        list.addItem(first);
        list.addItem(second);
        // Two items share the sku a; the first one added wins, and an unknown name gives null.
        assertSame(first, list.findByName("a"));
        assertNull(list.findByName("c"));
        // getItem counts in insertion order: the b item is 0, first is 1, second is 2.
        assertSame(second, list.getItem(2));
    }

    @Test
    public void sizedTargetReportsAValidSizeAndRejectsOthers() {
        int[] size = new int[2];
        // Integer.MIN_VALUE, Glide's Target.SIZE_ORIGINAL, is accepted as a dimension and reaches
        // the callback unchanged.
        new Fixed(4, Integer.MIN_VALUE).getSize((w, h) -> { size[0] = w; size[1] = h; });
        assertArrayEquals(new int[]{4, Integer.MIN_VALUE}, size);
        // The no-argument constructor must not throw.
        new Fixed();
        // Zero, and negative sizes other than Integer.MIN_VALUE, are rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new Fixed(0, 5));
        assertThrows(IllegalArgumentException.class, () -> new Fixed(5, -1));
    }
}
