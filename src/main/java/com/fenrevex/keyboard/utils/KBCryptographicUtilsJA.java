/*
 * Wraps a byte stream in a DES container whose plaintext is a 32-character hex digest followed by
 * the data, and unwraps it again. streamEncrypt reads all input, prepends the digest from
 * KBDesUtil.MDEncode and encrypts with a key cut from a fixed string. decryptFile decrypts with a
 * key string from the caller, splits off the first 32 bytes and returns the body only when its
 * recomputed digest matches. subarray and memcmp are byte helpers that both paths share.
 */
package com.fenrevex.keyboard.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class KBCryptographicUtilsJA {
	/**
	 * 加密文件，密文前置SHA1摘要
	 * @param in 文件流
	 * @return 加密后的文件流
	 * @throws Exception
	 */
	public static BufferedInputStream streamEncrypt(BufferedInputStream in) throws  Exception {
		byte[] data = new byte[1024];
		byte[] responseBody = new byte[0];
		int bytesRead = 0, i = 0;
		// Grows the buffer by copying on every read, so the whole input sits in memory before
		// encryption; the loop ends at end of stream or on a zero-length read.
		while ((bytesRead = in.read(data)) > 0) {
			i += bytesRead;
			byte[] data2 = new byte[i];
			System.arraycopy(responseBody, 0, data2, 0, responseBody.length);
			System.arraycopy(data, 0, data2, responseBody.length, bytesRead);
			responseBody = data2;
		}
		KBDesUtil des = KBDesUtil.getInstance();
		// With SHA1, MDEncode yields 32 lowercase hex characters, so the prefix is exactly the 32
		// ASCII bytes that decryptFile later splits off.
		byte[] sha1 = des.MDEncode(responseBody, KBDesUtil.SHA_1, false).getBytes("UTF-8");
		byte[] digestAndBody = new byte[sha1.length + responseBody.length];
		System.arraycopy(sha1, 0, digestAndBody, 0, sha1.length);
		System.arraycopy(responseBody, 0, digestAndBody, sha1.length, responseBody.length);
		
		byte[] key = "ODcwMjdiNGYzMmI2NDIwMjQxZTQxYWJhZGFkN2QwYzU=".getBytes("UTF-8");
		// The last 8 bytes of the encoded key string become the DES key.
		byte[] iv = subarray(key, 0, 8);
		byte[] keys = subarray(key, key.length-8, key.length);
		byte[] body = des.encrypt(digestAndBody, iv, keys);
		return new BufferedInputStream(new ByteArrayInputStream(body));
	}
	
	/**
	 * 解密文件
	 * @param key 密钥
	 * @return 解密后的文件，摘要校验失败时返回null
	 */
	public static byte[] decryptFile(InputStream in, String hash, String key) throws Exception {
		// The key string must encode to at least 8 UTF-8 bytes; its last 8 become the DES key,
		// matching how streamEncrypt picks its key.
		byte[] keys = key.getBytes("UTF-8");	
		byte[] iv = subarray(keys, 0, 8);
		byte[] ks = new byte[8];
		System.arraycopy(keys, keys.length - 8, ks, 0, 8);
		
		byte[] buffer = new byte[1024];
		byte[] binData = new byte[0];
		int curlen = 0;
		int tmp = 0;
		while((tmp = in.read(buffer)) >0) {
			curlen =curlen+tmp;
			byte[] tmpB = new byte[curlen];
			System.arraycopy(binData, 0, tmpB, 0, binData.length);
			System.arraycopy(buffer, 0, tmpB, binData.length, tmp);
			binData = tmpB;
		}
		KBDesUtil des = KBDesUtil.getInstance();
		byte[] rst = des.decrypt(binData, iv, ks);

		// After decryption, bytes 0 to 31 hold the stored hex digest and the rest is the file, so
		// 100 decrypted bytes give a 68-byte body.
		byte[] storedDigest = subarray(rst, 0, 32);
		byte[] body = new byte[rst.length - storedDigest.length];
		System.arraycopy(rst, 32, body, 0, rst.length - storedDigest.length);

		byte[] sha1 = des.MDEncode(body, KBDesUtil.SHA_1, false).getBytes("UTF-8");
		if(memcmp(sha1, storedDigest)){
			return body;
		}else{
			return null;
		}
	}

	/**
	 * Copies the half-open range from start up to, but not including, end: subarray(a, 2, 5)
	 * returns the three bytes a[2], a[3] and a[4].
	 */
	public static byte[] subarray(byte[] array, int start, int end) {  
		byte[] sub = new byte[end-start];  
		int index = 0;  
		for (int i=start; i<end; i++) {  
			sub[index] = array[i];  
			index++;  
		}  
		return sub;  
	}
	
	/**
	 * Two nulls compare equal and a single null does not. Differing lengths return false before
	 * any byte is read, and the same array object returns true at once.
	 */
	public static boolean memcmp(byte[] b1, byte[] b2) {
      if(b1 == null && b2 == null)
          return true;
      if(b1 == null || b2 == null)
          return false;
		if(b1.length != b2.length)
			return false;
      if(b1 == b2)
          return true;
      for(int i=0; i<b1.length && i<b2.length && i<b1.length; i++){
          if(b1[i] != b2[i]){
              return false;
          }   
      }   
      return true;
  }
	
}
