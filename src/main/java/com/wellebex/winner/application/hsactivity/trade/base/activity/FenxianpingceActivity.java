/*
 * Runs a questionnaire screen: it fetches a paper's question list, then sends one request per
 * question for its options, and shows them as radio rows in a list. All replies come back through
 * one Handler, which uses the function id to move to the next step. Question data lives in
 * parallel lists indexed by question position, and is joined to the option replies by request id.
 * On submit, the selected option of every question is packed into one answer string. A follow-up
 * result query copies the returned client fields into the runtime config and closes the screen.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.widget.MyRadioButton;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenxianpingceActivity extends AbstractActivity {

	/**
	 * Each request kind is this base plus a small offset, and the Handler switch matches replies
	 * on that function id.
	 */
	private final int ACTION_BASE = 730920;

	private final int ACTION_QUESTION_START = ACTION_BASE + 1;

	/***
	 * 
	 * 获取试卷信息
	 */
	private final int ACTION_PAPER_QUERY = ACTION_BASE + 2;

	/***
	 * 获取取题目信息
	 */
	private final int ACTION_QUESTION_QUERY = ACTION_BASE + 3;

	/***
	 * 答案提交
	 */
	private final int ACTION_ANSWER_SUBMIT = ACTION_BASE + 4;

	private final int ACTION_RESULT_QUERY = ACTION_BASE + 5;

	private ListView mathsListView;

	private TextView commitView;

	/**
	 * Counts rows while the paper reply is read, then is reset to count question-option replies as
	 * they arrive.
	 */
	int receivedCount;

	private int stage;

	/**
	 * Sent with both the paper query and the answer submit, and compared when the paper reply sets
	 * the title.
	 */
	String paperId = "8338400001";

	/**
	 * One slot per question holding the chosen option's zero-based index as a decimal string; null
	 * means unanswered. Stays null until bindOptions sizes it.
	 */
	String[] selectedAnswers;
	private String paperAnswer;

	/**
	 * Filled from the paper reply in row order, at the same index as questionNos.
	 */
	List<String> questionContents;

	List<String> questionNos;

	/**
	 * Option texts per question, ordered to match questionNos by bindOptions.
	 */
	List<List<String>> optionLists;

	/**
	 * Request ids returned by sendBizPacket, stored at the index of the question they ask for.
	 */
	private int[] requestIds;

	/**
	 * Option replies in arrival order, which may differ from request order.
	 */
	List<GetYyMaths> answerItems;

	/**
	 * Set on the list only in bindOptions, so every list it reads is already filled by then.
	 */
	BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {

			return questionContents.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHoder viewHoder = null;
			if (convertView == null) {
				viewHoder = new ViewHoder();

				LayoutInflater layoutInflater = LayoutInflater
						.from(FenxianpingceActivity.this);
				convertView = layoutInflater.inflate(
						R.layout.cfq_maths_addviewlayout, null);
				viewHoder.titleView = (TextView) convertView
						.findViewById(R.id.titquestion);
				viewHoder.optionGroup = (RadioGroup) convertView
						.findViewById(R.id.maths_radio);
				// Option buttons are created when a row is first inflated, sized to that
				// row's question. A recycled row has its button count adjusted to the new
				// question.
				for (int k = 0; optionLists.get(position).size() > k; ++k) {
					MyRadioButton optionButton = new MyRadioButton(
							FenxianpingceActivity.this);
					optionButton.setOnClickListener(optionClickListener);
					viewHoder.optionGroup.addView(optionButton);
				}
				convertView.setTag(viewHoder);
			} else {
				viewHoder = (ViewHoder) convertView.getTag();
				while (viewHoder.optionGroup.getChildCount() > optionLists.get(position).size()) {
					viewHoder.optionGroup.removeViewAt(viewHoder.optionGroup.getChildCount() - 1);
				}
				for (int k = viewHoder.optionGroup.getChildCount(); optionLists.get(position).size() > k; ++k) {
					MyRadioButton optionButton = new MyRadioButton(
							FenxianpingceActivity.this);
					optionButton.setOnClickListener(optionClickListener);
					viewHoder.optionGroup.addView(optionButton);
				}
			}
			// Rows are numbered from one, e.g. position 0 shows "1:" before the question text.
			String optionContent = (position + 1) + ":"
					+ questionContents.get(position);
			viewHoder.titleView.setText(optionContent);

			for (int k = 0; optionLists.get(position).size() > k; ++k) {
				MyRadioButton optionButton = (MyRadioButton) viewHoder.optionGroup
						.getChildAt(k);
				// The row and option index travel with the button so the shared click listener
				// knows which answer to record.
				Map<String, Object> tags = new HashMap<String, Object>(5);
				tags.put("i", position);
				tags.put("j", k);

				if (optionButton != null) {

					optionButton.setTag(tags);
					String optionNameAndScore = optionLists.get(position).get(
							k);

					optionButton.setText(optionNameAndScore);
					// Every icon is cleared first, so a recycled button does not keep the mark
					// from the row it showed before.
					optionButton.setIconState(0);
				}
				// The stored index is parsed back and only the matching option gets the marked
				// icon.
				if (selectedAnswers[position] != null
						&& Tool.isNumeric(selectedAnswers[position])) {
					if (Integer.parseInt(selectedAnswers[position]) == k) {
						optionButton.setIconState(1);
					}
				}
			}

			return convertView;
		}

	};

	static class ViewHoder {
		TextView titleView;
		RadioGroup optionGroup;

	}

	/**
	 * One listener serves all option buttons in all rows.
	 */
	View.OnClickListener optionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			MyRadioButton radioButton = (MyRadioButton) v;

			@SuppressWarnings("unchecked")
			Map<String, Object> tags = (Map<String, Object>) radioButton
					.getTag();

			if (Tool.isNumeric(tags.get("i").toString())) {
				int i = Integer.parseInt(tags.get("i").toString());
				// Records the option index under the question's position. The previous choice for
				// that question is replaced.
				selectedAnswers[i] = tags.get("j").toString();
			}
			// Redraws the rows so getView moves the mark to the new choice.
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The search button is hidden once super.onCreate has returned.
		ImageButton imageButton = (ImageButton) findViewById(R.id.search_button);
		imageButton.setVisibility(View.GONE);

	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cfq_maths_layout);
		commitView = (TextView) findViewById(R.id.committext);
		mathsListView = (ListView) findViewById(R.id.maths_listview);
		commitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAndSubmit();

			}
		});
		// Starts the chain of requests; the rest of loading is driven by the Handler's replies.
		sendRequest(ACTION_PAPER_QUERY);
	}

	/**
	 * Builds entries of the form questionNo:optionNumber with a one-based option number, joined by
	 * "|". E.g. questionNos ["5","7"] with selections ["0","2"] gives "5:1|7:3".
	 */
	final void checkAndSubmit() {
		paperAnswer = null;
		if (selectedAnswers == null) {
			return;
		}

		for (int k = 0; k < selectedAnswers.length; ++k) {

			if (selectedAnswers[k] != null) {
				int answerIndex = 0;

				// A non-numeric selection falls back to index 0, which is sent as option 1.
				if (Tool.isNumeric(selectedAnswers[k])) {
					answerIndex = Integer.parseInt(selectedAnswers[k]);
				}
				String currentAnswer = questionNos.get(k) + ":"
						+ String.valueOf(answerIndex + 1);
				if (paperAnswer == null) {
					paperAnswer = currentAnswer;
				} else {
					paperAnswer = paperAnswer + "|" + currentAnswer;
				}

			} else {
				// The partly built answer is dropped, a tip names the first unanswered question,
				// and the list scrolls to it. Nothing is sent.
				paperAnswer = null;
				FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_TIP,
						"第" + (k + 1) + "条没有选择");
				FutureTradeDialog.getInstance().show();
				mathsListView.setSelection(k);
				return;
			}

		}
		sendRequest(ACTION_ANSWER_SUBMIT);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private Handler networkHandler = new Handler() {
		public void handleMessage(Message msg) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			// A reply with a nonzero return code is ignored, so the chain stops at that step with
			// no message.
			if (event.getReturnCode() != 0) {
				return;
			}
			switch (event.getFunctionId()) {
			case ACTION_PAPER_QUERY: {
				if ("8338400001".equals(paperId)) {
					if (titleTv != null) {
						titleTv.setText("风险测评");
					}
				} else if ("8338400011".equals(paperId)) {
					if (titleTv != null) {
						titleTv.setText("财富风险测评");
					}
				}

				questionContents = new ArrayList<String>();
				questionNos = new ArrayList<String>();
				optionLists = new ArrayList<List<String>>();
				answerItems = new ArrayList<GetYyMaths>();
				TablePacket result = new TablePacket(event.getMessageBody());
				receivedCount = 0;
				// Each row is read at the index equal to the count of rows read so far.
				while (result.nextRow()) {
					result.setIndex(receivedCount);
					questionContents.add(result.getString("question_content"));
					HsLog.error("ANWSER", result.getString("question_content"));
					questionNos.add(result.getString("question_no"));
					receivedCount++;
				}
				// Reset so the same counter now tracks how many option replies have arrived.
				receivedCount = 0;
				requestQuestions();
			}
				break;
			case ACTION_QUESTION_QUERY: {
				List<String> answerList = new ArrayList<String>();
				TablePacket result = new TablePacket(event.getMessageBody());
				int answerCount = 0;
				while (result.nextRow()) {
					result.setIndex(answerCount);

					answerList.add(result.getString("answer_content"));
					HsLog.error("ANWSER", result.getString("answer_content"));
					answerCount++;

				}
				GetYyMaths getYyMaths = new GetYyMaths();
				// The event id is the value sendBizPacket returned for this request. bindOptions
				// uses it to put the options back in question order.
				getYyMaths.setId(event.getEventId());
				getYyMaths.setOptions(answerList);
				answerItems.add(getYyMaths);
				receivedCount++;
				// Binding waits until the reply count equals the number of questions, in whatever
				// order the replies came.
				if (receivedCount == questionNos.size()) {
					bindOptions();
				}
			}
				break;
			case ACTION_ANSWER_SUBMIT: {
				TablePacket result = new TablePacket(event.getMessageBody());
				// A successful submit is followed at once by the result query.
				sendRequest(840000);
			}
				break;
			// 查询测评结果
			case 840000: {

				TablePacket result = new TablePacket(event.getMessageBody());
				HsLog.error("FENXIAN", result.getString("corp_begin_date"));
				HsLog.error("FENXIAN", result.getString("valid_flag"));
				// The returned client and risk fields are written to the shared runtime config
				// before the screen closes.
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_id",
						result.getString("client_id"));
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("id_kind",
						result.getString("id_kind"));
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("id_no",
						result.getString("id_no"));
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
						"corp_end_date", result.getString("corp_end_date"));
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
						"corp_risk_level", result.getString("corp_risk_level"));
				FenxianpingceActivity.this.finish();
			}
				break;
			default:
				break;
			}
		}

	};

	final void sendRequest(int action) {
		// Each action has its own independent branch. An action that matches none sends nothing.
		if (action == 840000) {

			TablePacket result = new TablePacket(27, 840000);
			result.setFunctionId(840000);
			result.putString("client_id", WinnerApplication.getInstance()
					.getRuntimeConfig().getConfigValue("client_id"));
			// The result query goes through sendTradePacket with false; the other requests go
			// through sendBizPacket.
			MacsNetManager.sendTradePacket(result, networkHandler, false);
		}

		if (action == ACTION_ANSWER_SUBMIT) {

			TablePacket result = new TablePacket(27, ACTION_ANSWER_SUBMIT);
			result.setFunctionId(ACTION_ANSWER_SUBMIT);
			result.putString("client_id", WinnerApplication.getInstance()
					.getRuntimeConfig().getConfigValue("client_id"));
			result.putString("id_kind", WinnerApplication.getInstance()
					.getRuntimeConfig().getConfigValue("id_kind"));
			result.putString("id_no", WinnerApplication.getInstance()
					.getRuntimeConfig().getConfigValue("id_no"));
			result.putString("paper_id", paperId);
			result.putString("paper_answer", paperAnswer);
			MacsNetManager.sendBizPacket(result, networkHandler);
		}

		if (action == ACTION_QUESTION_QUERY) {
			TablePacket result = new TablePacket(27, ACTION_QUESTION_QUERY);
			result.setFunctionId(ACTION_QUESTION_QUERY);
			// This branch always asks for question_no "1". Per-question requests are sent by
			// requestQuestions.
			result.putString("question_no", "1");
			MacsNetManager.sendBizPacket(result, networkHandler);
		}

		if (action == ACTION_PAPER_QUERY) {
			TablePacket result = new TablePacket(27, ACTION_PAPER_QUERY);
			result.setFunctionId(ACTION_PAPER_QUERY);
			result.putString("paper_id", paperId);
			MacsNetManager.sendBizPacket(result, networkHandler);

		}

	}

	/**
	 * Pairs the request id of a reply with the option texts it carried.
	 */
	static class GetYyMaths {

		private List<String> options;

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

	/**
	 * For each request id in send order, finds the reply with that id. E.g. requestIds [11,12]
	 * with replies arrived as [12→B, 11→A] gives optionLists [A, B].
	 */
	final void bindOptions() {
		// 按请求发出的顺序整理各题的选项
		for (int k = 0; requestIds.length > k; ++k) {
			for (int s = 0; answerItems.size() > s; ++s) {
				if (requestIds[k] == answerItems.get(s).getId()) {
					optionLists.add(answerItems.get(s).getOptions());
					break;
				}
			}
		}

		stage = 2;
		// A new array with every slot null, so every question starts unanswered.
		selectedAnswers = new String[questionContents.size()];
		// Attached last, after optionLists and selectedAnswers exist, because getView reads both.
		mathsListView.setAdapter(adapter);
	}

	final void requestQuestions() {
		// Sized to the question count so requestIds[i] lines up with questionNos[i].
		requestIds = new int[questionNos.size()];
		for (int i = 0; i < questionNos.size(); ++i) {
			TablePacket result = new TablePacket(27, ACTION_QUESTION_QUERY);
			result.setFunctionId(ACTION_QUESTION_QUERY);
			result.putString("question_no", questionNos.get(i));

			int requestId = MacsNetManager.sendBizPacket(result, networkHandler);

			requestIds[i] = requestId;

		}
	}
}
