/*
 * An Apache SSLSocketFactory whose sockets come from its own TLS SSLContext, so the managers set
 * up in the constructor control the handshake. Trust is built from the first store and wrapped in
 * MyX509TrustManager. Key managers from the second store are added only when client authentication
 * is requested. Each layered socket is checked against the host with the factory's hostname
 * verifier. With FenrevexKeyPad.isManufacture set, the chain must pass the store-based check and
 * some certificate's subject must contain the configured domain or a fixed wildcard name.
 * Otherwise the platform's default trust manager decides.
 */
package com.fenrevex.keyboard.network;

import android.util.Log;

import com.fenrevex.keyboard.FenrevexKeyPad;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTPS 安全连接工厂类
 */

public class KBMySSLSocketFactory extends SSLSocketFactory {  
    /**
     * This initializer can throw NoSuchAlgorithmException, which the constructor declares.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");  
    private String domainName;  
    private X509TrustManager defaultTrustManager;
    /**
     * 有证书
     */
    public KBMySSLSocketFactory(KeyStore keyStore_truestore, KeyStore keyStore_keystore, 
    		String host, String pkcs12Password, boolean isNeedClientAuth)   
            throws NoSuchAlgorithmException, KeyManagementException,  
            KeyStoreException, UnrecoverableKeyException {
        super(keyStore_truestore);  
        
        this.domainName = host;  
        // Initialising with a null store gives the system's installed CAs. This manager is used
        // only when isManufacture is off.
        this.defaultTrustManager = platformTrustManager();
        
        if(isNeedClientAuth){
            KeyManagerFactory kmf = KeyManagerFactory  
                    .getInstance(KeyManagerFactory.getDefaultAlgorithm());       
            // The password must match the store passed second, or init throws
            // UnrecoverableKeyException.
            kmf.init(keyStore_keystore, pkcs12Password.toCharArray());  
            KeyManager[] keyManagers = kmf.getKeyManagers();     
            
            TrustManagerFactory tmf = TrustManagerFactory  
                    .getInstance("X509");  
            tmf.init(keyStore_truestore); 
            X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];  
            
            sslContext.init(keyManagers, new TrustManager[]  
                    { new MyX509TrustManager(tm) }, null);
        }
        else{
            TrustManagerFactory tmf = TrustManagerFactory  
                    .getInstance("X509");  
            tmf.init(keyStore_truestore); 
            X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];  
            
            // Null key managers mean no client certificate is offered during the handshake.
            sslContext.init(null, new TrustManager[]  
                    { new MyX509TrustManager(tm) }, null);
        }
        
    }  
  
    private static X509TrustManager platformTrustManager()
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }
  
    @Override
    public Socket createSocket() throws IOException {  
        // Unconnected sockets also come from sslContext, so they use the custom trust manager
        // rather than the superclass's setup.
        return sslContext.getSocketFactory().createSocket();    
    }  
    
    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        KBSsLog.i("MySSLSocketFactory  createSocket");  
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
        // A host mismatch makes verify throw an IOException, so the socket is not returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
    
    /**
     * MyX509TrustManager class.
     *  校验服务端证书
     */
    private class MyX509TrustManager implements X509TrustManager {
    	private X509TrustManager tm;

		MyX509TrustManager(X509TrustManager tm){
			this.tm = tm;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain,
				String authType) throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain,
				String authType) throws CertificateException {
			if(FenrevexKeyPad.isManufacture){
				try {

					tm.checkServerTrusted(chain, authType);
				} catch (CertificateException e) {
					e.printStackTrace();
					// The underlying exception is printed and replaced by one with a generic
					// message.
					throw new CertificateException("checkServerTrusted failed!");
				}
			
				String dn = null;
				// Returns at the first certificate in the chain, leaf or CA, whose subject DN text
				// contains domainName or the fixed wildcard name.
				for(int i=0; i<chain.length; i++){
					
					dn = chain[i].getSubjectDN().getName();
					
					chain[i].getIssuerDN().getName();
					
					if(dn != null && (dn.contains(domainName) || dn.contains("*.bank.example"))){
						return;
					}
					
				}
				
				throw new CertificateException("Server cannot be Trusted");
			}
			else{
				defaultTrustManager.checkServerTrusted(chain, authType);
			}
			
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			throw new UnsupportedOperationException();        
		}		
    }


}
