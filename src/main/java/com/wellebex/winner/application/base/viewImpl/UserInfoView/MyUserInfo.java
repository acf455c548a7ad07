/*
 * Builds the personal-centre screen as a BaseView. It inflates the layout and makes every row a
 * click target handled by onClick. Each time onResume runs, it refreshes which rows are visible,
 * the header images and the displayed name. Header images come first from bitmaps cached on
 * WinnerApplication; otherwise a URL from the runtime config is loaded on a worker thread through
 * OkHttpUtils, and the callback posts message 111 or 222 to imageHandler, which updates the views
 * on its own thread. Rows that need a registered user send other users to route "1-50-4" instead,
 * and logout goes through a confirm dialog and clearUserData.
 */
package com.wellebex.winner.application.base.viewImpl.UserInfoView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.setting.NewPersonCentreActivity;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.FastBlurUtil;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyUserInfo extends BaseView {

    /**
     * topBgImage is the header background, drawn blurred when a picture exists; topImage is the
     * foreground picture, drawn through toRoundBitmap.
     */
    ImageView topBgImage;
    ImageView topImage;
    private TextView nameText;
    private LinearLayout infoLayout;
    private LinearLayout accountAnalysisLayout;
    private LinearLayout accountBindLayout;
    private LinearLayout messageLayout;
    private LinearLayout ruibiLayout;
    private LinearLayout pwdLayout;
    private LinearLayout friendLayout;
    private LinearLayout infoTabLayout;
    private LinearLayout setLayout;
    private LinearLayout aboutLayout;
    private LinearLayout exitLayout;
    String headImageUrl;
    public static boolean enabled = true;
    public static NewPersonCentreActivity personCentre = null;

    /**
     * Static, so it is shared by every instance; the download callback writes it and imageHandler
     * reads it on message 111, so the latest finished download wins.
     */
    static Bitmap headBitmap;

    /**
     * A Handler built with no arguments binds to the Looper of the thread constructing this view,
     * so messages from network callbacks are handled there, where the views can be touched. Code
     * 111 means headBitmap holds a new download; 222 means failure or a null bitmap and restores
     * the default header.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 111) {
                // headBitmap may still be null if no download has succeeded in any instance, in
                // which case 111 changes nothing.
                if (headBitmap != null) {
                    int radius = 8;
                    // Blur radius 8, the same value onResume uses for the cached banner.
                    Bitmap processedBitmap = FastBlurUtil.doBlur(headBitmap, radius);
                    topBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    topBgImage.setImageBitmap(processedBitmap);
                    topImage.setImageBitmap(toRoundBitmap(headBitmap));
                    topBgImage.setImageBitmap(headBitmap);
                    // Caching both bitmaps on the application lets onResume show them without a
                    // new download; the banner stored here is already blurred, and onResume
                    // applies doBlur to it once more.
                    WinnerApplication.getInstance().setBannerBitmap(processedBitmap);
                    WinnerApplication.getInstance().setLogoBitmap(headBitmap);
                }
            } else if (msg.what == 222) {
                Bitmap bitmap = BitmapFactory.decodeResource(WinnerApplication.getAppContext().getResources(), R.drawable.am_grzx_icon_03);
                // Theme value "1" picks the blue icon variant; any other value, null included,
                // picks the default icon.
                if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
                    topImage.setImageResource(R.drawable.am_grzx_icon_03_blue);
                } else {
                    topImage.setImageResource(R.drawable.am_grzx_icon_03);
                }
                topBgImage.setImageBitmap(null);
                // The bitmap is cleared first so that the solid future_red background color is
                // what shows.
                topBgImage.setBackgroundColor(WinnerApplication.getInstance().getResources().getColor(R.color.future_red));

            }

        }
    };
    /**
     * Runs on a fresh Thread started by onResume and reads the URL from the runtime config at run
     * time, not from the headImageUrl field.
     */
    Runnable headLoader = new Runnable() {
        @Override
        public void run() {
            loadHeadImage(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image"));
        }
    };

    public MyUserInfo(Context context, String id, Bundle bundle) {
        super(context, id, bundle);
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Inflating with a non-null root attaches the layout and returns that root, so rootView is
        // parentLayout, sized MATCH_PARENT both ways.
        rootView = (LinearLayout) inflater.inflate(R.layout.new_personcentre_layout, parentLayout);
        // init must run after rootView is assigned, because it looks up every child view from it.
        init();
    }

    @Override
    protected void init() {
        topBgImage = (ImageView) rootView.findViewById(R.id.top_image_bg);
        topImage = (ImageView) rootView.findViewById(R.id.topimage);
        nameText = (TextView) rootView.findViewById(R.id.nametext);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.infolayout);
        accountBindLayout = (LinearLayout) findViewById(R.id.accountbindlayout);
        accountAnalysisLayout = (LinearLayout) findViewById(R.id.accountlayout);
        messageLayout = (LinearLayout) findViewById(R.id.messagelayout);
        ruibiLayout = (LinearLayout) findViewById(R.id.ruibilayout);
        pwdLayout = (LinearLayout) rootView.findViewById(R.id.pwdlayout);
        friendLayout = (LinearLayout) rootView.findViewById(R.id.friendlayout);
        infoTabLayout = (LinearLayout) rootView.findViewById(R.id.infotablayout);
        setLayout = (LinearLayout) rootView.findViewById(R.id.setlayout);
        aboutLayout = (LinearLayout) rootView.findViewById(R.id.aboutlayout);
        exitLayout = (LinearLayout) rootView.findViewById(R.id.exitlayout);

        // Every listener is this view, so onClick tells the rows apart by view id.
        topImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        accountAnalysisLayout.setOnClickListener(this);
        accountBindLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        ruibiLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        infoTabLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The picture, the name and the info row share one route: registered users open
            // "1-50-6-3" directly; other users go to "1-50-4" with next_activity_id set to
            // "1-50-6-3" in the intent.
            case R.id.topimage:
            case R.id.nametext:
            case R.id.infolayout:
                intent.putExtra("next_activity_id", "1-50-6-3");
                if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-6-3");
                } else {
                    ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
                }
                break;
            case R.id.accountlayout:
                // Shows a toast and navigates nowhere; the ruibi row does the same.
                Tool.showToast("敬请期待");
                break;
            case R.id.messagelayout:
                if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
                    // Uses the view's own context here rather than the application context;
                    // unregistered users get the empty intent, with no next_activity_id.
                    ForwardUtils.toActivity(context, "1-22", intent);
                } else {
                    ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
                }
                break;
            case R.id.accountbindlayout:
                if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
                    ForwardUtils.toActivity(context, "1-49-1", intent);
                } else {
                    intent.putExtra("next_activity_id", "1-49-1");
                    ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
                }
                break;
            case R.id.ruibilayout:
                Tool.showToast("敬请期待");
                break;
            case R.id.friendlayout:
                intent.putExtra("next_activity_id", "1-28");
                if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-28");
                } else {
                    ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
                }
                break;
            case R.id.setlayout:
                ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-20");
                break;
            case R.id.aboutlayout:
                ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-20-4");
                break;
            case R.id.exitlayout:
                FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_PROMPT, "是否退出登录");
                FutureTradeDialog.getInstance().show();
                // FutureTradeDialog is a singleton and setOnClickListener replaces any earlier
                // listener, so repeated taps on exit leave only one logout handler.
                FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored user data is wiped first, then the sessions and auto-login state
                        // are reset, then the app navigates to "1-4" and only after that hides the
                        // dialog. The user code, head image and registered flag are set again
                        // after clearUserData has already set them.
                        clearUserData();
                        WinnerApplication.getInstance().getTradeInfoConfig().clearSessions();
                        SplashActivity.autoLoginFailed = false;
                        SplashActivity.setAutoLoginState(0);
                        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_auto_login", "false");
                        WinnerApplication.getInstance().setUserCode("");
                        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_head_image", "");
                        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("is_registed", "false");
                        ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-4");
                        FutureTradeDialog.getInstance().hide();
                    }
                });
                break;
            case R.id.infotablayout:
                intent.putExtra("next_activity_id", "1-21-31-41");
                if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
                    // Registered users get the intent with the extra; unregistered users open
                    // "1-50-4" by id, without that intent.
                    ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-21-31-41", intent);
                } else {
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-4");
                }
                break;
            case R.id.pwdlayout:
                intent.putExtra("next_activity_id", "1-50-5");
                if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-5");
                } else {
                    ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the cached header bitmaps, the user code and the credential config values. The
     * "user_password" row in DBUtils is inserted when getValue returns null and updated otherwise,
     * so it ends up holding empty strings either way.
     */
    protected void clearUserData() {
        WinnerApplication.getInstance().setBannerBitmap((Bitmap) null);
        WinnerApplication.getInstance().setLogoBitmap((Bitmap) null);
        WinnerApplication.getInstance().setUserCode("");
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_head_image", "");
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_password", "");
        DBUtils dbUtils = DBUtils.getInstance(WinnerApplication.getAppContext());
        if (dbUtils.getValue("user_password") == null) {
            dbUtils.insert("user_password", "", "");
        } else {
            dbUtils.update("user_password", "", "");
        }
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("is_registed", "false");
        // Called last, so every setConfigValue above is included when the config is saved.
        WinnerApplication.getInstance().getRuntimeConfig().saveToPreferences();
    }

    @Override
    protected void initViews() {
    }

    /**
     * Re-reads registration and the param flags on every resume, so changed config shows up the
     * next time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        TopManager.getInstance().resetBackgroundColor();
        if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
            exitLayout.setVisibility(View.VISIBLE);
        } else {
            exitLayout.setVisibility(View.GONE);
        }

        // Each row is hidden only when its flag is exactly "false"; a null or any other value
        // leaves the row visible. The same rule holds for the five checks below.
        if ("false".equals(WinnerApplication.getInstance().getParamConfig().getValue("isshow_feedback"))) {
            infoTabLayout.setVisibility(View.GONE);
        } else {
            infoTabLayout.setVisibility(View.VISIBLE);
        }

        if ("false".equals(WinnerApplication.getInstance().getParamConfig().getValue("isshow_extension"))) {
            friendLayout.setVisibility(View.GONE);
        } else {
            friendLayout.setVisibility(View.VISIBLE);
        }

        if ("false".equals(WinnerApplication.getInstance().getParamConfig().getValue("isshow_accountbinding"))) {
            accountBindLayout.setVisibility(View.GONE);
        } else {
            accountBindLayout.setVisibility(View.VISIBLE);
        }

        if ("false".equals(WinnerApplication.getInstance().getParamConfig().getValue("isshow_accountanalysis"))) {
            accountAnalysisLayout.setVisibility(View.GONE);
        } else {
            accountAnalysisLayout.setVisibility(View.VISIBLE);
        }

        if ("false".equals(WinnerApplication.getInstance().getParamConfig().getValue("isshow_massage"))) {
            messageLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setVisibility(View.VISIBLE);
        }

        if ("false".equals(WinnerApplication.getInstance().getParamConfig().getValue("isshow_ruibi"))) {
            ruibiLayout.setVisibility(View.GONE);
        } else {
            ruibiLayout.setVisibility(View.VISIBLE);
        }

        // Header priority: the cached logo bitmap first, then a download from the configured URL,
        // then the default icon. When a logo exists but no banner does, the background is left as
        // it was.
        if (WinnerApplication.getInstance().getLogoBitmap() != null) {
            topImage.setImageBitmap(toRoundBitmap(WinnerApplication.getInstance().getLogoBitmap()));
            if (WinnerApplication.getInstance().getBannerBitmap() != null) {
                int radius = 8;
                Bitmap processedBitmap = FastBlurUtil.doBlur(WinnerApplication.getInstance().getBannerBitmap(), radius);
                topBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                topBgImage.setImageBitmap(processedBitmap);
            }
        } else if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image") != null &&
                !"".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image")) &&
                !"默认头像地址".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image"))) {
            this.headImageUrl = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image");
            // The download is asynchronous, so the header keeps its previous content until
            // imageHandler receives 111 or 222.
            Thread headImageThread = new Thread(headLoader);
            headImageThread.start();
        } else {
            // Same default header as the 222 branch of imageHandler.
            if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
                topImage.setImageResource(R.drawable.am_grzx_icon_03_blue);
            } else {
                topImage.setImageResource(R.drawable.am_grzx_icon_03);
            }
            topBgImage.setImageBitmap(null);
            topBgImage.setBackgroundColor(WinnerApplication.getInstance().getResources().getColor(R.color.future_red));
        }

        String userCode = WinnerApplication.getInstance().getUserCode();
        // An empty user code shows the placeholder nickname in background_gray; otherwise the user
        // code itself is shown.
        if (Tool.isEmpty(userCode)) {
            nameText.setText("昵称");
            nameText.setTextColor(WinnerApplication.getAppContext().getResources().getColor(R.color.background_gray));
        } else {
            nameText.setText(userCode);
        }
    }

    @Override
    public void onPause() {
    }

    //加载头像图片
    public void loadHeadImage(String headUrl) {
        // A null or empty URL does nothing: no request is made, no message is sent and the header
        // stays unchanged.
        if (!TextUtils.isEmpty(headUrl)) {
            OkHttpUtils.loadBitmap(headUrl, new NewPersonCentreActivity.BitmapCallBack() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is handled the same as a null bitmap, by sending 222.
                    imageHandler.sendEmptyMessage(222);
                }

                @Override
                public void onBitmapResponse(Call call, Bitmap bitmap) throws IOException {
                    if (bitmap != null) {
                        headBitmap = bitmap;
                        imageHandler.sendEmptyMessage(111);
                    } else {
                        imageHandler.sendEmptyMessage(222);
                    }
                }


                @Override
                public void onResponse(Call call, Response response) throws IOException {
                }
            });

        }
    }

    /**
     * @param bitmap 原bitmap
     * @return 圆角处理后的bitmp
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float roundPx;
            float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
            // Portrait or square input keeps the top square; for example, 100x150 gives src
            // (0,0,100,100) and a 100x100 output.
            if (width <= height) {
                // The division is in int before the subtraction: width 100 or 101 both give 50 - 5
                // = 45.
                roundPx = width / 2 - 5;
                top = 0;
                bottom = width;
                left = 0;
                right = width;
                height = width;
                dst_left = 0;
                dst_top = 0;
                dst_right = width;
                dst_bottom = width;
            } else {
                // Landscape input keeps the centre square; for example, 200x100 gives clip 50, src
                // (50,0,150,100), a 100x100 output and roundPx 45.
                roundPx = height / 2 - 5;
                float clip = (width - height) / 2.0f;
                left = clip;
                right = width - clip;
                top = 0;
                bottom = height;
                width = height;
                dst_left = 0;
                dst_top = 0;
                dst_right = height;
                dst_bottom = height;
            }

            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
            final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
            // The mask is inset 15 at the top and left and 20 at the bottom and right; for a
            // 100x100 output it spans (15,15) to (80,80).
            final RectF rectF = new RectF(dst_left + 15, dst_top + 15, dst_right - 20, dst_bottom - 20);

            paint.setAntiAlias(true);//设置画笔无锯齿

            canvas.drawARGB(0, 0, 0, 0); //填充整个Canvas

            paint.setColor(color);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);//画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。

            // SRC_IN keeps the bitmap's pixels only where the mask was drawn, using the mask's
            // alpha, so the mask color itself does not show.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置两张图片相交时的模式
            canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

            return output;
        }
    }


    /**
     * Extends the okhttp3 Callback with onBitmapLoaded and declares onFailure again with the same
     * signature.
     */
    public interface BitmapCallBack extends Callback {
        void onBitmapLoaded(Call call, Bitmap bitmap) throws IOException;

        @Override
        void onFailure(Call call, IOException e);
    }

}
