/*
 * Shows toasts through three reused static Toast instances, so a new message replaces the text on
 * a toast already shown instead of queuing another. toast serves plain short and long messages,
 * centerToast is shared by the centered and top variants, and customToast shows inflated layouts.
 * The showDefault variants build a new Toast on every call and never reuse one. Each cached Toast
 * keeps the context of the call that created it.
 */
package com.dalrerio.kinsfolk.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * 单例模式，确保toast不会被连续显示，从而避免同时生成两个toast实例
 */
public class ToastUtil {

    /**
     * Each slot stays null until the first call of its group, and this class never sets it back to
     * null.
     */
    private static Toast toast = null;
    private static Toast centerToast = null;
    private static Toast customToast = null;

    //短时间显示Toast
    public static void showToast(Context context, String message){
        if(toast == null){
            // Only the first call's context is kept; later calls still pass a context but change
            // only the text and duration.
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }else{
            // The duration is set again on each call because the long variants share this
            // instance.
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    //短时间显示Toast
    public static void showToast(Context context, int message){
        if(toast == null){
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }else{
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    //长时间显示Toast
    public static void showToastLong(Context context, String message){
        // Long variants reuse the same toast, so a long message replaces a short one in place.
        if(toast == null){
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }else{
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    //长时间显示Toast
    public static void showToastLong(Context context, int message){
        if(toast == null){
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }else{
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    //短时间显示Toast，并剧中
    public static void showCenterToast(Context context, String message){
        if(centerToast == null){
            centerToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        }else{
            centerToast.setText(message);
            // Gravity is reset on every call because showTopToast moves this shared instance to
            // the top with a 40 pixel offset.
            centerToast.setGravity(Gravity.CENTER, 0, 0);
            centerToast.setDuration(Toast.LENGTH_SHORT);
        }
        centerToast.show();
    }

    //短时间显示Toast，并剧中
    public static void showCenterToast(Context context, int message){
        if(centerToast == null){
            centerToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        }else{
            centerToast.setText(message);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
            centerToast.setDuration(Toast.LENGTH_SHORT);
        }
        centerToast.show();
    }

    //短时间显示Toast，并置顶
    public static void showTopToast(Context context, int message){
        // This shares centerToast, so a top toast and a centered toast replace each other, and the
        // next centered call moves it back to the center.
        if(centerToast == null){
            centerToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            centerToast.setGravity(Gravity.TOP, 0, 40);
        }else{
            centerToast.setText(message);
            centerToast.setGravity(Gravity.TOP, 0, 40);
            centerToast.setDuration(Toast.LENGTH_SHORT);
        }
        centerToast.show();
    }

    //长时间显示Toast,并剧中
    public static void showCenterToastLong(Context context, String message){
        if(centerToast == null){
            centerToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        }else{
            centerToast.setText(message);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
            centerToast.setDuration(Toast.LENGTH_LONG);
        }
        centerToast.show();
    }

    //长时间显示Toast,并剧中
    public static void showCenterToastLong(Context context, int message){
        if(centerToast == null){
            centerToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        }else{
            centerToast.setText(message);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
            centerToast.setDuration(Toast.LENGTH_LONG);
        }
        centerToast.show();
    }

    //短时间显示自定义布局的Toast
    public static void showCustomToast(Context context, int layoutId){
        // A fresh view is inflated on each call using the current context and swapped into the
        // cached toast before show; a Toast built with new Toast has no view until setView is
        // called.
        View layout = LayoutInflater.from(context).inflate(layoutId,null);
        if(customToast == null){
            customToast = new Toast(context);
            // Gravity is set only when the toast is created, but the duration is set on every call
            // because the long variant shares this toast.
            customToast.setGravity(Gravity.CENTER, 0, 0);
        }
        customToast.setDuration(Toast.LENGTH_SHORT);
        customToast.setView(layout);
        customToast.show();
    }

    //长时间显示自定义布局的Toast
    public static void showCustomToastLong(Context context, int layoutId){
        View layout = LayoutInflater.from(context).inflate(layoutId,null);
        if(customToast == null){
            customToast = new Toast(context);
            customToast.setGravity(Gravity.CENTER, 0, 0);
        }
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.setView(layout);
        customToast.show();
    }


    public static void showDefaultToast(Context ctx, String msg) {
        // The local Toast shadows the static field, so these calls never touch the cached
        // instances, and their toasts queue one after another.
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showDefaultToast(Context ctx, int resId) {
        Toast toast = Toast.makeText(ctx, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showDefaultToastLong(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showDefaultToastLong(Context ctx, int resId) {
        Toast toast = Toast.makeText(ctx, resId, Toast.LENGTH_LONG);
        toast.show();
    }
}
