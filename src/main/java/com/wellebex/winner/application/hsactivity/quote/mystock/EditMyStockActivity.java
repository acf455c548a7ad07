/*
 * Lets the user edit one watch-list group: group tabs across the top, and one row per contract
 * with a select toggle, a move-to-top icon and drag reordering. The group's entries are read from
 * MyStockTool into stockInfos and turned into Stock rows in stocks. Rows are shown by
 * IconicAdapter. loadQuotes then asks H5DataCenter (reply in dataHandler) and a cloud HTTP
 * snapshot (fetchFinanceMic) for names and prices. Selection lives in selectedMap, keyed
 * "stockTypeCode-code". Every delete, move or drop writes the resulting order back through
 * MyStockTool for currentGroup. onResume runs refreshList, so the list is rebuilt from storage on
 * each return to the screen.
 */
package com.wellebex.winner.application.hsactivity.quote.mystock;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsDownloadMyStockPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsUploadMyStockPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.application.widget.ListViewInterceptor;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 自选编辑页面
 */
public class EditMyStockActivity extends AbstractActivity {
	protected static final String TAG = "EditMyStockActivity";
	/**
	 * Static, so the chosen group outlives this activity instance and is reused the next time the
	 * screen opens; tab clicks overwrite it with the tab's tag.
	 */
	public static String currentGroup = "国内期货";

    private HorizontalScrollView scrollView;
    LinearLayout groupContainer;
    private LinearLayout deleteBtnLayout;
    TextView deleteNumText;
    private TextView deleteBtn, allStockCheckBtn;
	ListViewInterceptor listView;
	/**
	 * Code/type pairs handed to the realtime request in loadQuotes; rebuilt there only when the
	 * group has at least one entry.
	 */
	private ArrayList<Stock> requestStocks;

	private LinearLayout uploadLayout;
	private LinearLayout downloadLayout;
	private LinearLayout deleteLayout;
	CheckBox selectAllBox;
	private ImageButton backButton;
	private LinearLayout editTopLayout;
	int selectedCount = 0;
	/**
	 * In the shown code it is only cleared, after a successful download or upload reply.
	 */
	Map<String, Boolean> pendingOperations = new HashMap<String, Boolean>();
	/**
	 * Event id returned by RequestAPI.downloadMyStocks; requestHandler compares incoming event ids
	 * with it to decide whether to dismiss the progress dialog and report a failing return code.
	 */
	int requestId = 0;
    IconicAdapter adapter = null;
	private ArrayList<String> keyList = new ArrayList<String>();
	/**
	 * Group entries in stored order; loadStocks replaces this list from MyStockTool, and
	 * handleDrop reloads it before reordering.
	 */
	ArrayList<StockInfoNew> stockInfos = new ArrayList<StockInfoNew>();
    /**
     * Rows the adapter displays; dataHandler removes rows whose quote name comes back as "--" or
     * empty.
     */
    ArrayList<Stock> stocks = new ArrayList<Stock>();
    /**
     * Entries taken out of stocks by dataHandler; they are appended after the visible rows
     * whenever the group is saved, so they stay in storage even though they are not shown.
     */
    private ArrayList<StockInfoNew> droppedInfos = new ArrayList<StockInfoNew>();
	private ArrayList<String> keyCache = new ArrayList<String>();
	/**
	 * Keys are "stockTypeCode-code" with the value "true"; presence of a key is what getView and
	 * the delete paths treat as selected.
	 */
	HashMap<String, String> selectedMap = new HashMap<String, String>();// 被选中的
	private List<String> groupNames = new ArrayList<String>();
	private HashMap<String, ArrayList<StockInfoNew>> groupStockInfos = new HashMap<String, ArrayList<StockInfoNew>>();
    private HashMap<String, ArrayList<Stock>> groupStocks = new HashMap<String, ArrayList<Stock>>();
    
    /**
     * One inflated tab per group name, in groupNames order, kept so a tab click can reset every
     * tab to the unselected colours first.
     */
    List<RelativeLayout> groupViews = new ArrayList<RelativeLayout>();
    
	/**
	 * Shared by the back button and every group tab; a tab's tag holds its group name.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.all_stock_check_box:
				adapter.notifyDataSetChanged();
				break;
			case R.id.left_back_button:
				finish();
				break;
			// The confirm button clears the whole current group; refreshList below runs as soon as
			// the dialog is shown, before the user answers.
			case R.id.delte_button:
				String string = "是否删除全部" + currentGroup + "全部自选合约？";
				FutureTradeDialog.getInstance().showDialog(
						EditMyStockActivity.this, FutureTradeDialog.TYPE_PROMPT, string);
				FutureTradeDialog.getInstance().getPrimaryButton().setText("确定");
				FutureTradeDialog.getInstance().getCancelButton().setText("取消");
				FutureTradeDialog.getInstance().getPrimaryButton()
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Tool.showToast("删除成功");
								FutureTradeDialog.getInstance().hide();
								EditMyStockActivity.this.clearStocks();
							}
						});
				FutureTradeDialog.getInstance().show();
				EditMyStockActivity.this.refreshList();
				break;
			case R.id.delete_layout:
				confirmDeleteChecked();
				break;
			// Switching groups: all tabs are painted unselected, the selection and its count are
			// reset, the clicked tab is painted in the theme's pressed colour (style "1" uses the
			// blue variant), and then the new group's rows and quotes are loaded.
			case R.id.mystock_title_layout:
				for (int i=0;i<groupViews.size();i++) {
					((TextView)groupViews.get(i).findViewById(R.id.mystock_title_tv)).setTextColor(ColorUtils.getBorderColor());
					groupViews.get(i).findViewById(R.id.mystock_title_tab).setBackgroundColor(ColorUtils.getInputTextColor());
				}
				selectedMap.clear();
				selectAllBox.setButtonDrawable(R.drawable.my_stock_select_item);
				deleteNumText.setText("(" + selectedMap.size() + ")");
				currentGroup = (String)v.getTag();
				if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
					((TextView)v.findViewById(R.id.mystock_title_tv)).setTextColor(WinnerApplication.getAppContext().getResources().getColor(R.color.bottom_press_blue));
					v.findViewById(R.id.mystock_title_tab).setBackgroundColor(WinnerApplication.getAppContext().getResources().getColor(R.color.bottom_press_blue));
				}else {
					((TextView)v.findViewById(R.id.mystock_title_tv)).setTextColor(WinnerApplication.getAppContext().getResources().getColor(R.color.bottom_press));
					v.findViewById(R.id.mystock_title_tab).setBackgroundColor(WinnerApplication.getAppContext().getResources().getColor(R.color.bottom_press));
				}
				
                loadQuotes();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Linear scan comparing each element with name by equals; returns -999 when no element
	 * matches, and an index of -999 makes the caller's array access throw, which the try block in
	 * fetchFinanceMic catches.
	 */
	private int findArrayIndex(JSONArray array, String name) {
		for (int i=0;i<array.size();i++) {
			try {
				if (array.get(i).equals(name)) {
					return i;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -999;
	}
	
	/**
	 * Empties the stored group first, then both in-memory lists, and binds a fresh adapter so the
	 * list shows nothing.
	 */
	final void clearStocks() {
		MyStockTool.clearGroup(currentGroup);
		stocks.clear();
		stockInfos.clear();
		adapter = new IconicAdapter(stocks);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.postInvalidate();
	}

	/**
	 * Walks from the last index down, so removing index i never shifts an entry that has not been
	 * visited yet; keyList loses the same index only when it is long enough to have one.
	 */
	final void deleteCheckedStocks() {
		boolean noSelect = true;
		boolean isSelected = false;
		for (int i = stockInfos.size() - 1; i >= 0; i--) {
			isSelected = isTrueString(selectedMap.get(stockInfos.get(i)));
			if (isSelected == true) {
				noSelect = false;
                MyStockTool.removeStockFromGroup(currentGroup, stockInfos.get(i));
                stockInfos.remove(i);
                if (keyList.size() > i) {
                	keyList.remove(i);
                }
			}
		}
		if (noSelect == true) {
			Tool.showToast("请选中需删除的合约!");
		} else {
			adapter.notifyDataSetChanged();
		}
	}

    /**
     * The first scan stops at the first selected entry; with none selected it shows a toast and
     * returns without opening the dialog.
     */
    final void confirmDeleteChecked() {
        boolean noSelect = true;
		boolean isSelected = false;
		for (int i = stockInfos.size() - 1; i >= 0; i--) {
			isSelected = isTrueString(selectedMap.get(stockInfos.get(i)));
			if (isSelected == true) {
				noSelect = false;
				break;
			}
		}

		if (noSelect == true) {
			Tool.showToast("请选中需删除的合约!");
		    return;
		}
		
		FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_ALERT_CONFIRM,
				"是否删除选中的自选合约？");
		FutureTradeDialog.getInstance().getPrimaryButton()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FutureTradeDialog.getInstance().hide();
						deleteCheckedStocks();
					}
				});
		FutureTradeDialog.getInstance().show();
    }
    
    /**
     * position is captured when the dialog opens. The row is removed from stocks only if the
     * stored removal succeeded and the row has code info. The adapter is rebuilt either way.
     */
    private void confirmDeleteSingle(final int position) {
    	FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_ALERT_CONFIRM,
				"是否删除当前自选合约？");
		FutureTradeDialog.getInstance().getPrimaryButton()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FutureTradeDialog.getInstance().hide();

						boolean isSuccess = MyStockTool.removeStockFromGroup(
								currentGroup, stocks.get(position).getmCodeInfoNew());
						if (isSuccess && stocks.get(position).getmCodeInfoNew() != null) {
							Tool.showToast(stocks.get(position).getStockName() + " 删除成功");
							stocks.remove(position);
						}
						adapter = new IconicAdapter(stocks);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						listView.postInvalidate();
					}
				});
		FutureTradeDialog.getInstance().show();
	}

	/**
	 * 创建View 及其他操作
	 * 
	 */
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		// Wires the drag and drop listeners to the list, hides the upload and download buttons,
		// builds one tab per group and applies the colour scheme; loadGroupNames must run before
		// the tab loop reads groupNames.
		setContentView(R.layout.quote_mystock_edit);
		listView = (ListViewInterceptor) this.findViewById(R.id.edit_mystock_list);
		listView.setDropListener(dropListener);
		listView.setOnDragListener(dragListener);
		
		uploadLayout = (LinearLayout) findViewById(R.id.upload_mystock);
		uploadLayout.setVisibility(View.GONE);
		downloadLayout = (LinearLayout) findViewById(R.id.download_mystock);
		downloadLayout.setVisibility(View.GONE);
		deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
		deleteBtnLayout = (LinearLayout) findViewById(R.id.delete_btn_layout);
		selectAllBox = (CheckBox)findViewById(R.id.all_stock_check_box);
		allStockCheckBtn = (TextView) findViewById(R.id.all_stock_check_btn);
		deleteNumText = (TextView) findViewById(R.id.quote_mystock_delete_num);
		// Theme style "1" gets a separate colour for the selection count.
		if ("1".equals(WinnerApplication.getInstance().getParamConfig()
				.getValue("app_theme_style"))) {
			deleteNumText.setTextColor(WinnerApplication.getAppContext().getResources().getColor(R.color._3491f6));
		}
		deleteBtn = (TextView) findViewById(R.id.quote_mystock_delete_btn);
		loadGroupNames();
		groupContainer = (LinearLayout) findViewById(R.id.new_mystock_layout);
    	LayoutInflater inflater = getLayoutInflater();
    	// Each tab is tagged with its group name for clickListener; only the tab matching
    	// currentGroup gets the pressed colours.
    	for(int i = 0; i < groupNames.size(); i++) {
    		RelativeLayout addMyStockView = (RelativeLayout) inflater.inflate(R.layout.new_mystock_group_title, groupContainer, false);
    		((TextView)addMyStockView.findViewById(R.id.mystock_title_tv)).setText(groupNames.get(i));
        	addMyStockView.setOnClickListener(clickListener);
        	addMyStockView.setTag(groupNames.get(i));
        	((TextView)addMyStockView.findViewById(R.id.mystock_title_tv)).setTextColor(ColorUtils.getBorderColor());
			addMyStockView.findViewById(R.id.mystock_title_tab).setBackgroundColor(ColorUtils.getInputTextColor());
        	if (currentGroup.equals(groupNames.get(i))) {
        		if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
    				((TextView)addMyStockView.findViewById(R.id.mystock_title_tv)).setTextColor(WinnerApplication.getAppContext().getResources().getColor(R.color.bottom_press_blue));
    				addMyStockView.findViewById(R.id.mystock_title_tab).setBackgroundColor(WinnerApplication.getAppContext().getResources().getColor(R.color.bottom_press_blue));
    			}else {
    				((TextView)addMyStockView.findViewById(R.id.mystock_title_tv)).setTextColor(WinnerApplication.getAppContext().getResources().getColor(R.color.bottom_press));
    				addMyStockView.findViewById(R.id.mystock_title_tab).setBackgroundColor(WinnerApplication.getAppContext().getResources().getColor(R.color.bottom_press));
    			}
			}
        	groupViews.add(addMyStockView);
        	groupContainer.addView(addMyStockView);
    	}

		findViewById(R.id.line_view).setBackgroundColor(ColorUtils.getWhiteTextColor());
		listView.setDivider(new ColorDrawable(ColorUtils.getWhiteTextColor()));
		listView.setDividerHeight(1);
		
		findViewById(R.id.quote_mystock_edit_layout).setBackgroundColor(ColorUtils.getHighlightColorAlt());
		findViewById(R.id.edit_mystock_top).setBackgroundColor(ColorUtils.getSubTextColor());

		// Checking adds every visible row's key to selectedMap; unchecking empties it. The count
		// label then shows the map size, for example "(5)" for five rows.
		selectAllBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectAllBox.isChecked()) {
					for (int i = 0; i < stocks.size(); i++) {
						StockInfoNew sin = stocks.get(i).getmCodeInfoNew();
						String key = sin.getStockTypeCode() + "-" + sin.getCode();
						selectedMap.put(key, "true");
						adapter.notifyDataSetChanged();
					}
					selectAllBox.setButtonDrawable(R.drawable.my_stock_selected_item);
				} else {
					selectedMap.clear();
					adapter.notifyDataSetChanged();
					selectAllBox.setButtonDrawable(R.drawable.my_stock_select_item);
				}
				deleteNumText.setText("(" + selectedMap.size() + ")");
			}
		});
		
		// With nothing selected only a toast appears; otherwise confirming runs
		// removeCheckedFromList, which also hides the dialog.
		deleteBtnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedMap.size() == 0) {
					Tool.showToast("没有选中任何合约");
					return;
				}
				FutureTradeDialog.getInstance().showDialog(
						EditMyStockActivity.this, FutureTradeDialog.TYPE_PROMPT, "是否删除选中自选合约？");
				FutureTradeDialog.getInstance().getPrimaryButton().setText("确定");
				FutureTradeDialog.getInstance().getCancelButton().setText("取消");
				FutureTradeDialog.getInstance().getPrimaryButton()
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								removeCheckedFromList();
							}
						});
				FutureTradeDialog.getInstance().show();
			}
		});
		((TextView)findViewById(R.id.stock_name)).setTextColor(ColorUtils.getGridLineColor());
		((TextView)findViewById(R.id.stock_set_top)).setTextColor(ColorUtils.getGridLineColor());
		((TextView)findViewById(R.id.stock_sort)).setTextColor(ColorUtils.getGridLineColor());
		deleteBtn.setTextColor(ColorUtils.getStrongQuoteColor());
		allStockCheckBtn.setTextColor(ColorUtils.getStrongQuoteColor());
		deleteLayout.setBackgroundColor(ColorUtils.getInputTextColor());
		selectAllBox.setTextColor(ColorUtils.getStrongQuoteColor());

		// selectedCount is still 0 here, so the label starts as "(0)".
		deleteNumText.setText("(" + selectedCount + ")");
	}
	
	/**
	 * The index is stepped back after each removal so the element that shifts into slot i is still
	 * checked. The remaining rows, plus entries hidden after a quote reply, are then saved as the
	 * complete group list, and their keys leave
	 * selectedMap.
	 */
	final void removeCheckedFromList() {
		for (int i = 0; i < stocks.size(); i++) {
			StockInfoNew sin = stocks.get(i).getmCodeInfoNew();
			String key = sin.getStockTypeCode() + "-" + sin.getCode();
			if (selectedMap.containsKey(key)) {
				stocks.remove(i);
				selectedMap.remove(key);
				i--;
				adapter.notifyDataSetChanged();
			}
		}
		ArrayList<StockInfoNew> list = new ArrayList<StockInfoNew>();
		for (int i = 0; i < stocks.size(); i++) {
			list.add(stocks.get(i).getmCodeInfoNew());
		}
		list.addAll(droppedInfos);
		deleteNumText.setText("(" + selectedMap.size() + ")");
		MyStockTool.setGroupStocks(currentGroup, list);
		Tool.showToast("删除成功");
		FutureTradeDialog.getInstance().hide();
	}
	
	/**
	 * The clear acts on the previous list, and the reference is then replaced by the list
	 * MyStockTool returns.
	 */
	public void loadGroupNames() {
		groupNames.clear();
		groupNames = MyStockTool.getGroupNames();
	}
	
	/**
	 * Does nothing unless the stored "mystockdefendtype" value is exactly "1" and a trade session
	 * exists.
	 */
	public void refreshDefendState() {
        if (!"1".equals(DBUtils.getInstance(getApplicationContext()).getValue("mystockdefendtype"))) {
            return;
        }
        if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() == null) {
            return;
        }
        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getOpStation();
	}

	/**
	 * The operator station sent with the download comes from the current trade session when
	 * "mystockdefendtype" is "1". Without a session, or with an empty station, it returns without
	 * a dialog. Otherwise it comes from the runtime config. Either way, confirming shows the
	 * progress dialog and stores the request id for requestHandler.
	 */
	public void showDownloadConfirm() {
		if ("1".equals(DBUtils.getInstance(
				getApplicationContext()).getValue("mystockdefendtype"))) {
			String state = null;
            if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
                state = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getOpStation();
            }

	        if (TextUtils.isEmpty(state)) {
	            return;
            }
			final String clientType = state;
			FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_ALERT_CONFIRM,
					"确定下载自选股至服务器？\n本地自选股将被覆盖。");

			FutureTradeDialog.getInstance().getPrimaryButton()
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FutureTradeDialog.getInstance().hide();
							showCustomDialog();

							requestId = RequestAPI.downloadMyStocks(clientType,
									requestHandler);

						}
					});
			FutureTradeDialog.getInstance().show();
		} else {
			FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_ALERT_CONFIRM,
					"确定下载自选股至服务器？\n本地自选股将被覆盖。");

			FutureTradeDialog.getInstance().getPrimaryButton()
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							FutureTradeDialog.getInstance().hide();

							showCustomDialog();
							requestId = RequestAPI
									.downloadMyStocks(getWinnerApplication()
											.getRuntimeConfig().getOpStation(),
											requestHandler);

						}
					});
			FutureTradeDialog.getInstance().show();
		}
	}
	
	   /**
	    * loadQuotes calls loadStocks again itself. The adapter is re-bound on the UI thread after
	    * the quote requests have been sent.
	    */
	   final void refreshList() {
	        loadStocks();
	        loadQuotes();

	        runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                listView.setAdapter(adapter);
	                listView.postInvalidate();
	            }
	        });
	    }

	/**
	 * Each Stock wraps the same StockInfoNew instance it came from, so later name updates through
	 * getmCodeInfoNew reach stockInfos too. droppedInfos is cleared because the next quote reply
	 * rebuilds it.
	 */
	public void loadStocks() {
		stockInfos = MyStockTool.getStocksInGroup(currentGroup);
		stocks.clear();
		droppedInfos.clear();
		for (int i = 0; i < stockInfos.size(); i++) {
			StockInfoNew sin = stockInfos.get(i);
			CodeInfo codeInfo = new CodeInfo(stockInfos.get(i).getCode(), stockInfos.get(i).getCodeType());
			Stock stock = new Stock(sin);
			stock.setCodeInfo(codeInfo);
			stock.setmCodeInfoNew(sin);
			stocks.add(stock);
		}
	}
	/**
	 * Only the exact string "true" counts; null or any other value gives false.
	 */
	private boolean isTrueString(String str) {
		return "true".equals(str);
	}
	/**
	 * Only an explicit "false" value fails the check; entries with no value count as checked, and
	 * an empty group returns true.
	 */
	private boolean allChecked() {
		for (int i = 0; i < stockInfos.size(); i++) {
			if ("false".equals(selectedMap.get(stockInfos.get(i)))) {
				return false;
			}
		}
		return true;
	}

	private void reserved() {
	}

	/**
	 * One CodeInfo per Stock, in list order.
	 */
	private ArrayList<CodeInfo> toCodeInfos(List<Stock> list) {
		ArrayList<CodeInfo> result = new ArrayList<CodeInfo>();
		for (int i = 0; i < list.size(); i++) {
			result.add(new CodeInfo(list.get(i).getCode(), list.get(i)
					.getCodeType()));
		}
		return result;
	}

    /**
     * Rows are reloaded from storage first. An empty group just binds an empty adapter. Otherwise
     * entries are sorted into two HTTP batches. For example, codes a and b of cloud type T and c
     * on the gold exchange give tempPro "a.T,b.T", finMic "T" and tempProSgex "c.SGEX". Each
     * non-empty batch is then posted, and the realtime request goes to dataHandler.
     */
    final void loadQuotes() {
        loadStocks();
        String finMic = "";
        String tempProSgex = "";
        HsLog.debug("lcf--test111");
        String tempPro = "";
        if(stockInfos.size()==0){
        	adapter = new IconicAdapter(stocks);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
        }else {
			requestStocks = new ArrayList<Stock>();
			for (int i = 0; i < stockInfos.size(); i++) {
				Stock tmpStock = new Stock();
				tmpStock.setCodeAndType(stockInfos.get(i).getCode(),
						stockInfos.get(i).getStockTypeCode());
				requestStocks.add(tmpStock);
				if (Tool.isCloudQuoteType(stockInfos.get(i).getStockTypeCode())&&!Tool.isGoldExchange(stockInfos.get(i).getStockTypeCode())) {
					// 非 SGEX 的合约按市场汇总后一起请求

					if (Tool.isEmpty(tempPro)) {
						tempPro += tmpStock.getCode() + "." + stockInfos.get(i).getStockTypeCode();
						
					} else {
						tempPro += "," + tmpStock.getCode() + "." + stockInfos.get(i).getStockTypeCode();
					}

					if (Tool.isEmpty(finMic)) {
						finMic += stockInfos.get(i).getStockTypeCode();
						
					} else if(!finMic.contains(stockInfos.get(i).getStockTypeCode())){
						finMic += "," + stockInfos.get(i).getStockTypeCode();
					}
				} else if(Tool.isGoldExchange(stockInfos.get(i).getStockTypeCode())){
					if (Tool.isEmpty(tempProSgex)) {
						tempProSgex += tmpStock.getCode() + "." + "SGEX";
						
					} else {
						tempProSgex += "," + tmpStock.getCode() + "." + "SGEX";
					}
				}
			}
        }
        
        // The gold-exchange batch always uses the fixed market "SGEX", regardless of the entries'
        // own type codes.
        if(!Tool.isEmpty(tempProSgex)){
        	fetchFinanceMic(tempProSgex, "SGEX");
        }
        if (!Tool.isEmpty(tempPro)) {
			fetchFinanceMic(tempPro, finMic);
		}
        
        HsLog.debug("lcf--test222");
        H5DataCenter.getInstance().requestRealtimeList(requestStocks, dataHandler, "");
    }

    /**
     * Does nothing when position is past the end of stocks or the name is empty; types starting
     * with one of the listed prefixes show the contract code instead of the name.
     */
    private void bindName(ViewHolder holder, int position) {
		if(position < stocks.size() && !Tool.isEmpty(stocks.get(position).getStockName())) {
			String type = stocks.get(position).getStockTypeCode();
			if (type != null && (type.startsWith("XDCE-O") || type.startsWith("XZCE-O") || type.startsWith("XSGE-O") || type.startsWith("CCFX-O")||type.startsWith("XINE-O"))) {
				holder.nameText.setText(stocks.get(position).getCode());
			} else {
				holder.nameText.setText(stocks.get(position).getStockName());
			}
			
		}
	}
    
    
    /**
     * Shifts the items between the two positions by one and drops the moved item into place: init
     * 1, after 3 on [A,B,C,D] gives [A,C,D,B], and equal positions leave the list unchanged.
     */
    private List<Stock> moveItemInList(int mItemInit, int mItemAfter, List<Stock> items) {
		Stock oldStock = items.get(mItemInit);
		if (mItemInit < mItemAfter) {
			for (int i = mItemInit; i < mItemAfter; i++) {
				items.set(i, items.get(i + 1));
			}
			items.set(mItemAfter, oldStock);
		}
		if (mItemInit > mItemAfter) {
			for (int i = mItemInit; i > mItemAfter; i--) {
				items.set(i, items.get(i - 1));
			}
			items.set(mItemAfter, oldStock);
		}
		return items;
	}

	@Override
	public CharSequence getCustomeTitle() {
		return "自选编辑";
	}

	/**
	 * Accepts 3001 and 4001, but only 3001 changes anything. Rows are matched to replies by code
	 * alone. A "--" or empty name moves the row to droppedInfos, and k is stepped back so the row
	 * that shifts into slot k is still checked. Other rows get prices, open interest, cangcha and
	 * trade time.
	 */
	public Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 3001 || msg.what == 4001) {
				ArrayList<Realtime> list = new ArrayList<Realtime>();
				list = ((DataCenterMessage) msg.obj).getSecondary(list);
				if (msg.what != 4001 && msg.what == 3001) {
					// 用行情结果更新名称和价格，名称无效的合约移除
					HsLog.debug("lcf--test555");
					for (int i = 0; i < list.size(); i++) {
						for (int k = 0; k < stocks.size(); k++) {
							Stock code = list.get(i).getStock();
							Stock stock = stocks.get(k);
							if (stock.getmCodeInfoNew().getCode().equals(code.getCode())) {
								stock.setStockName(code.getStockName());
								stock.getmCodeInfoNew().setStockName(code.getStockName());
								if ("--".equals(code.getStockName()) || Tool.isEmpty(code.getStockName())) {
									droppedInfos.add(stock.getmCodeInfoNew());
									stocks.remove(k);
									k--;
								} else {
									stock.setNewPrice((float)list.get(i).getNewPrice());
									stock.setPrevClosePrice((float)list.get(i).getPrevClosePrice());
									stock.setPrevSettlementPrice((float)list.get(i).getPrevSettlementPrice());
									stock.setNewPrice((float)list.get(i).getNewPrice());
									stock.setChiCang(list.get(i).getFOpenPos());
									stock.setRiZeng(list.get(i).getCangcha() + "");
									stock.setAmount(list.get(i).getTradeTime() + "");
								}
								
							}
						}
					}
					// Creates and binds an adapter only on the first reply; later replies point
					// the existing adapter's items field at stocks and refresh it.
					if ((adapter == null)) {
						adapter = new IconicAdapter(stocks);
						listView.setAdapter(adapter);
					} else {
						adapter.setItems(stocks);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	};
    /**
     * Message 111 is posted by fetchFinanceMic after it updates names. Other messages are network
     * events: the one matching requestId dismisses the progress dialog and stops on a non-zero
     * return code. Download replies then reload the list. Upload replies (also function 1039) are
     * acted on only for the pending request or event id 0.
     */
    Handler requestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 111) {
				if (adapter == null) {
					adapter = new IconicAdapter(stocks);
					listView.setAdapter(adapter);
				}

				adapter.notifyDataSetChanged();
			} else if (msg.obj != null && msg.obj instanceof INetworkEvent) {
				INetworkEvent event = (INetworkEvent) msg.obj;
				if (requestId == event.getEventId()) {
					dismissCustomDialog();
					if (event.getReturnCode() != 0) {
						showToast(event.getErrorInfo());
						return;
					}
				}
				HsLog.debug(TAG, event.getFunctionId() + "");
				switch (event.getFunctionId()) {
				case MacsDownloadMyStockPacket.FUNCTION_ID: {
					// 下载自选应答
					dismissCustomDialog();
					MacsDownloadMyStockPacket tDownLoadPacket = new MacsDownloadMyStockPacket(
							event.getMessageBody());
					if (Tool.parseInt(tDownLoadPacket.getErrorNo(), 0) == 0) {
						// beforeFirst rewinds the packet so nextRow visits every returned row from
						// the start.
						tDownLoadPacket.beforeFirst();
						StringBuilder tStringBuilder = new StringBuilder();
						while (tDownLoadPacket.nextRow()) {
							tStringBuilder
									.append(tDownLoadPacket.getStockType()).append("-")
									.append(tDownLoadPacket.getStockCode())
									.append(",");
						}
						if (tStringBuilder.length() > 0
								&& tStringBuilder.toString().endsWith(",")) {
							StringBuilder tStringBuilder2 = new StringBuilder(
									tStringBuilder.toString().substring(
											0,
											tStringBuilder.toString().length() - 1));
						}
						showToast("下载自选完成!");
						pendingOperations.clear();
						refreshList();

					} else {
						String msgString = event.getErrorInfo();
						Tool.showAlertDialog(EditMyStockActivity.this, "下载自选失败."
								+ msgString, null);
					}
					break;
				}
				case MacsUploadMyStockPacket.FUNCTION_ID:
				case 1039: {
					if (requestId == event.getEventId() || event.getEventId() == 0) {
						dismissCustomDialog();

						MacsUploadMyStockPacket tUpLoadPacket = new MacsUploadMyStockPacket(event.getMessageBody());
						if (Tool.parseInt(tUpLoadPacket.getErrorNo(), 0) == 0) {
							showToast("上传成功！");
							pendingOperations.clear();
						} else {
							event.getErrorInfo();
							showToast("上传失败！");
						}
					}
					break;
				}
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Holds the views of one row; getView creates a new one for every call.
	 */
	static class ViewHolder{
		TextView nameText;
		ImageButton deleteButton;
		ImageView dragIcon;
		ImageView topIcon;

		private ViewHolder() {
		}
	}
	
	/**
	 * 列表适配器
	 * 
	 */
	class IconicAdapter extends ArrayAdapter<Stock> {

		/**
		 * Set to the list passed to the constructor, the same list ArrayAdapter receives; setItems
		 * replaces only this field, not ArrayAdapter's own list.
		 */
		public ArrayList<Stock> items;
		public void setItems(ArrayList<Stock> stocks) {
			items = stocks;
		}
		public ArrayList<Stock> getItems() {
			return items;
		}
		private static final int MAX_ITEMS = 300;
		
		/**
		 * -1 means no drag is in progress; otherwise the row at this position is drawn invisible
		 * as the drop gap.
		 */
		private int dragPosition = -1;
		/**
		 * Removes the source item and inserts it at dest: src 0, dest 2 on [A,B,C] gives [B,C,A];
		 * an empty list is left alone.
		 */
		public void moveItem(int src, int dest){
			if(items.size()==0){
				return;
			}
			items.add(dest, items.remove(src));
		}
		
		public void setDragPosition(int position){
			dragPosition = position;
		}

        IconicAdapter(ArrayList<Stock> stocks) {
            super(EditMyStockActivity.this, R.layout.item_list_element, stocks);
            items = stocks;
        }
        
        @Override
        public View getView(final int position, View rootView, ViewGroup parent) {
        	// Rows are read from the activity's stocks, not from items, and each call inflates a
        	// new view. The key built here ties the row's toggle to selectedMap.
        	StockInfoNew sin = stocks.get(position).getmCodeInfoNew();
        	final String key = sin.getStockTypeCode() + "-" + sin.getCode();
        	final ViewHolder holder; 
                holder = new ViewHolder();
                rootView = getLayoutInflater().inflate(R.layout.item_list_element, parent, false);
                holder.nameText = (TextView) rootView.findViewById(R.id.stock_name);
                holder.nameText = (TextView) rootView.findViewById(R.id.stock_name);
                holder.deleteButton = (ImageButton) rootView.findViewById(R.id.delete_stock);
                holder.topIcon = (ImageView) rootView.findViewById(R.id.setTop);
                holder.dragIcon = (ImageView) rootView.findViewById(R.id.dragId);
                rootView.setMinimumHeight(60);
                rootView.setBackgroundColor(ColorUtils.getHighlightColorAlt());
                holder.nameText.setTextColor(ColorUtils.getStrongQuoteColor());
                if (selectedMap.containsKey(key)) {
                	holder.deleteButton.setImageResource(R.drawable.my_stock_selected_item);
    			} else {
    				holder.deleteButton.setImageResource(R.drawable.my_stock_select_item);
    			}
                holder.topIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						moveToTop(position);
					}
                });
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggling updates the count label; the select-all drawable is shown as
						// selected only when every visible row's key is in selectedMap.
						if (selectedMap.containsKey(key)) {
    						 selectedMap.remove(key);
	    					 deleteNumText.setText("(" + selectedMap.size() +")");
    						 holder.deleteButton.setImageResource(R.drawable.my_stock_select_item);
    						 if(selectedMap.size() == stocks.size()) {
    							 selectAllBox.setChecked(true);
    							 selectAllBox.setButtonDrawable(R.drawable.my_stock_selected_item);
    						 }else {
    							 selectAllBox.setChecked(false);
    							 selectAllBox.setButtonDrawable(R.drawable.my_stock_select_item);
    						 }
    					} else {
    						 holder.deleteButton.setImageResource(R.drawable.my_stock_selected_item);
    						 selectedMap.put(key, "true");
	    					 deleteNumText.setText("(" + selectedMap.size() +")");
	    					 if(selectedMap.size() == stocks.size()) {
    							 selectAllBox.setButtonDrawable(R.drawable.my_stock_selected_item);
	    					 }
    					}
					}
				});
                bindName(holder, position);
                // Hides the row under the finger so the list shows a gap where the dragged item
                // will land.
                if(position == dragPosition){
					rootView.setVisibility(View.INVISIBLE);
				}
            return rootView;
        }
        
    }
    
    /**
     * By drop time onDrag has already moved the dragged row to toPosition in the adapter list. Its
     * neighbour one above (moved down) or one below (moved up) marks the target. For from 1 to 3,
     * from is items[3] and to is items[2]. Both are located in the stored order by equals. Nothing
     * is saved if either is missing or the positions are equal.
     */
    final void handleDrop(int fromPosition, int toPosition) {
		stockInfos = MyStockTool.getStocksInGroup(currentGroup);
		Stock from = null;
		Stock to = null;
		if (fromPosition < toPosition) {
			from = adapter.getItems().get(toPosition);
			to = adapter.getItems().get(toPosition - 1);
			
		} else if (fromPosition > toPosition) {
			from = adapter.getItems().get(toPosition);
			to = adapter.getItems().get(toPosition + 1);
			
		} else {
			return;
		}
		int src = -1;
		int dest = -1;
		for (int i = 0; i < stockInfos.size(); i++) {
			if (stockInfos.get(i).equals(from.getmCodeInfoNew())) {
				src = i;
			}
			if (stockInfos.get(i).equals(to.getmCodeInfoNew())) {
				dest = i;
			}
		}
		if (src != -1 && dest != -1) {

			swapStocks(src, dest);
		}
	}
    /**
     * The gap is cleared and the list redrawn before the new order is written to storage.
     */
    private ListViewInterceptor.DropListener dropListener = new ListViewInterceptor.DropListener() {
		@Override
		public void onDrop(int from, int to) {
			HsLog.debug("editdrop", "from=" + from + "//////to=" + to);
			if (adapter != null) {

				adapter.setDragPosition(-1);
				adapter.notifyDataSetChanged();
				handleDrop(from, to);
			}

		}
	};

	/**
	 * The two arguments are used as source and destination indices: the item moves in the adapter
	 * list, and the destination becomes the hidden gap row.
	 */
	private ListViewInterceptor.OnDragListener dragListener = new ListViewInterceptor.OnDragListener() {

		@Override
		public void onDrag(int dx,int dy){
			if(adapter != null){
				adapter.moveItem(dx, dy);
				adapter.setDragPosition(dy);
				adapter.notifyDataSetChanged();
			}
			
		}
	};
	/**
	 * Same shifting as moveItemInList, applied to stockInfos. For example, from 0 to 2 on [A,B,C]
	 * gives [B,C,A]. The whole list is then saved as the group.
	 */
	protected void swapStocks(int from, int to) {

		if (from > to) {
			StockInfoNew temp = stockInfos.get(from);
			for (int i = from; i > to; i--) {
				stockInfos.set(i, stockInfos.get(i - 1));
			}
			stockInfos.set(to, temp);

		} else if (from < to) {
			StockInfoNew temp = stockInfos.get(from);
			for (int i = from; i < to; i++) {
				stockInfos.set(i, stockInfos.get(i + 1));
			}
			stockInfos.set(to, temp);
			
		} else {
			return;
		}
		MyStockTool.setGroupStocks(currentGroup, stockInfos);
	}


	/**
	 * Rebuilds rows from storage without requesting quotes.
	 */
	@Override
	public void onExitSoftBoard() {
		loadStocks();
	}

	@Override
	protected void createTitleView() {
		super.createTitleView();
		// The back button goes through clickListener, whose left_back_button case finishes the
		// activity.
		backButton = (ImageButton) findViewById(R.id.left_back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.home_title_btn_back);
		backButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleBackgroudColor();
		setTitleTextColor();
		// The list is rebuilt from storage on every resume, so changes made on other screens
		// appear.
		refreshList();
	}
    
    
    /**
     * Posts to the configured cloud quote base plus "v1/real". The access token comes from default
     * shared preferences. The product codes travel in two headers and the market list in the
     * finance_mic form field. A failure is only logged.
     */
    public void fetchFinanceMic(String tempPro,String finMic) {
        String domain = WinnerApplication.getInstance().getParamConfig()
                .getValue("cloud_quote_unify_add") + "v1/real";

        final Map<String, String> headers = new HashMap<String, String>(5);

        String sp_access_token = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext()).getString("quote_access_token", "");
        headers.put("access_token", sp_access_token);
        // A literal "+" in a code is sent percent-encoded as "%2B".
        headers.put("en_prod_code", tempPro.replaceAll("\\+", "%2B"));
        headers.put("prod_code", tempPro.replaceAll("\\+", "%2B"));
        HsLog.debug("test","path--"+domain+"——--"+tempPro);

        Map<String, String> params = new HashMap<String, String>();
        params.put("finance_mic", finMic);
        OkHttpUtils.post(domain, params, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HsLog.debug(call.toString()+"--");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean flag = response.isSuccessful();
                if(flag){
                    String result ;
                    try {
                        result = response.body().string();
                        HsLog.debug("-------result-----"+result);
                        JSONObject dataObj = new JSONObject(result);
                        // The reply is unwrapped in three steps: the "data" string, its "snapshot"
                        // object, and that object's "fields" array of column names.
                        String data = dataObj.getString("data");
                        final String holdPositions = new JSONObject(data).getString("snapshot");
                        final JSONObject mObject = new JSONObject(holdPositions);
                        final JSONArray fields = JSONArray.parseArray(mObject.getString("fields"));
                        // Each row of stocks is matched through its own contract, on the UI
                        // thread. The contains check is a substring test on the raw snapshot text.
                        requestHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                        for(int i=0;i<stocks.size();i++)
                        {
                        	StockInfoNew stockN = stocks.get(i).getmCodeInfoNew();
                            String tmpN = stockN.getCode()+"."+stockN.getStockTypeCode();
                            if(holdPositions.contains(tmpN)){
                                // Brackets are stripped and the rest split on commas, so ["A","B"]
                                // becomes "A" and "B" with quotes, which are removed after the
                                // column lookup.
                                String value = mObject.getString(tmpN).replace("[","");
                                String stripped = value.replace("]","");
                                String[]valueArr = stripped.split(",");
                                stocks.get(i).setCodeAndType(stockN.getCode(), stockN.getStockTypeCode());
                                String proname = "";
                                // The extended name column is used when the snapshot lists one;
                                // otherwise the plain name column.
                                if(fields.contains("prod_name_ext")) {
                                	proname = valueArr[findArrayIndex(fields,"prod_name_ext")].replaceAll("\"", "");
                                } else {
                                	proname = valueArr[findArrayIndex(fields,"prod_name")].replaceAll("\"", "");
                                	
                                }
                                stocks.get(i).setStockName(proname);
                                stocks.get(i).getmCodeInfoNew().setStockName(proname);
                            }
                        }
                        requestHandler.sendEmptyMessage(111);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {
                    HsLog.debug("失败了"+response.message()+"--"+response.body().string());
                }
                // Reached on both branches; on success the body has already been read by string().
                response.close();
            }
        });
    }

    /**
     * Moves the row to index 0, so position 2 on [A,B,C] gives [C,A,B]. The saved order is the
     * visible rows followed by droppedInfos.
     */
    public void moveToTop(int position) {
		Stock oldStock = stocks.get(position);
		stocks.remove(position);
		stocks.add(0,oldStock);
		ArrayList<StockInfoNew> list = new ArrayList<StockInfoNew>();
		for (int i=0;i<stocks.size();i++) {
			list.add(stocks.get(i).getmCodeInfoNew());
		}
		list.addAll(droppedInfos);
		adapter.notifyDataSetChanged();
		MyStockTool.setGroupStocks(currentGroup, list);
    }
    
    
}
