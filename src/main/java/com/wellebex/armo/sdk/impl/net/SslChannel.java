/*
 * Opens a TLS socket for NetChannel, authenticating with a client key store carried by the
 * address. createConnection loads the key store, builds a TLS context with the address's trust
 * managers, trims the cipher suites, connects, and handshakes. It returns true only after a
 * successful handshake.
 */
package com.wellebex.armo.sdk.impl.net;

import com.wellebex.armo.sdk.common.net.NetworkService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL安全通道
 * 
 * 
 */
public class SslChannel extends NetChannel {
	/**
	 * SSL连接通道
	 * @param service
	 */
	public SslChannel(NetworkService service) {
		super(service);
	}
	@Override
    protected boolean createConnection(){
		// If the method returns early, socket remains this unconnected plain Socket.
		socket = new Socket();
		try{
			if(useBackupAddr){
				// This overwrites primaryAddr, so later calls keep using the backup address.
				primaryAddr = backupAddr;
			}
			InetSocketAddress isa = new InetSocketAddress(primaryAddr.getHost(), primaryAddr.getSslPort());
			SSLContext ctx = SSLContext.getInstance("TLS");
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
			KeyStore ks = KeyStore.getInstance("BKS");			
	        byte[] clientKeyByte = primaryAddr.getClientKey();			
	        // Without client key bytes, the method returns false before any network activity.
	        if(clientKeyByte == null)			
	        	return false;	
	        	InputStream kstream = new ByteArrayInputStream(clientKeyByte);
	        	ks.load(kstream, primaryAddr.getKeyPassword().toCharArray());
	        	kstream.close();
				
			kmf.init(ks, primaryAddr.getKeyPassword().toCharArray());
			ctx.init(kmf.getKeyManagers(), primaryAddr.getTrustManagers(), null);
			SSLSocketFactory factory = ctx.getSocketFactory();
			/*创建SSLSocket*/
			socket = (SSLSocket) factory.createSocket();
			/*去掉静态DH加密项，保留临时(EC)DHE加密项*/
			String[] csName = ((SSLSocket) socket).getEnabledCipherSuites();
			List<String> listCsname = new ArrayList<String>();
			for(int i=0;i<csName.length;i++)
			{
				// A suite is kept if it lacks "DH" or contains "DHE_". TLS_ECDHE_RSA_* and
				// TLS_RSA_* stay, while TLS_ECDH_RSA_* and TLS_DH_anon_* go.
				if(!csName[i].contains("DH") || csName[i].contains("DHE_"))
				{
					listCsname.add(csName[i]);
				}
			}
			String[] newCsName = new String[listCsname.size()];
			for(int i=0;i<listCsname.size();i++)
			{
				newCsName[i] = listCsname.get(i);				
			}
			/*设置新的加密项*/
			((SSLSocket) socket).setEnabledCipherSuites(newCsName);
			/*设置timeout*/
            socket.setSoTimeout(10000);
			// Both the read timeout and the connect timeout are 10000 ms.
			socket.connect(isa, 10000);
			socket.setTcpNoDelay(true);
			if(socket.isConnected()){
				try{
					/*SSL握手*/
					((SSLSocket) socket).startHandshake();
				}catch(Exception e){
					// A failed handshake returns false after logging.
					System.out.println("SSL握手失败！---->" + e.toString());
					e.printStackTrace();
					return false;
				}
				System.out.println("SSL握手成功！---->");
				return true;
			}
		}catch(Exception e){
			// Any other failure is printed and falls through to false.
			System.out.println("devuser----SSL链接失败！---->" + e.toString());
		}
		return false;
	}
}
