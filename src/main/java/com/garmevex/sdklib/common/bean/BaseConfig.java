/*
 * Holds the string settings read from a channel package's startup config: an init URL, ad switch
 * and ad channel, channel and mode, client version code and name, and a few other abbreviated
 * values. All fields are private, with getters and no setters or constructor, so values can only
 * be filled by reflection or deserialization. SDKBridge.confCheck reads them to override the init
 * URL and the global channel data, and isAd and isAdP test the ad fields.
 */
package com.garmevex.sdklib.common.bean;

import java.io.Serializable;

/*
 * 基础的配置文件头部配置类
 */
public class BaseConfig implements Serializable {

    /**
     * confCheck copies this into ApiUrls.initUrl only when it is non-empty, so an empty or absent
     * value keeps the built-in URL.
     */
    private String zsdk_init_u; //可更换的初始化URL

    /*
     * 广告开关与广告插件渠道
     */
    private String zsdkadswitch;
    /**
     * isAdP only checks that this is present and non-empty, and isAd does the same for
     * zsdkadswitch, so the text itself is not examined.
     */
    private String zsdk_01_adChannel;

    /**
     * Copied into Global only before app init; when empty, confCheck falls back to channel "1" and
     * flag "DEFAULT".
     */
    private String zsdkcl,zsdkfg;//渠道与模式
    private String zsdk_dbg_f_e;

    private String zsdk_dbg_f_e_r;

    /**
     * setGlobalChannelData parses this to an int, and empty or non-numeric text becomes 1.
     */
    private String zsdk_v_code;//客户端的版本号
    private String zsdk_v_name;//客户端的版本名称

    private String zsdk_01_s_o;

    public String getZsdk_01_adChannel() {
        return zsdk_01_adChannel;
    }

    public String getZsdk_01_s_o() {
        return zsdk_01_s_o;
    }

    public String getZsdk_dbg_f_e() {
        return zsdk_dbg_f_e;
    }

    public String getZsdk_dbg_f_e_r() {
        return zsdk_dbg_f_e_r;
    }

    public String getZsdk_init_u() {
        return zsdk_init_u;
    }

    public String getZsdk_v_code() {
        return zsdk_v_code;
    }

    public String getZsdk_v_name() {
        return zsdk_v_name;
    }

    public String getZsdkadswitch() {
        return zsdkadswitch;
    }

    public String getZsdkcl() {
        return zsdkcl;
    }

    public String getZsdkfg() {
        return zsdkfg;
    }

    @Override
    public String toString() {
        // Used by confCheck's log line; null fields print as null.
        return "BaseConfig{" +
                "zsdk_init_u='" + zsdk_init_u + '\'' +
                ", zsdkadswitch='" + zsdkadswitch + '\'' +
                ", zsdk_01_adChannel='" + zsdk_01_adChannel + '\'' +
                ", zsdkcl='" + zsdkcl + '\'' +
                ", zsdkfg='" + zsdkfg + '\'' +
                ", zsdk_dbg_f_e='" + zsdk_dbg_f_e + '\'' +
                ", zsdk_dbg_f_e_r='" + zsdk_dbg_f_e_r + '\'' +
                ", zsdk_v_code='" + zsdk_v_code + '\'' +
                ", zsdk_v_name='" + zsdk_v_name + '\'' +
                ", zsdk_01_s_o='" + zsdk_01_s_o + '\'' +
                '}';
    }
}
