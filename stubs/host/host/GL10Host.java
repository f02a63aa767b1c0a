/*
 * Stand-in for the GL10 that the device's surface hands to the renderer callbacks (renderer), on the
 * test class path only: a proxy that draws nothing. libGDX reads only the version string from it.
 */
package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class GL10Host {
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10Host.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGetString")) return (int) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "";
                // Other calls draw nothing and return false, 0 or null, unlike a real GL10.
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                return null;
            });

    private GL10Host() {
    }
}
