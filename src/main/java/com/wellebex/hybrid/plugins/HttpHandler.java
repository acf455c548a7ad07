/*
 * Downloads a URL with a GET request and streams the response body into a file under /sdcard/. get
 * fetches the entity, writes it, then releases its content; any failure on the way prints a stack
 * trace and yields false.
 */
package com.wellebex.hybrid.plugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHandler {

	protected Boolean get(String url, String localPath) {
		// A failed request gives null here; the later getContent call then throws and is caught
		// below, so get returns false.
		HttpEntity resEntity = getHttpEntity(url);
		try {
			writeToDisk(resEntity, localPath);
			resEntity.consumeContent();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
    
 // 连接网络获取输入流的方法  
    private HttpEntity getHttpEntity(String url) {
		try {
			HttpGet get = null;
			HttpClient client = new DefaultHttpClient();
			get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			return response.getEntity();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 将获取的输入流写入本地存储的方法  
	private void writeToDisk(HttpEntity entity, String localPath) throws IllegalStateException,  
            IOException {  
		 File baseDir = new File("/sdcard/");
		 File target = new File(baseDir, localPath);
		 String basePath = baseDir.getCanonicalPath();
		 String filePath = target.getCanonicalPath();
		 // Canonical paths resolve ".." and links, so "../etc/x" becomes "/etc/x" and is rejected;
		 // the separator suffix also rejects the base directory itself.
		 if (!filePath.startsWith(basePath + File.separator)) {
			 throw new IOException("Invalid local path: " + localPath);
		 }
		 InputStream in = entity.getContent();  

		 byte[] b = new byte[1024];   
		 int len;  
		 FileOutputStream fos = new FileOutputStream(filePath);  
		 // read returns -1 at end of stream, which ends the loop.
		 while((len = in.read(b)) > 0){    
			 fos.write(b, 0, len);  
		 } 
		 
		 fos.flush();  
		 fos.close();  
    }
}
