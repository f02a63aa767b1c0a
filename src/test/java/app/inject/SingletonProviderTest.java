/*
 * Checks that the singleton wrapper calls its delegate at most once, caching even null. It also
 * reuses an existing wrapper, serves as a Lazy, and rejects a delegate whose re-entrant call
 * yields a different result.
 */
package app.inject;

import static org.junit.Assert.*;

import dagger.Lazy;
import java.util.concurrent.atomic.AtomicInteger;
import javax.inject.Provider;
import org.junit.Test;

public class SingletonProviderTest {
    @Test
    public void callsTheDelegateOnceEvenForNull() {
        AtomicInteger calls = new AtomicInteger();
        Provider<Object> provider = SingletonProvider.provider(() -> { calls.incrementAndGet(); return null; });
        assertNull(provider.get());
        assertNull(provider.get());
        assertEquals(1, calls.get());
        // Wrapping a wrapper, or asking one for a Lazy, hands back the same instance instead of
        // nesting.
        assertSame(provider, SingletonProvider.provider(provider));
        Lazy<Object> lazy = SingletonProvider.lazy(provider);
        assertSame(provider, lazy);
        assertSame(lazy, SingletonProvider.lazy((Provider<Object>) lazy));
    }

    /** A provider whose delegate calls back into it once, then returns what next gives. */
    static Provider<Object> recursive(Provider<Object> next) {
        AtomicInteger depth = new AtomicInteger();
        // The one-slot array lets the lambda reach the provider it is being assigned to; the first
        // call re-enters once, so next is asked twice.
        Provider<Object>[] self = new Provider[1];
        self[0] = SingletonProvider.provider(() -> {
            if (depth.getAndIncrement() == 0) self[0].get();
            return next.get();
        });
        return self[0];
    }

    @Test
    public void recursiveProviderMustReturnTheSameResult() {
        Object value = new Object();
        assertSame(value, recursive(() -> value).get());
        try {
            // Object::new gives the inner and outer calls different objects, which the wrapper
            // reports as a circular dependency.
            recursive(Object::new).get();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("circular dependency"));
        }
    }

    @Test(expected = NullPointerException.class)
    public void nullDelegateIsRejected() {
        SingletonProvider.provider(null);
    }
}
