/*
 * Image picker screen. It queries the media store for image paths, newest first, and shows them in
 * a grid with a check mark on the chosen ones. The number of picks is capped at maxCount from the
 * intent, which defaults to 9. The OK button shows the count and is enabled only when at least one
 * image is chosen. Sending decodes each chosen file at screen size into Bimp.selectedImages, calls
 * the static listener and closes the screen.
 */
package com.wellebex.imageacquisition.mutilimagechoose.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.wellebex.gmubase.utils.ImageTool;
import com.wellebex.imageacquisition.R;
import com.wellebex.imageacquisition.mutilimagechoose.Bimp;
import com.wellebex.imageacquisition.mutilimagechoose.model.ImageBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 多选相册：列出设备上的图片，最多选maxCount张，完成后放入Bimp并通知AlbumInterface
 */
public class AlbumActivity extends Activity {

    public interface AlbumInterface {
        void onSend();
    }

    /**
     * Static so the caller can register it before starting the activity; it stays set until it is
     * replaced.
     */
    private static AlbumInterface albumInterface;

    private final ArrayList<String> paths = new ArrayList<String>();
    /**
     * Chosen paths in the order they were tapped; send() decodes them in this order.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private int maxCount = 9;
    private Button okButton;

    public static void setAlbumInterface(AlbumInterface albumInterface) {
        AlbumActivity.albumInterface = albumInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album);
        maxCount = getIntent().getIntExtra("maxCount", 9);
        // Paths are loaded before the adapter is built, so the grid sees the full list when it is
        // first drawn.
        loadImages();

        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.plugin_camera_select_imageview, parent, false);
                }
                String path = paths.get(position);
                ImageView image = (ImageView) convertView.findViewById(R.id.image_view);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes thumbnails at 1/8 of each side, so a 4000×3000 photo becomes 500×375,
                // which keeps grid memory small.
                options.inSampleSize = 8;
                image.setImageBitmap(BitmapFactory.decodeFile(path, options));
                // Set on every bind because a recycled cell still shows the check mark of the
                // position it last displayed.
                convertView.findViewById(R.id.choosedbt).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        GridView grid = (GridView) findViewById(R.id.myGrid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    Toast.makeText(AlbumActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selected.add(path);
                }
                updateOkButton();
                // Redraws the cells so the check marks follow the change.
                adapter.notifyDataSetChanged();
            }
        });

        okButton = (Button) findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.back).setOnClickListener(close);
        findViewById(R.id.cancel).setOnClickListener(close);
        // Sets the initial 0-of-maxCount label and keeps the button disabled until the first pick.
        updateOkButton();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Skips rows whose file is no longer on disk, so stale media-store entries don't
            // appear in the grid.
            if (path != null && new File(path).exists()) {
                paths.add(path);
            }
        }
        cursor.close();
    }

    private void updateOkButton() {
        okButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
        okButton.setEnabled(selected.size() > 0);
    }

    final void send() {
        // Cleared first so Bimp holds only the images from this send.
        Bimp.selectedImages.clear();
        // Screen size bounds each decode, for example 1080×1920 on a device with that display.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        for (String path : selected) {
            Bimp.selectedImages.add(new ImageBean(ImageTool.decodeUriAsBitmap(this, Uri.fromFile(new File(path)), width, height)));
        }
        if (albumInterface != null) {
            // The listener runs while the screen is still open and Bimp already holds the new
            // images.
            albumInterface.onSend();
        }
        finish();
    }
}
