/*
 * Stands in for the Android Context off-device: it resolves resources from the classpath, hands
 * out one shared connectivity manager under a string key, and lazily creates a per-instance
 * AssetManager.
 */
package com.wellebex.armo.compatible;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * android.content.Context的简化替代实现.
 */
public class Context {
	public static final String connectivityServiceKey = "CONNECTIVITY_SERVICE";
	AssetManager assetManager;
	public class AssetManager {
		public InputStream openAsset(String resName) throws IOException {
			return this.getClass().getResourceAsStream("/" + resName);
		}
	}
	
	public Context() {

	}

	/**
	 * Static, so every Context returns the same ConnectivityManager, created on the first lookup.
	 */
	static ConnectivityManager connectivityManager;
	public Object getSystemService(String key){
		// The key must be non-null; any other key yields null.
		if(key.equals(connectivityServiceKey)){
			if(connectivityManager == null){
				connectivityManager = new ConnectivityManager();
			}
			return connectivityManager;
		}
		return null;
	}
	
	public String getBasePath(){
		return "";
	}
	
	public FileInputStream openResource(String filePath) throws FileNotFoundException{
		// Without a leading slash the path is resolved against this class's package.
		InputStream is = getClass().getResourceAsStream(filePath);
		if(is == null){
			return null;
		}
		try(InputStream in = is){
			File tmp = File.createTempFile("res", null);
			// The copy lives in a temp file deleted at JVM exit; copy errors surface as
			// FileNotFoundException.
			tmp.deleteOnExit();
			Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return new FileInputStream(tmp);
		}catch(FileNotFoundException e){
			throw e;
		}catch(IOException e){
			throw new FileNotFoundException(e.getMessage());
		}
	}
	
	public AssetManager getAssetManager(){
		if(assetManager == null){
			assetManager = new AssetManager();
		}
		return assetManager;
	}
}
