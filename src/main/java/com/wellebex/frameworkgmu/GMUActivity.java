/*
 * Builds and runs an app's main screen: a bottom tab bar whose tabs come from GMU configuration, a
 * splash overlay, a one-time server notice and a popup menu anchored to tab buttons.
 * onSetContentView inflates the footer layout and may add the overlay. onInitPage then turns the
 * configured tabs into one Bundle per tab in tabBundles and checks tab 0. beforeTabChange maps a
 * checked button to its index, opens that tab's URL through GmuManager, and restyles the bar
 * through updateTabs when the open returns 0. Deferred navigation from push clicks or the "jumpto"
 * preference goes through handleJump, and fetchNotice runs once, guarded by needsInit, from
 * onResume or the page loading listener.
 */
package com.wellebex.frameworkgmu;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.gmubase.Interface.HLPushReceiveCallBack;
import com.wellebex.gmubase.buryingPoint.BuryingPointTool;
import com.wellebex.gmubase.buryingPoint.InformationCollection;
import com.wellebex.gmubase.manager.AppConfig;
import com.wellebex.gmubase.manager.GmuConfig;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.manager.UserManager;
import com.wellebex.gmubase.utils.GmuUtils;
import com.wellebex.gmubase.utils.ResUtil;
import com.wellebex.gmubase.widget.CommonWebFragment;
import com.wellebex.gmubase.widget.GMUBaseActivity;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.widget.FragmentGroup;
import com.wellebex.hybrid.widget.TabBarButton;
import com.wellebex.hybrid.widget.TabBarGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the tab bar in onInitPage through setOnCheckedChangeListener(this), so
 * beforeTabChange and afterTabChanged receive its check changes.
 */
public class GMUActivity extends GMUBaseActivity implements FragmentGroup.ITabBarCallback
{
    /**
     * onActivityResult looks a fragment up by this tag and forwards results to it, so a fragment
     * must be added under exactly this tag to receive them.
     */
    public static final String FRAGMENT_RESULT_TAG = "fragmentOnActivityResultTag";

    /**
     * Created lazily on the first showPopupMenu call together with listView and adapter, then
     * reused for every later anchor.
     */
    protected PopupWindow popupWindow;
    protected ListView listView;
    private static GmuConfig config = null;

    /**
     * Splash image inserted into the base layout by onSetContentView; it stays null when the input
     * parameter is absent, and removeOverlay nulls it again so later overlay checks skip it.
     */
    private View overlayView;

    private TabBarGroup tabBarGroup;
    /**
     * Holds one Bundle per visible tab, built in onInitPage; index i matches tab bar child i. It
     * stays null until onInitPage finds at least one tab.
     */
    private Bundle[] tabBundles = null;
    private Object[] tabObjects = null;
    private String currentUrl = null;

    /**
     * Number of configured tabs capped at the number of tab bar buttons; it stays 0 until
     * onInitPage. The loops in updateTabs, handleJump and beforeTabChange are bounded by it.
     */
    int tabCount = 0;
    /**
     * ARGB defaults that onInitPage replaces when the style's "menu" object gives
     * titleSelectedColor or titleColor; the selected tab uses selectedTitleColor and all the
     * others use titleColor.
     */
    private int selectedTitleColor = 0xFF838383;
    private int titleColor = 0xFFE81F1F;
    /**
     * Created on the thread that constructs the activity, so the delayed re-enable in updateTabs
     * runs on that thread.
     */
    private Handler handler = new Handler();
    protected StringListAdapter adapter = null;

    /**
     * Popup width and row height in dp; they size both the popup and each row, and showPopupMenu
     * uses them to estimate where to place the popup above the anchor.
     */
    private int popupWidthDp = 110;
    private int itemHeightDp = 50;
    /**
     * -1 means no tab is waiting. beforeTabChange stores an index here when openUrl returns -12,
     * and onMessage consumes it on "onLoginSuccess".
     */
    private int pendingLoginTab = -1;
    /**
     * Set in beforeTabChange before openUrl is called, so it follows the last requested tab even
     * when the open does not return 0; onResume re-checks it for logged-in users.
     */
    private int currentTab = 0;
    /**
     * Guards fetchNotice so that only the first of onResume or pageLoadingListener that sees it
     * true starts the request and then clears it.
     */
    boolean needsInit = true;

    public static String getDefaultTab()
    {
        return "main";
    }

    /**
     * Lists the asset folder gmu/gmu_icon and looks for an exact "<name>.png" match; for example
     * "menu_1_sel" matches "menu_1_sel.png". It returns false on no match or when listing throws
     * IOException.
     */
    private boolean hasIconAsset(String name)
    {
        try
        {
            String[] names = getAssets().list("gmu/gmu_icon");
            for (String fileName : names)
            {
                if (fileName.equals(name + ".png"))
                {
                    return true;
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Restyles every tab: the one at tabIndex gets selectedTitleColor and its selected icon and is
     * reported to analytics, and the others get titleColor and their normal icon. All buttons are
     * then disabled for 300 ms. If a child button is missing, the method returns before the
     * disable step.
     */
    private void updateTabs(final int tabIndex)
    {
        final TabBarGroup group = getTabBar();
        for (int i = 0; i < tabCount; i++)
        {
            TabBarButton button = (TabBarButton) group.getChildAt(i);
            if (button == null)
            {
                return;
            }
            // Every tab first gets titleColor; the selected branch below overrides it, so a
            // previously selected tab reverts when another one is chosen.
            button.setTextColor(titleColor);
            String text = tabBundles[i].getString("bundle_key_gmu_title");
            button.setText(text);

            String icon;

            if (i == tabIndex)
            {
                button.setTextColor(selectedTitleColor);
                //icon selected
                if (TextUtils.isEmpty(tabBundles[i].getString("bundle_key_gmu_selected_icon")))
                {
                    // Without a configured selected icon the name comes from the position: tab 1
                    // selected gives "menu_1_sel".
                    icon = "menu_" + i + "_sel";
                }
                else
                {
                    icon = tabBundles[i].getString("bundle_key_gmu_selected_icon");
                }
                final String url = tabBundles[i].getString("bundle_key_gmu_url");

                // Analytics failures, including URI.create throwing on a null or malformed url,
                // are caught here so icon styling of the remaining tabs still runs.
                try
                {
                    BuryingPointTool.getInstance().reportIncident(this, text);
                    if (InformationCollection.getInstance() != null)
                    {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("分类", "点击事件");
                        hashMap.put("名称", "点击菜单");
                        if (url != null && url.startsWith("http"))
                        {
                            InformationCollection.getInstance().recordPageView("enter_web_" + i, hashMap);
                        }
                        else
                        {
                            final URI uri = URI.create(url);
                            String host = uri.getAuthority();
                            String fragment = uri.getFragment();
                            if (fragment == null || TextUtils.isEmpty(fragment))
                            {
                                InformationCollection.getInstance().recordPageView("enter_" + host, hashMap);
                            }
                            else
                            {
                                InformationCollection.getInstance().recordPageView("enter_" + host + "_" + fragment, hashMap);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                if (TextUtils.isEmpty(tabBundles[i].getString("bundle_key_gmu_icon")))
                {
                    // Unselected fallback by position, for example "menu_0" for the first tab.
                    icon = "menu_" + i;
                }
                else
                {
                    icon = tabBundles[i].getString("bundle_key_gmu_icon");
                }
            }

            // The icon is replaced only when the PNG asset exists and loads; otherwise the button
            // keeps whatever drawable it already had. The drawable is bounded to 25dp square and
            // set as the top compound drawable, so it sits above the title.
            if (hasIconAsset(icon))
            {
                Drawable d = GmuUtils.loadDrawable(this.getActivity(), GmuManager.getInstance().getIconPath(icon));
                if (d != null)
                {
                    d.setBounds(0, 0, GmuUtils.dpToPx(this.getApplicationContext(), 25), GmuUtils.dpToPx(this.getApplicationContext(), 25));
                    button.setCompoundDrawables(null, d, null, null);
                }
            }
        }


        //avoid too frequent clicking on the tab
        for (int i = 0; i < tabCount; i++)
        {
            // Disables every visible tab button so that clicks are ignored until the delayed
            // runnable below re-enables them.
            TabBarButton button = (TabBarButton) group.getChildAt(i);
            button.setEnabled(false);
            button.setClickable(false);
        }

        // The final group reference lets the delayed runnable re-enable the buttons of the same
        // tab bar 300 ms later.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                for (int i = 0; i < tabCount; i++)
                {
                    TabBarButton button = (TabBarButton) group.getChildAt(i);
                    button.setEnabled(true);
                    button.setClickable(true);
                }
            }
        }, 300);
    }

    /**
     * Routes a pending URL either to a tab or to a new page. A null or empty initialUrl means the
     * value stored under "jumpto" in the "gmu" preferences is used instead. A URL equal to a tab's
     * bundle_key_gmu_url checks that tab; any other URL is opened through GmuManager. When
     * initialUrl matches a tab the method returns without clearing "jumpto" or removing the
     * overlay.
     */
    private void handleJump(@Nullable String initialUrl)
    {
        final SharedPreferences sharedPreferences = getSharedPreferences("gmu", MODE_PRIVATE);
        if (TextUtils.isEmpty(initialUrl))
        {
            if (sharedPreferences != null)
            {
                // The empty default means nothing is stored; control then falls through to the
                // final clear and overlay removal.
                String url = sharedPreferences.getString("jumpto", "");
                if (!TextUtils.isEmpty(url))
                {
                    for (int i = 0; i < tabCount; i++)
                    {
                        if (url.equals(tabBundles[i].getString("bundle_key_gmu_url")))
                        {
                            getTabBar().setChecked(i);
                            // A tab match clears "jumpto" and removes the overlay before returning,
                            // so a stored tab URL is matched only once.
                            SharedPreferences.Editor tabEditor = sharedPreferences.edit();
                            tabEditor.putString("jumpto", "");
                            tabEditor.apply();
                            removeOverlay();
                            return;
                        }

                    }

                    // No tab matched, so the stored URL opens as a separate page; "jumpto" is
                    // cleared here and again below.
                    GmuManager.getInstance().openUrl(this, url);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("jumpto", "");
                    editor.apply();
                }
            }
        }
        else
        {
            if (!TextUtils.isEmpty(initialUrl))
            {
                for (int i = 0; i < tabCount; i++)
                {
                    if (initialUrl.equals(tabBundles[i].getString("bundle_key_gmu_url")))
                    {
                        getTabBar().setChecked(i);
                        return;
                    }

                }

                GmuManager.getInstance().openUrl(this, initialUrl);
            }
        }

        // Reached on every path that does not return early, including when nothing was stored.
        // Clearing "jumpto" keeps later focus gains from reopening the same URL.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("jumpto", "");
        editor.apply();

        removeOverlay();
    }

    /**
     * Detaches the overlay from the base layout; clearing the field makes the overlay branch in
     * onInitPage skip it afterwards.
     */
    final void removeOverlay()
    {
        getBaseLayout().removeView(overlayView);
        overlayView = null;
    }

    /**
     * Registers a push callback only when GmuManager has a push manager. Received messages are
     * ignored; a clicked notification is parsed and routed through handleJump.
     */
    private void registerPushCallback()
    {
        if (GmuManager.getInstance().getPushManager() != null)
        {
            GmuManager.getInstance().getPushManager().setReceiveCallBack(new HLPushReceiveCallBack()
            {
                @Override
                public void onMessageReceived(Bundle bundle)
                {
                }

                @Override
                public void onNotificationClicked(Bundle bundle)
                {
                    // 在此对消息响应做解析。
                    if (bundle != null)
                    {
                        try
                        {
                            // The bundle key is read from configuration under "push_extra"; its
                            // value must be a JSON object string, and a parse failure is caught
                            // below without a jump.
                            String extra = bundle.getString(AppConfig.readConfig2("push_extra"));
                            JSONObject object = extra == null ? null : new JSONObject(extra);
                            if (object != null)
                            {
                                // optString returns an empty string when "url" is missing, so the
                                // isEmpty check skips the jump.
                                String url = object.optString("url");
                                if (!TextUtils.isEmpty(url))
                                {
                                    handleJump(url);
                                }

                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }


                }
            });
        }
    }

    final void fetchNotice()
    {
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    URL url = new URL(
                            getResources().getString(R.string.hscloudServerHost) + "/data/flatservice/nativeapp/notice.json"
                    );

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setRequestMethod("POST");                     //设置请求方式
                    // Output must be enabled before getOutputStream can be used to send the body.
                    conn.setDoOutput(true);
                    conn.connect();

                    String packageName = AppConfig.getPackageName2();
                    String platform = "android";

                    // For a package name p the body is "app_id=p&platform=android".
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("app_id=");
                    buffer.append(packageName);
                    buffer.append("&");
                    buffer.append("platform=");
                    buffer.append(platform);

                    PrintWriter out = new PrintWriter(conn.getOutputStream());
                    out.write(buffer.toString());
                    out.flush();
                    out.close();


                    // Any status other than 200 ends the thread without showing anything.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        InputStream is = conn.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        StringBuffer sbuffer = new StringBuffer();
                        String line;

                        // readLine drops line breaks, so the lines are joined directly; the JSON
                        // parse below does not depend on them.
                        while ((line = br.readLine()) != null)
                        {
                            sbuffer.append(line);
                        }

                        final String content = sbuffer.toString();
                        if (!TextUtils.isEmpty(content))

                        {
                            try
                            {
                                // getJSONObject throws when "data" is missing or not an object;
                                // the catch below then skips the dialog.
                                JSONObject object = new JSONObject(content).getJSONObject("data");

                                Bundle bundle = new Bundle();
                                // Keys missing from "data" are left out of the Bundle, and the
                                // JSON "content" field is stored under "message".
                                if (object.has("href"))
                                {
                                    bundle.putString("href", object.getString("href"));
                                }
                                if (object.has("title"))
                                {
                                    bundle.putString("title", object.getString("title"));
                                }
                                if (object.has("content"))
                                {
                                    bundle.putString("message", object.getString("content"));
                                }
                                GmuManager.getInstance().openUrl(GMUActivity.this, "gmu://dialog", null, bundle);

                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                        }


                    }
                }
                catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    /**
     * 选中tab
     *
     * @param index tab位置
     */
    public void selectTab(int index)
    {
        // The bound is the full child count, which includes buttons hidden in onInitPage, not
        // tabCount.
        if (index >= getTabBar().getChildCount() || index < 0)
        {
            return;
        }
        getTabBar().setChecked(index);
    }

    /**
     * 显示 PopupMenu 菜单。
     *
     * @param anchor   锚点视图
     * @param position 按钮的位置 (是第几个按钮，从0 开始)
     */
    public void showPopupMenu(View anchor, int position)
    {
        // The list, adapter, popup and click listener are built once; later calls only swap the
        // item list and reposition the popup.
        if (listView == null)
        {
            //初始化列表
            listView = new ListView(this);
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            listView.setLayoutParams(params);
            // The 1 px divider and the 2 px rounded stroke share the same grey, so rows and frame
            // look alike.
            listView.setDivider(new ColorDrawable(Color.parseColor("#cccccc")));
            listView.setDividerHeight(1);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(2, Color.parseColor("#cccccc"));
            gradientDrawable.setCornerRadius(8);
            gradientDrawable.setColor(Color.parseColor("#ffffff"));
            listView.setBackgroundDrawable(gradientDrawable);


            ArrayList<String> strings = new ArrayList<>();
            strings.add("申达股份");
            strings.add("4");
            strings.add("肥嘟嘟");
            adapter = new StringListAdapter(this, strings);
            listView.setAdapter(adapter);

            //初始化弹窗
            popupWindow = new PopupWindow(listView, GmuUtils.dpToPx(this, popupWidthDp), WindowManager.LayoutParams.WRAP_CONTENT);
            // A focusable popup that is outside-touchable and has a background drawable is
            // dismissed by a touch outside it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // A click shows the item text as a toast; if the popup is still showing, it is
            // dismissed and a fixed web start page opens through GmuManager.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {

                    //通过GMUActivity的实例对象调用显示当前位置的字符串
                    String itemText = (String) adapter.getItem(position);
                    Toast.makeText(GMUActivity.this, itemText, Toast.LENGTH_SHORT).show();
                    if (popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                        String str = (String) adapter.getItem(position);
                        GmuManager.getInstance().openUrl(GMUActivity.this,"gmu://web?startPage=http://www.baidu.com");
                    }
                }
            });

        }

        //加载相应内容
        if (position == 0)
        {
            ArrayList<String> strings = new ArrayList<>();
            strings.add("申达股份");
            strings.add("4");
            strings.add("肥嘟嘟");
            adapter.setItems(strings);
        }
        else if (position == 1)
        {
            ArrayList<String> strings = new ArrayList<>();
            strings.add("如如");
            strings.add("水电费");
            strings.add("的说法是劳动纠纷");
            adapter.setItems(strings);
        }
        else if (position == 2)
        {
            ArrayList<String> strings = new ArrayList<>();
            strings.add("水电费");
            strings.add("胜多负少");
            strings.add("二等奖富");
            adapter.setItems(strings);
        }

        // setItems only replaces the list reference, so this notification is what makes the
        // ListView redraw with the new rows.
        adapter.notifyDataSetChanged();

        //按钮的偏移位置
        int[] location = new int[2];
        // Fills location with the anchor's left and top edges in screen pixels; only the x value
        // is adjusted below.
        anchor.getLocationOnScreen(location);
        // When the anchor is narrower than the popup, the first tab is nudged 6dp right and the
        // last tab is shifted left by the full overflow plus 6dp, so the popup stays on screen; a
        // middle tab is centred. At density 2 with a 160 px button and a 220 px popup, the last
        // tab moves left by 60 + 12 = 72 px and a middle tab by 30 px.
        if (anchor.getWidth() < GmuUtils.dpToPx(this, popupWidthDp))
        {
            int delt = GmuUtils.dpToPx(this, popupWidthDp) - anchor.getWidth();
            if (position == 0 && tabCount >= 2)
            {
                location[0] += GmuUtils.dpToPx(this, 6);//增加6个dp
            }
            else if (tabCount >= 2 && position == tabCount - 1)
            {
                location[0] = location[0] - delt - GmuUtils.dpToPx(this, 6);
            }
            else
            {
                // The centring uses the width of the tab bar child at position rather than the
                // anchor width.
                int buttonWidth = getTabBar().getChildAt(position).getWidth();
                location[0] -= (GmuUtils.dpToPx(this, popupWidthDp) - buttonWidth) / 2;
            }
        }
        else
        {
            int buttonWidth = getTabBar().getChildAt(position).getWidth();
            // A wider anchor centres the popup; for example a 300 px button and a 220 px popup
            // give x + 40.
            location[0] += (buttonWidth - GmuUtils.dpToPx(this, popupWidthDp)) / 2;
        }
        // Showing is skipped while the anchor is not attached to a window.
        if (anchor.getWindowToken() != null)
        {
            // Places the popup above the anchor by subtracting the estimated list height (item
            // count × 50dp) plus a 10dp gap; three rows at density 2 put it 320 px above the
            // anchor's top.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - GmuUtils.dpToPx(this, adapter.getCount() * itemHeightDp) - GmuUtils.dpToPx(this, 10));
        }

    }

    /**
     * Adapter over a list of strings. Each row is a LinearLayout holding one centred, single-line
     * TextView. setItems swaps the backing list, and callers must notify afterwards.
     */
    class StringListAdapter extends BaseAdapter
    {

        private Context context;
        private ArrayList<String> items;

        public StringListAdapter(Context context, ArrayList<String> items)
        {
            this.items = items;
            this.context = context;
        }

        /**
         * StateListDrawable picks the first state set that matches, so the pressed-and-enabled
         * grey must come before the transparent entries; the empty set is the catch-all.
         */
        StateListDrawable createItemBackground()
        {
            final int pressedColor = Color.parseColor("#f2f2f2");
            final int normalColor = Color.parseColor("#00ffffff");
            StateListDrawable stateListDrawable = new StateListDrawable();
            ColorDrawable pressedStateDrawable = new ColorDrawable(pressedColor);
            ColorDrawable normalStateDrawable = new ColorDrawable(normalColor);

            stateListDrawable.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled}, pressedStateDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalStateDrawable);
            stateListDrawable.addState(new int[]{}, normalStateDrawable);

            return stateListDrawable;
        }

        public void setItems(ArrayList<String> items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {

            return items.size();
        }

        @Override
        public Object getItem(int position)
        {

            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {

            return position;
        }

        /**
         * A recycled convertView is assumed to be a row built here, with its TextView at child 0.
         * The text is set on every call so recycled rows show the current item. A new background
         * is made per call so rows do not share one drawable's pressed state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            LinearLayout layout;
            if (convertView == null)
            {
                layout = new LinearLayout(GMUActivity.this);
                // AbsListView.LayoutParams is used because the row is a direct child of the
                // ListView; the row is exactly popupWidthDp by itemHeightDp.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(GmuUtils.dpToPx(GMUActivity.this, popupWidthDp), GmuUtils.dpToPx(GMUActivity.this, itemHeightDp));
                layout.setLayoutParams(params);

                TextView textView = new TextView(GMUActivity.this);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                textView.setGravity(Gravity.CENTER);
                textViewParams.topMargin = GmuUtils.dpToPx(GMUActivity.this, 6);
                textViewParams.bottomMargin = GmuUtils.dpToPx(GMUActivity.this, 6);
                textViewParams.leftMargin = GmuUtils.dpToPx(GMUActivity.this, 4);
                textViewParams.rightMargin = GmuUtils.dpToPx(GMUActivity.this, 4);
                textView.setLayoutParams(textViewParams);
                layout.addView(textView);
            }
            else
            {
                layout = (LinearLayout) convertView;
            }

            TextView textView = (TextView) layout.getChildAt(0);
            textView.setText(items.get(position));

            layout.setBackgroundDrawable(createItemBackground());
            return layout;
        }
	}

    /**
     * Nothing is done after a change; restyling happens in beforeTabChange when the open succeeds.
     */
    @Override
    public void afterTabChanged(FragmentGroup tabBar)
    {

    }


    /**
     * Looks the bar up by id on every call; after onInitPage the tabBarGroup field refers to the
     * same view.
     */
    public TabBarGroup getTabBar()
    {
        return (TabBarGroup) findViewById(R.id.framework_tab_bar);
    }

    /**
     * nextTab is a view id, so it is matched against each button's id to find the tab index; with
     * no match the result stays -1 and nothing happens. On a match the tab's URL opens with a
     * containerId and a pageid such as "<class name>.Home0" (title followed by index). A result of
     * 0 restyles the bar, and -12 records the tab for onMessage. The method returns false in every
     * case.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean beforeTabChange(int prvTab, int nextTab)
    {
        int nextIndex = -1;

        for (int i = 0; i < tabCount; ++i)
        {
            TabBarButton button = ((TabBarButton) getTabBar().getChildAt(i));
            if (button.getId() == nextTab)
            {
                nextIndex = i;
            }
        }

        int result = -1;
        if (nextIndex != -1)
        {
            String title = tabBundles[nextIndex].getString("bundle_key_gmu_title");
            String pageid = getClass().getName() + "." + title + nextIndex;
            String startPage = tabBundles[nextIndex].getString("bundle_key_gmu_url");
            currentTab = nextIndex;

            JSONObject params;
            try
            {
                params = new JSONObject();
                // The content area of mLayout is passed as the container the opened page should
                // use.
                params.put("containerId", mLayout.getContent().getId());
                params.put("pageid", pageid);

                result = GmuManager.getInstance().openUrl(this.getActivity(), startPage, params, tabBundles[nextIndex]);
                if (result == -12)
                {
                    pendingLoginTab = nextIndex;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }


        }
        if (result == 0)
        {
            updateTabs(nextIndex);
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The tagged fragment receives the result before the activity's own handling in super.
        Fragment fragment = this
                .getFragmentManager().findFragmentByTag(FRAGMENT_RESULT_TAG);
        if (fragment != null)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations removes the transition when this activity opens.
        overridePendingTransition(0, 0);

        registerPushCallback();

    }

    @Override
    protected void onInitPage()
    {
        // Tabs come from one of three sources. A homepage action containing "menu_tab" reads the
        // "menu_tab" config's pages, finds the pageid "homepage" and takes its config.tab array.
        // Any other homepage action becomes a single tab with an empty title. No homepage action
        // falls back to getMenus.
        JSONArray tabs = null;
        if (mGmuConfig.getHomepage() != null && mGmuConfig.getHomepage().has("action"))
        {
            try
            {
                // contains is a substring test, so any action text that includes "menu_tab" takes
                // this branch.
                if (mGmuConfig.getHomepage().optString("action").contains("menu_tab"))
                {
                    if (GmuManager.getInstance().loadGmuConfig("menu_tab") != null &&
                            GmuManager.getInstance().loadGmuConfig("menu_tab").has("pages"))
                    {
                        if (GmuManager.getInstance().loadGmuConfig("menu_tab").has("pages"))
                        {
                            JSONArray array;
                            array = GmuManager.getInstance().loadGmuConfig("menu_tab").getJSONArray("pages");

                            for (int i = 0, size = array.length(); i < size; i++)
                            {
                                JSONObject jsonObject = array.optJSONObject(i);

                                // The loop does not break, so the last page with pageid "homepage"
                                // supplies the tabs. A missing pageid, config or tab throws
                                // JSONException, caught below, and leaves tabs as found so far.
                                if (jsonObject.getString("pageid").toString().equals("homepage"))
                                {
                                    JSONObject object = jsonObject.getJSONObject("config");
                                    tabs = object.getJSONArray("tab");
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Builds one tab for the plain homepage action; because tabCount will then be
                    // 1, the bar is hidden further down.
                    tabs = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("title", "");
                    jsonObject.put("action", mGmuConfig.getHomepage().optString("action"));
                    tabs.put(0, jsonObject);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            tabs = mGmuConfig.getMenus();
        }

        TabBarGroup tabBar = getTabBar();
        tabBarGroup = tabBar;
        tabBar.setOnCheckedChangeListener(this);


        //prepare tab colors
        try
        {
            // Color.parseColor throws on an unparseable string such as "red1"; the catch-all keeps
            // the defaults for any color not yet assigned.
            JSONObject style = mGmuConfig.getStyle();
            if (style != null && style.has("menu"))
            {
                String selectedTitleColorStr = style.optJSONObject("menu").optString("titleSelectedColor");
                if (!TextUtils.isEmpty(selectedTitleColorStr))
                {
                    selectedTitleColor = Color.parseColor(selectedTitleColorStr);
                }

                String titleColorStr = style.optJSONObject("menu").optString("titleColor");
                if (!TextUtils.isEmpty(titleColorStr))
                {
                    titleColor = Color.parseColor(titleColorStr);
                }
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

        // With no tabs the method returns here, leaving tabCount 0, tabBundles null and any
        // overlay in place.
        if (tabs == null || tabs.length() == 0)
        {
            return;
        }


        tabCount = tabs.length();
        int buttonCount = tabBar.getChildCount();
        // Extra configured tabs are dropped; for example 6 configured tabs with 5 buttons give 5
        // tabs.
        if (tabCount > buttonCount)
        {
            tabCount = buttonCount;
        }

        int backgroundColor = mGmuConfig.getStyleColor("menu", "backgroundColor");
        tabBar.setBackgroundColor(backgroundColor);

        // Equal integer widths across the screen; 1080 px over 4 tabs gives 270 px each, and any
        // remainder is dropped.
        int tabWidth = getResources().getDisplayMetrics().widthPixels / tabCount;

        tabBundles = new Bundle[tabCount];
        tabObjects = new Object[tabCount];

        JSONObject button;
        int i, k;
        for (i = 0; i < tabCount; ++i)
        {
            tabObjects[i] = null;
            button = tabs.optJSONObject(i);
            // The tab's action URL becomes its base Bundle, and the title, icon names and cache
            // flag are added under the keys that updateTabs and beforeTabChange read.
            tabBundles[i] = GmuManager.getInstance().parseUrlToBundle(button.optString("action"));
            tabBundles[i].putString("bundle_key_gmu_title", button.optString("title"));
            tabBundles[i].putString("bundle_key_gmu_icon", button.optString("icon"));
            tabBundles[i].putString("bundle_key_gmu_selected_icon", button.optString("icon_sel"));
            tabBundles[i].putBoolean("bundle_key_need_cache", true);

            TabBarButton tbb = (TabBarButton) tabBar.getChildAt(i);
            tbb.setText(button.optString("title"));
            // The first tab starts in the selected color to match the setChecked(0) call below.
            if (i == 0)
            {
                tbb.setTextColor(selectedTitleColor);
            }
            else
            {
                tbb.setTextColor(titleColor);
            }
            tbb.setWidth(tabWidth);
        }
        //hide other tab buttons
        for (k = tabCount; k < buttonCount; ++k)
        {
            // Buttons beyond tabCount are hidden; they still count in getChildCount, which
            // selectTab checks against.
            View btn = tabBar.getChildAt(k);
            btn.setVisibility(View.GONE);
        }

        int navColor = mGmuConfig.getStyleColor("menu", "backgroundColor");
        // The bar's parent gets the same color so the whole bottom area matches the tab bar.
        View bottomBar = (View) tabBar.getParent();
        bottomBar.setBackgroundColor(navColor);

        tabBar.setBackgroundColor(navColor);
        // With a single tab, both the bar and its separator line are hidden.
        if (tabCount == 1)
        {
            tabBar.setVisibility(View.GONE);
            findViewById(R.id.framework_tab_bar_sep_line).setVisibility(View.GONE);
        }
        tabBar.setChecked(0);

        //for the first tab, report the title
        if (tabs.length() > 0)
        {
            try
            {
                JSONObject jsonObject = tabs.getJSONObject(0);
                String title = jsonObject.optString("title", "");
                BuryingPointTool.getInstance().reportIncident(this, title);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }

        //remove the splash overlay, after 3 seconds if the home page is a web page
        if (overlayView != null)
        {
            // The page id is the class name, a dot and the first tab's title; a web fragment keeps
            // the overlay for the delay, and any other page removes it at once.
            String homePageId = getClass().getName() + "." + tabBundles[0].getString("bundle_key_gmu_title");
            Object object = HybridCore.getInstance().getPageManager().getPage(homePageId);
            if (object instanceof CommonWebFragment)
            {
                overlayView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        removeOverlay();
                    }
                }, 3000);
            }
            else
            {
                removeOverlay();
            }

        }
    }

    /**
     * Only "onLoginSuccess", compared without case, is handled: the tab stored in pendingLoginTab
     * is restyled and the slot reset to -1. Every message returns null.
     */
    @Override
    public Object onMessage(String msg, Object data)
    {
        //refresh tabs after login
        if ("onLoginSuccess".equalsIgnoreCase(msg))
        {
            if (pendingLoginTab >= 0)
            {
                updateTabs(pendingLoginTab);
                pendingLoginTab = -1;
            }
        }
        return null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();


        // For a logged-in user the tab last requested in beforeTabChange is checked again on every
        // resume.
        if (UserManager.isLoggedIn())
        {
            tabBarGroup.setChecked(currentTab);
        }


        // If the current page is a web fragment still loading, the listener is attached and the
        // notice waits for loading to end; otherwise the notice is fetched at once.
        if (needsInit)
        {
            Object obj = HybridCore.getInstance().getPageManager().getCurrentPage();
            if (obj instanceof CommonWebFragment)
            {
                CommonWebFragment fragment = (CommonWebFragment) obj;
                fragment.setPageLoadingListener(pageLoadingListener);
                if (!fragment.isLoading())
                {
                    //not loading, fetch at once
                    if (needsInit)
                    {
                        fetchNotice();

                        needsInit = false;
                    }
                }
            }
            else
            {
                //not web fragment, fetch at once
                if (needsInit)
                {
                    fetchNotice();

                    needsInit = false;
                }
            }
        }
    }


    /**
     * When a page finishes loading (loading is false) and needsInit is still true, the notice is
     * fetched and the flag cleared.
     */
    private CommonWebFragment.OnPageLoadingListener pageLoadingListener = new CommonWebFragment.OnPageLoadingListener()
    {
        @Override
        public void onLoadingChanged(boolean loading)
        {
            if (!loading)
            {
                //if this is the first time launching app, fetch notice after the page is loaded
                if (needsInit)
                {
                    fetchNotice();

                    needsInit = false;
                }
            }
        }
    };


    @Override
    protected void onSetContentView(Context context, ViewGroup content)
    {

        // The activity_gmu layout, which holds the tab bar views found by id elsewhere, is
        // inflated into mLayout's footer.
        View.inflate(this, R.layout.activity_gmu, mLayout.getFooter());

        // The overlay is created only when the input parameter has the splash key; it fills the
        // base layout with the "splash_bg" drawable and is inserted as that layout's first child.
        if (mInputParam != null && mInputParam.has("splash_overlay_webview_till_load_finish"))
        {
            overlayView = new ImageView(context);
            overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlayView.setBackgroundDrawable(ResUtil.getDrawable2(context, "splash_bg"));
            getBaseLayout().addView(overlayView, 0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Every focus gain calls handleJump(null). With nothing stored under "jumpto" it still
        // reaches the final clear and removeOverlay, so the overlay can go before onInitPage's
        // delayed removal runs.
        if (hasFocus)
        {
            handleJump(null);
        }

    }

}
