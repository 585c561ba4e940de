package com.xh.module.base.entity.result;

import java.math.BigDecimal;

public class SetMoneyResult {
    private String money;
    private String dmoney;
    private int state;

    public String getDmoney() {
        return dmoney;
    }

    public String getMoney() {
        // Null, or a value equal to 0, shows 未设置. "0.50" is returned as is.
        // Non-numeric text throws NumberFormatException.
        if(money==null || new BigDecimal(money).signum()==0){
            return "未设置";
        }
        return money;
    }

    public int getState() {
        return state;
    }

    public void setDmoney(String dmoney) {
        this.dmoney = dmoney;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setState(int state) {
        this.state = state;
    }
}
