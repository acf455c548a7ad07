/*
 * Builds a form for adding a price or percentage alert on one contract and sends it to a remote
 * alert service. getResult takes a Stock, stores its code, name and market code, and shows its
 * price, change and name. receiveAuto is the AutoPushListener callback: it rescales a pushed price
 * and re-runs getResult through zuhandler. Four numeric fields are checked as the user types, and
 * focusing a field ticks its box and marks its condition used. onClick gathers the values and, on
 * a worker thread, calls accessToken and then saveRemindInfo; handler shows the outcome and resets
 * the form.
 */
package com.wellebex.winner.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form widgets, contract fields and alert values are shared mutable state. The UI thread
 * writes them in listeners and in onClick, and the thread started by onClick reads the values, use
 * flags and contract fields while it builds the request.
 */
public class AddNewYuJing extends Frg_MyFragment implements View.OnClickListener, AutoPushListener {
    /**
     * Static, so every instance of this fragment shares it; together with isAdd it decides whether
     * onClick starts the submit thread.
     */
    private static boolean isGo= true;
    private View view;
    private Button button_submit;
    EditText edittext_one, edittext_two, edittext_three, edittext_four;
    CheckBox checkBox_one, checkBox_two, checkBox_three, checkBox_four;
    private TextView frg_hu, Frg_newPrice, Frg_upDowntext, Frg_chichangtext;
    /**
     * Numeric market type from the stock's code info; getResult maps its decimal text into
     * codeType_copy.
     */
    private int codeType;
    //userId:用户ID    contractCode:合约代码    contractName:合约名称
    String userId, contractCode, contractName, codeType_copy;
    /**
     * Only getResult sets this. While it is null, receiveAuto does nothing, getCodeInfos returns
     * an empty list, and onStart does not register for pushes.
     */
    Stock stock;
    /**
     * saveRemindInfo posts the alert form to this endpoint; onCreateView reads it from the
     * parameter config.
     */
    private String path_url = "";
    /**
     * accessToken posts an empty form to this endpoint to get a token.
     */
    private String path_auto = "";
    /**
     * Filled from Tool.getChannel and sent as alertChannel.
     */
    private String path_alert = "";
    //useUpPrice:0  未启用  1  启用
    String useUpPrice_state = "0";
    /**
     * Each use*_state flag is sent as "1" or "0". Any focus change on the matching field sets "1",
     * and onClick sets "0" when that field is empty at submit.
     */
    String useDownPrice_state = "0";
    String useUpRange_state = "0";
    String useDownRange_state = "0";
    /**
     * Latest price text, shown in Frg_newPrice by getResult.
     */
    private String newPriceStr;
    /**
     * upPrice and the three values below hold the text that saveRemindInfo sends. onClick sets
     * each one to its field text, or to "0" when the field is empty.
     */
    private String upPrice = "0";
    private String downPrice = "0";
    private String upRange = "0";
    private String downRange = "0";
    /**
     * accessToken writes this and the submit thread reads it right after; a failed token request
     * leaves the previous value in place.
     */
    String accessToken;
    private String remindResponse;
    /**
     * Body of the last 200 reply from the token endpoint; a non-200 reply leaves the earlier body
     * here, and that body is parsed again.
     */
    private String responseText;
    /**
     * onClick sets this to false when all four fields are empty, so that click skips the submit
     * thread; onClick sets it back to true before it returns.
     */
    private boolean isAdd=true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Posts an empty UTF-8 form to path_auto and, on a 200 reply, reads data.accessToken from the
     * JSON body into the accessToken field. It blocks on network I/O and is called from the thread
     * started by onClick. On a JSON error the field keeps its old value, and that value is still
     * returned. On an encoding, protocol or I/O error the trace is printed and null is returned,
     * while the field keeps its earlier value.
     */
    public String accessToken() {
        HttpPost request = new HttpPost(path_auto);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                responseText = EntityUtils.toString(response.getEntity());
            }
            try {
                if (responseText != null) {
                    JSONObject json = new JSONObject(responseText);
                    // getString throws JSONException when data or accessToken is missing; the
                    // catch below handles it, and the previous token stays.
                    accessToken = json.getJSONObject("data").getString("accessToken");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return accessToken;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the save reply that saveRemindInfo posts from the worker thread and handles it on
     * the thread this Handler was created on. If success is "true" and the fragment is still
     * attached, it shows a tip. Whatever the reply says, even if it is not valid JSON, all four
     * fields are then cleared and unfocused and the boxes unticked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String resultStr = (String) msg.obj;
            if (resultStr != null) {
                try {
                    JSONObject las = new JSONObject(resultStr);
                    HsLog.info("sysp", "success=" + las.optString("success"));
                    // optString turns a missing key into an empty string and a boolean true into
                    // "true", so true counts in either form.
                    if ("true".equals(las.optString("success"))) {
                        // The reply arrives after the network call, when getActivity() may be
                        // null; in that case the tip is skipped but the reset below still runs.
                        if (getActivity() != null) {
                            FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "新增预警成功");
                            FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    FutureTradeDialog.getInstance().hide();
                                }
                            });
                            FutureTradeDialog.getInstance().show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clearing the text runs each field's watcher with an empty string, which passes
                // every check without a dialog.
                edittext_one.setText("");
                edittext_two.setText("");
                edittext_three.setText("");
                edittext_four.setText("");
                edittext_one.clearFocus();
                edittext_two.clearFocus();
                edittext_three.clearFocus();
                edittext_four.clearFocus();
                checkBox_one.setChecked(false);
                checkBox_two.setChecked(false);
                checkBox_three.setChecked(false);
                checkBox_four.setChecked(false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_newalarm, container, false);
        // The endpoints are read from the app's parameter config each time the view is created.
        path_auto = WinnerApplication.getInstance().getParamConfig().getValue("warning_token_url");
        path_url = WinnerApplication.getInstance().getParamConfig().getValue("warning_add_warning_url");
        path_alert = Tool.getChannel();

        // The user ID sent with each alert is the value stored under "regId", or an empty string
        // when nothing is stored.
        SharedPreferences preferences = getActivity().getSharedPreferences("cn.jpush.android.REGISTRATION_ID", Context.MODE_PRIVATE);
        userId = preferences.getString("regId", "");

        button_submit = (Button) view.findViewById(R.id.yujingbutton_submit_id);
        button_submit.setOnClickListener(this);
        edittext_one = (EditText) view.findViewById(R.id.editText_one);
        edittext_two = (EditText) view.findViewById(R.id.editText_two);
        edittext_three = (EditText) view.findViewById(R.id.editText_three);
        edittext_four = (EditText) view.findViewById(R.id.editText_four);

        // Asks the keyboard for digits and a decimal point; the watchers below still check where
        // the point falls and how many digits follow it.
        edittext_one.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edittext_two.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edittext_three.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edittext_four.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        frg_hu = (TextView) view.findViewById(R.id.frg_hu);
        checkBox_one = (CheckBox) view.findViewById(R.id.frg_img_one);
        checkBox_two = (CheckBox) view.findViewById(R.id.frg_img_two);
        checkBox_three = (CheckBox) view.findViewById(R.id.frg_img_three);
        checkBox_four = (CheckBox) view.findViewById(R.id.frg_img_four);
        Frg_newPrice = (TextView) view.findViewById(R.id.Frg_newPrice);
        Frg_upDowntext = (TextView) view.findViewById(R.id.Frg_upDowntext);
        Frg_chichangtext = (TextView) view.findViewById(R.id.Frg_chichangtext);

        // hasFocus is ignored, so losing focus acts the same as gaining it: this box is ticked and
        // its flag set to "1", even if the field stays empty. Each other box is unticked only while
        // its own field is empty.
        edittext_one.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkBox_one.setChecked(true);
                if (edittext_four.getText().toString().length() > 0) {

                } else {
                    checkBox_four.setChecked(false);
                }
                if (edittext_three.getText().toString().length() > 0) {


                } else {
                    checkBox_three.setChecked(false);
                }
                if (edittext_two.getText().toString().length() > 0) {


                } else {
                    checkBox_two.setChecked(false);
                }
                useUpPrice_state = "1";
            }
        });
        //下跌价格预警
        edittext_two.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkBox_two.setChecked(true);

                if (edittext_four.getText().toString().length() > 0) {

                } else {
                    checkBox_four.setChecked(false);
                }

                if (edittext_three.getText().toString().length() > 0) {

                } else {
                    checkBox_three.setChecked(false);
                }

                if (edittext_one.getText().toString().length() > 0) {

                } else {
                    checkBox_one.setChecked(false);
                }
                // Same rule as the first field: any focus change sets the flag to "1", and only
                // onClick puts it back to "0" when the field is empty at submit.
                useDownPrice_state = "1";
            }
        });

        //上涨幅度预警
        edittext_three.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkBox_three.setChecked(true);
                if (edittext_two.getText().toString().length() > 0) {


                } else {
                    checkBox_two.setChecked(false);
                }

                if (edittext_four.getText().toString().length() > 0) {


                } else {
                    checkBox_four.setChecked(false);
                }

                if (edittext_one.getText().toString().length() > 0) {


                } else {
                    checkBox_one.setChecked(false);
                }
                // As in the other three listeners, the flag stays "1" even if the field is left
                // empty, until onClick clears it.
                useUpRange_state = "1";
            }
        });

        //下跌幅度预警
        edittext_four.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkBox_four.setChecked(true);
                if (edittext_two.getText().toString().length() > 0) {


                } else {
                    checkBox_two.setChecked(false);
                }
                if (edittext_three.getText().toString().length() > 0) {

                } else {
                    checkBox_three.setChecked(false);
                }
                if (edittext_one.getText().toString().length() > 0) {

                } else {
                    checkBox_one.setChecked(false);
                }
                useDownRange_state = "1";
            }
        });
        //上涨

        edittext_one.addTextChangedListener(new TextWatcher() {

            // Up-price watcher with a three-decimal limit. For "1.2345" the point is at index 1,
            // so 6 - 1 - 1 = 4 > 3: the text is cut to "1.234", a tip is shown, and the field is
            // emptied. Each setText calls this method again with the new text, so the cut text and
            // the empty text must both pass these checks for the calls to end.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().startsWith(".")) {
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 4);
                            edittext_one.setText(s);
                            edittext_one.setSelection(s.length());
                            threePointDialog();
                            edittext_one.setText("");
                        }
                    }
                    // Reached only when the text does not start with "." but trims to "."; "0" is
                    // put in front, a tip is shown, and the field is emptied.
                    if (".".equals(s.toString().trim())) {
                        s = "0" + s;
                        edittext_one.setText(s);
                        edittext_one.setSelection(2);
                        threePointDialog();
                        edittext_one.setText("");
                    }

                } else {
                    // In this branch the first condition always holds, so any text that starts
                    // with a point, such as ".5", shows the error tip and empties the field.
                    if (s.toString().startsWith(".") || s.toString().endsWith(".")) {
                        errorDialog();
                        edittext_one.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //下跌
        edittext_two.addTextChangedListener(new TextWatcher() {

            // Down-price watcher: the same three-decimal and leading-point rules as the up-price
            // field.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().startsWith(".")) {
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 4);
                            edittext_two.setText(s);
                            edittext_two.setSelection(s.length());
                            threePointDialog();
                            edittext_two.setText("");
                        }
                    }
                    if (".".equals(s.toString().trim())) {
                        s = "0" + s;
                        edittext_two.setText(s);
                        edittext_two.setSelection(2);
                        threePointDialog();
                        edittext_two.setText("");

                    }

                } else {
                    if (s.toString().startsWith(".") || s.toString().endsWith(".")) {
                        errorDialog();
                        edittext_two.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //上涨幅度
        edittext_three.addTextChangedListener(new TextWatcher() {

            // Up-range watcher with a two-decimal limit. "3.456" gives 5 - 1 - 1 = 3 > 2, so it is
            // cut to "3.45", a tip is shown, and the field is emptied.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().startsWith(".")) {
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            edittext_three.setText(s);
                            edittext_three.setSelection(s.length());
                            twoPointDialog();
                            edittext_three.setText("");
                        }
                    }
                    if (".".equals(s.toString().trim())) {
                        s = "0" + s;
                        edittext_three.setText(s);
                        edittext_three.setSelection(2);
                        twoPointDialog();
                        edittext_three.setText("");
                    }
                } else {
                    if (s.toString().startsWith(".") || s.toString().endsWith(".")) {
                        errorDialog();
                        edittext_three.setText("");
                    }
                }
                // Upper-bound check on s, which may already be the cut text from above. With a
                // point, an integer part of three or more digits is refused, so "123.4" and also
                // "100.5" are cleared, while "99.5" stays.
                if (s.toString().contains(".")) {
                    int dotIndex = s.toString().indexOf(".");
                    String tempStr = s.toString().substring(0, dotIndex);
                    if (tempStr.length() >= 3) {
                        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "涨幅幅价必须小于100");
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        });

                        FutureTradeDialog.getInstance().show();
                        edittext_three.setText("");
                    }
                } else {
                    // Without a point, three or more digits are refused unless the text is exactly
                    // "100": "99" and "100" stay, while "101", "1000" and "0100" are cleared.
                    if (s.toString().length() >= 3&&!"100".equals(s.toString())) {
                        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "涨幅幅价必须小于100");
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        });

                        FutureTradeDialog.getInstance().show();
                        edittext_three.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //下跌幅度
        edittext_four.addTextChangedListener(new TextWatcher() {

            // Down-range watcher: the same two-decimal, leading-point and below-100 rules as the
            // up-range field, with its own tip text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().startsWith(".")) {
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            edittext_four.setText(s);
                            edittext_four.setSelection(s.length());
                            twoPointDialog();
                            edittext_four.setText("");
                        }
                    }
                    if (".".equals(s.toString().trim())) {
                        s = "0" + s;
                        edittext_four.setText(s);
                        edittext_four.setSelection(2);
                        twoPointDialog();
                        edittext_four.setText("");
                    }
                } else {
                    if (s.toString().startsWith(".") || s.toString().endsWith(".")) {
                        errorDialog();
                        edittext_four.setText("");
                    }
                }
                if (s.toString().contains(".")) {
                    int dotIndex = s.toString().indexOf(".");
                    String tempStr = s.toString().substring(0, dotIndex);
                    if (tempStr.length() >= 3) {
                        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "跌幅幅价必须小于100");
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        });
                        FutureTradeDialog.getInstance().show();
                        edittext_four.setText("");
                    }
                } else {
                    if (s.toString().length() >= 3&&!"100".equals(s.toString())) {
                        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "跌幅幅价必须小于100");
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        });
                        FutureTradeDialog.getInstance().show();
                        edittext_four.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // onStart and onStop check isaoto() before they add or remove this push listener.
        setIsaoto(true);
        return view;
    }

    /**
     * Submit handler. It copies each field into its value, using "0" and clearing the use flag
     * when the field is empty. For example, with only the up-price field holding "3520", it sends
     * upPrice "3520", useUpPrice as focus left it, and "0" for every other value and flag. It then
     * refuses to submit when all fields are empty or any field ends with a point.
     */
    @Override
    public void onClick(View v) {
        if (!"".equals(edittext_one.getText().toString())) {
            upPrice = edittext_one.getText().toString();
        } else {
            upPrice = "0";
            useUpPrice_state = "0";
        }
        if (!"".equals(edittext_two.getText().toString())) {
            downPrice = edittext_two.getText().toString();
        } else {
            downPrice = "0";
            useDownPrice_state = "0";
        }
        if (!"".equals(edittext_three.getText().toString())) {
            upRange = edittext_three.getText().toString();
        } else {
            upRange = "0";
            useUpRange_state = "0";
        }
        if (!"".equals(edittext_four.getText().toString())) {
            downRange = edittext_four.getText().toString();
        } else {
            downRange = "0";
            useDownRange_state = "0";
        }

        // All four empty: a tip is shown, and isAdd is set to false so the else branch below
        // starts no thread for this click.
        if ("".equals(edittext_one.getText().toString()) && "".equals(edittext_two.getText().toString()) && "".equals(edittext_three.getText().toString()) && "".equals(edittext_four.getText().toString())) {
            FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "至少使用一个预警条件");
            FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FutureTradeDialog.getInstance().hide();
                }
            });
            isAdd=false;
            FutureTradeDialog.getInstance().show();
        }
        HsLog.debug("isGo的值是","----->"+isGo);
        if(!isGo){
            
        }
        // A trailing point, as in "12.", passes the watchers, which only reject a leading point.
        // Here it clears all four fields and shows the error tip instead of submitting.
        if ((!"".equals(edittext_one.getText().toString()) && edittext_one.getText().toString().endsWith(".")) || (!"".equals(edittext_two.getText().toString()) && edittext_two.getText().toString().endsWith(".")) || (!"".equals(edittext_three.getText().toString()) && edittext_three.getText().toString().endsWith(".")) || (!"".equals(edittext_four.getText().toString()) && edittext_four.getText().toString().endsWith("."))) {
            edittext_four.setText("");
            edittext_three.setText("");
            edittext_two.setText("");
            edittext_one.setText("");
            errorDialog();
        } else {
            if (isGo&&isAdd) {
                // The network calls block, so they run off the UI thread. saveRemindInfo reads the
                // accessToken field that accessToken() has just written, so both calls must stay
                // in this order on the same thread. The contract fields are null until getResult
                // has run.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        accessToken();
                        saveRemindInfo(contractName, contractCode, userId, codeType_copy, accessToken);
                    }
                });
                thread.start();
            }
            isAdd=true;
        }
    }

    /**
     * Posts the alert as a UTF-8 form to path_url. The form holds the contract name and code, user
     * ID, market type, the four values with their use flags, the alert channel and the token, plus
     * yjStatus and strategyId fixed at "1". The values are read from the fields when the call
     * runs. Only a 200 reply reaches handler; any other status or an exception leaves the form as
     * it is and shows nothing.
     */
    public void saveRemindInfo(String contractName, String contractCode, String userId, String marketType, String accessToken) {
        HttpPost request = new HttpPost(path_url);
        HsLog.info("sysp", "path_url=" + path_url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("contractCode", contractCode));
        params.add(new BasicNameValuePair("contractName", contractName));
        params.add(new BasicNameValuePair("yjStatus", "1"));
        params.add(new BasicNameValuePair("strategyId", "1"));
        params.add(new BasicNameValuePair("marketType", marketType));
        params.add(new BasicNameValuePair("upPrice", upPrice));
        params.add(new BasicNameValuePair("useUpPrice", useUpPrice_state));
        params.add(new BasicNameValuePair("downPrice", downPrice));
        params.add(new BasicNameValuePair("useDownPrice", useDownPrice_state));
        params.add(new BasicNameValuePair("upRange", upRange));
        params.add(new BasicNameValuePair("useUpRange", useUpRange_state));
        params.add(new BasicNameValuePair("downRange", downRange));
        params.add(new BasicNameValuePair("useDownRange", useDownRange_state));
        params.add(new BasicNameValuePair("alertChannel", path_alert));
        params.add(new BasicNameValuePair("accessToken", accessToken));
        try {
            request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                remindResponse = EntityUtils.toString(response.getEntity());
                Message msg = new Message();
                msg.obj = remindResponse;
                // The raw body goes to handler, whose handleMessage touches the views on the
                // thread that owns it, not on this worker thread.
                handler.sendMessage(msg);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //弹窗提醒先登录
    public void showDialog() {
        // Each dialog helper sets up the FutureTradeDialog instance as a tip with its own message,
        // sets the primary button's listener to hide it, and shows it. Each call sets the button
        // listener again.
        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "建议先登录功能后再使用此功能！");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().hide();
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    /**
     * The watchers call this for a leading point, and onClick calls it for a trailing point.
     */
    public void errorDialog() {
        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "不能有非法字符！");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().hide();
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    public void numDialog() {
        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "输入的数字不能以0开头！");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().hide();
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    //三位小数
    public void threePointDialog() {
        // The two price watchers call this when more than three decimals are typed.
        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "亲,您最多输入三位小数！");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().hide();
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    //两位小数
    public void twoPointDialog() {
        // The two range watchers call this when more than two decimals are typed.
        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "亲,您最多输入两位小数！");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().hide();
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    //不能输入中文
    public void chineseDialog() {
        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "不能输入中文！");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().hide();
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    //不能输入英文
    public void englishDialog() {
        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "不能输入英文！");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().hide();
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    /**
     * receiveAuto posts what 1, and this handler then re-runs getResult with the current stock, so
     * the labels are redrawn on this handler's thread rather than inside the push callback.
     */
    private Handler zuhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getResult(stock);
            }
        }
    };

    @Override
    public void setIsaoto(boolean isaoto) {
        super.setIsaoto(isaoto);
    }

    /**
     * The boxes are unticked on every start while the field texts stay. The listener is added only
     * if a stock is already set, so a stock passed to getResult after this point gets no push
     * updates until the next start.
     */
    @Override
    public void onStart() {
        super.onStart();
        checkBox_one.setChecked(false);
        checkBox_two.setChecked(false);
        checkBox_three.setChecked(false);
        checkBox_four.setChecked(false);
        if (isaoto() && stock != null) {
            AutoPushUtil.addListener(this);
        }
    }

    /**
     * Removes the listener under the same condition onStart used to add it, so adding and removing
     * stay paired.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isaoto() && stock != null) {
            AutoPushUtil.removeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener whatever the condition, which also covers a stock set after
        // onStart's check.
        AutoPushUtil.removeListener(this);
    }

    /**
     * Stores the stock and derives the submit fields from it; the stock must not be null, since
     * its code info is read at once. The decimal text of codeType is mapped by prefix to the
     * market code sent as marketType. For example, text starting with "176" becomes "CCFX", and
     * any prefix other than 169, 176 or 166 becomes "XZCE". It then shows the latest price, the
     * change percent with a sign, and the name.
     */
    public void getResult(Stock stock) {
        HsLog.debug("stock**", stock + "");
        this.stock = stock;
        contractCode = this.stock.getCodeInfo().getCode();
        contractName = this.stock.getStockName();
        codeType = this.stock.getCodeInfo().getCodeType();
        codeType_copy = String.valueOf(codeType);
        HsLog.info("codeType",codeType_copy);
        if(codeType_copy.startsWith("169")){
           codeType_copy="XSGE";
        }else if(codeType_copy.startsWith("176")){
            codeType_copy="CCFX";
        }else if(codeType_copy.startsWith("166")){
            codeType_copy="XDCE";
        }else{
           codeType_copy= "XZCE";
        }
        newPriceStr = this.stock.getNewPriceStr();
        Frg_newPrice.setText(newPriceStr);
        String ul = Tool.formatPercent(stock.getAnyPersent());
        // The change color compares the new price with the previous close, or, for a futures
        // market, with the previous settlement price.
        int pricecolor = ColorUtils.getPriceChangeColorInverse(stock.getNewPrice(), stock.getPrevClosePrice());
        if (Tool.isFuturesMarket(stock.getCodeType())) {
            pricecolor = ColorUtils.getPriceChangeColorInverse(stock.getNewPrice(), stock.getPrevSettlementPrice());
        }

        // 绿色为下跌，红色为上涨
        if (pricecolor == -16601499) {
            ul = "-" + ul;
        } else if (pricecolor == -1363127) {
            ul = "+" + ul;
        }
        Frg_upDowntext.setText(ul);
        frg_hu.setText(stock.getStockName());
    }

    /**
     * Shows the hold volume from a real-time packet after a fixed label, widened to double for
     * Tool.formatNumber.
     */
    public void setrealData(QuoteRealTimePacket realTiocePacket) {
        Frg_chichangtext.setText("总仓位:" + Tool.formatNumber((double) realTiocePacket.getHoldVolume()));
    }

    /**
     * Applies a pushed quote when it is for the current stock. The raw price is divided by the
     * market's priceUnit, or by 1000 when no type info is found, so a raw 352000 becomes 352.0;
     * the stored change percent is then cleared. The redraw message is sent for any pushed quote
     * while a stock is set, whether its code matches or not.
     */
    @Override
    public void receiveAuto(Realtime realtime) {
        if (stock != null) {
            if (realtime.getStock().getmCodeInfoNew().equals(stock.getmCodeInfoNew())) {
                SimpleSecuType simpleSecuType = QuoteSimpleInitPacket.getInstance().getSecuType(stock.getCodeInfo().getCodeType());
                float cjl = 1000;
                if (simpleSecuType != null) {
                    cjl = simpleSecuType.priceUnit;
                }
                stock.setNewPrice(realtime.getNewPrice() / cjl);
                stock.setAnyPersent(null);
            }
            zuhandler.sendEmptyMessage(1);

        }
    }

    /**
     * The codes this listener asks to receive: the current stock's code, or an empty list while no
     * stock is set.
     */
    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        CopyOnWriteArrayList<StockInfoNew> list = new CopyOnWriteArrayList<StockInfoNew>();
        if (stock != null) {
            list.add(stock.getmCodeInfoNew());
        }
        return list;
    }

    public void getpointDialog() {
        // Three-decimal tip worded for the up-price field; getpointthreeDialog below shows the
        // same text.
        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "上涨价格最多保留三位小数！");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().hide();
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    //三位小数
    public void getpointthreeDialog() {
        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "上涨价格最多保留三位小数！");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().hide();
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    //不能以零开头
    public void zeroDialog() {
        // Leading-zero tip with the same dialog steps as the helpers above.
        FutureTradeDialog.getInstance().showDialog(getActivity(), FutureTradeDialog.TYPE_TIP, "输入内容不能以0开头");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().hide();
            }
        });
        FutureTradeDialog.getInstance().show();
    }
}
