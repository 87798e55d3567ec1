/*
 * Gathers the string keys and names the app shares across classes: preference keys such as
 * kinsfolkId and Token, the intent extra key for web view data, broadcast action names and the tab
 * names. Two fields are not final, CURRENT_TABS_NAME and isCheckUpdate, so they act as
 * process-wide mutable state that any class can read and write through this class. Every other
 * field is a constant.
 */
package com.dalrerio.kinsfolk;

/**
 * 系统字符串常量名，用于各个方法参数，根据内容命名即可
 */
public class AppConstantNames {
    /**
     * 当前显示的tab名称
     */
     public static String CURRENT_TABS_NAME="Home";
     //图片下载路径
	public final static String FILEPATH = "/Kinsfolk";
	public final static String APPTYPE = "LiMiShu_Android";
	public final static String WEATHERINFO = "weatherInfo";
	public final static String LOCATIONINFO = "locationInfo";
	public final static String KINSFOLKID = "kinsfolkId";
	/**
	 * Used both as the preference key for the stored token and, in ApplayServiceActivity, as the
	 * query parameter name, so changing it also changes the parameter name sent to the server.
	 */
	public final static String TOKEN = "Token";
	public final static String SUCCESS = "Sucess";

	public final static String ISLOGIN = "isLogin";
	public final static String ISPRETENDLOGIN="isPretendLogin";
	public final static String ISADDALIAS = "isAddAlias";
	public final static String FAMILYINFOS = "familyinfos";
	public final static String REFRESHVIEWHEADER = "header";
	public final static String REFRESHVIEWFOOTER = "footer";
	public final static String USERNAME = "userName";
	public final static String USERPASS = "userPass";
	public final static String LOGINTYPE = "loginType";

	/**
	 * Intent extra key under which ApplayServiceActivity puts a WebViewInfo; the receiving
	 * activity has to read it back under this same key.
	 */
	public final static String WEBVIEWINFO = "webViewInfo";

	/**
	 * 阿巧狗消息推送KEY
	 */
	public static final String AQG_SOS_ALERM = "sos";
	/**
	 * 阿巧狗消息公共header
	 */
	public static final String AQG_SOS_NOTIFICATION_TYPE = "notification_type";
	/**
	 * 阿巧狗消息IMEI
	 */
	public static final String AQG_SOS_IMEI = "imei";
	/**
	 * 存在本地临时随机账号
	 */
	public static final String JUST_ACCOUNT_NO = "just_account_no";
	/**
	 * 存在本地临时随机密码
	 */
	public static final String JUST_PASSWORD = "just_password";
	/**
	 * 友盟消息广播
	 */
	public static final String UMENG_MESSAGE = "com.dalrerio.kinsfolk.umeng.message";

	/**
	 * 记录检查时间
	 */
	public static final String RECORDCHECKTIME = "record_check_time";

	/**
	 * app自更新的名称
	 */
	public static final String APK_DOWNLOAD_URL = "apk_download_url";
	public static final String APK_DOWNLOAD_VER = "apk_download_ver";

	/**
	 * 控制app主页面切换tab
	 */
	public static final String TAB_CHECKED = "com.dalrerio.kinsfolk.tab.checked";
	public static final int TAB_CHECKED_INDEX = 2;
	public static final String TAB_CHECKED_NAME = "tab_name";

	/**
	 * 标记APP tab 默认显示项
	 */
	public static final String TABS_HOME = "Home";
	/**
	 * Together with TABS_HOME these are the tab names. CURRENT_TABS_NAME starts as Home, the same
	 * value as TABS_HOME, so code comparing it against these constants sees the home tab until it
	 * is reassigned.
	 */
	public static final String TABS_CHAT = "Chat";
	public static final String TABS_TREND = "Trend";
	public static final String TABS_INTELLIGENT = "Intelligent";
	public static final String TABS_MINE = "Mine";

	/**
	 * IM token
	 */
	public static final String IM_TOKEN = "IM_TOKEN";

	/**
	 * IM 未读消息
	 */
	public static final String IM_UNREAD = "com.dalrerio.kinsfolk.im.unread";
	public static final int IM_UNREAD_COUNT = 1;

	/**
	 * IM 账号
	 */
	public static final String IM_USERID = "IM_USERID";

	/**
	 * IM名称
	 */
	public static final String IM_USERNAME = "IM_USERNAME";
	/**
	 * IM头像
	 */
	public static final String IM_PROTRAITURL = "IM_PROTRAITURL";

	public static final String IM_KICKED_OFFLINE_BY_OTHER_CLIENT = "com.dalrerio.kinsfolk.im.otherclient";

	/**
	 * 软件更新提示自动提示，只在首页提示一次
	 */
	public static boolean isCheckUpdate=false;

}
