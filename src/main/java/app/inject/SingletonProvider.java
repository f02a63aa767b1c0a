package app.inject;

import dagger.Lazy;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * A {@link Provider} implementation that memoizes the result returned by a delegate {@code Provider}.
 * On first call to {@link #get}, it calls the delegate {@code Provider}'s {@code get} method and
 * returns that value from all subsequent calls to {@code get}.
 */
@SuppressWarnings("unchecked")
public final class SingletonProvider<T> implements Provider<T>, Lazy<T> {
    /**
     * A private sentinel that no delegate can return, so a null result is still cached as
     * "initialized".
     */
    private static final Object UNINITIALIZED = new Object();

    /**
     * Volatile, so the unlocked read in get() sees a value that was fully published inside the
     * lock.
     */
    private volatile Object instance = UNINITIALIZED;

    private volatile Provider<T> delegate;

    private SingletonProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a {@code Lazy<T>} (if the {@code delegate} isn't a {@code Lazy<T>} already.
     */
    public static <P extends Provider<T>, T> Lazy<T> lazy(P delegate) {
        if (delegate instanceof Lazy) {
            return (Lazy<T>) delegate;
        }
        return new SingletonProvider<>(Preconditions.checkNotNull(delegate));
    }

    /**
     * Returns a {@code Provider<T>} which caches {@link #get} (if the {@code delegate} isn't a
     * {@code Provider<T>} which does caching already.
     */
    public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
        Preconditions.checkNotNull(delegate);
        // Only a SingletonProvider is treated as already caching. Any other provider gets wrapped.
        if (delegate instanceof SingletonProvider) {
            return delegate;
        }
        return new SingletonProvider<>(delegate);
    }

    /**
     * Java locks are reentrant, so delegate.get() may call back into this get() on the same thread
     * and store a value first. That is accepted only if it is the same object. A different object
     * throws.
     */
    public static Object reentrantCheck(Object currentResult, Object newResult) {
        boolean isReentrant = currentResult != UNINITIALIZED;
        if (isReentrant && currentResult != newResult) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + currentResult
                            + " & "
                            + newResult
                            + ". "
                            + "This is likely due to a circular dependency.");
        }
        return newResult;
    }

    /**
     * Returns the cached value, calling {@link #get} on the delegate {@code Provider} if this is the
     * first time {@code get} has been called.
     */
    @Override
    public T get() {
        // double-check idiom
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // Runs while holding this instance's lock, so concurrent callers wait and the
                    // delegate is called once.
                    result = delegate.get();
                    instance = reentrantCheck(instance, result);
                    /* Null out the reference to the provider. We are never going to need it again, so we can make it eligible for GC. */
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
