/*
 * Stand-in for the device's EGL context (renderer), on the test class path ahead of android-all:
 * EGL10's static init builds one, and the real class would reach native code.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // Null here; the platform class returns a GL object.
        return null;
    }
}
