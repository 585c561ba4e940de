/*
 * Face-service server, app id and secret held as mutable statics, plus a licence string and two
 * distinct camera request codes.
 */
package com.pelratra.openbank.clt.constant;

public class OCRConfig {
    public static String FACE_SERVER = "请配置后台地址";
    public static String FACE_APP_ID = "请配置用户名";
    public static String FACE_APP_SER = "请配置密码";

    public static String LICENCE = "MDM1MyUjnr2vRINiK4Tnb2J4gJcldgj4YSwh6EFe9+Cg0+us1eyu2dc30GBd4Kre3Abs6fre1etqcgRl4arv0iws6+Wi7kld7vMa5+Ot7kxd++kt9aA=";

    public static final int REQ_CAMERA1 = 2;
    public static final int REQ_CAMERA2 = 4;
}
