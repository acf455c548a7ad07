/*
 * Binds one row per latest-message entry: type name, message text, unread badge, icon, and a date
 * label chosen by how many days ago the message was created. Before each row is filled,
 * updateDateMode sets the shared dateMode field from that row's create_date. bindView then reads
 * dateMode to choose between the time, "yesterday" or the full date. Tapping a row opens the
 * screen registered as "2-22-2" with the row's type and name, and repeat taps within one second
 * are ignored. Icons arrive later through setItemImage, which the activity calls for each visible
 * row after its download.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MessageListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so changes the caller makes show up on the next
     * getView.
     */
    List<MessageCerterqueryLastMsgDate> msgList = new ArrayList<>();
    /**
     * 0 means today, 1 yesterday and 2 earlier. The value carries over between rows, so a row
     * whose date updateDateMode skips sees the previous row's value.
     */
    private int dateMode = 0;
    /**
     * Looked up per row with the position as a string key. A missing key yields null, which clears
     * the icon of a recycled row.
     */
    static Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * In milliseconds.
     */
    public static final int CLICK_INTERVAL = 1000;
    /**
     * Shared by all rows of this adapter, so a tap on one row also blocks a tap on another row
     * within the interval.
     */
    long lastClickTime = 0;

    MessageListAdapter(List<MessageCerterqueryLastMsgDate> msgList) {
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    /**
     * Returns null for every position; rows are read directly from msgList instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        if (convertView == null) {
            holder = new Viewholder();

            // Inflated with the application context and no parent.
            convertView = LayoutInflater.from(WinnerApplication.getAppContext())
                    .inflate(R.layout.message_type_list_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.servicenotification);
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.unreadView = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }

        bindView(holder, position);
        return convertView;

    }

    private void bindView(Viewholder holder, final int position) {

        updateDateMode(msgList.get(position).getCreate_date());
        // An empty title or the literal text "null" counts as no message. The badge is hidden, and
        // the content line is set only if create_date is also empty.
        if (Tool.isEmpty(msgList.get(position).getPush_msg_title())
                || msgList.get(position).getPush_msg_title().equals("null")) {
            holder.unreadView.setVisibility(View.GONE);
            if (Tool.isEmpty(msgList.get(position).getCreate_date())) {
                holder.contentView.setText("暂无消息");
            }
        } else {
            if (msgList.get(position).getUnread_num().equals("0")) {
                holder.unreadView.setVisibility(View.GONE);
            } else {
                holder.unreadView.setVisibility(View.VISIBLE);
            }
            holder.contentView.setText(msgList.get(position).getPush_msg_title());

            // For example, unread_num "150" shows "99+" at text size 8, and "42" shows "42". A
            // value that is not an integer makes parseInt throw.
            if (Integer.parseInt(msgList.get(position).getUnread_num()) > 99) {
                holder.unreadView.setText("99+");
                holder.unreadView.setTextSize(8);
            } else {
                holder.unreadView.setText(msgList.get(position).getUnread_num());
            }
        }

        holder.icon.setImageBitmap(bitmapCache.get("" + position));
        holder.titleView.setText(msgList.get(position).getMsg_type_name());
        holder.container.setTag(msgList.get(position).getMsg_type());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, an accepted tap at 5000 ms blocks one at 5800 ms (a gap of 800, not
                // above 1000) and allows one at 6001 ms.
                long currentClickTime = Calendar.getInstance().getTimeInMillis();
                if ((currentClickTime - lastClickTime) <= CLICK_INTERVAL) {
                    // 如果点击间隔不超过规定的间隔时间，则不响应
                    return;
                }
                lastClickTime = currentClickTime;

                Intent intent = new Intent();
                intent.putExtra("center_type_key", msgList.get(position).getMsg_type());
                intent.putExtra("title", msgList.get(position).getMsg_type_name());
                ForwardUtils.toActivity(WinnerApplication.getAppContext(), "2-22-2", intent);
            }
        });

        if (Tool.isEmpty(msgList.get(position).getCreate_date())) {
            holder.dateView.setText("");
        } else if (msgList.get(position).getCreate_date().equals("null")) {
            holder.dateView.setText("");
        } else {
            // For today only the time is shown, hour and minute from the last six characters of
            // create_time. For example, "1093015" shows "09:30".
            if (dateMode == 0) {
                holder.dateView.setText(
                        Tool.formatTime(msgList.get(position).getCreate_time().substring(msgList.get(position).getCreate_time().length() - 6,
                                msgList.get(position).getCreate_time().length())));
            }
            if (dateMode == 1) {
                holder.dateView.setText("昨天");
            }
            if (dateMode == 2) {
                holder.dateView.setText(Tool.formatDate(msgList.get(position).getCreate_date()));
            }
        }
    }

    // 按与今天相差的天数决定日期显示方式：0 今天，1 昨天，2 更早
    private void updateDateMode(String date) {
        // An empty or "null" date returns early and leaves dateMode as it was.
        if (Tool.isEmpty(date) || date.equals("null")) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String currentDate;
        // Month and day are padded to two digits so currentDate has the yyyyMMdd shape; month 3
        // and day 7 give the year followed by "0307".
        if (month < 10 && day < 10) {
            currentDate = String.valueOf(year) + "0" + String.valueOf(month) + "0" + String.valueOf(day);
        } else if (month < 10 && day >= 10) {
            currentDate = String.valueOf(year) + "0" + String.valueOf(month) + String.valueOf(day);
        } else if (month >= 10 && day < 10) {
            currentDate = String.valueOf(year) + String.valueOf(month) + "0" + String.valueOf(day);
        } else {
            currentDate = String.valueOf(year) + String.valueOf(month) + String.valueOf(day);
        }
        // Both strings are read as integers and subtracted. A delta of 0 or 1 selects today or
        // yesterday, and 2 or more selects earlier. A negative delta matches no branch and leaves
        // dateMode unchanged.
        int delta = Integer.parseInt(currentDate) - Integer.parseInt(date);
        if (delta == 0) {
            dateMode = 0;
        }
        if (delta == 1) {
            dateMode = 1;
        }
        if (delta >= 2) {
            dateMode = 2;
        }
    }

    /**
     * Caches the row's six views; getView stores the holder as the row's tag.
     */
    class Viewholder {
        TextView dateView, contentView, titleView, unreadView;
        LinearLayout container;
        ImageView icon;
    }

    /**
     * Reads the Viewholder from itemView's tag, so itemView must be a row inflated by getView. A
     * null view is skipped.
     */
    public void setItemImage(View itemView, int position, Bitmap bitmap) {
        if (itemView != null) {
            Viewholder holder = (Viewholder) itemView.getTag();
            holder.icon.setImageBitmap(bitmap);
        }
    }

}
