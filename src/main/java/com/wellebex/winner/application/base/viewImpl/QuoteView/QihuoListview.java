/*
 * Shows a futures quote table for one market, with a contract tab strip below it and a popup grid
 * for switching markets. At layout time it reads the market fields from the Bundle and builds
 * marketsByName from the future_market_index config JSON, one contract list per market name. While
 * a Bundle is present, onResume reloads the market, recreates the HorizontalTitleView inside the
 * root layout and requests rows; onPause drops the Bundle. A market picked in the popup triggers a
 * new request and a rebuilt strip, and a tab tapped in the strip comes back through switchMarket.
 */
package com.wellebex.winner.application.base.viewImpl.QuoteView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.AbstractSinglePageHListView;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QihuoListview extends AbstractSinglePageHListView
{
  PopupWindow popupWindow;
  LinearLayout container;
  /**
   * Contract lists keyed by entries of market_namelist; markets absent from the config JSON have
   * no entry.
   */
  HashMap<String, List<String>> marketsByName;
  HorizontalTitleView titleView;
  /**
   * Bundle kept from the last onResume that had one; the popup writes the chosen market name into
   * it so the rebuilt strip reads that name.
   */
  Bundle savedBundle;
  private List<String> marketList;
  private String marketName = "";
  List<String> marketNames;
  List<String> marketTypes;
  /**
   * Cell text comes from marketNames at the cell's position, which is the same position the click
   * handler uses for marketTypes.
   */
  private BaseAdapter marketAdapter = new BaseAdapter()
  {
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      TextView textView = new TextView(QihuoListview.this.context);
      textView.setGravity(Gravity.CENTER);
      textView.setPadding(0, Tool.dpToPx(10.0F), 0, Tool.dpToPx(10.0F));
      float textSize = QihuoListview.this.context.getResources().getDimensionPixelSize(R.dimen.font_smaller);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      int textColor = QihuoListview.this.context.getResources().getColor(R.color.white);
      textView.setTextColor(textColor);
      String name = QihuoListview.this.marketNames.get(position);
      textView.setText(name);
      return textView;
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public Object getItem(int position)
    {
      return Integer.valueOf(position);
    }

    @Override
    public int getCount()
    {
      return QihuoListview.this.marketNames.size();
    }
  };

  public QihuoListview(Context context, String title, Bundle data)
  {
    super(context, title, data);
    init();
  }

  @Override
  @SuppressLint({"NewApi"})
  public void init()
  {
    super.init();
    buildSortTitle();
  }

  @Override
  protected void initViews()
  {
  }

  @Override
  public void onResume()
  {
    // A pending sortTitle is pushed to its column header, and it and sortOrder are cleared before
    // the base onResume runs.
    if (!"".equals(this.sortTitle))
    {
      this.hListView.setColumnSortText(this.sortColumnIndex, this.sortTitle, true);
      this.sortOrder = 0;
      this.sortTitle = "";
    }
    super.onResume();
    if (this.bundle != null)
    {
      this.marketName = this.bundle.getString("market_name");
      // Integer.decode also accepts hex with 0x or # and octal with a leading 0, so "010" gives 8;
      // shortValue keeps only the low 16 bits.
      this.requestType = Integer.decode(this.bundle.getString("market_type")).shortValue();
      this.sortFieldId = 10058;
      initAdapter();
      this.container = (LinearLayout)getView();
      // Either way a new strip is built from the current Bundle; an existing one is removed first
      // so the container never holds two.
      if (this.titleView != null)
      {
        this.container.removeView(this.titleView);
        this.titleView = new HorizontalTitleView(this.context, this.bundle, this.marketsByName, null);
        this.container.addView(this.titleView);
      }
      else
      {
        this.titleView = new HorizontalTitleView(this.context, this.bundle, this.marketsByName, null);
        this.container.addView(this.titleView);
      }
      // Same size argument of 500 as the popup's request.
      changeRequestWithSize(this.requestType, this.marketName, (short)500);
      TopManager.getInstance().setTitleText(this.marketName, true);
      this.savedBundle = this.bundle;
    }
    // Runs after the title was set to the market name, so the title text ends empty on every
    // resume.
    TopManager.getInstance().setTitleText("", true);
    TopManager.getInstance().setTitle(buildSortTitle());
    BottomManager.getInstance().hideOnFuturesPage();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // With the Bundle cleared, the reload block in onResume runs only if a new Bundle is set
    // before the next resume.
    this.bundle = null;
  }

  @Override
  protected void initLayout()
  {
    // The names, ids and flags arrays each hold 11 entries, matched to columns by index.
    this.columnNames = new String[] { "合约代码", "最新", "涨跌", "涨幅", "日增", "总手", "持仓", "今开", "最高", "最低", "前结算" };
    this.columnIds = new int[] { -1, 10170, 10177, 10178, -1, 10051, 10172, 10154, 10156, 10157, 10180 };
    this.columnFlags = new byte[] { 1, 49, 2, 77, 98, 84, 50, 46, 47, 48, 72 };
    this.columnTypes = new byte[] { 0, 1, 2, 3, 4, 17, 18, 19, 21, 22, 23, 24 };
    this.sortFieldId = 10058;
    this.sortColumnIndex = 0;
    loadMarketData();
  }

  private void loadMarketData()
  {
    this.marketNames = new ArrayList<>();
    this.marketTypes = new ArrayList<>();
    // The Bundle must carry market_type and both lists, and the two lists must share an order,
    // since a name and its type are paired by index.
    this.marketName = this.bundle.getString("market_name");
    this.marketNames = this.bundle.getStringArrayList("market_namelist");
    this.marketTypes = this.bundle.getStringArrayList("market_typelist");
    this.titleText = this.marketName;
    this.requestType = Integer.decode(this.bundle.getString("market_type")).shortValue();
    this.sortOrder = this.bundle.getByte("upDownType", (byte)0);
    // Without these keys the sort order is 0 and the sort field 10057; onResume later sets the
    // field to 10058.
    this.sortFieldId = this.bundle.getInt("sequenceId", 10057);
    this.marketsByName = new HashMap<>();
    loadMarketIndex();
  }

  /** Reads the configured contract list of every market into marketsByName. */
  private void loadMarketIndex()
  {
    String str = WinnerApplication.getInstance().getParamConfig().getValue("future_market_index");
    try
    {
      JSONObject jsonObject = JSONObject.parseObject(str);
      for (int i = 0; this.marketNames.size() > i; i++)
      {
        // A fresh list per market, so every map entry holds its own list.
        this.marketList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray(this.marketNames.get(i));
        // A market with no array in the JSON gets no map entry, and HorizontalTitleView then shows
        // no tabs for it.
        if (jsonArray == null)
        {
          continue;
        }
        for (int j = 0; jsonArray.size() > j; j++)
        {
          this.marketList.add(jsonArray.getString(j));
        }
        this.marketsByName.put(this.marketNames.get(i), this.marketList);
      }
    }
    catch (JSONException e)
    {
      // A failure is only printed; marketsByName keeps what was added before it, which is nothing
      // if the string itself fails to parse.
      e.printStackTrace();
    }
  }

  @Override
  public CharSequence getTitleText()
  {
    return this.marketName;
  }

  protected void showMarketPopup()
  {
    GridView gridView = new GridView(this.context);
    gridView.setNumColumns(3);
    gridView.setBackgroundResource(R.drawable.qihuolisttitile);
    gridView.setAdapter(this.marketAdapter);
    gridView.setSelector(new BitmapDrawable());
    // The first element of the scaled-size list becomes the width when it is numeric; otherwise
    // the width is 0.
    int width = Tool.isNumeric(Tool.getScaledScreenSize(this.context, 0.8D, 0.0D).get(0).toString())
        ? Integer.parseInt(Tool.getScaledScreenSize(this.context, 0.8D, 0.0D).get(0).toString())
        : 0;
    // The height wraps the content. focusable is true so the popup takes touch input.
    this.popupWindow = new PopupWindow(gridView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
      {
        // A non-numeric type skips the new request, but the strip below is still rebuilt for that
        // name.
        if (Tool.isNumeric(QihuoListview.this.marketTypes.get(position)))
        {
          QihuoListview.this.changeRequestWithSize(Integer.parseInt(QihuoListview.this.marketTypes.get(position)),
              QihuoListview.this.marketNames.get(position), (short)500);
        }
        // titleView is set only by onResume with a Bundle, which also sets savedBundle and
        // container, so both exist inside this branch.
        if (QihuoListview.this.titleView != null)
        {
          QihuoListview.this.container.removeView(QihuoListview.this.titleView);
          QihuoListview.this.savedBundle.putString("market_name", QihuoListview.this.marketNames.get(position));
          QihuoListview.this.titleView = new HorizontalTitleView(QihuoListview.this.context,
              QihuoListview.this.savedBundle, QihuoListview.this.marketsByName, null);
          QihuoListview.this.container.addView(QihuoListview.this.titleView);
        }
        if ((QihuoListview.this.popupWindow != null) && (QihuoListview.this.popupWindow.isShowing()))
        {
          QihuoListview.this.popupWindow.dismiss();
          // Clearing the field makes toggleMarketPopup build a new popup next time.
          QihuoListview.this.popupWindow = null;
        }
      }
    });
    this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      @Override
      public void onDismiss()
      {
        TopManager.getInstance().setTitleText("", true);
      }
    });
    // Anchored under the top screen layout, shifted 80 pixels to the right.
    this.popupWindow.showAsDropDown(TopManager.getInstance().getScreenLayout(), 80, 0);
  }

  /**
   * A showing popup is only dismissed; otherwise a fresh one is built and shown.
   */
  public void toggleMarketPopup()
  {
    if (this.popupWindow != null && this.popupWindow.isShowing())
    {
      this.popupWindow.dismiss();
    }
    else
    {
      showMarketPopup();
    }
  }

  /**
   * Tab text from HorizontalTitleView arrives here and is located with sort field 10058, the same
   * value onResume sets.
   */
  public void switchMarket(String keyword)
  {
    this.sortFieldId = 10058;
    locateByKeyword(this.sortFieldId, keyword);
  }

  /**
   * Rebuilds the strip in place from its own market name and map.
   */
  public void refreshTitles()
  {
    if (this.titleView != null)
      this.titleView.getindata();
  }
}
