/*
 * Maps the app's current skin and theme style to ARGB color ints and to R.color or R.drawable
 * resource ids for the UI. Class initialisation reads themeStyle from the application's parameter
 * config and skinType from default shared preferences under "SKIN_TYPE", and caches the
 * application Resources. Most getters then switch on the cached skinType with cases 0,
 * themeDefault (1) and themeDark (2), so skins 0 and 1 usually share a value, and any other skin
 * type falls through to the getter's starting value, usually 0. The cached skinType changes only
 * through reloadSkinType, which getRefreshedColor also calls, so once the preference is rewritten
 * something must reload before the other getters reflect it. A group of comparison helpers turns
 * two numbers, a percentage string or ten quote-packet values into a rise, flat or fall color,
 * either by delegating to the skin getters or by returning fixed values.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.MarginQueryActivity;

public class ColorUtils {
	/**
	 * Fields here are packed ARGB ints. Several names share one value, for example colorGray and
	 * colorGrayAlt, colorOffWhite and colorOffWhiteAlt, and colorWhite and colorWhiteAlt, so
	 * editing one field leaves its twin unchanged.
	 */
	public static final int colorBlack = Color.BLACK;
	public static final int colorSilver = -4276286;
	public static final int colorGray = -10066330;
	public static final int colorDarkGray = -13421773;
	public static final int colorPaleGray = -2565928;
	public static final int colorMask = 0x7fffffff;
	public static final int colorOrangeRed = -1547520;
	public static final int colorPinkWhite = -75831;
	public static final int colorBeige = -1193540;
	public static final int colorLightGray = -1315861;
	public static final int colorMidGray = -7763575;
	public static final int colorGrayAlt = -10066330;
	public static final int colorDarkBlueGray = -15000018;
	public static final int colorDeepGray = -15658214;
	public static final int colorSoftWhite = -723724;
	public static final int colorNearBlack = -15789040;
	public static final int colorBlackBlue = -14671840;
	public static final int colorYellowPale = -460552;
	public static final int colorOrangeTint = -583913;
	public static final int colorDarkGreen = -14700251;
	public static final int colorSilverGray = -3848891;
	public static final int colorPaleRed = -1947624;
	public static final int colorTranslucentBlack = 1962934272;
	public static final int colorTranslucentWhite = 654311423;
	public static final int colorYellowTint = -13312;
	public static final int colorPinkTint = -148824;
	public static final int colorCharcoal = -13158601;
	public static final int colorTranslucentSilver = -286331154;
	public static final int colorGold = -539120;
	public static final int colorDarkSlate = -13619152;
	public static final int colorCharcoalDeep = -14803170;
	public static final int colorGainsboro = -2302756;
	public static final int colorBrown = -9744324;
	public static final int colorOrange = -1481984;
	public static final int colorSilverLight = -4276546;
	public static final int colorGrayMedium = -5723992;
	public static final int colorOffWhite = -986896;
	public static final int colorCharcoalAlt = -12500671;
	public static final int colorDimGray = -10198173;
	public static final int colorWhiteSmoke = -1184275;
	public static final int colorJet = -14145496;
	public static final int colorRedBright = -1363127;
	public static final int colorGraphite = -12237499;
	public static final int colorSilverMist = -2697511;
	public static final int colorAsh = -4605511;
	public static final int colorLightSlate = -10000535;
	public static final int colorSnow = -65538;
	public static final int colorGrayLight = -5592406;
	public static final int colorBlackTwo = Color.BLACK;
	private static final int colorBorderGray = -4013374;
	private static final int colorOffWhiteAlt = -986896;
	public static final int colorFrostGray = -3303785;
	public static final int colorBlackThree = Color.BLACK;
	public static final int colorLightSlateAlt = -10000535;
	public static final int colorDeepBlueGray = -13988125;
	public static final int colorMidGrayAlt = -7763573;
	public static final int colorBisque = -501161;
	public static final int colorSilverMistAlt = -2697511;
	public static final int colorTranslucentBlackAlt = 1962934272;
	public static final int colorInkBlue = -15395557;
	public static final int colorWhiteAlt = Color.WHITE;
	public static final int colorPaleRedAlt = -1947624;
	public static final int colorWhiteTwo = Color.WHITE;
	public static final int colorWhiteThree = Color.WHITE;
	public static final int colorSmoke = -5526613;
	public static final int colorTranslucentDark = -1157627904;
	public static final int colorSteelBlue = -7232058;
	public static final int colorInkBlueAlt = -15395557;
	public static final int colorWhite = Color.WHITE;
	public static final int colorBlackFour = Color.BLACK;
	public static final int colorDarkGrayAlt = -13421773;
	public static final int colorTransparent = Color.TRANSPARENT;
	private static final int colorLightGrayTwo = -1315861;
	/**
	 * The private rise, fall, chart, volume, line and indicator fields hold the same values that
	 * the chart getters near the end write as literals; riseColorDay and riseColorNight match
	 * getRiseLineColor, for example. Editing a field here therefore does not change what those
	 * getters return.
	 */
	private static final int riseColorDay = -1420200;
	private static final int riseColorNight = -1703936;
	private static final int fallColorDay = -15756445;
	private static final int fallColorNightBlue = -16712452;
	private static final int riseColorNightAlt = -1703936;
	private static final int riseColorDayAlt = -1420200;
	private static final int fallColorNight = -16718590;
	private static final int fallColorDayAlt = -15756445;
	private static final int chartBackgroundDay = -1;
	private static final int chartBackgroundNight = -15723504;
	private static final int volumeColorDay = -6250336;
	private static final int volumeColorNight = -9699328;
	private static final int volumeColorDayAlt = -6250336;
	private static final int volumeColorNightAlt = -9699328;
	private static final int lineColorDay = -13607200;
	private static final int lineColorNight = -986896;
	private static final int averageLineColorDay = -1068692;
	private static final int averageLineColorNight = -65792;
	private static final int lineColorDayAlt = -13607200;
	private static final int lineColorNightAlt = -65792;
	private static final int flatLineColorDay = -8553091;
	private static final int flatLineColorNight = -1703936;
	private static final int indicatorColorDay = -480250;
	private static final int indicatorColorNight = -999408;
	/**
	 * These two values are the case labels the getters switch on; skinType 0 has its own unnamed
	 * case, which usually returns the same result as themeDefault.
	 */
	public static final int themeDefault = 1;
	public static final int themeDark = 2;
	/**
	 * Equal to the literal preference key read in the static block and in reloadSkinType, so
	 * renaming the key has to be done in all three places.
	 */
	public static final String skinTypeKey = "SKIN_TYPE";
	/**
	 * colorNone through colorNoneFour all hold -1; getBorderColor returns colorNone for the night
	 * skin and getNeutralColor returns colorNoneFour for skin 0.
	 */
	public static final int colorNone = -1;
	public static final int colorNoneTwo = -1;
	public static final int colorNoneThree = -1;
	public static final int colorRedDeep = -1310720;
	public static final int colorBlueDeep = -16655615;
	public static final int colorRedBrightAlt = -1363127;
	public static final int colorGreenTone = -16601499;
	public static final int colorNoneFour = -1;
	public static final int colorGraySlate = -14276556;
	public static final int colorLightGrayAlt = -1118482;
	public static final int colorRed = Color.RED;
	public static final int colorRedBrightTwo = -1363127;
	public static final int colorBlueAccent = -13331978;
	public static final int colorBlueNavy = -14606047;
	public static final int colorBlueSteel = -15263191;
	public static final int colorInkGreen = -15394780;
	public static final int colorCharcoalGray = -12500671;
	public static final int colorMidGrayTwo = -7763575;
	public static final int colorSilverPale = -2894893;
	public static final int colorOrangeSoft = -859136;

	/**
	 * Evaluated once during class initialisation, before the static block runs, so
	 * WinnerApplication.getInstance() must already be available; nothing in this class reassigns
	 * it. Getters compare it with 1 to pick between two variants: getThemeAccentColor returns
	 * -13331978, the value of colorBlueAccent, for 1 and -1363127 for anything else.
	 */
	public static int themeStyle = WinnerApplication.getInstance().getParamConfig().getTimeout("app_theme_style");
	// skin types 0 and 1 are day skins, 2 is the night skin
	public static int skinType;
	/**
	 * Filled in the static block; final fixes only the array reference, so the elements can still
	 * be assigned from outside.
	 */
	public static final int[] riseFallColors;
	/**
	 * Not final: the static block first assigns a literal and then overwrites it with a resource
	 * color.
	 */
	public static int quoteDefaultColor;
	public static final int[] riseFallColorsAlt;
	public static int quoteDefaultColorAlt;
	/**
	 * Both palettes hold eight entries. getPaletteColor checks its index against
	 * nightPalette.length but also reads dayPalette with that index, so the two arrays must keep
	 * the same length.
	 */
	public static final int[] nightPalette;
	public static final int[] dayPalette;
	/**
	 * Package-private cache of the application Resources, set once in the static block and read by
	 * getResourceColor.
	 */
	static Resources resources;

	static {
		// Placeholder only; the last statement of this block replaces it with the stored
		// preference.
		skinType = 0;
		riseFallColors = new int[]{-1553589, -13980340};
		// The resource lookup a few lines down replaces this literal before initialisation
		// finishes.
		quoteDefaultColor = -1947624;
		riseFallColorsAlt = new int[]{-1498334, -16664460};
		quoteDefaultColorAlt = -1947624;
		nightPalette = new int[]{-592138, -65792, -3407642, -16711936, -8882056, -131072, -98304, -8355840};
		dayPalette = new int[]{-13607200, -130817, -13714816, -480250, -899528, -16726273, -8909612, -7236860};
		// This must be assigned before the getColor call on the next line, which reads through
		// this field.
		resources = WinnerApplication.getInstance().getResources();
		// Chained assignment, so both default quote colors receive the same resource color.
		quoteDefaultColor = quoteDefaultColorAlt = resources.getColor(R.color.colligate_detail_text_color);
		// When the key is missing the default is 1 (themeDefault), so a fresh install starts on
		// that day skin.
		skinType = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext()).getInt("SKIN_TYPE", 1);
	}

	/**
	 * Re-reads the SKIN_TYPE preference into the shared static field and returns it. Every getter
	 * called afterwards sees the new value; until then they keep the value cached at class load or
	 * by the previous reload.
	 */
	public static int reloadSkinType() {
		skinType = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext()).getInt("SKIN_TYPE", 1);
		return skinType;
	}

	/**
	 * Typical switch getter: skin 0 gets -1363127 (the value of colorRedBright), skin 1 gets -1,
	 * skin 2 gets -15263191 (colorBlueSteel). An unrecognised skinType keeps the starting 0, the
	 * same value as colorTransparent.
	 */
	public static int getBaseTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1;
			break;
		case ColorUtils.themeDark:
			result = -15263191;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Ignores skinType entirely; only a themeStyle of exactly 1 selects -13331978, and every other
	 * style gets -1363127.
	 */
	public static int getThemeAccentColor() {
		return 1 == themeStyle ? -13331978 : -1363127;
	}

	/**
	 * For skins 0 to 2 this casts context to HsMainActivity, so any other context type throws
	 * ClassCastException; an unrecognised skinType skips the cast and changes nothing. It passes
	 * color resource ids, not ARGB ints, to applyStatusBarColor.
	 */
	public static void applyThemeToMainActivity(Context context)
	{
		switch (skinType)
		{
		// Both day skins choose between the two ids by themeStyle, while the night case below uses
		// R.color._171A29 whatever the style.
		case 0:
			if (themeStyle == 1)
			{
				((HsMainActivity) context).applyStatusBarColor(R.color._3491f6);
			}
			else
			{
				((HsMainActivity) context).applyStatusBarColor(R.color._EB3349);
			}
			break;
		case ColorUtils.themeDefault:
			if (themeStyle == 1)
			{
				((HsMainActivity) context).applyStatusBarColor(R.color._3491f6);
			}
			else
			{
				((HsMainActivity) context).applyStatusBarColor(R.color._EB3349);
			}
			break;
		case ColorUtils.themeDark:
			((HsMainActivity) context).applyStatusBarColor(R.color._171A29);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the same values as getPrimaryTextColor and getLinkColor for every skin: -1363127, -1
	 * and -14606047 (colorBlueNavy).
	 */
	public static int getDarkTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1;
			break;
		case ColorUtils.themeDark:
			result = -14606047;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value -15921388 is shared with getDividerBackground and getWhiteTextColor, and no
	 * named field holds it.
	 */
	public static int getSubTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1118482;
			break;
		case ColorUtils.themeDark:
			result = -15921388;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value equals colorNearBlack and the skin 1 value equals colorLightGrayAlt; both
	 * are written as literals.
	 */
	public static int getPanelColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1118482;
			break;
		case ColorUtils.themeDark:
			result = -15789040;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getDividerBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1315861;
			break;
		case ColorUtils.themeDark:
			result = -15921388;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Unlike most getters, skins 0 and 1 both return -1315861 (colorLightGray) here; the night
	 * skin returns -14671840 (colorBlackBlue).
	 */
	public static int getHighlightColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1315861;
			break;
		case ColorUtils.themeDefault:
			result = -1315861;
			break;
		case ColorUtils.themeDark:
			result = -14671840;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getListBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1118482;
			break;
		case ColorUtils.themeDark:
			result = -15263191;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getLinkColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1;
			break;
		case ColorUtils.themeDark:
			result = -14606047;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * getPercentColor falls back to this getter when the parsed value is zero or cannot be parsed.
	 * Skin 1 gives -15394780 (colorInkGreen) and the night skin gives -1.
	 */
	public static int getStrongQuoteColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = -15394780;
			break;
		case ColorUtils.themeDark:
			result = -1;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Differs from getStrongQuoteColor only for the night skin, which returns -539120 (colorGold)
	 * instead of -1.
	 */
	public static int getWarmQuoteColor() {
		int result = 0;

		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = -15394780;
			break;
		case ColorUtils.themeDark:
			result = -539120;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Skin 1 uses the value of colorMidGray and the night skin the value of colorLightGray.
	 */
	public static int getGridLineColor() {
		int result = 0;

		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = -7763575;
			break;
		case ColorUtils.themeDark:
			result = -1315861;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Reads named fields rather than literals, so changing colorDarkGray or colorNone also changes
	 * what this returns.
	 */
	public static int getBorderColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = colorDarkGray;
			break;
		case ColorUtils.themeDark:
			result = colorNone;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Starts from -13421773, the value of colorDarkGray, and has no themeDefault case, so skin 1
	 * and any unknown skin both keep that value; only skin 0 and the night skin (-2500135) replace
	 * it.
	 */
	public static int getContentTextColor() {
		int result = -13421773;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDark:
			result = -2500135;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Skins 1 and 2 return R.drawable ids, while skin 0 returns the int held in colorRedBright.
	 */
	public static int getEditBackgroundDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = colorRedBright;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.add_new_group_edit_bg;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.add_new_group_edit_bg_night;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getInputTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = colorWhite;
			break;
		case ColorUtils.themeDark:
			result = colorInkGreen;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Skin 1 gets colorLightGray and the night skin colorDarkGray; skin 0 gets colorRedBright as
	 * in most getters of this group.
	 */
	public static int getHeaderTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = colorLightGray;
			break;
		case ColorUtils.themeDark:
			result = colorDarkGray;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Skins 1 and 2 share colorMidGray, so only skin 0 stands apart.
	 */
	public static int getTabTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = colorMidGray;
			break;
		case ColorUtils.themeDark:
			result = colorMidGray;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The two day skins share colorRedBright; only the night skin switches, to colorWhite.
	 */
	public static int getTitleColorInverse() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = colorRedBright;
			break;
		case ColorUtils.themeDark:
			result = colorWhite;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getListTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = colorWhite;
			break;
		case ColorUtils.themeDark:
			result = colorDeepGray;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The starting bg_title_three id is always replaced. Day skins pick a drawable by themeStyle
	 * (1 gives bg_title_three, any other style bg_title_two), the night skin returns the color
	 * resource id R.color.C21, and an unknown skin returns 0. Callers therefore receive either a
	 * drawable id or a color id depending on the skin.
	 */
	public static int getTitleBarBackground() {
		int result = R.drawable.bg_title_three;
		switch (skinType) {
		case 0:
			if(1 == themeStyle)
			{
				result = R.drawable.bg_title_three;
			}
			else
			{
				result = R.drawable.bg_title_two;
			}
			break;
		case ColorUtils.themeDefault:
			if(1 == themeStyle)
			{
				result = R.drawable.bg_title_three;
			}
			else
			{
				result = R.drawable.bg_title_two;
			}
			break;
		case ColorUtils.themeDark:
			result = R.color.C21;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Same selection as getTitleBarBackground except that the night skin returns R.color._1e1f1e.
	 */
	public static int getTitleBarBackgroundAlt() {
		int result = R.drawable.bg_title_three;
		switch (skinType) {
		case 0:
			if(1 == themeStyle)
			{
				result = R.drawable.bg_title_three;
			}
			else
			{
				result = R.drawable.bg_title_two;
			}
			break;
		case ColorUtils.themeDefault:
			if(1 == themeStyle)
			{
				result = R.drawable.bg_title_three;
			}
			else
			{
				result = R.drawable.bg_title_two;
			}
			break;
		case ColorUtils.themeDark:
			result = R.color._1e1f1e;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Returns R.color ids rather than ARGB values, so callers resolve them, for example through
	 * getResourceColor. The night id matches the one applyThemeToMainActivity uses for the status
	 * bar.
	 */
	public static int getTitleBarTint() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = R.color._EB3349;
			break;
		case ColorUtils.themeDefault:
			result = R.color._EB3349;
			break;
		case ColorUtils.themeDark:
			result = R.color._171A29;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Independent of skin and theme style; equal to colorRedBright.
	 */
	public static int getRedColor() {
		return -1363127;
	}

	/**
	 * Returns colorGreenTone for all three known skins and 0 for any other; getNeutralColorTwo,
	 * getNeutralColorThree and getNeutralColorAlt return the same results.
	 */
	public static int getNeutralTwo() {
		int result = 0;

		switch (skinType) {
		case 0:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDefault:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDark:
			result = colorGreenTone;
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Day skins get colorWhite; the night skin gets colorCharcoalAlt, whereas getCaptionTextColor
	 * uses colorNearBlack there.
	 */
	public static int getCaptionColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhite;
			break;
		case ColorUtils.themeDefault:
			result = colorWhite;
			break;
		case ColorUtils.themeDark:
			result = colorCharcoalAlt;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getCaptionTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhite;
			break;
		case ColorUtils.themeDefault:
			result = colorWhite;
			break;
		case ColorUtils.themeDark:
			result = colorNearBlack;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The literals equal colorSoftWhite for the day skins and colorDarkBlueGray for the night
	 * skin.
	 */
	public static int getSoftWhiteBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -723724;
			break;
		case ColorUtils.themeDefault:
			result = -723724;
			break;
		case ColorUtils.themeDark:
			result = -15000018;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns the same result as getDividerColor for every skin: colorWhite, colorMidGray,
	 * colorLightGray.
	 */
	public static int getPlaceholderColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhite;
			break;
		case ColorUtils.themeDefault:
			result = colorMidGray;
			break;
		case ColorUtils.themeDark:
			result = colorLightGray;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Only themeDark has a case, so skins 0 and 1 and any unknown skin all return -13421773; the
	 * night skin gets colorSmoke.
	 */
	public static int getDimColor() {
		int result = -13421773;
		switch (skinType) {
		case ColorUtils.themeDark:
			result = colorSmoke;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value -539120 equals colorGold, and skin 1 gets colorDarkGray.
	 */
	public static int getLabelColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhite;
			break;
		case ColorUtils.themeDefault:
			result = colorDarkGray;
			break;
		case ColorUtils.themeDark:
			result = -539120;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getDividerColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhite;
			break;
		case ColorUtils.themeDefault:
			result = colorMidGray;
			break;
		case ColorUtils.themeDark:
			result = colorLightGray;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Only the night skin leaves colorWhite, switching to colorBlueNavy.
	 */
	public static int getHintColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhite;
			break;
		case ColorUtils.themeDefault:
			result = colorWhite;
			break;
		case ColorUtils.themeDark:
			result = colorBlueNavy;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The only getter that reloads skinType before switching, so calling it also refreshes the
	 * cached skin for every later getter. After the reload, skin 0 gets colorWhiteAlt, skin 1
	 * colorDarkGrayAlt and the night skin colorLightGray.
	 */
	public static int getRefreshedColor() {
		reloadSkinType();
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhiteAlt;
			break;
		case ColorUtils.themeDefault:
			result = colorDarkGrayAlt;
			break;
		case ColorUtils.themeDark:
			result = colorLightGray;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getPrimaryTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1;
			break;
		case ColorUtils.themeDark:
			result = -14606047;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Skin 0 returns colorNoneFour (-1), while skins 1 and 2 return colorGreenTone.
	 */
	public static int getNeutralColor() {
		int result = 0;

		switch (skinType) {
		case 0:
			result = colorNoneFour;
			break;
		case ColorUtils.themeDefault:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDark:
			result = colorGreenTone;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Same results as getNeutralColor, with skin 0 written as the literal -1 instead of the field.
	 */
	public static int getNeutralTextColor() {
		int result = 0;

		switch (skinType) {
		case 0:
			result = -1;
			break;
		case ColorUtils.themeDefault:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDark:
			result = colorGreenTone;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getNeutralColorTwo() {
		int result = 0;

		switch (skinType) {
		case 0:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDefault:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDark:
			result = colorGreenTone;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getNeutralColorThree() {
		int result = 0;

		switch (skinType) {
		case 0:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDefault:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDark:
			result = colorGreenTone;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The switch has only a default branch, so this returns 0 for every skinType.
	 */
	public static int getZeroColor() {
		int result = 0;
		switch (skinType) {
		default:
			break;
		}
		return result;
	}

	/**
	 * Values match lineColorDay and lineColorNight; the day value is also dayPalette[0].
	 */
	public static int getChartLineColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -13607200;
			break;
		case ColorUtils.themeDefault:
			result = -13607200;
			break;
		case ColorUtils.themeDark:
			result = -986896;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Values match averageLineColorDay and averageLineColorNight.
	 */
	public static int getAverageLineColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1068692;
			break;
		case ColorUtils.themeDefault:
			result = -1068692;
			break;
		case ColorUtils.themeDark:
			result = -65792;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Differs from getChartLineColor only at night, where it uses -65792 (lineColorNightAlt, also
	 * nightPalette[1]).
	 */
	public static int getChartLineColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -13607200;
			break;
		case ColorUtils.themeDefault:
			result = -13607200;
			break;
		case ColorUtils.themeDark:
			result = -65792;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Values match flatLineColorDay and flatLineColorNight; getNegativeBackgroundAlt returns the
	 * same results.
	 */
	public static int getNegativeBackground() {
		int result = 0;

		switch (skinType) {
		case 0:
			result = -8553091;
			break;
		case ColorUtils.themeDefault:
			result = -8553091;
			break;
		case ColorUtils.themeDark:
			result = -1703936;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Every known skin yields -1363127, skins 0 and 1 through colorRedBright and the night skin
	 * through the same literal. The price helpers use it as their rise color.
	 */
	public static int getDefaultColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = colorRedBright;
			break;
		case ColorUtils.themeDark:
			result = -1363127;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night skin gets colorRedDeep in place of colorRedBright.
	 */
	public static int getWarningColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = colorRedBright;
			break;
		case ColorUtils.themeDark:
			result = colorRedDeep;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getNeutralColorAlt() {
		int result = 0;

		switch (skinType) {
		case 0:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDefault:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDark:
			result = colorGreenTone;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value -16655615 equals colorBlueDeep; the day skins get colorGreenTone.
	 */
	public static int getButtonTint() {
		int result = 0;

		switch (skinType) {
		case 0:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDefault:
			result = colorGreenTone;
			break;
		case ColorUtils.themeDark:
			result = -16655615;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns the same results as getMinorColorAlt; the price helpers use these two getters as
	 * their flat color.
	 */
	public static int getMinorColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhite;
			break;
		case ColorUtils.themeDefault:
			result = colorMidGray;
			break;
		case ColorUtils.themeDark:
			result = colorMidGray;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getMinorColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhite;
			break;
		case ColorUtils.themeDefault:
			result = colorMidGray;
			break;
		case ColorUtils.themeDark:
			result = colorMidGray;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * A left of exactly zero, either 0.0 or -0.0, is treated as having no price and gets the flat
	 * color before any comparison. Otherwise Double.compare orders left against right: left 10.5
	 * with right 10.0 is positive and gives getDefaultColor, equal values give getMinorColorAlt,
	 * and a lower left gives getNeutralColorAlt. Double.compare ranks NaN above every number, so a
	 * NaN left with a numeric right takes the rise branch.
	 */
	public static int getPriceChangeColor(double left, double right) {
		int result;
		if (left == 0) {
			result = getMinorColorAlt();
		} else {
			int cmp = Double.compare(left, right);
			if (cmp > 0) {
				result = getDefaultColor();
			} else if (cmp == 0) {
				result = getMinorColorAlt();
			} else {
				result = getNeutralColorAlt();
			}
		}
		return result;
	}

	/**
	 * Same decision as getPriceChangeColor, but it draws on the chart pair getLightGrayPinkColor
	 * and getInkSlateColorTwo, whose night values differ from their day ones, and on getMinorColor
	 * for the flat case.
	 */
	public static int getPriceChangeColorAlt(double left, double right) {
		int result;
		if (left == 0) {
			result = getMinorColor();
		} else {
			int cmp = Double.compare(left, right);
			if (cmp > 0) {
				result = getLightGrayPinkColor();
			} else if (cmp == 0) {
				result = getMinorColor();
			} else {
				result = getInkSlateColorTwo();
			}
		}
		return result;
	}

	/**
	 * Identical to getPriceChangeColorAlt step for step, including the zero and NaN handling.
	 */
	public static int getPriceChangeColorInverse(double left, double right) {
		int result;
		if (left == 0) {
			result = getMinorColor();
		} else {
			int cmp = Double.compare(left, right);
			if (cmp > 0) {
				result = getLightGrayPinkColor();
			} else if (cmp == 0) {
				result = getMinorColor();
			} else {
				result = getInkSlateColorTwo();
			}
		}
		return result;
	}

	/**
	 * Starts at colorBlack and replaces it only when left is nonzero and compares unequal to
	 * right, so zero and equal prices return colorBlack without consulting the skin. Example: left
	 * 9.8 with right 10.0 compares negative and returns getNeutralColorAlt.
	 */
	public static int getPriceDirectionColor(double left, double right) {
		int result = colorBlack;
		if (left != 0) {
			int cmp = Double.compare(left, right);
			if (cmp > 0) {
				result = getDefaultColor();
			} else if (cmp != 0) {
				result = getNeutralColorAlt();
			}
		}
		return result;
	}

	/**
	 * Same branches as getPriceDirectionColor, but zero and equal prices return colorWhite.
	 */
	public static int getPriceDirectionColorAlt(double left, double right) {
		int result = colorWhite;
		if (left != 0) {
			int cmp = Double.compare(left, right);
			if (cmp > 0) {
				result = getDefaultColor();
			} else if (cmp != 0) {
				result = getNeutralColorAlt();
			}
		}
		return result;
	}

	/**
	 * Returns R.color ids, not ARGB values, so the caller must resolve them. Float.compare
	 * decides: left 3.2f over right 3.0f gives R.color.color_red, a lower left R.color._30b258,
	 * and a zero or equal left stays R.color.black.
	 */
	public static int getFloatChangeColor(float left, float right) {
		int result = R.color.black;
		if (left != 0) {
			int cmp = Float.compare(left, right);
			if (cmp > 0) {
				result = R.color.color_red;
			} else if (cmp == 0) {
				result = R.color.black;
			} else {
				result = R.color._30b258;
			}
		}
		return result;
	}

	/**
	 * Same structure as getFloatChangeColor with a different id set: R.color.gray_index for zero
	 * or equal, R.color.yh_shangzhang above, R.color.yh_xiadie below.
	 */
	public static int getFloatChangeColorAlt(float left, float right) {
		int result = R.color.gray_index;
		if (left != 0) {
			int cmp = Float.compare(left, right);
			if (cmp > 0) {
				result = R.color.yh_shangzhang;
			} else if (cmp == 0) {
				result = R.color.gray_index;
			} else {
				result = R.color.yh_xiadie;
			}
		}
		return result;
	}

	/**
	 * Ignores skinType and uses fixed fields. withFlag matters only for the neutral outcome, a
	 * zero left or one equal to right, where true picks colorWhite and false colorBlack. Example:
	 * left 5f with right 4f returns colorRedBright whatever the flag.
	 */
	public static int getChangeColorWithFlag(float left, float right, boolean withFlag) {
		int result;
		if (left != 0) {
			int cmp = Float.compare(left, right);
			if (cmp > 0) {
				result = colorRedBright;
			} else if (cmp == 0) {
				if (withFlag) {
					result = colorWhite;
				} else {
					result = colorBlack;
				}
			} else {
				result = colorGreenTone;
			}
		} else {
			if (withFlag) {
				result = colorWhite;
			} else {
				result = colorBlack;
			}
		}
		return result;
	}

	/**
	 * Parses a possibly percent-suffixed number and colors it by sign. Example: "+1.25%" becomes
	 * "+1.25", parses to 1.25 and returns -1363127; "-0.5%" returns -16601499. A null or
	 * unparseable string leaves 0 and falls back to getStrongQuoteColor.
	 */
	public static int getPercentColor(String value) {
		float floatVal = 0;
		if (value != null) {
			// Only one trailing percent sign is removed, so text such as "%%" still fails to parse
			// and is treated as zero.
			if (value.endsWith("%")) {
				value = value.substring(0, value.length() - 1);
			}

			// Float.parseFloat accepts a leading sign and ignores surrounding whitespace; the
			// catch swallows any failure and leaves floatVal at 0.
			try {
				floatVal = Float.parseFloat(value);

			} catch (Exception e) {
			}
		}
		// A parsed NaN fails both this test and the next one and reaches the final return.
		if (floatVal == 0) {
			return getStrongQuoteColor();
		}
		if (floatVal > 0) {
			return -1363127;
		}
		// -16601499 is the value of colorGreenTone. Both sign colors here are literals, so they do
		// not follow skinType.
		return -16601499;
	}

	/**
	 * A null packet throws NullPointerException. The ten packet values are passed positionally:
	 * getVolume through getBid4Volume form the first sum in getLongChangeColor, and
	 * getTurnoverUnit through getAsk3Volume form the second, in the order written here.
	 */
	public static int getPacketChangeColor(QuoteRealTimePacket packet) {

		return getLongChangeColor(packet.getVolume(), packet.getBid1Volume(), packet.getBid2Volume(), packet.getBid3Volume(),
				packet.getBid4Volume(), packet.getTurnoverUnit(), packet.getBid5Volume(), packet.getAsk1Volume(),
				packet.getAsk2Volume(), packet.getAsk3Volume());
	}

	/**
	 * Same argument mapping as getPacketChangeColor, fed to getLongChangeColorAlt.
	 */
	public static int getPacketChangeColorAlt(QuoteRealTimePacket packet) {

		return getLongChangeColorAlt(packet.getVolume(), packet.getBid1Volume(), packet.getBid2Volume(), packet.getBid3Volume(),
				packet.getBid4Volume(), packet.getTurnoverUnit(), packet.getBid5Volume(), packet.getAsk1Volume(),
				packet.getAsk2Volume(), packet.getAsk3Volume());
	}

	/**
	 * Subtracts the sum of the last five arguments from the sum of the first five. Example:
	 * 100+80+60+40+20 = 300 against 50+50+50+30+20 = 200 leaves 100 and returns -1363127; a zero
	 * difference gives colorWhite and a negative one -16601499. Long addition wraps silently, so
	 * sums past Long.MAX_VALUE can flip the sign of the difference.
	 */
	public static int getLongChangeColor(long bid1, long bid2, long bid3, long bid4, long bid5, long ask1, long ask2, long ask3, long ask4, long ask5) {
		int color;
		long padding = (bid1 + bid2 + bid3 + bid4 + bid5) - (ask1 + ask2 + ask3 + ask4 + ask5);
		if (padding == 0) {
			color = colorWhite;
		} else if (padding > 0) {
			color = -1363127;
		} else {
			color = -16601499;
		}
		return color;
	}

	/**
	 * Same difference as getLongChangeColor with other colors: -583913 (colorOrangeTint) above
	 * zero, -14700251 (colorDarkGreen) below, colorWhite at zero.
	 */
	public static int getLongChangeColorAlt(long bid1, long bid2, long bid3, long bid4, long bid5, long ask1, long ask2, long ask3, long ask4, long ask5) {
		int color;
		long padding = (bid1 + bid2 + bid3 + bid4 + bid5) - (ask1 + ask2 + ask3 + ask4 + ask5);
		if (padding == 0) {
			color = colorWhite;
		} else if (padding > 0) {
			color = -583913;
		} else {
			color = -14700251;
		}
		return color;
	}

	/**
	 * Resolves a color resource id through the Resources cached at class load, for example the
	 * R.color ids from getTitleBarTint, getDarkTextBackground, getLightGrayTextColor or
	 * getFloatChangeColor. Resources throws Resources.NotFoundException for an id it does not
	 * know.
	 */
	public static int getResourceColor(int colorRes) {
		return resources.getColor(colorRes);
	}

	/**
	 * Skins 1 and 2 return the same more_img drawable id; skin 0 returns the int held in
	 * colorRedBright.
	 */
	public static int getMoreIconLegacy() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = R.drawable.more_img;
			break;
		case ColorUtils.themeDark:
			result = R.drawable.more_img;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The two known-drawable skins differ here: skin 1 gets no_search_data and the night skin
	 * no_search_data_night.
	 */
	public static int getNoSearchDataDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -1363127;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.no_search_data;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.no_search_data_night;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getStockDetailMoreDrawable() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = R.drawable.stockdetail_more_bg_white;
			break;
		case ColorUtils.themeDark:
			result = R.drawable.stockdetail_more_bg_black;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Only skin 1 consults themeStyle: 1 gives -13331978 (colorBlueAccent) and any other style
	 * -3068351. Skin 0 always returns -1363127 whatever the style.
	 */
	public static int getSelectionColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			if(1 == themeStyle)
				result = -13331978;
			else
				result = -3068351;
			break;
		case ColorUtils.themeDark:
			result = -14606047;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns the same results as getSoftTextColorAlt; skin 1 gets the value of colorYellowPale
	 * and the night skin that of colorDarkBlueGray.
	 */
	public static int getHighlightColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -460552;
			break;
		case ColorUtils.themeDark:
			result = -15000018;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Differs from getSoftTextColorAlt only for skin 1, which gets -1118482 (colorLightGrayAlt).
	 */
	public static int getSoftTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1118482;
			break;
		case ColorUtils.themeDark:
			result = -15000018;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getSoftTextColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -460552;
			break;
		case ColorUtils.themeDark:
			result = -15000018;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Day skins get the value of colorGray and the night skin that of colorLightGray.
	 */
	public static int getGrayTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -10066330;
			break;
		case ColorUtils.themeDefault:
			result = -10066330;
			break;
		case ColorUtils.themeDark:
			result = -1315861;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Skins 1 and 2 share the nav_add_red drawable id.
	 */
	public static int getNavAddDrawable() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = R.drawable.nav_add_red;
			break;
		case ColorUtils.themeDark:
			result = R.drawable.nav_add_red;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Independent of skin.
	 */
	public static int getChoiseIconDrawable() {
		return R.drawable.choise_white;
	}

	/**
	 * Skin 1 gets colorGrayAlt and the night skin colorMidGray.
	 */
	public static int getSecondaryGrayColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = colorGrayAlt;
			break;
		case ColorUtils.themeDark:
			result = colorMidGray;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The skin 1 value -526345 and the night value -15000018 (colorDarkBlueGray) are literals; no
	 * field holds -526345.
	 */
	public static int getLightBlueBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -526345;
			break;
		case ColorUtils.themeDark:
			result = -15000018;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * No named field holds either -1029 or the night value -14739162.
	 */
	public static int getLightBeigeBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1029;
			break;
		case ColorUtils.themeDark:
			result = -14739162;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getLightYellowBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -525062;
			break;
		case ColorUtils.themeDark:
			result = -15458778;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Skin 0 gets -1 while skin 1 gets -1118482, one of the few getters where the two day skins
	 * differ.
	 */
	public static int getWhiteTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1;
			break;
		case ColorUtils.themeDefault:
			result = -1118482;
			break;
		case ColorUtils.themeDark:
			result = -15921388;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Both day skins get -1; the night skin gets -14342613, which no named field holds.
	 */
	public static int getWhiteTextColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1;
			break;
		case ColorUtils.themeDefault:
			result = -1;
			break;
		case ColorUtils.themeDark:
			result = -14342613;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Skins 1 and 2 return day and night R.drawable ids; skin 0 returns the int held in
	 * colorRedBright.
	 */
	public static int getPingCangBackground() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -1363127;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.ping_cang_layout_bg;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.ping_cang_layout_bg_night;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Skin 1 gets -855310 and the night skin -13152919, neither held in a named field.
	 */
	public static int getTradeLightBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorRedBright;
			break;
		case ColorUtils.themeDefault:
			result = -855310;
			break;
		case ColorUtils.themeDark:
			result = -13152919;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Skins 1 and 2 return the same option_future drawable id.
	 */
	public static int getOptionFutureIcon() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -1363127;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.option_future;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.option_future;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Skins 1 and 2 return edittext_background and edittext_background_night respectively.
	 */
	public static int getEditTextBackground() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = colorRedBright;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.edittext_background;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.edittext_background_night;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * The skin 1 value equals colorMidGray and the night value colorGray, the reverse pairing of
	 * getGrayTextColor.
	 */
	public static int getDimTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -7763575;
			break;
		case ColorUtils.themeDark:
			result = -10066330;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value equals colorDeepGray; the day skins get -1.
	 */
	public static int getWhiteDarkTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1;
			break;
		case ColorUtils.themeDefault:
			result = -1;
			break;
		case ColorUtils.themeDark:
			result = -15658214;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Day skins share -1118482 (colorLightGrayAlt) and the night skin gets -13619152
	 * (colorDarkSlate).
	 */
	public static int getGrayBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1118482;
			break;
		case ColorUtils.themeDefault:
			result = -1118482;
			break;
		case ColorUtils.themeDark:
			result = -13619152;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Day value equals colorYellowPale and night value colorCharcoalDeep.
	 */
	public static int getPaleYellowBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -460552;
			break;
		case ColorUtils.themeDefault:
			result = -460552;
			break;
		case ColorUtils.themeDark:
			result = -14803170;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Day value equals colorGainsboro and night value colorDarkSlate.
	 */
	public static int getPaleBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -2302756;
			break;
		case ColorUtils.themeDefault:
			result = -2302756;
			break;
		case ColorUtils.themeDark:
			result = -13619152;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Mixes a field for the day skins with the literal -13619152, the value of colorDarkSlate, for
	 * the night skin.
	 */
	public static int getAppPaleGray() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhite;
			break;
		case ColorUtils.themeDefault:
			result = colorWhite;
			break;
		case ColorUtils.themeDark:
			result = -13619152;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns the same results as getBorderGrayColorAlt; the day value equals the private
	 * colorBorderGray.
	 */
	public static int getBorderGrayColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -4013374;
			break;
		case ColorUtils.themeDefault:
			result = -4013374;
			break;
		case ColorUtils.themeDark:
			result = -13619152;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getBorderGrayColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -4013374;
			break;
		case ColorUtils.themeDefault:
			result = -4013374;
			break;
		case ColorUtils.themeDark:
			result = -13619152;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns the same results as getSlateTextColorAlt; the night value equals colorJet.
	 */
	public static int getSlateTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -4013374;
			break;
		case ColorUtils.themeDefault:
			result = -4013374;
			break;
		case ColorUtils.themeDark:
			result = -14145496;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value equals colorJet, the same as getSlateTextColor's night value.
	 */
	public static int getCardBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1;
			break;
		case ColorUtils.themeDefault:
			result = -1;
			break;
		case ColorUtils.themeDark:
			result = -14145496;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value -10198173 equals colorDimGray, whereas getOffWhiteBackgroundAlt uses
	 * -13619152.
	 */
	public static int getOffWhiteBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -986896;
			break;
		case ColorUtils.themeDefault:
			result = -986896;
			break;
		case ColorUtils.themeDark:
			result = -10198173;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Day value equals colorLightSlate and night value colorDarkSlate.
	 */
	public static int getLightSlateBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -10000535;
			break;
		case ColorUtils.themeDefault:
			result = -10000535;
			break;
		case ColorUtils.themeDark:
			result = -13619152;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Same day value as getLightSlateBackground; the night skin gets -1184275 (colorWhiteSmoke).
	 */
	public static int getLightSlateTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -10000535;
			break;
		case ColorUtils.themeDefault:
			result = -10000535;
			break;
		case ColorUtils.themeDark:
			result = -1184275;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getOffWhiteBackgroundAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -986896;
			break;
		case ColorUtils.themeDefault:
			result = -986896;
			break;
		case ColorUtils.themeDark:
			result = -13619152;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Day value equals colorLightGray and night value colorCharcoalDeep.
	 */
	public static int getInkBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1315861;
			break;
		case ColorUtils.themeDefault:
			result = -1315861;
			break;
		case ColorUtils.themeDark:
			result = -14803170;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value equals colorCharcoalAlt.
	 */
	public static int getCharcoalTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1;
			break;
		case ColorUtils.themeDefault:
			result = -1;
			break;
		case ColorUtils.themeDark:
			result = -12500671;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getSlateTextColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -4013374;
			break;
		case ColorUtils.themeDefault:
			result = -4013374;
			break;
		case ColorUtils.themeDark:
			result = -14145496;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value -2302756 equals colorGainsboro; the day skins share the value of
	 * colorRedBright.
	 */
	public static int getRedAccentBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1363127;
			break;
		case ColorUtils.themeDark:
			result = -2302756;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The day value equals colorGraphite, and the night value matches getRedAccentBackground's.
	 */
	public static int getBlueGrayBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -12237499;
			break;
		case ColorUtils.themeDefault:
			result = -12237499;
			break;
		case ColorUtils.themeDark:
			result = -2302756;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Day value equals colorSilverMist and night value colorBrown.
	 */
	public static int getSilverMistBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -2697511;
			break;
		case ColorUtils.themeDefault:
			result = -2697511;
			break;
		case ColorUtils.themeDark:
			result = -9744324;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value -1481984 equals colorOrange.
	 */
	public static int getRedTextBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1363127;
			break;
		case ColorUtils.themeDefault:
			result = -1363127;
			break;
		case ColorUtils.themeDark:
			result = -1481984;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Night value equals colorCharcoalAlt.
	 */
	public static int getMutedBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1118482;
			break;
		case ColorUtils.themeDefault:
			result = -1118482;
			break;
		case ColorUtils.themeDark:
			result = -12500671;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Night value -4276546 equals colorSilverLight.
	 */
	public static int getBlueGrayTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -12237499;
			break;
		case ColorUtils.themeDefault:
			result = -12237499;
			break;
		case ColorUtils.themeDark:
			result = -4276546;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns the same results as getOffWhiteBackgroundAlt.
	 */
	public static int getOffWhiteTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -986896;
			break;
		case ColorUtils.themeDefault:
			result = -986896;
			break;
		case ColorUtils.themeDark:
			result = -13619152;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The day value -65538 equals colorSnow.
	 */
	public static int getWarmWhiteBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -65538;
			break;
		case ColorUtils.themeDefault:
			result = -65538;
			break;
		case ColorUtils.themeDark:
			result = -4276546;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Shares its day value with getBlueGrayBackground and its night value with getWhiteAccent.
	 */
	public static int getBlueGrayAccent() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -12237499;
			break;
		case ColorUtils.themeDefault:
			result = -12237499;
			break;
		case ColorUtils.themeDark:
			result = -986896;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getWhiteAccent() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1;
			break;
		case ColorUtils.themeDefault:
			result = -1;
			break;
		case ColorUtils.themeDark:
			result = -986896;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Day value equals colorAsh and night value colorGrayMedium.
	 */
	public static int getStoneBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -4605511;
			break;
		case ColorUtils.themeDefault:
			result = -4605511;
			break;
		case ColorUtils.themeDark:
			result = -5723992;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Shares its night value -5723992 with getStoneBackground; the day value equals colorDimGray.
	 */
	public static int getSteelBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -10198173;
			break;
		case ColorUtils.themeDefault:
			result = -10198173;
			break;
		case ColorUtils.themeDark:
			result = -5723992;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Every known skin returns more_img_white, the same id as getMoreIconWhiteDrawable, but an
	 * unknown skin returns 0.
	 */
	public static int getMoreIconSkinDrawableAlt() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.more_img_white;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.more_img_white;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.more_img_white;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Day skins get more_img and the night skin more_img_white.
	 */
	public static int getMoreIconSkinDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.more_img;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.more_img;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.more_img_white;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getMoreIconWhiteDrawable() {
		return R.drawable.more_img_white;
	}

	/**
	 * getFastBuyPressDrawable follows the same day and night split for the pressed state.
	 */
	public static int getFastBuyDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.fastbuy_day;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.fastbuy_day;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.fastbuy_night;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getFastBuyPressDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.fastbuy_press_day;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.fastbuy_press_day;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.fastbuy_press_night;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * The night skin gets huaxian_btn, the day skins huaxian_btn_day.
	 */
	public static int getHuaxianButtonDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.huaxian_btn_day;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.huaxian_btn_day;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.huaxian_btn;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getKlineTimeDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.klinetime_day;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.klinetime_day;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.klinetime;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Day value equals colorGrayLight and night value colorCharcoalAlt.
	 */
	public static int getGrayLineColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -5592406;
			break;
		case ColorUtils.themeDefault:
			result = -5592406;
			break;
		case ColorUtils.themeDark:
			result = -12500671;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night id ends in _gray, unlike getLeftRadioNightDrawable, whose night id ends in _night.
	 */
	public static int getLeftRadioDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.textview_bg_leftradio;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.textview_bg_leftradio;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.textview_bg_leftradio_gray;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getTradeEditBackground() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.trade_edittext_bg_day;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.trade_edittext_bg_day;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.trade_edittext_bg_gray;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * All three known skins return trade_edittext_bg_day; only an unknown skin gets 0.
	 */
	public static int getTradeEditBackgroundAlt() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.trade_edittext_bg_day;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.trade_edittext_bg_day;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.trade_edittext_bg_day;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * The red, green and gray future button getters share one pattern: day id for skins 0 and 1,
	 * the _gray id for the night skin.
	 */
	public static int getFutureRedButtonDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.future_trade_middle_button_red;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.future_trade_middle_button_red;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.future_trade_middle_button_red_gray;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getFutureGreenButtonDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.future_trade_middle_button_green;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.future_trade_middle_button_green;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.future_trade_middle_button_green_gray;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getFutureGrayButtonDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.future_trade_middle_button_gray;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.future_trade_middle_button_gray;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.future_trade_middle_button_gray_gray;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Night skin uses colorDarkGray; the day skins colorWhite.
	 */
	public static int getWhiteDarkBackground() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = colorWhite;
			break;
		case ColorUtils.themeDefault:
			result = colorWhite;
			break;
		case ColorUtils.themeDark:
			result = colorDarkGray;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Here the two day skins differ: skin 0 gives -1118482 and skin 1 gives -1.
	 */
	public static int getMarginBackgroundColor() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -1118482;
				break;
			case ColorUtils.themeDefault:
				result = -1;
				break;
			case ColorUtils.themeDark:
				result = -13619152;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * A MarginQueryActivity context always gets -1 whatever the skin; any other context, including
	 * null because instanceof is false for null, gets the skin value.
	 */
	public static int getMarginBackgroundColorFor(Context context) {
		int result = getMarginBackgroundColor();
		if (context instanceof MarginQueryActivity) {
			result = -1;
		}
		
		return result;
	}

	/**
	 * getMarginTextColorFor builds on this value.
	 */
	public static int getMarginTextColor() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -1118482;
				break;
			case ColorUtils.themeDefault:
				result = -1118482;
				break;
			case ColorUtils.themeDark:
				result = -15658214;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * A MarginQueryActivity context always gets -1118482, the day skins' value, even at night.
	 */
	public static int getMarginTextColorFor(Context context) {
		int result = getMarginTextColor();
		if (context instanceof MarginQueryActivity) {
			result = -1118482;
		}
		
		return result;
	}

	/**
	 * Returns R.color ids, so the caller must resolve them before using them as colors.
	 */
	public static int getDarkTextBackground() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.color._eeeeee;
				break;
			case ColorUtils.themeDefault:
				result = R.color._eeeeee;
				break;
			case ColorUtils.themeDark:
				result = R.color._11131A;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Day skins get color_white_bg and the night skin color_gray_bg.
	 */
	public static int getColorWhiteBackgroundDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.color_white_bg;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.color_white_bg;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.color_gray_bg;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * getMarginAccentColorFor builds on this value.
	 */
	public static int getMarginAccentColor() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -12237499;
				break;
			case ColorUtils.themeDefault:
				result = -12237499;
				break;
			case ColorUtils.themeDark:
				result = -1;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * A MarginQueryActivity context always gets -12237499, the day skins' value, even at night.
	 */
	public static int getMarginAccentColorFor(Context context) {
		int result = getMarginAccentColor();
		if (context instanceof MarginQueryActivity) {
			result = -12237499;
		}
		
		return result;
	}

	/**
	 * Day value equals colorPinkWhite and night value colorOrangeRed.
	 */
	public static int getOrangeAccentColor() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -75831;
				break;
			case ColorUtils.themeDefault:
				result = -75831;
				break;
			case ColorUtils.themeDark:
				result = -1547520;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Day value equals colorBeige and night value colorBrown.
	 */
	public static int getOrangeMutedColor() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -1193540;
				break;
			case ColorUtils.themeDefault:
				result = -1193540;
				break;
			case ColorUtils.themeDark:
				result = -9744324;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * All three known skins return refresh_day, so only an unknown skin differs, with 0.
	 */
	public static int getRefreshDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.refresh_day;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.refresh_day;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.refresh_day;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Day skins get refresh_img while the night skin gets refresh_day.
	 */
	public static int getRefreshImageDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.refresh_img;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.refresh_img;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.refresh_day;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getRefreshDayDrawable() {
		return R.drawable.refresh_day;
	}

	/**
	 * Mirrors getTradeConnectionDrawable with the not-connected ids.
	 */
	public static int getTradeNotConnectionDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.trade_not_connection;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.trade_not_connection;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.night_trade_not_connection;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getTradeConnectionDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.trade_connection;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.trade_connection;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.night_trade_connection;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getTransferButtonDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.transfer_button;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.transfer_button;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.transfer_button_night;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Starts from -1 instead of 0, so every skin except themeDark, unknown ones included, returns
	 * -1; the night skin gets -986896.
	 */
	public static int getWhiteAccentAlt() {
		int result = -1;
		switch (skinType) {
			case ColorUtils.themeDark:
				result = -986896;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Same shape as getWhiteAccentAlt: -1 unless the skin is themeDark, which gets -12237499.
	 */
	public static int getBlueGrayAccentAlt() {
		int result = -1;
		switch (skinType) {
			case ColorUtils.themeDark:
				result = -12237499;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Same as getLeftRadioDrawable for the day skins; the night id ends in _night.
	 */
	public static int getLeftRadioNightDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.textview_bg_leftradio;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.textview_bg_leftradio;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.textview_bg_leftradio_night;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * getRadioRightDrawable follows the same day and night split with the radioright ids.
	 */
	public static int getRadioDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.textview_bg_radio;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.textview_bg_radio;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.textview_bg_radio_night;
				break;
			default:
				break;
		}
		return result;
	}

	public static int getRadioRightDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.textview_bg_radioright;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.textview_bg_radioright;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.textview_bg_radioright_night;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * getTradeBuyDrawable uses the matching buy ids with the same split.
	 */
	public static int getTradeSellDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.trade_tradition_sell_day;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.trade_tradition_sell_day;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.trade_tradition_sell_night;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Returns R.color ids, not ARGB values.
	 */
	public static int getLightGrayTextColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = R.color._aaaaaa;
			break;
		case ColorUtils.themeDefault:
			result = R.color._aaaaaa;
			break;
		case ColorUtils.themeDark:
			result = R.color._414141;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getTradeBuyDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.trade_tradition_buy_day;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.trade_tradition_buy_day;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.trade_tradition_buy_night;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Day skins get tradition_price_bg_day and the night skin tradition_price_bg_night.
	 */
	public static int getPriceBackgroundDrawable() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = R.drawable.tradition_price_bg_day;
				break;
			case ColorUtils.themeDefault:
				result = R.drawable.tradition_price_bg_day;
				break;
			case ColorUtils.themeDark:
				result = R.drawable.tradition_price_bg_night;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * The night value -65792 is nightPalette[1] and the day value dayPalette[0].
	 */
	public static int getIndicatorLineColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -13607200;
			break;
		case ColorUtils.themeDefault:
			result = -13607200;
			break;
		case ColorUtils.themeDark:
			result = -65792;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Differs from getIndicatorLineColor only at night, using -592138, which is nightPalette[0].
	 */
	public static int getIndicatorLineColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -13607200;
			break;
		case ColorUtils.themeDefault:
			result = -13607200;
			break;
		case ColorUtils.themeDark:
			result = -592138;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns the same results as getNegativeBackground.
	 */
	public static int getNegativeBackgroundAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -8553091;
			break;
		case ColorUtils.themeDefault:
			result = -8553091;
			break;
		case ColorUtils.themeDark:
			result = -1703936;
			break;
		default:
			break;
		}
		return result;
	}

	// day skins pick from dayPalette, the night skin from nightPalette
	public static int getPaletteColor(int index)
	{
		int i = 0;
		
		// Only the upper bound is checked: an index of 8 or more leaves 0, while a negative index
		// passes the check and the array read throws ArrayIndexOutOfBoundsException. Example:
		// index 3 on a day skin returns dayPalette[3], -480250.
		if (index < nightPalette.length)
			switch (skinType)
			{
			case 0:
				i = dayPalette[index];
				break;
			case ColorUtils.themeDefault:
				i = dayPalette[index];
				break;
			case ColorUtils.themeDark:
				i = nightPalette[index];
				break;
			default:
				break;
			}
		
		return i;
	}

	/**
	 * Values match riseColorDay and riseColorNight; getRiseLineColorAlt and getLightGrayPinkColor
	 * return the same results.
	 */
	public static int getRiseLineColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1420200;
			break;
		case ColorUtils.themeDefault:
			result = -1420200;
			break;
		case ColorUtils.themeDark:
			result = -1703936;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Values match fallColorDay and fallColorNightBlue; only the night value differs from
	 * getFallLineColorAlt.
	 */
	public static int getFallLineColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -15756445;
			break;
		case ColorUtils.themeDefault:
			result = -15756445;
			break;
		case ColorUtils.themeDark:
			result = -16712452;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Values match riseColorDayAlt and riseColorNightAlt.
	 */
	public static int getRiseLineColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1420200;
			break;
		case ColorUtils.themeDefault:
			result = -1420200;
			break;
		case ColorUtils.themeDark:
			result = -1703936;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The night value matches fallColorNight; getInkSlateColorTwo returns the same results.
	 */
	public static int getFallLineColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -15756445;
			break;
		case ColorUtils.themeDefault:
			result = -15756445;
			break;
		case ColorUtils.themeDark:
			result = -16718590;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Serves as the rise color for getPriceChangeColorAlt and getPriceChangeColorInverse.
	 */
	public static int getLightGrayPinkColor() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -1420200;
				break;
			case ColorUtils.themeDefault:
				result = -1420200;
				break;
			case ColorUtils.themeDark:
				result = -1703936;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Serves as the fall color for getPriceChangeColorAlt and getPriceChangeColorInverse.
	 */
	public static int getInkSlateColorTwo() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -15756445;
				break;
			case ColorUtils.themeDefault:
				result = -15756445;
				break;
			case ColorUtils.themeDark:
				result = -16718590;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Values match chartBackgroundDay and chartBackgroundNight.
	 */
	public static int getChartBackgroundColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -1;
			break;
		case ColorUtils.themeDefault:
			result = -1;
			break;
		case ColorUtils.themeDark:
			result = -15723504;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Values match volumeColorDay and volumeColorNight; getVolumeColorAlt returns the same
	 * results.
	 */
	public static int getVolumeColor() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -6250336;
			break;
		case ColorUtils.themeDefault:
			result = -6250336;
			break;
		case ColorUtils.themeDark:
			result = -9699328;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getVolumeColorAlt() {
		int result = 0;
		switch (skinType) {
		case 0:
			result = -6250336;
			break;
		case ColorUtils.themeDefault:
			result = -6250336;
			break;
		case ColorUtils.themeDark:
			result = -9699328;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Day skins read dayPalette[0], but the night skin reads nightPalette[1], so at night this
	 * differs from getPaletteColor(0).
	 */
	public static int getFirstPaletteColor() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = dayPalette[0];
				break;
			case ColorUtils.themeDefault:
				result = dayPalette[0];
				break;
			case ColorUtils.themeDark:
				result = nightPalette[1];
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Values match indicatorColorDay and indicatorColorNight; the day value is also dayPalette[3].
	 */
	public static int getOrangeWarmColor() {
		int result = 0;
		switch (skinType) {
			case 0:
				result = -480250;
				break;
			case ColorUtils.themeDefault:
				result = -480250;
				break;
			case ColorUtils.themeDark:
				result = -999408;
				break;
			default:
				break;
		}
		return result;
	}

}
