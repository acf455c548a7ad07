/*
 * Lets page scripts change the header bar. Each method reads fields from its JSON argument on the
 * calling thread, then posts the UI change to the main looper. There it usually records the
 * setting on the current page through save2GmuConfig before it changes the header. Results go back
 * through the shared IPluginCallback, and failures use code "10000" with the exception message.
 * The item, background and title setters report success before reading any field, while setSearch
 * sends success only when the search header calls back.
 */
package com.wellebex.webgmu.JSAPI;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.gmubase.Interface.ISearchHeaderCallBack;
import com.wellebex.gmubase.utils.ImageTool;
import com.wellebex.gmubase.widget.PageBaseActivity;
import com.wellebex.gmubase.widget.PageBaseFragment;
import com.wellebex.hybrid.layout.NavBarLayout;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.manager.PageManager;
import com.wellebex.hybrid.page.BaseActivity;
import com.wellebex.webgmu.WebGMUFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadJSAPI {

    /**
     * Shared by every method for results and errors. setPluginCallback has to run first, because
     * setImmersive is the only method here that checks it for null.
     */
    IPluginCallback callback = null;

    public void setPluginCallback(IPluginCallback callback) {
        this.callback = callback;

    }

    /**
     * 设置页面的沉浸模式
     *
     * @param object {hidden}
     */
    public void setImmersive(JSONObject object) {
        try {
            // The page is looked up once on the calling thread and captured by the posted
            // Runnable, so the window change goes to the page that was current when the call was
            // made.
            Object currentPage = PageManager.getInstance().getCurrentPage();
            if (currentPage instanceof WebGMUFragment) {
                // A missing or non-boolean "hidden" counts as false. That clears fullscreen and
                // turns immersive mode off.
                if (object.optBoolean("hidden", false)) {
                    // The work is posted because it changes window flags from the main thread.
                    // Code inside the Runnable runs later on the main looper, so this try does not
                    // cover it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PageBaseFragment fragment = (PageBaseFragment) currentPage;
                            fragment.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            fragment.setImmersiveMode(true);
                        }
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            PageBaseFragment fragment = (PageBaseFragment) currentPage;
                            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            fragment.setImmersiveMode(false);
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors reported here come only from code that runs before posting, such as the page
            // lookup.
            if (callback != null) {
                callback.onObjectResultWithCodes(null, "10000", e.getMessage());
            }
        }
    }

    /**
     * 设置header里自定义的按钮
     *
     * @param object {postion 按钮的位置 默认为right left/right  icon 按钮图标的地址 以http开头、以base64://开头或者资源的文件名  title 按钮标题  action 点击事件}
     */
    public void setHeaderItem(JSONObject object) {
        try {
            JSONObject result = new JSONObject();
            result.put("result", "success");
            // Success is reported before any field is read. If a later step in this try throws,
            // the catch also sends the 10000 error, so the caller can receive both.
            callback.onObjectResult(result);

            String icon = null;
            String title = "";
            Bitmap bitmap = null;
            String action = null;
            boolean isRight = true;
            // A null argument keeps the defaults: no icon, an empty title, no action and the right
            // side.
            if (object != null) {
                if (object.has("title")) {
                    title = object.getString("title");
                }
                if (object.has("icon")) {
                    icon = object.getString("icon");
                    if (icon.startsWith("http:") || icon.startsWith("https://")) {
                        bitmap = ImageTool.downloadBitmap(icon);
                        icon = "base64://" + ImageTool.bitmapToBase64(bitmap);
                    } else if (icon.startsWith("base64://")) {
                        bitmap = ImageTool.base64ToBitmap(icon.substring("base64://".length()));
                    } else {
                        bitmap = ImageTool.loadAssetBitmap(PageManager.getInstance().getCurrentActivity(), icon);
                        icon = "base64://" + ImageTool.bitmapToBase64(bitmap);

                    }
                }
                if (object.has("action")) {
                    action = object.getString("action");
                }

                // Only "left", in any letter case, moves the button. "LEFT" gives the left side,
                // while "center" or a missing key keeps it on the right.
                if (object.has("position")) {
                    if ("left".equalsIgnoreCase(object.getString("position"))) {
                        isRight = false;
                    }
                }
            }
            // These final copies let the anonymous Runnable capture the values parsed above.
            final String icon_path = icon;
            final String button_title = title;
            final String button_action = action;
            final boolean is_right = isRight;
            final Bitmap icon_bitmap = bitmap;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The page type is checked again on the main thread. If no WebGMUFragment is
                    // current by then, nothing is saved or shown.
                    if (PageManager.getInstance().getCurrentPage() instanceof WebGMUFragment) {
                        JSONObject json = new JSONObject();
                        try {
                            json.putOpt("icon", icon_path);
                            json.putOpt("title", button_title);
                            json.putOpt("action", button_action);
                            // putOpt skips null values, so a missing icon or action leaves that
                            // key out of the saved item, while title is always present. For
                            // example, {"title":"Share"} is saved as {"title":"Share"}.
                            if (is_right) {
                                ((WebGMUFragment) PageManager.getInstance().getCurrentPage()).save2GmuConfig("right_item", json);
                            } else {
                                ((WebGMUFragment) PageManager.getInstance().getCurrentPage()).save2GmuConfig("left_item", json);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The button is added even if saving the config failed, because the
                        // JSONException above is caught.
                        if (is_right) {
                            ((WebGMUFragment) PageManager.getInstance().getCurrentPage()).addRightButton(button_title, icon_bitmap, button_action);
                        } else {
                            ((WebGMUFragment) PageManager.getInstance().getCurrentPage()).addLeftButton(button_title, icon_bitmap, button_action);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from reading fields or loading the icon end up here, after success was
            // already sent.
            callback.onObjectResultWithCodes(null, "10000", e.getMessage());
        }
    }

    /**
     * 移除header上的自定义按钮
     *
     * @param object {position 按钮的位置(默认为right) left/right}
     */
    public void removeHeaderItem(JSONObject object) {
        try {
            JSONObject result = new JSONObject();
            result.put("result", "success");
            // Success is sent first, as in setHeaderItem.
            callback.onObjectResult(result);
            boolean isRight = true;
            // A null argument, a missing position or any value other than "left" (any case)
            // removes the right item.
            if (object == null || !object.has("position")) {
                isRight = true;
            } else {
                if ("left".equalsIgnoreCase(object.getString("position"))) {
                    isRight = false;
                }
            }

            final boolean is_right = isRight;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PageManager.getInstance().getCurrentPage() instanceof WebGMUFragment) {
                        // The saved item is removed from the config first, then the button itself,
                        // on the side chosen above.
                        if (is_right) {
                            ((WebGMUFragment) PageManager.getInstance().getCurrentPage()).save2RemoveGmuConfig("right_item", null);
                            ((WebGMUFragment) PageManager.getInstance().getCurrentPage()).removeRightButton();
                        } else {
                            ((WebGMUFragment) PageManager.getInstance().getCurrentPage()).save2RemoveGmuConfig("left_item", null);
                            ((WebGMUFragment) PageManager.getInstance().getCurrentPage()).removeLeftButton();
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onObjectResultWithCodes(null, "10000", e.getMessage());
        }
    }

    /**
     * 设置header的背景色
     *
     * @param object {color 背景色}
     */
    public void setBackgroundColor(JSONObject object) {
        try {
            JSONObject result = new JSONObject();
            result.put("result", "success");
            // Success is sent before the color is read or parsed, so an unparsable color produces
            // a success and then a 10000 error.
            callback.onObjectResult(result);
            String color = null;
            if (object == null) {
                color = null;
            } else {
                // Without a "color" key the value stays null, and it is still saved and passed to
                // parseColor.
                if (object.has("color")) {
                    color = object.getString("color");
                }
            }
            // The final copy lets the Runnable capture the color.
            final String color_value = color;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The page and the activity are resolved when the Runnable runs on the main
                    // thread, not when the call is made.
                    PageManager pageManager = HybridCore.getInstance().getPageManager();

                    if (pageManager.getCurrentPage() instanceof PageBaseFragment) {
                        ((PageBaseFragment) pageManager.getCurrentPage()).save2GmuConfig("backgroundColor", color_value);
                    } else if (pageManager.getCurrentPage() instanceof PageBaseActivity) {
                        ((PageBaseActivity) pageManager.getCurrentPage()).save2GmuConfig("backgroundColor", color_value);
                    }

                    // The header is recolored only when the page's container activity is a
                    // BaseActivity. The config is saved either way, before parsing.
                    Activity activity = pageManager.getContainerActivity(pageManager.getCurrentPage());
                    // Color.parseColor takes forms such as "#FF0000" or "#80FF0000". A parse error
                    // here is caught on the main thread and passed to the callback.
                    if (activity instanceof BaseActivity) {
                        try {
                            ((BaseActivity) activity).getHeader().setBackgroundColor(Color.parseColor(color_value));
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            callback.onObjectResultWithCodes(null, "10000", e.getMessage());
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onObjectResultWithCodes(null, "10000", e.getMessage());
        }
    }

    /**
     * 设置header的标题内容
     *
     * @param object {title 标题名}
     */
    public void setTitle(JSONObject object) {
        try {
            JSONObject result = new JSONObject();
            result.put("result", "success");
            // Success is sent before the title is read, as in the other header setters.
            callback.onObjectResult(result);
            String title = null;
            if (object == null) {
                title = null;
            } else {
                if (object.has("title")) {
                    title = object.getString("title");
                }
            }
            // A missing title or a null argument leaves the value null, and null is still saved
            // and passed to the header's setTitle.
            final String value = title;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    PageManager pageManager = HybridCore.getInstance().getPageManager();

                    if (pageManager.getCurrentPage() instanceof PageBaseFragment) {
                        ((PageBaseFragment) pageManager.getCurrentPage()).save2GmuConfig("title", value);
                    } else if (pageManager.getCurrentPage() instanceof PageBaseActivity) {
                        ((PageBaseActivity) pageManager.getCurrentPage()).save2GmuConfig("title", value);
                    }

                    Activity activity = pageManager.getContainerActivity(pageManager.getCurrentPage());
                    // Only a BaseActivity container gets its header title changed; other
                    // containers only get the saved config.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).getHeader().setTitle(value);
                    }
                }


            });

        } catch (JSONException e) {
            // This catch sends the error code without printing the stack trace.
            callback.onObjectResultWithCodes(null, "10000", e.getMessage());
        }
    }

    /**
     * 设置header中的搜索控件
     *
     * @param object 搜索控件的配置
     */
    public void setSearch(JSONObject object) {
        try {
            // Two posts are chained. The outer one moves to the main looper to find the activity.
            // The inner header.post then queues the setup on the header view's message queue, so
            // it runs after work already queued there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    PageManager pageManager = HybridCore.getInstance().getPageManager();
                    // The page is captured here and reused in the inner Runnable, while the
                    // activity comes from a second getCurrentPage call.
                    final Object currentPage = pageManager.getCurrentPage();
                    Activity activity = pageManager.getContainerActivity(pageManager.getCurrentPage());
                    // Nothing happens, and no result is sent, unless the container is a
                    // PageBaseActivity with a non-null header.
                    if (activity instanceof PageBaseActivity) {
                        NavBarLayout header = ((PageBaseActivity) activity).getHeader();
                        if (header != null) {
                            header.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Each time the search header calls formatHeader, a success
                                    // result with status "click" goes to the callback. The
                                    // returned string is always null.
                                    ISearchHeaderCallBack searchHeaderCallBack = new ISearchHeaderCallBack() {
                                        @Override
                                        public String formatHeader(String s) {
                                            JSONObject object = new JSONObject();
                                            try {
                                                object.put("result", "success");
                                                object.put("status", "click");
                                                callback.onObjectResult(object);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            return null;
                                        }
                                    };

                                    ((PageBaseActivity) activity).initCustomSearchHeader(object);
                                    // The search config is saved on the page. The click callback
                                    // is set on a fragment page here, and on the activity after
                                    // this branch in every case.
                                    if (currentPage instanceof PageBaseFragment) {
                                        ((PageBaseFragment) currentPage).save2GmuConfig("search", object);
                                        ((PageBaseFragment) currentPage).setSearchHeaderContentCallBack(searchHeaderCallBack);
                                    } else if (currentPage instanceof PageBaseActivity) {
                                        ((PageBaseActivity) currentPage).save2GmuConfig("search", object);
                                    }
                                    ((PageBaseActivity) activity).setSearchHeaderContentCallBack(searchHeaderCallBack);
                                }
                            });
                        }
                    }

                }
            });

        } catch (Exception e) {
            // Only the outer post call runs inside this try. Errors in the posted code reach
            // neither this catch nor the callback.
            callback.onObjectResultWithCodes(null, "10000", e.getMessage());
        }
    }

}
