/*
 * Runs a risk-assessment questionnaire with an identity check in front of it, moving between a
 * prompt, an identity form and a question list, all inside one root layout. onResume uses the
 * runtime config values user_id, client_id and danger_name, plus the iszgcp/iscfcp intent extras,
 * to choose what comes first. Every server reply comes back through netHandler, which shares
 * paperId, the question and option lists, loadedCount and pageState with the UI code. Result
 * queries run for the wealth paper first and then for the asset-management paper. A missing or
 * expired result loads that paper's questions, sends one option request per question, and builds
 * the list once every reply has arrived. Submitting joins the choices into one answer string and
 * shows the returned risk level before the screen moves on.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.setting.NewPersonCentreActivity;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.widget.MyRadioButton;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 风险测评：身份认证、测评问卷答题及测评结果查询
 */
public class YACfqInfoAndMathsActivity extends AbstractActivity implements
        View.OnClickListener {
    //身份认证提示框
    Dialog warnDialog = null;
    //身份校验
    private final int FUNC_ID_CHECK = 869905;
    /**
     * These function ids are both the ids put on outgoing packets and the keys netHandler switches
     * on through event.getFunctionId(), so a request and its reply handling must use the same
     * constant.
     */
    private final int FUNC_PAPER_TYPE = 730921; //查询测评问卷
    private final int FUNC_PAPER_QUESTIONS = 869907; //风险测评问题
    private final int FUNC_QUESTION_ANSWERS = 869908; //风险测评答案
    public static final int FUNC_SUBMIT_ANSWERS = 869909;//提交答案
    public static final int FUNC_QUERY_RESULT = 869910; //查询测评结果
    /**
     * The content view set in onWellebexCreate; showInfoView adds the identity form to it, and
     * showMathsView clears it before adding the question list.
     */
    private LinearLayout rootLayout;
    private View infoView;
    private View mathsView;
    private ListView questionListView;
    // 用户选的选项
    String[] selectedOptions;
    // 测评问卷编号：资管为8338400001，财富为8338400011，默认为财富
    String paperId = "8338400011";

    // 题目内容
    List<String> questionTexts;
    // 各题的选项
    List<List<String>> optionTexts;
    // 题目编号
    List<String> questionNos;
    //已加载的选项及其请求号
    List<getYyMaths> optionGroups;
    //每道题查询选项时的请求号
    private int[] answerIds;
    // 已加载的题目或选项数
    int loadedCount = 0;
    // 直接测评
    private Boolean directMode = false;
    // 提交的答案串
    String paperAnswer;
    /**
     * "0" is sent as nciis_flag on the first identity check; a failed check resends once with "1",
     * and a second failure while it is "1" ends the activity.
     */
    String checkFlag = "0"; // 身份校验标志
    EditText nameEdit;
    TextView typeTv;
    EditText codeEdit;
    private Button submitBtn;
    /**
     * Parsed from the comma-separated param "future_level_operator". Every request built in this
     * class reads indexes 0, 1 and 2, so that value needs at least three entries.
     */
    private List<String> operatorInfo; // 操作员号、操作员密码、营业部号
    /**
     * Display names of the certificate types listed in "future_bind_certificate_type", in config
     * order; index 0 is the default type and the value the cancel path falls back to.
     */
    List<String> typeNames;
    private BottomDialog bottomDialog;
    /**
     * onResume acts only while this is 0, so coming back to the screen after the form or the
     * questionnaire has been shown neither rebuilds it nor repeats the query.
     */
    private int pageState = 0;// 0初始状态跳过 1信息状态2.测评状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The search button comes from the base activity and is hidden when present, since this
        // screen has no search.
        super.onCreate(savedInstanceState);
        if(this.getSearchBtn() !=null ){
            searchBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // There are three outcomes. With no stored user_id, a prompt lets the user choose a client
        // type. With a client_id whose danger_name is "false" and no direct-paper extra, the
        // prefilled form is shown. Otherwise existing results are queried.
        super.onResume();
        if (Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig()
                .getConfigValue("user_id")) && pageState != 2 && pageState != 1) {
            if (titleTv != null) {//进入需要测评页面title自动变为身份认证
                titleTv.setText("身份认证");
            }
            //未认证身份时提示选择客户类型
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("\t为切实保障您的投资权益，应中国证券监督管理委员会《证券期货经营机构私募资产管理业务运作管理暂行规定》和中国证券投资基金业协会《私募投资基金募集行为管理办法》的要求，投资者了解投资管理计划、私募基金信息前应提供真实身份信息并参与风险问卷评测。敬请协助我们完成信息补充和评测认证，谢谢您的支持。");
            builder.setNegativeButton("我是示例公司客户", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener closes the cached warnDialog field, not the dialog argument;
                    // both refer to the dialog created below.
                    warnDialog.cancel();
                    Intent intent = new Intent();
                    // Existing clients leave this flow and go to view id "1-49" with an empty
                    // intent.
                    ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-49", intent);
                }
            });
            builder.setPositiveButton("我是新用户", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    warnDialog.cancel();
                    // New users get an editable form (auto = false), so nothing is prefilled or
                    // locked.
                    showInfoView(false);
                }
            });
            // The dialog is built only once, so repeated resumes show the same instance again
            // instead of creating a new one each time.
            if (warnDialog == null) {
                warnDialog = builder.create();
            }
            warnDialog.show();
        } else if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id") != null
                && "false".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_name"))
                && this.getIntent().getStringExtra("iszgcp") == null && this.getIntent().getStringExtra("iscfcp") == null
                && pageState != 2 && pageState != 1) {
            // auto = true fills the form from runtime config, locks the fields and starts the
            // identity check at once.
            showInfoView(true);
        } else {
            // In direct mode the question request was already sent from onWellebexCreate. Only the
            // normal entry queries results, using the stored user_id and the current paperId,
            // which is the wealth paper by default.
            if (!directMode && pageState != 2 && pageState != 1) {//查询测评结果
                RequestAPI.requestFuturesLevelAccount(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"), netHandler, paperId);
            }
        }
    }

    /**
     * 信息界面
     */
    private void showInfoView(boolean auto) {
        if (titleTv != null) {
            // 标题变为身份认证
            titleTv.setText("身份认证");
        }
        // Setting the state to 1 here is what stops onResume from showing the prompt or the form
        // again.
        pageState = 1; //状态为信息状态
        // Inflated with attachToRoot false so the layout params come from rootLayout; the view is
        // attached explicitly further down.
        infoView = LayoutInflater
                .from(YACfqInfoAndMathsActivity.this).inflate(
                R.layout.cfq_info_layout, rootLayout, false);
        this.typeTv = (TextView) infoView
                .findViewById(R.id.cfq_info_type);
        this.submitBtn = (Button) infoView
                .findViewById(R.id.danger_succbutton);
        this.codeEdit = (EditText) infoView
                .findViewById(R.id.code_edit);
        this.nameEdit = (EditText) infoView
                .findViewById(R.id.name_edit);
        String str = WinnerApplication.getInstance().getParamConfig()
                .getValue("future_bind_certificate_type");
        typeNames = new ArrayList<String>();
        // An empty config value leaves typeNames empty, and the later typeNames.get(0) needs at
        // least one entry.
        if (str.length() > 0) {
            String[] typeCodes = str.split(",");
            for (String string : typeCodes) {
                // Each code is turned into its display name; the name is what gets shown and
                // tagged, and netHandler turns it back into a code with Tool.getCertTypeCodeMap.
                typeNames.add(Tool.getCertTypeNameMap().get(string + "")
                        .toString());
            }
        }
        bottomDialog = new BottomDialog(
                YACfqInfoAndMathsActivity.this, false);
        bottomDialog.setItems(typeNames);
        typeTv.setText(typeNames.get(0));
        // The tag, not the visible text, is what onClick compares with "身份证" and what netHandler
        // maps back to a code, so the text and the tag are always set together.
        typeTv.setTag(typeNames.get(0));//规定tag是名称
        // The auto path shows the stored identity read-only; the user can only confirm it.
        if (auto) {
            codeEdit.setText(WinnerApplication.getInstance()
                    .getRuntimeConfig().getConfigValue("user_id"));
            nameEdit.setText(WinnerApplication.getInstance()
                    .getRuntimeConfig().getConfigValue("client_name"));
            codeEdit.setEnabled(false);
            nameEdit.setEnabled(false);
            // An empty stored client_type is shown as the name for code "0", which matches the "0"
            // that sendRequest submits as id_kind when client_type is empty.
            if (Tool.isEmpty(WinnerApplication.getInstance()
                    .getRuntimeConfig().getConfigValue("client_type"))) {
                typeTv.setText(Tool.getCertTypeNameMap().get("0")
                        .toString());
                typeTv.setTag(Tool.getCertTypeNameMap().get("0")
                        .toString());//规定tag是名称
            } else {
                typeTv.setText(Tool
                        .getCertTypeNameMap()
                        .get(WinnerApplication.getInstance()
                                .getRuntimeConfig().getConfigValue(
                                        "client_type"))
                        .toString());
                typeTv.setTag(Tool
                        .getCertTypeNameMap()
                        .get(WinnerApplication.getInstance()
                                .getRuntimeConfig().getConfigValue("client_type"))
                        .toString());//规定tag是名称
            }
        }
        submitBtn.setOnClickListener(this);
        rootLayout.addView(infoView);
        // 自动校验
        if (!Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig()
                .getConfigValue("user_id"))
                && !Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig()
                .getConfigValue("client_name"))) {//证件号码和客户名称都不为空
            // The check is reset to its first attempt so that a leftover "1" from an earlier retry
            // cannot turn one failure into a final one.
            checkFlag = "0";
            sendRequest(FUNC_ID_CHECK);
        }
    }

    /**
     * 测评界面
     */
    final void showMathsView() {
        // Removes the identity form, or anything else, so only the questionnaire is shown.
        rootLayout.removeAllViews();
        // Puts the option lists into question order. answerIds[i] is the request id sent for
        // question i, while optionGroups holds replies in the order they arrived. Example:
        // answerIds = {41, 42} and the replies arrive as 42 then 41. Then i = 0 matches
        // optionGroups[1] and i = 1 matches optionGroups[0], so optionTexts ends up ordered by
        // question.
        for (int i = 0; i < answerIds.length; i++) {
            for (int j = 0; j < optionGroups.size(); j++) {
                if (answerIds[i] == optionGroups.get(j).getId()) {
                    optionTexts.add(optionGroups.get(j).getOptions());
                    break;
                }
            }
        }
        // State 2 stops onResume from doing anything else while the questionnaire is on screen.
        pageState = 2;
        mathsView = LayoutInflater
                .from(YACfqInfoAndMathsActivity.this).inflate(
                R.layout.cfq_maths_layout, rootLayout, false);
        questionListView = (ListView) mathsView
                .findViewById(R.id.maths_listview);
        // 初始化选项记录
        selectedOptions = new String[questionTexts.size()];
        // The adapter reads questionTexts, optionTexts and selectedOptions, so all three are
        // filled before it is attached.
        questionListView.setAdapter(questionAdapter);
        // Only the commit text is wired to onClick; the option buttons use optionClickListener
        // instead.
        commitTv = (TextView) mathsView.findViewById(R.id.committext);
        commitTv.setOnClickListener(YACfqInfoAndMathsActivity.this);
        rootLayout.addView(mathsView);
    }

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // The root is built in code and used as the content view, and every later screen swaps its
        // children.
        rootLayout = new LinearLayout(YACfqInfoAndMathsActivity.this);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        // 加载操作员信息
        String temp = WinnerApplication.getInstance().getParamConfig()
                .getValue("future_level_operator");
        // A new list is built on every create, so leftover values never get mixed in. An empty
        // config value leaves it empty.
        operatorInfo = new ArrayList<String>();

        if (temp.length() > 0) {
            String[] operatorInfos = temp.split(",");

            for (String s : operatorInfos) {
                operatorInfo.add(s);
            }
        }
        //指定测评问卷测评
        if (this.getIntent().getStringExtra("iscfcp") != null) {
            // Direct mode skips the identity prompt and the result query in onResume and goes
            // straight to this extra's questionnaire.
            directMode = true;
            paperId = this.getIntent().getStringExtra("iscfcp");
            if (titleTv != null) {
                titleTv.setText("财富风险测评");
            }
            sendRequest(FUNC_PAPER_QUESTIONS);
        }
        // If both extras are present, both question requests are sent and paperId ends up as the
        // iszgcp value, since it is assigned second.
        if (this.getIntent().getStringExtra("iszgcp") != null) {
            directMode = true;
            paperId = this
                    .getIntent().getStringExtra(
                            "iszgcp");
            if (titleTv != null) {
                titleTv.setText("资管风险测评");
            }
            sendRequest(FUNC_PAPER_QUESTIONS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the product context shared on AbstractActivity whenever this screen pauses, so a
        // product name only counts while the activity is in front. netHandler reads it before it
        // forwards and finishes.
        if (!"".equals(Fundname)) {
            Fundcode = "";
            Fundname = "";
            Fundtpye = "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cfq_info_type:
                // 显示证件类型底部框
                BottomDialog.Dialogcallback callback = new BottomDialog.Dialogcallback() {

                    @Override
                    public void onItemSelected(int pos) {
                        // The chosen name goes into both the text and the tag, keeping them
                        // consistent for the checks in onClick and netHandler.
                        typeTv.setText(typeNames.get(pos));
                        typeTv.setTag(typeNames.get(pos));
                        // Choosing an organisation-code certificate opens a dialog that can't be
                        // cancelled. Its primary button goes to view "1-49" and closes this
                        // screen, while its cancel button resets the type to typeNames[0].
                        if ("机构代码证".equals(typeNames.get(pos))) {
                            FutureTradeDialog.getInstance().showDialog(
                                    YACfqInfoAndMathsActivity.this,
                                    FutureTradeDialog.TYPE_PROMPT,
                                    "您好，组织机构代码证用户需先绑定再进行理财操作");
                            FutureTradeDialog.getInstance().show();
                            FutureTradeDialog.getInstance().disableCancelable();
                            FutureTradeDialog.getInstance().getPrimaryButton()
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            FutureTradeDialog.getInstance().hide();
                                            ForwardUtils.toActivity( WinnerApplication.getAppContext(), "1-49",  new Intent());
                                            finish();
                                        }
                                    });
                            FutureTradeDialog.getInstance().getCancelButton()
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            typeTv.setText(typeNames.get(0));
                                            typeTv.setTag(typeNames.get(0));
                                            FutureTradeDialog.getInstance().hide();
                                        }
                                    });
                        }
                    }
                };
                bottomDialog.setCallback(callback);
                bottomDialog.show();
                break;
            // 信息界面提交按钮（身份认证）
            case R.id.danger_succbutton:
                // The name is checked first; each failed check shows a tip and returns without
                // sending anything.
                if ("".equals(nameEdit.getText().toString())) {
                    FutureTradeDialog.getInstance().showDialog(
                            YACfqInfoAndMathsActivity.this, FutureTradeDialog.TYPE_TIP,
                            "请输入您的名字");
                    FutureTradeDialog.getInstance().show();
                    return;
                }
                final String code = codeEdit.getText().toString();
                // The length rule applies only when the tagged type is "身份证". Example: a
                // 17-character number fails for an ID card but passes for any other type, which
                // only needs to be non-empty.
                if ("身份证".equals(typeTv.getTag())
                        && code.length() != 18 && code.length() != 15) {
                    FutureTradeDialog.getInstance().showDialog(
                            YACfqInfoAndMathsActivity.this, FutureTradeDialog.TYPE_TIP,
                            "请输入正确的证件号码");
                    FutureTradeDialog.getInstance().show();
                    return;
                }
                if ("".equals(code)) {
                    FutureTradeDialog.getInstance().showDialog(
                            YACfqInfoAndMathsActivity.this, FutureTradeDialog.TYPE_TIP,
                            "请输入正确的证件号码");
                    FutureTradeDialog.getInstance().show();
                    return;
                }
                // 收起小键盘

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the request so it does not cover the result
                // dialogs.
                imm.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);

                // 校验
                if ("身份证".equals(typeTv.getTag())) {
                    // ID cards go through the identity check, starting at attempt "0".
                    checkFlag = "0";
                    sendRequest(FUNC_ID_CHECK);
                } else { // 查询测评结果
                    // Other certificate types skip the identity check and query results with the
                    // typed number. Runtime config is not changed here; the FUNC_QUERY_RESULT
                    // success branch copies the form values in when client_type is still unset.
                    RequestAPI.requestFuturesLevelAccount(codeEdit.getText().toString(), netHandler, paperId);
                }
                break;
            // 测评界面提交按钮
            case R.id.committext:
                // The string is rebuilt from scratch on every tap, so an earlier partial build
                // never carries over.
                paperAnswer = null;
                for (int i = 0; i < selectedOptions.length; i++) {
                    // The first unanswered question stops the submit, shows its 1-based number and
                    // scrolls the list to it.
                    if (selectedOptions[i] == null) {
                        paperAnswer = null;
                        FutureTradeDialog.getInstance().showDialog(
                                YACfqInfoAndMathsActivity.this, FutureTradeDialog.TYPE_TIP,
                                "第" + (i + 1) + "条没有选择");
                        FutureTradeDialog.getInstance().show();
                        questionListView.setSelection(i);
                        return;
                    } else {
                        // Choices are stored 0-based and submitted 1-based, as "questionNo:choice"
                        // joined with "|". Example: questionNos ["a", "b"] with selections ["2",
                        // "0"] gives "a:3|b:1".
                        String temp = questionNos.get(i) + ":"
                                + (Integer.valueOf(selectedOptions[i]) + 1);
                        if (paperAnswer == null) {
                            paperAnswer = temp;
                        } else {
                            paperAnswer += "|" + temp;
                        }
                    }
                }
                // sendRequest reads paperAnswer from the field, so it has to be complete before
                // this call.
                sendRequest(FUNC_SUBMIT_ANSWERS);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and sends one packet per function id and does nothing for an unknown id. The reply
     * always arrives later through netHandler, never as a return value.
     */
    private void sendRequest(int requestType) {
        TablePacket out = null;
        switch (requestType) {
            // Asks for the paper list with fixed paper_type "1" and organ_flag "0"; unlike the
            // other requests it carries no operator fields.
            case FUNC_PAPER_TYPE:
                out = new TablePacket(27, FUNC_PAPER_TYPE);
                out.setFunctionId(FUNC_PAPER_TYPE);
                out.putString("paper_type", "1");
                out.putString("organ_flag", "0");
                MacsNetManager.sendBizPacket(out, netHandler);
                break;
            // The identity check is the only request sent with sendTradePacket; all the others go
            // through sendBizPacket.
            case FUNC_ID_CHECK: // 客户身份校验
                out = new TablePacket(27, FUNC_ID_CHECK);
                out.putString("op_station", WinnerApplication
                        .getInstance().getParamConfig().getValue("future_level_mac"));
                out.putString("operator_no", operatorInfo.get(0));
                out.putString("op_password", operatorInfo.get(1));
                out.putString("op_branch_no", operatorInfo.get(2));
                out.setFunctionId(FUNC_ID_CHECK);
                // A null codeEdit means the form was never inflated, as in direct mode, so the
                // identity comes from runtime config instead.
                if (codeEdit != null) {
                    out.putString("id_no", codeEdit.getText().toString());
                    out.putString("client_name", nameEdit.getText().toString());
                } else {
                    out.putString("id_no", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"));
                    out.putString("client_name", WinnerApplication.getInstance()
                            .getRuntimeConfig().getConfigValue("client_name"));
                }
                // Carries the attempt flag; netHandler sets it to "1" before the single retry.
                out.putString("nciis_flag", checkFlag); // 是否校验
                MacsNetManager.sendTradePacket(out, netHandler, false);
                break;
            case FUNC_PAPER_QUESTIONS: // 测评问卷
                out = new TablePacket(27, FUNC_PAPER_QUESTIONS);
                out.putString("op_station", WinnerApplication
                        .getInstance().getParamConfig().getValue("future_level_mac"));
                out.putString("operator_no", operatorInfo.get(0));
                out.putString("op_password", operatorInfo.get(1));
                out.putString("op_branch_no", operatorInfo.get(2));
                out.setFunctionId(FUNC_PAPER_QUESTIONS);
                // The questions belong to whatever paperId holds at this moment; netHandler
                // changes paperId before it calls this for the other paper.
                out.putString("paper_id", paperId);
                MacsNetManager.sendBizPacket(out, netHandler);
                break;
            // The identity is read from runtime config, not from the form, so the identity check
            // or a result query must already have stored user_id and client_name.
            case FUNC_SUBMIT_ANSWERS: // 风险测评结果录入
                out = new TablePacket(27, FUNC_SUBMIT_ANSWERS);
                out.setFunctionId(FUNC_SUBMIT_ANSWERS);
                out.putString("client_name", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name"));
                if (Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_type")))//客户类型为空时按0提交
                    out.putString("id_kind", "0");
                else
                    out.putString("id_kind", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_type"));
                out.putString("id_no", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"));
                out.putString("paper_id", paperId);
                // paperAnswer is the "no:choice|..." string built by the commit handler.
                out.putString("paper_answer", paperAnswer);
                out.putString("operator_no", operatorInfo.get(0));
                out.putString("op_password", operatorInfo.get(1));
                out.putString("op_branch_no", operatorInfo.get(2));
                out.putString(
                        "op_station",
                        WinnerApplication.getInstance().getParamConfig()
                                .getValue("future_level_mac"));
                MacsNetManager.sendBizPacket(out, netHandler);
                break;
            // Identifies the client by the stored client_type and user_id; the answer for this
            // paperId comes back under FUNC_QUERY_RESULT.
            case FUNC_QUERY_RESULT: // 查询测评结果
                out = new TablePacket(27, FUNC_QUERY_RESULT);
                out.setFunctionId(FUNC_QUERY_RESULT);
                out.putString("id_kind", WinnerApplication.getInstance()
                        .getRuntimeConfig().getConfigValue("client_type"));
                out.putString("paper_id", paperId);
                out.putString("id_no", WinnerApplication.getInstance()
                        .getRuntimeConfig().getConfigValue("user_id"));
                out.putString("operator_no", operatorInfo.get(0));
                out.putString("op_password", operatorInfo.get(1));
                out.putString("op_branch_no", operatorInfo.get(2));
                out.putString("op_station", WinnerApplication.getInstance().getParamConfig()
                        .getValue("future_level_mac"));
                MacsNetManager.sendBizPacket(out, netHandler);
                break;
            default:
                break;
        }
    }

    /**
     * 查询所有题目的答案
     */
    final void queryQuestionAnswers() {

        // Sends every option request at once without waiting for replies. The value sendBizPacket
        // returns is kept as that question's request id and later matched against
        // event.getEventId(). If there are no questions, no request goes out and the questionnaire
        // is never built, because only replies advance loadedCount.
        answerIds = new int[questionNos.size()];
        for (int i = 0; i < questionNos.size(); i++) {
            TablePacket tablePacket = new TablePacket(27,
                    FUNC_QUESTION_ANSWERS);
            tablePacket.putString("op_station", WinnerApplication
                    .getInstance().getParamConfig().getValue("future_level_mac"));
            tablePacket.putString("operator_no", operatorInfo.get(0));
            tablePacket.putString("op_password", operatorInfo.get(1));
            tablePacket.putString("op_branch_no", operatorInfo.get(2));
            tablePacket.setFunctionId(FUNC_QUESTION_ANSWERS);
            tablePacket.putString("question_no", questionNos.get(i));
            // answerIds[i] is filled as request i is sent, so index i always stands for question
            // i, whatever order the replies come back in.
            answerIds[i] = MacsNetManager.sendBizPacket(tablePacket,
                    netHandler);
        }
    }

    /**
     * 处理网络
     */

    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message sent to this handler carries an INetworkEvent in obj.
            final INetworkEvent event = (INetworkEvent) msg.obj;
            // A non-zero return code is handled per function and then the handler returns, so the
            // reply body is never parsed.
            if (event.getReturnCode() != 0) {
                switch (event.getFunctionId()) {
                    // A failed submit keeps selectedOptions, so the user can tap commit again
                    // without answering everything a second time.
                    case FUNC_SUBMIT_ANSWERS:
                        Tool.showToast(event.getErrorInfo());
                        paperAnswer = null;
                        return;
                    // A failed result query for the wealth paper loads its questions. For the
                    // asset paper the screen closes, going to view "2-50" first only when
                    // danger_cf already holds a wealth result.
                    case FUNC_QUERY_RESULT:
                        if ("8338400011".equals(paperId)) {
                            sendRequest(FUNC_PAPER_QUESTIONS);
                        } else if ("8338400001".equals(paperId)) {
                            if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf") == null) {
                                //财富也没有测评结果
                                finish();
                            } else {
                                //只是资管没有测评
                                //财富的有测评
                                UiManager.getInstance().changeView("2-50", null);
                                finish();
                            }
                        }
                        break;
                    case FUNC_ID_CHECK:
                        // A transport-level failure only shows a toast; the single retry happens
                        // only when the reply itself reports a failed check.
                        Tool.showToast("身份校验失败");
                        break;
                }
                return;
            }
            byte[] buffer = event.getMessageBody();
            TablePacket tablePacket = new TablePacket(buffer);
            switch (event.getFunctionId()) {
                case FUNC_ID_CHECK:
                    TablePacket tablePacketCheck = new TablePacket(event.getMessageBody());
                    // A reply with no check_id_no does nothing and the form stays open.
                    if (tablePacketCheck.getString("check_id_no") != null) {
                        if ("1".equals(tablePacketCheck.getString("check_id_no"))) {//校验通过
                            if (codeEdit != null) {
                                // On success the form values become the stored identity, which
                                // later requests read from runtime config.
                                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_id", codeEdit.getText().toString());
                            }
                            if (nameEdit != null) {
                                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_name", nameEdit.getText().toString());
                            }
                            // danger_name "true" takes onResume off the prefilled-form branch on
                            // later visits.
                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_name", "true");
                            if (typeTv == null) {
                                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_type", "0");
                            } else {
                                // The type tag holds a display name and is mapped back to its
                                // code; with no form the code is "0".
                                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_type", Tool.getCertTypeCodeMap().get(typeTv.getTag()).toString());
                            }
                            // With the identity stored, the flow continues to the result query for
                            // the current paperId.
                            RequestAPI.requestFuturesLevelAccount(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"), netHandler, paperId);
                            break;
                        } else {
                            // A failure while checkFlag is "1" is the second attempt: the dialog's
                            // primary button closes the screen.
                            if ("1".equals(checkFlag)) {//二次请求
                                FutureTradeDialog.getInstance().showDialog(
                                        YACfqInfoAndMathsActivity.this, FutureTradeDialog.TYPE_TIP,
                                        "身份校验失败");
                                FutureTradeDialog.getInstance().show();
                                FutureTradeDialog.getInstance().getPrimaryButton()
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        });
                                return;
                            }
                            // The first failure retries once with nciis_flag "1".
                            checkFlag = "1";
                            sendRequest(FUNC_ID_CHECK);
                            return;
                        }
                    }
                    break;
                case FUNC_PAPER_TYPE:
                    TablePacket table = new TablePacket(event.getMessageBody());
                    break;
                case FUNC_PAPER_QUESTIONS: // 获得测评问题
                    // The title follows the paper whose questions arrived, which may not be the
                    // paper the screen was opened for.
                    if ("8338400001".equals(paperId)) {
                        if (titleTv != null) {
                            titleTv.setText("资管风险测评");
                        }
                    } else if ("8338400011".equals(paperId)) {
                        if (titleTv != null) {
                            titleTv.setText("财富风险测评");
                        }
                    }
                    // Fresh lists throw away any earlier paper's questions and options, so
                    // switching papers never mixes them.
                    questionTexts = new ArrayList<String>();
                    questionNos = new ArrayList<String>();
                    optionTexts = new ArrayList<List<String>>();
                    optionGroups = new ArrayList<getYyMaths>();
                    TablePacket tablePacketQs = new TablePacket(event.getMessageBody());
                    // loadedCount counts rows here and is reset to 0 again below, so that it can
                    // count option replies instead.
                    loadedCount = 0;
                    // Rows are read in order and each row gives one question text and its number,
                    // keeping questionTexts and questionNos the same length with matching indexes.
                    while (tablePacketQs.moveToNext()) {
                        tablePacketQs.setRowIndex(loadedCount);
                        questionTexts.add(tablePacketQs
                                .getString("question_content"));
                        questionNos
                                .add(tablePacketQs.getString("question_no"));
                        loadedCount++;
                    }
                    loadedCount = 0;
                    // Needs questionNos filled and loadedCount back at 0, both done just above.
                    queryQuestionAnswers();
                    break;
                case FUNC_QUESTION_ANSWERS: // 风险测评问题的选项
                    // Each reply's answer_content rows make up one option list, in row order.
                    List<String> datas = new ArrayList<String>();
                    TablePacket innerPacket = new TablePacket(event.getMessageBody());
                    int count1 = 0;
                    while (innerPacket.moveToNext()) {
                        innerPacket.setRowIndex(count1);
                        datas.add(innerPacket.getString("answer_content"));
                        count1++;
                    }
                    //保存选项及请求号，请求号用于对应题目
                    getYyMaths option = new getYyMaths();
                    // The event id ties this reply to the question whose request returned the same
                    // id in answerIds.
                    option.setId(event.getEventId());
                    option.setOptions(datas);
                    optionGroups.add(option);
                    loadedCount++;
                    // The questionnaire is built only when the number of replies equals the number
                    // of questions; until then replies just pile up in optionGroups.
                    if (loadedCount == questionNos.size()) {
                        showMathsView();
                    }
                    break;
                case FUNC_QUERY_RESULT:
                    TablePacket result = new TablePacket(event.getMessageBody());
                    // An unset client_type means the non-ID-card path in onClick was taken, so the
                    // type code, number and name are copied from the form here.
                    if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_type") == null) {
                        if (typeTv == null) {
                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
                                    "client_type", "0");
                        } else {
                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
                                    "client_type",
                                    Tool.getCertTypeCodeMap().get(typeTv.getTag())
                                            .toString());
                        }
                        if (codeEdit != null) {
                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
                                    "user_id", codeEdit.getText().toString());
                        }
                        if (nameEdit != null) {
                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
                                    "client_name",
                                    nameEdit.getText().toString());
                        }
                    }
                    // Asset-management paper. This is the second stage of the query chain, reached
                    // after the wealth reply switched paperId.
                    if ("8338400001".equals(paperId)) {//资管
                        // warn_no "1" means an unexpired assessment exists; its tolerance is kept
                        // as danger_zg.
                        if ("1".equals(result.getString("warn_no"))) {//有未到期的风险测评
                            if (result.getString("invest_risk_tolerance") != null) {
                                WinnerApplication
                                        .getInstance()
                                        .getRuntimeConfig()
                                        .setConfigValue("danger_zg",
                                                result.getString("invest_risk_tolerance"));
                            }
                        } else {
                            // An expired result clears danger_zg, so the checks below treat it as
                            // missing.
                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_zg", null);
                            Toast.makeText(YACfqInfoAndMathsActivity.this, "资管评测已经过期", Toast.LENGTH_SHORT).show();
                            // With a product in context: type "11" always loads the asset
                            // questions, because danger_zg was just cleared. Type "10" without
                            // danger_cf loads the wealth questions. Anything else opens the
                            // product detail page.
                            if (!"".equals(Fundtpye)) {
                                if (("11".equals(Fundtpye)) && WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_zg") == null) {
                                    paperId = "8338400001";
                                    sendRequest(FUNC_PAPER_QUESTIONS);
                                } else if (("10".equals(Fundtpye)) && WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf") == null) {
                                    paperId = "8338400011";
                                    sendRequest(FUNC_PAPER_QUESTIONS);
                                } else {
                                    Intent intent = new Intent(YACfqInfoAndMathsActivity.this, YACaiFuQuanDetialActivity.class);
                                    intent.putExtra("title", AbstractActivity.Fundname);//额外传的东西当参数
                                    intent.putExtra("code", AbstractActivity.Fundcode);
                                    intent.putExtra("URL", "file:///android_asset/www/yacfq/cfqdetaill.html");
                                    ForwardUtils.toActivity(YACfqInfoAndMathsActivity.this, "1-15-10", intent);
                                }
                            } else {
                                // With no product, danger_zg was cleared above, so this branch
                                // loads the asset-management questions.
                                if (WinnerApplication.getInstance().getRuntimeConfig()
                                        .getConfigValue("danger_zg") == null) {
                                    paperId = "8338400001";
                                    sendRequest(FUNC_PAPER_QUESTIONS);
                                } else if (WinnerApplication.getInstance().getRuntimeConfig()
                                        .getConfigValue("danger_cf") == null) {
                                    paperId = "8338400011";
                                    sendRequest(FUNC_PAPER_QUESTIONS);
                                } else {
                                    if (YACfqInfoAndMathsActivity.this.getIntent().getStringExtra("iszgcp") == null && YACfqInfoAndMathsActivity.this.getIntent().getStringExtra("iscfcp") == null)
                                        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_levle", "true");
                                    UiManager.getInstance().changeView("2-50", null);
                                    finish();
                                }
                            }
                            // Returns so the unexpired-result handling below is skipped.
                            return;
                        }
                        // An unexpired result with a product in context: a type "11" product with
                        // no stored tolerance loads the asset questions; otherwise the detail page
                        // opens and this screen closes.
                        if (!"".equals(Fundtpye)) {//有产品代码回到产品详情开通
                            if (("11".equals(Fundtpye)) && WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_zg") == null) {
                                paperId = "8338400001";
                                sendRequest(FUNC_PAPER_QUESTIONS);
                            } else {
                                Intent intent = new Intent(YACfqInfoAndMathsActivity.this, YACaiFuQuanDetialActivity.class);
                                intent.putExtra("title", AbstractActivity.Fundname);//额外传的东西当参数
                                intent.putExtra("code", AbstractActivity.Fundcode);
                                intent.putExtra("URL", "file:///android_asset/www/yacfq/cfqdetaill.html");
                                ForwardUtils.toActivity(YACfqInfoAndMathsActivity.this, "1-15-10", intent);
                                finish();
                            }
                        } else if (NewPersonCentreActivity.riskEvaluationPending && WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_zg") != null) {
                            NewPersonCentreActivity.riskEvaluationPending = false;
                            ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-3");
                            finish();
                        } else {
                            // Otherwise a missing tolerance loads the questions. With a tolerance
                            // present, outside direct mode, danger_levle is set to "true" and the
                            // flow goes to view "2-50".
                            if (WinnerApplication.getInstance().getRuntimeConfig()
                                    .getConfigValue("danger_zg") == null) {
                                paperId = "8338400001";
                                sendRequest(FUNC_PAPER_QUESTIONS);
                            } else {
                                if (YACfqInfoAndMathsActivity.this.getIntent().getStringExtra("iszgcp") == null && YACfqInfoAndMathsActivity.this.getIntent().getStringExtra("iscfcp") == null)
                                    WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_levle", "true");
                                UiManager.getInstance().changeView("2-50", null);
                                finish();
                            }
                        }
                        break;
                    } else if ("8338400011".equals(paperId)) {
                        // An unexpired result stores danger_cf and, outside direct mode, sets
                        // danger_levle to "true".
                        if ("1".equals(result.getString("warn_no"))) {//有未到期的风险测评
                            if (result.getString("invest_risk_tolerance") != null)
                                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_cf", result.getString("invest_risk_tolerance"));
                            if (YACfqInfoAndMathsActivity.this.getIntent().getStringExtra("iszgcp") == null && YACfqInfoAndMathsActivity.this.getIntent().getStringExtra("iscfcp") == null)
                                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_levle", "true");
                        } else {
                            // An expired result only clears danger_cf and shows a toast; the
                            // wealth questions are loaded later, from the asset branch, when
                            // danger_cf is found missing.
                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_cf", null);
                            Toast.makeText(YACfqInfoAndMathsActivity.this, "财富评测已经过期", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // After the wealth reply the flow always moves on to the asset paper. Example:
                    // paperId starts as the wealth id, this reply sets it to the asset id, and
                    // that paper's reply is handled by the asset branch above.
                    paperId = "8338400001";
                    sendRequest(FUNC_QUERY_RESULT);
                    break;
                case FUNC_SUBMIT_ANSWERS:
                    // risk_level_name is shown to the user, and invest_risk_tolerance is stored
                    // under the key for the paper that was just submitted.
                    TablePacket tablePacketSubmit = new TablePacket(event.getMessageBody());
                    String content = "";
                    if ("8338400001".equals(paperId)) {
                        content = tablePacketSubmit.getString("risk_level_name");
                        WinnerApplication
                                .getInstance()
                                .getRuntimeConfig()
                                .setConfigValue("danger_zg",
                                        tablePacketSubmit
                                                .getString("invest_risk_tolerance"));
                    } else if ("8338400011".equals(paperId)) {
                        content = tablePacketSubmit.getString("risk_level_name");
                        WinnerApplication
                                .getInstance()
                                .getRuntimeConfig()
                                .setConfigValue("danger_cf",
                                        tablePacketSubmit
                                                .getString("invest_risk_tolerance"));
                    }
                    // The paper label goes into the message; an unknown paperId leaves both the
                    // label and the level empty.
                    String text = "";
                    if ("8338400001".equals(paperId)) {
                        text = "资管";
                    } else {
                        if ("8338400011".equals(paperId)) {
                            text = "财富";
                        }
                    }
                    // A title is picked from the parity of one digit of the stored user_id;
                    // numbers of any other length get no title.
                    String sex = "";
                    if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id").length() == 15) {
                        String secondCode1;
                        int sexInt1;

                        // For 15 characters the last digit is used. Example: a last digit of 7
                        // gives 7 % 2 = 1, so "先生".
                        secondCode1 = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id").substring(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id").length() - 1, WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id").length());
                        sexInt1 = Integer.valueOf(secondCode1) % 2;
                        if (sexInt1 == 1) {
                            sex = "先生";
                        } else {
                            sex = "女士";
                        }
                    } else if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id").length() == 18) {
                        String secondCode1;
                        int sexInt1;
                        // For 18 characters the second-to-last digit is used. Example: 4 there
                        // gives 4 % 2 = 0, so "女士".
                        secondCode1 = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id").substring(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id").length() - 2, WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id").length() - 1);
                        sexInt1 = Integer.valueOf(secondCode1) % 2;
                        if (sexInt1 == 1) {
                            sex = "先生";
                        } else {
                            sex = "女士";
                        }
                    }

                    // The message is HTML, with the level in a red font tag, built from the stored
                    // client_name, the title, the label and the level.
                    FutureTradeDialog.getInstance().showDialog(
                            YACfqInfoAndMathsActivity.this,
                            FutureTradeDialog.TYPE_TIP,
                            WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name") + sex
                                    + "您好<br>您的" + text + "风险等级为<font color=red size=20>" + content + "</font>。我们将向您推荐与之风险等级相匹配的" + text + "类产品。");
                    FutureTradeDialog.getInstance().getPrimaryButton().setText("明白");
                    FutureTradeDialog.getInstance().setBusy(true);
                    FutureTradeDialog.getInstance().show();
                    // Runs after the user acknowledges the result. It clears paperAnswer and,
                    // outside direct mode, sets danger_levle to "true". It back-fills the identity
                    // when client_type is unset, then routes on Fundname, and in every case closes
                    // this screen.
                    FutureTradeDialog.getInstance().getPrimaryButton()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FutureTradeDialog.getInstance().hide();
                                    paperAnswer = null;
                                    if (YACfqInfoAndMathsActivity.this.getIntent().getStringExtra("iszgcp") == null && YACfqInfoAndMathsActivity.this.getIntent().getStringExtra("iscfcp") == null)
                                        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_levle", "true");
                                    if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_type") == null) {
                                        if (typeTv == null) {
                                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
                                                    "client_type", "0");
                                        } else {
                                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
                                                    "client_type",
                                                    Tool.getCertTypeCodeMap().get(typeTv.getTag())
                                                            .toString());
                                        }
                                        if (codeEdit != null) {
                                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
                                                    "user_id", codeEdit.getText().toString());
                                        }
                                        if (nameEdit != null) {
                                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
                                                    "client_name",
                                                    nameEdit.getText().toString());
                                        }
                                    }
                                    //有产品代码回到产品详情开通
                                    if ("".equals(Fundname)) {
                                        if (YACfqInfoAndMathsActivity.this.getIntent().getStringExtra("iszgcp") == null && YACfqInfoAndMathsActivity.this.getIntent().getStringExtra("iscfcp") == null)
                                            UiManager.getInstance().changeView("2-50", null);
                                    } else {
                                        Intent intent = new Intent(YACfqInfoAndMathsActivity.this, YACaiFuQuanDetialActivity.class);
                                        intent.putExtra("title", AbstractActivity.Fundname);//额外传的东西当参数
                                        intent.putExtra("code", AbstractActivity.Fundcode);
                                        intent.putExtra("URL", "file:///android_asset/www/yacfq/cfqdetaill.html");
                                        ForwardUtils.toActivity(YACfqInfoAndMathsActivity.this, "1-15-10", intent);
                                    }
                                    finish();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Assigned in showMathsView, because this view exists only in the questionnaire layout.
     */
    private TextView commitTv;
    /**
     * One row per question. Each row shows the numbered question text and one radio button per
     * option, taken from optionTexts at the same position.
     */
    BaseAdapter questionAdapter = new BaseAdapter() {

        @Override
        public View getView(int postion, View v, ViewGroup parent) {
            //v是复用的视图
            final ViewHoder hoder;
            // A new row starts with one button per option of the question it is first built for; a
            // recycled row is adjusted below.
            if (v == null) {
                hoder = new ViewHoder();
                v = LayoutInflater.from(YACfqInfoAndMathsActivity.this).inflate(R.layout.cfq_maths_addviewlayout, null);
                hoder.questionTv = (TextView) v.findViewById(R.id.titquestion);
                hoder.optionGroup = (RadioGroup) v.findViewById(R.id.maths_radio);
                //首次创建时按选项数添加按钮
                for (int j = 0; optionTexts.get(postion).size() > j; j++) {
                    @SuppressWarnings("deprecation")
                    MyRadioButton radioBtn = new MyRadioButton(YACfqInfoAndMathsActivity.this);
                    radioBtn.setOnClickListener(optionClickListener);
                    hoder.optionGroup.addView(radioBtn);
                }
                // The holder is stored in the view's tag so that recycled rows skip the
                // findViewById lookups.
                v.setTag(hoder);
            } else {
                hoder = (ViewHoder) v.getTag();
            }
            // Questions are numbered from 1 in the title, matching the number shown in the
            // unanswered-question tip.
            String questiontitle = (postion + 1) + ":"
                    + questionTexts.get(postion);
            hoder.questionTv.setText(questiontitle);
            // A recycled row may come from a question with more options, so the extra buttons are
            // removed before the loop.
            while (hoder.optionGroup.getChildCount() > optionTexts.get(postion).size()) {
                hoder.optionGroup.removeViewAt(hoder.optionGroup.getChildCount() - 1);
            }
            for (int j = 0; optionTexts.get(postion).size() > j; j++) {//有几个答案
                if (hoder.optionGroup.getChildCount() > optionTexts.get(postion).size()) {//按钮多于选项数，递减
                    hoder.optionGroup.removeViewAt(hoder.optionGroup.getChildCount() - 1);
                } else if (optionTexts.get(postion).size() > hoder.optionGroup.getChildCount()) {//按钮不足选项数，递增
                    @SuppressWarnings("deprecation")
                    MyRadioButton radioBtn = new MyRadioButton(YACfqInfoAndMathsActivity.this);
                    radioBtn.setOnClickListener(optionClickListener);
                    hoder.optionGroup.addView(radioBtn);
                }
                MyRadioButton radioBtn = (MyRadioButton) hoder.optionGroup.getChildAt(j);
                //设置选项的标签，以便于后面更新选中时，能准确知道是谁点的
                HashMap<String, Integer> params = new HashMap<>();
                params.put("i", postion);
                params.put("j", j);
                if (radioBtn != null) {
                    radioBtn.setTag(params);//传动态值，给监听取
                    radioBtn.setText(optionTexts.get(postion).get(j));
                    // Every button is reset first, because a recycled button keeps its old state;
                    // only the stored choice for this question is set to 1.
                    radioBtn.setIconState(0);
                    if (selectedOptions[postion] != null) {
                        if (Integer.valueOf(selectedOptions[postion]) == j) {
                            radioBtn.setIconState(1);
                        }
                    }
                }
            }
            return v;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // The row count follows the question list, so the questionnaire shows exactly the
            // questions parsed from the reply.
            return questionTexts.size();
        }
    };

    /**
     * Holds a row's title view and option group so getView can reuse them.
     */
    class ViewHoder {
        TextView questionTv;
        RadioGroup optionGroup;
    }

    /**
     * Stores the tapped option under its question and refreshes the list. The adapter then redraws
     * every button, so only the new choice shows state 1.
     */
    View.OnClickListener optionClickListener = new View.OnClickListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            //取出按钮标签中的题目与选项位置
            Map<String, Integer> map = (Map<String, Integer>) ((MyRadioButton) v).getTag();
            // The choice is stored as a 0-based index in string form; the commit handler and
            // getView parse it back with Integer.valueOf.
            selectedOptions[Integer.valueOf(map.get("i").toString())] = map.get("j").toString();
            questionAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Pairs one reply's option list with its event id; showMathsView matches that id against
     * answerIds to find the question it belongs to.
     */
    class getYyMaths {
        private List<String> options;
        /**
         * Holds event.getEventId() from the reply and is compared with the ids kept in answerIds.
         */
        private int id;

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<String> getOptions() {
            return options;
        }

        public int getId() {
            return id;
        }

    }
}
