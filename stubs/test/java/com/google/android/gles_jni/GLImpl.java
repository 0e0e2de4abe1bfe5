/*
 * Stand-in for the device's native GL binding, which has no library here: an empty GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Implements none of the GL10 or GL11 methods that the real binding has.
 */
public class GLImpl implements GL {
}
