/*
 * Base class for trade entry forms: a subclass supplies the layout and exposes its widgets by
 * Label, while this class holds the shared plumbing. Construction inflates getLayoutId() and then
 * calls initViews. Edit texts passed to addTextWatcher are tracked and their changes routed to
 * onTextChanged, and spinners are routed to onItemSelected; both can raise Actions to the single
 * registered listener. getValue and setValue use the Label's text view, or an in-memory cache when
 * the subclass exposes no view for that label.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.base.hsinterface.TextSizeListener;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeEntrustMainView extends LinearLayout {
	
	private List<EditText> editTexts;
	/**
	 * Maps each TextSizeListener created in addTextWatcher back to its EditText, so the one shared
	 * onTextChanged can tell which field changed.
	 */
	Map<TextSizeListener, EditText> textWatchers;
	protected OnEntrustViewActionListener listener;
	/**
	 * Created lazily by setValue; holds values only for labels that have no text view.
	 */
	private Map<Label, String> cachedValues;

	public TradeEntrustMainView(Context context) {
		super(context);
		inflateLayout();
		// initViews runs inside this constructor, so in a subclass it executes before that
		// subclass's own field initializers, which run afterwards and can overwrite fields
		// assigned here.
		initViews();
	}
	
	public TradeEntrustMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
		initViews();
	}

	private void inflateLayout(){
		int layoutId = getLayoutId();
		// -1 is the default from getLayoutId and means nothing is inflated, leaving the subclass
		// to build its views another way.
		if(layoutId != -1){
			inflate(getContext(), layoutId, this);
		}
	}
	
	protected int getLayoutId(){
		return -1;
	}
	
	/**
	 * 在inflateLayout()之后执行
	 */
	protected void initViews() {}
	
	public boolean checkValid(){
		return true;
	}
	
	/**
	 * 判断EditText是否为大于0的数字
	 */
	public final boolean isValidAmount(EditText etTmp){
		// Examples: "12.5" parses to 12.5, and its dot-separated parts "12" and "5" must each also
		// pass Tool.isNumeric. "0.00001" falls inside the ±0.0001 band and counts as zero. "-3"
		// fails the sign check, and "" fails because parseDouble throws.
		boolean result = false;
		if (etTmp != null){
			try{
				Double dTmp = Double.parseDouble(etTmp.getText().toString());
				if (dTmp > -1.0E-04D && dTmp < 1.0E-004D){
					return result;
				}
				if (dTmp <= -1.0E-04D){
					return result;
				}
			} catch(Exception ex){
				return result;
			}
			String[] split = etTmp.getText().toString().split("\\.");
			for (int i = 0; i < split.length; i++){
				if (!Tool.isNumeric(split[i])){
					return result;
				}
			}
			result = true;
		}
		return result;
	}
	
	public void onViewReady(){}
	
	public final void setLabelText(Label label, int resId){
		TextView textView = getTextView(label);
		if (textView != null){
			textView.setText(resId);
		}
	}
	
	public final void setLabelText(Label label, CharSequence text){
		TextView textView = getTextView(label);
		if (textView != null){
			textView.setText(text);
		}
	}
	
	/**
	 * These lookup hooks return null here and are meant to be overridden. The final helpers skip
	 * silently when a lookup yields null. setLabelText and getText use getTextView, while
	 * setTextViewText, getValue and setValue use findTextView.
	 */
	public TextView getTextView(Label label){
		return null;
	}
	
	public String getText(Label label){
		TextView textView = getTextView(label);
		return textView != null ? textView.getText().toString() : null;
	}
	
	public Button getButton(Label label){
		return null;
	}
	
	public TextView findTextView(Label label){
		return null;
	}
	
	public Spinner getSpinner(Label label){
		return null;
	}
	
	public TableRow getTableRow(Label label){
		return null;
	}
	
	public LinearLayout getLinearLayout(Label label){
		return null;
	}
	
	public CheckBox getCheckBox(Label label){
		return null;
	}
	
	public RadioGroup getRadioGroup(Label label){
		return null;
	}
	
	public final void setTextViewText(Label label, int resId){
		TextView textView = findTextView(label);
		if (textView != null){
			textView.setText(resId);
		}
	}
	
	public final void setSpinnerAdapter(Label label, SpinnerAdapter adapter){
		Spinner spinner = getSpinner(label);
		if (spinner != null){
			spinner.setAdapter(adapter);
		}
	}
	
	public final void setTextViewText(Label label, CharSequence text){
		TextView textView = findTextView(label);
		if (textView != null){
			textView.setText(text);
		}
	}
	
	public final List<EditText> getEditTexts() {
		return editTexts;
	}
	
	protected final void registerEditText(EditText editText){
		if (editTexts == null)
			editTexts = new ArrayList<EditText>();
		editTexts.add(editText);
	}
	
	/**
	 * A null field is ignored. Otherwise the field is registered, and its TextViewWatcher, built
	 * with amountType and 100, reports updates to a new listener that is stored with the field so
	 * the callback can find it again.
	 */
	protected final void addTextWatcher(EditText editText, final int amountType) {
		if (editText == null)
			return;
		registerEditText(editText);
		TextSizeListener textSizeListener = new TextSizeListener() {
			@Override
			public void onTextUpdated(CharSequence charSequence) {
				// The listener itself is the map key; registerWatcher stores it before any text
				// change can fire.
				if (textWatchers != null) {
					if (textWatchers.size() != 0) {
						EditText edittext = textWatchers.get(this);
						onTextChanged(edittext, charSequence);
					}
				}
			}

		};
		TextViewWatcher textViewWatcher = new TextViewWatcher(amountType, 100);
		textViewWatcher.setTextSizeListener(textSizeListener);
		editText.addTextChangedListener(textViewWatcher);
		registerWatcher(textSizeListener, editText);
	}
	
	protected int getCodeLength(){
		return 6;
	}
	
	protected void onTextChanged(EditText editText, CharSequence text) {
		switch (editText.getId()) {
		case R.id.trade_code:
		// With the default code length 6, typing "123456" raises QUERY_CODE, while "12345" calls
		// onCodeIncomplete. Other field ids do nothing unless a subclass overrides this method.
		if (text.length() == getCodeLength()) {
			notifyAction(Action.QUERY_CODE);
		}else{
			onCodeIncomplete();
		}
		break;
		default:
		}
	}
	
	protected void onCodeIncomplete(){}
	
	/**
	 * One listener instance serves every spinner passed to setSpinnerListener, so subclasses tell
	 * spinners apart by the parent argument.
	 */
	private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			TradeEntrustMainView.this.onItemSelected(parent, position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	protected final void setSpinnerListener(Spinner spinner){
		if(spinner != null){
			spinner.setOnItemSelectedListener(spinnerListener);
		}
	}
	
	protected void onItemSelected(AdapterView<?> parent, int position) {}
	
	private void registerWatcher(TextSizeListener textSizeListener,
			EditText editText) {
		if (textSizeListener == null || editText == null) {
			return;
		}
		if (textWatchers == null) {
			textWatchers = new HashMap<TextSizeListener, EditText>(10);
		}
		// Each addTextWatcher call creates a new listener, so calling it twice for one field adds
		// a second entry rather than replacing the first.
		textWatchers.put(textSizeListener, editText);
	}
	
	/**
	 * 获取值
	 */
	public String getValue(Label label){
		String result = null;
		// Goes through findTextView, not getTextView.
		TextView textView = findTextView(label);
		if(textView == null){

			if(cachedValues != null && cachedValues.containsKey(label)){
				result = cachedValues.get(label);
			}
		}else{
			result = textView.getText().toString();
		}
		return result;
	}
	
	public void setValue(Label label, String value){
		TextView textView = findTextView(label);
		if(textView == null){
			if(cachedValues == null){
				cachedValues = new HashMap<Label, String>(10);
			}
			// With no text view, a null value drops the cached entry so getValue returns null;
			// with a text view, null clears the text to "" instead.
			if(value == null){
				cachedValues.remove(label);
			}else{
				cachedValues.put(label, value);
			}
		}else{
			textView.setText(value != null ? value : "");
		}
	}

	protected final void notifyAction(Action action){
		if(listener != null){
			listener.onAction(action);
		}
	}
	
	protected void notifyViewInit(){
		notifyAction(Action.VIEW_INIT);
	}
	
	/**
	 * VIEW_INIT is sent to the new listener immediately, so the caller must be ready to handle
	 * actions before this returns; a null listener is stored and receives nothing.
	 */
	public final void setOnEntrustViewActionListener(OnEntrustViewActionListener listener){
		this.listener = listener;
		notifyViewInit();
	}
	
	public interface OnEntrustViewActionListener{
		public void onAction(Action action);
	}
	
}
