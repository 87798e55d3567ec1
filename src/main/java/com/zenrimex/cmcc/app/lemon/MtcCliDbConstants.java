package com.zenrimex.cmcc.app.lemon;

/**
 * @ingroup MTC_CLI_DB
 * @brief 定义数据库配置相关的常量字段
 */
public interface MtcCliDbConstants {
    /**
     * 2. 数据库参数
     */
    /**
     * 2.2 账号服务
     */
    int EN_MTC_REG_SRV_VOIP = 0;                         ///< VoIP
    /**
     * Service values run densely from VOIP = 0. They are database parameter values, so renumbering
     * changes what an already stored value selects.
     */
    int EN_MTC_REG_SRV_MMTEL = 1;                        ///< MMTEL
    int EN_MTC_REG_SRV_VOLTE = 2;                        ///< VoLTE
    int EN_MTC_REG_SRV_RCS5 = 3;                         ///< RCS 5.0
    int EN_MTC_REG_SRV_JOYN_HF = 4;                      ///< Joyn Hyper Face
    int EN_MTC_REG_SRV_JOYN_BB = 5;                      ///< Joyn Black Bird
    int EN_MTC_REG_SRV_CMCC_RCS = 6;                     ///< RBT先登录

    /**
     * 2.3 注册方式
     */
    int EN_MTC_TPT_UDP = 0;                              ///< SIP
    /**
     * MtcCliHelper compares Mtc_CliDbGetSipRegTpt() against UDP (0) on each connectivity change.
     * Only UDP triggers Mtc_CliRegDisc and the refresh on network loss, so TCP (1) and TLS (2)
     * skip both.
     */
    int EN_MTC_TPT_TCP = 1;                              ///< SIPTCP
    int EN_MTC_TPT_TLS = 2;                              ///< SIPTLS

    /**
     * 2.4 鉴权方式
     */
    int EN_MTC_PA_AUTH_UNKNOW = 0;                       ///< 未知
    /**
     * UA is AKA here. EN_MTC_QRCARD_AUTH_* and EN_MTC_PROFILE_AUTH_* repeat this 0/1/2 layout, but
     * the XCAP and IMS auth groups number their methods differently, so values cannot be moved
     * between groups.
     */
    int EN_MTC_PA_AUTH_DIGEST = 1;                       ///< Digest
    int EN_MTC_PA_AUTH_UA     = 2;                       ///< AKA

    /**
     * 2.5 Keepalive Method
     */
    int EN_MTC_KEEP_ALIVE_DISABLE = 0;                   ///< Disable keepalive
    int EN_MTC_KEEP_ALIVE_SIP     = 1;                   ///< SIP keepalive
    int EN_MTC_KEEP_ALIVE_OPTIONS = 2;                   ///< OPTION keepalive

    /**
     * 2.6 标识规则
     */
    int EN_MTC_UID_POLICY_DFT        = 0;                ///< UID=TEL[+IMSI]
    /**
     * DFT (0) and TEL (4) carry the same rule text but are distinct values.
     */
    int EN_MTC_UID_POLICY_FIRST      = 1;                ///< UID=MSISDN
    int EN_MTC_UID_POLICY_SIP_MSISDN = 2;                ///< UID=SIP/MSISDN
    int EN_MTC_UID_POLICY_SIP_IMSI   = 3;                ///< UID=SIP/IMSI
    int EN_MTC_UID_POLICY_TEL        = 4;                ///< UID=TEL[+IMSI]
    /**
     * This is not a policy but the policy count, one past the last (TEL = 4). A new policy goes
     * before it, and this value must grow with it.
     */
    int EN_MTC_UID_POLICY_SIZE       = 5;                ///< 规则数量
    /**
     * 2.8 号码格式
     */
    int EN_MTC_URI_FMT_TEL = 0;                          ///< TEL
    int EN_MTC_URI_FMT_SIP = 1;                          ///< SIP

    /**
     * 地址类型
     */
    int EN_MTC_ADDR_IPV4 = 0;                            ///< IPv4
    /**
     * FQDN (2) shares the field with the two IP families, so 2 means a host name, not an address.
     */
    int EN_MTC_ADDR_IPV6 = 1;                            ///< IPv6
    int EN_MTC_ADDR_FQDN = 2;                            ///< FQDN

    /**
     * TLS方法
     */
    int EN_MTC_TLS_METHOD_SSLV2 = 0;                     ///< SSLv2
    /**
     * These are ordinal positions, not protocol version numbers: TLSv1 is 3 and DTLSv1 is 4.
     */
    int EN_MTC_TLS_METHOD_SSLV3 = 1;                     ///< SSLv3
    int EN_MTC_TLS_METHOD_SSLV23 = 2;                    ///< SSLv23
    int EN_MTC_TLS_METHOD_TLS1 = 3;                      ///< TLSv1
    int EN_MTC_TLS_METHOD_DTLS1 = 4;                     ///< DTLSv1

    /**
     * TLS校验方式
     */
    int EN_MTC_TLS_VERY_NONE = 0;                        ///< 不校验
    /**
     * Levels run from 0 (no verification) to 3 (required). 2 is optional verification without a
     * CA.
     */
    int EN_MTC_TLS_VERY_OPTION = 1;                      ///< 可选校验
    int EN_MTC_TLS_VERY_OPTION_NO_CA = 2;                ///< 可选校验, 无CA
    int EN_MTC_TLS_VERY_REQUIRE = 3;                     ///< 必须校验

    /**
     * 2.13 漫游特性
     */
    int EN_MTC_ROAM_NONE = 0;                            ///< 不设置
    int EN_MTC_ROAM_INT = 1;                             ///< 国际漫游
    int EN_MTC_ROAM_NAT = 2;                             ///< 国内漫游

    /**
     * 2.14 RCSE服务开关
     */
    int EN_MTC_RCSE_SWITCH_PERM = 0;                     ///< 永久开启
    /**
     * ROAMING (1) keeps the service on at home and turns it off automatically while roaming. NEVER
     * (2) is always off.
     */
    int EN_MTC_RCSE_SWITCH_ROAMING = 1;                  ///< 漫游自动关闭
    int EN_MTC_RCSE_SWITCH_NEVER = 2;                    ///< 关闭

    /**
     * 2.16 NAT穿越类型
     */
    int EN_MTC_NAT_TRAVERSAL_OFF = 0;                    ///< NAT穿越-disable
    int EN_MTC_NAT_TRAVERSAL_STUN = 1;                   ///< NAT穿越-STUN
    int EN_MTC_NAT_TRAVERSAL_TURN = 2;                   ///< NAT穿越-TURN
    int EN_MTC_NAT_TRAVERSAL_ICE = 3;                    ///< NAT穿越-ICE

    /**
     * 5. STG STUN服务器组件
     */
    /**
     * 5.1 STG代理通道使用状态
     */
    int EN_MTC_STG_USETYPE_CLOSE = 0;                    ///< 状态_关闭
    int EN_MTC_STG_USETYPE_OPEN = 1;                     ///< 状态_打开

    /**
     * 5.2 STUN服务器使用的传输类型定义
     */
    int EN_MTC_STG_TRANSPORT_UDP = 0;                    ///< UDP传输
    /**
     * DTLS (3) has no counterpart in EN_MTC_TPT_*, which stops at TLS (2).
     */
    int EN_MTC_STG_TRANSPORT_TCP = 1;                    ///< TCP传输
    int EN_MTC_STG_TRANSPORT_TLS = 2;                    ///< TLS方式传输
    int EN_MTC_STG_TRANSPORT_DTLS = 3;                   ///< DTLS方式传输

    /**
     * 7. XCAP服务
     */
    /**
     * 7.1 XCAP认证方式
     */
    int EN_MTC_XCAP_AUTH_UNKNOWN = 0;                    ///< 未知
    /**
     * XCAP puts Digest at 2, unlike the PA, GBA and profile groups, where Digest is 1.
     */
    int EN_MTC_XCAP_AUTH_EARLY_IMS = 1;                  ///< EARLY IMS
    int EN_MTC_XCAP_AUTH_DIGEST = 2;                     ///< Digest

    /**
     * 8. GBA
     */
    int EN_MTC_QRCARD_AUTH_UNKNOW = 0;                   ///< 0, 未知
    int EN_MTC_QRCARD_AUTH_DIGEST = 1;                   ///< 1, Digest
    int EN_MTC_QRCARD_AUTH_UA = 2;                       ///< 2, AKA

    /**
     * 机器人客户端应用配置
     */
    /**
     * 1. 二维码客户端
     */
    /**
     * PA认证方式
     */
    int EN_MTC_PROFILE_AUTH_UNKNOW = 0;                  ///< 0, 未知
    int EN_MTC_PROFILE_AUTH_DIGEST = 1;                  ///< 1, Digest
    int EN_MTC_PROFILE_AUTH_UA = 2;                      ///< 2, AKA


    /**
     * 5.互联网络配置
     */
    /**
     * 网络类型
     */
    int EN_MTC_ACC_NET_UNKNOWN = 0;                ///< 未知网络
    /**
     * Values run contiguously from 0 (unknown) to 0x2E (46). This is a separate scheme from
     * MTC_ANET_* in MtcCliConstants, so a type from getActiveNetType() cannot be stored here
     * unchanged.
     */
    int EN_MTC_ACC_NET_IEEE_802_11 = 0x1;          ///< IEEE 802.11网络
    int EN_MTC_ACC_NET_IEEE_802_11A = 0x2;         ///< IEEE 802.11a网络
    int EN_MTC_ACC_NET_IEEE_802_11B = 0x3;         ///< IEEE 802.11b网络
    int EN_MTC_ACC_NET_IEEE_802_11G = 0x4;         ///< IEEE 802.11g网络
    int EN_MTC_ACC_NET_IEEE_802_11N = 0x5;         ///< IEEE 802.11n网络
    int EN_MTC_ACC_NET_3GPP_GERAN = 0x6;           ///< GERAN接入网络
    int EN_MTC_ACC_NET_3GPP_UTRAN_FDD = 0x7;       ///< UTRAN-FDD接入网络
    int EN_MTC_ACC_NET_3GPP_UTRAN_TDD = 0x8;       ///< UTRAN-TDD接入网络
    int EN_MTC_ACC_NET_3GPP_E_UTRAN_FDD = 0x9;     ///< E-UTRAN-FDD接入网络
    int EN_MTC_ACC_NET_3GPP_E_UTRAN_TDD = 0xA;     ///< E-UTRAN-TDD接入网络
    int EN_MTC_ACC_NET_3GPP_UTRAN = 0xB;           ///< 无线接入网络
    int EN_MTC_ACC_NET_3GPP_E_UTRAN = 0xC;         ///< 4G接入网络
    int EN_MTC_ACC_NET_3GPP_WLAN = 0xD;            ///< WLAN接入网络
    int EN_MTC_ACC_NET_3GPP_GAN = 0xE;             ///< GAN接入网络
    int EN_MTC_ACC_NET_3GPP_HSPA = 0xF;            ///< HSPA接入网络
    int EN_MTC_ACC_NET_3GPP_CDMA2000 = 0x10;       ///< CDMA2000接入网络
    int EN_MTC_ACC_NET_3GPP2_1X = 0x11;            ///< 3GPP2-1X接入网络
    int EN_MTC_ACC_NET_3GPP2_1X_FEMTO = 0x12;      ///< 3GPP2-1X-FEMTO接入网络
    int EN_MTC_ACC_NET_3GPP2_1X_HRPD = 0x13;       ///< 3GPP2-HRPD接入网络
    int EN_MTC_ACC_NET_3GPP2_UMB = 0x14;           ///< 3GPP2-UMB接入网络
    int EN_MTC_ACC_NET_ADSL = 0x15;                ///< ADSL接入网络
    int EN_MTC_ACC_NET_ADSL2 = 0x16;               ///< ADSL2接入网络
    int EN_MTC_ACC_NET_ADSL2X = 0x17;              ///< ADSL2X接入网络
    int EN_MTC_ACC_NET_RADSL = 0x18;               ///< RADSL接入网络
    int EN_MTC_ACC_NET_SDSL = 0x19;                ///< SDSL接入网络
    int EN_MTC_ACC_NET_HDSL = 0x1A;                ///< HDSL接入网络
    int EN_MTC_ACC_NET_HDSL2 = 0x1B;               ///< HDSL2接入网络
    int EN_MTC_ACC_NET_G_SHDSL = 0x1C;             ///< G_SHDSL接入网络
    int EN_MTC_ACC_NET_VDSL = 0x1D;                ///< VDSL接入网络
    int EN_MTC_ACC_NET_IDSL = 0x1E;                ///< IDSL接入网络
    int EN_MTC_ACC_NET_IEEE_802_3 = 0x1F;          ///< IEEE 802.3网络
    int EN_MTC_ACC_NET_IEEE_802_3A = 0x20;         ///< IEEE 802.3a网络
    int EN_MTC_ACC_NET_IEEE_802_3E = 0x21;         ///< IEEE 802.3e网络
    int EN_MTC_ACC_NET_IEEE_802_3I = 0x22;         ///< IEEE 802.3i网络
    int EN_MTC_ACC_NET_IEEE_802_3J = 0x23;         ///< IEEE 802.3j网络
    int EN_MTC_ACC_NET_IEEE_802_3U = 0x24;         ///< IEEE 802.3u网络
    int EN_MTC_ACC_NET_IEEE_802_3AB = 0x25;        ///< IEEE 802.3ab网络
    int EN_MTC_ACC_NET_IEEE_802_3AE = 0x26;        ///< IEEE 802.3ae网络
    int EN_MTC_ACC_NET_IEEE_802_3AK = 0x27;        ///< IEEE 802.3ak网络
    int EN_MTC_ACC_NET_IEEE_802_3AQ = 0x28;        ///< IEEE 802.3aq网络
    int EN_MTC_ACC_NET_IEEE_802_3AN = 0x29;        ///< IEEE 802.3an网络
    int EN_MTC_ACC_NET_IEEE_802_3Y = 0x2A;         ///< IEEE 802.3y网络
    int EN_MTC_ACC_NET_IEEE_802_3Z = 0x2B;         ///< IEEE 802.3z网络
    int EN_MTC_ACC_NET_GPON = 0x2C;                ///< GPON接入网络
    int EN_MTC_ACC_NET_XGPON1 = 0x2D;              ///< XGPON1接入网络
    int EN_MTC_ACC_NET_GSTN = 0x2E;                ///< GSTN接入网络

    /**
     * 数据承载类型
     */
    int EN_MTC_DATA_BEARER_UNKNOWN = 0;                  ///< 未知
    /**
     * MtcCliHelper only ever writes WIFI (6) or 2G (1). Every non-WiFi connection, LTE included,
     * is recorded as 2G.
     */
    int EN_MTC_DATA_BEARER_2G = 1;                       ///< 2G
    int EN_MTC_DATA_BEARER_EDGE = 2;                     ///< EDGE
    int EN_MTC_DATA_BEARER_3G = 3;                       ///< 3G
    int EN_MTC_DATA_BEARER_HSPA = 4;                     ///< HSPA
    int EN_MTC_DATA_BEARER_LTE = 5;                      ///< LTE
    int EN_MTC_DATA_BEARER_WIFI = 6;                     ///< WIFI

    /**
     * 7.Push服务器敏感信息
     */
    /**
     * 7.1 鉴权方式
     */
    int EN_MTC_IMS_AUTH_UNKNOWN = 0;                     ///< 未知
    /**
     * Unlike EN_MTC_XCAP_AUTH_*, AKA is 2 and Digest is 3 here.
     */
    int EN_MTC_IMS_AUTH_EARLY_IMS = 1;                   ///< Early IMS
    int EN_MTC_IMS_AUTH_IMS_AKA = 2;                     ///< IMS_AKA
    int EN_MTC_IMS_AUTH_SIP_DIGEST = 3;                  ///< SIP_Digest

    /**
     * 8. MSRP保活机制
     */
    /**
     * MSRP保活机制
     */
    int EN_MTC_MSRP_KEEP_ALIVE_DISABLE = 0;       ///< 关闭
    /**
     * CRLN (1) probes with a bare \r\n. MSG (2) sends an empty message instead.
     */
    int EN_MTC_MSRP_KEEP_ALIVE_CRLN = 1;           ///< 使用\r\n方式检测保活
    int EN_MTC_MSRP_KEEP_ALIVE_MSG = 2;           ///< 使用空消息方式检测保活
}
