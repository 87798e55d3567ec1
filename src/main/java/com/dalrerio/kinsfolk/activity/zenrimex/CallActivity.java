/*
 * Runs a full-screen voice-call screen for one incoming or outgoing RCS call. It plays the
 * ringtone or ringback, toggles mute and speaker, shows a talk timer, and when the call ends
 * inserts a status line into the relative's private IM conversation. onCreate first checks the
 * phone's cellular call state and either drops the call at once or lets getDirection read the
 * intent's "direction" and "phone" extras to obtain the session and targetId. Session callbacks,
 * cellular state changes, login-state loss and button clicks each end by finishing the activity,
 * and the isTalking, isRing and isSelfTerm flags decide which message goes into the conversation.
 * onDestroy releases the proximity sensor, wake lock and listeners, and hangs up once more.
 */
package com.dalrerio.kinsfolk.activity.zenrimex;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.chat.RongCloudEvent;
import com.dalrerio.kinsfolk.dto.RelativealInfo;
import com.dalrerio.kinsfolk.util.ImageUtil;
import com.dalrerio.kinsfolk.util.MediaPlayerUtil;
import com.dalrerio.kinsfolk.util.PicassoUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.zenrimex.JusRingUtils;
import com.zenrimex.cmcc.app.lemon.MtcCliConstants;
import com.zenrimex.rcs.sdk.call.RcsCallDefines;
import com.zenrimex.rcs.sdk.call.RcsCallSession;
import com.zenrimex.rcs.sdk.call.RcsConferenceState;
import com.zenrimex.rcs.sdk.call.ReasonInfo;
import com.zenrimex.rcs.sdk.listener.RcsCallSessionListener;
import com.zenrimex.rcs.sdk.listener.RcsLoginListener;
import com.zenrimex.rcs.sdk.manager.RcsCallManager;
import com.zenrimex.rcs.sdk.manager.RcsLoginManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

public class CallActivity extends BaseActivity implements View.OnClickListener, RcsLoginListener {

    /**
     * Singleton fetched in onCreate; every hang-up, dial, user-id lookup and relative lookup in
     * this screen goes through it.
     */
    private ZenrimexCallManager zenrimexCallManager;

    private ImageView img_hang_up, img_answer, img_mic_mute, img_cancel, img_hands_free, img_user;
    private RelativeLayout layout_accept, layout_hang_up;
    private TextView tv_user, tv_ringing;
    private LinearLayout net_status;

    /**
     * These three are created together in onCreate only while sManager is null; onDestroy sets
     * sManager back to null after unregistering the sensor listener.
     */
    private PowerManager pManager = null;
    private SensorManager sManager = null;
    /**
     * Proximity screen-off lock, acquired and released by sensorListener as the proximity readings
     * fall and rise, and released in onDestroy if still held.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * IM user id that names the private conversation written by sendStatusMessage; on the outgoing
     * path it briefly holds the dialled phone before being replaced with getUserId's result.
     */
    private String targetId;
    /**
     * Read from the intent with -1 as default; used only to look up the session of an incoming
     * call.
     */
    private int callId;
    private String phone;

    /**
     * True means the speaker is currently off, so the next press of the speaker button turns it
     * on; this matches the setSpeakerphoneOn(false) reset in onCreate.
     */
    private boolean isHandsFreed = true;
    private boolean isMicMuted = false;

    private AudioManager mAudioManager;
    /**
     * Set once the session reaches NEGOTIATING; for outgoing calls it separates "canceled" from
     * "cannot connect" and feeds getMsgStatus.
     */
    private boolean isRing = false;
    /**
     * Becomes true only after startChronometer has run, so any sendStatusMessage(true, ...) can
     * read the chronometer base.
     */
    private boolean isTalking = false;
    private RcsCallSession mCallSession;
    private String direction;
    /**
     * Set when the user rejects an incoming call, so a later callSessionTerminated does not also
     * insert a missed-call line.
     */
    private boolean isSelfTerm = false;
    private TelephonyManager telephonyManager;

    /**
     * Stays null until the call connects; stop() checks for null, while getConversationTime relies
     * on isTalking having guaranteed it was set.
     */
    private Chronometer chronometer;

    @Override
    protected void findViews() {
        img_hang_up = (ImageView) findViewById(R.id.zenrimex_hang_up);
        img_answer = (ImageView) findViewById(R.id.zenrimex_accept);
        img_mic_mute = (ImageView) findViewById(R.id.zenrimex_mute);
        img_cancel = (ImageView) findViewById(R.id.zenrimex_accept_hang_up);
        img_hands_free = (ImageView) findViewById(R.id.zenrimex_hands_free);
        img_user = (ImageView) findViewById(R.id.zenrimex_user);

        tv_user = (TextView) findViewById(R.id.zenrimex_family);
        tv_ringing = (TextView) findViewById(R.id.zenrimex_session_status);

        layout_hang_up = (RelativeLayout) findViewById(R.id.zenrimex_layout_hang_up);
        layout_accept = (RelativeLayout) findViewById(R.id.zenrimex_layout_accept);

        // Shown while the session state is negative and hidden otherwise, by
        // callSessionStatusChanged.
        net_status = (LinearLayout) findViewById(R.id.zenrimex_net_status);

    }

    @Override
    protected void addListeners() {
        // All five buttons share onClick, which dispatches on the view id.
        img_hang_up.setOnClickListener(this);
        img_answer.setOnClickListener(this);
        img_mic_mute.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
        img_hands_free.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Lets the call screen wake the display and appear over the lock screen, keeps the screen
        // on, and lays the window out full-screen; the flags go on the window before the layout is
        // set.
        attrs.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.setAttributes(attrs);
        setContentView(R.layout.zenrimex);
        zenrimexCallManager = ZenrimexCallManager.getInstance();
        // Guard so the sensor manager, power manager and wake lock are created only once per
        // instance.
        if (null == sManager) {
            sManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            pManager = ((PowerManager) this.getSystemService(POWER_SERVICE));
            wakeLock = this.pManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "kinsfolk");
        }
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // A cellular call that is ringing or off-hook takes priority: the RCS call is hung up, an
        // "unable to connect" line goes into the conversation and the activity finishes. finish()
        // does not return early, so the audio and sensor setup below still runs.
        int callState = telephonyManager.getCallState();
        if (callState != TelephonyManager.CALL_STATE_IDLE) {
            // the line goes to the relative's conversation: an outgoing call names it by user id,
            // an incoming one by the caller's call account
            targetId = "in".equals(getIntent().getStringExtra("direction"))
                    ? zenrimexCallManager.getUserId(getIntent().getStringExtra("phone")) : getIntent().getStringExtra("phone");
            zenrimexCallManager.hangUp(1);
            sendStatusMessage(false, "暂时无法接通");
            CallActivity.this.finish();
        } else {
            // Only with the cellular line idle does the screen read its direction and set up the
            // call.
            getDirection();
        }
        mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        // Starts with speaker off and microphone live so the toggle flags' initial values describe
        // the real audio state.
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setMicrophoneMute(false);
        if (null != sManager) {
            // The proximity sensor drives the wake lock through sensorListener; readings arrive at
            // the normal delay.
            sManager.registerListener(sensorListener,
                    sManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL);//TYPE_PROXIMITY是距离传感器,
        }
        // Registered so that losing the login registration ends the call through
        // onRegisterStateChanged; removed again in onDestroy.
        RcsLoginManager.addRegisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Incoming sessions come from getCallSession without a listener, so this is where they get
        // one; outgoing sessions already received it through callPhone, and setting it again is
        // harmless.
        if (listener != null && mCallSession != null) {
            mCallSession.setListener(listener);
        }
        if (phoneStateListener != null) {
            // Cellular state is watched only from the first resume onward, and onDestroy switches
            // it to LISTEN_NONE.
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the session listener is cleared first so no callback touches the screen
        // during cleanup, then audio focus, wake lock, sensor, telephony and login listeners are
        // released, tones and timer stop, and the call is hung up.
        super.onDestroy();
        if (mCallSession != null) {
            mCallSession.setListener(null);
        }
        if (null != mAudioManager) {
            mAudioManager.abandonAudioFocus(null);
        }
        if (null != sManager) {
            try {
                // Released only when held, because releasing a reference-counted lock that is not
                // held throws.
                if ((wakeLock != null) && (wakeLock.isHeld()))
                    wakeLock.release();
                sManager.unregisterListener(sensorListener);
                sManager = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
        RcsLoginManager.removeRegisterListener(this);
        MediaPlayerUtil.stop();
        // stop() covers the ringtone and the chronometer, while the ringback player is stopped
        // separately on the line above.
        stop();
        zenrimexCallManager.hangUp(0);
        CallActivity.this.finish();
        overridePendingTransition(R.anim.push_down_out, R.anim.push_up_out);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_down_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reject button on the incoming layout: inserts the reject text, or the talk time if a
            // call is already running, then marks the end as self-initiated.
            case R.id.zenrimex_accept_hang_up:
                zenrimexCallManager.hangUp(0);
                sendStatusMessage(isTalking, getResources().getString(R.string.zenrimex_reject));
                // Set after the message is inserted so that a callSessionTerminated that follows
                // the hang-up sees it and skips the missed-call line.
                isSelfTerm = true;
                CallActivity.this.stop();
                CallActivity.this.finish();
                break;
            // Answering silences both the ringtone and the ringback player; the chronometer only
            // starts once callSessionStarted fires.
            case R.id.zenrimex_accept:
                accept();
                JusRingUtils.stop();
                MediaPlayerUtil.stop();
                break;
            case R.id.zenrimex_mute:
                pressMicMute();
                break;
            // Hang-up button on the hang-up layout, used while dialling and after answering; it
            // inserts "canceled" unless talking, in which case it inserts the talk time.
            case R.id.zenrimex_hang_up:
                zenrimexCallManager.hangUp(1);
                sendStatusMessage(isTalking, getResources().getString(R.string.zenrimex_canceled));
                CallActivity.this.stop();
                CallActivity.this.finish();
                break;
            case R.id.zenrimex_hands_free:
                pressHandsFree();
                break;
            default:
                break;
        }
    }

    /**
     * Branches on the "direction" extra. "in" shows the answer layout, rings, looks up the session
     * by callId and maps the caller's phone to a user id. "out" shows the hang-up layout and
     * dials. Any other value sets up no session, so showProtrait then draws nothing.
     */
    private void getDirection() {
        Intent intent = getIntent();
        callId = intent.getIntExtra(JusCallDelegate.EXTRA_CALL_ID, -1);
        direction = intent.getStringExtra("direction");
        if ("in".equals(direction)) {
            //接听
            phone = intent.getStringExtra("phone");
            comingView();
            ring();
            mCallSession = RcsCallManager.getInstance().getCallSession(callId);
            // targetId must be the IM user id, because it names the conversation in
            // sendStatusMessage; a caller outside the relatives list has none.
            targetId = zenrimexCallManager.getUserId(phone);
        } else if ("out".equals(direction)) {
            callView();
            //拔打
            targetId = intent.getStringExtra("phone");
            // If the manager returns an alternative number for this phone, that number is dialled
            // and targetId is left as the intent gave it.
            String elseNum = ZenrimexCallManager.getInstance().getOutCallNum(targetId);
            if (StringUtil.isNotNil(elseNum)) {
                mCallSession = zenrimexCallManager.callPhone(elseNum, listener);
            } else {
                // With no phone to dial, the user sees a toast, the manager is asked to reconnect
                // through executeRelativeal, and the screen closes.
                if (StringUtil.isNil(targetId)) {
                    //targetId 是手机号 和服务器没连接成功，需要手动连接下服务
                    Toast.makeText(CallActivity.this, "服务连接异常，请稍后再试", Toast.LENGTH_LONG).show();
                    zenrimexCallManager.executeRelativeal();
                    CallActivity.this.finish();
                } else {
                    // The call is placed with the phone number first; only afterwards is targetId
                    // swapped for the IM user id that the conversation needs.
                    mCallSession = zenrimexCallManager.callPhone(targetId, listener);
                    targetId = ZenrimexCallManager.getInstance().getUserId(targetId);
                }
            }
            // Ringback plays on both outgoing branches until callSessionStarted or teardown stops
            // it.
            outRing();
        }
        showProtrait(direction);
    }

    /**
     * Exactly one of the two button layouts is visible at a time; accept() switches to this one
     * after answering.
     */
    private void callView() {
        layout_accept.setVisibility(View.GONE);
        layout_hang_up.setVisibility(View.VISIBLE);
    }

    private void comingView() {
        layout_accept.setVisibility(View.VISIBLE);
        layout_hang_up.setVisibility(View.GONE);
    }

    /**
     * Draws nothing without a session. Outgoing calls look up the IM user info by targetId, and
     * incoming calls look up the relative by phone. A found portrait URL is loaded at 150x150 with
     * corner 15; otherwise the default head image is rounded with radius 5. A failed lookup leaves
     * the name and image views untouched.
     */
    private void showProtrait(String direction) {
        if (mCallSession != null) {
            if ("out".equals(direction)) {
                UserInfo msgContactInfo = RongCloudEvent.getInstance().getUserInfo(targetId);
                if (msgContactInfo != null) {
                    String portrait = msgContactInfo.getPortraitUri().toString();
                    tv_user.setText(msgContactInfo.getName());
                    if (StringUtil.isNotNil(portrait)) {
                        PicassoUtil.loadRemoteViewWithCorner(CallActivity.this, portrait, R.drawable.head_portrait_default, 150, 150, 15, img_user);
                    } else {
                        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.head_portrait_default);
                        img_user.setBackgroundDrawable(ImageUtil.toRoundCorner(drawable, 5));
                    }
                }
            } else if ("in".equals(direction)) {
                RelativealInfo relativealInfo = zenrimexCallManager.getRelativealInfo(phone);
                if (relativealInfo != null) {
                    String portraitUrl = relativealInfo.getPortraitUrl();
                    tv_user.setText(relativealInfo.getUserName());
                    if (StringUtil.isNotNil(portraitUrl)) {
                        PicassoUtil.loadRemoteViewWithCorner(CallActivity.this, portraitUrl, R.drawable.head_portrait_default, 150, 150, 15, img_user);
                    } else {
                        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.head_portrait_default);
                        img_user.setBackgroundDrawable(ImageUtil.toRoundCorner(drawable, 5));
                    }
                }

            }
        }
    }

    /**
     * Flag, icon and the system microphone mute change together, so each press flips all three.
     */
    private void pressMicMute() {
        if (!isMicMuted) {
            img_mic_mute.setBackgroundResource(R.drawable.zenrimex_muting);
            mAudioManager.setMicrophoneMute(true);
            isMicMuted = true;
        } else {
            img_mic_mute.setBackgroundResource(R.drawable.zenrimex_mute);
            mAudioManager.setMicrophoneMute(false);
            isMicMuted = false;
        }

    }

    /**
     * Ignored until a session exists; each press requests voice-call audio focus before flipping
     * the speaker, and onDestroy abandons that focus.
     */
    private void pressHandsFree() {
        if (mCallSession != null) {
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            if (isHandsFreed) {
                img_hands_free.setBackgroundResource(R.drawable.zenrimex_hands_free_ing);
                mAudioManager.setSpeakerphoneOn(true);
                isHandsFreed = false;
            } else {
                img_hands_free.setBackgroundResource(R.drawable.zenrimex_hands_free);
                mAudioManager.setSpeakerphoneOn(false);
                isHandsFreed = true;
            }
        }

    }

    /**
     * Of these callbacks only progressing, start-failed, started, terminated and status-changed
     * have bodies; the conference, hold, merge, handover, update and video callbacks are left
     * empty.
     */
    RcsCallSessionListener listener = new RcsCallSessionListener() {
        @Override
        public void callSessionInviteParticipantsRequestDelivered(RcsCallSession rcsCallSession) {

        }

        @Override
        public void callSessionInviteParticipantsRequestFailed(RcsCallSession rcsCallSession, ReasonInfo reasonInfo) {

        }

        @Override
        public void callSessionConferenceExtendFailed(RcsCallSession rcsCallSession, ReasonInfo reasonInfo) {
        }

        @Override
        public void callSessionConferenceExtendReceived(RcsCallSession rcsCallSession, RcsCallSession newSession) {

        }

        @Override
        public void callSessionConferenceExtended(RcsCallSession rcsCallSession, RcsCallSession newSession) {
        }

        @Override
        public void callSessionConferenceStateUpdated(RcsCallSession rcsCallSession, RcsConferenceState rcsConferenceState) {

        }


        @Override
        public void callSessionHandover(RcsCallSession rcsCallSession, int srcAccessTech, int targetAccessTech, ReasonInfo reasonInfo) {
        }


        @Override
        public void callSessionHandoverFailed(RcsCallSession rcsCallSession, int srcAccessTech, int targetAccessTech, ReasonInfo reasonInfo) {
        }


        @Override
        public void callSessionHeld(RcsCallSession rcsCallSession) {

        }


        @Override
        public void callSessionHoldFailed(RcsCallSession rcsCallSession, ReasonInfo reasonInfo) {

        }


        @Override
        public void callSessionHoldReceived(RcsCallSession rcsCallSession) {

        }


        @Override
        public void callSessionMergeComplete(RcsCallSession rcsCallSession) {
        }


        @Override
        public void callSessionMergeFailed(RcsCallSession rcsCallSession, ReasonInfo reasonInfo) {
        }


        @Override
        public void callSessionMergeStarted(RcsCallSession rcsCallSession, RcsCallSession newSession) {
        }


        @Override
        public void callSessionMultipartyStateChanged(RcsCallSession rcsCallSession, boolean isMultiParty) {
        }


        @Override
        public void callSessionProgressing(RcsCallSession rcsCallSession) {
            Log.e("CallTrace", "call session =  " + rcsCallSession.getState() + "2");
            // Only NEGOTIATING sets isRing. That flag later decides between the "canceled" and
            // "cannot connect" lines for outgoing calls.
            if (RcsCallSession.State.NEGOTIATING == rcsCallSession.getState()) {
                isRing = true;
                tv_ringing.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void callSessionRemoveParticipantsRequestFailed(RcsCallSession rcsCallSession, ReasonInfo reasonInfo) {
        }


        @Override
        public void callSessionRemoveParticipantsRequestDelivered(RcsCallSession rcsCallSession) {
        }


        @Override
        public void callSessionStartFailed(RcsCallSession rcsCallSession, ReasonInfo reasonInfo) {
            // The delegate's listener is optional and told about the failure if present; no
            // conversation message is inserted on this path.
            if (null != JusCallDelegate.getJusCallListener()) {
                JusCallDelegate.getJusCallListener().jusCallTermed(rcsCallSession);
            }
            CallActivity.this.stop();
            CallActivity.this.finish();
        }


        @Override
        public void callSessionStarted(RcsCallSession rcsCallSession) {
            // Ringback stops here rather than in accept() for outgoing calls, because the caller
            // learns of the connection only through this callback.
            MediaPlayerUtil.stop();
            if (null != JusCallDelegate.getJusCallListener()) {
                JusCallDelegate.getJusCallListener().jusCallTalking(rcsCallSession);
            }
            // The chronometer starts before isTalking is set, so any path that sees isTalking true
            // can compute a duration.
            startChronometer();
            isTalking = true;
        }


        @Override
        public void callSessionTerminated(RcsCallSession rcsCallSession, ReasonInfo reasonInfo) {
            Log.e("CallTrace", "中断电话 = " + rcsCallSession.getState());
            // Missed call: incoming, never talked and not rejected here. Any call that reached
            // talking gets the duration line. Outgoing calls that never reached NEGOTIATING get
            // "cannot connect". Outgoing calls that rang, and incoming calls rejected here, insert
            // nothing, because the button handlers already wrote their line.
            if (!isTalking && rcsCallSession.isInComing() && !isSelfTerm) {
                sendStatusMessage(isTalking, getResources().getString(R.string.zenrimex_missed_call));
            } else if (isTalking) {
                sendStatusMessage(isTalking, "");
            } else {
                if (!rcsCallSession.isInComing() && !isRing) {
                    sendStatusMessage(false, getResources().getString(R.string.zenrimex_canot_connect));
                }
            }

            CallActivity.this.stop();
            CallActivity.this.finish();
        }

        @Override
        public void callSessionStatusChanged(RcsCallSession rcsCallSession) {
            // Any negative state shows the network warning; state -3 additionally hangs up and
            // closes the screen.
            int callState = rcsCallSession.getState();
            if (callState < 0) {
                net_status.setVisibility(View.VISIBLE);
            } else {
                net_status.setVisibility(View.INVISIBLE);
            }
            if (callState == -3) {
                zenrimexCallManager.hangUp(0);
                CallActivity.this.finish();
            }
        }


        @Override
        public void callSessionUnHoldFailed(RcsCallSession rcsCallSession, ReasonInfo reasonInfo) {
        }


        @Override
        public void callSessionUnHoldReceived(RcsCallSession rcsCallSession) {
        }

        @Override
        public void callSessionUnHold(RcsCallSession rcsCallSession) {

        }


        @Override
        public void callSessionUpdateFailed(RcsCallSession rcsCallSession, ReasonInfo reasonInfo) {
        }


        @Override
        public void callSessionUpdateReceived(RcsCallSession rcsCallSession) {
        }


        @Override
        public void callSessionUpdated(RcsCallSession rcsCallSession) {
        }

        @Override
        public void callSessionTtyModeReceived(RcsCallSession rcsCallSession, int mode) {

        }

        @Override
        public void callSessionUssdMessageReceived(RcsCallSession rcsCallSession, int mode, String ussdMessage) {

        }


        @Override
        public void onVideoCallRenderStarted(RcsCallSession rcsCallSession, SurfaceView surfaceView, int source, String render, int width, int height) {

        }
    };

    /**
     * Accepts as a one-to-one voice call and switches to the hang-up layout; without a session it
     * only logs, and the answer layout stays on screen.
     */
    private void accept() {
        if (mCallSession != null) {
            mCallSession.accept(RcsCallDefines.CALL_TYPE_ONE_VOICE);
            callView();
        }else{
            Log.e("CallTrace","m call session = "+mCallSession);
        }
    }

    private void ring() {
        // Plays a raw-resource ringtone through JusRingUtils, which stop() and the accept button
        // both silence.
        JusRingUtils.startRing(CallActivity.this, R.raw.fur_elise);
    }

    /**
     * Silences the ringtone and freezes the chronometer; the elapsed time is still computed from
     * the base in getConversationTime.
     */
    private void stop() {
        JusRingUtils.stop();
        if (null != chronometer)
            chronometer.stop();
    }

    private void outRing() {
        // When the asset finishes, the completion listener restarts it and sets looping, so the
        // ringback repeats until MediaPlayerUtil.stop() is called.
        MediaPlayerUtil.playAssets(CallActivity.this,
                "romance.mp3", new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.start();
                        mp.setLooping(true);
                    }
                });
    }

    /**
     * The base is the moment of connection, so elapsed talk time is elapsedRealtime minus base;
     * the ringing label is hidden as the timer appears.
     */
    private void startChronometer() {
        chronometer = (Chronometer) findViewById(R.id.zenrimex_chronometer);
        chronometer.setVisibility(View.VISIBLE);
        tv_ringing.setVisibility(View.INVISIBLE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * 在与对方的会话中插入一条通话状态提示消息。
     *
     * @param isTalk            是否已经通话，通话过则提示通话时长
     * @param callStatusMessage 未通话时显示的状态文字
     */
    private void sendStatusMessage(boolean isTalk, String callStatusMessage) {
        Log.e("CallTrace", "目标id targetId = " + targetId + "本机的id" + sUtil.get("IM_USERID", ""));
        InformationNotificationMessage informationNotificationMessage = null;
        // When isTalk is true the passed text is ignored and the talk_time string plus the mm:ss
        // duration is used instead, which is why callers pass "" in that case.
        if (isTalk) {
            informationNotificationMessage = InformationNotificationMessage.obtain(getResources().getString(R.string.zenrimex_talk_time) + getConversationTime());
        } else {
            informationNotificationMessage = InformationNotificationMessage.obtain(callStatusMessage);
        }

        // Inserted into the private conversation named by targetId, with the local IM user id from
        // sUtil as the sender.
        RongIM.getInstance().getRongIMClient().insertMessage(Conversation.ConversationType.PRIVATE,
                targetId, sUtil.get("IM_USERID", ""),
                informationNotificationMessage);
    }


    private String getConversationTime() {
        // Whole seconds since the chronometer base, formatted as zero-padded minutes:seconds. For
        // example, 9 s gives "00:09", 75 s gives "01:15", 725 s gives "12:05", and 3725 s gives
        // "62:05", because minutes are not capped or split into hours.
        long conversationTime = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
        String str = "";

        if (conversationTime >= 60) {
            long seconds = conversationTime % 60;
            String secondText = seconds >= 10 ? String.valueOf(seconds) : "0" + seconds;
            if (conversationTime / 60 >= 10) {
                str = conversationTime / 60 + ":" + secondText;
            } else {
                str = "0" + conversationTime / 60 + ":" + secondText;
            }
        } else {
            if (conversationTime >= 10) {
                str = "00:" + conversationTime;
            } else {
                str = "00:0" + conversationTime;
            }
        }
        return str;
    }

    SensorEventListener sensorListener = new SensorEventListener() {
        // -1 marks "no reading yet", so the first event only records a baseline.
        private float lastValue = -1.0F;

        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            if ((values != null) && (event.sensor.getType() == Sensor.TYPE_PROXIMITY)) {
                Log.e("CallTrace", "its = " + values[0]);
                // The first proximity reading becomes the baseline; each later reading is compared
                // with the one before it.
                if (this.lastValue ==  -1.0F){
                    //第一次进来判断
                    lastValue = values[0];
                }else if (values[0] < lastValue) {
                    //变小，开启灯熄灭
                    if (!wakeLock.isHeld())
                        wakeLock.acquire();
                } else if (values[0] > lastValue) {
                    // Reference counting is turned off so that this single release drops the lock
                    // no matter how often it was acquired, letting the screen come back on.
                    if (wakeLock.isHeld()) {
                        wakeLock.setReferenceCounted(false);
                        wakeLock.release();
                    }
                }
                // Every reading, the first included, becomes the comparison point for the next
                // one; equal readings change nothing.
                lastValue = values[0];
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // Only an incoming cellular ring reacts: the RCS call is dropped, a status line matching
        // the call's progress is inserted and the screen closes. Idle and off-hook changes are
        // ignored.
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: {
                    zenrimexCallManager.hangUp(0);
                    getMsgStatus();
                    CallActivity.this.finish();
                    break;
                }
                default:
                    break;
            }
        }
    };



    @Override
    public void onRegisterStateChanged(int iState, int iErrorCode) {
        // Other registration states and every error code are ignored; this path inserts no
        // conversation message.
        if (iState == MtcCliConstants.MTC_REG_STATE_IDLE) {
            // 登录状态失效时立即挂断通话
            zenrimexCallManager.hangUp(0);
            CallActivity.this.finish();
        }
    }

    @Override
    public void onRegisterConnectionChanged() {

    }

    @Override
    public void onRegisterFailedState(int stateCode) {

    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity, and the status line is inserted
        // afterwards; the actual hang-up happens in onDestroy.
        super.onBackPressed();
        getMsgStatus();
    }


    /**
     * 根据当前通话状态插入相应的提示消息
     */
    private void getMsgStatus() {
        // A call that neither rang nor connected gets no message, so leaving before NEGOTIATING
        // adds nothing to the conversation.
        if (isTalking) {
            // 如果已经和对方通过话，无论怎么样挂断了，都发送信息为通话时长。
            sendStatusMessage(isTalking, "");
        } else if (isRing && !isTalking) {
            // 仅仅是响铃，并且是没有接听的
            if ("in".equals(direction)) {
                // 对方发来的，
                sendStatusMessage(isTalking, getResources().getString(R.string.zenrimex_reject));
            } else {
                // 自己拨出的
                sendStatusMessage(isTalking, getResources().getString(R.string.zenrimex_canceled));
            }
        }
    }

}
