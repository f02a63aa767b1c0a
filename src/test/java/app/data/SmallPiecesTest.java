package app.data;

import static org.junit.Assert.*;

import collections.NamedItem;
import collections.NamedList;
import org.junit.Test;
import target.SizedTarget;

public class SmallPiecesTest {
    @Test
    public void byteArrayAssetSharesItsArray() {
        byte[] data = {1, 2, 3};
        ByteArrayAsset asset = new ByteArrayAsset(data);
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
        assertSame(first, list.findByName("a"));
        assertNull(list.findByName("c"));
        assertSame(second, list.getItem(2));
    }

    @Test
    public void sizedTargetReportsAValidSizeAndRejectsOthers() {
        int[] size = new int[2];
        new SizedTarget<Object>(4, Integer.MIN_VALUE) { }.getSize((w, h) -> { size[0] = w; size[1] = h; });
        assertArrayEquals(new int[]{4, Integer.MIN_VALUE}, size);
        new SizedTarget<Object>() { };
        assertThrows(IllegalArgumentException.class, () -> new SizedTarget<Object>(0, 5) { });
        assertThrows(IllegalArgumentException.class, () -> new SizedTarget<Object>(5, -1) { });
    }
}
