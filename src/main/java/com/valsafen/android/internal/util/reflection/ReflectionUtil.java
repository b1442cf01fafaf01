/*
 * Reflection helpers that look up classes by name, read and write fields, and call methods
 * whatever their declared access, turning every checked reflection exception into
 * ReflectionException. Class lookups by name go through one shared, process-wide cache, so the
 * String-based overloads of getStaticField and callStaticMethod load a class once and reuse it
 * afterwards. Each member works in two steps: one method finds a Field or Method and makes it
 * accessible, and another performs the get, set or invoke.
 */
package com.valsafen.android.internal.util.reflection;

import android.support.annotation.NonNull;
import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtil {

    /**
     * Cache of classes loaded by name, shared by all callers. The synchronized wrapper keeps each
     * put and get consistent across threads, and if two threads miss at once, both load the class
     * and the later put overwrites the earlier one.
     */
    private static Map<String, Class> classMap = Collections.synchronizedMap(new HashMap<String, Class>());

    public static Class getClassForName(@NonNull String className) throws ReflectionException {
        try {
            // A hit returns the cached class. A miss or a null entry falls through to
            // Class.forName, and its result is stored for the next call.
            if (classMap.containsKey(className)) {
                Class clazz = classMap.get(className);
                if (clazz != null) {
                    return clazz;
                }
            }

            Class<?> aClass = Class.forName(className);
            ReflectionUtil.classMap.put(className, aClass);
            return aClass;
        } catch (ClassNotFoundException e) {
            throw new ReflectionException("Cannot find class " + className, e);
        }
    }

    public static Object getFieldValue(@NonNull Object object, @NonNull String fieldName) throws ReflectionException {
        // Looks the field up on the object's runtime class and then its superclasses, so private
        // and inherited fields can be read too.
        return getFieldValue(object, getFirstPrivateField(object.getClass(), fieldName));
    }

    public static Object getFieldValue(@NonNull Object object, @NonNull Field field) throws ReflectionException {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            // When object is null, as for static fields read through getStaticField, the message
            // names the field's declaring class instead.
            throw new ReflectionException("Cannot get field value " + field + ", on object " + (object != null ? object.getClass() : field.getDeclaringClass()).getCanonicalName(), e);
        }
    }

    /**
     * Walks from clazz up through each superclass until getSuperclass returns null, and returns
     * the first declared field with that name, of any visibility, already made accessible. A field
     * in a subclass therefore hides a parent's field of the same name.
     */
    public static Field getFirstPrivateField(@NonNull Class clazz, @NonNull String fieldName) throws ReflectionException {
        for (Class aClass = clazz; aClass != null; aClass = aClass.getSuperclass()) {
            try {
                Field field = aClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignore) {
                //field is not in current class, but maybe in parent class
            }
        }

        throw new ReflectionException("Cannot find private field " + fieldName + " in class " + clazz.getCanonicalName());
    }

    public static Object getStaticField(@NonNull String className, @NonNull String fieldName) throws ReflectionException {
        return getStaticField(getClassForName(className), fieldName);
    }

    public static Object getStaticField(@NonNull Class clazz, @NonNull String fieldName) throws ReflectionException {
        try {
            // getField only sees public fields, including those inherited from superclasses and
            // interfaces. A null object is passed because a static field needs no instance.
            return getFieldValue(null, clazz.getField(fieldName));
        } catch (NoSuchFieldException e) {
            throw new ReflectionException("Cannot get field " + fieldName + " from class " + clazz, e);
        }
    }

    public static Object callStaticMethod(@NonNull Class clazz, @NonNull String methodName, Object... methodParams) throws ReflectionException {
        // Parameter types come from the runtime class of each argument. Each argument must
        // therefore be non-null, and the target must declare exactly those types: an Integer
        // argument matches a parameter declared Integer, not int or Number. A null array leaves
        // the types null, which getDeclaredMethod treats as no parameters.
        Class[] methodParamTypes = null;
        if (methodParams != null) {
            methodParamTypes = new Class[methodParams.length];
            for (int i = 0; i < methodParams.length; i++) {
                Object param = methodParams[i];
                methodParamTypes[i] = param.getClass();
            }
        }

        try {
            // getDeclaredMethod searches only clazz itself, not its superclasses, but it does find
            // private methods, which setAccessible opens for invoke. The null receiver makes this
            // a static call.
            Method method = clazz.getDeclaredMethod(methodName, methodParamTypes);
            method.setAccessible(true);
            return method.invoke(null, methodParams);
        } catch (NoSuchMethodException e) {
            throw new ReflectionException("There is no such " + methodName + " method in " + clazz.getCanonicalName());
        } catch (InvocationTargetException e) {
            // InvocationTargetException means the called method itself threw. Its message is
            // appended and the exception is kept as the cause.
            throw new ReflectionException("Exception happend in " + methodName + " method in " + clazz.getCanonicalName() + ". " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + clazz.getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    public static Object callStaticMethod(@NonNull String className, @NonNull String methodName, Object... methodParams) throws ReflectionException {
        return callStaticMethod(getClassForName(className), methodName, methodParams);
    }

    /**
     * Use this variant when runtime classes would not match the declared signature. Each Pair
     * gives the declared parameter type first and the argument second, so a Pair of int.class and
     * 5 reaches a method taking an int.
     */
    public static Object callMethod(@NonNull Object object, @NonNull String methodName, Pair<Class, Object>... params) throws ReflectionException {
        Class[] classes = null;
        Object[] objects = null;

        if (params == null) {
            objects = null;
        } else {
            classes = new Class[params.length];
            objects = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                Pair<Class, Object> param = params[i];
                classes[i] = param.first;
                objects[i] = param.second;
            }
        }

        return callMethodWithParamsOnObject(object, methodName, classes, objects);
    }

    public static Object callMethod(@NonNull Object object, @NonNull String methodName, Object... methodParams) throws ReflectionException {
        Class[] methodParamTypes;
        if (methodParams == null) {
            methodParamTypes = null;
        } else {
            methodParamTypes = new Class[methodParams.length];
            for (int i = 0; i < methodParams.length; i++) {
                Object param = methodParams[i];
                methodParamTypes[i] = param.getClass();
            }
        }

        return callMethodWithParamsOnObject(object, methodName, methodParamTypes, methodParams);
    }

    private static Object callMethodWithParamsOnObject(@NonNull Object object, @NonNull String methodName, Class[] methodParamTypes, Object[] methodParams) throws ReflectionException {
        try {
            // As in callStaticMethod, only methods declared directly on the object's runtime class
            // are found, not inherited ones.
            Method method = object.getClass().getDeclaredMethod(methodName, methodParamTypes);
            method.setAccessible(true);
            return method.invoke(object, methodParams);
        } catch (NoSuchMethodException e) {
            throw new ReflectionException("There is no such " + methodName + " method in " + object.getClass().getCanonicalName());
        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception happend in " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    /**
     * Matches by name only and invokes the first method getDeclaredMethods returns. The platform
     * does not specify that order, so with overloads the chosen method is not fixed, and the
     * arguments must fit whichever one it is.
     */
    public static Object callFirstMethod(@NonNull Object object, @NonNull String methodName, Object... methodParams) throws ReflectionException {
        try {
            Method[] declaredMethods = object.getClass().getDeclaredMethods();
            for (Method method : declaredMethods) {
                if (method.getName().equals(methodName)) {
                    method.setAccessible(true);
                    return method.invoke(object, methodParams);
                }
            }

            throw new ReflectionException("There is no such " + methodName + " method in " + object.getClass().getCanonicalName());
        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception happend in " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    public static void setFieldValue(@NonNull Object object, @NonNull Field field, Object value) throws ReflectionException {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot set field value " + field + ", on object " + object.getClass().getCanonicalName(), e);
        }
    }

    public static void setFieldValue(@NonNull Object object, @NonNull String fieldName, Object value) throws ReflectionException {
        try {
            // getField finds only public fields, including inherited ones. By contrast,
            // getFieldValue by name also reaches private fields through getFirstPrivateField.
            Field field = object.getClass().getField(fieldName);
            field.setAccessible(true);
            setFieldValue(object, field, value);
        } catch (NoSuchFieldException e) {
            throw new ReflectionException("Cannot find field  " + fieldName + ", on object " + object.getClass().getCanonicalName(), e);
        }
    }
}
