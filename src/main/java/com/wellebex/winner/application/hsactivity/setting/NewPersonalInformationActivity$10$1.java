/*
 * Applies a saved profile field on the main thread, chosen by the key string that $10 captured:
 * nickname, name or ID-card number. For the ID-card key it also derives gender and birth date from
 * the number's length and digits. A blank number clears both.
 */
package com.wellebex.winner.application.hsactivity.setting;

import com.wellebex.winner.application.base.WinnerApplication;

class NewPersonalInformationActivity$10$1 implements Runnable {
    final NewPersonalInformationActivity$10 callback;

    NewPersonalInformationActivity$10$1(NewPersonalInformationActivity$10 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Keys are compared with equals against the literal labels, so a key that matches none of
        // them changes nothing.
        if("修改昵称".equals(this.callback.key)) {
            this.callback.activity.nickName = this.callback.value;
            this.callback.activity.nicknameText.setText(this.callback.value);
            // The nickname is also pushed to the application singleton through setUserCode, so it
            // lives beyond this screen.
            WinnerApplication.getInstance().setUserCode(this.callback.activity.nickName);
        }
        else if("修改姓名".equals(this.callback.key)) {
            this.callback.activity.name = this.callback.value;
            this.callback.activity.nameText.setText(this.callback.value);
        }
        else if("修改身份证".equals(this.callback.key)) {
            this.callback.activity.idCardNo = this.callback.value;
            this.callback.activity.idCardText.setText(this.callback.value);
            // Gender rule: an odd digit gives 男 and an even one gives 女. For 15 characters the
            // last digit is used; for example, a number ending in 3 is odd, so 男.
            if(this.callback.activity.idCardNo.length() == 15) {
                if((Integer.parseInt(this.callback.activity.idCardNo.substring(this.callback.activity.idCardNo.length() -
                        1, this.callback.activity.idCardNo.length())) % 2) != 0) {
                    this.callback.activity.genderText.setText("男");
                }
                else {
                    this.callback.activity.genderText.setText("女");
                }
            }
            else if(this.callback.activity.idCardNo.length() == 18) {
                if((Integer.parseInt(this.callback.activity.idCardNo.substring(this.callback.activity.idCardNo.length() -
                        2, this.callback.activity.idCardNo.length() - 1)) % 2) != 0) {
                    this.callback.activity.genderText.setText("男");
                }
                else {
                    this.callback.activity.genderText.setText("女");
                }
            }

            // The birth date is sliced out: indices 6 to 11 for 15 characters, 6 to 13 for 18.
            if(this.callback.activity.idCardNo.length() == 15) {
                // For a length of 15, length-9 to length-3 is substring(6, 12), which gives six
                // characters.
                String birthday = this.callback.activity.idCardNo.substring(this.callback.activity.idCardNo.length() - 9, this.callback
                        .activity.idCardNo.length() - 3);
                this.callback.activity.birthText.setText(birthday);
            }
            else if(this.callback.activity.idCardNo.length() == 18) {
                // For a length of 18, length-12 to length-4 is substring(6, 14), which gives eight
                // characters, shown without any formatting.
                String birthday = this.callback.activity.idCardNo.substring(this.callback.activity.idCardNo.length() - 12, this
                        .callback.activity.idCardNo.length() - 4);
                this.callback.activity.birthText.setText(birthday);
            }
            else if(this.callback.activity.idCardNo.trim().length() == 0) {
                this.callback.activity.birthText.setText("");
                this.callback.activity.genderText.setText("");
            }
        }
    }
}
