// Stand-in for xUtils 2 (com.lidroid.xutils): fills the target's @ViewInject fields with view.findViewById(id).
package com.lidroid.xutils;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {
    /** Fields of the target's class and its superclasses; a missing id leaves the field null. */
    public static void inject(Object handler, View view) {
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(handler, view.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
