/*
 * Maps integer type codes to Navigable classes and builds a new navigator for a code by
 * reflection, passing the stored Context. Unmapped codes and any reflective failure both yield a
 * NavigatorA. create returns a fresh factory on each call, so every factory holds its own map and
 * context.
 */
package com.mitera.bradelia.module.register.geek.ab;

import android.content.Context;
import android.util.SparseArray;

import java.lang.reflect.InvocationTargetException;

public class NavigatorFactory implements NavigatorProvider {
    private final Context context;

    /**
     * Each mapped class needs a public constructor taking a single Context. getConstructor only
     * finds public constructors, so anything else ends in NoSuchMethodException.
     */
    private final SparseArray<Class<? extends Navigable>> navigators = new SparseArray<>();

    private NavigatorFactory(Context context) {
        this.context = context;

        // The top two int values hold the student and guidance variants, far from the small codes
        // 0 to 5. Code 2 is not mapped.
        navigators.put(Integer.MAX_VALUE, NavigatorStudent.class);
        navigators.put(Integer.MAX_VALUE - 1, NavigatorGuidance.class);
        navigators.put(0, NavigatorA.class);
        navigators.put(1, NavigatorB.class);
        navigators.put(3, NavigatorD.class);
        navigators.put(4, NavigatorE.class);
        navigators.put(5, NavigatorF.class);
    }

    public static synchronized NavigatorProvider create(Context context) {
        return new NavigatorFactory(context);
    }

    @Override
    public Navigable createNavigator(int type) {
        // SparseArray.get returns null for a missing key. For example, type 2 gives null here,
        // skips the reflection block and ends as NavigatorA.
        Class<? extends Navigable> navigatorClass = navigators.get(type);
        Navigable navigator = null;
        if ((navigatorClass != null) && Navigable.class.isAssignableFrom(navigatorClass)) {
            try {
                // A new instance is built on every call, with nothing cached. If this throws, the
                // exception is printed and navigator stays null, which triggers the fallback.
                navigator = navigatorClass.getConstructor(Context.class).newInstance(context);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        // Unknown types or failed instantiation fall back to the default navigator
        if (navigator == null) navigator = new NavigatorA(context);

        return navigator;
    }
}
