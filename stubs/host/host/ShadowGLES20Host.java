/*
 * Stand-in for the device's OpenGL ES 2.0 driver (renderer), on the test class path only: a
 * Robolectric shadow of android.opengl.GLES20 that draws nothing. It answers the calls libGDX makes
 * while it builds shaders and textures, so the game can create its screens under Robolectric.
 */
package host;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGLES20Host extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Always reports compiled and writes nothing for other pname values, unlike real GLES20,
        // which compiles the source.
        if (pname == GLES20.GL_COMPILE_STATUS) params.put(params.position(), GLES20.GL_TRUE);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        if (pname == GLES20.GL_LINK_STATUS) params.put(params.position(), GLES20.GL_TRUE);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }
}
