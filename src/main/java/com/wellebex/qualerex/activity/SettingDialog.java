/*
 * Shows a dialog of five spinners for video resolution, mode, min and max quality and width/height
 * rate, and applies the resolution, quality and rate choices to the video SDK. The constructor
 * inflates the layout, and initViews wires the buttons and listeners and then selects the values
 * held in the fields. While the user edits, the min and max quality listeners move the other
 * spinner so that min stays at or below max. OK runs saveSettings, which copies spinner positions
 * into the fields and, through resetVideoCfg, pushes a VideoCfg built by buildVideoCfg and an
 * audio config with _privEC on into the SDK singleton. Cancel only dismisses.
 */
package com.wellebex.qualerex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.AudioCfg;
import com.qualerex.cloudroomvideosdk.model.VIDEO_SIZE_TYPE;
import com.qualerex.cloudroomvideosdk.model.VideoCfg;
import com.wellebex.qualerex.R;
import com.wellebex.qualerex.tools.CRLog;
import com.wellebex.qualerex.util.QualeRexUtils;

/**
 * 设置对话框
 */
@SuppressLint("InflateParams")
public class SettingDialog extends Dialog {
    private static final String TAG = "SettingDialog";

    //default value
    private int minQuality = 22;
    /**
     * minQuality and maxQuality hold quality values, not spinner positions; initViews and
     * saveSettings convert between the two using the first item of the matching string array. The
     * other three fields are spinner positions, and sizeTypeIndex also serves as a VIDEO_SIZE_TYPE
     * ordinal, starting at VSIZE_SZ_360.
     */
    private int maxQuality = 36;
    private int sizeTypeIndex = VIDEO_SIZE_TYPE.VSIZE_SZ_360.ordinal();
    /**
     * Only sets the mode spinner's starting position; saveSettings does not read that spinner
     * back, so its choice never reaches the VideoCfg.
     */
    private int modeIndex = 0;
    private int whRateIndex = 0;

    /**
     * Root of the inflated layout. All view lookups go through it, including those in the nested
     * listener classes and the argument passed to saveSettings.
     */
    View dialogView = null;
    private Spinner resolutionSpinner = null;
    private Spinner modeSpinner = null;
    private Spinner minQualitySpinner = null;
    /**
     * Package-private, so MinQualitySelectListener can read it through its dialog reference.
     */
    Spinner maxQualitySpinner = null;
    private Spinner whRateSpinner = null;

    /**
     * 构造函数
     *
     * @param context Context上下文对象
     */
    public SettingDialog(Context context) {
        // The layout is inflated with a null parent, which the InflateParams suppression on the
        // class covers.
        super(context, R.style.CommonDialog);
        dialogView = getLayoutInflater().inflate(R.layout.hsobm_qualerex_layout_setting, null);
        setContentView(dialogView);
        // Must follow setContentView, since initViews looks up every view through dialogView.
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        // Both buttons share clickListener, which branches on the view id.
        dialogView.findViewById(R.id.btn_cacel).setOnClickListener(clickListener);
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(clickListener);

        resolutionSpinner = (Spinner) dialogView.findViewById(R.id.btn_video_resolution);
        modeSpinner = (Spinner) dialogView.findViewById(R.id.btn_video_mode);
        minQualitySpinner = (Spinner) dialogView.findViewById(R.id.btn_video_minquality);
        maxQualitySpinner = (Spinner) dialogView.findViewById(R.id.btn_video_maxquality);
        whRateSpinner = (Spinner) dialogView.findViewById(R.id.btn_video_whrate);

        // The listeners are attached before the starting selections below, so those selections can
        // fire them too. With the defaults 22 and 36, min is already below max and nothing moves.
        minQualitySpinner.setOnItemSelectedListener(minQualityListener);
        maxQualitySpinner.setOnItemSelectedListener(maxQualityListener);

        // The spinner position equals the VIDEO_SIZE_TYPE ordinal, so the resolution items must be
        // listed in the enum's order.
        resolutionSpinner.setSelection(sizeTypeIndex);
        modeSpinner.setSelection(modeIndex);

        String[] minQualities = getContext().getResources().getStringArray(R.array.minquality);
        // Each quality array must hold consecutive ascending integers, because the value minus the
        // first item gives the position. For example, if the first item were 10, the default 22
        // would select position 12.
        minQualitySpinner.setSelection(minQuality - Integer.parseInt(minQualities[0]));

        String[] maxQualities = getContext().getResources().getStringArray(R.array.maxquality);
        maxQualitySpinner.setSelection(maxQuality - Integer.parseInt(maxQualities[0]));

        whRateSpinner.setSelection(whRateIndex);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // OK dismisses only when saveSettings returns true, so invalid input leaves the dialog
            // open with the toast shown. Exceptions thrown by dismiss are swallowed in both
            // branches.
            if (v.getId() == R.id.btn_cacel) {
                try {
                    dismiss();
                } catch (Exception e) {
                }
            } else if (v.getId() == R.id.btn_ok) {
                if (saveSettings(dialogView)) {
                    try {
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    /**
     * Looks the quality and rate spinners up by id from v rather than using the fields, and
     * converts quality positions back to values. The fields are assigned only after all three
     * values are computed, so a failed parse or lookup leaves the old settings untouched and
     * returns false. The resolution part runs outside the try, so exceptions from it or from
     * resetVideoCfg reach the caller.
     */
    final boolean saveSettings(View v) {
        try {
            Spinner minqualitys = (Spinner) v.findViewById(R.id.btn_video_minquality);
            Spinner maxqualitys = (Spinner) v.findViewById(R.id.btn_video_maxquality);
            Spinner whratess = (Spinner) v.findViewById(R.id.btn_video_whrate);

            String[] arrMinquality = getContext().getResources().getStringArray(R.array.minquality);
            String[] arrMaxquality = getContext().getResources().getStringArray(R.array.maxquality);

            // Position plus first item, the inverse of initViews. With an array starting at 10,
            // position 12 gives 22.
            int minquality = minqualitys.getSelectedItemPosition() + Integer.parseInt(arrMinquality[0]);
            int maxquality = maxqualitys.getSelectedItemPosition() + Integer.parseInt(arrMaxquality[0]);
            int whrate = whratess.getSelectedItemPosition();

            minQuality = minquality;
            maxQuality = maxquality;
            whRateIndex = whrate;
        } catch (Exception e) {
            QualeRexUtils.getInstance().showToast(R.string.input_invalid);
            return false;
        }

        Spinner resolutions = (Spinner) v.findViewById(R.id.btn_video_resolution);
        int selectindex = resolutions.getSelectedItemPosition();
        sizeTypeIndex = selectindex;
        // resetVideoCfg reads the fields just assigned, so it must run after them.
        resetVideoCfg();
        return true;
    }

    /**
     * Keeps min <= max. When the chosen min exceeds the current max, the max spinner moves to 10
     * above the chosen min, clamped to its last item.
     */
    private AdapterView.OnItemSelectedListener minQualityListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String[] arrminQuality = getContext().getResources().getStringArray(R.array.minquality);
            String[] arrmaxQuality = getContext().getResources().getStringArray(R.array.maxquality);

            // Converts the max spinner's position to a value, so that both sides of the check
            // compare as values.
            int maxQuality = Integer.parseInt(arrmaxQuality[0]) + maxQualitySpinner.getSelectedItemPosition();
            if (maxQuality < position + Integer.parseInt(arrminQuality[0])) {
                // The max spinner's position for the chosen min + 10. For example, with both arrays
                // starting at 1, min 6 gives position 15, and with 20 items, 25 becomes 19.
                int select = position + Integer.parseInt(arrminQuality[0]) + 10 - Integer.parseInt(arrmaxQuality[0]);
                if (select > arrmaxQuality.length - 1) {
                    select = arrmaxQuality.length - 1;
                }
                // setSelection can fire maxQualityListener. When the clamp leaves max still below
                // min, that listener lowers min, and the pair settles with min <= max.
                maxQualitySpinner.setSelection(select);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Keeps min <= max. When the chosen max is below the current min, the min spinner moves to 10
     * below the chosen max, but not below 0.
     */
    private AdapterView.OnItemSelectedListener maxQualityListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Looked up by id; this is the same view as minQualitySpinner.
            Spinner currentSpinner = (Spinner) dialogView.findViewById(R.id.btn_video_minquality);
            String[] arrminQuality = getContext().getResources().getStringArray(R.array.minquality);
            String[] arrmaxQuality = getContext().getResources().getStringArray(R.array.maxquality);

            int minQuality = Integer.parseInt(arrminQuality[0]) + currentSpinner.getSelectedItemPosition();
            if (minQuality > position + Integer.parseInt(arrmaxQuality[0])) {
                // The min spinner position for the chosen max minus 10. With both arrays starting
                // at 1, max 15 (position 14) against min 20 gives 14 + 1 - 10 - 1 = 4, which is
                // min 5. Max 5 gives -6, which is clamped to 0.
                int select = position + Integer.parseInt(arrmaxQuality[0]) - 10 - Integer.parseInt(arrminQuality[0]);
                if (select < 0) {
                    select = 0;
                }
                currentSpinner.setSelection(select);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    // 根据界面上的配置，创建或修改默认VideoCfg
    public VideoCfg buildVideoCfg() {
        // Starts from the SDK's current VideoCfg, so fields the dialog does not set keep their
        // values. fps is always set to 12 and maxbps to -1, whatever the spinners say.
        // sizeTypeIndex indexes VIDEO_SIZE_TYPE.values(), so a position past the end of the enum
        // throws ArrayIndexOutOfBoundsException.
        VideoCfg videoCfg = QualerexVideoMeeting.getInstance().getVideoCfg();
        videoCfg.maxQuality = maxQuality;
        videoCfg.minQuality = minQuality;
        videoCfg.sizeType = VIDEO_SIZE_TYPE.values()[sizeTypeIndex];
        videoCfg.fps = 12;
        videoCfg.maxbps = -1;
        // Receives the spinner position itself, not a parsed value.
        videoCfg.whRate = whRateIndex;
        return videoCfg;
    }


    public void enableAudioEc() {
        // Read-modify-write: fetches the SDK's audio config, turns _privEC on and writes it back.
        // Runs on every successful save.
        AudioCfg audioCfg = QualerexVideoMeeting.getInstance().getAudioCfg();
        audioCfg._privEC = true;
        QualerexVideoMeeting.getInstance().setAudioCfg(audioCfg);
    }

    @SuppressLint("DefaultLocale")
    private void resetVideoCfg() {
        VideoCfg vCfg = buildVideoCfg();
        enableAudioEc();
        // Logs the requested values. The SDK's config is then read back after setVideoCfg and
        // logged again, so the two lines can be compared.
        CRLog.debug(TAG, String.format("resetVideoCfg sizeType:%s(%d) Quality:%d-%d", vCfg.sizeType,
                vCfg.sizeType.ordinal(), vCfg.minQuality, vCfg.maxQuality));
        QualerexVideoMeeting.getInstance().setVideoCfg(vCfg);

        vCfg = QualerexVideoMeeting.getInstance().getVideoCfg();
        CRLog.debug(TAG,
                "resetVideoCfg rslt sizeType:" + vCfg.sizeType + " minQuality:" + vCfg.minQuality
                        + " maxQuality:" + vCfg.maxQuality);
    }

    /**
     * Same branching as clickListener, but reaches the dialog through a stored reference instead
     * of the enclosing instance.
     */
    static class DialogButtonClickListener implements View.OnClickListener {
        final SettingDialog dialog;

        DialogButtonClickListener(SettingDialog settingDialog) {
            dialog = settingDialog;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_cacel) {
                try {
                    this.dialog.dismiss();
                } catch (Exception e) {
                }
            } else if (v.getId() == R.id.btn_ok && this.dialog.saveSettings(this.dialog.dialogView)) {
                try {
                    this.dialog.dismiss();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Uses the same check as minQualityListener. The new max position, however, is the current max
     * position plus 10, clamped to the last item; for example, position 5 becomes 15.
     */
    static class MinQualitySelectListener implements AdapterView.OnItemSelectedListener {
        final SettingDialog dialog;

        MinQualitySelectListener(SettingDialog settingDialog) {
            dialog = settingDialog;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            String[] arrMinquality = this.dialog.getContext().getResources().getStringArray(R.array.minquality);
            String[] arrMaxquality = this.dialog.getContext().getResources().getStringArray(R.array.maxquality);
            int maxquality = this.dialog.maxQualitySpinner.getSelectedItemPosition() + Integer.parseInt(arrMaxquality[0]);
            if (maxquality < position + Integer.parseInt(arrMinquality[0])) {
                int select = (maxquality + 10) - Integer.parseInt(arrMaxquality[0]);
                if (select > arrMaxquality.length - 1) {
                    select = arrMaxquality.length - 1;
                }
                this.dialog.maxQualitySpinner.setSelection(select);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Reads the spinner with id btn_video_maxquality and adds the min array's first value to its
     * position. It compares that sum with the chosen max value. When the sum is larger, the same
     * spinner moves to the sum minus 10 minus the min array's first value, but not below 0.
     */
    static class MaxQualitySelectListener implements AdapterView.OnItemSelectedListener {
        final SettingDialog dialog;

        MaxQualitySelectListener(SettingDialog settingDialog) {
            dialog = settingDialog;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            int select = 0;
            Spinner currentSpinner = (Spinner) this.dialog.dialogView.findViewById(R.id.btn_video_maxquality);
            String[] arrMinquality = this.dialog.getContext().getResources().getStringArray(R.array.minquality);
            String[] arrMaxquality = this.dialog.getContext().getResources().getStringArray(R.array.maxquality);
            int minquality = currentSpinner.getSelectedItemPosition() + Integer.parseInt(arrMinquality[0]);
            if (minquality > position + Integer.parseInt(arrMaxquality[0])) {
                select = minquality - 10 - Integer.parseInt(arrMinquality[0]);
                if (select < 0) {
                    select = 0;
                }
                currentSpinner.setSelection(select);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }
}
