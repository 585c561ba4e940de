package com.xh.module_school.entity;

/**
 * The device facts the pay web page asks for ("getEnvData"): the device id and the bank SDK's
 * environment data. Sent to the page as JSON.
 */
public class WebPayRst {

    private String imei;
    private String envData;

    public WebPayRst(String imei, String envData) {
        this.imei = imei;
        this.envData = envData;
    }

    public String getImei() {
        return imei;
    }

    public String getEnvData() {
        return envData;
    }
}
