/*
 * Wraps one Android legacy Camera for frame capture: initByDevId opens a device, startCap applies
 * size, format and frame rate, installs this object as preview callback and starts preview, and
 * getRawData hands out the frames that onPreviewFrame queues. onPreviewFrame and getRawData share
 * a two-slot frame queue guarded by a read-write lock; when callback buffers are in use, arrays
 * leaving the queue go back to the camera. Static helpers list cameras and their capabilities.
 * Rotation helpers combine display rotation with the camera's mounting orientation. The expected
 * order is initByDevId, startCap, then stopCap or destroy.
 */
package com.qualerex.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressLint({ "NewApi", "DefaultLocale" })
public class VideoCatch implements Camera.AutoFocusCallback, Camera.PreviewCallback {
	private final static String TAG = "VideoCatch";
	// Shared by all instances; a texture set here before construction replaces the one each
	// instance creates for itself.
	static private SurfaceTexture mPreviewTexture = null;
	static public SurfaceTexture getPreviewTexture() {
		return mPreviewTexture;
	}
	static public void setPreviewTexture(SurfaceTexture pt) {
		mPreviewTexture = pt;
	}
	// When false, rotateDegree reports 0 regardless of display or camera orientation.
	private static boolean mBSupportPortrait = true;
	private static final int MAGIC_TEXTURE_ID = 10;
	// Four arrays cover two queued slots, one handed to the caller, and at least one left with the
	// camera.
	private static final int PRE_DATA_COUNT = 4;  //必须大于1
	// Fps ranges from the camera are in thousandths of a frame per second, so 30000 means 30 fps.
	private static final int RATE_SCALE = 1000;
	// Selects setPreviewCallbackWithBuffer with the preallocated arrays instead of
	// setPreviewCallback; the constructor can only clear it.
	private boolean mBUseBuffers = false;
	public SurfaceTexture mSurfaceTexture = null;  // 标准用法.作用是允许窗口后台化后还能采集数据
	private Camera mCamera = null;
	private ReentrantReadWriteLock mBuffersLock = new ReentrantReadWriteLock();
	private byte[][] mBufferDatas = new byte[PRE_DATA_COUNT][];  //直接访问.所以加锁
	// Older queued frame; onPreviewFrame shifts it out and getRawData takes it first.
	private byte[] mCurData1 = null; // 可以获取到
	private byte[] mCurData2 = null; // 可以获取到
	// Array last returned by getRawData; it stays owned by the caller until the next getRawData
	// call recycles it.
	private byte[] mJniUseData = null;
	private boolean mBPreview = false;
	private boolean mBPreviewCallback = false;
	private BaseHelper mBaseHelper = null;
	private Camera.CameraInfo mCameraInfo = null;

	public VideoCatch(BaseHelper baseHelper) {
		mSurfaceTexture = new SurfaceTexture(MAGIC_TEXTURE_ID);
		mBaseHelper = baseHelper;
		mBPreview = false;
		mCamera = null;
		// A texture set through setPreviewTexture wins over the one created above, so local
		// preview shows the camera output.
		if(mPreviewTexture != null) {
			mSurfaceTexture = mPreviewTexture; // 用于本地视频预览
		}
		if ("BEXA".equals(mBaseHelper.GetOemKey())) {
			mBUseBuffers = false;
		}
	}

	// Builds entries of the form "index:facing;", for example
	// "0:CAMERA_FACING_BACK;1:CAMERA_FACING_FRONT;", or an empty string when there are no cameras.
	public static String EnumerateDeviceNames() {
		int num = Camera.getNumberOfCameras();
		StringBuffer devNames = new StringBuffer("");
		if(num > 0) {
			for(int i = 0;i < num;i++) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(i,info);
				String deviceName = "" + i + ":" + getDevName(info.facing) + ";";
				devNames.append(deviceName);
			}
		}
		return devNames.toString();
	}

	public static String GetDeviceCapabilities(int devID) {  // 设备本身特有能力
		String rslt = "";
		try {
			// Opens its own Camera with one attempt; if that open fails the result is an empty
			// string.
			Camera camera = openCamera(devID, 1);
			if(camera == null) return rslt;
			rslt = CameraDeviceCapabilities(camera);
			closeCamera(camera);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return rslt;
	}

	@SuppressWarnings("DefaultLocale")
	private static String CameraDeviceCapabilities(Camera camera) {
		if(camera == null) return "";
		StringBuffer capabilities = new StringBuffer("");
		try {
			List<int[]> listRate = camera.getParameters().getSupportedPreviewFpsRange();
			List<Camera.Size> listSize = camera.getParameters().getSupportedPreviewSizes();
			List<Integer> listColor = camera.getParameters().getSupportedPreviewFormats();
			Log.d(TAG,"CameraDeviceCapabilities previewFrameRates:" + listRate.size()
				 + " previewSizes:" + listSize.size() + " previewFormats:" + listColor.size());
			for(int i = 0;i < listSize.size();i++) {
				Camera.Size size = listSize.get(i);
				for(int j = 0;j < listColor.size();j++) {
					int fourcc = listColor.get(j);
					for(int k = 0;k < listRate.size();k++) {
						int rate = listRate.get(k)[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] / RATE_SCALE;
						String rsltString = "";
						rsltString += size.width + ":";
						rsltString += size.height + ":";
						rsltString += fourcc + ":";
						rsltString += rate + ";";
						capabilities.append(rsltString);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return capabilities.toString();
	}

	public String GetDeviceCapabilities() {  // 设备本身特有能力
		return CameraDeviceCapabilities(mCamera);
	}

	// Runs the su chown/chmod only when the device node is not already readable and writable. The
	// node then belongs to this app's user, readable and writable by it and the node's group only.
	static boolean VideoRoot(int devID) { // true已经取得Root权限.false表示取得权限失败
		String devPath = "/dev/video" + devID;
		File file = new File(devPath);
		boolean bRoot = file.canWrite() && file.canRead();
		if (bRoot) {
			return true;
		}
		// Success is judged only by a zero result from the su command that runs the chown and
		// chmod.
		return AndroidTool.suCommand(Arrays.asList("chown " + android.os.Process.myUid() + " " + devPath, "chmod 660 " + devPath)) == 0;  //取得/dev/videox权限
	}

	@SuppressWarnings("deprecation")
	public boolean bNeedUpsideDown() {
		WindowManager windowManager = (WindowManager)mBaseHelper.GetAppContext().getSystemService(Context.WINDOW_SERVICE);
		int displayDegree = windowManager.getDefaultDisplay().getRotation();   // 从0开始
		int camOritationDegree = 0;
		if(mCameraInfo != null) {
			// Reduces mounting orientation to quarter turns, so 270 becomes 3; only 2, a 180
			// degree mount, counts as flipped.
			camOritationDegree = (mCameraInfo.orientation % 360) / 90;
		}
		boolean bNeedSwitch = (camOritationDegree == 2);
		boolean bUpSideDown = (displayDegree == 2 || displayDegree == 3);
		// Flips when exactly one of the mount or the display is upside down; a 180 mount with
		// display rotation 0 gives true, with rotation 2 gives false.
		return bNeedSwitch != bUpSideDown;
	}

	public boolean isFacingFront() {
		// Expects a successful initByDevId, since mCameraInfo is null until then.
		return (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	@SuppressWarnings("deprecation")
	public int rotateDegree() {   //rtp头需要旋转多少度
		int degree = 0;
		if(!mBSupportPortrait) {  // rtp头不需要加入旋转头
			return degree;
		}
		Camera.CameraInfo info = mCameraInfo;
		WindowManager windowManager = (WindowManager)mBaseHelper.GetAppContext().getSystemService(Context.WINDOW_SERVICE);
		// getRotation returns a quarter-turn index, so multiplying by 90 gives degrees.
		int displayDegree = windowManager.getDefaultDisplay().getRotation() * 90;
		if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Front camera with orientation 270 and display at 90 gives (90+270)%360 = 0; a back
			// camera with orientation 90 and display at 0 gives 90.
			degree = (displayDegree + info.orientation) % 360;
		}else {
			degree = (info.orientation - displayDegree + 360) % 360;
		}
		return degree;
	}

	public boolean updateFrameInfo(int rate, int fourcc, int width, int height) {
		if(mCamera != null) {
			try {
				// Size and format are applied first and are the only settings whose failure makes
				// the method return false; frame-rate failures are only logged.
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setPreviewSize(width, height);
				parameters.setPreviewFormat(fourcc);
				mCamera.setParameters(parameters);
			} catch(Exception e) {
				return false;
			}
			try {
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setPreviewFrameRate(rate);  // 帧率设置
				mCamera.setParameters(parameters);
				Log.d(TAG, "setPreviewFrameRate:" + rate);
			} catch(Exception e) {
				e.printStackTrace();
			}
			try {  // 帧率设置.大于等于该帧率.而且最接近的帧率
				List<int[]> listRate = mCamera.getParameters().getSupportedPreviewFpsRange(); // 帧率能力
				// The search starts from the first listed range and replaces it only with a range
				// whose maximum reaches the requested rate and is below the current pick's
				// maximum. For rate 20 with ranges 15000-30000, 24000-24000, 30000-30000, the pick
				// becomes 24000-24000.
				int[] max = listRate.get(0);
				int scaledRate = rate * RATE_SCALE;
				for(int i = 0;i < listRate.size();i++) {
					int[] temp = listRate.get(i);	
					if(temp[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] >= scaledRate &&
					   temp[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] < max[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]) {
						max = temp;
					}
				}
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setPreviewFpsRange(max[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], max[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
				mCamera.setParameters(parameters);
				Log.d(TAG, "setPreviewFpsRange:" + max[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] + "-" + max[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		return true;
	}

	public boolean startCap(int rate, int fourcc, int width, int height) {
		try {
			// Stopping first clears the old callback and preview so parameters and buffers can
			// change.
			stopCap();      // 先关闭之前的
			if(mCamera == null) return false;  // 不应该走到这一步
			StringBuffer startLog = new StringBuffer("");
			startLog.append("startCap ");
			startLog.append(" rate:").append(rate);
			startLog.append("  format:").append(fourcc);
			startLog.append("  width:").append(width);
			startLog.append("  height:").append(height);
			// Must precede buffer sizing, because the buffer size is read back from the format
			// just applied.
			if(!updateFrameInfo(rate, fourcc, width, height)) return false;
			if(mBUseBuffers) {  // 效率相对高一点.也可以统一为false
				int disdIndex = mCamera.getParameters().getPreviewFormat();
				int bits_per_pixel = ImageFormat.getBitsPerPixel(disdIndex);  // 12或者16
				// A 640x480 frame at 12 bits per pixel needs 640*480*12/8 = 460800 bytes.
				int bufferSize = (width * height * bits_per_pixel / 8); // NV21为12Bit
				initBuffers(bufferSize);
			}
			setFocusMode(mCamera);
			// The callback is installed before startPreview so the first frames are delivered.
			setPreviewCallback(this);// set the call back
			updateRotation();  //根据横竖屏.前后摄像头.改变旋转
			mCamera.setPreviewTexture(mSurfaceTexture);//enable camera backgroud
			mCamera.startPreview();  //start capture the picture
			mBPreview = true;
			clearCountFps();
			// autoFocus is issued only after startPreview, since the camera accepts it only while
			// previewing.
			mCamera.autoFocus(this);  //对焦后会触发onAutoFocus
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// Replaces all arrays under the write lock so no frame callback sees a half-built set, then
	// empties the queue of references to old arrays.
	private void initBuffers(int bufferSize) {
		mBuffersLock.writeLock().lock();
		for(int i = 0;i < PRE_DATA_COUNT;i++) {
			mBufferDatas[i] = new byte[bufferSize];
		}
		mBuffersLock.writeLock().unlock();
		initBufferState();
	}

	private void initBufferState() {
		mBuffersLock.writeLock().lock();
		mCurData1  = null;
		mCurData2  = null;
		mJniUseData = null;
		mBuffersLock.writeLock().unlock();
	}

	@SuppressWarnings("deprecation")
	private void updateRotation() {
		try {
			if(mCamera != null && mCameraInfo != null) {
				int degree = 0;	
				WindowManager windowManager = (WindowManager)mBaseHelper.GetAppContext().getSystemService(Context.WINDOW_SERVICE);
				switch(windowManager.getDefaultDisplay().getRotation()) {
				case Surface.ROTATION_0:
					degree = 0;
					break;
				case Surface.ROTATION_90:
					degree = 90;
					break;
				case Surface.ROTATION_180:
					degree = 180;
					break;
				case Surface.ROTATION_270:
					degree = 270;
					break;
				}
				if(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					degree = (degree + mCameraInfo.orientation) % 360;
					// The front camera image is mirrored, so the angle is reversed; orientation
					// 270 with display 0 gives 270 then 90.
					degree = (360 - degree) % 360;  // compensate the mirror
				}
				else {  // back-facing
					// Back camera with orientation 90 and display at 90 gives (90-90+360)%360 = 0.
					degree = (mCameraInfo.orientation - degree + 360) % 360;
				}
				mCamera.setDisplayOrientation(degree);				
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void stopCap() {
		try {
			if(mCamera != null) {
				// Clearing the callback before stopping preview keeps frames from arriving after
				// the stop.
				setPreviewCallback(null);
				mCamera.stopPreview();  //stop the capture of current camera
			}
		} catch(Exception e) {
			//ignore
		}
		// Flags are reset even if stopping the preview threw.
		mBPreview = false;
		mBPreviewCallback = false;
	}

	public void destroy() {
		stopCap();
		closeCamera(mCamera);
		mCamera = null;
		mCameraInfo = null;
	}

	public boolean checkSession() {
		return true;
	}

	public boolean isRunning() {
		return mBPreview;
	}

	private static String getDevName(int cameraFacing) {
		switch(cameraFacing) {
		case Camera.CameraInfo.CAMERA_FACING_BACK:
			return "CAMERA_FACING_BACK";
		case Camera.CameraInfo.CAMERA_FACING_FRONT:
			return "CAMERA_FACING_FRONT";
		default:
			return "CAMERA_FACING_UNKNOW";
		}
	}

	// Makes up to cameraRetryCount attempts with 200 ms between them; a count of 0 or 1 still
	// makes one attempt, an interrupt ends the retries, and null is returned when every attempt
	// fails.
	private static Camera openCamera(int index, int cameraRetryCount) {  //有些手机延迟比较大.平均开启耗时产生差异
		Camera camera = null;
		int tryCount = 0;
		while(true) {
			try {
				camera = Camera.open(index);
				break;
			}
			catch (Exception e) {
				Log.i(TAG, "openCamera fail");
			}
			++tryCount;
			if(tryCount >= cameraRetryCount) {
				break;
			}
			try {
				Thread.sleep(200);
			} catch(InterruptedException e) {
				break;
			}
		}
		Log.d(TAG, "openCamera tryCount:" + tryCount + " rslt:" + (camera != null));
		return camera;
	}

	private static void closeCamera(Camera camera) {
		try {
			if(camera != null) {
				camera.release();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public boolean initByDevId(int devId) {
		// Releases any camera held before, which also leaves mCameraInfo null if this open fails.
		destroy();   //析构之前的资源
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(devId, info);
		// Fifteen attempts allow up to fourteen 200 ms waits, about 2.8 s, before giving up.
		mCamera = openCamera(devId, 15);
		boolean rslt = initDevParameters();
		if(rslt) {
			mCameraInfo = info;
		}
		Log.d(TAG, "initByDevId:" + devId + " rslt:" + rslt);
		return rslt;
	}

	private boolean initDevParameters() {
		if(mCamera == null) return false;
		try {  // 一些硬件可能不支持此参数 
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.set("orientation", "landscape");
			mCamera.setParameters(parameters);
		}catch(Exception e) {
		}
		// Returns true for any opened camera, whether or not the orientation parameter was
		// accepted.
		return true;
	}

	private void setPreviewCallback(Camera.PreviewCallback prev) {
		if(mCamera == null) return;
		mBuffersLock.writeLock().lock();
		mBPreviewCallback = (prev != null);
		if(mBUseBuffers) {
			mCamera.setPreviewCallbackWithBuffer(prev);
			// Arrays are queued to the camera only when a callback is being installed, not when it
			// is being cleared.
			if(mBPreviewCallback) {  // 只有需要回调的时候才注册Buffer
				for(byte[] frameData : mBufferDatas) {
					addCallbackBuffer(frameData);
				}
			}
		} else {
			mCamera.setPreviewCallback(prev);
		}
		mBuffersLock.writeLock().unlock();
		// Empties the queue after every callback change, so frames from a previous session are
		// never returned.
		initBufferState();
	}

	public byte[] getRawData() {
		// The previously returned array is recycled first, so the caller must be finished with it
		// before calling again.
		if(mJniUseData != null) {
			addCallbackBuffer(mJniUseData);
			mJniUseData = null;
		}
		mBuffersLock.readLock().lock();
		// Taking the older slot first keeps frames in arrival order.
		if(mCurData1 != null) {  //优先最老的.最老数据
			mJniUseData = mCurData1;
			mCurData1 = null;
		}
		else if(mCurData2 != null) {
			mJniUseData = mCurData2;
			mCurData2 = null;
		}
		mBuffersLock.readLock().unlock();
		return mJniUseData;
	}

	public void deviceOrientationChanged() {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// Frames A, B, C arriving in turn leave the queue as (null, A), then (A, B), then (B, C),
		// with A handed back to the camera when buffers are in use.
		mBuffersLock.writeLock().lock();
		addCallbackBuffer(mCurData1);
		mCurData1 = mCurData2;
		mCurData2 = data;
		mBuffersLock.writeLock().unlock();
		countFps();
	}
	
	private void addCallbackBuffer(byte[] buffer) {
		// Only arrays given to the camera by setPreviewCallbackWithBuffer are returned, and only
		// while a callback is installed.
		if(mBUseBuffers && (buffer != null) && mBPreviewCallback) {
			mCamera.addCallbackBuffer(buffer);
		}
	}

	private long mTime = 0;
	private int mFpsCount = 0;
	private void clearCountFps() {
		mFpsCount = 0;
	}
	private void countFps() {
		// The first frame of a window stamps the start time; frames are counted until 3000 ms
		// pass, so 45 frames log 15 and the count restarts.
		if(mFpsCount == 0) {
			mTime = System.currentTimeMillis();
			++mFpsCount;
			return;
		}
		if(System.currentTimeMillis() - mTime >= 3000) { //3s内的帧率显示
			Log.d(TAG, "countFps:" + mFpsCount/3); //s.平均每秒多少帧
			mFpsCount = 0;
			System.gc();
		}
		else {
			++mFpsCount;
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		try {
			// Reapplies continuous video focus and restarts preview, then cancels the one-shot
			// focus.
			setFocusMode(camera);
			camera.startPreview();
			camera.cancelAutoFocus();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void setFocusMode(Camera camera) {
		try {
			Camera.Parameters params = camera.getParameters();
			// Flash and focus go in one setParameters call, so a camera rejecting either keeps
			// both at their previous values.
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			camera.setParameters(params);
		}
		catch(Exception e) {
		}
	}
}
