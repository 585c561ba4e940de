/*
 * Posts form-encoded keypad requests over one shared Apache HttpClient and reports progress,
 * success or failure through a KBHttpEventCallBack. getHttpsClient builds the static client lazily
 * under the class lock, with 60-second timeouts, connection limits, no retries and a
 * KBMySSLSocketFactory. Its key stores come from the assets taken by the latest constructor call
 * given a non-null Activity. post runs on the calling thread: it sends the request, reads the
 * whole body and hands it on, raw if it starts with the gzip header or otherwise after
 * decodingResult decrypts it. isCanceled is checked between steps to suppress callbacks.
 */
package com.fenrevex.keyboard.network;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.StrictMode;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.keyboard.FenrevexKeyPad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * <p>创建数字键盘http通信对象 <br>
 */

public class KBHttpClient{
    private static DefaultHttpClient httpClient;
	private static final String CHARSET = "UTF-8";
    /**
     * Used as the connection-pool wait in milliseconds and, cast to int, as the connect and socket
     * read timeouts.
     */
    protected static final long TIMEOUT = 60 * 1000;
    
    /**
     * Once true, post stops before or after the network call, and the on* wrappers drop their
     * callbacks.
     */
    protected boolean isCanceled;
    
    public void setCanceled(boolean b){
        this.isCanceled = b;
    }
    
    /**
     * Both the instance lock and the class lock are held, and the class lock guards the static
     * client across instances. Only the call that first builds the client decides its stores and
     * client-certificate setting. Later calls return the cached client whatever they pass.
     */
    public synchronized DefaultHttpClient getHttpsClient(boolean addClientCert) {
      synchronized (KBHttpClient.class) {
		if (null == httpClient) {
			httpParameters = new BasicHttpParams();
	        HttpProtocolParams.setUseExpectContinue(httpParameters, false);
	        if(FenrevexKeyPad.isManufacture){
		        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		        HttpProtocolParams.setContentCharset(httpParameters, CHARSET);
	        }
	        ConnManagerParams.setTimeout(httpParameters, TIMEOUT);
	        // 设置最大连接数
	        ConnManagerParams.setMaxTotalConnections(httpParameters, 200);
	        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
	        ConnManagerParams.setMaxConnectionsPerRoute(httpParameters, connPerRoute);
	        
	        HttpConnectionParams.setConnectionTimeout(httpParameters, (int)TIMEOUT);
	        HttpConnectionParams.setSoTimeout(httpParameters, (int)TIMEOUT);
            KeyStore keyStore;
            KeyStore keyStoreTrust;
			try {
                keyStore = KeyStore.getInstance("BKS");
				keyStoreTrust = KeyStore.getInstance("PKCS12");
				// Stays empty unless a client certificate is used. The socket factory reads it
				// only when client authentication is enabled.
				String pkcs12Password = "";
                if(addClientCert){
                    if(FenrevexKeyPad.isManufacture){
						keyStoreTrust.load(mAssetManager.open("new_cert.pfx"), "PKCS12_PASSWORD".toCharArray());
						keyStore.load(mAssetManager.open("cacerts.bks"), "changeit".toCharArray());
                    }else{
                    	keyStoreTrust.load(mAssetManager.open("new_cert.pfx"), "PKCS12_PASSWORD".toCharArray());
                    }
					pkcs12Password = "PKCS12_PASSWORD";
                }
                else{
                    if(FenrevexKeyPad.isManufacture){
						keyStore.load(mAssetManager.open("cacerts.bks"), "changeit".toCharArray());
                    }
                    else{
                        // An empty BKS store is enough here: with isManufacture off,
                        // KBMySSLSocketFactory checks servers with the platform's default trust
                        // manager.
                        keyStore.load(null, null); 
                    }
                }

				SSLSocketFactory sf =
						new KBMySSLSocketFactory(keyStore, keyStoreTrust, FenrevexKeyPad.domainName, pkcs12Password,
								addClientCert);
                sf.setHostnameVerifier(KBMySSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				SchemeRegistry schemeRegistry = new SchemeRegistry();
				// The URL's scheme picks plain sockets on port 80 or the custom TLS factory on
				// port 443.
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				schemeRegistry.register(new Scheme("https", sf, 443));
	            
				ClientConnectionManager connManager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);

				httpClient =
						new DefaultHttpClient(connManager,
						httpParameters);
	
	            // 请求重试
	            DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(0, false);
				// A retry count of 0 means a failed request is never resent automatically.
				httpClient.setHttpRequestRetryHandler(retryHandler);
            }
			catch (KeyStoreException e) {
				e.printStackTrace();
            }
			catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
            }
			catch (CertificateException e) {
				e.printStackTrace();
            }
			catch (IOException e) {
				e.printStackTrace();
            } catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
		}

        return httpClient;
      }
    }
    private KBHttpEventCallBack mNetCallBack;
    protected String mRequstMac;
    private int HTTP_READ_BUF_SIZE;//缓存大小 
    private static HttpParams httpParameters;
    private Activity activity;
    /**
     * Static, so each constructor call with a non-null Activity replaces the asset source for the
     * next client build.
     */
    private static AssetManager mAssetManager;
    
    public KBHttpClient(Activity act, KBHttpEventCallBack listener) {
        mNetCallBack = listener;
        activity = act;
        if (act != null) {
            mAssetManager = act.getAssets();
        }
    }

    final byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
           bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    /**
     * Only replies starting with "000" are decrypted, and each such reply sets the shared
     * FenrevexKeyPad.isOk flag to true. Any other reply is returned as is.
     */
    final String decodingResult(String jgas, String random) {
        if(jgas.startsWith("000")){
        	FenrevexKeyPad.isOk = true;
        }
        else{
        	return jgas;
        }
        KBJniCommon  JniCommon = new KBJniCommon();
        // The char at RESPONSE_CODE_INDEX is used as its numeric code. Only code 0 selects
        // REQUESTID_DES3, so a digit '0' (code 48) selects REQUESTID_SSL.
        int requestId = jgas.charAt(Constants.RESPONSE_CODE_INDEX);
         
		// The length is also a char code. A char with code 16 means the 16 chars after
		// RESPONSE_CODE_INDEX are decrypted, and substring throws if the reply is shorter.
		int codeLen = jgas.charAt(Constants.RESPONSE_CODE_LEN_INDEX);
        byte[] responseCode = jgas.substring(Constants.RESPONSE_CODE_INDEX + 1,Constants.RESPONSE_CODE_INDEX + 1 + codeLen).getBytes();
        byte[] encryResult = JniCommon.Des3(responseCode, requestId == 0 ? Constants.REQUESTID_DES3 : Constants.REQUESTID_SSL,random.getBytes(), false);
		return new String(encryResult);// 比原报文少一长度字节
    }
    final List<NameValuePair> encryptJSon(String reqMsg) throws Exception{
        return (List<NameValuePair>) JniLib1722581082.cL(this, reqMsg, 808);
    }
    
    /**
     * StrictMode is relaxed for the calling thread above Gingerbread so the blocking call is
     * allowed. post therefore blocks its caller until a reply arrives or a timeout fires.
     */
    public void post(final int requestId, final String uri, final List <NameValuePair> params )
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        final String url = uri;
        // Always asks for the client without a client certificate, unless an earlier caller
        // already built it with one.
        DefaultHttpClient http_client = getHttpsClient(false);
        if (http_client == null) {
            onHttpFail(requestId, Constants.ErrorTypes.ERROR_UPLOAD, Constants.ErrorTypes.ERROR_NETWORK_UNKOWN_MSG);
            return;
        }
        HttpPost httpost = new HttpPost(url);
        HttpResponse response = null;
        byte[]  rspeBytes = null;
        String respString = null;
        String final_rs = null;
        int responseCode = 0;
        try {

            httpost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            if (!isCanceled) {
                // START_PROCESS is reported before the cancel check below, so a cancel set inside
                // that callback still stops the request before it is sent.
                mNetCallBack.OnHttpReceived(requestId, Constants.CallBackTypeId.START_PROCESS,0);
            }

            if (isCanceled) {
                // Passing null makes coloseReponse do nothing, so no closed notice is sent.
                coloseReponse(null);
                return;
            }
            response = http_client.execute(httpost);
            responseCode = response.getStatusLine().getStatusCode(); // 获取服务器响应码

            // The whole body is read before cancellation is checked again, so a cancel during the
            // call takes effect only after the download.
            rspeBytes = InputStreamToByte(response.getEntity().getContent());

            respString = new String(rspeBytes);

            if (isCanceled) {
                coloseReponse(response.getEntity());
                return;
            } 

            // Any status other than 200 is reported as an unknown upload error, and the body is
            // not examined.
            if (responseCode == 200) {

                if (!isCanceled) {
                    mNetCallBack.OnHttpReceived(requestId, Constants.CallBackTypeId.DECRYPT_PROCESS, 0);
                }
                // The bytes 1F 8B 08 are the gzip header with deflate, and such bodies are passed
                // on without decompression.
                if (rspeBytes.length >= 3 && rspeBytes[0] == 0x1F && rspeBytes[1] == (byte) 0x8B && rspeBytes[2] == 0x08) {
                    // 应答得到的原始数据 没有加密的有1F8B08; ISO-8859-1 keeps each byte as one char
                    final_rs = new String(rspeBytes, "ISO-8859-1");
                    // 部分需要从返回的消息中获取值（如TRANSNO），从解压前的报文中获取
                } else {
                    // REQUSET_BASE_MAC is the key text used for every encrypted reply.
                    final_rs = decodingResult(respString, FenrevexKeyPad.REQUSET_BASE_MAC);

                }

                if (!isCanceled) {
                    mNetCallBack.onHttpSuccess(requestId, final_rs);
                    }
                else {
                    coloseReponse(response.getEntity());
                }

            } else {
                onHttpFail(requestId, Constants.ErrorTypes.ERROR_UPLOAD, Constants.ErrorTypes.ERROR_NETWORK_UNKOWN_MSG);
                }

            } catch (SocketTimeoutException e) {
                    // Both read and connect timeouts map to ERROR_TIMEOUT. These catches must come
                    // before IOException, because both exceptions are its subclasses.
                    onHttpFail(requestId, Constants.ErrorTypes.ERROR_TIMEOUT, Constants.ErrorTypes.HTTP_NET_REQUEST_TIMEOUT_MSG);
            } catch (ConnectTimeoutException e){
                    onHttpFail(requestId, Constants.ErrorTypes.ERROR_TIMEOUT, Constants.ErrorTypes.HTTP_NET_REQUEST_TIMEOUT_MSG);
            } catch (ClientProtocolException e) {
                    onHttpFail(requestId, Constants.ErrorTypes.ERROR_UPLOAD, Constants.ErrorTypes.ERROR_NETWORK_UNKOWN_MSG);

            } catch (IOException e) {
                    onHttpFail(requestId, Constants.ErrorTypes.ERROR_UPLOAD, Constants.ErrorTypes.ERROR_NETWORK_UNKOWN_MSG);

            } 
    }
    
    /**
     * Closing the content stream lets the pooled connection be released. ON_URL_RESPONSE_COLOSED
     * then goes straight to the callback with request id 0, without the cancel filter.
     */
    protected void coloseReponse(HttpEntity entity){
    	if(entity!=null){
			try{
			    InputStream in = entity.getContent();
			    if(in!=null)
			        in.close();
			    
			    mNetCallBack.OnHttpReceived(0, Constants.CallBackTypeId.ON_URL_RESPONSE_COLOSED,0);
			}
			catch(IOException e){
			    e.printStackTrace();
                KBSsLog.i("线程出错，连接未释放！");
			}
			catch(IllegalStateException e){
			    e.printStackTrace();
                KBSsLog.i("线程出错，连接未释放！");
			}
			catch(Exception e){
			    e.printStackTrace();
                KBSsLog.i("未知错误，连接未释放！");
			}
    	}
    	 
    }
    /**
     * These wrappers forward only while the request is not canceled. post calls mNetCallBack
     * directly for progress and success after its own checks.
     */
    public void onHttpFail(int requestId, KBHttpEventCallBack.HttpRetId errorType,String reason) {
        if(!isCanceled)            
            mNetCallBack.onHttpFail(requestId, errorType,reason);
    }
    public void onHttpSuccess(int requestId, Object obj) {
        if(!isCanceled)            
            mNetCallBack.onHttpSuccess(requestId, obj);
    }
    public void OnHttpReceived(int requestId, int msgType,int totalSize) {
        if(!isCanceled)            
            mNetCallBack.OnHttpReceived(requestId, msgType, totalSize);
    }
}
