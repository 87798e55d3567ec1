/*
 * Integer constants shared by the client: error codes, network types and registration states. Each
 * error base sits 0x100 above the one before it, starting at 0xE000, so REG is 0xE100, CALL is
 * 0xE200 and GBA is 0xEE00; each code in an area is its base plus an offset. MTC_CLI_ERR_NO is
 * therefore 0xE100, not zero. Network types keep the category in the high byte and a mobile
 * subtype in the low byte. For example, LTE is 0 | 13 = 13, and masking it with
 * MTC_ANET_MASK_CATEGORY gives 0, the mobile category, while WIFI 0x0100 masks to itself. This is
 * the same layout MtcCliHelper.getActiveNetType produces by shifting the platform network type
 * left by 8. Masking -1 or -2 gives 0xFF00, which matches no category.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * Account与客户端相关接口
 */

public interface MtcCliConstants {
    /**
     * 错误码段
     */
    /**< 客户端内部 */
    int MTC_EBASE_CP               = 0xE000;
    /**< 注册登录 */
    int MTC_EBASE_REG              = (MTC_EBASE_CP + 0x100);
    /**< 呼叫处理 */
    int MTC_EBASE_CALL             = (MTC_EBASE_REG + 0x100);
    /**< 视频分享 */
    int MTC_EBASE_VSHARE           = (MTC_EBASE_CALL + 0x100);
    /**< 能力交换 */
    int MTC_EBASE_CAP              = (MTC_EBASE_VSHARE + 0x100);
    /**< 好友 */
    int MTC_EBASE_BUDDY            = (MTC_EBASE_CAP + 0x100);
    /**< 群组 */
    int MTC_EBASE_GRP              = (MTC_EBASE_BUDDY + 0x100);
    /**< 会议 */
    int MTC_EBASE_CONF             = (MTC_EBASE_GRP + 0x100);
    /**< GS */
    int MTC_EBASE_GS               = (MTC_EBASE_CONF + 0x100);
    /**< 呈现 */
    int MTC_EBASE_PRES             = (MTC_EBASE_GS + 0x100);
    /**< 即时消息 */
    int MTC_EBASE_IM               = (MTC_EBASE_PRES + 0x100);
    /**< 位置服务 */
    int MTC_EBASE_LCS              = (MTC_EBASE_IM + 0x100);
    /**< 公众账号 */
    int MTC_EBASE_PA               = (MTC_EBASE_LCS + 0x100);
    /**< 客户端配置 */
    int MTC_EBASE_CPROF            = (MTC_EBASE_PA + 0x100);
    /**< GBA */
    int MTC_EBASE_GBA              = (MTC_EBASE_CPROF + 0x100);

    /**
     * 错误码
     */
    /**< 无错误 */
    int MTC_CLI_ERR_NO             = (MTC_EBASE_REG + 0x00);
    /**< 本地访问失败 */
    int MTC_CLI_ERR_LCL_FAILED     = (MTC_EBASE_REG + 0x01);
    /**< 发送消息失败 */
    int MTC_CLI_REG_ERR_SEND_MSG        = (MTC_EBASE_REG + 0x02);
    /**< 鉴权失败 */
    int MTC_CLI_REG_ERR_AUTH_FAILED     = (MTC_EBASE_REG + 0x03);
    /**< 无效用户 */
    int MTC_CLI_REG_ERR_INVALID_USER    = (MTC_EBASE_REG + 0x04);
    /**< 超时 */
    int MTC_CLI_REG_ERR_TIMEOUT         = (MTC_EBASE_REG + 0x05);
    /**< 服务器忙 */
    int MTC_CLI_REG_ERR_SERV_BUSY       = (MTC_EBASE_REG + 0x06);
    /**< 服务器不可达 */
    int MTC_CLI_REG_ERR_SERV_NOT_REACH  = (MTC_EBASE_REG + 0x07);
    /**< 服务禁止 */
    int MTC_CLI_REG_ERR_SRV_FORBIDDEN   = (MTC_EBASE_REG + 0x08);
    /**< 服务不可用 */
    int MTC_CLI_REG_ERR_SRV_UNAVAIL     = (MTC_EBASE_REG + 0x09);
    /**< DNS查询失败 */
    int MTC_CLI_REG_ERR_DNS_QRY         = (MTC_EBASE_REG + 0x0A);
    /**< 网络错误 */
    int MTC_CLI_REG_ERR_NETWORK         = (MTC_EBASE_REG + 0x0B);
    /**< 已去激活 */
    int MTC_CLI_REG_ERR_DEACTED         = (MTC_EBASE_REG + 0x0C);
    /**< 试用期 */
    int MTC_CLI_REG_ERR_PROBATION       = (MTC_EBASE_REG + 0x0D);
    /**< 内部错误 */
    int MTC_CLI_REG_ERR_INTERNAL        = (MTC_EBASE_REG + 0x0E);
    /**< 无资源 */
    int MTC_CLI_REG_ERR_NO_RESOURCE     = (MTC_EBASE_REG + 0x0F);
    /**< 被拒绝 */
    int MTC_CLI_REG_ERR_REJECTED        = (MTC_EBASE_REG + 0x10);

    /**
     * 0xC8 is 200, so this code is 0xE1C8. That is far past the 0x00–0x10 run above but still
     * inside the registration block, below 0xE200. MtcCliHelper.loginFailed, like any code other
     * than the three it lists, retries on it.
     */
    int MTC_CLI_REG_ERR_OTHER       = (MTC_EBASE_REG + 0xC8);

    /**
     * 网络类型
     */
    /**< 未知 */
    int MTC_ANET_UNKNOWN              = -1;
    /**< 不可用 */
    int MTC_ANET_UNAVAILABLE          = -2;
    /**< 蜂窝 */
    int MTC_ANET_MOBILE               = 0;
    /**< 2G GPRS */
    int MTC_ANET_MOBILE_GPRS          = (MTC_ANET_MOBILE | 1);
    /**< 2G EDGE */
    int MTC_ANET_MOBILE_EDGE          = (MTC_ANET_MOBILE | 2);
    /**< 3G UMTS */
    int MTC_ANET_MOBILE_UMTS          = (MTC_ANET_MOBILE | 3);
    /**< 3G CDMA */
    int MTC_ANET_MOBILE_CDMA          = (MTC_ANET_MOBILE | 4);
    /**< 3G EVDO 0 */
    int MTC_ANET_MOBILE_EVDO_0        = (MTC_ANET_MOBILE | 5);
    /**< 3G EVDO A */
    int MTC_ANET_MOBILE_EVDO_A        = (MTC_ANET_MOBILE | 6);
    /**< 2.5G 1xRTT */
    int MTC_ANET_MOBILE_1XRTT         = (MTC_ANET_MOBILE | 7);
    /**< 3G HSDPA */
    int MTC_ANET_MOBILE_HSDPA         = (MTC_ANET_MOBILE | 8);
    /**< 3G HSUPA */
    int MTC_ANET_MOBILE_HSUPA         = (MTC_ANET_MOBILE | 9);
    /**< 3G HSPA */
    int MTC_ANET_MOBILE_HSPA          = (MTC_ANET_MOBILE | 10);
    /**< 2.5G IDEN */
    int MTC_ANET_MOBILE_IDEN          = (MTC_ANET_MOBILE | 11);
    /**< 3G EVDO B */
    int MTC_ANET_MOBILE_EVDO_B        = (MTC_ANET_MOBILE | 12);
    /**< 4G LTE */
    int MTC_ANET_MOBILE_LTE           = (MTC_ANET_MOBILE | 13);
    /**< 3G EHRPD */
    int MTC_ANET_MOBILE_EHRPD         = (MTC_ANET_MOBILE | 14);
    /**< 3G HSPA+ */
    int MTC_ANET_MOBILE_HSPAP         = (MTC_ANET_MOBILE | 15);
    /**< WIFI */
    int MTC_ANET_WIFI                 = 0x0100;
    /**< 蓝牙 */
    int MTC_ANET_BLUETOOTH            = 0x0700;
    /**< WIMAX */
    int MTC_ANET_WIMAX                = 0x0600;
    /**< 以太网 */
    int MTC_ANET_ETHERNET             = 0x0900;
    /**< 网络类型掩码 */
    int MTC_ANET_MASK_CATEGORY        = 0xFF00;

    /**
     * 注册状态
     */
    /**< 空闲未注册 */
    int MTC_REG_STATE_IDLE       = 0;
    /**< 注册中 */
    int MTC_REG_STATE_REGING     = 1;
    /**< 已注册 */
    int MTC_REG_STATE_REGED      = 2;
    /**< 注销中 */
    int MTC_REG_STATE_UNREGING   = 3;
}
