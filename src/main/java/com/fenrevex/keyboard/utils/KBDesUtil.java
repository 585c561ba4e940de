/*
 * Runs DES in ECB mode with PKCS5 padding over whole byte arrays and renders message digests as
 * hex text, through one lazily created shared instance. encrypt and decrypt both go through des,
 * which builds a new key and Cipher on each call.
 */
package com.fenrevex.keyboard.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class KBDesUtil {
	public static final String SHA_1 = "SHA1";
	
	/**
	 * Lowercase hex alphabet, indexed by a 4-bit value.
	 */
	private static final char[] hexDigits = { 
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
		'a', 'b', 'c', 'd', 'e', 'f'
	};
    
	/**
	 * Shared instance returned by getInstance; it is created on the first call.
	 */
	private static KBDesUtil des = null;
	
    /**
     * PKCS5 padding adds 1 to 8 bytes, so 40 input bytes encrypt to 48, and decryption strips the
     * padding off again.
     */
    public final static String ENC_PARA = "DES/ECB/PKCS5Padding";//加密模式、填充方式
    private SecretKey getKey(byte[] keyRaw) throws Exception {    
    	/** 
         * 必须大于等于8位
         */      
        byte[] key = new byte[8];
        for(int i=0; i<keyRaw.length && i<8; i++)
        	key[i] = keyRaw[i];
        DESKeySpec desKeySpec = new DESKeySpec(keyRaw);    
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        return factory.generateSecret(desKeySpec);  
    }  
    
    public KBDesUtil() {}
    public static KBDesUtil getInstance() throws Exception {
    	if(des == null) {
    		des = new KBDesUtil();
    	}
        return des;
    }
    /**
     * Returns the same shared instance as the no-argument form.
     */
    public static KBDesUtil getInstance(String seed) throws Exception {
        return KBDesUtil.getInstance();
    }

    public byte[] decrypt(byte[] source, byte[] iv, byte[] key) throws Exception {
        return des(source, iv, key, Cipher.DECRYPT_MODE);
    }
    public byte[] encrypt(byte[] source, byte[] iv, byte[] key) throws Exception {
        return des(source, iv, key, Cipher.ENCRYPT_MODE);
    }

    private byte[] des(byte[] source, byte[] ivBytes, byte[] keyBytes, int mode) throws Exception {
        // DESKeySpec reads the first 8 bytes of keyBytes and throws if fewer are given.
        DESKeySpec dks = new DESKeySpec(keyBytes);
        
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
        
        SecretKey key = keyFactory.generateSecret(dks); 
        Cipher ci = Cipher.getInstance(ENC_PARA);
        ci.init(mode, key);
        return ci.doFinal(source);
    }
	
	/**
	 * Hex-encodes only the first 16 bytes of the digest, which gives 32 lowercase characters
	 * whatever the algorithm's full length. An unknown algorithm name is logged and yields an
	 * empty string.
	 */
	public String MDEncode(byte[] source, String alg, boolean format) {
		String result="".intern();
		try {
			//使用传入的算法
			MessageDigest md = MessageDigest.getInstance(alg);
			md.update(source);
			byte[] tmp = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            // 只取摘要前16字节
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                
                if(format) {
                	// The byte widens to a sign-extended int, but the mask keeps one nibble: byte
                	// 0xAB gives high nibble 0xA ('a') and low nibble 0xB ('b').
                	str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    str[k++] = hexDigits[byte0 & 0xf];
                } else {
                	str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    str[k++] = hexDigits[byte0 & 0xf];
                }
                
            }
            String s = new String(str);
            result = s;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
    
}
