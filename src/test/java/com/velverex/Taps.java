package com.velverex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valnerix.Peeg;

import java.lang.reflect.Field;

import org.robolectric.android.controller.ActivityController;

/** Test helper: the view whose android:onClick names a method, and going from screen to screen. */
public final class Taps {

    /**
     * Static helpers only; no instances.
     */
    private Taps() {
    }

    /** The view of a screen whose android:onClick is {@code method}; fails if there is none. */
    public static View onClick(Activity screen, String method) {
        View v = find(screen.getWindow().getDecorView(), method);
        if (v == null) {
            throw new AssertionError("no view with android:onClick=\"" + method + "\"");
        }
        return v;
    }

    private static View find(View v, String method) {
        try {
            // android:onClick from a layout becomes a DeclaredOnClickListener kept in View's
            // private mListenerInfo, and only these private fields reveal the method name it
            // holds.
            Object info = field(v, View.class, "mListenerInfo");
            Object listener = info == null ? null : field(info, info.getClass(), "mOnClickListener");
            // Matched by simple name, as the listener class cannot be referenced from here.
            if (listener != null && listener.getClass().getSimpleName().equals("DeclaredOnClickListener")
                    && method.equals(field(listener, listener.getClass(), "mMethodName"))) {
                return v;
            }
        } catch (ReflectiveOperationException e) {
            // A renamed framework field would throw here and fail the test instead of finding
            // nothing.
            throw new AssertionError(e);
        }
        // Depth first in child order, so when two views name the same method, the first one in the
        // tree is returned.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), method);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object field(Object o, Class<?> cls, String name) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Taps a view of a screen by its onClick and goes to the screen it starts. */
    public static <T extends Activity> ActivityController<T> tap(ActivityController<? extends Activity> from, String method, Class<T> cls) {
        Peeg.click(onClick(from.get(), method));
        return next(from, cls);
    }

    /** House's menu dialog, then one of its buttons (medall, Opciones, Sobre, Instrucciones). */
    public static <T extends Activity> ActivityController<T> menu(ActivityController<? extends Activity> house, int button, Class<T> cls) {
        // The menu buttons live in the dialog, not the activity, so they are looked up there.
        Peeg.click(onClick(house.get(), "menu"));
        Peeg.click(Peeg.dialog().findViewById(button));
        return next(house, cls);
    }

    /** The screen {@code from} started, built and shown; a finished {@code from} is ended as Android does. */
    public static <T extends Activity> ActivityController<T> next(ActivityController<? extends Activity> from, Class<T> cls) {
        ActivityController<T> screen = Peeg.started(from.get(), cls);
        // A screen that did not finish is left running, so the caller can come back to it.
        if (from.get().isFinishing()) {
            from.pause().stop().destroy();
        }
        return screen;
    }

}
