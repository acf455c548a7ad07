/*
 * Builds, for each alert record, a row with the contract title and latest price, four condition
 * lines (rise to, fall to, daily rise, daily fall), and edit and delete buttons, all created in
 * code on every getView call. Typed values are written straight back into the record, so getupdata
 * later posts what the user entered. accessToken must run first, off the main thread, because
 * getupdata sends the token it stored, and both block on HTTP. A successful update sends message 2
 * to handler, and a delete tap sends message 1 to deleteHandler.
 */
package com.wellebex.winner.receiver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.receiver.YuJingEntiryCopy.DataBean;
import com.wellebex.winner.tools.Tool;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预警记录列表：每行合约、最新价与四个预警条件(上涨到、下跌到、涨幅、跌幅)，可编辑(编辑键)、删除；
 * 修改通过预警服务 updateRemindInfo 提交，成功后给页面发消息 2。
 */
public class YuJingAdapter extends BaseAdapter {

	/** 行视图按位置交给页面(编辑键按位置找输入框) */
	public interface AdapterListener {
		/**
		 * Receives the position-to-row map after every getView; the same map instance is passed
		 * each time, and later calls replace the rows at positions that are built again.
		 */
		void setMap(Map<Integer, View> map);
	}

	/**
	 * ROW_IDS, BOX_IDS and LABELS are indexed together by condition: 0 rise-to price, 1 fall-to
	 * price, 2 daily rise, 3 daily fall, matching the values and used arrays in getView and the
	 * branches in the text watcher.
	 */
	private static final int[] ROW_IDS = {R.id.real_layout_upprice_id, R.id.real_layout_downprice_id, R.id.real_layout_uprange_id, R.id.real_layout_downrange_id};
	private static final int[] BOX_IDS = {R.id.checkbox_one, R.id.checkbox_two, R.id.checkbox_three, R.id.checkbox_four};
	private static final String[] LABELS = {"价格涨到", "价格跌到", "日涨幅超", "日跌幅超"};

	private final List<DataBean> data;
	private final Context context;
	private final Handler handler;
	private final Handler deleteHandler;
	private final View.OnClickListener editClick;
	private final Map<Integer, View> views = new HashMap<Integer, View>();
	private AdapterListener adapterListener;
	/**
	 * Set by accessToken and sent by getupdata; it stays null until a token fetch succeeds, and a
	 * failed fetch keeps the previous value.
	 */
	private String accessToken;

	public YuJingAdapter(List<DataBean> data, Context context, Handler handler, Handler deleteHandler, View.OnClickListener editClick) {
		this.data = data;
		this.context = context;
		this.handler = handler;
		this.deleteHandler = deleteHandler;
		this.editClick = editClick;
	}

	public void setAdapterListener(AdapterListener adapterListener) {
		this.adapterListener = adapterListener;
	}

	public void addAll(List<DataBean> beans) {
		data.addAll(beans);
	}

	public void clear() {
		data.clear();
	}

	/**
	 * Out-of-range positions are ignored; none of addAll, clear or delete calls
	 * notifyDataSetChanged, so the caller must.
	 */
	public void delete(int position) {
		if (position >= 0 && position < data.size()) {
			data.remove(position);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DataBean bean = data.get(position);
		// convertView is not reused: every call builds a fresh row, so no view state carries over
		// between positions.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(20, 16, 20, 16);
		TextView title = new TextView(context);
		String price = bean.getSotck() == null ? "--" : String.valueOf(bean.getSotck().getNewPrice());
		title.setText(bean.getContractName() + " " + bean.getContractCode() + "  最新 " + price);
		row.addView(title);
		String[] values = {bean.getUpPrice(), bean.getDownPrice(), bean.getUpRange(), bean.getDownRange()};
		String[] used = {bean.getUseUpPrice(), bean.getUseDownPrice(), bean.getUseUpRange(), bean.getUseDownRange()};
		for (int i = 0; i < 4; i++) {
			// A condition counts as in use only when its flag is the string "1"; null or any other
			// value shows it unchecked.
			row.addView(conditionRow(bean, i, values[i], "1".equals(used[i])));
		}
		LinearLayout buttons = new LinearLayout(context);
		Button edit = new Button(context);
		// When isEdit() is true the inputs and boxes are disabled and the button reads 编辑; when it
		// is false they are editable and the button reads 保存.
		edit.setText(bean.isEdit() ? "编辑" : "保存");
		edit.setTag(position);
		edit.setOnClickListener(editClick);
		buttons.addView(edit);
		Button delete = new Button(context);
		delete.setText("删除");
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// what is 1 and obj is the record; the row position travels in the Bundle under
				// "tag".
				Message msg = deleteHandler.obtainMessage(1, bean);
				Bundle bundle = new Bundle();
				bundle.putInt("tag", position);
				msg.setData(bundle);
				deleteHandler.sendMessage(msg);
			}
		});
		buttons.addView(delete);
		row.addView(buttons);
		views.put(position, row);
		if (adapterListener != null) {
			adapterListener.setMap(views);
		}
		return row;
	}

	/** 一个条件：勾选框、名称与数值；在用或正在编辑时显示，编辑时可改 */
	private View conditionRow(final DataBean bean, final int index, String value, boolean use) {
		LinearLayout line = new LinearLayout(context);
		line.setId(ROW_IDS[index]);
		// Hidden only when the condition is unused and the row is locked; unlocked rows show all
		// four so any of them can be switched on. For example, a flag of "0" with isEdit() true
		// gives GONE.
		line.setVisibility(use || !bean.isEdit() ? View.VISIBLE : View.GONE);
		CheckBox box = new CheckBox(context);
		box.setId(BOX_IDS[index]);
		box.setChecked(use);
		box.setEnabled(!bean.isEdit());
		box.setText(LABELS[index]);
		line.addView(box);
		EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The text is set before the watcher is attached, so the initial value does not write back
		// into the bean.
		input.setText(value);
		input.setEnabled(!bean.isEdit());
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (index == 0) {
					bean.setUpPrice(text);
				} else if (index == 1) {
					bean.setDownPrice(text);
				} else if (index == 2) {
					bean.setUpRange(text);
				} else {
					bean.setDownRange(text);
				}
			}
		});
		line.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return line;
	}

	/** 取预警服务授权(工作线程调用) */
	public String accessToken() {
		// Posts an empty form to the configured token URL and reads data.accessToken from the JSON
		// reply; a non-200 status or an exception yields null and keeps any earlier token.
		String body = post(WinnerApplication.getInstance().getParamConfig().getValue("warning_token_url"), new ArrayList<NameValuePair>());
		if (body != null) {
			JSONObject data = JSON.parseObject(body).getJSONObject("data");
			if (data != null) {
				accessToken = data.getString("accessToken");
			}
		}
		return accessToken;
	}

	/** 提交一行修改后的预警条件(工作线程调用)；成功时页面提示保存成功并重新查询 */
	public void getupdata(DataBean bean, int position) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", bean.getUserId()));
		params.add(new BasicNameValuePair("contractCode", bean.getContractCode()));
		params.add(new BasicNameValuePair("contractName", bean.getContractName()));
		params.add(new BasicNameValuePair("yjId", String.valueOf(bean.getYjId())));
		params.add(new BasicNameValuePair("yjStatus", "1"));
		params.add(new BasicNameValuePair("strategyId", String.valueOf(bean.getStrategyId())));
		params.add(new BasicNameValuePair("marketType", bean.getMarketType()));
		params.add(new BasicNameValuePair("upPrice", bean.getUpPrice()));
		params.add(new BasicNameValuePair("useUpPrice", bean.getUseUpPrice()));
		params.add(new BasicNameValuePair("downPrice", bean.getDownPrice()));
		params.add(new BasicNameValuePair("useDownPrice", bean.getUseDownPrice()));
		params.add(new BasicNameValuePair("upRange", bean.getUpRange()));
		params.add(new BasicNameValuePair("useUpRange", bean.getUseUpRange()));
		params.add(new BasicNameValuePair("downRange", bean.getDownRange()));
		params.add(new BasicNameValuePair("useDownRange", bean.getUseDownRange()));
		params.add(new BasicNameValuePair("alertChannel", Tool.getChannel()));
		params.add(new BasicNameValuePair("accessToken", accessToken));
		// Only a reply whose success field is true sends message 2; a failed request or a false
		// success sends nothing, so the page gets no failure notice.
		String body = post(WinnerApplication.getInstance().getParamConfig().getValue("warning_base_url") + "updateRemindInfo", params);
		if (body != null && JSON.parseObject(body).getBooleanValue("success")) {
			handler.sendEmptyMessage(2);
		}
	}

	private static String post(String url, List<NameValuePair> params) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = new DefaultHttpClient().execute(post);
			// Returns the body only for HTTP 200; any other status or any exception gives null,
			// which both callers treat as failure.
			return response.getStatusLine().getStatusCode() == 200 ? EntityUtils.toString(response.getEntity()) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
