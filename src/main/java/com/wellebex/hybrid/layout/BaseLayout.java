/*
 * Builds a screen frame as a vertical stack of a status-bar strip and a core area, where the core
 * area is a RelativeLayout holding a column (an invisible spacer, the content and the footer) with
 * a navigation header drawn over it. setHeaderAlpha drives a fade: it sets the header background
 * alpha and shrinks the spacer in proportion, so the content rises under the header. At or below
 * CRITICALITYVALUE it hides the titles and swaps the header buttons to alternate looks, restoring
 * them only when alpha returns to 255. The swap and restore paths share fields holding the
 * original button backgrounds and the replacement file names. A custom header can take the default
 * header's place until recoverDefaultHear puts the default back.
 */
package com.wellebex.hybrid.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * 基础布局类 头 body 脚
 */
public class BaseLayout extends LinearLayout {

    /**
     * alpha分界线(0--255)
     */
    public static int CRITICALITYVALUE = 30;

    /**
     * Strip sized to the system status bar height; setImmersiveMode, setSystemBarTint and
     * setStausBarColor act on it.
     */
    private final ImageView statusbar;
    /**
     * Assigned once in the constructor to a new view, so the null checks on it below always pass.
     */
    private final NavBarLayout header;
    /**
     * Set only by setCustomHeader and never cleared, so getCustomHeader still returns the last
     * custom view after recoverDefaultHear.
     */
    private View customheader;
    /**
     * Body area: with height MATCH_PARENT and weight 1 it takes whatever height the spacer and the
     * footer leave in the column.
     */
    private final LinearLayout content;
    private final LinearLayout footer;
    /**
     * 供的填补空位的，在渐变的时候头部背景透明后body跳到屏幕最顶部所添加的view
     */
    private final ImageView fillEmptyPostionView;
    /**
     * fillEmptyPostionView、body、footer自上而下组合的布局
     */
    private final LinearLayout linearLayoutView;
    /**
     * 核心区域容器，包含linearLayoutView及覆盖在其上方的header
     */
    private final RelativeLayout coreAreaContainer;
    /**
     * Kept to open assets in changeAllButtonAlpha.
     */
    private Context context;

    /**
     * 状态栏高度
     */
    private int mStatusBarHeight = 0;
    /**
     * 是否使能状态栏
     */
    private boolean mEnableSystembarHint = true;

    /**
     * The order of the addView calls fixes the child indexes: this layout holds the status strip
     * at 0 and the core area at 1, and coreAreaContainer holds the column at 0 and the header at
     * 1. setCustomHeader and recoverDefaultHear depend on the header's slot being index 1.
     */
    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);

        statusbar = new ImageView(context);
        // mStatusBarHeight is still 0 here, so this call performs the resource lookup.
        mStatusBarHeight = getStatusBarHeight();
        statusbar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mStatusBarHeight));
        addView(statusbar);

        coreAreaContainer = new RelativeLayout(context);
        coreAreaContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(coreAreaContainer);

        linearLayoutView = new LinearLayout(context);
        linearLayoutView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linearLayoutView.setOrientation(VERTICAL);
        coreAreaContainer.addView(linearLayoutView);

        fillEmptyPostionView = new ImageView(context);
        // Alpha 0 hides the spacer; only its height matters, since it pushes the content below the
        // overlaid header.
        fillEmptyPostionView.setAlpha(0.0f);
        // 47dp in pixels, e.g. density 3.0 gives 141 px; setHeaderAlpha uses the same 47dp as the
        // spacer's full height.
        int height = (int) (47 * getResources().getDisplayMetrics().density);
        fillEmptyPostionView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        linearLayoutView.addView(fillEmptyPostionView);

        content = new LinearLayout(context);
        content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        linearLayoutView.addView(content);

        footer = new LinearLayout(context);
        footer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayoutView.addView(footer);

        // Added after the column, so the RelativeLayout draws the header on top of it.
        header = new NavBarLayout(context);
        coreAreaContainer.addView(header);
    }

    public final ImageView getStatusbarContent() {
        return this.statusbar;
    }

    public final NavBarLayout getHeader() {
        return header;
    }

    public final LinearLayout getContent() {
        return this.content;
    }

    public final LinearLayout getFooter() {
        return this.footer;
    }

    public final ImageView getfillEmptyPostionView() {
        return this.fillEmptyPostionView;
    }

    /**
     * 获取自定义的头部视图
     */
    public final View getCustomHeader() {
        return customheader;
    }

    /**
     * 设置自定义的头部视图
     */
    public final void setCustomHeader(View view) {
        setCustomHeader(view, null);

    }

    /**
     * 设置自定义的头部视图
     *
     * @param params 自定义视图的layoutParams
     */
    public final void setCustomHeader(View view, RelativeLayout.LayoutParams params) {
        customheader = view;
        // Without params the view goes to index 0 of this layout, ahead of the status strip, so it
        // takes its own row and does not overlay the content.
        if (null == params) {
            if (header != null) {
                coreAreaContainer.removeView(header);
                addView(view, 0);
            }
        } else {
            // With params the view takes the default header's slot at index 1 of coreAreaContainer
            // and is drawn over the column as the default header was.
            if (header != null) {
                customheader.setLayoutParams(params);
                coreAreaContainer.removeView(header);
                coreAreaContainer.addView(customheader, 1);
            }
        }
    }

    //恢复成默认的头部
    public void recoverDefaultHear() {
        // Does nothing if no custom header was ever set. The custom view is removed from both this
        // layout and coreAreaContainer because setCustomHeader may have placed it in either, and
        // removing from a group that doesn't hold it has no effect. The header is re-added only
        // when detached, so repeated calls never add it twice.
        if (header != null && customheader != null) {
            removeView(customheader);
            coreAreaContainer.removeView(customheader);
            if (header.getParent() == null) {
                coreAreaContainer.addView(header, 1);
            }
        }
    }

    /**
     * 获得状态栏高度,获取失败时为0
     */
    public int getStatusBarHeight() {
        // The height is cached; the lookup runs only while the stored value is 0 or less, so a
        // failed lookup is tried again on the next call.
        if (mStatusBarHeight <= 0) {
            this.mStatusBarHeight = 0;
            // Looks up the platform dimension by name; an identifier of 0 means it was not found
            // and the height stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                this.mStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return this.mStatusBarHeight;
    }

    /**
     * 设置状态栏颜色值
     *
     * @param color 颜色值
     */
    public void setStausBarColor(int color) {
        if (statusbar != null) {
            statusbar.setBackgroundColor(color);
            // Clears the same flag that setSystemBarTint(false) clears.
            this.mEnableSystembarHint = false;
        }

    }

    /**
     * Header color reused when alpha returns to 255. It is replaced whenever setHeaderAlpha
     * receives a color string; otherwise it is captured once from the header's background.
     */
    private ColorDrawable originalDrawable = null;

    /**
     * 设置头部信息栏背景透明度 0-255
     *
     * @param alphaValue    透明度
     * @param image_version 头部背景颜色值，为null时沿用原有背景
     */
    public void setHeaderAlpha(int alphaValue, String image_version) {

        int INSTALL_BEGIN = 0;
        int INSTALL_END = 255;

        // Out-of-range values throw before any view is changed.
        if (alphaValue < INSTALL_BEGIN || alphaValue > INSTALL_END) {
            throw new RuntimeException("alphaValue值必须介于" + INSTALL_BEGIN + "至" + INSTALL_END + "之间");
        }

        float height = 47 * getResources().getDisplayMetrics().density;
        if (image_version != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
            // new color is applied only by the 255 branch; the other branch changes the alpha of
            // the header's current background.
            originalDrawable = new ColorDrawable(Color.parseColor(image_version));
        } else if (originalDrawable == null) {
            // The first capture requires the header background to be a ColorDrawable, otherwise
            // the cast throws ClassCastException.
            originalDrawable = (ColorDrawable) getHeader().getBackground();
        }
        // Fully opaque undoes all the low-alpha changes. The buttons are restored before
        // recoveryAllButtonOriginalDrawable clears the saved originals; in the opposite order
        // nothing would be left to restore.
        if (alphaValue == INSTALL_END) {
            recoveryAllTitleVisibility();
            restoreAllButtonAlpha("backButton");
            restoreAllButtonAlpha("leftButton1");
            restoreAllButtonAlpha("leftButton2");
            restoreAllButtonAlpha("rightButton2");
            restoreAllButtonAlpha("rightButton1");
            getHeader().setBackgroundDrawable(originalDrawable);
            getHeader().getBackground().setAlpha(alphaValue);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getfillEmptyPostionView().getLayoutParams();
            layoutParams.height = (int) height;
            getfillEmptyPostionView().setLayoutParams(layoutParams);
            getfillEmptyPostionView().requestLayout();
            // Clearing lets the next fade capture the buttons' backgrounds afresh.
            recoveryAllButtonOriginalDrawable();
        } else {
            // Titles and buttons change only at or below the threshold and change back only at
            // exactly 255; between the two they keep their last state. For example, going 255,
            // then 20, then 100 leaves the titles hidden at 100.
            if (alphaValue <= CRITICALITYVALUE) {
                setAllTitleInVisible();
                changeAllButtonAlpha("backButton");
                changeAllButtonAlpha("leftButton1");
                changeAllButtonAlpha("leftButton2");
                changeAllButtonAlpha("rightButton2");
                changeAllButtonAlpha("rightButton1");
            }
            getHeader().getBackground().setAlpha(alphaValue);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getfillEmptyPostionView().getLayoutParams();
            // Example: at density 2.0 the full height is 94 px. Alpha 128 gives 94*128/255 =
            // 47.18, truncated to 47 px. Alpha 0 gives 0, so the content reaches the top under the
            // transparent header.
            layoutParams.height = (int) (height * alphaValue / (INSTALL_END * 1f));
            // Alpha is already checked to be 0 or more, so this only pins the result at 0.
            if (layoutParams.height <= 0) {
                layoutParams.height = 0;

            }
            getfillEmptyPostionView().setLayoutParams(layoutParams);
            getfillEmptyPostionView().requestLayout();
        }


    }

    /**
     * Original backgrounds of image-only buttons: captured by changeAllButtonAlpha on the first
     * swap, put back by restoreAllButtonAlpha, then cleared at alpha 255.
     */
    private Drawable backButtonOriginalDrawable = null;

    private Drawable leftButton1OriginalDrawable = null;
    private Drawable leftButton2OriginalDrawable = null;
    private Drawable rightButton2OriginalDrawable = null;
    private Drawable rightButton1OriginalDrawable = null;

    /**
     * Color string used as the background of buttons with text at low alpha; null or empty gives
     * gray. It is passed to Color.parseColor, so it must parse.
     */
    public String buttonTextAlphaColor = null;

    /**
     * Asset base names used in place of the header's file name plus "_alpha"; null or empty falls
     * back to that default.
     */
    public String backButtonReplaceDrawableFileName = null;
    public String leftButton1ReplaceDrawableFileName = null;
    public String leftButton2ReplaceDrawableFileName = null;
    public String rightButton2ReplaceDrawableFileName = null;
    public String rightButton1ReplaceDrawableFileName = null;

    /**
     * After this, the next swap captures whatever background each button then has. If it is called
     * while buttons still show their alpha images, those images become the saved "originals".
     */
    public void recoveryAllButtonOriginalDrawable() {
        backButtonOriginalDrawable = null;
        leftButton1OriginalDrawable = null;
        leftButton2OriginalDrawable = null;
        rightButton2OriginalDrawable = null;
        rightButton1OriginalDrawable = null;

    }

    /**
     * With the names cleared, every swap falls back to the header's file name plus "_alpha".
     */
    public void recoveryAllButtonReplaceDrawableFileNames() {
        backButtonReplaceDrawableFileName = null;
        leftButton1ReplaceDrawableFileName = null;
        leftButton2ReplaceDrawableFileName = null;
        rightButton2ReplaceDrawableFileName = null;
        rightButton1ReplaceDrawableFileName = null;
    }

    /**
     * Only the five names used by setHeaderAlpha map to a button; any other name leaves btn null,
     * and the visibility check then throws NullPointerException.
     */
    private void restoreAllButtonAlpha(String ButtonType) {
        Button btn = null;
        if ("backButton".equals(ButtonType)) {
            btn = getHeader().getBackBtn();
        } else if ("leftButton1".equals(ButtonType)) {
            btn = getHeader().getLeftBtn1();
        } else if ("leftButton2".equals(ButtonType)) {
            btn = getHeader().getLeftBtn2();
        } else if ("rightButton2".equals(ButtonType)) {
            btn = getHeader().getRightBtn2();
        } else if ("rightButton1".equals(ButtonType)) {
            btn = getHeader().getRightBtn1();
        }

        // Buttons that are not visible are left untouched.
        if (btn.getVisibility()==View.VISIBLE) {
            // Buttons with text only had a solid color applied, so clearing it to transparent
            // undoes that. Image-only buttons get their saved background back, or keep their
            // current one if none was saved.
            if (!TextUtils.isEmpty(btn.getText().toString())) {
                btn.setBackgroundColor(Color.TRANSPARENT);
            } else {
                if ("backButton".equals(ButtonType)) {
                    if (backButtonOriginalDrawable != null) {
                        btn.setBackgroundDrawable(backButtonOriginalDrawable);
                    }
                } else if ("leftButton1".equals(ButtonType)) {
                    if (leftButton1OriginalDrawable != null) {
                        btn.setBackgroundDrawable(leftButton1OriginalDrawable);
                    }
                } else if ("leftButton2".equals(ButtonType)) {
                    if (leftButton2OriginalDrawable != null) {
                        btn.setBackgroundDrawable(leftButton2OriginalDrawable);
                    }
                } else if ("rightButton2".equals(ButtonType)) {
                    if (rightButton2OriginalDrawable != null) {
                        btn.setBackgroundDrawable(rightButton2OriginalDrawable);
                    }
                } else if ("rightButton1".equals(ButtonType)) {
                    if (rightButton1OriginalDrawable != null) {
                        btn.setBackgroundDrawable(rightButton1OriginalDrawable);
                    }
                }

            }
        }
    }

    private void changeAllButtonAlpha(String ButtonType) {
        Object amplifyImage = null;
        InputStream in = null;
        Bitmap bitmap = null;
        Button btn = null;
        if ("backButton".equals(ButtonType)) {
            btn = getHeader().getBackBtn();
        } else if ("leftButton1".equals(ButtonType)) {
            btn = getHeader().getLeftBtn1();

        } else if ("leftButton2".equals(ButtonType)) {
            btn = getHeader().getLeftBtn2();
        } else if ("rightButton2".equals(ButtonType)) {
            btn = getHeader().getRightBtn2();
        } else if ("rightButton1".equals(ButtonType)) {
            btn = getHeader().getRightBtn1();
        }
        if (btn.getVisibility()==View.VISIBLE) {
            // Buttons with text get a solid background instead of an image.
            if (!TextUtils.isEmpty(btn.getText().toString())) {
                if (!TextUtils.isEmpty(buttonTextAlphaColor)) {
                    btn.setBackgroundColor(Color.parseColor(buttonTextAlphaColor));
                } else {
                    btn.setBackgroundColor(Color.GRAY);
                }
            } else {
                try {
                    if ("backButton".equals(ButtonType)) {
                        // Captured only while unset, so repeated low-alpha calls don't save the
                        // alpha image over the real original.
                        if (backButtonOriginalDrawable == null) {
                            backButtonOriginalDrawable = btn.getBackground();
                        }
                        if (backButtonReplaceDrawableFileName != null) {
                            amplifyImage = backButtonReplaceDrawableFileName;
                        }
                        // An empty replacement name also falls back to the default name.
                        if (TextUtils.isEmpty((CharSequence) amplifyImage)) {
                            // Example: a header file name of "back" gives "back_alpha", opened as
                            // gmu/gmu_icon/back_alpha.png. A null header name becomes "null_alpha"
                            // by Java string concatenation.
                            amplifyImage = header.backButtonDrawableFileName + "_alpha";
                        }
                        in = context.getAssets().open(String.format("gmu/gmu_icon/%s.png", (String) amplifyImage));
                    } else if ("leftButton1".equals(ButtonType)) {
                        if (leftButton1OriginalDrawable == null) {
                            leftButton1OriginalDrawable = btn.getBackground();
                        }
                        if (leftButton1ReplaceDrawableFileName != null) {
                            amplifyImage = leftButton1ReplaceDrawableFileName;
                        }
                        if (TextUtils.isEmpty((CharSequence) amplifyImage)) {
                            amplifyImage = header.leftButton1DrawableFileName + "_alpha";
                        }
                        in = context.getAssets().open(String.format("gmu/gmu_icon/%s.png", (String) amplifyImage));
                    } else if ("leftButton2".equals(ButtonType)) {
                        if (leftButton2OriginalDrawable == null) {
                            leftButton2OriginalDrawable = btn.getBackground();
                        }
                        if (leftButton2ReplaceDrawableFileName != null) {
                            amplifyImage = leftButton2ReplaceDrawableFileName;
                        }
                        if (TextUtils.isEmpty((CharSequence) amplifyImage)) {
                            amplifyImage = header.leftButton2DrawableFileName + "_alpha";
                        }
                        in = context.getAssets().open(String.format("gmu/gmu_icon/%s.png", (String) amplifyImage));
                    } else if ("rightButton2".equals(ButtonType)) {
                        if (rightButton2OriginalDrawable == null) {
                            rightButton2OriginalDrawable = btn.getBackground();
                        }
                        if (rightButton2ReplaceDrawableFileName != null) {
                            amplifyImage = rightButton2ReplaceDrawableFileName;
                        }
                        if (TextUtils.isEmpty((CharSequence) amplifyImage)) {
                            amplifyImage = header.rightButton2DrawableFileName + "_alpha";
                        }
                        in = context.getAssets().open(String.format("gmu/gmu_icon/%s.png", (String) amplifyImage));
                    } else if ("rightButton1".equals(ButtonType)) {
                        if (rightButton1OriginalDrawable == null) {
                            rightButton1OriginalDrawable = btn.getBackground();
                        }
                        if (rightButton1ReplaceDrawableFileName != null) {
                            amplifyImage = rightButton1ReplaceDrawableFileName;
                        }
                        if (TextUtils.isEmpty((CharSequence) amplifyImage)) {
                            amplifyImage = header.rightButton1DrawableFileName + "_alpha";
                        }
                        in = context.getAssets().open(String.format("gmu/gmu_icon/%s.png", (String) amplifyImage));
                    }
                    if (amplifyImage != null) {
                        bitmap = BitmapFactory.decodeStream(in);
                        btn.setBackgroundDrawable(new BitmapDrawable(null, bitmap));
                    }
                } catch (IOException e) {
                    // If the asset is missing, the button keeps its current background, but its
                    // original has already been saved and will be restored at 255.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 供重写,设置所有title不可见，alpha不大于阀值时调用
     */
    public void setAllTitleInVisible() {
        // INVISIBLE keeps the titles' layout space, so the header does not reflow while fading.
        TitleViewLayout titleView = getHeader().getTitleView();
        if (null != titleView) {
            titleView.setVisibility(INVISIBLE);
        }
        View customTitleView = getHeader().getCustomTitleView();
        if (null != customTitleView) {
            customTitleView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 供重写,恢复所有title可见，alpha为255时调用
     */
    public void recoveryAllTitleVisibility() {
        TitleViewLayout titleView = getHeader().getTitleView();
        if (null != titleView) {
            titleView.setVisibility(VISIBLE);
        }
        View customTitleView = getHeader().getCustomTitleView();
        if (null != customTitleView) {
            customTitleView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置是否使能沉浸模式
     */
    public void setImmersiveMode(boolean enable) {
        // GONE removes the strip's space, so the core area moves to the top of this layout.
        if (enable) {
            if (this.statusbar != null) {
                this.statusbar.setVisibility(GONE);
            }
        } else {
            if (this.statusbar != null) {
                this.statusbar.setVisibility(VISIBLE);
            }
        }


    }

    /**
     * 沉浸式系统栏设置
     */
    public void setSystemBarTint(boolean enable) {
        // Unlike setImmersiveMode(true), disabling here uses INVISIBLE, so the strip's height
        // stays reserved. Both methods set the same view's visibility, so the last call wins.
        if (enable) {
            if (this.statusbar != null) {
                this.mEnableSystembarHint = true;
                this.statusbar.setVisibility(VISIBLE);
            }

        } else {
            if (this.statusbar != null) {
                this.mEnableSystembarHint = false;
                this.statusbar.setVisibility(INVISIBLE);
            }
        }
    }


}
