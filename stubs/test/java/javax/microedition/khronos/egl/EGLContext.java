/*
 * Stand-in for the device's EGL, which has no native library here: an EGL10 that answers one
 * OpenGL ES 2 config, so libGDX's graphics start. It comes ahead of android-all on the test class
 * path.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                // Reports one matching config but fills in no EGLConfig; every other call answers
                // false or null and creates nothing, unlike a native EGL.
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                return method.getReturnType() == boolean.class ? false : null;
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();
}
