/*
 * Settings screen where the user switches each chart indicator on or off. loadSettings reads each
 * indicator's flag from the runtime config into a matching int field. The shared click listener
 * flips the flag for the tapped label, writes it back to the config and repaints. refreshViews
 * draws each label color and icon from those fields. The config is read only once, at creation;
 * after that the fields are the single source the screen draws from, and each tap updates the
 * field and the config together before saving the config.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * Each indicator is wired by hand in four places: a text and icon field pair, a loadSettings key,
 * a listener case and a refreshViews block. Adding or renaming one means changing all four with
 * the same key string.
 */
public class CommonUseIndexSet extends AbstractActivity {
	/**
	 * Tappable labels, one per indicator. Each is found in initViews and shares
	 * onIndexClickListener, and its text color shows whether the indicator is on.
	 */
	private TextView maText;
	private TextView expmaText;
	private TextView sarText;
	private TextView bollText;
	private TextView pubuText;
	private TextView wrText;
	private TextView macdText;
	private TextView kdjText;
	private TextView rsiText;
	private TextView atrText;
	private TextView dmiText;
	private TextView cciText;
	private TextView psyText;
	private TextView dmaText;
	private TextView vrText;
	private TextView obvText;
	private TextView asiText;
	private TextView cjlText;
	private ImageView cjlIcon;

	/**
	 * Per-indicator flags, each named after its config key. refreshViews treats 0 as off and any
	 * other value as on. They stay 0 until loadSettings runs, so a refresh before that would show
	 * every entry as off.
	 */
	int maState;
	int expmaState;
	int sarState;
	int bollState;
	int pubuState;
	int wrState;
	int macdState;
	int kdjState;
	int cjlState;
	int asiState;
	int rsiState;
	int atrState;
	int dmiState;
	int cciState;
	int psyState;
	int dmaState;
	int vrState;
	int biasState;
	int obvState;
	
	/**
	 * Icons beside each label, paired by name prefix. They are VISIBLE for on entries and GONE for
	 * off entries, so a hidden icon takes no space.
	 */
	private ImageView maIcon;
	private ImageView expmaIcon;
	private ImageView sarIcon;
	private ImageView bollIcon;
	private ImageView pubuIcon;
	private ImageView wrIcon;
	private ImageView macdIcon;
	private ImageView kdjIcon;
	private ImageView rsiIcon;
	private ImageView atrIcon;
	private ImageView dmiIcon;
	private ImageView cciIcon;
	private ImageView psyIcon;
	private ImageView dmaIcon;
	private ImageView vrIcon;
	private ImageView obvIcon;
	private ImageView asiIcon;
	
	/**
	 * Read once, when this activity object is built. The value "1" makes on entries use _3491f6
	 * instead of _EB3349; a theme change made later is not seen by this instance.
	 */
	private String themeStyle = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("app_theme_style");

	@Override
	public void onWellebexCreate(Bundle savedInstancesState) {
		// initViews must come after setContentView because findViewById searches the layout set
		// here. The views are painted later by refreshViews in onResume, not in this method.
		setContentView(R.layout.common_use_index_set);
		initViews();
		loadSettings();
	}

	@Override
    protected void onResume() {
		// Sets this activity as the application context before the base onResume runs, so the base
		// resume already sees it.
		WinnerApplication.setAppContext((Context) this);
	    super.onResume();
	    
	    // Redraws from the in-memory flags only. The config is not re-read on resume, so a change
	    // made elsewhere while this screen was paused is not shown.
	    refreshViews();
    }
	/**
	 * 获取系统设置值
	 */
	private void loadSettings() {
		// Each key holds its flag as a decimal string. Integer.parseInt throws
		// NumberFormatException if a value is null or not numeric, which would abort creation.
		// Values are kept exactly as stored, so a stored 2 counts as on.
		maState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("ma"));
		expmaState = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(
				"expma"));
		sarState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("sar"));
		bollState = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(
				"boll"));
		pubuState = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(
				"pubu"));
		wrState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("wr"));
		macdState = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(
				"macd"));
		kdjState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("kdj"));
		rsiState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("rsi"));
		atrState = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(
				"atr"));
		dmiState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("dmi"));
		cciState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("cci"));
		psyState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("psy"));
		dmaState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("dma"));
		vrState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("vr"));
		obvState = Integer
				.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("obv"));
		asiState = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(
				"asi"));
		cjlState = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(
				"cjl"));
	}

	/**
	 * Binds every label to the one shared listener, which tells entries apart by view id; a label
	 * not bound here cannot be toggled. Icons get no listener and are only shown or hidden by
	 * refreshViews.
	 */
	private void initViews() {
		maText = (TextView) findViewById(R.id.ma);
		maText.setOnClickListener(this.onIndexClickListener);

		expmaText = (TextView) findViewById(R.id.expma);
		expmaText.setOnClickListener(this.onIndexClickListener);

		sarText = (TextView) findViewById(R.id.sar);
		sarText.setOnClickListener(this.onIndexClickListener);

		bollText = (TextView) findViewById(R.id.boll);
		bollText.setOnClickListener(this.onIndexClickListener);

		pubuText = (TextView) findViewById(R.id.pubu);
		pubuText.setOnClickListener(this.onIndexClickListener);

		wrText = (TextView) findViewById(R.id.wr);
		wrText.setOnClickListener(this.onIndexClickListener);

		macdText = (TextView) findViewById(R.id.macd);
		macdText.setOnClickListener(this.onIndexClickListener);

		kdjText = (TextView) findViewById(R.id.kdj);
		kdjText.setOnClickListener(this.onIndexClickListener);

		rsiText = (TextView) findViewById(R.id.rsi);
		rsiText.setOnClickListener(this.onIndexClickListener);

		atrText = (TextView) findViewById(R.id.atr);
		atrText.setOnClickListener(this.onIndexClickListener);

		dmiText = (TextView) findViewById(R.id.dmi);
		dmiText.setOnClickListener(this.onIndexClickListener);

		cciText = (TextView) findViewById(R.id.cci);
		cciText.setOnClickListener(this.onIndexClickListener);

		psyText = (TextView) findViewById(R.id.psy);
		psyText.setOnClickListener(this.onIndexClickListener);

		dmaText = (TextView) findViewById(R.id.dma);
		dmaText.setOnClickListener(this.onIndexClickListener);

		vrText = (TextView) findViewById(R.id.vr);
		vrText.setOnClickListener(this.onIndexClickListener);

		obvText = (TextView) findViewById(R.id.obv);
		obvText.setOnClickListener(this.onIndexClickListener);

		asiText = (TextView) findViewById(R.id.asi);
		asiText.setOnClickListener(this.onIndexClickListener);

		cjlText = (TextView) findViewById(R.id.cjl);
		cjlText.setOnClickListener(this.onIndexClickListener);
		
		// Each icon id is its label id with _iv added. refreshViews calls setVisibility on every
		// one of them, so an id missing from the layout would fail there with a
		// NullPointerException.
		cjlIcon = (ImageView) findViewById(R.id.cjl_iv);
		maIcon = (ImageView)findViewById(R.id.ma_iv);
		expmaIcon = (ImageView)findViewById(R.id.expma_iv);
		sarIcon = (ImageView)findViewById(R.id.sar_iv);
		bollIcon = (ImageView)findViewById(R.id.boll_iv);
		pubuIcon = (ImageView)findViewById(R.id.pubu_iv);
		wrIcon = (ImageView)findViewById(R.id.wr_iv);
		macdIcon = (ImageView)findViewById(R.id.macd_iv);
		kdjIcon = (ImageView)findViewById(R.id.kdj_iv);
		rsiIcon = (ImageView)findViewById(R.id.rsi_iv);
		atrIcon = (ImageView)findViewById(R.id.atr_iv);
		dmiIcon = (ImageView)findViewById(R.id.dmi_iv);
		cciIcon = (ImageView)findViewById(R.id.cci_iv);
		psyIcon = (ImageView)findViewById(R.id.psy_iv);
		dmaIcon = (ImageView)findViewById(R.id.dma_iv);
		vrIcon = (ImageView)findViewById(R.id.vr_iv);
		obvIcon = (ImageView)findViewById(R.id.obv_iv);
		asiIcon = (ImageView)findViewById(R.id.asi_iv);
	}

	/**
	 * Always answers true to the base activity's isNeedTopJiange hook.
	 */
	@Override
	protected boolean isNeedTopJiange() {
		return true;
	}
	
	/**
	 * The switch on the view id picks which flag to flip. Each case updates its field, writes the
	 * new value to the config under the same key and repaints. saveToPreferences then runs once
	 * after the switch on every click, even for an id that matches no case.
	 */
	private View.OnClickListener onIndexClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.ma:
				// Adding 1 and then taking % 2 flips 0 to 1 and 1 to 0. An out-of-range stored
				// value also ends at 0 or 1: 2 becomes 3 and then 1, so that entry stays on for
				// its first tap, while -1 becomes 0.
				maState++;
				maState = maState % 2;
				// Concatenating with "" stores the flag as the decimal string that loadSettings
				// parses back.
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("ma", ""
						+ maState);
				// Repaints every entry, not only the one tapped.
				refreshViews();
				break;

			case R.id.expma:
				expmaState++;
				expmaState = expmaState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("expma", ""
						+ expmaState);
				refreshViews();
				break;

			case R.id.sar:
				sarState++;
				sarState = sarState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("sar", ""
						+ sarState);
				refreshViews();
				break;

			case R.id.boll:
				bollState++;
				bollState = bollState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("boll", ""
						+ bollState);
				refreshViews();
				break;

			case R.id.pubu:
				pubuState++;
				pubuState = pubuState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("pubu", ""
						+ pubuState);
				refreshViews();
				break;

			case R.id.wr:
				wrState++;
				wrState = wrState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("wr", ""
						+ wrState);
				refreshViews();
				break;
			case R.id.macd:
				macdState++;
				macdState = macdState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("macd", ""
						+ macdState);
				refreshViews();
				break;
			case R.id.kdj:
				kdjState++;
				kdjState = kdjState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("kdj", ""
						+ kdjState);
				refreshViews();
				break;

			case R.id.rsi:
				rsiState++;
				rsiState = rsiState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("rsi", ""
						+ rsiState);
				refreshViews();
				break;

			case R.id.atr:
				atrState++;
				atrState = atrState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("atr", ""
						+ atrState);
				refreshViews();
				break;
			case R.id.dmi:
				dmiState++;
				dmiState = dmiState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("dmi", ""
						+ dmiState);
				refreshViews();
				break;

			case R.id.cci:
				cciState++;
				cciState = cciState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("cci", ""
						+ cciState);
				refreshViews();
				break;
			case R.id.psy:
				psyState++;
				psyState = psyState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("psy", ""
						+ psyState);
				refreshViews();
				break;

			case R.id.dma:
				dmaState++;
				dmaState = dmaState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("dma", ""
						+ dmaState);
				refreshViews();
				break;
			case R.id.vr:
				vrState++;
				vrState = vrState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("vr", ""
						+ vrState);
				refreshViews();
				break;
			case R.id.obv:
				obvState++;
				obvState = obvState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("obv", ""
						+ obvState);
				refreshViews();
				break;

			case R.id.asi:
				asiState++;
				asiState = asiState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("asi", ""
						+ asiState);
				refreshViews();
				break;
			case R.id.cjl:
				cjlState++;
				cjlState = cjlState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("cjl", ""
						+ cjlState);
				refreshViews();
				break;
			case R.id.bias:
				biasState++;
				biasState = biasState % 2;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("bias", ""
						+ biasState);
				refreshViews();
				break;
			default:
				break;
			}
			// Placed after the switch so that a single save covers whichever key changed.
			WinnerApplication.getInstance().getRuntimeConfig().saveToPreferences();
		}
	};
	
	/**
	 * 设置显示状态
	 */
	final void refreshViews() {
		// Off entries get _333333 and a hidden icon. On entries get _EB3349 and a visible icon,
		// with the color replaced by _3491f6 when themeStyle is "1". Only non-zero is tested, so
		// any value other than 0 draws as on.
		if (maState == 0) {
			this.maText.setTextColor(getResources().getColor(R.color._333333));
			maIcon.setVisibility(View.GONE);
		} else {
			// The default on color is set first and then overwritten for theme "1". Any other
			// themeStyle, including null, keeps _EB3349, because "1".equals(null) is false.
			this.maText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.maText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			maIcon.setVisibility(View.VISIBLE);
		}
		if (expmaState == 0) {
			this.expmaText.setTextColor(getResources().getColor(R.color._333333));
			expmaIcon.setVisibility(View.GONE);
		} else {
			this.expmaText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.expmaText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			expmaIcon.setVisibility(View.VISIBLE);
		}
		if (sarState == 0) {
			this.sarText.setTextColor(getResources().getColor(R.color._333333));
			sarIcon.setVisibility(View.GONE);
		} else {
			this.sarText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.sarText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			sarIcon.setVisibility(View.VISIBLE);
		}
		if (bollState == 0) {
			this.bollText.setTextColor(getResources().getColor(R.color._333333));
			bollIcon.setVisibility(View.GONE);
		} else {
			this.bollText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.bollText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			bollIcon.setVisibility(View.VISIBLE);
		}
		if (pubuState == 0) {
			this.pubuText.setTextColor(getResources().getColor(R.color._333333));
			pubuIcon.setVisibility(View.GONE);
		} else {
			this.pubuText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.pubuText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			pubuIcon.setVisibility(View.VISIBLE);
		}
		if (wrState == 0) {
			this.wrText.setTextColor(getResources().getColor(R.color._333333));
			wrIcon.setVisibility(View.GONE);
		} else {
			this.wrText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.wrText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			wrIcon.setVisibility(View.VISIBLE);
		}
		if (macdState == 0) {
			this.macdText.setTextColor(getResources().getColor(R.color._333333));
			macdIcon.setVisibility(View.GONE);
		} else {
			this.macdText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.macdText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			macdIcon.setVisibility(View.VISIBLE);
		}
		if (kdjState == 0) {
			this.kdjText.setTextColor(getResources().getColor(R.color._333333));
			kdjIcon.setVisibility(View.GONE);
		} else {
			this.kdjText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.kdjText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			kdjIcon.setVisibility(View.VISIBLE);
		}
		if (rsiState == 0) {
			this.rsiText.setTextColor(getResources().getColor(R.color._333333));
			rsiIcon.setVisibility(View.GONE);
		} else {
			this.rsiText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.rsiText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			rsiIcon.setVisibility(View.VISIBLE);
		}
		if (atrState == 0) {
			this.atrText.setTextColor(getResources().getColor(R.color._333333));
			atrIcon.setVisibility(View.GONE);
		} else {
			this.atrText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.atrText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			atrIcon.setVisibility(View.VISIBLE);
		}
		if (dmiState == 0) {
			this.dmiText.setTextColor(getResources().getColor(R.color._333333));
			dmiIcon.setVisibility(View.GONE);
		} else {
			this.dmiText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.dmiText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			dmiIcon.setVisibility(View.VISIBLE);
		}
		if (dmaState == 0) {
			this.dmaText.setTextColor(getResources().getColor(R.color._333333));
			dmaIcon.setVisibility(View.GONE);
		} else {
			this.dmaText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.dmaText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			dmaIcon.setVisibility(View.VISIBLE);
		}
		if (cciState == 0) {
			this.cciText.setTextColor(getResources().getColor(R.color._333333));
			cciIcon.setVisibility(View.GONE);
		} else {
			this.cciText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.cciText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			cciIcon.setVisibility(View.VISIBLE);
		}
		if (psyState == 0) {
			this.psyText.setTextColor(getResources().getColor(R.color._333333));
			psyIcon.setVisibility(View.GONE);
		} else {
			this.psyText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.psyText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			psyIcon.setVisibility(View.VISIBLE);
		}
		if (vrState == 0) {
			this.vrText.setTextColor(getResources().getColor(R.color._333333));
			vrIcon.setVisibility(View.GONE);
		} else {
			this.vrText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.vrText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			vrIcon.setVisibility(View.VISIBLE);
		}
		if (obvState == 0) {
			this.obvText.setTextColor(getResources().getColor(R.color._333333));
			obvIcon.setVisibility(View.GONE);
		} else {
			this.obvText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.obvText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			obvIcon.setVisibility(View.VISIBLE);
		}
		if (asiState == 0) {
			this.asiText.setTextColor(getResources().getColor(R.color._333333));
			asiIcon.setVisibility(View.GONE);
		} else {
			this.asiText.setTextColor(getResources().getColor(R.color._EB3349));
			if("1".equals(themeStyle)){
				this.asiText.setTextColor(getResources().getColor(R.color._3491f6));
			}
			asiIcon.setVisibility(View.VISIBLE);
		}
		// The cjl block has no theme check, so its on color is _EB3349 for every themeStyle.
		if (cjlState == 0) {
			this.cjlText.setTextColor(getResources().getColor(R.color._333333));
			cjlIcon.setVisibility(View.GONE);
		} else {
			this.cjlText.setTextColor(getResources().getColor(R.color._EB3349));
			cjlIcon.setVisibility(View.VISIBLE);
		}
	}

}
