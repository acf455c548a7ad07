package com.wellebex.qualerex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.wellebex.qualerex.R;

/**
 * When the check holds, the max-quality spinner is moved back 10 positions, not below 0.
 */
class SettingDialog$3 implements AdapterView.OnItemSelectedListener {
    final SettingDialog dialog;

    SettingDialog$3(SettingDialog settingDialog) {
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
            // This is the spinner's current position minus 10. For example, position 14 gives 4,
            // and position 6 gives 0 after clamping.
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
