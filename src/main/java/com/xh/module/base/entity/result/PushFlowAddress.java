/*
 * Holds obsSecret, obsUrl and pushUrl strings, and derives a room id from obsSecret.
 */
package com.xh.module.base.entity.result;

public class PushFlowAddress {

    private String obsSecret;
    private String obsUrl;
    private String pushUrl;
    private String roomId;

    public String getObsSecret() {
        return obsSecret;
    }

    public String getObsUrl() {
        return obsUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    /**
     * 直播间Id
     */
    public String getRoomId(){
        // Splits on a literal question mark and keeps the part before the first one, so "abc?k=1"
        // gives "abc". Text without '?' comes back whole, and a null obsSecret throws
        // NullPointerException.
        String[] temp = obsSecret.split("[?]");
        return temp[0];
    }

    public void setObsSecret(String obsSecret) {
        this.obsSecret = obsSecret;
    }

    public void setObsUrl(String obsUrl) {
        this.obsUrl = obsUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
}
