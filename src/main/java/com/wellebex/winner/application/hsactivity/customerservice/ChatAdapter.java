/*
 * Renders a list of ChatMessage objects as chat rows in one of two layouts, left or right, picked
 * by each message's view type. getView makes two passes: the first inflates a new row and stores
 * its holder in the view tag, and the second fills that holder from the message. A left row either
 * shows numbered option buttons wired to the supplied click listener, or shows HTML text with the
 * configured service telephone moved to the end as a tappable dial link. A right row shows its
 * HTML text as it is.
 */
package com.wellebex.winner.application.hsactivity.customerservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends BaseAdapter {
	public static final int TYPE_LEFT = 0;
	public static final int TYPE_RIGHT = 1;
	public static final int TYPE_OTHER = 2;
	
	  /**
	   * Formats timestamps as hours and minutes, e.g. "09:05"; one instance serves every row.
	   */
	  private  SimpleDateFormat mDateFormat; 
	  /**
	   * Stored as given, so getCount and getView always read the caller's current list.
	   */
	  private List<ChatMessage> messages;
	  private LayoutInflater inflater;
	  /**
	   * Passed to Html.fromHtml so img tags in message text can be resolved, in both row types.
	   */
	  private Html.ImageGetter imageGetter;
	  private View.OnClickListener clickListener;
	  
	  public ChatAdapter(LayoutInflater inflater, Html.ImageGetter imageGetter,
				List<ChatMessage> messages, View.OnClickListener clickListener) {
			super();
			this.inflater = inflater;
			this.imageGetter = imageGetter;
			this.messages = messages;
			this.clickListener = clickListener;
			mDateFormat = new SimpleDateFormat("HH:mm");
		}
	  
	  /**
	   * Matches the two values getItemViewType actually produces for rows, TYPE_LEFT and
	   * TYPE_RIGHT.
	   */
	  @Override
	public int getViewTypeCount() {
	      return 2;
	  }
	  
	  /**
	   * ChatMessage defaults its view type to 0, so a message whose type was never set renders as
	   * TYPE_LEFT.
	   */
	  @Override
	  public int getItemViewType(int position) {
		  ChatMessage message = messages.get(position);
	      return message.getViewType();
	  }
	  
		@Override
		public int getCount() {
			return this.messages.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the ChatMessage at that position.
			return position;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHoldLeft viewHoldLeft = null;
			ViewHoldRight viewHoldRight = null;

			switch (getItemViewType(position)) {

			case TYPE_LEFT:

				// inflate a new view and setup the view holder for future use
				viewHoldLeft = new ViewHoldLeft();
				// A fresh row is inflated with no parent on each call; the recycled view passed in
				// is replaced.
				view = inflater.inflate(R.layout.item_message_left, null);
				viewHoldLeft.avatar = (ImageView)view.findViewById(R.id.iv_userimg);
				viewHoldLeft.time = (TextView)view.findViewById(R.id.tv_time);
				viewHoldLeft.message = (TextView)view.findViewById(R.id.tv_usermessage);
				viewHoldLeft.userName = (TextView)view.findViewById(R.id.tv_username);
				viewHoldLeft.userTitle = (TextView)view.findViewById(R.id.tv_usertitle);
				// Only the left layout has this container; it receives the option radio group.
				viewHoldLeft.container = (LinearLayout)view.findViewById(R.id.liner);
				view.setTag(viewHoldLeft);
				break;

			case TYPE_RIGHT:
				
				viewHoldRight = new ViewHoldRight();
				view = inflater.inflate(R.layout.item_message_right, null);
				viewHoldRight.avatar = (ImageView)view.findViewById(R.id.iv_userimg);
				viewHoldRight.time = (TextView)view.findViewById(R.id.tv_time);
				viewHoldRight.message = (TextView)view.findViewById(R.id.tv_usermessage);
				viewHoldRight.userName = (TextView)view.findViewById(R.id.tv_username);
				viewHoldRight.userTitle = (TextView)view.findViewById(R.id.tv_usertitle);   
				view.setTag(viewHoldRight);

				break;
			}


			// set data depending on the ChatItems type and set the view holders contents
			ChatMessage message = messages.get(position);
			// Second pass: the holder variable set in the first pass for this type is the one
			// filled here.
			switch(getItemViewType(position)) {
			case TYPE_LEFT: 
				// set the icon
				viewHoldLeft.avatar.setImageResource(message.getAvatarRes());
				// set the user name
				viewHoldLeft.userName.setText(message.getUserName());

				// The Long timestamp is unboxed into milliseconds, so it must be non-null.
				String leftTime = mDateFormat.format(new Date(message.getTimestamp()));
				viewHoldLeft.time.setText(leftTime);
				// The row is freshly inflated, so only the hidden case needs setting; otherwise
				// the layout's own visibility applies.
				if(message.isTimeHidden()){
					viewHoldLeft.time.setVisibility(View.GONE);
				}
				viewHoldLeft.userTitle.setText(message.getUserTitle());

				if(message.hasOptionsFlag()){
					viewHoldLeft.container.setVisibility(View.VISIBLE);
					RadioGroup radioGroup = new RadioGroup(WinnerApplication.getAppContext());
					
					for(int i = 0 ; i < message.getOptions().size(); i ++){
						RadioButton radioBtn = new RadioButton(WinnerApplication.getAppContext());
						// A drawable over a null bitmap replaces the radio circle, so only the
						// label text shows.
						radioBtn.setButtonDrawable(new BitmapDrawable((Bitmap) null));
						try {
							// Each option is a JSON string with a "title" field, numbered from 1,
							// e.g. option index 1 titled "Fees" becomes "2.Fees".
							JSONObject obj = new JSONObject(message.getOptions().get(i));
							radioBtn.setText((i+1) + "." +obj.getString("title"));
						} catch (JSONException e) {
							radioBtn.setText(message.getOptions().get(0));
							e.printStackTrace();
						}
						radioBtn.setTextColor(WinnerApplication.getAppContext().getResources().getColor(R.color._10aeff));
						// The tag encodes option index and row, e.g. the third option in row 4
						// gives "2#4", so the shared click listener can split it to find both.
						radioBtn.setTag(i + "#" + position);
						// The last button gets no bottom padding; the others get 10.
						if(i == message.getOptions().size() -1){
							radioBtn.setPadding(20, 10, 10, 0);
						}else{
							radioBtn.setPadding(20, 10, 10, 10);
						}
						radioBtn.setOnClickListener(clickListener);
						radioGroup.addView(radioBtn);
					}
					viewHoldLeft.container.addView(radioGroup);
					String radioSpanStr = ("以上都不是，请点击" + "人工客服");
					String telephoneStr =WinnerApplication.getInstance().getParamConfig().getValue("sercices_telephone") ;
					@SuppressWarnings("cast")
					SpannableString radioSpan = new SpannableString(radioSpanStr);
					radioSpan.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							HsLog.error("点击了人工客服！");
							Intent intent = new Intent();  
				            intent.putExtra("key_url", "file:///android_asset/onlinecustomeservice/index.html");
				            intent.putExtra("activity_title_key","人工客服");  
				            ForwardUtils.toActivity(WinnerApplication.getAppContext(),"1-90", intent);
						}
					}, "以上都不是，请点击".length(), "以上都不是，请点击".length() + "人工客服".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    
					
					viewHoldLeft.message.setMovementMethod(LinkMovementMethod.getInstance());
					// In option mode the message text view is hidden, so the row shows only the
					// buttons.
					viewHoldLeft.message.setVisibility(View.GONE);
				}else{
					// An empty message is replaced with a fallback prompt that ends with the
					// configured telephone, and it is written back to the model so later renders
					// reuse it.
					if(Tool.isEmpty(message.getMessage())){
						message.setMessage(("哎呀呀，这个话题好深奥，小二看不懂了。请拨打公司客服电话:" + WinnerApplication.getInstance().getParamConfig().getValue("sercices_telephone")));
					}
					String msg = message.getMessage();
					Spanned messagespan = Html.fromHtml(msg, imageGetter, null);
					
					// Only when the rendered text contains the configured telephone does it become
					// a dial link; the rebuilt string is plain text, so HTML styling and images
					// are dropped in this branch.
					if(messagespan.toString().contains(WinnerApplication.getInstance().getParamConfig().getValue("sercices_telephone"))){
						String rightSpanStr = messagespan.toString();
						final String telephoneStr =WinnerApplication.getInstance().getParamConfig().getValue("sercices_telephone") ;
						// Every occurrence is removed and one copy is appended, e.g. "call 123
						// now" with telephone "123" gives "call  now123", and the span then covers
						// characters 9 to 12.
						String contentStr = rightSpanStr.replace(telephoneStr, "");
						rightSpanStr = contentStr + telephoneStr;
						@SuppressWarnings("cast")
						SpannableString rightSpan = new SpannableString(rightSpanStr);
						rightSpan.setSpan(new ClickableSpan() {
							
							@Override
							public void onClick(View widget) {
								 // Opens the dialer prefilled with the number rather than calling;
								 // the new-task flag is needed because it starts from the
								 // application context, and any exception from starting it is
								 // caught and ignored.
								 Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneStr));
								 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								  try {
								   ForwardUtils.startIntent(WinnerApplication.getAppContext(), intent);
										 } catch (Exception e) {
										  
										 }
							}
						}, contentStr.length(),  contentStr.length() + telephoneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
						viewHoldLeft.message.setText(rightSpan);
						// A ClickableSpan only receives taps when the TextView uses
						// LinkMovementMethod.
						viewHoldLeft.message.setMovementMethod(LinkMovementMethod.getInstance());

					}else {
						viewHoldLeft.message.setText(messagespan);
					}
				}
				break;
			case TYPE_RIGHT:
				// Reads back the holder that the first pass stored in the tag.
				viewHoldRight = (ViewHoldRight)view.getTag();
				// set the icon
				viewHoldRight.avatar.setImageResource(message.getAvatarRes());
				// set the user name
				viewHoldRight.userName.setText(message.getUserName());

				String rightTime = mDateFormat.format(new Date(message.getTimestamp()));
				viewHoldRight.time.setText(rightTime);

				viewHoldRight.userTitle.setText(message.getUserTitle());
				// set the content
				String msg = message.getMessage();
				// Right rows get no telephone link handling and never hide their time.
				Spanned messagespan = Html.fromHtml(msg, imageGetter, null);
				viewHoldRight.message.setText(messagespan);
				break; 
			}
			return view;
		}
		
		/**
		 * Caches the left row's child views; container is where the option group is added.
		 */
		class ViewHoldLeft {
			ImageView avatar;
			TextView time;
			TextView message;
			TextView userName;
			TextView userTitle;
			LinearLayout container;
		}
		
		/**
		 * Same views as the left holder but with no option container.
		 */
		class ViewHoldRight {
			ImageView avatar;
			TextView time;
			TextView message;
			TextView userName;
			TextView userTitle;
		}
}
