/*
 * Queue list shown after login. The login role from VideoSDKHelper picks the layout and what a tap
 * does: the serving side starts serving the tapped queue, and a customer starts queuing behind a
 * progress dialog. Queue data arrives asynchronously: onCreate registers a Handler.Callback and
 * calls initQueue, the init message rebuilds the list, and a failed start-queuing message closes
 * the dialog and shows an error. Back leaves the queue and logs out, and onDestroy unregisters the
 * callback.
 */
package com.wellebex.qualerex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualerex.cloudroomvideosdk.QualerexQueue;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.QueueInfo;
import com.wellebex.qualerex.R;
import com.wellebex.qualerex.common.QueueCallback;
import com.wellebex.qualerex.common.VideoSDKHelper;
import com.wellebex.qualerex.tools.UITool;
import com.wellebex.qualerex.util.QualeRexUtils;

import java.util.ArrayList;

/**
 * 登录后的队列页：客户选队列排队，座席选队列开始服务；来电由QualeRexUtils打开视频页
 */
public class MgrActivity extends BaseActivity {

    /**
     * Kept parallel to the adapter rows, so a row position indexes the matching QueueInfo.
     */
    private final ArrayList<QueueInfo> queues = new ArrayList<QueueInfo>();
    private ArrayAdapter<String> adapter;
    /**
     * True when logged in as the serving side; it is fixed for the life of the page.
     */
    private boolean server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        server = VideoSDKHelper.getInstance().isServerLogin();
        setContentView(server ? R.layout.hsobm_qualerex_activity_server : R.layout.hsobm_qualerex_activity_user);
        ListView list = (ListView) findViewById(server ? R.id.lv_server : R.id.lv_user);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int queID = queues.get(position).queID;
                if (server) {
                    QualerexQueue.getInstance().startService(queID, "");
                } else {
                    UITool.showProcessDialog(MgrActivity.this, getString(R.string.queuing));
                    QualerexQueue.getInstance().startQueuing(queID, "");
                }
            }
        });
        // Registered before initQueue asks for data, so the reply message finds this page's
        // callback.
        QueueCallback.getInstance().registerCallback(queueCallback);
        QualerexQueue.getInstance().initQueue("");
    }

    private void showQueues() {
        // Both lists are cleared and refilled together so positions keep matching; for queue id 3
        // the row label is the role string followed by " 3".
        queues.clear();
        adapter.clear();
        for (QueueInfo info : VideoSDKHelper.getInstance().getQueueInfos()) {
            queues.add(info);
            adapter.add(getString(server ? R.string.server : R.string.user) + " " + info.queID);
        }
        adapter.notifyDataSetChanged();
    }

    private final Handler.Callback queueCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == QueueCallback.MSG_INIT_QUEUE_DAT) {
                showQueues();
            } else if (msg.what == QueueCallback.MSG_START_QUEUING
                    && CRVIDEOSDK_ERR_DEF.values()[msg.arg1] != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                UITool.dismissProcessDialog(MgrActivity.this);
                QualeRexUtils.getInstance().showErrorToast(R.string.queue_fail, CRVIDEOSDK_ERR_DEF.values()[msg.arg1]);
            }
            // SDKMsgCallback ignores this return value, so false does not stop other callbacks.
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // The page leaves the queue and logs out before the default back handling finishes it.
        UITool.dismissProcessDialog(this);
        QualerexQueue.getInstance().stopQueuing("");
        QualerexVideoMgr.getInstance().logout();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Without this the callback singleton would keep this activity and go on calling into it
        // after it is destroyed.
        QueueCallback.getInstance().unregisterCallback(queueCallback);
        UITool.dismissProcessDialog(this);
        super.onDestroy();
    }
}
