package com.xh.module_school.entity;

/**
 * What the pay web page hands over when it opens the bank cashier ("openCashier"): the cashier's
 * token URL. Parsed from the page's JSON.
 */
public class WebBean {

    private String tokenUrl;

    public String getTokenUrl() {
        return tokenUrl;
    }

    public void setTokenUrl(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }
}
