/*
 * Lets an activity get images from the camera, the gallery or a multi-select album, optionally
 * crops them with the system crop activity, and passes each result to LightJSAPI and to an
 * optional callback. showActionSheet must run first. It stores the activity, forwards
 * PageBaseActivity results to handleActivityResult, and builds the menu once. Menu clicks start
 * the camera (REQUEST_CAMERA) or the gallery pick (REQUEST_PICK), and both results either go to
 * startCrop (REQUEST_CROP) or are decoded at once at outputWidth x outputHeight. Shared state is
 * the fixed photo.jpg and photo_crop.jpg paths, photoPath, and the sheet's item labels, which
 * decide how bitmaps are sent.
 */
package com.wellebex.imageacquisition.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.wellebex.gmubase.utils.ImageTool;
import com.wellebex.gmubase.widget.ActionSheet;
import com.wellebex.gmubase.widget.PageBaseActivity;
import com.wellebex.imageacquisition.JSAPI.LightJSAPI;
import com.wellebex.imageacquisition.R;
import com.wellebex.imageacquisition.mutilimagechoose.Bimp;
import com.wellebex.imageacquisition.mutilimagechoose.activity.AlbumActivity;

import java.io.File;
import java.io.IOException;

public class ImageAcquisition {

    /**
     * These request codes tell the three startActivityForResult flows apart in
     * handleActivityResult, so any activity that forwards results by hand must pass them through
     * unchanged.
     */
    public static final int REQUEST_PICK = 1;
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_CROP = 3;
    /**
     * Set only by createImageFile, which runs only when SDK_INT > M, and read by the camera branch
     * under the same check; it is null until then.
     */
    private String photoPath;

    Activity activity;
    ActionSheet actionSheet;
    /**
     * Defaults are 750 x 1344. If either side is zero or less, loadBitmap decodes at screen size
     * and startCrop omits outputX/outputY.
     */
    private int outputWidth = 750;

    private int outputHeight = 1344;
    /**
     * Passed to AlbumActivity as the "maxCount" extra.
     */
    int maxCount = 9;

    private boolean cropEnabled = true;

    private AcquisitionInterface callback = null;

    public ImageAcquisition(AcquisitionInterface callback) {
        this.callback = callback;
    }

    /**
     * 设置输出的图片宽度，高度会根据设置的宽高比进行等比例缩放
     */
    public void setOutputWidth(int size) {
        outputWidth = size;

        // Height follows the ratio only if setAspectRatio was called earlier, because
        // setAspectRatio does not touch the height itself. Example: aspect 3:4 and width 600 give
        // 600*4/3 = 800 (integer division). With no ratio the output is square.
        if (aspectX > 0 && aspectY > 0) {
            outputHeight = outputWidth * aspectY / aspectX;
        } else {
            outputHeight = outputWidth;
        }
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
    }

    /**
     * 设置最大张数
     */
    public void setMaxCount(int count) {
        maxCount = count;
    }

    /**
     * Both are zero until set, which makes startCrop fall back to 1:1.
     */
    private int aspectX;
    private int aspectY;

    /**
     * 裁剪宽高比
     */
    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public void showActionSheet(Activity activity, String style) {
        // openCamera, openAlbum, startCrop and loadBitmap all use this activity, so this call must
        // come before any of them.
        this.activity = activity;

        // Only PageBaseActivity gets results forwarded automatically; other activities must call
        // handleActivityResult from their own onActivityResult.
        if (this.activity instanceof PageBaseActivity) {
            PageBaseActivity baseActivity = (PageBaseActivity) this.activity;
            baseActivity.setIActivityEvent(new PageBaseActivity.IActivityEvent() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    handleActivityResult(requestCode, resultCode, data);
                }
            });
        }

        // The sheet is built only on the first call, so a later call with another style reuses the
        // first items. A non-empty style that matches no branch adds no items.
        if (actionSheet == null) {
            actionSheet = new ActionSheet(activity);
            if (TextUtils.isEmpty(style)) {
                actionSheet.addItem(actionSheet.new ActionItem("拍照", R.id.qii_btn_camera, clickListener));
                actionSheet.addItem(actionSheet.new ActionItem("从手机相册选择", R.id.qii_btn_photos, clickListener));
            } else if ("camera_mutil-album".equalsIgnoreCase(style)) {
                actionSheet.addItem(actionSheet.new ActionItem("拍照", R.id.qii_btn_camera, clickListener));
                actionSheet.addItem(actionSheet.new ActionItem("多选相册", R.id.qii_btn_photos_mutil, clickListener));
            } else if ("camera".equalsIgnoreCase(style)) {
                actionSheet.addItem(actionSheet.new ActionItem("拍照", R.id.qii_btn_camera, clickListener));
            } else if ("album".equalsIgnoreCase(style)) {
                actionSheet.addItem(actionSheet.new ActionItem("从手机相册选择", R.id.qii_btn_photos, clickListener));
            } else if ("mutil-album".equalsIgnoreCase(style)) {
                actionSheet.addItem(actionSheet.new ActionItem("多选相册", R.id.qii_btn_photos_mutil, clickListener));
            }
        }
        actionSheet.show2();

        File cameraImage = new File(getCameraImageUri());
        cameraImage.delete();
        File cropImage = new File(getCropImageUri());
        cropImage.delete();
    }

    private File createImageFile() throws IOException {
        String file_path = getCameraImageUri();
        int index = file_path.indexOf("file://");
        if (index > -1) {
            index += "file://".length();
            file_path = file_path.substring(index);
        }
        File image = new File(file_path);
        image.createNewFile();
        photoPath = file_path;
        return image;
    }

    public static Uri getMediaUri(Context context, File file) {
        Uri uri = null;
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return uri;
    }

    final void openCamera() {
        actionSheet.dismiss();
        // Returns without starting the camera when storage is not mounted.
        if (isExternalStorageUnavailable()) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            File file = null;
            try {
                file = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                // If the file cannot be created, the camera is not started.
                return;
            }
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            uri = Uri.parse(getCameraImageUri());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    final void openAlbum() {
        actionSheet.dismiss();
        // ACTION_PICK over external images; the chosen item's URI comes back in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Cancelled results, other result codes and unknown request codes fall through with no effect.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            if (cropEnabled) {
                // With cropping on, nothing is sent yet; the image arrives again later under
                // REQUEST_CROP.
                startCrop(data.getData());
            } else {
                // 已选择图库数据
                Bitmap bitmap = loadBitmap(data.getData());
                if (null != bitmap) {
                    LightJSAPI.sendScaledBitmap(bitmap, outputWidth, outputHeight);
                    if (callback != null) {
                        callback.onImageAcquired(bitmap);
                    }
                } else {
                    // If decoding fails, the URI's path is sent in place of a bitmap and the
                    // callback gets null.
                    LightJSAPI.sendFile(data.getData().getPath());
                    if (callback != null) {
                        callback.onImageAcquired(null);
                    }
                }
            }
            return;
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            Uri uri;
            String filePath;
            // This must match the SDK check in openCamera, since photoPath is set only on that
            // branch. Here the file is resolved to a MediaStore URI, which may insert a row.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = getMediaUri(activity, new File(photoPath));
                filePath = photoPath;
            } else {
                uri = Uri.parse(getCameraImageUri());
                filePath = Environment.getExternalStorageDirectory() + "/photo.jpg";
            }
            if (cropEnabled) {
                startCrop(uri);
            } else {
                Bitmap bitmap = loadBitmap(uri);
                if (null != bitmap) {
                    // 多选相册上传
                    boolean isMutiAlbum = false;
                    if (actionSheet != null && actionSheet.getItems() != null) {
                        for (ActionSheet.ActionItem item : actionSheet.getItems()) {
                            final String label = item.getLabel();
                            if ("多选相册".equals(label)) {
                                isMutiAlbum = true;
                                LightJSAPI.sendBitmap(bitmap, outputWidth, outputHeight, isMutiAlbum);
                                break;
                            }
                        }
                    }
                    // With no multi-album item, the scaled send is used instead.
                    if (!isMutiAlbum) {
                        LightJSAPI.sendScaledBitmap(bitmap, outputWidth, outputHeight);
                    }
                    if (callback != null) {
                        callback.onImageAcquired(bitmap);
                    }
                } else {
                    LightJSAPI.sendFile(filePath);
                    if (callback != null) {
                        callback.onImageAcquired(null);
                    }
                }
            }
            return;
        } else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null) {
            // 已剪切数据  需要判断图片旋转角度
            int exifRotation = readExifRotation(getCropImageUri());
            // return-data is false in startCrop, so the result is read from the EXTRA_OUTPUT file
            // and not from the intent.
            Bitmap bitmap = loadBitmap(Uri.parse(getCropImageUri()));
            if (null != bitmap) {
                if (exifRotation != 0) {
                    bitmap = rotateBitmap(bitmap, exifRotation);
                }
                boolean isMutiAlbum = false;
                if (actionSheet != null && actionSheet.getItems() != null) {
                    for (ActionSheet.ActionItem item : actionSheet.getItems()) {
                        final String label = item.getLabel();
                        if ("多选相册".equals(label)) {
                            isMutiAlbum = true;
                            LightJSAPI.sendBitmap(bitmap, outputWidth, outputHeight, isMutiAlbum);
                            break;
                        }
                    }
                }
                if (!isMutiAlbum) {
                    LightJSAPI.sendScaledBitmap(bitmap, outputWidth, outputHeight);
                }
                if (callback != null) {
                    callback.onImageAcquired(bitmap);
                }
            } else {
                final String filePath = Environment.getExternalStorageDirectory() + "/photo_crop.jpg";
                LightJSAPI.sendFile(filePath);
                if (callback != null) {
                    callback.onImageAcquired(null);
                }
            }
        }
    }

    /**
     * Maps EXIF orientation to 0, 90, 180 or 270. Mirrored or transposed values and read errors
     * all give 0.
     */
    private int readExifRotation(String filePath) {
        int rotation = 0;

        try {
            if (filePath.startsWith("file://")) {
                filePath = filePath.substring("file://".length());
            }
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    // 图像处理
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotationDegrees) {
        // On success the input bitmap is recycled and a new one returned, so callers must use only
        // the return value. On OutOfMemoryError the original, unrotated bitmap is returned.
        Bitmap bitmapTmp = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        try {
            bitmapTmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            bitmapTmp = null;
        }
        if (null == bitmapTmp) {
            bitmapTmp = bitmap;
        }
        if (bitmap != bitmapTmp) {
            bitmap.recycle();
        }
        return bitmapTmp;
    }

    private Bitmap loadBitmap(Uri uri) {
        // The target size is the output size, or the screen's pixel size when either output side
        // is zero or less, and it is passed to ImageTool.decodeUriAsBitmap.
        int width = 0;
        int height = 0;
        if (outputWidth > 0 && outputHeight > 0) {
            width = outputWidth;
            height = outputHeight;
        } else {
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            width = metric.widthPixels;
            height = metric.heightPixels;
        }
        return ImageTool.decodeUriAsBitmap(activity, uri, width, height);
    }

    /**
     * When AlbumActivity sends, forwards Bimp.selectedImages with the output size as it stands at
     * send time.
     */
    class AlbumInterfaceImpl implements AlbumActivity.AlbumInterface {
        public AlbumInterfaceImpl() {
        }

        @Override
        public void onSend() {
            LightJSAPI.sendImageList(Bimp.selectedImages, outputWidth, outputHeight);
        }
    }

    private boolean isExternalStorageUnavailable() {
        String state = Environment.getExternalStorageState();
        // True for every state except MEDIA_MOUNTED, including read-only media.
        return !(state.equals(Environment.MEDIA_MOUNTED));
    }

    public String getCameraImageUri() {
        return "file://" + Environment.getExternalStorageDirectory() + "/photo.jpg";
    }

    public String getCropImageUri() {
        return "file://" + Environment.getExternalStorageDirectory() + "/photo_crop.jpg";
    }

    public void startCrop(Uri uri) {
        // The crop ratio defaults to 1:1 when no ratio is set. Example: aspect 3:4, then
        // setOutputWidth(750), gives outputX 750 and outputY 1000.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        if (outputWidth > 0 && outputHeight > 0) {
            intent.putExtra("outputX", outputWidth);
            intent.putExtra("outputY", outputHeight);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(getCropImageUri()));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Receives the decoded bitmap, or null when decoding failed and a file path was sent to
     * LightJSAPI instead.
     */
    public interface AcquisitionInterface {
        void onImageAcquired(Bitmap bitmap);
    }

    /**
     * Created on the first multi-album click and registered once with AlbumActivity's static
     * setter; later clicks reuse it.
     */
    AlbumInterfaceImpl albumInterface = null;

    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the view id set by showActionSheet's items.
            if (v.getId() == R.id.qii_btn_camera) {
                openCamera();
            } else if (v.getId() == R.id.qii_btn_photos) {
                openAlbum();
            } else if (v.getId() == R.id.qii_btn_photos_mutil) {
                if (actionSheet != null) {
                    actionSheet.dismiss();
                }
                if (activity != null) {
                    if (null == albumInterface) {
                        albumInterface = new AlbumInterfaceImpl();
                        AlbumActivity.setAlbumInterface(albumInterface);
                    }

                    // Started without a result code; the selection comes back through
                    // AlbumInterfaceImpl.onSend, not handleActivityResult.
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    intent.putExtra("maxCount", maxCount); // 限制能选最大图片数量
                    activity.startActivity(intent);
                }
            }
        }
    };

    public String getPhotoPath() {
        // Null unless the camera was opened on the newer-SDK branch.
        return photoPath;
    }
}
