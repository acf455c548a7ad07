package com.wellebex.gmubase.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.wellebex.gmubase.R;
import com.wellebex.gmubase.widget.adapter.MenuDialogAdapter;
import com.wellebex.gmubase.widget.bean.SparseParcelableArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航栏按钮弹出的菜单（popMenus）：参数position、style、items、redPoints
 */
public class MenuDialogFragment extends DialogFragment implements IMenuCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_No_Border);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hlgb_menu_dialog_layout, container, false);
        ListView listView = (ListView) view.findViewById(R.id.menu_item_lv);
        Bundle args = getArguments();
        String position = args.getString("position");
        String backgroundColor = null;
        String titleColor = null;
        JSONArray items = new JSONArray();
        try {
            if (!TextUtils.isEmpty(args.getString("style"))) {
                JSONObject style = new JSONObject(args.getString("style"));
                backgroundColor = style.optString("backgroundColor", null);
                titleColor = style.optString("titleColor", null);
            }
            if (!TextUtils.isEmpty(args.getString("items"))) {
                items = new JSONArray(args.getString("items"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SparseParcelableArray badges = null;
        SparseArray<Parcelable> redPoints = args.getSparseParcelableArray("redPoints");
        if (redPoints instanceof SparseParcelableArray) {
            badges = (SparseParcelableArray) redPoints;
        } else if (redPoints != null) {
            badges = new SparseParcelableArray();
            for (int i = 0; i < redPoints.size(); i++) {
                badges.put(redPoints.keyAt(i), redPoints.valueAt(i));
            }
        }
        MenuDialogAdapter adapter = new MenuDialogAdapter(getActivity());
        adapter.setCallback(this);
        adapter.setMenuData(position, backgroundColor, titleColor, items, badges);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        String position = getArguments().getString("position");
        if ("top".equals(position)) {
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
        } else if ("bottom".equals(position)) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onMenuSelected() {
        dismissAllowingStateLoss();
    }
}
