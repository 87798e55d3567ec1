/*
 * Builds two alert dialogs bound to the context given at construction. One asks the user to log in
 * and opens the login screen. The other handles a sign-out caused by another client: building it
 * at once starts a thread that drops the push alias and switches push off, and its buttons either
 * log out or log back in. Relogin waits for that thread before re-enabling push and adding the
 * alias again, and it also reconnects RongIM and calls ZenrimexLoginManager's login.
 */
package com.dalrerio.kinsfolk.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.dalrerio.kinsfolk.EagleApplication;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.ActivityCollector;
import com.dalrerio.kinsfolk.activity.LoginActivity;
import com.dalrerio.kinsfolk.activity.zenrimex.ZenrimexLoginManager;
import com.dalrerio.kinsfolk.chat.RongCloudEvent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class DialogUtils {

    private Context context;

    /**
     * The context is kept both for building the dialogs and for starting the login activity from
     * their buttons.
     */
    public DialogUtils(Context context) {
       this.context = context;
    }


    //假装登录提示框
    public Dialog pretendLoginDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context).
                setTitle(R.string.common_tip)
                .setMessage(R.string.common_pretend_text)
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.common_confrim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the kick dialog, this adds no FLAG_ACTIVITY_NEW_TASK, so context
                        // must be one that can start an activity without a new task, such as an
                        // Activity.
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        ActivityCollector.finishAll();
                    }
                });
        return builder.create();
    }

    //被其他人踢下线提示框
    public Dialog kickedOfflineByOtherClientDialog() {
        // These values are read once, when the dialog is built; kinsfolkId falls back to an empty
        // string when no id is stored.
        final PushAgent mPushAgent =  PushAgent.getInstance(context);
        final SharedPreferencesUtil sUtil =  EagleApplication.getInstance().getSharedPreferencesUtil();
        final String kinsfolkId = sUtil.get("kinsfolkId", "");
        final Thread removeAlias = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("kickedOfflineByOtherClientDialog RemoveAliasTask", kinsfolkId);
                try {
                    // The flag is cleared before removeAlias is called, so it is false even when
                    // that call throws.
                    sUtil.set("isAddAlias",false);
                    boolean status = mPushAgent.removeAlias(kinsfolkId, "USERID");
                    if(status){
                        Log.d("kickedOfflineByOtherClientDialog RemoveAliasTask", "true");
                    }else {
                        Log.d("kickedOfflineByOtherClientDialog RemoveAliasTask", "false");
                    }
                    // Either state is enough to disable push, and this happens only after the
                    // alias removal has been attempted.
                    if(mPushAgent.isEnabled()||mPushAgent.isRegistered()){
                        mPushAgent.disable();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The thread starts when the dialog is created, not when it is shown, so merely calling
        // this method removes the alias; the relogin button joins this thread.
        removeAlias.start();

        // The dialog is not cancelable, so back press or an outside touch can't dismiss it; one of
        // the two buttons must be chosen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.common_tip).setCancelable(false)
                .setMessage(R.string.chat_other_client_login_text)
                .setNegativeButton(R.string.chat_logout_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // isLogin is stored as false before the login screen opens, and
                        // FLAG_ACTIVITY_NEW_TASK allows the start from any context.
                        EagleApplication.getInstance().getSharedPreferencesUtil().set("isLogin", false);
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ActivityCollector.finishAll();
                    }
                })
                .setPositiveButton(R.string.chat_relogin_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The alias is added only after registration completes, on a separate
                        // thread. isAddAlias is set to true only when addAlias returns true.
                        // Push is enabled again only once the kick's alias removal and push
                        // switch-off have ended, so neither undoes the relogin.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // If the wait is interrupted, the stack trace is printed and
                                    // push is enabled anyway.
                                    removeAlias.join();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mPushAgent.enable(new IUmengRegisterCallback() {
                                    @Override
                                    public void onRegistered(String s) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d("kickedOfflineByOtherClientDialog AddAliasTask", kinsfolkId);
                                                try {
                                                    // The alias is added under the same USERID type that
                                                    // the kick thread removed.
                                                    boolean status = mPushAgent.addAlias(kinsfolkId, "USERID");
                                                    if(status) {
                                                        sUtil.set("isAddAlias",true);
                                                        Log.d("kickedOfflineByOtherClientDialog AddAliasTask", "true");
                                                    }else {
                                                        Log.d("kickedOfflineByOtherClientDialog AddAliasTask", "false");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    }
                                });
                            }
                        }).start();
                        // This runs at once, without waiting for the push thread above; the token
                        // comes from the stored IM_TOKEN, or an empty string if none is stored.
                        RongIM.connect(EagleApplication.getInstance().getSharedPreferencesUtil().get("IM_TOKEN", ""), new RongIMClient.ConnectCallback() {
                            @Override
                            public void onTokenIncorrect() {
                                Log.e("RongCloudEvent", " connect onTokenIncorrect");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Log.e("RongCloudEvent", " connect onError errorCode " + errorCode);
                            }

                            @Override
                            public void onSuccess(String userId) {
                                Log.i("RongCloudEvent", " connect onSuccess userId:" + userId);
                                // Only a successful connect installs the other listeners through
                                // RongCloudEvent; the token and error cases are only logged.
                                RongCloudEvent.getInstance().setOtherListener();
                            }
                        });
                        ZenrimexLoginManager.getInstance().login();
                    }
                });
        return builder.create();
    }

    /**
     * Callback pair taking an int type for a positive and a negative choice.
     */
    public interface DialogListener {
        public abstract void positive(int type);

        public abstract void negative(int type);
    }

}
