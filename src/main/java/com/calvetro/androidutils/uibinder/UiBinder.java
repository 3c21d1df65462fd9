package com.calvetro.androidutils.uibinder;

import android.view.View;

import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fills the @BindView fields of a container with the views found under a root view, and wires the
 * @OnClick methods of the container and of a handler object to those views.
 * Ids that are not found under the root are skipped: the field stays as it is and the method is
 * not wired.
 */
public class UiBinder
{
    /**
     * Binds the container's fields and wires the @OnClick methods declared on the container and on
     * the root object itself (custom views that bind themselves).
     */
    public void bind(View root, Object container)
    {
        bind(root, container, root);
    }

    /**
     * Binds the container's fields and wires the @OnClick methods declared on the container and on
     * the handler.
     */
    public void bind(View root, Object container, Object handler)
    {
        bindFields(root, container);
        bindClicks(root, container);

        if (handler != container)
        {
            bindClicks(root, handler);
        }
    }

    private void bindFields(View root, Object container)
    {
        for (Class<?> type = container.getClass(); annotatable(type); type = type.getSuperclass())
        {
            for (Field field : type.getDeclaredFields())
            {
                BindView bindView = field.getAnnotation(BindView.class);
                View view = (bindView != null) ? root.findViewById(bindView.value()) : null;

                if (view != null)
                {
                    try
                    {
                        field.setAccessible(true);
                        field.set(container, view);
                    }
                    catch (IllegalAccessException | IllegalArgumentException e)
                    {
                        String message = String.format("Couldn't bind view 0x%x (%s) to field '%s'", bindView.value(), view.getClass().getName(), field);
                        throw new IllegalStateException(message, e);
                    }
                }
            }
        }
    }

    private void bindClicks(View root, Object handler)
    {
        if (handler == null)
        {
            return;
        }

        for (Class<?> type = handler.getClass(); annotatable(type); type = type.getSuperclass())
        {
            for (Method method : type.getDeclaredMethods())
            {
                OnClick onClick = method.getAnnotation(OnClick.class);
                View view = (onClick != null) ? root.findViewById(onClick.value()) : null;

                if (view != null)
                {
                    method.setAccessible(true);
                    view.setOnClickListener(v -> invoke(method, handler));
                }
            }
        }
    }

    /**
     * Platform and library classes carry no binding annotations: the scan stops there.
     */
    private static boolean annotatable(Class<?> type)
    {
        String name = (type != null) ? type.getName() : "java.";

        return !name.startsWith("java.") && !name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("com.google.android.");
    }

    private static void invoke(Method method, Object handler)
    {
        try
        {
            method.invoke(handler);
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getCause();

            if (cause instanceof RuntimeException)
            {
                throw (RuntimeException) cause;
            }
            else if (cause instanceof Error)
            {
                throw (Error) cause;
            }

            throw new IllegalStateException(cause);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
