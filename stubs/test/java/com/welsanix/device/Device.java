/*
 * Stand-in for the device: the GL surface (a GL20 that answers defaults) and the frame driver that
 * calls libGDX's renderer callbacks as the GL thread would, with taps and keys through the game
 * view. Screen and world are both 480x800; taps take world coordinates (y up).
 */
package com.welsanix.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.welsanix.plumberwc.application.AndroidApplication;
import com.welsanix.plumberwc.application.Application;
import com.welsanix.plumberwc.application.State;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

public class Device {

    private static int ids;
    private static final Object GL = Proxy.newProxyInstance(Device.class.getClassLoader(),
            new Class<?>[] {GL20.class, GL10.class}, (proxy, method, args) -> answer(method, args));

    public final ActivityController<AndroidApplication> controller;
    public final AndroidApplication activity;
    private final AndroidGraphics graphics;

    /** Starts the activity as a phone does and draws until the game has been created. */
    public Device() {
        controller = Robolectric.buildActivity(AndroidApplication.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.setGL20((GL20) GL);
        graphics.onSurfaceCreated((GL10) GL, null);
        graphics.onSurfaceChanged((GL10) GL, 480, 800);
        frame();
    }

    private static Object answer(Method method, Object[] args) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (name.equals("glGetString")) {
            // Every glGetString query gets this one fixed string, whatever it asks for; a driver
            // answers vendor, renderer and version separately.
            return "OpenGL ES 2.0 stand-in";
        }
        // Names come from the one counter ids, shared by every kind of object and never reused,
        // since the glDelete calls free nothing here.
        if (name.startsWith("glGen") || name.startsWith("glCreate")) {
            if (type == int.class) {
                return ++ids;
            }
            IntBuffer buffer = (IntBuffer) args[1];
            for (int i = 0; i < (int) args[0]; i++) {
                buffer.put(buffer.position() + i, ++ids);
            }
            return null;
        }
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv") || name.equals("glGetIntegerv")) {
            int parameter = (int) args[args.length - 2];
            IntBuffer buffer = (IntBuffer) args[args.length - 1];
            // Compile and link always succeed and the maximum texture size is 4096; any other
            // queried parameter leaves the buffer as it was, where a driver would write a value.
            if (parameter == GL20.GL_COMPILE_STATUS || parameter == GL20.GL_LINK_STATUS) {
                buffer.put(buffer.position(), 1);
            } else if (parameter == GL20.GL_MAX_TEXTURE_SIZE) {
                buffer.put(buffer.position(), 4096);
            }
            return null;
        }
        if (type == String.class) {
            return "";
        }
        // Every other call does nothing and answers false, 0, 0f or null, so nothing is drawn and
        // glGetError always gives 0, which is GL_NO_ERROR.
        return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : null;
    }

    /** One frame: the UI thread's queued work, then libGDX's frame (runnables, input, render). */
    public void frame() {
        try {
            Thread.sleep(8);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
        graphics.onDrawFrame((GL10) GL);
    }

    /** The UI thread's queued work: dialogs, started activities, ads. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames for this much real time. */
    public void run(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frame();
        }
    }

    /** A lifecycle call that waits for the GL thread (pause, destroy), with frames drawn meanwhile. */
    public void whileDrawing(Runnable call) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        Thread glThread = new Thread(() -> {
            while (!done.get()) {
                graphics.onDrawFrame((GL10) GL);
            }
        });
        glThread.start();
        call.run();
        done.set(true);
        glThread.join();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 800 - y, 0));
        frame();
    }

    public void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(centre.x, centre.y);
    }

    /** Taps the visible button or label showing this text on the current state's stage. */
    public void tap(String text) {
        Actor actor = find(stage().getRoot(), text);
        if (actor == null) {
            throw new AssertionError("Nothing shows \"" + text + "\"");
        }
        tap(actor);
    }

    public void key(int keycode) {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
        frame();
        idle();
    }

    public static Actor find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) {
                continue;
            }
            if ((actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text))
                    || (actor instanceof Label && ((Label) actor).getText().toString().equals(text))) {
                return actor;
            }
            if (actor instanceof Group) {
                Actor found = find((Group) actor, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Application game() {
        return (Application) Gdx.app.getApplicationListener();
    }

    /** The state on top: the first input processor. */
    public State state() {
        return (State) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
    }

    /** The current state's stage, added after it in activateState. */
    public Stage stage() {
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1);
    }
}
