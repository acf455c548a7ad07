/*
 * Shows the signed-in user's personal details by sending one trade request and filling a fixed set
 * of text views from the reply. onWellebexCreate sets the layout and looks up the views. Each
 * onResume then calls requestPersonalInfo, which builds the request packet and hands it to
 * MacsNetManager together with the handler field. The handler reads the reply packet, writes its
 * fields into those views and finally logs memory usage around a large temporary bitmap.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

public class NewPersonalBaseInformationActivity extends AbstractActivity {
    /**
     * Assigned in onWellebexCreate and written only from the handler, so a reply must not be
     * handled before onWellebexCreate has run.
     */
    TextView nameView, sexView, birthdayView, idNoView, idEndDateView, phoneView, branchNoView, addressView, codeView, emailView, workView;
    /**
     * Holds the bitmap only during a single reply; the handler recycles it and sets it back to
     * null before returning.
     */
    Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search button is hidden on this screen.
        ImageButton searchBtn = (ImageButton) findViewById(R.id.search_button);
        searchBtn.setVisibility(View.GONE);
        HsLog.error("test---" + Tool.getMemoryInfo());

    }

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.newpersonalinfor_base_information_layout);
        nameView = (TextView) findViewById(R.id.user_info_name);
        sexView = (TextView) findViewById(R.id.user_info_sex);
        birthdayView = (TextView) findViewById(R.id.user_info_birthday);
        idNoView = (TextView) findViewById(R.id.user_info_id);
        idEndDateView = (TextView) findViewById(R.id.user_info_date);
        phoneView = (TextView) findViewById(R.id.user_info_phone);
        branchNoView = (TextView) findViewById(R.id.user_info_branch_no);
        addressView = (TextView) findViewById(R.id.user_info_address);
        codeView = (TextView) findViewById(R.id.user_info_code);
        emailView = (TextView) findViewById(R.id.user_info_email);
        workView = (TextView) findViewById(R.id.user_info_work);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume, rather than only once in onCreate, refreshes the details
        // each time the user returns to this screen.
        requestPersonalInfo();
    }

    private void requestPersonalInfo() {
    	// Uses the bound account first and falls back to the asset account; if both are null, no
    	// request is sent and the views keep their current text.
    	BindAccountModel bindAccount = MyUserInfoYA.bindAccount;
        if (bindAccount == null) {
            bindAccount = MyUserInfoYA.assetAccount;
        }
        if (bindAccount != null) {
        	// The value returned by getBankName is what gets sent as client_id.
        	final String bank_card_no = bindAccount.getBankName();
        	TablePacket packet = new TablePacket(27, 840011);
        	packet.putString("client_id", bank_card_no);
        	packet.putString("assetmg_type", "0");
        	packet.putString("client_status", "0");
            // configured as "operator_no,password"
            String str = WinnerApplication.getInstance().getParamConfig().getValue("operator_no_password");
                // Expects the config value to contain a comma; values[1] needs at least two parts,
                // so a value without a comma fails here.
                String[] values = str.split(",");
                String operatorNo = values[0];
                String operatorPassword = values[1];
                packet.putString("operator_no", operatorNo);
                packet.putString("op_password", operatorPassword);
            packet.putString("op_station", WinnerApplication.getInstance().getRuntimeConfig().getOpStation());
            packet.putString("op_branch_no", "8888");
            packet.putString("branch_no", "8888");
        	// The reply is delivered to the handler field below as a Message.
        	MacsNetManager.sendTradePacket(packet, handler, false);
        }
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs on that thread's
     * looper and can touch the views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages whose obj is not an INetworkEvent are ignored, which includes a null obj.
            if (msg.obj != null && msg.obj instanceof INetworkEvent) {
                TablePacket packet = new TablePacket(((INetworkEvent) msg.obj).getMessageBody());
                nameView.setText(packet.getString("full_name"));//获取用户名字
                String sex = packet.getString("client_gender");//获取用户性别 0——男
                // Only "0" maps to 男; any other value, including null, shows 女.
                if("0".equals(sex)){
                    sexView.setText("男");
                }else{
                    sexView.setText("女");
                }
                String idNo = packet.getString("id_no");
                // Reads the birth date from characters 6 to 13 of id_no, so id_no needs at least
                // 14 characters. For example, an id whose seventh to fourteenth characters are
                // 19900101 is shown as 1990.01.01.
                String birthYear = idNo.substring(6,10);
                String birthMonth = idNo.substring(10,12);
                String birthDate = idNo.substring(12,14);
                birthdayView.setText(birthYear+"."+birthMonth+"."+birthDate);

                idNoView.setText(packet.getString("id_no"));
                idEndDateView.setText(packet.getString("id_enddate"));
                phoneView.setText(packet.getString("client_card"));
                branchNoView.setText(packet.getString("branch_no"));
                addressView.setText(packet.getString("id_address"));
                codeView.setText(packet.getString(""));
                emailView.setText(packet.getString(""));
                workView.setText(packet.getString("company_type"));
                HsLog.error("test---" + Tool.getMemoryInfo());
                // Measures memory use: memory is logged before and after allocating a 1080 x 10080
                // ARGB_8888 bitmap. Its size is logged in whole MB: 1080 x 4 = 4320 row bytes,
                // times 10080 = 43,545,600 bytes, and /1024/1024 gives 41 after integer division.
                bitmap = Bitmap.createBitmap(1080,10080, Bitmap.Config.ARGB_8888);
                HsLog.error("---" + bitmap.getRowBytes() * bitmap.getHeight()/1024/1024);
                HsLog.error("test---" + Tool.getMemoryInfo());
                if (!bitmap.isRecycled()){
                    bitmap.recycle();
                    bitmap = null;
                }
                // Asks the VM to collect garbage after the recycle, so the last log shows memory
                // after release.
                System.gc();
                HsLog.error("test---" + Tool.getMemoryInfo());
            }

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        HsLog.error("test---" + Tool.getMemoryInfo());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void handleLeftHomeButton() {
        super.handleLeftHomeButton();
    }

    @Override
    protected boolean isNeedTopJiange() {
        return true;
    }
}
