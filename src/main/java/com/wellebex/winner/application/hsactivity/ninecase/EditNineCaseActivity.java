/*
 * Edits the home quick-entry shortcuts in a vertical RecyclerView: a header grid of the user's
 * apps sits above a recommended-apps section. The lists come from NineCaseHelper, and
 * setupAdapters rebuilds both adapters and the header wrapper from the current myAppList and
 * recommendList after every mode change. Add and delete callbacks move an item between the header
 * and the list adapter, set hasChanges and broadcast "refreshMainListData" so the home page
 * reloads. Entering edit mode works on copies of the helper's lists, which cancel can discard.
 * Leaving edit mode saves the list adapter's items as the recommended list.
 */
package com.wellebex.winner.application.hsactivity.ninecase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.ninecase.adapter.MenuHeaderRecyclerGridAdapter;
import com.wellebex.winner.application.hsactivity.ninecase.adapter.MenuRecyclerGridAdapter;
import com.wellebex.winner.application.hsactivity.ninecase.adapter.MenuRecyclerListAdapter;
import com.wellebex.winner.application.hsactivity.ninecase.adapter.MenuRecyclerListHeaderWrapper;
import com.wellebex.winner.application.hsactivity.ninecase.entity.EditItem;
import com.wellebex.winner.application.hsactivity.ninecase.recyclerview.OnRecyclerItemClickListener;
import com.wellebex.winner.model.NineCaseModel;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.NineCaseHelper;

import java.util.ArrayList;
import java.util.List;

public class EditNineCaseActivity extends AbstractActivity implements MenuHeaderRecyclerGridAdapter.OnDeleteClickListener, MenuRecyclerGridAdapter.OnAddClickListener,
        MenuRecyclerListHeaderWrapper.OnHeadEditOnClickListener {

    /**
     * Static, so the mode outlives this instance and is shared with any other; cancel, editFinish
     * and toggleEditMode are what change it.
     */
    public static boolean editMode = false;
    /**
     * Raised in onDestroy when anything was edited, so code outside this screen can check it after
     * the activity closes.
     */
    public  static   boolean  dataChanged=false;

    private RecyclerView recyclerView;
    private List<NineCaseModel> myAppList; // myApplist数据
    private List<NineCaseModel> recommendList; // 应用推荐数据
    /**
     * Snapshot that cancel restores, discarding the working list.
     */
    private List<NineCaseModel> originalRecommendList; // recommendList原始数据
    private List<NineCaseModel> originalMyAppList;// myapplist 原始数据
    private List<EditItem> items;

    private MenuRecyclerListAdapter listAdapter;

    /**
     * myAppList 的容器
     */
    MenuRecyclerListHeaderWrapper headerWrapper;

    /**
     * Set by every add or remove, and checked in onDestroy alongside the wrapper's own change
     * flag.
     */
    private boolean hasChanges;// 有无做出改变

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {

        setContentView(com.wellebex.winner.R.layout.activity_edit);

        initRecyclerView();

        loadData();
    }

    @Override
    protected void createTitleView() {

        int titleView = getTitleView();
        View titleContainer = View.inflate(WinnerApplication.getAppContext(),
                titleView, null);
        mytitlelayout.addView(titleContainer);
        this.getWindow().setFeatureInt(Window.FEATURE_NO_TITLE, titleView);
        titleWidget = (RelativeLayout) titleContainer.findViewById(R.id.screen);

        titleTv = (TextView) titleContainer.findViewById(R.id.title_text); // 标题控件
        titleChild = (TextView) titleContainer.findViewById(R.id.title_child);// 标题子控件
        titleTv.setText("快捷入口");
        homeBtn = (ImageButton) titleContainer
                .findViewById(R.id.left_back_button);
        if (homeBtn != null) {
            homeBtn.setOnClickListener(getHomeBtnListener());
            homeBtn.setVisibility(View.VISIBLE);
        }

        // The title button whose text switches between 编辑 and 完成; its clicks go to the inherited
        // title button listener.
        finfishTv = (TextView) titleContainer
                .findViewById(R.id.home_edit_finish);
        if (finfishTv != null) {
            finfishTv.setOnClickListener(mTitleButtonOnClickListener);
        }

    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.edit);
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "快捷入口";
    }

    /**
     * Runs once from onWellebexCreate after initRecyclerView, because setupAdapters needs
     * recyclerView to attach the adapter. The two loops only log each menu name.
     */
    private void loadData() {
        myAppList = NineCaseHelper.getInstance().getMyAppList();
        recommendList = NineCaseHelper.getInstance().getRecommendList();

        for (int i = 0; i < myAppList.size(); i++) {
            HsLog.error(myAppList.get(i).getMenuName());
        }
        for (int i = 0; i < recommendList.size(); i++) {
            HsLog.error(recommendList.get(i).getMenuName());
        }

        // The snapshots are fetched with separate helper calls, after the working lists.
        originalRecommendList = NineCaseHelper.getInstance().getRecommendList();
        originalMyAppList = NineCaseHelper.getInstance().getMyAppList();

        setupAdapters();
    }

    @Override
    protected void onDestroy() {
        // Relies on loadData having built headerWrapper during create; the wrapper's data is reset
        // before its change flag is read.
        headerWrapper.resetData();
        if (headerWrapper.isDataChanged() || hasChanges) {
            // 刷新 首页
            sendBroadcast(new Intent("refreshMainListData"));
            dataChanged=true;
        }
        super.onDestroy();
    }

    @Override
    public void onDeleteClick(View view, NineCaseModel viewData,
                              int pos) {
        // Moves the item out of the header grid, then broadcasts so the home page refreshes
        // without waiting for the activity to close.
        removeFromMyApps(viewData);
        HsLog.error("test---" + pos + "---" + viewData.getMenuName() + "--"
                + listAdapter.getItemCount());

        listAdapter.addToMoreApps(viewData.getGroup(), viewData);// 添加到更多应用

        HsLog.error("test---" + listAdapter.getItemCount());
        /**
         * 刷新首页
         */
        sendBroadcast(new Intent("refreshMainListData"));
    }

    @Override
    public void toggleEditMode() {
        // Both branches leave the back and finish buttons visible; only the static mode flag
        // differs.
        if (editMode) { // from editmode to normal mode
            editMode = false;
            homeBtn.setVisibility(View.VISIBLE);
            finfishTv.setVisibility(View.VISIBLE);

        } else { // from normal mode to edit mode
            editMode = true;
            homeBtn.setVisibility(View.VISIBLE);
            finfishTv.setVisibility(View.VISIBLE);
        }
        myAppList = NineCaseHelper.getInstance().getMyAppList();
        recommendList = NineCaseHelper.getInstance().getRecommendList();

        originalRecommendList = NineCaseHelper.getInstance().getRecommendList();
        originalMyAppList = NineCaseHelper.getInstance().getMyAppList();

        // The adapters are built over these new lists, while the originals keep the lists as
        // fetched from the helper.
        List<NineCaseModel> mm = new ArrayList<>();
        List<NineCaseModel> nn = new ArrayList<>();
        mm.addAll(originalMyAppList);
        nn.addAll(originalRecommendList);

        myAppList = mm;
        recommendList = nn;
        setupAdapters();
    }

    @Override
    protected void cancel() {
        editMode = false;
        finfishTv.setVisibility(View.VISIBLE);

        myAppList = originalMyAppList;
        recommendList = originalRecommendList;
        setupAdapters();
    }

    @Override
    protected void editFinish() {
        // Only the recommended list is saved here, taken from the list adapter's current more-apps
        // items.
        if (editMode) { // from editmode to normal mode
            editMode = false;
            finfishTv.setText("编辑");
            recommendList = listAdapter.getMoreAppsItems();
            NineCaseHelper.getInstance().saveRecommendList(recommendList);
            sendBroadcast(new Intent("refreshMainListData"));

            setupAdapters();

        } else { // from normal mode to edit mode
            // Entering edit mode repeats toggleEditMode's reload: fetch fresh lists, keep them as
            // originals, and edit copies.
            editMode = true;
            finfishTv.setText("完成");
            myAppList = NineCaseHelper.getInstance().getMyAppList();
            recommendList = NineCaseHelper.getInstance().getRecommendList();

            originalRecommendList = NineCaseHelper.getInstance().getRecommendList();
            originalMyAppList = NineCaseHelper.getInstance().getMyAppList();

            List<NineCaseModel> mm = new ArrayList<>();
            List<NineCaseModel> nn = new ArrayList<>();
            mm.addAll(originalMyAppList);
            nn.addAll(originalRecommendList);

            myAppList = mm;
            recommendList = nn;
            setupAdapters();
        }
    }

    @Override
    public void handleLeftHomeButton() {
        // Closes the screen after discarding working changes.
        cancel();
        finish();
    }


    /**
     * 创建适配器
     **/
    private void setupAdapters() {

        // A single section holds the recommendations; the header item carries myAppList. A new
        // LinearLayoutManager and adapter are set on each call.
        items = new ArrayList<EditItem>();
        items.add(new EditItem("应用推荐", "更多应用", recommendList));

        listAdapter = new MenuRecyclerListAdapter(items);
        listAdapter.setItemClickListener(new ListChildItemClickListener());
        listAdapter.setAddClickListener(this);

        headerWrapper = new MenuRecyclerListHeaderWrapper(listAdapter);
        headerWrapper.setItemClickListener(new HeaderChildItemClickListener());
        headerWrapper.setDeleteClickListener((MenuHeaderRecyclerGridAdapter.OnDeleteClickListener) this);

        headerWrapper.setAddClickListener((MenuRecyclerGridAdapter.OnAddClickListener) this);

        headerWrapper.setHeadEditClickListener((MenuRecyclerListHeaderWrapper.OnHeadEditOnClickListener) this);

        headerWrapper.setHeaderItem(new EditItem("我的应用", "我的应用", myAppList));
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(headerWrapper);
    }


    @Override
    public void onAddClick(View view, NineCaseModel viewData,
                           int pos) {
        // Moves the tapped recommendation into the header grid and takes it off the more-apps
        // list.
        addToMyApps(viewData);
        listAdapter.removeFromMoreApps(viewData.getGroup(), viewData);// 移除更多应用
        /**
         * 刷新首页
         */
        sendBroadcast(new Intent("refreshMainListData"));

    }

    // 添加到我的应用
    private void addToMyApps(NineCaseModel id) {
        // The wrapper receives the current more-apps items together with the item being added.
        headerWrapper.addToMyApps(listAdapter.getMoreAppsItems(), id);
        listAdapter.removeFromMyApps(id.getGroup(), id);
        /**
         * 更新UI
         */
        recyclerView.post(new Runnable() {// 延迟执行 更新ui
            @Override
            public void run() {
                headerWrapper.notifyDataSetChanged();
            }
        });
        hasChanges = true;
    }

    //从我的应用中删除
    private void removeFromMyApps(NineCaseModel id) {
        headerWrapper.removeFromMyApps(id);
        listAdapter.addToMoreApps(id.getGroup(), id);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                headerWrapper.notifyDataSetChanged();
            }
        });
        hasChanges = true;
    }

    @Override
    public void onBackPressed() {
        // In edit mode, the snapshots are restored before the activity closes; outside edit mode
        // the activity just closes.
        if (editMode) {
            cancel();
        }
        super.onBackPressed();
    }

    // 自定义菜单 item点击监听
    private class ListChildItemClickListener implements
            OnRecyclerItemClickListener<NineCaseModel> {
        /**
         * Taps on recommendation items do nothing.
         */
        @Override
        public void onItemClick(View view, NineCaseModel viewData,
                                int headerPos, int pos) {
        }
    }

    // 我的应用 item点击监听
    private class HeaderChildItemClickListener implements
            OnRecyclerItemClickListener<NineCaseModel> {
        @Override
        public void onItemClick(View view, NineCaseModel viewData,
                                int headerPos, int pos) {
            // While editing, taps only serve add and delete, so navigation is skipped.
            if (editMode) {
                return;
            }

            // These two codes route through UiManager and close this screen.
            if (viewData.getForwardPage().equals("1-21-31") || viewData.getForwardPage().equals("1-18")) {
                UiManager.getInstance().changeView(viewData.getForwardPage(), null);
                finish();
                return;
            }
            // With a current trade session this opens the trade view and closes; without one it
            // opens "1-21-1" and leaves this screen open.
            if (viewData.getForwardPage().equals("1-21")) {
                if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
                    UiManager.getInstance().changeView("trade", null);
                    finish();
                } else {
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-21-1");
                    return;
                }
                return;
            }


            // This code passes the menu name as the title extra before forwarding and closing.
            if(viewData.getForwardPage().equals("2-61-1")){
                Intent intent=new Intent();
                intent.putExtra("activity_title_key",viewData.getMenuName());
                ForwardUtils.toActivity(WinnerApplication.getAppContext(),viewData.getForwardPage(),intent);
                finish();
                return ;
            }

            // Every other code opens through a NinecaseWidget built only for openFromContext; the
            // screen closes afterwards only for "1-7".
            NinecaseWidget widget = new NinecaseWidget(null, null, false);
            String forwardPage = viewData.getForwardPage();
            widget.openFromContext(EditNineCaseActivity.this, forwardPage,
                    viewData.getMenuName());

            if ("1-7".equals(forwardPage)) {
                finish();
            }
        }

    }

    @Override
    protected boolean isNeedTopJiange() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button text is resynced with the static editMode, which may have changed while this
        // screen was away.
        finfishTv.setVisibility(View.VISIBLE);
        if (!editMode) {
            finfishTv.setText("编辑");
        } else {
            finfishTv.setText("完成");
        }
    }


}
