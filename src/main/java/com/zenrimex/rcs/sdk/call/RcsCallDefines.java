/*
 * Holds shared constants for calls and conferences: call types, string keys for call data, video
 * quality, camera, rotation, conference creation type and conference participant state.
 */
package com.zenrimex.rcs.sdk.call;

public class RcsCallDefines {
    //=============================================
    // 呼叫类型
    //=============================================
    public final static int CALL_TYPE_UNKNOWN = 0;
    /**
     * The ONE and LST types each come in a voice and a video form, and 0 is kept for an unknown
     * type.
     */
    public final static int CALL_TYPE_ONE_VOICE = 1;
    public final static int CALL_TYPE_ONE_VIDEO = 2;
    public final static int CALL_TYPE_LST_VOICE = 3;
    public final static int CALL_TYPE_LST_VIDEO = 4;

    //=============================================
    // 呼叫 Key
    //=============================================
    public final static String CALL_SESSION_ID = "call_session_id";
    /**
     * String keys naming call and conference data items, such as the session id, the peer number
     * and the outcomes of conference invites, kicks and participant updates.
     */
    public final static String CALL_PEER_NUMBER = "call_peer_number";
    public final static String CONFERENCE_ID = "conference_id";
    public final static String IS_CALL_VIDEO = "is_call_video";
    public final static String CONF_ORGANIZER_NUMBER = "conf_organizer_number";
    public final static String CONF_CREATE_TYPE = "conf_create_type";
    public final static String CONF_INVITE_ACCEPTED_NUMBER = "conf_invite_accepted_number";
    public final static String CONF_INVITE_FAILED_NUMBER = "conf_invite_failed_number";
    public final static String CONF_KICKED_NUMBER = "conf_kicked_number";
    public final static String CONF_KICK_FAILED_NUMBER = "conf_kick_failed_number";
    public final static String CONF_PRATP_UPDATED_URI = "conf_partp_updated_number";
    public final static String CONF_PRATP_UPDATED_NUMBER = "conf_partp_updated_number";
    public final static String CONF_PARTP_UPDATED_STATE = "conf_partp_updated_state";
    public final static String CONF_EXTEND_SESSION_ID = "conf_extend_session_id";
    public final static String CALL_USSD_INFO = "call_ussd_info";

    //============================================
    // 视频质量
    //============================================
    public final static int VIDEO_QUALITY_DEFAULT = 0;
    /**
     * Quality levels rise from low at 1 to high at 3, with 0 for the default.
     */
    public final static int VIDEO_QUALITY_LOW = 1;
    public final static int VIDEO_QUALITY_MID = 2;
    public final static int VIDEO_QUALITY_HIGH = 3;

    //============================================
    // 视频摄像机
    //============================================
    public final static int VIDEO_CAMERA_FRONT = 0;
    /**
     * Camera selection: front is 0 and back is 1.
     */
    public final static int VIDEO_CAMERA_BACK = 1;

    //============================================
    // 视频旋转角度
    //============================================
    public final static int VIDEO_ROTATION_ANGLE_0 = 0;
    /**
     * Rotation is stored as a count of quarter turns, not degrees. For example, 270 degrees is 3,
     * since degrees divided by 90 gives the value.
     */
    public final static int VIDEO_ROTATION_ANGLE_90 = 1;
    public final static int VIDEO_ROTATION_ANGLE_180 = 2;
    public final static int VIDEO_ROTATION_ANGLE_270 = 3;

    //============================================
    // 电话会议创建类型
    //============================================
    public final static Integer CONF_CREATE_TYPE_NEW = 0;
    /**
     * Unlike the other groups, these are boxed Integer objects. Compared with an int, the constant
     * unboxes; between two Integer objects, equals compares the values.
     */
    public final static Integer CONF_CREATE_TYPE_EXTEND = 1;
    public final static Integer CONF_CREATE_TYPE_MERGE = 2;

    //============================================
    // 电话会议与会者状态
    //============================================
    public final static int CONF_PARTP_STATE_PENDING = 0;
    /**
     * Participant states are numbered 0 to 7 with no gaps, from pending through to disconnected.
     */
    public final static int CONF_PARTP_STATE_DIALINGIN = 1;
    public final static int CONF_PARTP_STATE_DIALINGOUT = 2;
    public final static int CONF_PARTP_STATE_ALERTING = 3;
    public final static int CONF_PARTP_STATE_CONNECTED = 4;
    public final static int CONF_PARTP_STATE_ONHOLD = 5;
    public final static int CONF_PARTP_STATE_DISCONNECTING = 6;
    public final static int CONF_PARTP_STATE_DISCONNECTED = 7;
}
