/*
 * Drives an infrared LED through a system binder service that is found only by reflection, plus
 * two helpers that write on/off flags to a given file path. The static initializer resolves the
 * service proxy and its setOn, setOff and setBrightness methods once. Each public setter then only
 * logs when no proxy was found. The private helpers turn lookup and invoke failures into null, so
 * a missing service leaves the fields null instead of throwing.
 */
package com.drarovex.scanner.util;

import android.os.IBinder;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Controls the infrared LED through the system "infrared_led" service, which is looked up via reflection.
 */

public final class InfraredLedManager
{
    private final static String tag = InfraredLedManager.class.getSimpleName();

    /**
     * Interface proxy returned by asInterface, or null when any step of the lookup failed; all
     * three Method fields below depend on it.
     */
    private static final Object service;
    private static final Method setOnMethod;
    private static final Method setOffMethod;
    private static final Method setBrightnessMethod;

    static
    {
        Object s = null;
        // ServiceManager is reached by name through reflection; if it is absent, the whole chain
        // stops with a null service.
        Class<?> serviceManagerClass = findClass("android.os.ServiceManager");
        if (null == serviceManagerClass)
        {
            Log.d(tag, "serviceManagerClass == null");
            s = null;
        }
        else
        {
            final Method getServiceMethod = findMethod(serviceManagerClass, "getService", String.class);
            if (null == getServiceMethod)
            {
                Log.d(tag, "getServiceMethod == null");
                s = null;
            }
            else
            {
                // getService is static, hence the null receiver; a null result here ends the
                // lookup.
                Object iInfraredLedService = invokeMethod(getServiceMethod, null, "infrared_led");
                if (null == iInfraredLedService)
                {
                    Log.d(tag, "infraredLedService == null");
                    s = null;
                }
                else
                {
                    final Class<?> iInfraredLedServiceStubClass = findClass("android.app.IInfraredLedService$Stub");
                    if (null == iInfraredLedServiceStubClass)
                    {
                        Log.d("TAG", "iInfraredLedServiceStubClass == null");
                        s = null;
                    }
                    else
                    {
                        final Method asInterfaceMethod = findMethod(iInfraredLedServiceStubClass, "asInterface", IBinder.class);
                        if (null == asInterfaceMethod)
                        {
                            Log.d(tag, "asInterfaceMethod == null");
                            s = null;
                        }
                        else
                        {
                            // asInterface wraps the raw binder in a typed proxy, so the methods
                            // below are looked up on the proxy's class rather than on the binder.
                            iInfraredLedService = invokeMethod(asInterfaceMethod, null, iInfraredLedService);
                            s = iInfraredLedService;
                        }
                    }
                }
            }
        }

        service = s;
        // getMethod finds only public methods, declared or inherited, on the proxy's runtime
        // class.
        setOnMethod = (null == service ? null : findMethod(service.getClass(), "setOn"));
        setOffMethod = (null == service ? null : findMethod(service.getClass(), "setOff"));
        setBrightnessMethod = (null == service ? null : findMethod(service.getClass(), "setBrightness", int.class));

        if (null == service)
        {
            Log.v(tag, "This device does not supports control of a infrared_led");
        }
        else
        {
            Log.v(tag, "This device support control of a infrared_led, Service is:" + service.toString());
        }
    }

    private InfraredLedManager()
    {
    }

    /**
     * Maps ClassNotFoundException to null without logging; other runtime errors are logged and
     * also give null.
     */
    private static Class<?> findClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
        }
        catch (RuntimeException re)
        {
            Log.w(tag, "Unexpected error while finding class " + className, re);
        }

        return null;
    }

    private static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes)
    {
        try
        {
            Method method = clazz.getMethod(methodName, parameterTypes);
            return method;
        }
        catch (NoSuchMethodException e)
        {
        }
        catch (RuntimeException re)
        {
            Log.w(tag, "Unexpected error while finding method " + methodName, re);
        }

        return null;
    }

    /**
     * Unwraps InvocationTargetException so the log shows the service's own exception. Every
     * failure returns null, which callers cannot tell apart from the null that a void method such
     * as setOn returns on success.
     */
    private static Object invokeMethod(Method method, Object receiver, Object... args)
    {
        try
        {
            return method.invoke(receiver, args);
        }
        catch (IllegalAccessException e)
        {
            Log.w(tag, "Unexpected error while invoking " + method, e);
            return null;
        }
        catch (InvocationTargetException e)
        {
            Log.w(tag, "Unexpected error while invoking " + method, e.getCause());
            return null;
        }
        catch (RuntimeException re)
        {
            Log.w(tag, "Unexpected error while invoking " + method, re);
            return null;
        }
    }

    /**
     * FileWriter truncates the file, so it ends up holding just "1"; an IOException is printed
     * rather than rethrown, so callers get no sign of failure.
     */
    public static void openFlashMode(String address){
        try
        {
            BufferedWriter bw = new BufferedWriter(new FileWriter(address)); //打开状态文件
            bw.write("1"); //对状态文件写字符1，表示打开状态
            bw.close(); //关闭写文件
        }
        catch (IOException e)
        {		//如果写状态文件出现异常，进行异常处理
            e.printStackTrace();
        }
    }

    /**
     * Same as openFlashMode, but writes "0".
     */
    public static void closeFlashMode(String address){
        try
        {
            BufferedWriter bw = new BufferedWriter(new FileWriter(address)); //打开状态文件
            bw.write("0"); //对状态文件写字符0，表示关闭状态
            bw.close();	    //关闭写文件
        }
        catch (IOException e)
        {		//如果写状态文件出现异常，进行异常处理
            e.printStackTrace();
        }
    }

    /**
     * Set Infrared Led on.
     */
    public static void setInfraredLedOn()
    {
        // Without a proxy the setters only log, so on a device lacking the service they have no
        // other effect.
        if (null == service)
        {
            Log.v(tag, "set infrared_led On , but iInfraredLedService is null");
            return;
        }

        invokeMethod(setOnMethod, service);
    }

    /**
     * Set Infrared Led off.
     */
    public static void setInfraredLedOff()
    {
        if (null == service)
        {
            Log.v(tag, "set infrared_led Off , but iInfraredLedService is null");
            return;
        }

        invokeMethod(setOffMethod, service);
    }

    /**
     * Set Infrared Led brightness.
     *
     * @param brightness brightness to set.
     */
    public static void setInfraredLedBrightness(int brightness)
    {
        if (null == service)
        {
            Log.v(tag, "set infrared_led Brightness , but iInfraredLedService is null");
            return;
        }

        // The int is boxed for the varargs call and unboxed by reflection to match
        // setBrightness(int); no range check happens here.
        invokeMethod(setBrightnessMethod, service, brightness);
    }
}
