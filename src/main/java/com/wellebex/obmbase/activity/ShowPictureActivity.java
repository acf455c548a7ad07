/*
 * Shows the image held as Base64 in the SelectDialog instance, in an ImageView above three
 * equal-width buttons. Rotate shows a progress dialog and starts ShowPictureRotateThread, which
 * works on this activity. The other buttons finish with the launching intent, returning result 1
 * for confirm and 0 for reselect.
 */
package com.wellebex.obmbase.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellebex.obmbase.dialog.DialogTools;
import com.wellebex.obmbase.dialog.SelectDialog;

/**
 * 选好的照片预览：可旋转，确定时结果码1交回SelectDialog发给页面
 */
public class ShowPictureActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances; each onCreate replaces it with a handler bound to
     * the newest activity.
     */
    static ShowPictureHandler mHandler;

    ImageView imageview;
    Bitmap bitmap;
    ProgressDialog m_pDialog;
    private Button rotate;
    private Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new ShowPictureHandler(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        imageview = new ImageView(this);
        // Height 0 with weight 1 lets the image fill whatever space the button bar leaves.
        root.addView(imageview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        Button cancel = addButton(bar, "重新选择");
        rotate = addButton(bar, "旋转");
        ok = addButton(bar, "确定");
        root.addView(bar);
        setContentView(root);

        // Needs image_base64 to be set in SelectDialog before this activity starts; decoding
        // happens on the main thread.
        byte[] bytes = Base64.decode(SelectDialog.getInstenes().image_base64, Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imageview.setImageBitmap(bitmap);
    }

    private Button addButton(LinearLayout bar, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(this);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == rotate) {
            // Rotation is ignored when the Base64 could not be decoded into a bitmap.
            if (bitmap != null) {
                m_pDialog = DialogTools.progressDialog(this, "正在旋转图片");
                new ShowPictureRotateThread(this).start();
            }
        } else {
            // Reselect, or any view other than rotate and ok, ends with result 0; the intent is
            // returned unchanged.
            setResult(v == ok ? 1 : 0, getIntent());
            finish();
        }
    }
}
