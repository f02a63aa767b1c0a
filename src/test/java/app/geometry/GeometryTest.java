/*
 * Checks that a bounding box orders its corners per axis and starts afresh from the first point
 * after clear, and that a ray normalizes its direction and compares by value.
 */
package app.geometry;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector3;
import org.junit.Test;

public class GeometryTest {
    @Test
    public void setSortsEachAxisAndCachesCenterAndDimensions() {
        BoundingBox box = new BoundingBox().set(new Vector3(1, 5, 0), new Vector3(3, 2, 4));
        assertEquals(new Vector3(1, 2, 0), box.min);
        assertEquals(new Vector3(3, 5, 4), box.max);
        // Center is the per-axis mean of min and max, and dimensions are their difference: on y,
        // (2 + 5) / 2 = 3.5 and 5 − 2 = 3.
        assertEquals(new Vector3(2, 3.5f, 2), box.getCenter(new Vector3()));
        assertEquals(new Vector3(2, 3, 4), box.getDimensions(new Vector3()));
    }

    @Test
    public void extendAfterClearStartsFromTheFirstPoint() {
        BoundingBox box = new BoundingBox().clear();
        box.extend(new Vector3(2, -1, 3)).extend(new Vector3(-2, 1, 3));
        assertEquals(new Vector3(-2, -1, 3), box.min);
        // Only the two extended points count, so dimensions are (2 − (−2), 1 − (−1), 3 − 3) = (4,
        // 2, 0).
        assertEquals(new Vector3(4, 2, 0), box.getDimensions(new Vector3()));
    }

    @Test
    public void rayNormalizesDirectionAndComparesByValue() {
        Ray ray = new Ray(new Vector3(1, 1, 1), new Vector3(0, 0, 5));
        assertEquals(new Vector3(0, 0, 1), ray.direction);
        Ray same = new Ray(new Vector3(1, 1, 1), new Vector3(0, 0, 1));
        assertEquals(ray, same);
        assertEquals(ray.hashCode(), same.hashCode());
        assertNotEquals(ray, new Ray(new Vector3(), new Vector3(0, 0, 1)));
    }
}
