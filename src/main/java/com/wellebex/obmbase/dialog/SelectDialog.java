/*
 * Single shared controller for picking a photo for a LightJSAPI caller. showDialog shows a sheet
 * with camera, gallery and cancel buttons, and on PageBaseActivity hosts it registers a listener
 * that routes activity results. A gallery pick (request 99) goes to handleOnActivityResult, which
 * decodes the image, measures its JPEG size and either converts it to base64 directly or hands it
 * to ImageCompressThread; both paths then open ShowPictureActivity with request 100. The bitmap,
 * progress dialog, image_base64 and dialogStatus fields are shared with the worker thread and its
 * UI runnables.
 */
package com.wellebex.obmbase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.widget.PageBaseActivity.IActivityEvent;
import com.wellebex.gmubase.widget.PageBaseActivity;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.obmbase.JSAPI.LightJSAPI;
import com.wellebex.obmbase.R;
import com.wellebex.obmbase.activity.CameraPhotoActivity;
import com.wellebex.obmbase.activity.ShowPictureActivity;
import com.wellebex.obmbase.util.ImageUtil;
import com.wellebex.obmbase.util.ImgFileUtils;
import com.wellebex.obmbase.util.ToastUtil;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class SelectDialog {

    /**
     * Created lazily on the first getInstenes call; every picking flow then reuses this one
     * instance and its state.
     */
    private static SelectDialog selectDialog;

    private LightJSAPI lightJSAPI;

    /**
     * 1 hides the camera button, 2 hides the gallery button, and any other value shows both.
     */
    private int buttonType;

    private int cameraType;

    /**
     * 1 opens CameraPhotoActivity; any other value opens the camera through GmuManager with JSON
     * parameters.
     */
    private int photoType;

    private String photoName;

    private String picNo;

    /**
     * Rebuilt on each showDialog call.
     */
    Dialog PhotoSelectDialog;

    /**
     * The image decoded from the last gallery pick; ImageCompressThread reads it from this field.
     */
    Bitmap bitmap;
    /**
     * Base64 of the prepared image; an empty value means nothing is waiting to be sent, and it is
     * cleared after a send or a cancel.
     */
    public String image_base64 = "";
    /**
     * Current spinner, replaced by handleOnActivityResult and by ProcessingImageRunnable.
     */
    ProgressDialog m_pDialog;
    /**
     * 0 while a picked image is being processed, 1 after a cancel or a send;
     * ProcessingImageRunnable skips its spinner when this is 1.
     */
    int dialogStatus = 0;

    public static SelectDialog getInstenes() {
        if (selectDialog == null) {
            selectDialog = new SelectDialog();
        }
        return selectDialog;
    }

    public void showDialog(final Activity activity) {
        // The result listener is installed only on PageBaseActivity hosts; for other activities
        // nothing here receives the results.
        if (activity instanceof PageBaseActivity) {
            ((PageBaseActivity) activity).setIActivityEvent(new IActivityEvent() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Request 100 is the ShowPictureActivity preview: result 0 retakes with the
                    // camera, 1 cancels and 2 picks again from the gallery.
                    if (100 == requestCode) {
                        if (0 == resultCode) {
                            openCamera();//拍照
                        } else if (1 == resultCode) {//取消
                            DialogTools.closeProgressDialog(m_pDialog);
                            // Marking the flow cancelled keeps a pending ProcessingImageRunnable
                            // from reopening its spinner.
                            dialogStatus = 1;
                            image_base64 = "";
                        } else if (2 == resultCode) {//重选
                            openPicLib();//图库
                        }
                    } else if (99 == requestCode) {
                        handleOnActivityResult(requestCode, resultCode, data);
                    }
                }
            });
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.hsobm_photo_select_dialog, null);
        PhotoSelectDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        PhotoSelectDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获得dialog的window窗口
        Window window = PhotoSelectDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

        // lp is the window's own attribute object, and this call applies the edited values to the
        // dialog window.
        PhotoSelectDialog.onWindowAttributesChanged(lp);
        // 设置点击外围解散
        PhotoSelectDialog.setCanceledOnTouchOutside(true);

        Button btn_Camera = (Button) dialogView.findViewById(R.id.btn_Camera);
        Button btn_Gallery = (Button) dialogView.findViewById(R.id.btn_Gallery);
        Button btn_Cancel = (Button) dialogView.findViewById(R.id.btn_Cancel);

        if (1 == buttonType) {
            btn_Camera.setVisibility(View.GONE);
        } else if (2 == buttonType) {
            btn_Gallery.setVisibility(View.GONE);
        } else {
            btn_Camera.setVisibility(View.VISIBLE);
            btn_Gallery.setVisibility(View.VISIBLE);
        }

        // Showing a dialog on a finishing activity would fail, so the sheet is shown only while
        // the activity is alive and not already showing it.
        if (!activity.isFinishing()) {
            if (!PhotoSelectDialog.isShowing()) {
                PhotoSelectDialog.show();
            }
        }

        // 相机拍摄
        btn_Camera.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PhotoSelectDialog.dismiss();
                if (ContextCompat.checkSelfPermission(HybridCore.getInstance().getPageManager().getCurrentActivity(),
                        android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The camera is not opened on this path; only the permission request is made,
                    // with request code 1.
                    android.support.v4.app.ActivityCompat.requestPermissions(HybridCore.getInstance().getPageManager().getCurrentActivity(), new String[]{android.Manifest.permission.CAMERA}, 1);
                } else {
                    //sd卡是否存在
                    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    // External storage has to be mounted because the camera output path lies under
                    // ImgFileUtils' storage directory.
                    if (sdCardExist) {
                        //相机拍摄
                        openCamera();
                    } else {
                        ToastUtil.showToast("内存卡不存在, 请插入内存卡再试");
                        PhotoSelectDialog.dismiss();
                    }
                }
            }
        });

        // 手机相册
        btn_Gallery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openPicLib();
                PhotoSelectDialog.dismiss();
            }
        });

        // 取消
        btn_Cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PhotoSelectDialog.dismiss();
            }
        });
    }

    public void setPicNo(String picNo) {
        this.picNo = picNo;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setLightJSAPI(LightJSAPI lightJSAPI) {
        this.lightJSAPI = lightJSAPI;
    }

    public LightJSAPI getLightJSAPI() {
        return lightJSAPI;
    }

    /**
     * Exceptions from starting either camera are only printed.
     */
    final void openCamera() {
        try {
            if (photoType == 1) {
                Intent intent = new Intent(HybridCore.getInstance().getPageManager().getCurrentActivity(),
                        CameraPhotoActivity.class);
                intent.putExtra("picNo", picNo);
                intent.putExtra("photoType", photoType);
                intent.putExtra("cameraType", cameraType);
                intent.putExtra("filePath", ImgFileUtils.getStorageDirectory() + "/takePictures/");
                // Started without a result request, so nothing from this activity comes back
                // through the request 100 or 99 handling.
                HybridCore.getInstance().getPageManager().getCurrentActivity().startActivity(intent);
            } else {
                JSONObject params = new JSONObject();
                params.put("picNo", picNo);
                params.put("photoType", photoType);
                params.put("cameraType", cameraType);
                params.put("photoName", photoName);
                params.put("filePath", ImgFileUtils.getStorageDirectory() + "/takePictures/");
                GmuManager.getInstance().openUrl(HybridCore.getInstance().getPageManager().getCurrentActivity(), "gmu://zjcamaer", params, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void openPicLib() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 99 routes the picked image back to handleOnActivityResult through the
            // listener set in showDialog.
            HybridCore.getInstance().getPageManager().getCurrentActivity().startActivityForResult(intent, 99);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99 && data != null) {
            try {
                Uri uri = data.getData();
                // Clearing the cancel flag lets ProcessingImageRunnable show its spinner for this
                // new pick.
                dialogStatus = 0;
                DialogTools.closeProgressDialog(m_pDialog);
                m_pDialog = DialogTools.progressDialog(HybridCore.getInstance().getPageManager().getCurrentActivity(),
                        "正在计算图片大小");
                // decodeStream returns null for data it cannot decode; the compress call then
                // throws, and the catch below closes the spinner.
                bitmap = BitmapFactory.decodeStream(HybridCore.getInstance().getPageManager().getCurrentActivity().getContentResolver().openInputStream(uri));
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                //读取图片到ByteArrayOutputStream
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                // Whole KB again: a 300,000-byte encoding gives 292, which is above 200 and goes
                // to the worker thread.
                double size = outputStream.toByteArray().length / 1024;
                if (size > 200) {//如果图片大于200k，在子线程中处理
                    doPic();
                } else {//否则只对图片进行压缩
                    // Small images are converted here on the calling thread, the same way the
                    // worker converts large ones.
                    String result = ImageUtil.getZoomImageBase64(bitmap, 200);
                    DialogTools.closeProgressDialog(m_pDialog);
                    image_base64 = result;
                    Intent intent = new Intent(HybridCore.getInstance().getPageManager().getCurrentActivity(), ShowPictureActivity.class);
                    HybridCore.getInstance().getPageManager().getCurrentActivity().startActivityForResult(intent, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogTools.closeProgressDialog(m_pDialog);
            }
        } else if (requestCode == 100 && resultCode == 1 && data != null) {
            DialogTools.closeProgressDialog(m_pDialog);
            if (image_base64 != null && !image_base64.isEmpty()) {
                lightJSAPI.sendImgResult(image_base64);
                // Marking the flow done and clearing the string keeps the same image from being
                // sent twice.
                dialogStatus = 1;
                image_base64 = "";
            }
        }
    }

    /**
     * Starts a new worker thread on each call; the worker reads the bitmap field, so that field
     * must already hold the decoded image.
     */
    public void doPic() {
        Thread thread = new ImageCompressThread(this);
        thread.start();
    }

    public void setImage_base64(String base64) {
        image_base64 = base64;
    }
}
