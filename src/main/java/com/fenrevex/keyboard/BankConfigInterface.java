package com.fenrevex.keyboard;

/**
 * 银行服务地址配置。地址取自系统属性，未设置时指向本机（127.0.0.1），
 * 例如 -Dfenrevex.service.release=https://host:port/
 */
public interface BankConfigInterface {

	/** 测试环境开关：为 true 时使用 SERVICE_DEBUG */
	boolean isTest = Boolean.getBoolean("fenrevex.service.test");

	/** 生产环境服务地址（以 / 结尾，KBCommon.getDomainName 据此取域名） */
	String SERVICE_RELEASE = System.getProperty("fenrevex.service.release", "http://127.0.0.1:8080/");

	/** 测试环境服务地址（以 / 结尾） */
	String SERVICE_DEBUG = System.getProperty("fenrevex.service.debug", "http://127.0.0.1:8080/");

	/** 当前环境的服务地址，不带结尾的 /，后接接口路径 */
	String SERVICE_IP = (isTest ? SERVICE_DEBUG : SERVICE_RELEASE).replaceAll("/$", "");

	/** 应答报文解密用的基础因子 */
	String REQUSET_BASE_MAC = System.getProperty("fenrevex.request.mac", "");
}
