/*
 * Carries device and app details for an init request as thirteen String fields with plain getters
 * and setters. It can be built empty with the no-argument constructor and filled field by field,
 * or filled all at once with the full constructor. Nothing is checked or defaulted, so any field
 * left unset stays null, and it implements Serializable.
 */
package com.garmevex.sdklib.common.api;

import java.io.Serializable;

public class ReqInitBean implements Serializable {
    private String imei;
    private String resolution;
    /**
     * Names such as OS_version, OS_flag and ISP keep their underscores and capitals, so the
     * accessors are getOS_version, setISP and so on.
     */
    private String OS_version;
    private String OS_flag;
    private String model;
    private String producer;
    private String ISP;
    private String network;
    private String version;
    private String init_extend;
    private String detail;

    private String apk_v_code;
    private String verify;

    /**
     * Lets callers start empty and use the setters instead of passing all thirteen values at once.
     */
    public ReqInitBean() {
    }

    public String getApk_v_code() {
        return apk_v_code;
    }

    public String getDetail() {
        return detail;
    }

    public String getISP() {
        return ISP;
    }

    public String getImei() {
        return imei;
    }

    public String getInit_extend() {
        return init_extend;
    }

    public String getModel() {
        return model;
    }

    public String getNetwork() {
        return network;
    }

    public String getOS_flag() {
        return OS_flag;
    }

    public String getOS_version() {
        return OS_version;
    }

    public String getProducer() {
        return producer;
    }

    public String getResolution() {
        return resolution;
    }

    public String getVerify() {
        return verify;
    }

    public String getVersion() {
        return version;
    }

    public void setApk_v_code(String apk_v_code) {
        this.apk_v_code = apk_v_code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setISP(String ISP) {
        this.ISP = ISP;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInit_extend(String init_extend) {
        this.init_extend = init_extend;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOS_flag(String OS_flag) {
        this.OS_flag = OS_flag;
    }

    public void setOS_version(String OS_version) {
        this.OS_version = OS_version;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * All thirteen parameters are Strings taken in field declaration order, with apk_v_code and
     * verify last; since every type matches, swapping two arguments, e.g. model and producer,
     * still compiles but stores each value in the other's field.
     */
    public ReqInitBean(String imei, String resolution, String OS_version, String OS_flag, String model, String producer, String ISP, String network, String version, String init_extend, String detail, String apk_v_code, String verify) {

        this.imei = imei;
        this.resolution = resolution;
        this.OS_version = OS_version;
        this.OS_flag = OS_flag;
        this.model = model;
        this.producer = producer;
        this.ISP = ISP;
        this.network = network;
        this.version = version;
        this.init_extend = init_extend;
        this.detail = detail;
        this.apk_v_code = apk_v_code;
        this.verify = verify;
    }
}
