package com.ro.mapping.base.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Every helper here catches its exception, prints the stack trace and returns null, or returns
 * nothing for setters. Callers must check for null instead of relying on an exception.
 */
public class ReflectUtils {

    /**
     * 通过类名获取类对象
     *
     * @param clsName 获取该类型的类
     * @return 返回获取到的类
     */
    public static Class<?> getClass(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过参数类型获取某Class中对应的Constructor
     *
     * @param clazz  从这个Class中获取拥有对应参数列表的Constructor
     * @param params 这是将要获取的Constructor拥有的参数列表，按序排列
     * @return 返回获取到的Constructor
     */
    public static Constructor<?> getConstructor(Class clazz, Class[] params) {
        try {
            return clazz.getDeclaredConstructor(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过方法名和参数类型将某Class中的Method获取出来
     *
     * @param clazz         从这个Class中获取方法
     * @param methodName 将要获取的方法名字
     * @param params        这是将要获取的Method的参数类型，按序排列
     * @return 返回获取到的Method
     */
    public static Method getDeclaredMethod(Class clazz, String methodName, Class[] params) {
        try {
            return clazz.getDeclaredMethod(methodName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从传入的类中将对应的成员变量取出
     *
     * @param clazz     将从这个Class中获取该成员变量
     * @param fieldName 将获取的成员变量名
     * @return 返回获取到的成员变量
     */
    public static Field getField(Class clazz, String fieldName) {
        try {
            return clazz.getDeclaredField(fieldName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据对象获取其Class对象，再根据成员变量名取出对应的Field对象，然后再获取其返回值
     *
     * @param obj       该obj将会获取其Class，最终取到Filed
     * @param fieldName 该obj中的成员变量名
     * @return 返回成员变量的值
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        try {
            Class clazz = obj.getClass();
            Field mField = ReflectUtils.getField(clazz, fieldName);
            // If the field is not found, getField returns null. The call below then fails
            // internally and null is returned.
            return getFieldValue(obj, mField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getProperties(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // On ClassNotFoundException or ClassCastException, defaultValue is returned. If the
            // reflective call itself fails, invokeStaticMethod yields null and defaultValue is
            // returned too.
            String value = (String) invokeStaticMethod(clazz, "get", new Class[]{String.class, String.class}, new Object[]{key, defaultValue});
            return value != null ? value : defaultValue;
        } catch (ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取某Class中的静态成员变量的值
     *
     * @param clazz     将会从这个Class中获取成员变量
     * @param fieldName 将会获取该成员变量
     * @return 返回该静态成员变量的值
     */
    public static Object getStaticFieldValue(Class clazz, String fieldName) {
        try {
            // Passing null as the target object reads the static value.
            return getFieldValue(null, getField(clazz, fieldName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据类型对象调用静态方法
     *
     * @param clazz      调用该类中的静态方法
     * @param methodName 调用名为该参数的静态方法
     * @param params     需要传入的参数类型，需要与args的元素个数相等且一一对应
     * @param args       为Method的参数，需要与params的元素个数相等且一一对应
     * @return 返回执行后的结果
     */
    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Class[] params, Object[] args) {
        try {
            Method mMethod = clazz.getDeclaredMethod(methodName, params);
            // A null receiver is used because the method is static.
            return invokeMethod(null, mMethod, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对应参数列表对某对象执行对应的方法
     *
     * @param obj        将要执行方法的对象
     * @param methodName 需要调用的方法名
     * @param params     需要传入的参数类型，需要与args的元素个数相等且一一对应
     * @param args       为Method的参数，需要与params的元素个数相等且一一对应
     * @return 返回执行后的结果
     */
    public static Object invokeMethod(Object obj, String methodName, Class[] params, Object[] args) {
        try {
            // Only methods declared directly on the object's runtime class are found, not
            // inherited ones.
            Method mMethod = obj.getClass().getDeclaredMethod(methodName, params);
            return invokeMethod(obj, mMethod, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 调用某类的构造函数
     *
     * @param clazz  通过该Class的构造函数创建实例
     * @param params 获取到的构造函数参数列表，需要按顺序传入参数列表类型
     * @param args   对应于params的参数
     * @return 返回创建好的实例对象
     */
    public static Object newInstance(Class clazz, Class[] params, Object[] args) {
        try {
            Constructor mConstructor = ReflectUtils.getConstructor(clazz, params);
            return newInstance(mConstructor, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置某对象中的成员变量的值
     *
     * @param obj       将会获取其Class
     * @param fieldName 获取Field对象
     * @param value     对于成员变量设置的目标值
     */
    public static void setFieldValue(Object obj, String fieldName, Object value) {
        try {
            Class clazz = obj.getClass();
            Field mField = ReflectUtils.getField(clazz, fieldName);
            setFieldValue(obj, mField, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取成员变量的值
     *
     * @param obj       若对象为静态则为null
     * @param field     将会通过obj获取到的成员变量
     * @return 返回成员变量的值
     */
    public static Object getFieldValue(Object obj, Field field) {
        try {
            // Access is opened only for the read and then restored, so the Field object is left as
            // it was found.
            boolean accessible = field.isAccessible();
            if (!accessible)
                field.setAccessible(true);

            // If get throws, the catch skips the restore and the field stays accessible.
            Object res = field.get(obj);

            if (!accessible)
                field.setAccessible(false);

            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从传入的类对象调用方法
     *
     * @param obj     若对象为静态则为null
     * @param method 根据固定的对象，调用该方法
     * @param args    方法的参数
     * @return 返回调用后的结果
     */
    public static Object invokeMethod(Object obj, Method method, Object[] args) {
        try {
            // Same pattern as getFieldValue: temporarily open access, invoke, then restore. An
            // exception inside invoke skips the restore.
            boolean accessible = method.isAccessible();
            if (!accessible)
                method.setAccessible(true);

            Object mObject = method.invoke(obj, args);

            if (!accessible)
                method.setAccessible(false);

            return mObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从传入的构造器创建对象
     *
     * @param constructor 根据固定的构造器
     * @param args    构造器的参数
     * @return 返回创建好的实例对象
     */
    public static Object newInstance(Constructor<?> constructor, Object[] args) {
        try {
            // Allows private constructors. Accessibility is restored only after a successful
            // construction.
            boolean accessible = constructor.isAccessible();
            if (!accessible)
                constructor.setAccessible(true);

            Object mObject = constructor.newInstance(args);

            if (!accessible)
                constructor.setAccessible(false);

            return mObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更改某成员变量对应的值，必要时临时开放访问权限
     *
     * @param obj   将会从该对象中的给予成员变量设置值
     * @param field 根据提供的成员变量进行设置
     * @param arg   为被设置的值
     */
    public static void setFieldValue(Object obj, Field field, Object arg) {
        try {
            // Setting a final field may still fail after access is opened; the exception is
            // printed and swallowed.
            boolean accessible = field.isAccessible();
            if (!accessible)
                field.setAccessible(true);

            field.set(obj, arg);

            if (!accessible)
                field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
