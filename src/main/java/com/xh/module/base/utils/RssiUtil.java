package com.xh.module.base.utils;

/**
 *
 * 利用蓝牙RSSI计算距离
 * 环境参数A，n
 * n是环境衰减因子，它决定RSSI随着距离的增长衰减的速度。
 */


public class RssiUtil {

    // A表示距离为1米时信号的强度指示
    private static final double A_Value = 65;
    // n为环境衰减因子
    private static final double n_Value = 2.1;


    /**
     * 执行算法。
     *
     * @param rssi 需验证的RSSI。
     * @return double
     */
    public static double getDistance(int rssi) {
        // The sign is ignored, so 86 and -86 give the same distance.
        int iRssi = Math.abs(rssi);
        // d = 10^((|rssi| - 65) / 21) metres, so -65 gives 1 m and -86 gives 10 m.
        double power = (iRssi - A_Value) / (10 * n_Value);
        return Math.pow(10, power);
    }
}
