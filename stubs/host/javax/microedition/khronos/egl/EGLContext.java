/*
 * Stand-in for the device's EGL driver (renderer), on the test class path ahead of android-all.
 * Robolectric loads javax.* outside its sandbox, so the real class would reach native code. Here
 * getEGL() answers with a proxy that reports one matching config and otherwise does nothing.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    // Reports one match but leaves configs unfilled, whereas real EGL writes each
                    // config it counts.
                    int[] count = (int[]) args[4];
                    if (count != null) count[0] = 1;
                    return true;
                }
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                return null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
