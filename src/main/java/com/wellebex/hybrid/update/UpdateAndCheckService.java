/*
 * Checks a remote manifest against the locally saved manifest and the cached web files, then
 * downloads and extracts either a full package or a partial update into app-private storage.
 * check() requests the manifest, and the reply reaches hsCheckUpdateListenerOnData through
 * mHsCheckUpdateListener. That method compares the byte count with the Content-Length captured in
 * onHeaderData, and mainfestCheck then fills updateList and deleteList by comparing hashes.
 * update() or fullUpdate() then switches mActiveStatue to 2 and requests a zip, which the same
 * listener path writes, extracts and confirms by promoting the saved manifest. check() creates the
 * lists that mainfestCheck and update() depend on, so it has to run first for a partial update.
 */
package com.wellebex.hybrid.update;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.wellebex.hybrid.manager.AssetsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.w3c.dom.Node;

public class UpdateAndCheckService {
		 
	/**
	 * Both manifests live under mCacheFilePath; the temp one holds the newest downloaded manifest
	 * until updatedSuccess moves it over the local one.
	 */
	private static final String LOCALMANIFESTNAME="localManifest.xml";
	private static final String LOCALTEMPMANIFEST="tempManifest.xml";
	/**
	 * Besides naming the web folder, this value is stripped with replace() to reach the parent
	 * data directory, e.g. ".../files/data/www/" becomes ".../files/data/".
	 */
	private static final String DEFAULTWWWPATH="www/";
	
	private String mFullPacketURL;
	private String mManifestURL;
	private String mUpdateURL;
	private String mCacheFilePath;
	private String mPackageWWWPath;
	private String mWebFolderPath=DEFAULTWWWPATH;
	
	/**
	 * Filled from the Content-Length header and compared with the received body length; it stays
	 * at its previous value (initially 0) when no such header arrives.
	 */
	int mTotalFileSize;
	private int mCurrentFileSize;
	/**
	 * Only exposed through getCurrentFileVersion; nothing in this class reassigns it.
	 */
	private String mCurrentFileVersion="1.0.1";
	/**
	 * Extra check() attempts allowed after check-phase errors; with 2, one failed request plus two
	 * retries gives at most three manifest requests.
	 */
	private int mRetryTime = 2;
	private int mCheckRetryCount = 0;
	/**
	 * Milliseconds, 30 seconds by default.
	 */
	private int mTimeoutInterval = 30*1000;
	
	// 1 while checking the manifest, 2 while downloading the update
	int mActiveStatue = 1;
	private Context mContext;
	
	private HsNetClient mConnection;	
	
	private HsFileTool mFileTool;

	/**
	 * Receives onError, onSuccess and onProgress for both the check and the update phase.
	 */
	HsCheckUpdateServiceListener mCallHsRequestListener;
	
	private boolean needFullUpadate=false;
	/**
	 * Public so a caller can force the full package; mainfestCheck also sets it when the local
	 * manifest is missing or lacks an entry the remote manifest lists.
	 */
	public boolean fullUpdate=false;
	
	/**
	 * When false, directlyUnzipToCache deletes the paths in deleteList after extracting.
	 */
	private boolean keeptOldFiles=true;

	/**
	 * Maps localpath to the local manifest's Node; entries are removed as the remote manifest
	 * matches them, and whatever remains becomes deleteList.
	 */
	private HashMap<String,Object> localFileDict;
	/**
	 * Paths whose hashes differ; update() sends them as a JSON array body.
	 */
	private ArrayList<String> updateList;
	private ArrayList<String> deleteList;
	private JSONArray jsonArray;
	
	static final String TAG = UpdateAndCheckService.class.getName();
	
	/**
	 * Starts the network client right away and resolves mCacheFilePath, which mainfestCheck and
	 * updatedSuccess need.
	 */
	public UpdateAndCheckService(Context context,String manifestPath,HsCheckUpdateServiceListener lis) {
		this.mContext = context;
		this.mCallHsRequestListener=lis;
		mConnection = new HsNetClient(mContext, new HsNetClientConfig());
		mConnection.start();
		
		this.cacheFilePath();
    	this.mFileTool=new HsFileTool();
	}
	
	
	/**
	 * File.getPath drops the trailing slash, so callers append "/" themselves; the result is also
	 * stored in mCacheFilePath.
	 */
	public String cacheFilePath(){
		String cachePath=mContext.getApplicationContext().getFilesDir().getAbsoluteFile()+"/local/";
		File file=new File(cachePath);
		this.mCacheFilePath=file.getPath();
		return file.getPath();
	}
	
	/**
	 * Unlike cacheFilePath, this keeps the trailing slash; an empty folder name falls back to
	 * DEFAULTWWWPATH.
	 */
	public String cacheWWWPath(){
		if(TextUtils.isEmpty(mWebFolderPath)) mWebFolderPath=DEFAULTWWWPATH;
		String cachePath=mContext.getApplicationContext().getFilesDir().getAbsoluteFile()+"/data/";
		return cachePath+mWebFolderPath;
	}
	
	
	
	
	
	/**
	 * Joins the installed package path from getPackageResourcePath with the web folder.
	 */
	public String pagageWWWPath(){
		if(TextUtils.isEmpty(mWebFolderPath)) mWebFolderPath=DEFAULTWWWPATH;
		return mContext.getApplicationContext().getPackageResourcePath()+"/"+mWebFolderPath;
	}
	
	
	
	
	/**
	 * Holds the downloaded zip during extraction; returned without a trailing slash.
	 */
	public String webTempFilePath (){
		String filePath = mContext.getApplicationContext().getFilesDir().getAbsoluteFile() + "/data/temp/";
		File file = new File(filePath);
		return file.getPath();
	}
	
	/**
	 * Tests only that the "local" directory exists, not what it contains.
	 */
	public boolean isCacheExist(){
		String cachePath = mContext.getApplicationContext().getFilesDir().getAbsoluteFile() + "/local/";
		File file = new File(cachePath);
		if(file.exists()){
			return true;
		}	
		return false;
	}
	public void setMainfestURL(String appPath){		
		this.mManifestURL = appPath;
	}
	public String getManifestURL(){
		return this.mManifestURL;
	}
	public void setUpdateURL(String appPath){
		this.mUpdateURL = appPath;
	}
	public String getUpdateURL(){
		return this.mUpdateURL;
	}
	public void setFullUpdateURL(String appPath){
		this.mFullPacketURL = appPath;
	}
	public String getFullPacketURL(){
		return this.mFullPacketURL;
	}
	public int getRetryTime(){
		return this.mRetryTime;
	}
	public void setRetryTime(int retryTime){
		this.mRetryTime = retryTime;
	}
	public int getTimeoutInterval() {
		return mTimeoutInterval;
	}

	public void setTimeoutInterval(int timeoutInterval) {
		this.mTimeoutInterval = timeoutInterval;
	}
	public int getTotalFileSize() {
		return mTotalFileSize;
	}
	
	public String getCurrentFileVersion(){
		return this.mCurrentFileVersion;
	}
	/**
	 * An empty manifest URL is reported and nothing is sent; otherwise the three collections are
	 * recreated so every check starts from empty lists.
	 */
	public void check(){
		if (TextUtils.isEmpty(mManifestURL)) {
			HsCheckUpdateException error = new HsCheckUpdateException();
			error.setCode(4097);
			Log.d(TAG, "check参数检查出错!");
			mCallHsRequestListener.onError(error);
		}else {
			HsRequest req = new HsRequest(mManifestURL);
			req.method = 1;
			req.addListener(mHsCheckUpdateListener);
			mConnection.addListener(mHsNetConnectListner);
			mConnection.sendPacket(req);
			localFileDict = new HashMap<String, Object>();
			updateList = new ArrayList<String>();
			deleteList= new ArrayList<String>();
		}
	}
	
	
	
	public void update(){
		mActiveStatue = 2;
		// Each URL falls back to the other, so setting only mUpdateURL also makes it the
		// full-package URL; the error is raised only when both are null.
		if (mFullPacketURL==null) mFullPacketURL=mUpdateURL;
		if (mUpdateURL ==null) mUpdateURL=mFullPacketURL;
		if(mUpdateURL ==null && mFullPacketURL ==null){
			HsCheckUpdateException error = new HsCheckUpdateException();
			error.setCode(4098);
			Log.d(TAG, "update参数检查出错!");
			mCallHsRequestListener.onError(error);
			return;
		}
		if (fullUpdate || needFullUpadate) {
			HsRequest request = new HsRequest(mFullPacketURL);
			request.method = 1;
			request.removeListener(mHsCheckUpdateListener);
			request.addListener(mHsCheckUpdateListener);
			mConnection.addListener(mHsNetConnectListner);
			mConnection.sendPacket(request);
		}else
		{
			HsRequest request = new HsRequest(mUpdateURL);
			request.method = 1;
			// Partial path: updateList is serialized to JSON, and the replace undoes JSONArray's
			// slash escaping, e.g. ["js/a.js"] instead of ["js\/a.js"].
			jsonArray=new JSONArray();
			if (updateList!=null) {			
				for (int i = 0; i < updateList.size(); i++) {	
					jsonArray.put(updateList.get(i));
				}
			}
			Log.v(TAG,jsonArray.toString());
			request.headers.put("Content-Type","application/x-www-form-urlencoded");
			String body=jsonArray.toString().replace("\\/", "/");
			// The body parameter is attached only when there are paths, so calling update()
			// without a prior check sends the request with no body.
			if (jsonArray.length()>0) {
				request.params.put("body",body);
			}
			request.addListener(mHsCheckUpdateListener);
			mConnection.addListener(mHsNetConnectListner);
			mConnection.sendPacket(request);
		}
	}
	
	/**
	 * Replaces the cached hybrid-API.js with the packaged copy; the old file is deleted before
	 * copying.
	 */
	public void copyCoreFiles(){
		String coreFilePath=pagageWWWPath()+"hybrid-API.js";
		String toFilePath=cacheFilePath()+"/hybrid-API.js";
		mFileTool.delFile(toFilePath);
		mFileTool.copy(coreFilePath,toFilePath);
	}
	/**
	 * Wipes the whole local cache folder before copying the packaged web folder into it.
	 */
	public void copyPackageFiles(){
		String path = cacheFilePath();
		if (isCacheExist()) {
			mFileTool.delFolder(path);
		}
		String packageWwwPath = pagageWWWPath();
		String cachePath= this.cacheFilePath();
		mFileTool.copy(packageWwwPath,cachePath);
	}
	
	/**
	 * Copies the "www" assets into files/data/, the same parent that cacheWWWPath uses for the
	 * default folder; any exception is reported through copyAssetsFileError.
	 */
	public void copyAssetsFile(Context context){
		File dir = new File(context.getApplicationContext().getFilesDir().getAbsoluteFile() + "/data/");
		AssetManager am;
		try {
			am = context.getAssets();
			AssetsManager.copyAssetFiles(am,"www",dir.getAbsolutePath());
		} catch (Exception e) {
			copyAssetsFileError();
			e.printStackTrace();
		}
	}
	private void copyAssetsFileError(){
		HsCheckUpdateException error = new HsCheckUpdateException();
		error.setCode(16388);
		error.setDes("拷贝Assets文件失败!");
		Log.d(TAG, "拷贝Assets文件失败!");
		mCallHsRequestListener.onError(error);
	}
	
	/**
	 * Always requests the full package, but hsCheckUpdateListenerOnData picks
	 * removeCacheAndUpdateFull only when fullUpdate or needFullUpadate is true, and this method
	 * sets neither.
	 */
	public void fullUpdate(){
		mActiveStatue = 2;
		if (mFullPacketURL==null) mFullPacketURL=mUpdateURL;
		
		if (TextUtils.isEmpty(mFullPacketURL)) {
			HsCheckUpdateException error = new HsCheckUpdateException();
			error.setCode(4098);
			Log.d(TAG, "update参数检查出错!");
			mCallHsRequestListener.onError(error);
			return;
		}
		HsRequest request = new HsRequest(mFullPacketURL);
		request.method = 1;
		request.addListener(mHsCheckUpdateListener);
		mConnection.addListener(mHsNetConnectListner);
		mConnection.sendPacket(request);
	}
	
	private HsRequestListener mHsCheckUpdateListener = new HsRequestListener(){
		@Override
		public void onData(byte[] data) {
			hsCheckUpdateListenerOnData(data);
		}
		@Override
		public void onProgress(long written, long total) {
			hsCheckUpdateListenerOnProgress(written, total);
		}
		@Override
		public void onError(Object error) {
			hsCheckUpdateListenerOnError(error);
		}
		
		// Keeps the first Content-Length header as the expected body size for the size check in
		// hsCheckUpdateListenerOnData.
		@Override
		public void onHeaderData(Header[] header){
			for (int i = 0; i < header.length; i++) {
				Header head = header[i];
				String name = head.getName();
				if (name.equalsIgnoreCase("Content-Length")) {
					String size = head.getValue();
					mTotalFileSize=Integer.parseInt(size);
					break;
				}
			}	
		}
	};
	
	private HsNetClientListener mHsNetConnectListner = new HsNetClientListener() {

		@Override
		public void onChanged(int aStatus) {
			HsCheckUpdateException error = new HsCheckUpdateException();
			if (mActiveStatue == 1) {
				error.setCode(12289);
				Log.d(TAG, "检查阶段发生网络错误!");
				mCallHsRequestListener.onError(error);
			}else if (mActiveStatue == 2) {
				error.setCode(12290);
				Log.d(TAG, "更新阶段发生网络错误!");
				mCallHsRequestListener.onError(error);
			}
		}

		@Override
		public void onChanged(int aStatus, Object aMsg) {
		}
	};	
	/**
	 * The caller is notified first; only in the check phase is check() retried, until
	 * mCheckRetryCount reaches mRetryTime, after which the counter resets so a later check() gets
	 * the full budget again.
	 */
	protected void hsCheckUpdateListenerOnError(Object error){
		Log.d(TAG, error.toString());
		HsCheckUpdateException ex=new HsCheckUpdateException();
		mCallHsRequestListener.onError(ex);

		
			if (mActiveStatue == 1) {
				if (mCheckRetryCount < mRetryTime) {
					mCheckRetryCount++;
					check();
				} else {
					mCheckRetryCount = 0;
				}
			}
		
	}
	
	/**
	 * Data is accepted only when its length equals the Content-Length; e.g. a header of 2048 with
	 * 2000 bytes received reports a mismatch and writes nothing.
	 */
	protected void hsCheckUpdateListenerOnData(byte[] data){
		HsCheckUpdateException ex=new HsCheckUpdateException();
		
		if (mActiveStatue == 1) {
			mCheckRetryCount = 0;
			mCurrentFileSize = data.length;
			if (mTotalFileSize < 0) {
				ex.setCode(12289);
				Log.d(TAG, "检查阶段发生网络错误!");
				mCallHsRequestListener.onError(ex);
			} else if (mTotalFileSize != mCurrentFileSize) {
				ex.setCode(16385);
				Log.d(TAG, "Manifest文件大小不匹配!");
				mCallHsRequestListener.onError(ex);
			}else{
				mainfestCheck(data);
			}
		}else if(mActiveStatue == 2){
			mCurrentFileSize = data.length;
			if (mTotalFileSize < 0) {
				ex.setCode(12290);
				Log.d(TAG, "更新阶段发生网络错误!");
				mCallHsRequestListener.onError(ex);
			} else if(mTotalFileSize != mCurrentFileSize){
				ex.setCode(16387);
				Log.d(TAG, "解压文件错误!");
				mCallHsRequestListener.onError(ex);
			}else{
				// A successful update is reported right after extraction and the manifest swap
				// have finished.
				if (fullUpdate || needFullUpadate) {
					removeCacheAndUpdateFull(data);
					mCallHsRequestListener.onSuccess("更新成功!");
				}else{
					directlyUnzipToCache(data);
					mCallHsRequestListener.onSuccess("更新成功!");
				}
			}
		}
	}
	protected void hsCheckUpdateListenerOnProgress(long written, long total){
		mCallHsRequestListener.onProgress(written, total);
	}
	
	
	private void mainfestCheck(byte[] data){
		HsCheckUpdateException ex=new HsCheckUpdateException();
		
        // The raw manifest is saved before parsing so that updatedSuccess can later promote it to
        // the local manifest.
        String tempZipPath=mCacheFilePath+"/"+LOCALTEMPMANIFEST;
		mFileTool.writeToFile(data, tempZipPath);
		
        HsXmlNode hsParser=new HsXmlNode();
		HashMap<String, ArrayList<Node>> dictXML=hsParser.parserFile(data);
		ArrayList<Node>  unchList=dictXML.get("uncheck");
		ArrayList<Node>  chList  =dictXML.get("check");
		int noticHash=0;
		int mustHash=0;
		if (unchList!=null) noticHash=unchList.size();
		if (chList!=null)   mustHash=chList.size();
		// Only when the remote manifest has "uncheck" entries is the local manifest loaded into
		// localFileDict, keyed by each node's localpath attribute.
		if (noticHash>0) {
			String temppath = mCacheFilePath + "/" + LOCALMANIFESTNAME;
			File file = new File(temppath);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e1) {
				fullUpdate = true;
				e1.printStackTrace();
			}
			HashMap<String, ArrayList<Node>> appDict = hsParser.parserFile(fis);
			ArrayList<Node> appCheckDict = appDict.get("check");
			ArrayList<Node> appUncheckDict = appDict.get("uncheck");
			if (appCheckDict != null) {
				for (Node node : appCheckDict) {
					String localPath = node.getAttributes().getNamedItem("localpath").getNodeValue();
					localFileDict.put(localPath, node);
				}
			}
			if (appUncheckDict != null) {
				for (Node node : appUncheckDict) {
					String localPath = node.getAttributes().getNamedItem("localpath").getNodeValue();
					localFileDict.put(localPath, node);
				}
			}
		}
		
        // Uncheck entries are compared hash against hash without reading files; parsing the hex
        // into BigInteger ignores case and leading zeros, so "0a1B" equals "A1B".
        if (localFileDict != null) {
			if (unchList != null) {
				for (Node node : unchList) {
					String localPath = node.getAttributes().getNamedItem("localpath").getNodeValue();
					String hash = node.getAttributes().getNamedItem("hash").getNodeValue();
					BigInteger bHash = new BigInteger(hash, 16);
					Node localNode = (Node) (localFileDict.get(localPath));
					if (localNode == null) {
						fullUpdate = true;
					} else {
						String nodeHash = localNode.getAttributes().getNamedItem("hash").getNodeValue();
						BigInteger loHash = new BigInteger(nodeHash, 16);
						localFileDict.remove(localPath);
						if (!loHash.equals(bHash)) {
							updateList.add(localPath);
							// After fullUpdate is set, the first mismatch ends the loop, because
							// the abort branch below needs only one.
							if (fullUpdate) {
								break;
							}
						}
					}
				}
			}

		}else {
			if (unchList!=null)     unCheckHashOfFiles(unchList);
		}
		// A forced full update that also found mismatches stops here, without building deleteList.
		if (fullUpdate && updateList.size()>0)
		{
			localFileDict = null;
			ex.setCode(8193);
			Log.d(TAG, "文件检查不通过，已终止!");
			mCallHsRequestListener.onError(ex);
		}else {
			
			// Check entries, or the plain "file" list when the manifest has neither check nor
			// uncheck entries, are verified by hashing the files on disk.
			if (mustHash==0 && noticHash==0){
				ArrayList<Node>  checkList=dictXML.get("file");
				unCheckHashOfFiles(checkList);
			}else{
				unCheckHashOfFiles(chList);
			}	

			
			// Leftover keys are files the local manifest listed but the new manifest does not.
			if (localFileDict != null) {
				Iterator iter = localFileDict.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					String key = (String) entry.getKey();
					deleteList.add(key);
				}
			}
			localFileDict = null;
			// Mismatches are reported through onError with a code, and a needed full update
			// through onError with a description; only "nothing to update" reaches onSuccess.
			if (updateList.size() > 0) {
				ex.setCode(8194);
				Log.d(TAG, "检查全部文件，有文件不通过!");
				mCallHsRequestListener.onError(ex);
			}else{
				if (fullUpdate) {
					Log.d(TAG, "更新内容!");
					ex.setDes("更新内容!");
					mCallHsRequestListener.onError(ex);
				}else{
					Log.d(TAG, "无更新内容!");
					ex.setDes("无更新内容!");
					mCallHsRequestListener.onSuccess("无更新内容!");
				}
			}
		}
	}
	
	/**
	 * Compares each listed file's on-disk MD5 with its manifest hash, removes the path from
	 * localFileDict, and queues it in updateList when they differ.
	 */
	public void unCheckHashOfFiles(ArrayList<Node> nodes){
				if(nodes!=null){
					for (Node node : nodes) {
						String localPath = node.getAttributes().getNamedItem("localpath").getNodeValue();
						String hash = node.getAttributes().getNamedItem("hash").getNodeValue();
						
						BigInteger localcihash= md5Check(localPath);
						BigInteger cihash = new BigInteger(hash, 16);
						localFileDict.remove(localPath); 
						
						if (localcihash.equals(cihash)) continue;
						updateList.add(localPath);
						
						if (fullUpdate) {
							break;
						}
					}
				}
	}
		/**
		 * The path is resolved under the data directory (cacheWWWPath without "www/"), so manifest
		 * paths include the web folder; signum 1 keeps the digest non-negative, matching the hex
		 * parse of the manifest hash.
		 */
		private BigInteger md5Check(String url){
		
		url=this.cacheWWWPath().replace(DEFAULTWWWPATH, "")+url;
		Log.i("file_path", "path:::"+url);
		MessageDigest m =null;
		
		try {
			m = MessageDigest.getInstance("MD5");
			FileInputStream fis = new FileInputStream(url);
			byte[] dataBytes = new byte[1024];
			int nread = 0; 
			// If opening or reading fails, the exception is only logged and the digest covers the
			// bytes read so far, which for a missing file is the digest of empty input.
			while ((nread = fis.read(dataBytes,0,dataBytes.length)) != -1) {
				m.update(dataBytes, 0, nread);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new BigInteger(1, m.digest());
	}
	
	
	
	/**
	 * Swaps the temp manifest in as the local one, so the next check compares against what was
	 * just installed; the lists are cleared, so check() must run again before another partial
	 * update.
	 */
	public void updatedSuccess(){
		String version_path=mCacheFilePath+"/"+LOCALMANIFESTNAME;
		String version_path_temp=mCacheFilePath+"/"+LOCALTEMPMANIFEST;

		mFileTool.delFile(version_path);
		mFileTool.moveFile(version_path_temp, version_path);
		
		updateList=null;
		deleteList=null;
	}
	
	
	
	/**
	 * Clears the temp folder, writes the zip and extracts it into the data directory; the manifest
	 * is promoted before the zip and temp folder are removed.
	 */
	private void removeCacheAndUpdateFull(byte[] data){
        String tempZiPFilePath = this.webTempFilePath();
        mFileTool.delAllFile(tempZiPFilePath);
        mFileTool.createFileFolder(tempZiPFilePath);
        String tempZipPath=tempZiPFilePath+"/tempzip.zip";
        String pathFolder = cacheWWWPath();
        pathFolder=pathFolder.replace(DEFAULTWWWPATH, "");
        
        mFileTool.writeToFile(data, tempZipPath);
        mFileTool.unZipFiles(tempZipPath, pathFolder);
       
        this.updatedSuccess();
        mFileTool.delFile(tempZipPath);
        mFileTool.delFolder(tempZiPFilePath);
	}
	
	/**
	 * Same steps as removeCacheAndUpdateFull, except the temp folder is not cleared first and
	 * stale files can be deleted.
	 */
	private void directlyUnzipToCache(byte[] data){
        String tempZiPFilePath = this.webTempFilePath();
        mFileTool.createFileFolder(tempZiPFilePath);
        String tempZipPath=tempZiPFilePath+"/tempzip.zip";
        String pathFolder = cacheWWWPath();
        pathFolder=pathFolder.replace(DEFAULTWWWPATH, "");
        
        mFileTool.writeToFile(data, tempZipPath);
        mFileTool.unZipFiles(tempZipPath, pathFolder);
       
        if (!keeptOldFiles) {
        	deleteUselessOldFiles(pathFolder);
		}
        
        this.updatedSuccess();
        mFileTool.delFile(tempZipPath);
        mFileTool.delFolder(tempZiPFilePath);
	}
	
	
	/**
	 * The argument is ignored and cacheWWWPath is used instead; this must run before
	 * updatedSuccess, which nulls deleteList.
	 */
	private void deleteUselessOldFiles(String pathFolder){
		pathFolder=this.cacheWWWPath();
		
		for (Iterator<String> iterator = deleteList.iterator(); iterator.hasNext();) {
			String folderpath = iterator.next();
			String filepath=pathFolder+"/"+folderpath;
			mFileTool.delFile(filepath);
		}
		
	}
}
