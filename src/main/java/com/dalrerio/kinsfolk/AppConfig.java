/*
 * Collects, as string constants, every server address the app calls: JSON service endpoints, HTML
 * pages shown in web views, an upload address, a resource address and a static image. Most
 * endpoints are built by appending a relative path such as json/weather/search to SERVICE_URL or
 * NEW_SERVICES_URL. For that to work, the root must keep its trailing slash and no suffix may
 * start with one. The login, IM and upload addresses are full literals, so they don't follow a
 * change to the root. All fields are compile-time constants, so Java copies their values into the
 * classes that read them, and those classes must be recompiled after an edit.
 */
package com.dalrerio.kinsfolk;

/**
 * 系统配置文件，包括所有的服务接口。
 */
public class AppConfig {
	/**
	 * 登录服务地址
	 */
	public static final String LOGIN_URL = "https://box.family-service.example/thefamily_server/json/kinsfolk/customer/kinsfolk/encryptlogin";
	/**
	 * 服务根地址
	 */
	static final String SERVICE_URL = "https://box.family-service.example/thefamily_server/";
    /**
     * Second service root, holding the same string as SERVICE_URL. The sosphone list, bind, unbind
     * and power endpoints below are built on it, while the sosphone position endpoints and all AQG
     * endpoints use SERVICE_URL, so pointing this root elsewhere moves only that first group. Like
     * SERVICE_URL it has no public modifier, so only classes in this package read it directly; all
     * other classes get the already joined public constants. Example: this root plus
     * json/sosphone/bind gives the root followed directly by json/sosphone/bind, with exactly one
     * slash between them because the root ends in one.
     */
    static final String NEW_SERVICES_URL = "https://box.family-service.example/thefamily_server/";

	/**
	 * 文件上传地址
	 */
	public static final String UPLOAD_URL = "http://203.0.113.10:8080/resourceManage/fileUpload";

	/**
	 * 设置阿巧狗SOS号码服务地址
	 */
	public static final String AQG_DEVICE_SOS_NUMBERS = SERVICE_URL
			+ "json/AQG/deviceSOSNumbers";
	
	/**
	 * 查询当前位置服务地址
	 */
	public static final String AQG_CURRENT_LOCATION_DATA = SERVICE_URL
			+ "json/AQG/currentLocationData";
	/**
	 * 查询位置轨迹服务地址
	 */
	public static final String DEVICES_QUERY_POSITION = SERVICE_URL
			+ "json/sosphone/lbs/path";
	
	/**
	 * 查询阿巧狗设备信息列表
	 */
	public static final String AQG_DEVICEINFOS = SERVICE_URL
			+ "json/AQG/deviceInfos";
	
	/**
	 * Sits beside AQG_DEVICEINFOS, which points at json/AQG/deviceInfos under SERVICE_URL, but
	 * points at json/sosphone/list under NEW_SERVICES_URL instead. The two are separate constants,
	 * so a caller picks the endpoint by which name it reads. DEVICE_ELECTRICITY below is the only
	 * endpoint in this group whose path ends in a slash, so anything appended to it becomes a
	 * further path segment: appending x gives a path ending in power/current/x.
	 */
	public static final String NEW_AQG_DEVICEINFOS= NEW_SERVICES_URL
			+ "json/sosphone/list";
	
	/**
	 * 解绑顺网小宝设备
	 */
	public static final String UNBUNDLING_DEVICEINFOS= NEW_SERVICES_URL+"json/sosphone/unbind";
	
	/**
	 * 绑定顺网小宝设备
	 */
	public static final String NEW_SOS_BINDING= NEW_SERVICES_URL+"json/sosphone/bind";
	
	/**
	 * 查询设备电量
	 */
	public static final String DEVICE_ELECTRICITY=NEW_SERVICES_URL+"json/sosphone/power/current/";

	/**
	 * 动作服务地址
	 */
	public static final String AQG_DEVICE_ACTION = SERVICE_URL
			+ "json/AQG/deviceAction";
	/**
	 * 查询阿巧狗SOS号码(crm)
	 */
	public static final String AQG_FIND_SOS_NUMBERS_FROM_CRM = SERVICE_URL
			+ "json/AQG/findSOSNumbersFromCRM";
	/**
	 * 查询阿巧狗SOS号码
	 */
	public static final String AQG_FIND_SOS_NUMBERS = SERVICE_URL
			+ "json/AQG/findSOSNumbers";

	/**
	 * 激活服务地址
	 */
	public static final String AQG_DEVICE_ACTIVE = SERVICE_URL
			+ "json/AQG/deivceActive";
	
	/**
	 * 验证设备服务地址
	 */
	public static final String AQG_DEVICE_VALIDATE = SERVICE_URL
			+ "json/AQG/deviceValidate";

	/**
	 * 环境监听服务地址
	 */
	public static final String AQG_DEVICE_ENV_VOICE = SERVICE_URL
			+ "json/AQG/deviceEnvVoice";

	/**
	 * 获取升级配置更新服务地址
	 */
	public static final String GET_APPNEWEST_CONFIG = SERVICE_URL
			+ "json/common/appupdateconfigcon/getAppNewestConfig";
	/**
	 * 获取App配置信息服务地址
	 */
	public static final String GETCONFIGURATION_URL = SERVICE_URL
			+ "json/thefamilybox/getConfiguration";
	/**
	 * 检验手机号码是否存在服务地址
	 */
	public static final String VERIFYPHONENUMBER_URL = SERVICE_URL
			+ "json/common/authentication/verifyKinsfolkPhoneNumber";
	/**
	 * 验证密码服务地址
	 */
	public static final String VERIFYVERIFICATIONCODE_URL = SERVICE_URL
			+ "json/common/authentication/encryptverifyVerificationCodeAndModifyPassword";
	/**
	 * 家庭成员信息服务地址
	 */
	public static final String KINSFOLKINFO_URL = SERVICE_URL
			+ "json/kinsfolk/customer/kinsfolk/kinsfolkinfo";
	/**
	 * 查询缴费记录服务地址
	 */
	public static final String SEARCH_PAY_RECORD = SERVICE_URL
			+ "json/kinsfolk/customer/kinsfolk/searchPayRecord";

	/**
	 * 获取亲属信息服务地址
	 */
	public static final String GET_RELATIVEAL_INFOS = SERVICE_URL
			+ "json/kinsfolk/customer/kinsfolk/getRelativealInfos";
	/**
	 * 获取天气服务地址
	 */
	public static final String WEATHER_URL = SERVICE_URL
			+ "json/weather/search";
	/**
	 * 修改登录密码服务地址
	 */
	public static final String MODIFYPASSWORD_URL = SERVICE_URL
			+ "json/kinsfolk/customer/kinsfolk/encryptmodifyPassword";
	/**
	 * 上传头像图片服务地址
	 */
	public static final String MODIFYPHOTO_URL = SERVICE_URL
			+ "json/kinsfolk/customer/kinsfolk/modifyPhoto";
	/**
	 * 上传服务对象头像图片服务地址
	 */
	public static final String MODIFYSERVICEUSERPHOTO_URL= SERVICE_URL
			+ "json/kinsfolk/customer/kinsfolk/modifyServiceUserPhoto";
	/**
	 * 服务申请地址
	 */
	public static final String APPLY_SERVICE_URL = SERVICE_URL
			+ "qs/html/applyservice.html";
	/**
	 * 申请服务 自动留言
	 */
	public static final String COMMITREMIND_URL = SERVICE_URL
			+ "json/kinsfolk/services/usage/commitRemind";

	/**
	 * 家庭动态URL
	 */
	public static final String TREND_URL = SERVICE_URL
			+ "yg/html/index.html";

	/**
	 * 动态转发计数地址
	 */
	public static final String ADDFORWARDCOUNT_URL = SERVICE_URL
			+ "json/servicer/marketing/trends/addForwardCount";
	/**
	 * 我的申请服务地址
	 */
	public static final String MY_SERVICE_URL = SERVICE_URL
			+ "qs/html/myapply.html";
	/**
	 * 我的服务记录地址
	 */
	public static final String MY_REOCRD_URL = SERVICE_URL
			+ "qs/html/myrecord.html";
	/**
	 * 健康分析地址
	 */
	public static final String HEALTH_URL = SERVICE_URL
			+ "qs/html/health.html";

	/**
	 * 陪护卡
	 */
	public static final String HOME_HEALTH_URL = SERVICE_URL
			+ "json/kinsfolk/customer/kinsfolk/serviceUserCard";

	/**
	 * 老人信息录入地址
	 */
	public static final String OLD_PEOPLE_URL = SERVICE_URL
			+ "qs/html/oldpeoplemsg.html";
	/**
	 * 添加健康老人
	 */
	public static final String ADD_OLD_PEOPLE_URL = SERVICE_URL
			+ "qs/html/oldpeopleAdd.html";
	/**
	 * 紧急联系人地址
	 */
	public static final String URGENCY_LINKMAN_URL = SERVICE_URL
			+ "qs/html/urgencylinkman.html";
	/**
	 * 添加紧急联系人地址
	 */
	public static final String ADD_URGENCY_LINKMAN_URL = SERVICE_URL
			+ "qs/html/urgencylinkmanAdd.html";
	/**
	 * 修改手机号码地址
	 */
	public static final String MODIFYMOBILE_URL = SERVICE_URL
			+ "json/kinsfolk/customer/kinsfolk/modifyMobile";
	/**
	 * 圈子信息列表
	 */
	public static final String IM_GETUSERTEAMS = "https://box.family-service.example/thefamily_server/json/msg/getUserTeams";

	/**
	 * 查询该圈子已添加的成员的详细信息列表
	 */
	public static final String IM_GETTEAMMEMBERS = "https://box.family-service.example/thefamily_server/json/msg/getTeamMembers";

	/**
	 * 根据用户id得到该用户的朋友消息列表
	 */
	public static final String IM_GETFRIENDS = "https://box.family-service.example/thefamily_server/json/msg/getFriends";

	/**
	 * 圈子头像地址
	 */
	public static final String IM_GROUP_PROTRAITURI = "http://static.family-service.example/docs/other/teamIcon.png";

    /**
	 * 查询当前位置服务地址(新)
	 */
	public static final String NEW_AQG_CURRENT_LOCATION_DATA=SERVICE_URL+"json/sosphone/lbs/now";
	/**
	 * 支付宝充值下单接口
	 */
	public static final String RECHARGE_ALIPAY=SERVICE_URL+"json/pay/appRecharge";
    /**
	 * 微信支付
	 */
	public static final String RECHARGE_WEIXIN=SERVICE_URL+"json/pay/wechat/initOrder";
	
	/**
	 * 体验登录地址
	 */
	public static final String PRETEND_LOGIN_URL=SERVICE_URL+"json/kinsfolk/customer/kinsfolk/pretendlogin";
	/**
	 * 资源服务地址
	 */
	static final String RESOURCE_URL = "http://203.0.113.10:8080/resourceManage/";

}
