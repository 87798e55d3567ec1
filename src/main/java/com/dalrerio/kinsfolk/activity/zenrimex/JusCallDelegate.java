/*
 * Connects the RCS call service to the app's incoming-call screen through static state. init keeps
 * the context, initialises RcsCallManager and attaches a service listener. When a call arrives,
 * that listener asks the registered JusCallListener, if there is one, whether to show the call. It
 * then starts CallActivity with the call's id, conference flag and number, and reports
 * jusCallIncomingDone. The listener and the call status live in static fields shared by every
 * caller. The listener is read at the moment each call arrives, so it may be set before or after
 * init. init must run before a call can open the screen, because only init sets the context.
 */
package com.dalrerio.kinsfolk.activity.zenrimex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenrimex.rcs.sdk.call.RcsCallSession;
import com.zenrimex.rcs.sdk.listener.RcsCallServiceListener;
import com.zenrimex.rcs.sdk.manager.RcsCallManager;

/**
 * 通话管理类
 */
public class JusCallDelegate {

	/**
	 * Set only by init and read when an incoming call arrives; the intent carries
	 * FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can start the activity.
	 */
	private static Context mContext;
	
    private static final String TAG = JusCallDelegate.class.getSimpleName();
    
    /**
     * Keys are prefixed with the class name; of these, the incoming-call intent fills only
     * EXTRA_CALL_ID and EXTRA_IS_CONFERENCE.
     */
    public static final String EXTRA_CALL_ID = TAG + "_EXTRA_CALL_ID";
    public static final String EXTRA_IS_CONFERENCE = TAG + "EXTRA_IS_CONFERENCE";
    public static final String EXTRA_PEER_NUMBER = TAG + "_EXTRA_PEER_NUMBER";
    public static final String EXTRA_IS_VIDEO = TAG + "_EXTRA_IS_VIDEO";
    public static final String EXTRA_CONTACT_ID = TAG + "_EXTRA_CONTACT_ID";
    public static final String EXTRA_DISPLAY_NAME = TAG + "_EXTRA_DISPLAY_NAME";
    public static final String EXTRA_PEER_LIST_NUMBERS = TAG + "EXTRA_PEER_LIST_NUMBERS";
    public static final String EXTRA_CONFERENCE_ID = TAG + "EXTRA_CONFERENCE_ID";
    public static final String EXTRA_IS_SENDERCALL = TAG + "EXTRA_IS_SENDERCALL";
    public static final String EXTRA_BEGINTIME = TAG + "EXTRA_BEGINTIME";
    
    public static final int STATUS_FREE = 0;    // 空闲状态
    public static final int STATUS_IN_CALL = 1;    // 呼入状态
    public static final int STATUS_OUT_CALL = 2;    // 呼出状态
    public static final int STATUS_CALLING = 3;    // 通话中状态
    
    /**
     * One value for the whole process; it is public, so it can be written directly as well as
     * through setCallStatus, and nothing in this class changes it on an incoming call or when all
     * calls end.
     */
    public static int callStatus = STATUS_FREE;
    private static JusCallListener mJusCallListener;
	
	/**
     * 呼叫监听
     * -----------
     * <p>
     * <p>若需接收到呼叫类的回调，需自行实现 {@link JusCallDelegate.JusCallListener} 并使用
     * {@link JusCallDelegate#setJusCallListener(JusCallDelegate.JusCallListener)} 方法注册回调
     */
    public interface JusCallListener {

        /**
         * 呼出时回调
         *
         * @param callSession 呼叫会话
         */
        void jusCallOutgoing(RcsCallSession callSession);

        /**
         * 收到呼叫
         *
         * @param callSession 呼叫会话
         * @return 是否启动呼入界面，若返回 {@code false}，则不会启动呼入界面，并且不会回调 {@link #jusCallIncomingDone(RcsCallSession)}
         */
        boolean jusCallIncomingReceived(RcsCallSession callSession);

        /**
         * 呼入启动时回调
         *
         * @param callSession 呼叫会话
         */
        void jusCallIncomingDone(RcsCallSession callSession);

        /**
         * 通话建立时回调
         *
         * @param callSession 呼叫会话
         */
        void jusCallTalking(RcsCallSession callSession);

        /**
         * 呼叫终止时回调
         *
         * @param callSession 呼叫会话
         */
        void jusCallTermed(RcsCallSession callSession);
    }
    
    /**
     * 设置呼叫监听器
     *
     * @param listener 呼叫监听器
     */
    public static void setJusCallListener(JusCallListener listener) {
        mJusCallListener = listener;
    }
    
    /**
     * 获取呼叫监听器
     *
     * @return 呼叫监听器
     */
    public static JusCallListener getJusCallListener() {
        return mJusCallListener;
    }
    
    /**
     * 记录通话状态
     */
    public static void setCallStatus(int status) {
       	
    	callStatus = status;		
    }
    
    /**
     * 获取通话状态
     */
    public static int getCallStatus() {
    	
    	return callStatus;
    }
    
    /**
     * 初始化通话
     *
     * @param context
     */
    public static void init(Context context) {
        
    	mContext = context;
    	
    	RcsCallManager.getInstance().init(context);
        RcsCallManager.getInstance().setCallServiceListener(new RcsCallServiceListener() {
            @Override
            public void onCallIncoming(RcsCallSession rcsCallSession) {

                // 调用监听接口
                if (mJusCallListener == null || mJusCallListener.jusCallIncomingReceived(rcsCallSession)) {
                	
                	Log.e("eagle", "~~~~~~~~~~~~~~~~~~~");
                	
                    Intent intent = new Intent(mContext, CallActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP makes an already running CallActivity
                    // receive the new call in onNewIntent instead of a second copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(EXTRA_CALL_ID, rcsCallSession.getCallId());
                    intent.putExtra(EXTRA_IS_CONFERENCE, rcsCallSession.isConference());
                    // For calls started here, CallActivity must read the caller number from
                    // "phone" and find "in" under "direction", since these use plain keys rather
                    // than the EXTRA_ constants.
                    intent.putExtra("phone", rcsCallSession.getCallNumber());
                    intent.putExtra("direction", "in");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
                    mContext.startActivity(intent);

                    if (mJusCallListener != null) {
                        mJusCallListener.jusCallIncomingDone(rcsCallSession);
                    }
                }
            }

            @Override
            public void onAllCallsEnd() {
            }
        });
    }

    /**
     * 拨打电话，暂未实现
     *
     * @param number 对端电话号码
     */
    public static void call(String number) {
    }
}
