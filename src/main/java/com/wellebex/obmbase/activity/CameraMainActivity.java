/*
 * Runs a landscape camera screen that previews at 640x480 and takes one photo. The photo is
 * cropped, written as JPEG to filePath plus picNo plus ".jpg", and sent as Base64 through the
 * LightJSAPI held by SelectDialog. onInitPage reads the input parameters and prepares the file.
 * onSetContentView sizes the views to a 4:3 area and registers the surface callback, whose
 * surfaceCreated opens the camera and starts preview. camera, isPreview and AfterCamerOpen are
 * shared by the click handler and the camera callbacks, and finish releases the camera whichever
 * way the screen ends.
 */
package com.wellebex.obmbase.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.gmubase.widget.GMUBaseActivity;
import com.wellebex.obmbase.JSAPI.LightJSAPI;
import com.wellebex.obmbase.R;
import com.wellebex.obmbase.dialog.SelectDialog;
import com.wellebex.obmbase.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class CameraMainActivity extends GMUBaseActivity implements
	View.OnClickListener{
	Camera camera;
	String fileName;// 输入（原图）地址全路劲
	ImageView take;
	Button cancel;
	SurfaceView sView;
	SurfaceHolder surfaceHodler;
	int screenWidth, screenHeight;
	/**
	 * In initCamera, 0 picks the back camera and 1 the front one; 1 also makes capture shoot
	 * without autofocus.
	 */
	private int cameraType = 0;//摄像头类型
	private String showTips;//提示文字
	/**
	 * 0 shows the alignment tip for a document and 1 the head-centering tip; any other value
	 * leaves showTips null.
	 */
	private int photoType;
	TextView txt_cameraMsg;
	/**
	 * True while preview runs; refocusCallback keeps refocusing only while it holds, and finish
	 * uses it to decide its first release block.
	 */
	boolean isPreview = false;
	/**
	 * Set by a take click to block a second capture until the photo callback, cancel or onResume
	 * clears it and re-enables take.
	 */
	boolean AfterCamerOpen = false;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	// 查找前置摄像头
	private int findFrontCamera() {

		// Returns the first front-facing camera index, or -1 when none exists; initCamera turns -1
		// into camera 0.
		int cameraId = -1;
		// Search for the front facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	// Find the ID of the back-facing ("default") camera
	private int findBackCamera() {

		// Same scan as findFrontCamera, but for the first back-facing camera.
		int cameraId = -1;
		// Search for the back facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	@SuppressLint("NewApi")
	final void initCamera() {
		try {
			// The camera is opened only when no preview is running.
			if (!isPreview) {
				// A cameraType other than 0 or 1 keeps index 0.
				int cameraId = 0;
				if (cameraType == 0) {
					cameraId = findBackCamera();
				} else if (cameraType == 1) {
					cameraId = findFrontCamera();
				}
				if (cameraId == -1) {
					// 没有获取到
					cameraId = 0;
				}
				
				camera = Camera.open(cameraId);
				// Orientation 0 matches the landscape lock in setScreenOritention.
				camera.setDisplayOrientation(0);

			}
			if (!isPreview && camera != null) {
				try {
					Camera.Parameters parameters = camera.getParameters();
					Log.d("tag", screenWidth + "-----" + screenHeight);
					Log.d("tag", 640 + "-----" + 480);
					// Preview and picture both use a fixed 640x480; screenWidth and screenHeight
					// are only logged here.
					parameters.setPreviewSize(640, 480);
					parameters.setPictureFormat(ImageFormat.JPEG);
					parameters.set("jpeg-quality", 100);
					parameters.setPictureSize(640, 480);
					camera.setParameters(parameters);
					camera.setPreviewDisplay(surfaceHodler); // 通过SurfaceView显示取景画面
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				camera.startPreview(); // 开始预览
				isPreview = true;
				// Starts the refocus loop, which re-arms itself every 5 seconds while isPreview
				// stays true.
				camera.autoFocus(refocusCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rounds by formatting with no fraction digits and parsing back; DecimalFormat's default
	 * HALF_EVEN rounding gives 2 for 2.5 and 4 for 3.5.
	 */
	public static int DoubleFormatInt(Double d){
		DecimalFormat   df = new DecimalFormat("######0");
		return Integer.parseInt(df.format(d));
	}

	/**
	 * The front camera shoots at once. The back camera first clears isPreview to end the refocus
	 * loop, then shoots from autoFocusCallback.
	 */
	public void capture() {
		try {
			if (camera != null) {
				if(cameraType==1){//前置
					Log.i("tag","capture----");
					camera.takePicture(null, null,myJpegCallback);
				}else{
					isPreview = false;
					camera.autoFocus(autoFocusCallback);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void cancel() {
		try {
			if (camera != null) camera.stopPreview();
			isPreview = false;
			// On this path the caller sees RESULT_CANCELED and nothing is sent through the bridge.
			this.setResult(Activity.RESULT_CANCELED);
			finish();
			AfterCamerOpen = false;
			take.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	

	}

	@Override
	public void finish() {
		try {
			// The first block releases only when preview is running. The second catches a camera
			// that was opened but not previewed, or one left behind when the first block threw.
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
		this.fileName = null;
		showTips = null;
		this.surfaceHodler = null;
		sView = null;
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.finish();
	}
	// 自动聚焦回调，预览中每5秒重新聚焦
	Camera.AutoFocusCallback refocusCallback = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Handler() binds to the looper of the thread delivering the callback. The 5000 ms
			// delay schedules the next autofocus until capture, cancel or finish clears isPreview.
			Handler hand=new Handler();
			hand.postDelayed(new Runnable() {
				public void run() {
				try {
					if(isPreview)CameraMainActivity.this.camera.autoFocus(refocusCallback );
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			}, 5000);
		}
	};
	/**
	 * Used only for the back camera; the picture is taken once focusing ends, whether or not it
	 * succeeded.
	 */
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			try {
				CameraMainActivity.this.camera.takePicture(null, null, myJpegCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	Camera.PictureCallback myJpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
				Log.e("tag", "fileName=" + fileName);
				Bitmap croppedBitmap = null;
				File f = new File(fileName);
				try {
					f.createNewFile();
					FileOutputStream fos = new FileOutputStream(f);
					int btHeight = bmp.getHeight();
					int btWidth = bmp.getWidth();
					Log.d("tag", "btWidth:" + btWidth + "-----btHeight:"
							+ btHeight);
					// For the 640x480 picture size set in initCamera, picHeight=(640-480)/2=80 and
					// picWidth=480*2/3=320. That gives pic_x=64, pic_y=0.8*80=64, pic_w=480+32=512
					// and pic_h=320+32=352, a 512x352 crop at (64,64) that fits inside the frame.
					int picHeight = (btWidth - btHeight) / 2;
					int picWidth = (btHeight * 2) / 3;

					int pic_x = 0, pic_y = 0, pic_w, pic_h;
					pic_x = DoubleFormatInt((0.8 * picHeight));
					pic_y = DoubleFormatInt((0.8 * (btHeight / 6)));
					pic_w = btHeight
							+ DoubleFormatInt((0.4 * ((btWidth - btHeight) / 2)));
					pic_h = picWidth
							+ DoubleFormatInt((0.4 * (btHeight / 6)));

					// 将裁剪后的图片放入流
					croppedBitmap = Bitmap
							.createBitmap(bmp, pic_x, pic_y, pic_w, pic_h);

					Log.d("tag", "pic_w:" + pic_w + "-----pic_h:" + pic_h);

					// The file gets the crop at JPEG quality 85; the bridge gets a separate Base64
					// copy made with 200 as the size argument.
					croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// finish then releases the camera in its first block for the front camera, whose
				// capture left isPreview true, and in its second block for the back camera.
				camera.stopPreview();
				// croppedBitmap is still null here if the file write threw before the crop.
				String imageBase64=ImageUtil.getZoomImageBase64(croppedBitmap,200);
				// The bridge comes from the SelectDialog singleton, not the intent; when it is
				// null the photo is only saved to the file.
				LightJSAPI ljsapi=SelectDialog.getInstenes().getLightJSAPI();
				
				if(ljsapi!=null){
					ljsapi.sendImgResult(imageBase64);
				}
				CameraMainActivity.this.finish();
				AfterCamerOpen = false;
				take.setEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public void getWinSize() {
		// Metrics are read once, and screenHeight drives every view size in onSetContentView.
		Display display = this.getWindowManager().getDefaultDisplay();

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
	@Override
	protected void onSetContentView(Context context, ViewGroup contentView) {
	   try {
		    //全屏
		   	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		   	WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   	setContentView(R.layout.hsobm_camera_main);
		    txt_cameraMsg = (TextView) this.findViewById(R.id.cameraMsg);
		    txt_cameraMsg.setText(showTips);
		    getWinSize();

			//强制四三的比例
			SurfaceView cameraSV = (SurfaceView) this.findViewById(R.id.sView);
			RelativeLayout.LayoutParams cameraSVLp = (RelativeLayout.LayoutParams) cameraSV.getLayoutParams();
			// Width is screenHeight*4/3 so the view keeps the 4:3 shape of the 640x480 preview; a
			// 1080-pixel-high screen gives 1440x1080.
			cameraSVLp.width = screenHeight * 4 / 3;
			cameraSVLp.height = screenHeight;
			cameraSV.setLayoutParams(cameraSVLp);

			take = (ImageView) this.findViewById(R.id.take);
			take.setOnClickListener(this);
			cancel = (Button) this.findViewById(R.id.cancel);
			cancel.setOnClickListener(this);

			TextView cameraMsg = (TextView) this.findViewById(R.id.cameraMsg);
			RelativeLayout.LayoutParams cameraMsgLp = (RelativeLayout.LayoutParams) cameraMsg
					.getLayoutParams();
			// The tip text spans the same 4:3 width as the preview.
			cameraMsgLp.width = screenHeight * 4 / 3;
			cameraMsgLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			cameraMsg.setLayoutParams(cameraMsgLp);
			
			// This is the same R.id.sView view sized above, so the repeated sizing yields the same
			// result.
			sView = (SurfaceView) findViewById(R.id.sView);
			RelativeLayout.LayoutParams sViewLp = (RelativeLayout.LayoutParams) sView.getLayoutParams();
			sViewLp.width = screenHeight * 4 / 3;
			sViewLp.height = screenHeight;
			sView.setLayoutParams(sViewLp);
			sView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceHodler = sView.getHolder();
			surfaceHodler.addCallback(new SurfaceHolder.Callback() {
				
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					try{
						if (camera != null) {
							if (isPreview) {
								camera.stopPreview();
							}
							camera.release();
							camera = null;
						}
					}catch (Exception e) {
						e.printStackTrace();
					}

				}
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					Log.e("tag", "surfaceCreated:打开摄像头");
					try {
						initCamera();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width,
						int height) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onInitPage() {
		String filePath=mInputParam.optString("filePath");
		String picNo=mInputParam.optString("picNo");
		photoType=mInputParam.optInt("photoType");
		cameraType=mInputParam.optInt("cameraType");//摄像头类型
		String photoName=mInputParam.optString("photoName");
		Log.i("tag","摄像头："+cameraType);
		Log.i("tag","照片类型："+photoType);
	   // With cameraType 0 and photoType 0 the back camera and the document tip are used.
	   if(photoType==0){
		   if(photoName!=null && !photoName.equals("")){
			   showTips="请将"+photoName+"置于框内,尽可能对齐边缘";
		   }else{
			   showTips="请将身份证置于框内,尽可能对齐边缘";
		   }
		 }else if (photoType==1){
			 showTips="请尽量将头部处于居中位置";
		 }
	    if(txt_cameraMsg!=null){
	    	txt_cameraMsg.setText(showTips);
	    }
		// fileName is plain concatenation, so filePath must end with a separator; filePath /a/b/
		// and picNo 7 give /a/b/7.jpg.
		fileName = filePath + picNo + ".jpg";
		try{
			File mFile = new File(fileName);
            // Any old file is deleted and the folder created first, then an empty file is made for
            // myJpegCallback to overwrite.
            if(mFile.exists()){
            	mFile.delete();
            }
		    File fileDir=new File(filePath);
		    if(!fileDir.exists()){
		    	fileDir.mkdirs();
		    }
		    mFile.createNewFile();
	    }catch (Exception e) {
		    e.printStackTrace();
	    }
	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Re-arms the take button so returning to the screen allows one more capture.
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
		// Leaving the screen ends the activity and releases the camera through finish, instead of
		// keeping it for a later resume.
		this.finish();
	}
	@Override
	public void onClick(View paramView) {
		// Setting AfterCamerOpen and disabling take together make a double tap start only one
		// capture.
		if (paramView.getId() == R.id.take) {
			if (!CameraMainActivity.this.AfterCamerOpen) {
				CameraMainActivity.this.AfterCamerOpen = true;
				take.setEnabled(false);
				capture();
			}
		} else if (paramView.getId() == R.id.cancel) {
			cancel();
		}
	}

	@Override
	public void setScreenOritention() {
		// Landscape is forced to match setDisplayOrientation(0) and the wide 4:3 layout.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
}
