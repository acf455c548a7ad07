/*
 * Builds an on-screen keyboard as a vertical stack of rows of Buttons, either 26 letters or 10
 * digits, followed by a fixed row of command keys. The keys are optionally shuffled each time the
 * keyboard is rebuilt. generateKeyBoard picks the layout from mKeyBoardType, and each builder
 * clears all child views, fills Row objects from a key array and turns each one into a horizontal
 * layout through generateRow. Every key shares one KeyBoardClickListener, which reads and changes
 * the package-private type, case, EditText and listener fields and calls back into the builders to
 * redraw.
 */
package com.wellebex.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class HybridKeyBoard extends LinearLayout
{
	
	public enum KeyBoardType
	{
		NUM,
		EN,
	}
	
	/**
	 * Defaults to true, and only the boolean constructor changes it. It is read on every rebuild,
	 * so each redraw reorders the keys again.
	 */
	protected boolean isShuffle = true;
	KeyBoardType mKeyBoardType = KeyBoardType.EN;
	
	public enum KeyBoardCase
	{
		LowerCase,
		UpperCase,
	}
	/**
	 * In UpperCase the letters are upper-cased and the toggle key reads "小写"; in LowerCase it is
	 * the reverse.
	 */
	KeyBoardCase mKeyBoardCase = KeyBoardCase.LowerCase;
	
	/**
	 * Changed in place, since shuffling and case conversion rewrite this array, so each rebuild
	 * starts from the order and case left by the previous one.
	 */
	private String[] mEnKeys = new String[]{"a", "b", "c",
			"d", "e", "f",
			"g", "h", "i",
			"j", "k", "l",
			"m", "n", "o",
			"p","q","r",
			"s","t","u",
			"v","w","x",
			"y","z"
			};
	
	private String[] mNumKeys = new String[]{"0","1","2","3","4","5","6","7","8","9"};
	private Context mContext;
	

	public HybridKeyBoard(Context context)
	{
		super(context);
		this.initKeyBoard(context);
	}

	public HybridKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initKeyBoard(context);
	}
	
	public HybridKeyBoard(Context context,boolean shuffle) {
		super(context);
		isShuffle = shuffle;
		this.initKeyBoard(context);
	}
	
	private void initKeyBoard(Context context)
	{
		mContext = context;
		
		this.setOrientation(VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		generateKeyBoard();
	}
	
	/**
	 * 每行Layout的布局参数
	 */
	LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,1);
	
	/**
	 * 隐藏，完成等相关操作事件
	 * @interface HybridKeyBoardInterface
	 */
	public interface HybridKeyBoardInterface
	{
		void onHide();
		void onOk();
	}
	
	/**
	 * Receives onHide and onOk from the click listener; while it is null those two keys do
	 * nothing.
	 */
	HybridKeyBoardInterface mEventListener;
	public void setHybridKeyBoardInterface(HybridKeyBoardInterface listener){
		mEventListener = listener;
	}
	
	/**
	 * Target of typed and deleted characters; while it is null, the letter, digit and delete keys
	 * change nothing.
	 */
	EditText mEditText;
	public void addEditViewListener(EditText editView)
	{
		mEditText = editView;
	}
	
	/**
	 * 按键实现
	 * @class Key
	 */
	class Key
	{
		public String key;
		public int marginTop; 
		public int marginBottom; 
		public int marginLeft; 
		public int marginRight; 
	}
	
	/**
	 * 行的实现
	 * @class Row
	 */
	class Row
	{
		public String[] Keys;
		public int marginTop; 
		public int marginBottom; 
		public int marginLeft; 
		public int marginRight; 
	};
	
	/**
	 * 按键点击事件实现
	 */
	private OnClickListener mOnClickListener = new KeyBoardClickListener(this);
	
	/**
	 * Rebuilds the whole keyboard from mKeyBoardType: EN gives letters, while NUM and any other
	 * value fall through to digits.
	 */
	final void generateKeyBoard()
	{
		if(KeyBoardType.NUM != mKeyBoardType)
		{
			if(KeyBoardType.EN == mKeyBoardType)
			{
				generateEnKeyBoard();
				return;
			}
		}
		
		generateNumKeyBoard();
	}
	
	private LinearLayout mNumKeyboardLayout;
	
	final void generateEnKeyBoard()
	{
		this.removeAllViews();
		// Both builders add their rows through this field, which always points back at this view.
		mNumKeyboardLayout = this;
		mNumKeyboardLayout.setOrientation(VERTICAL);
		
		if(isShuffle)
		ShuffleArrayFisherYates(mEnKeys,mEnKeys.length);

		// The toggle key shows the case it switches to: "大写" while lowercase and "小写" while
		// uppercase. The listener matches on these exact labels.
		String changeCaseString = "小写";
		if(mKeyBoardCase == KeyBoardCase.UpperCase)
		{
			for(int i = 0;i < mEnKeys.length;i++){
				mEnKeys[i] = mEnKeys[i].toUpperCase();
			}
		}else{
			for(int i = 0;i < mEnKeys.length;i++){
				mEnKeys[i] = mEnKeys[i].toLowerCase();
			}
			changeCaseString = "大写";
		}
		// The 26 letters are split 9, 9 and 8, so row 0 takes indices 0 to 8 and row 1 takes 9 to
		// 17.
		Row row0 = new Row();
		row0.Keys = new String[9];
		for (int j = 0; j < row0.Keys.length; j++)
		{
			row0.Keys[j] = mEnKeys[j];
		}
		mNumKeyboardLayout.addView(generateRow(row0));
		
		Row row1 = new Row();
		row1.Keys = new String[9];
		for (int j = 0; j < row1.Keys.length; j++)
		{
			row1.Keys[j] = mEnKeys[j + 9];
		}
		mNumKeyboardLayout.addView(generateRow(row1));
		
		Row row2 = new Row();
		row2.Keys = new String[9];
		int fillKeyIndex = 18;
		for (int k = 1; k < 9; k++)
		{
			// For k = 1 to 8 this copies indices 18 to 25, which leaves slot 0 for the case
			// toggle.
			row2.Keys[k] = mEnKeys[fillKeyIndex+k-1];
		}
		row2.Keys[0] = changeCaseString; //首位显示大小写切换的标识
		mNumKeyboardLayout.addView(generateRow(row2));
		
		addUtilBtn();
	}
	/**
	 * Appends the command row. These four labels are the strings KeyBoardClickListener compares
	 * against, so renaming one here stops that action from firing.
	 */
	private void addUtilBtn(){
			Row row3 = new Row();
			row3.Keys = new String[]{
					"切换",
					"删除",
					"隐藏",
					"确定"
			};
			mNumKeyboardLayout.addView( generateRow( row3 ) );
	}
	
	private void generateNumKeyBoard()
	{
		this.removeAllViews();
		mNumKeyboardLayout = this;
		mNumKeyboardLayout.setOrientation(VERTICAL);
		
		if(isShuffle)
		ShuffleArrayFisherYates(mNumKeys,mNumKeys.length);

		// The digits are split 4, 3 and 3, taking indices 0 to 3, 4 to 6 and 7 to 9.
		Row row1 = new Row();
		row1.Keys = new String[4];
		for (int j = 0; j < row1.Keys.length; j++)
		{
			row1.Keys[j] = mNumKeys[j];
		}
		mNumKeyboardLayout.addView(generateRow(row1));
		
		
		Row row2 = new Row();
		row2.Keys = new String[3];
		for (int j = 0; j < row2.Keys.length; j++)
		{
			row2.Keys[j] = mNumKeys[j + 4];
		}
		mNumKeyboardLayout.addView(generateRow(row2));
		
		
		Row row3 = new Row();
		row3.Keys = new String[3];
		for (int j = 0; j < row3.Keys.length; j++)
		{
			row3.Keys[j] = mNumKeys[j + 7];
		}
		mNumKeyboardLayout.addView(generateRow(row3));
		
		addUtilBtn();
	}
	
	/**
	 * Generates a row based on rowValues
	 */
	private View generateRow(Row rowVal)
	{
		// Every row and key reuses the one params instance with weight 1, so keys share a row's
		// width equally and rows share the height equally. Changing params changes all of them.
		LinearLayout rowLayout = new LinearLayout(mContext);
		rowLayout.setLayoutParams(params);

		for (String value : rowVal.Keys)
		{
			Button key = new Button(mContext);
			key.setLayoutParams(params);

			key.setText(value);
			rowLayout.addView(key);

			key.setOnClickListener(mOnClickListener);
		}

		return rowLayout;
	}
	
	/**
	 * Shuffles the first n entries in place with Fisher–Yates: i runs from n-1 down to 1, and each
	 * step swaps array[i] with a random index k in 0..i. For n = 10 the first step picks k from 0
	 * to 9. An n of 0 or 1 leaves the array unchanged.
	 */
	private void ShuffleArrayFisherYates(String[] array, int n)
	{
		if (n == 0) return;

		String aTemp;
		int k, i;

		for (i = n; --i > 0;)
		{
			// Math.random() returns a value in [0,1), so multiplying by i+1 and truncating gives
			// 0..i inclusive.
			k = (int) (Math.random() * (i + 1));

			// swap the numbers
			aTemp = array[i];
			array[i] = array[k];
			array[k] = aTemp;
		}
	}
}
