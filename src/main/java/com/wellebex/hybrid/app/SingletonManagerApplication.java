package com.wellebex.hybrid.app;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 持有框架单例的Application，使单例与进程同生命周期；可登记崩溃处理：未捕获的异常交给该Handler
 * 的handleThrowable(Throwable)（没有该方法时以Message.obj交给handleMessage），再交回原来的处理者。
 */
public class SingletonManagerApplication extends Application {
    private final ArrayList<Object> singletons = new ArrayList<Object>();
    private static Handler crashHandler;

    public void addSingleton(Object instance) {
        if (!singletons.contains(instance)) {
            singletons.add(instance);
        }
    }

    public static void setCrashExceptionHandler(Handler handler) {
        crashHandler = handler;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (crashHandler != null) {
                    try {
                        java.lang.reflect.Method m = crashHandler.getClass().getMethod("handleThrowable", Throwable.class);
                        m.setAccessible(true);
                        m.invoke(crashHandler, e);
                    } catch (Exception noMethod) {
                        crashHandler.handleMessage(Message.obtain(crashHandler, 0, e));
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
