package com.wellebex.JSAPI;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers that log a failure and return null or 0 instead of throwing for missing
 * classes, fields or methods.
 */
public class ClassManager {

    /**
     * Loads a class by name, or returns null.
     *
     * @param clazz class name
     */
    public static Class<?> classForName(String clazz) {
        Class<?> c = null;
        try {
            // A null name returns null without logging.
            if (null != clazz) {
                c = Class.forName(clazz);
            }
        } catch (ClassNotFoundException e) {
            Log.d("ClassManager", "ClassNotFoundException: " + clazz);
        }
        return c;
    }

    /**
     * Looks up a public field by name, or returns null.
     *
     * @param className field name
     */
    public static Field findField(Class<?> clazz, String className) {
        Field field = null;
        try {
            if (null != clazz && null != className) {
                field = clazz.getField(className);
            }
        } catch (NoSuchFieldException e) {
            Log.d("ClassManager", " NoSuchFieldException: " + className + " in " + clazz.getName());
        }
        return field;
    }


    /**
     * Return field to int
     *
     * @param field field to read
     */
    public static int fieldToInt(Field field) {
        int iRet = 0;
        try {
            if (null != field) {
                // getInt ignores its argument for a static field. For a non-static or non-numeric
                // field it throws IllegalArgumentException, and 0 is returned.
                iRet = field.getInt(new int[0]);
            }
        } catch (IllegalArgumentException e) {
            android.util.Log.d("ClassManager", "toInt IllegalAccessException");
        } catch (IllegalAccessException e) {
            android.util.Log.d("ClassManager", "toInt IllegalAccessException");
        }
        return iRet;
    }

    /**
     * Returns the class declaring the field, or null.
     */
    public static Class<?> getFieldClass(Field field) {
        Class<?> clazz = null;
        try {
            if (null != field) {
                clazz = field.getDeclaringClass();
            }
        } catch (IllegalArgumentException e) {
            android.util.Log.d("ClassManager", "getFieldClass IllegalArgumentException");
        }
        return clazz;
    }

    /**
     * Creates an instance with the no-argument constructor, or returns null.
     *
     * @param clazz class to instantiate
     */
    public static Object createInstance(Class<?> clazz) {
        Object obj = null;
        try {
            if (null != clazz) {
                // Only the two listed exceptions are caught. An exception thrown by the
                // constructor itself still propagates to the caller.
                obj = clazz.newInstance();
            }
        } catch (InstantiationException e) {
            Log.d("ClassManager", "newInstance: InstantiationException");
        } catch (IllegalAccessException e) {
            Log.d("ClassManager", "newInstance: IllegalAccessException");
        }
        return obj;
    }

    /**
     * Looks up a public method, or returns null.
     *
     * @param clazz       class to search
     * @param methodName: Function name
     * @param arrayClass: function parameters type
     */
    public static Method getMethod2(Class<?> clazz, String methodName, Class[] arrayClass) {
        Method method = null;
        try {
            if (null != clazz && null != methodName) {
                // arrayClass may be null or empty to find a no-argument method.
                method = clazz.getMethod(methodName, arrayClass);
            }
        } catch (NoSuchMethodException e) {
            Log.d("ClassManager", " NoSuchMethodException: %s" + methodName + " in " + clazz.getName());
        }
        return method;
    }

    /**
     * Invoke
     *
     * @param obj         target object
     * @param methodName: Function name
     */
    public static void invokeMethod(Object obj, String methodName, Object[] parameters, Class[] parametersClazz) {
        try {
            // A null parametersClazz skips the call entirely, so pass an empty array for
            // no-argument methods. The return value is dropped. Exceptions from the invoked method
            // are only logged, but an argument mismatch throws IllegalArgumentException out of
            // here.
            if (null != obj && null != parametersClazz && null != methodName) {
                Method m = obj.getClass().getMethod(methodName, parametersClazz);
                m.invoke(obj, parameters);
            }
        } catch (NoSuchMethodException e) {
            Log.d("ClassManager", methodName + ": NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.d("ClassManager", methodName + ": IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.d("ClassManager", methodName + ": InvocationTargetException");
        }
    }

}
