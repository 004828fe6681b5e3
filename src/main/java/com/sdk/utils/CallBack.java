/*
 * Holds a result that triggerCallback delivers, built with either a listener or a target and a
 * method name. setResult may replace the value any number of times, and each trigger delivers the
 * value current at that moment, so one CallBack can be triggered more than once.
 */
package com.sdk.utils;

import java.lang.reflect.Method;

/**
 * Holds a result until triggerCallback hands it on: to a listener, or to the public one-argument
 * method of target with the given name.
 */
public class CallBack<T> {
    public interface Listener<T> {
        void onResult(T data);
    }

    private Object target;
    private String methodName;
    private Listener<T> listener;
    private T result;

    public CallBack(Object target, String methodName, T initial) {
        this.target = target;
        this.methodName = methodName;
        this.result = initial;
    }

    public CallBack(Listener<T> listener, T initial) {
        this.listener = listener;
        this.result = initial;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * A listener takes priority; without one, target must be non-null, since the reflective path
     * calls getClass on it.
     */
    public void triggerCallback() {
        if (listener != null) {
            listener.onResult(result);
            return;
        }
        // getMethods lists only public methods, inherited ones included; the first method with the
        // name and exactly one parameter is invoked, and the loop stops there even if that call
        // fails.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == 1) {
                try {
                    method.invoke(target, result);
                } catch (Exception e) {
                    // A failed invoke, for example a result whose type does not fit the parameter,
                    // is only logged and not thrown.
                    LogUtil.log_E("CallBack " + methodName + " failed: " + e);
                }
                return;
            }
        }
        LogUtil.log_E("CallBack: no method " + methodName);
    }
}
