/*
 * Lets page JavaScript call into Java. requestController appends the controller argument to a
 * fixed package prefix to get a class name and instantiates that class with this bridge's Activity
 * and X5WebView. It then calls the class's public method that takes one String and is named by the
 * methods argument, passing the data string.
 */
package com.dortanor.facelive.util.browser;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 供网页 JS 调用，通过反射分发到 Controller 类的对应方法
 */
public class JsJavaBridge {

    private static final String TAG = "JsJavaBridge";

    private Activity activity;
    private X5WebView x5WebView;

    public JsJavaBridge(Activity activity,X5WebView x5WebView) {
        this.activity = activity;
        this.x5WebView = x5WebView;

    }

    @JavascriptInterface
    public void requestController(String controller, String methods, String data) {
        try {

            // A new controller instance is made on every call, so controllers keep no state
            // between JS requests.
            Object object = Class.forName("com.dortanor.faceshop.Controller." + controller).getConstructor(Activity.class,X5WebView.class).newInstance(activity,x5WebView);
            Method method = object.getClass().getMethod(methods, new Class[]{String.class});
            method.setAccessible(true);
            // Any return value is discarded, and every failure below, including an exception
            // thrown inside the controller method, is only printed, so the page receives no result
            // or error.
            method.invoke(object, data);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
