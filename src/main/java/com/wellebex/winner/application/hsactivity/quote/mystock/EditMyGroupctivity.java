/*
 * Lets the user manage their groups of watched stocks: select and delete groups, rename one, add
 * one, move one to the top, and reorder them by dragging. The ordered names live in groupNames and
 * the chosen names in selectedGroups. The inner adapter reads both fields whenever rows are drawn,
 * so a method that edits or replaces them only has to refresh or rebuild the adapter. Changes to
 * membership or order go through MyStockTool, and several paths then reload the list from it.
 * Every dialog uses the shared FutureTradeDialog instance, which each flow configures, gives a
 * primary-button listener and shows.
 */
package com.wellebex.winner.application.hsactivity.quote.mystock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.widget.ListViewInterceptor;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;

public class EditMyGroupctivity extends AbstractActivity {

	ListViewInterceptor listView;
	GroupIconAdapter adapter = null;
	/**
	 * Ordered group names as displayed; row positions in clicks and drag callbacks index into this
	 * list. Several methods reassign it, so the adapter reads this field rather than keeping its
	 * own reference.
	 */
	ArrayList<String> groupNames = new ArrayList<String>();
	// 已选中的分组名
	HashMap<String, String> selectedGroups = new HashMap<String, String>();
	private ImageButton backButton;
	private Button bottomButton;
	private LinearLayout deleteBtnLayout;// 删除按钮的布局
	/**
	 * 删除按钮的数字框
	 */
	TextView deleteNumText;
	/**
	 * 删除按钮的提示文字
	 */
	private TextView deleteBtnText;
	/**
	 * 全选文提示字
	 */
	private TextView selectAllText;
	/**
	 * 全选按钮
	 */
	CheckBox selectAllCheckBox;
	/**
	 * Finishes the activity only for clicks on the title's back button, which createTitleView
	 * wires to this listener.
	 */
	private android.view.View.OnClickListener backClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_back_button:
				finish();
				break;
			}

		}
	};

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.quote_mygroup_edit);
		listView = (ListViewInterceptor) findViewById(R.id.edit_mystock_list);
		// Both drag callbacks are set before data loads: onDrag moves rows as the drag goes on,
		// and onDrop saves the final order.
		listView.setDropListener(dropListener);
		listView.setOnDragListener(dragListener);

		deleteBtnLayout = (LinearLayout) findViewById(R.id.delete_btn_layout);

		selectAllCheckBox = (CheckBox) findViewById(R.id.all_stock_check_box);

		selectAllText = (TextView) findViewById(R.id.all_stock_check_btn);

		deleteNumText = (TextView) findViewById(R.id.quote_mystock_delete_num);
		deleteBtnText = (TextView) findViewById(R.id.quote_mystock_delete_btn);
		
		findViewById(R.id.quote_mygroup_edit_layout).setBackgroundColor(ColorUtils.getWhiteDarkBackground());

		// Must run after the views above are found, because its runnable attaches the adapter to
		// listView.
		reloadGroups();

		// With nothing selected, only a toast appears. Otherwise a confirm dialog opens whose
		// primary button runs deleteSelectedGroups, which also hides the dialog.
		deleteBtnLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				if (selectedGroups.size() == 0) {
					Tool.showToast("没有选中任何分组");
				} else {
					FutureTradeDialog.getInstance().showDialog(
							EditMyGroupctivity.this, FutureTradeDialog.TYPE_ALERT_CONFIRM,
							"是否删除选中分组？");
					FutureTradeDialog.getInstance().getPrimaryButton().setText("确定");
					FutureTradeDialog.getInstance().getCancelButton().setText("取消");
					FutureTradeDialog.getInstance().getPrimaryButton()
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									deleteSelectedGroups();
								}
							});
					FutureTradeDialog.getInstance().show();
				}
			}
		});

		// The box has already toggled when this runs. Checking it selects every group MyStockTool
		// does not treat as default, and unchecking it clears the whole selection. In both cases
		// the drawable is set to match and the counter is refreshed.
		selectAllCheckBox.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (selectAllCheckBox.isChecked()) {
					for (int i = 0; i < groupNames.size(); i++) {
						String groupname = groupNames.get(i);
						if (!MyStockTool.isDefaultGroup(groupname)) {
							selectedGroups.put(groupname, "true");
							adapter.notifyDataSetChanged();
						}
					}
					selectAllCheckBox
							.setButtonDrawable(R.drawable.my_stock_selected_item);
					selectAllCheckBox.setChecked(true);
				} else {
					selectedGroups.clear();
					adapter.notifyDataSetChanged();
					selectAllCheckBox
							.setButtonDrawable(R.drawable.my_stock_select_item);
					selectAllCheckBox.setChecked(false);

				}
				deleteNumText.setText("(" + selectedGroups.size() + ")");
			}
		});

		// Tapping the counter text opens the same delete confirmation as the delete bar.
		deleteNumText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (selectedGroups.size() == 0) {
					Tool.showToast("没有选中任何分组");
				} else {
					FutureTradeDialog.getInstance().showDialog(
							EditMyGroupctivity.this, FutureTradeDialog.TYPE_ALERT_CONFIRM,
							"是否删除选中分组？");
					FutureTradeDialog.getInstance().getPrimaryButton().setText("确定");
					FutureTradeDialog.getInstance().getCancelButton().setText("取消");
					FutureTradeDialog.getInstance().getPrimaryButton()
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									deleteSelectedGroups();
								}
							});
					FutureTradeDialog.getInstance().show();
				}
			}
		});
		findViewById(R.id.edit_mygroup_top).setBackgroundColor(ColorUtils.getPanelColor());
		deleteBtnText.setTextColor(ColorUtils.getBaseTextColor());
		selectAllText.setTextColor(ColorUtils.getBaseTextColor());
		selectAllCheckBox.setTextColor(ColorUtils.getBaseTextColor());
		// Starts the counter at zero, since nothing is selected yet.
		deleteNumText.setText("(" + selectedGroups.size() + ")");
	}

	/**
	 * Removes every selected name from groupNames, then saves the shorter list through
	 * MyStockTool.reorderGroups. The index steps back after each removal because the next name
	 * slides into the same slot. For example, with [A, B, C] and B and C selected, removing B at 1
	 * gives [A, C], and rechecking 1 finds C. Each removal also drops the name from selectedGroups
	 * and resets EditMyStockActivity's current group to a fixed name.
	 */
	final void deleteSelectedGroups() {
		for (int i = 0; i < groupNames.size(); i++) {
			String groupName = groupNames.get(i);
			if (!selectedGroups.containsKey(groupName)) {
				continue;
			}
			groupNames.remove(i);
			selectedGroups.remove(groupName);
			i--;
			EditMyStockActivity.currentGroup = "国内期货";
			adapter.notifyDataSetChanged();
		}
		deleteNumText.setText("(" + selectedGroups.size() + ")");
		MyStockTool.reorderGroups(groupNames);
		Tool.showToast("删除成功");
		// Select-all shows as checked only when the selection is non-empty and the list holds
		// exactly four more names than are selected, the same rule the row clicks use; for
		// example, 2 selected out of 6 checks it.
		if (selectedGroups.size() != 0
				&& selectedGroups.size() + 4 == groupNames.size()) {
			selectAllCheckBox.setButtonDrawable(R.drawable.my_stock_selected_item);
			selectAllCheckBox.setChecked(true);
		} else {
			selectAllCheckBox.setChecked(false);
			selectAllCheckBox.setButtonDrawable(R.drawable.my_stock_select_item);
		}
		FutureTradeDialog.getInstance().hide();
	}

	/**
	 * Fetches the names, then on the UI thread either builds the adapter the first time or hands
	 * it the list, and attaches it to listView.
	 */
	private void reloadGroups() {
		loadGroups();
		runOnUiThread(new Runnable() {
			public void run() {
				if (adapter == null) {
					adapter = new GroupIconAdapter(groupNames);
				} else {
					adapter.updateList(groupNames);
				}
				listView.setAdapter(adapter);
				listView.postInvalidate();
			}
		});
	}

	/**
	 * The clear empties whatever list object the field held before, including for any adapter
	 * built on it, and then the field is pointed at the list MyStockTool returns.
	 */
	public void loadGroups() {
		groupNames.clear();
		groupNames = MyStockTool.getGroupNames();
	}

	/**
	 * Count and row content come from the outer groupNames field, not from the list given to the
	 * superclass, so rows follow whatever list that field currently holds.
	 */
	class GroupIconAdapter extends ArrayAdapter<String> {
		private static final int defaultHeight = 300;
		/**
		 * Index of the row drawn invisible during a drag; -1 means every row is shown.
		 */
		private int selectedPosition = -1;

		public void updateList(ArrayList<String> stocks) {
		}

		GroupIconAdapter(ArrayList<String> groupNames) {
			super(EditMyGroupctivity.this, R.layout.item_list_element, groupNames);
		}

		public ArrayList<String> getGroups() {
			return groupNames;
		}

		/**
		 * Removes the item at from and then inserts it at to, so to counts positions after the
		 * removal: [A, B, C] with from 0 and to 2 becomes [B, C, A]. Nothing happens on an empty
		 * list.
		 */
		public void moveItem(int from, int to) {
			if (groupNames.size() == 0) {
				return;
			}
			if (groupNames.size() == 0) {
				return;
			}
			groupNames.add(to, groupNames.remove(from));
		}

		@Override
		public int getCount() {
			return groupNames.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final String temp = groupNames.get(position);
			final ViewHolder holder = new ViewHolder();
			View v = getLayoutInflater().inflate(R.layout.group_item_list_element,
					parent, false);

			holder.deleteButton = (ImageButton) v.findViewById(R.id.delete_stock);

			holder.nameText = (TextView) v.findViewById(R.id.stock_name);
			holder.editIcon = (ImageView) v.findViewById(R.id.eidtId);
			holder.topIcon=(ImageView)v.findViewById(R.id.settop);
			v.setMinimumHeight(60);
			v.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
			holder.nameText.setTextColor(ColorUtils.getBaseTextColor());
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {

				// Toggles this row's name in the selection, swaps the row icon and refreshes the
				// counter. It then rechecks select-all by the four-more rule: with 5 groups,
				// selecting one gives 1 + 4 = 5, which checks it.
				public void onClick(View v) {
					if (selectedGroups.containsKey(temp)) {
						selectedGroups.remove(temp);
						deleteNumText.setText("(" + selectedGroups.size() + ")");
						holder.deleteButton
								.setImageResource(R.drawable.my_stock_select_item);
						if (selectedGroups.size() + 4 == groupNames.size()) {
							selectAllCheckBox
									.setButtonDrawable(R.drawable.my_stock_selected_item);
							selectAllCheckBox.setChecked(true);
						} else {
							selectAllCheckBox
									.setButtonDrawable(R.drawable.my_stock_select_item);
							selectAllCheckBox.setChecked(false);
						}
					} else {
						holder.deleteButton
								.setImageResource(R.drawable.my_stock_selected_item);
						selectedGroups.put(temp, "true");
						deleteNumText.setText("(" + selectedGroups.size() + ")");
						if (selectedGroups.size() + 4 == groupNames.size()) {
							selectAllCheckBox
									.setButtonDrawable(R.drawable.my_stock_selected_item);
							selectAllCheckBox.setChecked(true);
						} else {
							selectAllCheckBox
									.setButtonDrawable(R.drawable.my_stock_select_item);
							selectAllCheckBox.setChecked(false);
						}
					}
				}
			});
			holder.editIcon.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					showRenameDialog(position);
				}
			});
			
			holder.topIcon.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					moveGroupToTop(position);
					
				}
			});
			// Fills in the text and icon states from the name, so it must follow the holder
			// lookups above.
			updateItemView(holder, position);
			// INVISIBLE keeps the row's space in the list but hides its content, marking the slot
			// the dragged name has moved into.
			if (position == selectedPosition) {
				v.setVisibility(View.INVISIBLE);
			}
			return v;
		}

		public void setHiddenPosition(int hiddenPosition) {
			this.selectedPosition = hiddenPosition;
		}
	}

	/**
	 * The four literal names and MyStockTool.defaultGroupName count as fixed groups, so their edit
	 * and delete icons are disabled and show the disabled images. Every other name gets an enabled
	 * edit icon and a delete icon that shows whether the name is in selectedGroups.
	 */
	private void updateItemView(ViewHolder holder, final int position) {
		final String temp = groupNames.get(position);
		holder.nameText.setText(temp);
		if (!"国内期货".equals(temp)
				&& !"国外期货".equals(temp)
				&& !"国内期权".equals(temp) && !MyStockTool.defaultGroupName.equals(temp) && !"金交所".equals(temp)) {
			holder.editIcon.setEnabled(true);
			holder.editIcon.setImageResource(R.drawable.my_stock_edit);
			holder.deleteButton.setEnabled(true);
			if (selectedGroups.containsKey(temp)) {
				holder.deleteButton
						.setImageResource(R.drawable.my_stock_selected_item);
			} else {
				holder.deleteButton
						.setImageResource(R.drawable.my_stock_select_item);
			}
		} else {
			holder.editIcon.setEnabled(false);
			holder.editIcon.setImageResource(R.drawable.my_stock_edit_disable);
			holder.deleteButton
					.setImageResource(R.drawable.my_stock_select_disable_item);
			holder.deleteButton.setEnabled(false);
		}
	}

	/**
	 * Per-row view references; getView makes one per call, and the row's listeners keep it alive.
	 */
	static class ViewHolder {
		ImageView editIcon;
		ImageView topIcon;
		TextView nameText;
		ImageButton deleteButton;

		private ViewHolder() {
		}
	}

// 设置拖拽回调函数
// 1.drop
	private ListViewInterceptor.DropListener dropListener = new ListViewInterceptor.DropListener() {

		// Clears the hidden row so the dropped name is drawn again, then saves. onDrag has already
		// changed the order step by step, so from and to are only used to locate the result.
		public void onDrop(int from, int to) {
			HsLog.error("editdrop", "from=" + from + "//////to=" + to);
			if (adapter != null) {
				adapter.setHiddenPosition(-1);
				adapter.notifyDataSetChanged();
				saveGroupOrder(from, to);
			}

		}
	};
	
	/**
	 * Moves the element at from to to by shifting the ones in between one slot, editing the given
	 * list in place and returning it. For example, [A, B, C, D] with from 1 and to 3 becomes [A,
	 * C, D, B]; equal indexes leave it unchanged.
	 */
	private ArrayList<String> moveElement(int from, int to,
			ArrayList<String> temp) {
		String fromElemont = temp.get(from);
		if (from < to) {
			int i = from;
			while (i < to) {
				temp.set(i, temp.get(i + 1));
				i++;
			}
			temp.set(to, fromElemont);
		}

		if (from > to) {
			int i = from;
			while (i > to) {
				temp.set(i, temp.get(i - 1));
				i--;
			}
			temp.set(to, fromElemont);
		}
		return temp;
	}

	private ListViewInterceptor.OnDragListener dragListener = new ListViewInterceptor.OnDragListener() {

		// Each step moves the name at index x to index y in groupNames and hides row y, where that
		// name now sits.
		public void onDrag(int x, int y) {
			if (adapter != null) {
				adapter.moveItem(x, y);
				adapter.setHiddenPosition(y);
				adapter.notifyDataSetChanged();
				deleteNumText.setText("(" + selectedGroups.size() + ")");
			}

		}
	};

	@Override
	public CharSequence getCustomeTitle() {
		return "自选分组管理";
	}

	/**
	 * 拖拽结束后保存分组顺序
	 */
	final void saveGroupOrder(int from, int to) {
		String fromdate = " "; int from_i=-1;
		String todate = " "; int to_i=-1;
		// After the move, the dropped name sits at to, and its new neighbour is on the side it
		// came from: to - 1 when moved down, to + 1 when moved up. Both indexes are in range,
		// since to is above from in the first case and below it in the second.
		if (from < to) {
			fromdate = groupNames.get(to);
			todate = groupNames.get(to - 1);
		} else if (from > to) {
			fromdate = groupNames.get(to);
			todate = groupNames.get(to + 1);
		}
		HsLog.error("list", "fromdate=" + fromdate + "%^%^%" + "todate="
				+ todate);

		// Looks both names up again, and the list is saved only when both are found. When from
		// equals to, the branches above are skipped and the initial placeholders are searched
		// instead.
		for (int i = 0; i < groupNames.size(); i++) {
			String groupName = groupNames.get(i);
			if(groupName.equals(fromdate)){
				from_i=i;
			}
			if(groupName.equals(todate)){
				to_i=i;
			}
		}
		// A comma-separated copy of the order, built only for the log.
		StringBuilder sb = new StringBuilder();
		for (String g : groupNames) {
			sb.append(g).append(",");
		}
		HsLog.error("保存1---" + sb);
		if(from_i!=-1&&to_i!=-1){
			MyStockTool.reorderGroups(groupNames);
		}
		
	}

	/**
	 * Shifts entries in groupNames the same way moveElement does and then saves the list; the
	 * first loop only logs the current order. When from equals to, the else branch writes the name
	 * back to its own slot.
	 */
	protected void moveGroup(int from, int to) {
		HsLog.error("from===" + from + "?????" + to);
		for (int i = 0; i < groupNames.size(); i++) {
			String g = groupNames.get(i);
			HsLog.error("from===" + g);
		}
		if (from > to) {
			String name = groupNames.get(from);

			int i = from;
			while (i > to) {
				groupNames.set(i, groupNames.get(i - 1));
				i--;
			}
			groupNames.set(to, name);

		} else {
			String name = groupNames.get(from);
			int i = from;
			while (i < to) {
				groupNames.set(i, groupNames.get(i + 1));
				i++;
			}
			groupNames.set(to, name);
		}
		MyStockTool.reorderGroups(groupNames);
	}

	@Override
	protected void createTitleView() {
		super.createTitleView();
		backButton = (ImageButton) findViewById(R.id.left_back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.home_title_btn_back);
		backButton.setOnClickListener(backClickListener);
	}

	@Override
	protected void onResume() {
		// Reapplies the title colours and the add-group icon each time the activity returns to the
		// foreground.
		super.onResume();
		setTitleBackgroudColor();
		setTitleTextColor();
		setAddNewGroupIcon();
	}

	@Override
	public void addNewGroup() {
		// Proposes the first free name made of the fixed prefix and a counter starting at 1; if
		// the names ending in 1 and 2 exist, it offers 3. The listener is attached after show and
		// checks, in order: empty input, the one refused name, more than 8 UTF-16 chars (which
		// swaps in a tip dialog) and an existing group. Only when all pass is the group added.
		int i = 1;
		while (MyStockTool.hasGroup("自选" + i)) {
			i++;
		}
		final String groupName = "自选" + i;
		FutureTradeDialog.getInstance().showDialog(this,
				FutureTradeDialog.TYPE_INPUT, "新建分组");
		FutureTradeDialog.getInstance().getInputEdit().setText(groupName);
		FutureTradeDialog.getInstance().show();
		FutureTradeDialog.getInstance().getPrimaryButton()
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						HsLog.error("test---save---"
								+ FutureTradeDialog.getInstance().getInputEdit()
										.getText().toString());
						String newName = FutureTradeDialog.getInstance()
								.getInputEdit().getText().toString();
						if (Tool.isEmpty(newName)) {
							Tool.showToast("分组名称不能为空");
							return;
						}else if("金交所".equals(newName)){
							Tool.showToast("当前分组暂不支持命名为“金交所”");
							return;
						}else if (FutureTradeDialog.getInstance().getInputEdit()
								.getText().toString().length() > 8) {
							FutureTradeDialog.getInstance().hide();
							FutureTradeDialog.getInstance().showDialog(
									EditMyGroupctivity.this,
									FutureTradeDialog.TYPE_TIP_LARGE,
									"分组名称长度需控制在8个字符内");
							FutureTradeDialog.getInstance().show();
							return;
						} else if (MyStockTool.hasGroup(newName)) {
							Tool.showToast("分组已经存在，请重新编辑");
							return;
						} else {
							FutureTradeDialog.getInstance().hide();
							MyStockTool.addGroup(newName);
							// The list is fetched again so the new group appears where MyStockTool
							// puts it. A new adapter is attached because the field now holds a
							// different list.
							groupNames = MyStockTool.getGroupNames();
							adapter = new GroupIconAdapter(groupNames);
							listView.setAdapter(adapter);
							updateSelectAllState();
						}
					}
				});

	}

	/**
	 * Counts the groups MyStockTool does not treat as default and checks select-all only when the
	 * selection has exactly that size: with 6 groups, 2 of them default, it is checked only at 4
	 * selected. It also refreshes the counter.
	 */
	public void updateSelectAllState() {
		HashMap<String, String> havaSelectGroup = new HashMap<String, String>();
		for (int i = 0; i < groupNames.size(); i++) {
			String groupName = groupNames.get(i);
			if(!MyStockTool.isDefaultGroup(groupName)){
				havaSelectGroup.put(groupName, "true");
			}
		}
		if(selectedGroups.size()==havaSelectGroup.size()){
			selectAllCheckBox.setButtonDrawable(R.drawable.my_stock_selected_item);
			selectAllCheckBox.setChecked(true);
		}else{
			 selectAllCheckBox .setButtonDrawable(R.drawable.my_stock_select_item);
			 selectAllCheckBox.setChecked(false);
		}
		deleteNumText.setText("("+selectedGroups.size()+")");
		
	}

	/**
	 * Opens an input dialog filled with the name currently at position and applies the same
	 * checks, in the same order, as addNewGroup.
	 */
	final void showRenameDialog(int position) {
		final String oldName = groupNames.get(position);
		FutureTradeDialog.getInstance().showDialog(this,
				FutureTradeDialog.TYPE_INPUT, "修改名称");
		FutureTradeDialog.getInstance().getInputEdit().setText(oldName);
		FutureTradeDialog.getInstance().getPrimaryButton().setText("确定");
		FutureTradeDialog.getInstance().show();
		FutureTradeDialog.getInstance().getPrimaryButton()
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						HsLog.error("test---save---"
								+ FutureTradeDialog.getInstance().getInputEdit()
										.getText().toString());
						String newName = FutureTradeDialog.getInstance()
								.getInputEdit().getText().toString();
						if (Tool.isEmpty(newName)) {
							Tool.showToast("分组名称不能为空");
							return;
						}else if("金交所".equals(newName)){
							Tool.showToast("当前分组暂不支持命名为“金交所”");
							return;
						}else if (FutureTradeDialog.getInstance().getInputEdit()
								.getText().toString().length() > 8) {
							FutureTradeDialog.getInstance().showDialog(
									EditMyGroupctivity.this,
									FutureTradeDialog.TYPE_TIP_LARGE,
									"分组名称长度需控制在8个字符内");
							FutureTradeDialog.getInstance().show();
							return;
						} else if (MyStockTool.hasGroup(newName)) {
							Tool.showToast("分组已经存在，请重新编辑");
							return;
						} else {
							FutureTradeDialog.getInstance().hide();
							// The list returned by renameGroup replaces the field, which the
							// adapter reads on refresh. The old name is dropped from the selection
							// because that key no longer names a group, and the renamed group
							// becomes EditMyStockActivity's current group.
							groupNames = MyStockTool.renameGroup(oldName,newName);
							EditMyStockActivity.currentGroup=newName;
							adapter.updateList(groupNames);
							adapter.notifyDataSetChanged();
							selectedGroups.remove(oldName);
							updateSelectAllState();

						
						}
					}
				});
	}
	
	/**
	 * Moves the name at fromPosition to index 0, so [A, B, C] with position 2 gives [C, A, B]. It
	 * saves that order, reloads the list and attaches a new adapter so the rows and the positions
	 * they capture match it.
	 */
	public void moveGroupToTop(int fromPosition){
		String groupName = groupNames.get(fromPosition);
		groupNames.remove(fromPosition);
		groupNames.add(0, groupName);
		MyStockTool.reorderGroups(groupNames);
		groupNames=MyStockTool.getGroupNames();
		adapter = new GroupIconAdapter(groupNames);
		listView.setAdapter(adapter);
		
		
	}

	/**
	 * Deletes the one group at position after confirmation, reloads the names, attaches a new
	 * adapter and resets EditMyStockActivity's current group to a fixed name. The name is read
	 * when the button is pressed, so it is whatever sits at position at that moment.
	 */
	private void showDeleteConfirm(final int position) {
		FutureTradeDialog.getInstance().showDialog(this,
				FutureTradeDialog.TYPE_ALERT_CONFIRM, "是否删除当前自选分组？");
		FutureTradeDialog.getInstance().getPrimaryButton()
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						FutureTradeDialog.getInstance().hide();
						String groupName = groupNames.get(position);
						MyStockTool.removeGroup(groupName);
						loadGroups();
						Tool.showToast(groupName + "删除成功");
						groupNames = MyStockTool.getGroupNames();
						adapter = new GroupIconAdapter(groupNames);
						listView.setAdapter(adapter);
						EditMyStockActivity.currentGroup = "国内期货";

					}
				});
		FutureTradeDialog.getInstance().show();
	}

}
