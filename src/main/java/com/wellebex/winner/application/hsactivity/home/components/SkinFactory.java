/*
 * Builds a bundle of color, drawable and size settings for the home screen from an int mode.
 * createSkin picks Skin1 for TEXT_MODE_ONE, Skin2 for TEXT_MODE_TWO and the plain SkinBase for
 * anything else. All three are inner classes that read resources through the factory's activity,
 * so the factory must hold a non-null Activity before any skin is built. SkinBase's field
 * initializers fill in defaults first, and a subclass constructor then overwrites the fields it
 * sets. Any field a subclass leaves alone keeps the base value.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.wellebex.winner.R;

/**
 * 生产不同的皮肤支持类，采用工厂设计模式，只要负责生产即可
 * ，具体的含义自己实现
 */
public class SkinFactory {
    public final static int TEXT_MODE_ONE = 1;
    public final static int TEXT_MODE_TWO = 2;
    /**
     * Shared by every skin built here; every resource lookup in SkinBase and its subclasses goes
     * through it.
     */
    Activity activity;

    public SkinFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Never returns null: an unknown mode such as 0 or 3 falls through to a SkinBase carrying only
     * the default values.
     */
    public SkinBase createSkin(int skinMode) {
        SkinBase skinType = null;
        switch (skinMode) {
            case TEXT_MODE_ONE:
                skinType = new Skin1();
                break;
            case TEXT_MODE_TWO:
                skinType = new Skin2();
                break;
            default:
                skinType = new SkinBase();
        }
        return skinType;
    }

    /**
     * 模式一的皮肤设置类
     */
    public class Skin1 extends SkinBase {
        /**
         * Runs after SkinBase's initializers, so each assignment here replaces a default that was
         * already read. stockUpDownPercentColor is not set here and stays Color.WHITE.
         */
        public Skin1() {
            zsNameColor = activity.getResources().getColor(R.color.skin1_home_zs_name_color);
            zsMoneyColor = getColor(R.color.skin1_home_zs_money_color);
            backgroundImage = R.drawable.s_skin2background;
            zsFlagImage = R.drawable.skin2zsflag;
            dividerImage = getDrawable(R.drawable.xuxian);
            titleTextColor = getColor(R.color.skin1_home_new_titletext_color);
            listTextColor = getColor(R.color.skin1_home_new_listtext_color);
            backgroundColor = getColor(R.color.skin1_home_new_bg_color);
            buttonBackground = R.drawable.widget_btn_backgound_states;
            functionTextColor = getColor(R.color.skin1_home_function_text_color);
            textSize = 12;
            // Dividers take the background color assigned just above, so this line must stay after
            // the backgroundColor assignment.
            dividerColor = backgroundColor;

            stockNameColor = getColor(R.color.skin1_home_mystock_name_color);
            stockCodeColor = getColor(R.color.skin1_home_mystock_code_color);
            stockPriceColor = getColor(R.color.skin1_home_mystock_price_color);

            noticeTextColor = getColor(R.color.skin1_home_notice_text_color);
        }
    }

    /**
     * 模式二的皮肤设置
     */
    public class Skin2 extends SkinBase {
        /**
         * Unlike Skin1, titleTextColor is not set here, so it keeps the base value read from
         * R.color.home_text_color.
         */
        public Skin2() {

            zsNameColor = getColor(R.color.skin2_home_zs_name_color);
            zsMoneyColor = getColor(R.color.skin2_home_zs_money_color);
            backgroundImage = R.drawable.s_skin2background;
            zsFlagImage = R.drawable.skin2zsflag;
            dividerImage = getDrawable(R.drawable.xuxian);
            listTextColor = getColor(R.color.skin2_home_new_listtext_color);
            backgroundColor = getColor(R.color.skin2_home_new_bg_color);
            buttonBackground = R.drawable.skin2functionbtnbg;
            functionTextColor = getColor(R.color.skin2_home_function_text_color);
            textSize = 12;
            dividerColor = backgroundColor;
            stockNameColor = getColor(R.color.skin2_home_mystock_name_color);
            stockCodeColor = getColor(R.color.skin2_home_mystock_code_color);
            stockPriceColor = getColor(R.color.skin2_home_mystock_price_color);
            stockUpDownPercentColor = getColor(R.color.skin2_home_mystock_updownpercent_color);
            noticeTextColor = getColor(R.color.skin2_home_notice_text_color);
        }
    }

    /**
     * 自定义的皮肤基本设置类，统一了属性，不同的皮肤只要继承这个基类即可。
     */
    public class SkinBase {

        public int zsNameColor = 0x060606;
        public int zsMoneyColor = 0x4A4848;
        public int backgroundImage;
        public int zsFlagImage = R.drawable.skin2zsflag;
        /**
         * Field initializers run in declaration order whenever any skin is constructed, and they
         * already call into the activity's resources. Skin1 and Skin2 therefore load these
         * defaults before overwriting them.
         */
        public Drawable dividerImage = activity.getResources().getDrawable(R.drawable.xuxian);

        public int titleTextColor = getColor(R.color.home_text_color);
        public int listTextColor = 0xFF0042FF;
        public int backgroundColor = getColor(R.color.background_gray);
        public int buttonBackground = R.drawable.widget_btn_backgound_states; //功能按钮背景
        public int functionTextColor = 0x373737;
        public int textSize = 12;
        public int dividerColor = Color.WHITE;

        public int stockNameColor = Color.BLACK;
        public int stockCodeColor = Color.BLACK;
        public int stockPriceColor = Color.BLACK;
        public int stockUpDownPercentColor = Color.WHITE;

        public int noticeTextColor = Color.BLACK;

        /**
         * 获取颜色值
         *
         * @param resId 颜色资源的id
         * @return 数字颜色
         */
        protected int getColor(int resId) {
            // Resolves a color resource id to its int color through the outer factory's activity.
            // Both the base initializers and the subclass constructors use it.
            return activity.getResources().getColor(resId);
        }

        /**
         * 获取Drawable
         *
         * @param resId Drawable资源的id
         * @return 对应的Drawable
         */
        protected Drawable getDrawable(int resId) {
            return activity.getResources().getDrawable(resId);
        }
    }

}
