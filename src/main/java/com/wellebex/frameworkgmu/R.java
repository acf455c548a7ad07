package com.wellebex.frameworkgmu;

/**
 * @Title: R.java
 * @Package com.wellebex.frameworkgmu
 */
public final class R {
	 public static final class id {
			public static final int TabButton1=2131296376;
			public static final int TabButton2=2131296377;
			public static final int TabButton3=2131296378;
			public static final int TabButton4=2131296379;
			public static final int TabButton5=2131296380;

			public static final int framework_tab_bar=2131297161;
			public static final int framework_tab_bar_sep_line=2131297162;

			public static final int framework_footer=2131297160;
	 }

	 public static final class string {
		 	public static final int app_name=2131689577;
		 	public static final int hscloudServerHost=2131689761;
	 }

	 public static final class style {
			public static final int main_tab_bottom=2131755493;
	 }

	 public static final class layout {
			public static final int activity_gmu=2131427368;
	 }

	 public static final class dimen {
			public static final int activity_horizontal_margin=2131165259;
			public static final int activity_vertical_margin=2131165260;
	 }
}
