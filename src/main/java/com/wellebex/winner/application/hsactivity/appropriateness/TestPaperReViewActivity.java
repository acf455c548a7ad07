/*
 * Shows a read-only review of the risk-assessment questionnaire. The questions are parsed from the
 * "test_paper" runtime config, the answers recorded in "test_answer" are marked on them, and each
 * question is drawn as a row of unclickable radio buttons inside a scroll view. The client's name,
 * ID number, today's date and a fixed notice appear above the questions. Pressing the button sets
 * the RiskConfirmActivity read flags and then finishes the page; when is_showname is "T", it first
 * captures the whole scroll view to an image file and finishes from the capture listener. A
 * signature bitmap is loaded in onWellebexCreate, recycled in onPause and reloaded in onResume.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestPaperReViewActivity extends AbstractActivity {
    ScrollView scrollView;
    private ImageView sign_img;
    ListView maths_listview;
    String is_showName = "";
    /**
     * Keys are "questionIndex#optionIndex" and values are "1" for a recorded answer and "0"
     * otherwise. The handler fills this map and the adapter reads it, so it must be complete
     * before the list is drawn.
     */
    Map<String,String> isCheckMap = new HashMap<>();
    List<JsonRootBean> list = new ArrayList<>();
    /**
     * App-private files directory, where the captured questionnaire image is written.
     */
    String path;
    Button iKnow;

    private TextView client_name;
    private TextView id_no;
    private TextView date;
    private TextView warnings;

    Dialog progressDialog;
    Bitmap signBitmap;
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.paper_layout);
        path = getFilesDir().getPath();
        scrollView = (ScrollView)findViewById(R.id.scorllView);
        sign_img = (ImageView) findViewById(R.id.sign_img);
        maths_listview = (ListView)findViewById(R.id.maths_listview);
        // "T" means a screenshot is produced before closing, and "F" means the signature file is
        // not loaded.
        is_showName = this.getIntent().getStringExtra("is_showname");

        iKnow = (Button)findViewById(R.id.i_know);
        client_name = (TextView)findViewById(R.id.client_name);
        //姓名
        String name = "" + WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().get("client_name");
        //身份证号
        String id_no = "" + WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().get("id_no");
        client_name.setText(name);
        this.id_no = (TextView) findViewById(R.id.client_id_no);
        this.id_no.setText(id_no);
        date = (TextView) findViewById(R.id.date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        String dateTemp = formatter.format(new Date());
        date.setText("日期：" + dateTemp);
        warnings = (TextView) findViewById(R.id.warning);
        progressDialog = CustomDialog.createLoadingDialog(WinnerApplication.getAppContext(), "试卷文件生成中。。。");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        warnings.setText(Html.fromHtml("<b><tt>&nbsp;&nbsp;&nbsp;</tt></b>本问卷旨在了解您可承受的风险程度等情况，借此协助您选择合适的金融产品或金融服务类别，以符合您的风险承受能力。<br/>"+
                "<b><tt>&nbsp;&nbsp;&nbsp;</tt></b>风险承受能力评估是本公司向投资者履行适当性职责的一个环节，其目的是使本公司所提供的金融产品或者金融服务与您的风险承受能力等级相匹配"+
                "<br/><b><tt>&nbsp;&nbsp;&nbsp;本公司特别提醒您：</tt></b>本公司向投资者履行风险承受能力评估等适当性职责，并不能取代您自己的投资判断，也不会降低金融产品或者金融服务的固有风险。"+
                "同时，与金融产品或者金融服务相关的投资风险、履约责任以及费用等将由您自行承担。<br/>"+
                "<b><tt>&nbsp;&nbsp;&nbsp;本公司提示您：</tt></b>本公司根据您提供的信息对您进行风险承受能力评估，开展适当性工作。您应当如实提供相关信息及"+
                "证明材料，并对所提供的信息和证明材料的真实性、准确性、完整性负责。<br/>"+
                "<b><tt>&nbsp;&nbsp;&nbsp;</tt></b>当您的各项状况发生重大变化时，需对您所投资的金融产品及时进行重新审视，以确保您的投资决定与您可承受的投资风险程度等实际情况一致。"+
                "<br/><b><tt>&nbsp;&nbsp;&nbsp;本公司在此承诺：</tt></b>对于您在本问卷中所提供的一切信息，本公司将严格按照法律法规要求承担保密义务。"+
                "除法律法规规定的有权机关依法定程序进行查询以外，本公司保证不会将涉及您的任何信息提供、泄露给任何第三方，或者将相关信息用于违法、不当用途。"
        ));
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RiskConfirmActivity.isRead1 = true;
                if(is_showName.equals("T")) {
                    Toast.makeText(WinnerApplication.getAppContext(), "正在生成文件。。。", Toast.LENGTH_SHORT).show();
                }
                // Runs 50 ms later on mHandler. The button is hidden inside the runnable, before
                // the capture starts, so it does not appear in the saved image.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iKnow.setVisibility(View.GONE);
                        RiskConfirmActivity.second_isRead1 = true;
                        if(is_showName.equals("T")) {
                            // The listener must be registered before the capture. Its OnListener
                            // dismisses the progress dialog and finishes the activity, so in the
                            // "T" case the page closes from there rather than here.
                            ScreenShootViewUtils.setListener(listener);
                            ScreenShootViewUtils.getScrollViewBitmap(scrollView, path + "/wenjuan2.png");
                        }else{
                            finish();
                        }
                    }
                },50);
            }
        });
        // The config value is a JSON array and is parsed into one JsonRootBean per question. The
        // position in this list is the question index used in isCheckMap keys.
        list = JSON.parseArray(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("test_paper"),JsonRootBean.class);
        // The message is processed on the main looper after this method returns. By then list is
        // already parsed, so the handler can match answers against it.
        mHandler.sendEmptyMessage(1);
        // Both branches make sign_img visible, but only a value other than "F" decodes the
        // signature into it.
        if(is_showName.equals("F")){
            sign_img.setVisibility(View.VISIBLE);
        }else {
            sign_img.setVisibility(View.VISIBLE);
            getView();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        maths_listview.setFocusable(false);
        scrollView.scrollTo(0, 0);
        titleTv.setText("风险评测");
        // onPause recycles a loaded bitmap, so a recycled one here means the signature must be
        // decoded again. A bitmap that was never loaded stays null, and nothing is reloaded.
        if(signBitmap!=null && signBitmap.isRecycled()){
            getView();
        }
    }
    private void getView(){
        // Reads qn.png from the external storage root. If decoding fails, signBitmap is null and
        // the view keeps whatever it already shows.
        signBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/qn.png");
        if (signBitmap != null) {
            sign_img.setImageBitmap(signBitmap);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(signBitmap!=null && !signBitmap.isRecycled()){
            // The view is cleared before the bitmap is recycled so it no longer holds a recycled
            // bitmap.
            sign_img.setImageBitmap(null);
            signBitmap.recycle();
        }
    }

    /**
     * Holds the two views of a row. A new one is made on every getView call, so it is not reused
     * across rows.
     */
    static class ViewHoder{
        TextView textView;
        RadioGroup radioGroup;
    }

    public interface Listener{
        void OnListener();
    }

    Listener listener = new Listener() {
        @Override
        public void OnListener() {
            //截图完成后关闭进度框并结束页面
            progressDialog.dismiss();
            finish();
        }
    };

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String answerString = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("test_answer");
                    // Entries are separated by "|", and entry k belongs to question k. The text
                    // after its first "#" lists the chosen answer numbers. For example, the entry
                    // "2#BC" gives a = "BC", so options whose answer_no is "B" or "C" are marked
                    // "1" and the rest "0". The match is a substring test: answer_no "1" would
                    // also match "12".
                    String[] temp = answerString.split("\\|");
                    for (int k=0;k<list.size();k++){
                        String a = temp[k].split("#")[1];
                        for(int kk=0;kk<list.get(k).getAnswerVo().size();kk++){
                            if(a.contains(""+list.get(k).getAnswerVo().get(kk).getAnswer_no())){
                                isCheckMap.put(k+"#"+kk,"1");
                            }else{
                                isCheckMap.put(k+"#"+kk,"0");
                            }
                        }
                    }
                    // The adapter is attached only after the map is full. setListViewHeight is
                    // called next so the list can show every row inside the scroll view, and
                    // therefore in the captured image.
                    maths_listview.setAdapter(mahtsListviewAdapter);
                    ScreenShootViewUtils.setListViewHeight(maths_listview);
                    mahtsListviewAdapter.notifyDataSetChanged();
                    break;
                default:break;
            }
        }
    };

    BaseAdapter mahtsListviewAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and the recycled convertView is ignored, so no
            // state from another question carries over.
            ViewHoder holder = new ViewHoder();
            convertView = LayoutInflater.from(TestPaperReViewActivity.this).inflate(R.layout.cfq_maths_addviewlayout, null);
            holder.textView = (TextView) convertView.findViewById(R.id.titquestion);
            holder.radioGroup = (RadioGroup)convertView.findViewById(R.id.maths_radio);

            // One unclickable button is added per answer option, so the review shows the recorded
            // answers without letting them change.
            for(int k=0;list.get(position).getAnswerVo().size()>k;k++) {
                RisokRadioButton mRadioButton = new RisokRadioButton(TestPaperReViewActivity.this);
                mRadioButton.setClickable(false);
                holder.radioGroup.addView(mRadioButton);
            }

            // Numbering starts at 1 from the position. A question_kind of "1" gets the
            // multiple-choice prefix.
            String questionString = (position+1) + "、" +
                    (list.get(position).getQuestion_kind()
                            .equals("1") ? "(多选)" : "")
                    + list.get(position).getQuestion_content();
            holder.textView.setText(questionString);
            for(int i=0;list.get(position).getAnswerVo().size()>i;i++) {
                RisokRadioButton radioButton = (RisokRadioButton) holder.radioGroup.getChildAt(i);
                if (radioButton != null) {
                    // The tag uses the same "question#option" form as the isCheckMap key that
                    // decides the checked state below.
                    radioButton.setTag(position+"#"+i);
                    radioButton.setText(list.get(position).getAnswerVo().get(i).getAnswer_content());
                    if(isCheckMap.get(position+"#"+i).equals("1")) {
                        radioButton.setChecked(true);
                    }else{
                        radioButton.setChecked(false);
                    }
                }
            }


            return convertView;
        }


    };
}
