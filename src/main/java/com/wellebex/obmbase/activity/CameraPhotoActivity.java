/*
 * Shows a full-screen camera preview, takes one photo and hands it back to the web layer.
 * onInitPage reads the target directory, the picture number, the photo type and the camera type
 * from the intent, and prepares the output file. onSetContentView sizes the SurfaceView and
 * registers a holder callback that opens the camera through initCamera and releases it when the
 * surface goes away. While the preview runs, an autofocus loop re-arms itself every five seconds.
 * The shutter calls capture, and the JPEG callback saves the file, rotates the image, sends it as
 * base64 through the shared LightJSAPI and finishes the activity.
 */
package com.wellebex.obmbase.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellebex.gmubase.widget.GMUBaseActivity;
import com.wellebex.obmbase.JSAPI.LightJSAPI;
import com.wellebex.obmbase.R;
import com.wellebex.obmbase.dialog.SelectDialog;
import com.wellebex.obmbase.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraPhotoActivity extends GMUBaseActivity implements OnClickListener {
	/**
	 * 摄像头
	 */
	Camera camera;  //摄像头对象

	/**
	 * Full path of the output JPEG, built in onInitPage and written in myJpegCallback; finish sets
	 * it back to null.
	 */
	String fileName;

	int screenWidth; // 手机屏幕宽度
	int screenHeight; // 手机屏幕高度

	ImageView take; // 拍照按钮
	Button cancel;// 取消按钮

	SurfaceView sView; // 预览容器
	SurfaceHolder surfaceHodler; // 控制

	/**
	 * Blocks repeated shutter taps. onClick sets it before capture, and it is cleared after the
	 * picture is handled, on cancel and in onResume, each time together with the enabled state of
	 * the take button.
	 */
	boolean AfterCamerOpen = false;

	/**
	 * 0 selects the back camera and 1 the front one, read from the intent extra "cameraType" with
	 * 0 as default; any other value makes initCamera open camera 0.
	 */
	private int cameraType = 0; // 摄像头类型
	private int photoType; // 照片类型 0：证件
	/**
	 * True from startPreview until capture, cancel or finish clears it; the refocus loop continues
	 * only while it is set, and finish and surfaceDestroyed check it before stopping the preview.
	 */
	boolean isPreview = false; // 是否预览

	/* 手机dpi */
	private float density = 0;

	/**
	 * Screen height divided by width, e.g. 1920 / 1080 ≈ 1.78; getWinSize computes it and only
	 * logs it.
	 */
	private float proportion = 0;

	/**
	 * Each focus result, success or not, schedules another autoFocus five seconds later, but only
	 * if isPreview is still true when the delay runs out, so clearing isPreview ends the loop.
	 */
	Camera.AutoFocusCallback refocusCallback = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			new Handler()
					.postDelayed(
							new Runnable() { // 延时5秒
								public void run() {
									// 重新获取自动对焦
									try {
										if (isPreview) {
											CameraPhotoActivity.this.camera.autoFocus(refocusCallback);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, 5000);
		}
	};
	
	/**
	 * 自动对焦后拍照调用
	 */
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

		// Takes the picture whether or not focusing succeeded; the JPEG arrives in myJpegCallback.
		public void onAutoFocus(boolean success, Camera camera) {
			try {
				CameraPhotoActivity.this.camera.takePicture(null, null, myJpegCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	PictureCallback myJpegCallback = new PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			// 根据拍照所得的数据创建位图
			try {
				
				// The JPEG bytes are decoded and then re-encoded at quality 85 before they are
				// written, so the file is not a byte-for-byte copy of the capture.
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				Log.e("tag", "fileName="+fileName);
				File myCaptureFile = new File(fileName);
				try {
					myCaptureFile.createNewFile();
					
					FileOutputStream bos = new FileOutputStream(myCaptureFile);

					// The file keeps the unrotated image; only the copy sent to the web layer is
					// rotated by changePhoto.
					bm.compress(Bitmap.CompressFormat.JPEG, 85, bos);
					bos.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}

				camera.stopPreview();
				
				bm = changePhoto(bm);

				// The rotated bitmap is scaled through ImageUtil with the argument 200 and encoded
				// as base64; sending is skipped when SelectDialog holds no LightJSAPI.
				String img_base64 = ImageUtil.getZoomImageBase64(bm, 200);
				LightJSAPI lightJSAPI = SelectDialog.getInstenes().getLightJSAPI();
				if (lightJSAPI != null){
					lightJSAPI.sendImgResult(img_base64);
				}
				finish();
				
				AfterCamerOpen = false;
				take.setEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void setScreenOritention() {
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Returns the index of the first front-facing camera, or -1 when there is none, which includes
	 * a device that reports zero cameras.
	 */
	private int findFrontCamera() {
		int cameraId = -1;
		// Search for the front facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			CameraInfo info = new CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}
	
	/**
	 * Same search as findFrontCamera, but for the first back-facing camera; -1 if none.
	 */
	private int findBackCamera() {
		int cameraId = -1;
		// Search for the back facing camera
		// get the number of cameras
		int numberOfCameras = Camera.getNumberOfCameras();
		// for every camera check
		for (int i = 0; i < numberOfCameras; i++) {
			CameraInfo info = new CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	/**
	 * Does nothing while a preview is running, so a repeated surfaceCreated does not open the
	 * camera a second time. If the camera lookup returns -1, camera 0 is opened instead. The
	 * display is turned 90 degrees for portrait.
	 */
	@SuppressLint("NewApi")
	final void initCamera() {
		try {
			if (!isPreview) {
				int cameraId = 0;
				if (this.cameraType == 0) {// 后置
					cameraId = findBackCamera();
				} else if (this.cameraType == 1){
					cameraId = findFrontCamera(); 
				}
				if (cameraId != -1) {
					camera = Camera.open(cameraId);
				} else {
					// Open the default camera
					camera = Camera.open(0);
				}
				camera.setDisplayOrientation(90);
			}
			if (!isPreview && camera != null) {

				Camera.Parameters params = camera.getParameters();
				
				// Preview size and picture size are both fixed at 640x480 and are not checked
				// against the sizes the camera lists. If setParameters throws, the exception is
				// logged and the preview still starts.
				int preViewWidth = 640;
				int preViewHeight = 480;

				Log.d("tag", preViewWidth + "-----" + preViewHeight);
				params.setPreviewSize(preViewWidth, preViewHeight);
				params.setPictureFormat(ImageFormat.JPEG);
				params.set("jpeg-quality", 80);
				params.setPictureSize(640,480);
				params.set("orientation", "portrait");
				try {
					try {
						camera.setParameters(params);
					} catch (RuntimeException e2) {
						e2.printStackTrace();
					}
					// If binding the holder throws an IOException, it is logged and startPreview
					// below still runs.
					camera.setPreviewDisplay(surfaceHodler);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				camera.startPreview();
				// Set before starting the autofocus loop, because refocusCallback re-arms
				// itself only while this is true.
				this.isPreview = true;
				camera.autoFocus(refocusCallback);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The front camera (type 1) takes the picture at once without focusing. For the other types,
	 * isPreview is cleared first so the refocus loop stops re-arming, and then autoFocusCallback
	 * takes the picture. With no open camera, the tap does nothing and AfterCamerOpen stays set
	 * until onResume.
	 */
	public void capture() {
		try {
			if (camera != null) {
				if (this.cameraType == 1){
					Log.i("tag", "capture----");
					camera.takePicture(null, null, myJpegCallback);
				} else {
					isPreview = false;
					camera.autoFocus(autoFocusCallback);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports RESULT_CANCELED and closes the screen. A null camera throws at stopPreview, and the
	 * rest of the method is skipped after the exception is logged.
	 */
	public void cancel() {
		try {
			camera.stopPreview();
			isPreview = false;
			setResult(RESULT_CANCELED);
			finish();
			AfterCamerOpen = false;
			take.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rotates by the sensor orientation of the camera in use, which swaps width and height,
	 * e.g. 640x480 becomes 480x640.
	 */
	public Bitmap changePhoto(Bitmap bitmap){
		Bitmap resizeBitmap=null;
		Matrix m=new Matrix();
		// Finds the same camera that initCamera chose: a lookup result of -1, or a type other than
		// 0 or 1, falls back to camera 0.
		int cameraId = this.cameraType == 0 ? findBackCamera() : (this.cameraType == 1 ? findFrontCamera() : 0);
		CameraInfo info = new CameraInfo();
		Camera.getCameraInfo(cameraId == -1 ? 0 : cameraId, info);
		m.setRotate(info.orientation);
		// Returns a new bitmap with the rotation applied; the input bitmap is not changed.
		resizeBitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),m,true);
		return resizeBitmap;
	}

	/**
	 * The camera is released in one of two places: the first block runs while a preview is
	 * running, the second whenever a camera object is still held, e.g. after capture has cleared
	 * isPreview. Because onStop also calls this, leaving the screen closes the activity.
	 */
	@Override
	public void finish() {
		try {
			if (isPreview) {
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
				isPreview = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		fileName = null;
		showTips = null;
		surfaceHodler = null;
		sView = null;
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.finish();
	}

	/**
	 * 获取屏幕大小
	 */
	public void getWinSize() {
		// 这里通过this.getWindowManager()来得到
		Display display = this.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		// 结果通过参数dm返回
		display.getMetrics(dm);
		// Values in pixels from the default display; onSetContentView uses the width, the height
		// and the density to size the preview.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		proportion = screenHeight / (float) screenWidth;
		Log.d("tag", "screenWidth:" + screenWidth + "----screenHeight:"
				+ screenHeight + "----density:" + density);
		Log.d("tag", "proportion:" + proportion);
	}

	@Override
	protected void onSetContentView(Context context, ViewGroup group) {
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.hsobm_camera_photo);
			
			// 获取拍照容器SurfaceView的值
			getWinSize();
			// 设置取景框的大小
			SurfaceView sView = (SurfaceView) findViewById(R.id.sView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sView
					.getLayoutParams();
			params.width = screenWidth;
			// Full width, and the screen height minus 150dp converted to pixels, e.g. 1920 - 150 ×
			// 3.0 = 1470 px at density 3.
			params.height = (int) (screenHeight - 150 * density);
			sView.setLayoutParams(params);

			// 获取XML中设定ID的控件 拍照图片
			take = (ImageView) findViewById(R.id.take);
			take.setOnClickListener(this);

			// 获取XML中设定ID的控件 取消按钮
			cancel = (Button) findViewById(R.id.cancel);
			cancel.setOnClickListener(this);

			// 获取XML中设定ID的控件 SurfaceView
			this.sView = (SurfaceView) findViewById(R.id.sView);
			// 允许底层视图堆用于显示。
			sView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			// 通过SurfaceView获取SurfaceHolder
			surfaceHodler = sView.getHolder();
			// When the surface is created, the camera is opened and the preview started through
			// initCamera. When it is destroyed, a running preview is stopped and the camera is
			// released and set to null. Size changes are ignored.
			surfaceHodler.addCallback(new   
			 SurfaceHolder.Callback(){         
			   public void surfaceCreated(SurfaceHolder holder) {   
				   
				   Log.e("tag", "surfaceCreated:打开摄像头");
			       try {
			    	   initCamera();
				   } catch (Exception e1) {
					   e1.printStackTrace();
				   }
			   }   
			    
			   public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {   
			    
			   }   
			    
			   public void surfaceDestroyed(SurfaceHolder holder) {   
			      try {
			    	  if (camera != null) {
			    		  if (isPreview){
			    			  camera.stopPreview();
			    		  }
						  camera.release();
			    		  camera = null;
					  }
						} catch (Exception e) {
							e.printStackTrace();
						}   
			   }
			  }
			 );   
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hint text that onInitPage picks from photoType; stays null for types other than 0 and 1, and
	 * finish clears it.
	 */
	private String showTips;


	@Override
	protected void onInitPage() {
		Intent intent=getIntent();
		// Directory of the output file; it is joined directly to picNo, so it needs a trailing
		// separator.
		String string = intent.getStringExtra("filePath");
		String picNo = intent.getStringExtra("picNo");
		photoType = intent.getIntExtra("photoType", 0);
		this.cameraType = intent.getIntExtra("cameraType", 0);
		Log.i("tag", "摄像头："+this.cameraType);
		Log.i("tag", "照片类型："+photoType);

		if (photoType == 0) {
			showTips = "请将身份证置于框内,尽可能对齐边缘";
		} else if (photoType == 1) {
			showTips = "请尽量将头部处于居中位置";
		}

		// Plain concatenation, e.g. "dir/" + "3" gives "dir/3.jpg".
		fileName = string + picNo + ".jpg";
		try {

			// An old file with the same name is deleted, the directory is created if missing, and
			// a new empty file is created; any error is only logged.
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
			File imgFile = new File(string);
			if (!imgFile.exists()) {
				imgFile.mkdirs();
			}
			file.createNewFile();
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		// Re-enables the shutter each time the activity resumes, which also clears a block left by
		// a capture that never completed.
		super.onResume();
		try {
			AfterCamerOpen = false;
			if (take != null) {
				take.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means the activity does not stay alive in the background, and finish
		// releases the camera.
		finish();
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.take) {
			// The flag and the disabled button are set before capture, so a second tap while
			// focusing is ignored.
			if (!AfterCamerOpen) {
				AfterCamerOpen = true;
				take.setEnabled(false);
				capture();
			}
		} else if (id == R.id.cancel) {
			cancel();
		}
	}
}
