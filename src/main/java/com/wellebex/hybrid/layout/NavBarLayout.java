/*
 * Builds a navigation bar: a blue 47dp-high RelativeLayout with a centered two-line title, a left
 * row (back button, left button 1, left button 2) and a right row (right button 2, right button
 * 1). All buttons start hidden, and callers show and label them through the getters. Every
 * onLayout runs RecalculateLayout, which sizes each visible button to the 30dp icon width or its
 * measured text width. It sets each row's width to the sum of its buttons and gives the title
 * equal left and right margins taken from the wider row, so the title stays centered and clears
 * the buttons. On API 17 and below, a global layout listener keeps requesting layouts while the
 * last pass still changed widths. A custom title view can take the default title's place between
 * the rows, and recoverDefaultTitleView puts the default title back.
 */
package com.wellebex.hybrid.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellebex.hybrid.utils.ResUtil;

public class NavBarLayout extends RelativeLayout{
    private TitleViewLayout mTitleView; // 标准标题菜单
    private Button mLeftBtn1;
    private Button mLeftBtn2;
    private Button mBackBtn;
    private Button mRightBtn1;
    private Button mRightBtn2;
    private View mCustomTitleView; // 自定义标题菜单
    //父布局 左右包裹布局
    private LinearLayout mLeftBtnContainer, mRightBtnContainer;
    //各图标宽度
    private int mLeftIconWidth = 0, mRightIconWidth = 0;
    //标题栏动态边距
    private int mLeftLastMargin = 0, mRightLastMargin = 0;
    //各图标尺寸
    private int mButtonSize = 30; //--dp
    public String backButtonDrawableFileName = null;
    public String leftButton1DrawableFileName = null;
    public String leftButton2DrawableFileName = null;
    public String rightButton2DrawableFileName = null;
    public String rightButton1DrawableFileName = null;
    /**
     * Observer that the layout listener was registered on in init.
     */
    private ViewTreeObserver mVto;
    /**
     * Read by the global layout listener on API 17 and below. RecalculateLayout sets it to whether
     * any button width was still off, and forces it true when the title margins change.
     */
    boolean needRelayoutAgain = true;
    /**
     * Set true during a pass when any visible button's actual width differs from its target width;
     * it forces the title-margin update branch in RecalculateLayout.
     */
    private boolean needReLayout = false;

    /**
     * This is the only constructor, so the bar is built in code; init runs before any caller can
     * touch the buttons.
     */
    public NavBarLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        Context context = getContext();
        this.setBackgroundColor(Color.BLUE);
        // density converts dp to pixels; at density 2.0 the bar is 94 px high and a 30dp button is
        // 60 px.
        float px = getResources().getDisplayMetrics().density;
        // These params take effect when the parent is a RelativeLayout, which pins the bar to its
        // top; a parent of another type replaces them on addView.
        RelativeLayout.LayoutParams navParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(47*px));
        navParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.setLayoutParams(navParam);
        this.setGravity(Gravity.CENTER_VERTICAL);

        //-------------------------------------------------------------标题
        mTitleView = new TitleViewLayout(getContext());
        // The title spans the full width. Room for the buttons comes only from the left and right
        // margins that RecalculateLayout sets.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(38*px));
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleView.setLayoutParams(titleLayoutParams);
        mTitleView.setBackgroundColor(Color.TRANSPARENT);
        this.addView(mTitleView);

        //--------------------------------------左侧图标按钮
        mLeftBtnContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        mLeftBtnContainer.setLayoutParams(param);
        // Generated ids let setCustomTitleView place a custom title with RIGHT_OF and LEFT_OF
        // rules relative to these rows.
        mLeftBtnContainer.setId(ResUtil.creatID());
        this.addView(mLeftBtnContainer);


        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(mButtonSize*px));
        layout.gravity = Gravity.CENTER;
        // Each button has 5dp on each side, 10dp in total, which RecalculateLayout adds as 10*px
        // to the row width.
        layout.setMargins((int)(5*px), 0, (int)(5*px), 0);
        mBackBtn= new Button(context);
        mBackBtn.setLayoutParams(layout);
        // A 30dp minimum keeps an icon-only button at least icon-wide.
        mBackBtn.setMinimumWidth((int)(mButtonSize*px));
        mBackBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mBackBtn.setTextColor(Color.WHITE);
        mBackBtn.setBackgroundColor(Color.TRANSPARENT);
        mBackBtn.setSingleLine();
        mBackBtn.setPadding((int)(2*px), (int)(2*px), (int)(2*px), (int)(2*px));
        // Buttons start GONE and RecalculateLayout counts only VISIBLE ones, so both rows measure
        // 0 until a caller shows a button.
        mBackBtn.setVisibility(View.GONE);
        mBackBtn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // With this default label the back button is sized by its text, not the icon width, unless
        // a caller clears the text.
        mBackBtn.setText("返回");
        mLeftBtnContainer.addView(mBackBtn);


        LinearLayout.LayoutParams leftBtn1Param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(mButtonSize*px));
        leftBtn1Param.gravity = Gravity.CENTER;
        leftBtn1Param.setMargins((int)(5*px), 0, (int)(5*px), 0);
        mLeftBtn1 = new Button(context);
        mLeftBtn1.setLayoutParams(leftBtn1Param);
        mLeftBtn1.setMinimumWidth((int)(mButtonSize*px));
        mLeftBtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mLeftBtn1.setTextColor(Color.WHITE);
        mLeftBtn1.setBackgroundColor(Color.TRANSPARENT);
        mLeftBtn1.setSingleLine();
        mLeftBtn1.setPadding((int)(2*px), (int)(2*px), (int)(2*px), (int)(2*px));
        mLeftBtn1.setVisibility(View.GONE);
        mLeftBtnContainer.addView(mLeftBtn1);

        LinearLayout.LayoutParams leftBtn2Param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(mButtonSize*px));
        leftBtn2Param.gravity = Gravity.CENTER;
        leftBtn2Param.setMargins((int)(5*px), 0, (int)(5*px), 0);
        mLeftBtn2 = new Button(context);
        mLeftBtn2.setLayoutParams(leftBtn2Param);
        mLeftBtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mLeftBtn2.setTextColor(Color.WHITE);
        mLeftBtn2.setBackgroundColor(Color.TRANSPARENT);
        mLeftBtn2.setSingleLine();
        mLeftBtn2.setPadding((int)(2*px), (int)(2*px), (int)(2*px), (int)(2*px));
        mLeftBtn2.setVisibility(View.GONE);
        mLeftBtnContainer.addView(mLeftBtn2);


        //---------------------------------------右侧图标按钮
        mRightBtnContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams rightContainerParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightContainerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightContainerParam.addRule(RelativeLayout.CENTER_VERTICAL);
        mRightBtnContainer.setLayoutParams(rightContainerParam);
        mRightBtnContainer.setId(ResUtil.creatID());
        this.addView(mRightBtnContainer);

        // Right button 2 is added before right button 1, so in this horizontal row it sits to the
        // left of right button 1.
        LinearLayout.LayoutParams rightBtn2Param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(mButtonSize*px));
        rightBtn2Param.gravity = Gravity.CENTER;
        rightBtn2Param.setMargins((int)(5*px), 0, (int)(5*px), 0);
        mRightBtn2= new Button(context);
        mRightBtn2.setLayoutParams(rightBtn2Param);
        mRightBtn2.setMinimumWidth((int)(mButtonSize*px));
        mRightBtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mRightBtn2.setTextColor(Color.WHITE);
        mRightBtn2.setBackgroundColor(Color.TRANSPARENT);
        mRightBtn2.setSingleLine();
        mRightBtn2.setPadding((int)(2*px), (int)(2*px), (int)(2*px), (int)(2*px));
        mRightBtn2.setVisibility(View.GONE);
        mRightBtnContainer.addView(mRightBtn2);

        LinearLayout.LayoutParams rightBtn1Param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(mButtonSize*px));
        rightBtn1Param.gravity = Gravity.CENTER;
        rightBtn1Param.setMargins((int)(5*px), 0, (int)(5*px), 0);
        mRightBtn1= new Button(context);
        mRightBtn1.setLayoutParams(rightBtn1Param);
        mRightBtn1.setMinimumWidth((int)(mButtonSize*px));
        mRightBtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mRightBtn1.setTextColor(Color.WHITE);
        mRightBtn1.setBackgroundColor(Color.TRANSPARENT);
        mRightBtn1.setSingleLine();
        mRightBtn1.setPadding((int)(2*px), (int)(2*px), (int)(2*px), (int)(2*px));
        mRightBtn1.setVisibility(View.GONE);
        mRightBtnContainer.addView(mRightBtn1);

        mVto = this.getViewTreeObserver();
        // On API 17 (JELLY_BEAN_MR1) and below, each global layout triggers one more layout while
        // needRelayoutAgain is true. This repeats until RecalculateLayout finds that every width
        // matches.
        mVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR1&&needRelayoutAgain){
                    requestLayout();
                }
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void requestLayout() {
        // The override also asks both rows and both title views to lay out again, so width changes
        // made directly on their LayoutParams are applied.
        super.requestLayout();
        // These null checks matter because addView inside init calls requestLayout before the
        // later fields are assigned.
        if (mLeftBtnContainer!=null)
        mLeftBtnContainer.requestLayout();
        if (mRightBtnContainer!=null)
        mRightBtnContainer.requestLayout();
        if (mTitleView!=null)
        mTitleView.requestLayout();
        if (mCustomTitleView!=null)
        mCustomTitleView.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed first with the current params. RecalculateLayout then edits those
        // params, and the edits take effect on the next layout pass that its requestLayout calls
        // start.
        super.onLayout(changed, l, t, r, b);
        RecalculateLayout();
    }

    /**
     * 设置导航栏标题
     */
    public void setTitle(CharSequence title){
        // While a custom title is on screen the text is dropped. isShown is also false while the
        // bar is detached, and then the text goes to the hidden default title.
        if (mCustomTitleView != null && mCustomTitleView.isShown()) return;
        if (mTitleView != null) mTitleView.setTitle(title);
    }

    public CharSequence getTitle(){
        // Returns the default title's text even while a custom title is in its place.
        return mTitleView != null? mTitleView.getTitle() : null;
    }

    /**
     * 设置导航栏第二标题
     */
    public void setSecondTitle(CharSequence title){
        if (mCustomTitleView != null && mCustomTitleView.isShown()) return;
        if (mTitleView != null) mTitleView.setSecondTitle(title);
    }

    public CharSequence getSecondTitle(){
        return mTitleView != null? mTitleView.getSecondTitle() : null;
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(@ColorInt int color){
        if (mTitleView != null) mTitleView.setTitleColor(color);
    }

    public void setButtonColor(@ColorInt int color){
        // All five buttons are recolored, including hidden ones.
        mBackBtn.setTextColor(color);
        mLeftBtn1.setTextColor(color);
        mLeftBtn2.setTextColor(color);
        mRightBtn1.setTextColor(color);
        mRightBtn2.setTextColor(color);
    }

    /**
     * 获取左返回按钮
     */
    public Button getBackBtn(){
        return this.mBackBtn;
    }

    /**
     * 获取左第一个按钮
     */
    public Button getLeftBtn1(){
        return this.mLeftBtn1;
    }

    /**
     * 获取左第二个按钮
     */
    public Button getLeftBtn2(){
        return this.mLeftBtn2;
    }

    /**
     * 获取右第一个按钮
     */
    public Button getRightBtn1(){
        return this.mRightBtn1;
    }

    /**
     * 获取右第二个按钮
     */
    public Button getRightBtn2(){
        return this.mRightBtn2;
    }


    /**
     * 获取标题栏控件
     */
    public TitleViewLayout getTitleView(){
        return this.mTitleView;
    }

    /**
     * 设置自定义标题栏
     * @param titleView mLeftBtnContainer和mRightBtnContainer之间水平居中位置
     */
    public void setCustomTitleView(View titleView){
        setCustomTitleView(titleView, null);
    }

    /**
     * 设置自定义标题栏
     */
    public void setCustomTitleView(View titleView, ViewGroup.LayoutParams layoutParams){
        if (layoutParams == null) {
            // In both branches a null titleView leaves the bar unchanged.
            if (mTitleView == null|| titleView == null) return;
            // Any earlier custom view is removed first, so at most one custom title is a child.
            if (this.mCustomTitleView != null) this.removeView(this.mCustomTitleView);
            this.mCustomTitleView = titleView;
            //将默认标题栏替换成自定义标题栏
            RelativeLayout.LayoutParams defaultParam = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();

            // Copies the default title's 38dp height and MATCH_PARENT width, then adds 8dp margins
            // and rules that fit it between the two rows. At density 2 in a 720 px bar with an 80
            // px left row and an empty right row, it spans 720-80-0-32 = 608 px.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            param.height = defaultParam.height;
            param.width = defaultParam.width;
            float px = getResources().getDisplayMetrics().density;
            param.leftMargin = (int) (8 * px);
            param.rightMargin = (int) (8 * px);
            param.addRule(RelativeLayout.RIGHT_OF, mLeftBtnContainer.getId());
            param.addRule(RelativeLayout.LEFT_OF, mRightBtnContainer.getId());
            // The default title leaves the view tree but stays in mTitleView. RecalculateLayout
            // still edits its margins, and recoverDefaultTitleView can add it back.
            this.removeView(mTitleView);
            this.addView(titleView, param);
        } else {
            //layoutParams不为null，按layoutParams属性处理
            if (mTitleView == null|| titleView == null) return;
            if (this.mCustomTitleView != null) this.removeView(this.mCustomTitleView);
            this.mCustomTitleView = titleView;
            // The caller's params are used as given, with no rules tying the view to the button
            // rows.
            this.removeView(mTitleView);
            this.addView(titleView, layoutParams);
        }
    }

    /**
     * 清除自定义标题， 恢复默认标题栏
     */
    public void recoverDefaultTitleView(){
        if (mTitleView == null) return;
        // mCustomTitleView is not cleared, so getCustomTitleView still returns the removed view.
        // Once it is detached its isShown is false, so setTitle works again.
        if (mCustomTitleView!=null) this.removeView(mCustomTitleView);
        // Removing first lets the title be added again even when it is still a child, since
        // addView throws for a view that already has a parent.
        this.removeView(mTitleView);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mTitleView.getLayoutParams();
        this.addView(mTitleView, param);

    }

    /**
     * 获取自定义标题栏
     */
    public View getCustomTitleView(){
        return mCustomTitleView;
    }

    public LinearLayout getLeftButtonContainer(){
        return mLeftBtnContainer;
    }

    public LinearLayout getRightButtonContainer(){
        return mRightBtnContainer;
    }

    /**
     * Runs after every onLayout. Each visible button gets a target width of 30dp when its text is
     * empty or measures at most 30dp, and otherwise its text width plus 10 px. A button whose
     * actual width differs gets a layout request. Each row's width is the sum of these targets
     * plus 10dp of margins per button.
     */
    private void RecalculateLayout(){
        // Above API 17 the flag is reset every pass. On 17 and below it carries over until the
        // margin branch clears it.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR1){
            needReLayout = false;
        }
        // The sums start again at zero. Each += of a float into an int truncates, so fractions are
        // dropped at every step.
        mLeftIconWidth = 0;
        mRightIconWidth = 0;
        float px = getResources().getDisplayMetrics().density;

//注：只处理可见的按钮；文字为空时按图标宽度处理
//     当宽度没超过图标宽度的时候，显示图标宽度
//     当宽度超过图标宽度的时候，显示对应宽度，同时左右包裹父控件宽度重新指定
//     左 3个控件
        if (mBackBtn.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mBackBtn.getText())) {
                // At density 2 the target is 60 px; an empty back button already 60 px wide needs
                // no request, and the left sum grows by (30+10)*2 = 80.
                if (mBackBtn.getWidth()!=(int)(mButtonSize*px)){
                    mBackBtn.requestLayout();
                    needReLayout = true;
                }
                // Only the params are changed here; the new width applies on the next layout pass.
                mBackBtn.getLayoutParams().width = (int)(mButtonSize*px);
                mLeftIconWidth += (mButtonSize+10)*px;
            } else {
                // Text is measured with the button's own Paint, and the padding is not included.
                // The +10 below is raw pixels, not dp.
                float textLength = mBackBtn.getPaint().measureText(mBackBtn.getText().toString());
                // At density 2, text measuring 70 px exceeds 60, so the width is 80 px and the
                // left sum grows by 70+10+20 = 100.
                if (textLength>mButtonSize*px) {
                  //当宽度超过图标宽度的时候
                    if (mBackBtn.getWidth()!=(int)(textLength+10)){
                        mBackBtn.requestLayout();
                        needReLayout = true;
                    }
                    mBackBtn.getLayoutParams().width = (int)(textLength+10);
                    mLeftIconWidth += textLength+10+10*px;
                } else {
                    //当宽度没超过图标宽度的时候
                    if (mBackBtn.getWidth()!=(int)(mButtonSize*px)){
                        mBackBtn.requestLayout();
                        needReLayout = true;
                    }
                    mBackBtn.getLayoutParams().width = (int)(mButtonSize*px);
                    mLeftIconWidth += (mButtonSize+10)*px;
                }
            }
        }

        // Left button 1 and left button 2 follow the same rule as the back button and add to the
        // same left sum.
        if (mLeftBtn1.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mLeftBtn1.getText())) {
                if (mLeftBtn1.getWidth()!=(int)(mButtonSize*px)){
                    mLeftBtn1.requestLayout();
                    needReLayout = true;
                }
                mLeftBtn1.getLayoutParams().width = (int)(mButtonSize*px);
                mLeftIconWidth += (mButtonSize+10)*px;
            } else {
                float textLength = mLeftBtn1.getPaint().measureText(mLeftBtn1.getText().toString());
                if (textLength>mButtonSize*px){
                    if (mLeftBtn1.getWidth()!=(int)(textLength+10)){
                        mLeftBtn1.requestLayout();
                        needReLayout = true;
                    }
                    //当宽度超过图标宽度的时候
                    mLeftBtn1.getLayoutParams().width = (int)(textLength+10);
                    mLeftIconWidth += textLength+10+10*px;
                }else {
                    //当宽度没超过图标宽度的时候
                    if (mLeftBtn1.getWidth()!=(int)(mButtonSize*px)){
                        mLeftBtn1.requestLayout();
                        needReLayout = true;
                    }
                    mLeftBtn1.getLayoutParams().width = (int)(mButtonSize*px);
                    mLeftIconWidth += (mButtonSize+10)*px;
                }
            }
        }

        if (mLeftBtn2.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mLeftBtn2.getText())) {

                if (mLeftBtn2.getWidth()!=(int)(mButtonSize*px)){
                    mLeftBtn2.requestLayout();
                    needReLayout = true;
                }
                mLeftBtn2.getLayoutParams().width = (int)(mButtonSize*px);
                mLeftIconWidth += (mButtonSize+10)*px;

            } else {
                float textLength = mLeftBtn2.getPaint().measureText(mLeftBtn2.getText().toString());
                if (textLength>mButtonSize*px){
                    //当宽度超过图标宽度的时候
                    if (mLeftBtn2.getWidth()!=(int)(textLength+10)){
                        mLeftBtn2.requestLayout();
                        needReLayout = true;
                    }
                    mLeftBtn2.getLayoutParams().width = (int)(textLength+10);
                    mLeftIconWidth += textLength+10+10*px;
                }else {
                    //当宽度没超过图标宽度的时候
                    if (mLeftBtn2.getWidth()!=(int)(mButtonSize*px)){
                        mLeftBtn2.requestLayout();
                        needReLayout = true;
                    }
                    mLeftBtn2.getLayoutParams().width = (int)(mButtonSize*px);
                    mLeftIconWidth += (mButtonSize+10)*px;
                }
            }
        }
//右 2个控件
        if (mRightBtn1.getVisibility() == View.VISIBLE) {
            // Right buttons add to mRightIconWidth instead; their check order does not change the
            // sum.
            if (TextUtils.isEmpty(mRightBtn1.getText())) {

                if (mRightBtn1.getWidth()!=(int)(mButtonSize*px)){
                    mRightBtn1.requestLayout();
                    needReLayout = true;
                }
                mRightBtn1.getLayoutParams().width = (int)(mButtonSize*px);
                mRightIconWidth += (mButtonSize+10)*px;

            } else {
                float textLength = mRightBtn1.getPaint().measureText(mRightBtn1.getText().toString());
                if (textLength>mButtonSize*px){
                    if (mRightBtn1.getWidth()!=(int)(textLength+10)){
                        mRightBtn1.requestLayout();
                        needReLayout = true;
                    }
                    //当宽度超过图标宽度的时候
                    mRightBtn1.getLayoutParams().width = (int)(textLength+10);
                    mRightIconWidth += textLength+10+10*px;
                }else {
                    //当宽度没超过图标宽度的时候
                    if (mRightBtn1.getWidth()!=(int)(mButtonSize*px)){
                        mRightBtn1.requestLayout();
                        needReLayout = true;
                    }
                    mRightBtn1.getLayoutParams().width = (int)(mButtonSize*px);
                    mRightIconWidth += (mButtonSize+10)*px;
                }
            }
        }

        if (mRightBtn2.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mRightBtn2.getText())) {

                if (mRightBtn2.getWidth()!=(int)(mButtonSize*px)){
                    mRightBtn2.requestLayout();
                    needReLayout = true;
                }
                mRightBtn2.getLayoutParams().width = (int)(mButtonSize*px);
                mRightIconWidth += (mButtonSize+10)*px;

            } else {

                float textLength = mRightBtn2.getPaint().measureText(mRightBtn2.getText().toString());
                if (textLength>mButtonSize*px) {
                    //当宽度超过图标宽度的时候
                    if (mRightBtn2.getWidth()!=(int)(textLength+10)){
                        mRightBtn2.requestLayout();
                        needReLayout = true;
                    }
                    mRightBtn2.getLayoutParams().width = (int)(textLength+10);
                    mRightIconWidth += textLength+10+10*px;
                } else {

                    //当宽度没超过图标宽度的时候
                    if (mRightBtn2.getWidth()!=(int)(mButtonSize*px)){
                        mRightBtn2.requestLayout();
                        needReLayout = true;
                    }
                    mRightBtn2.getLayoutParams().width = (int)(mButtonSize*px);
                    mRightIconWidth += (mButtonSize+10)*px;

                }
            }
        }

         if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR1){
           // On 17 and below, the global layout listener keeps requesting layouts while this pass
           // still changed a width.
           needRelayoutAgain = needReLayout;
         }
//对父容器进行重新布局
        RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams)mTitleView.getLayoutParams();
        RelativeLayout.LayoutParams leftContainerParam = (RelativeLayout.LayoutParams)mLeftBtnContainer.getLayoutParams();
        RelativeLayout.LayoutParams rightContainerParam = (RelativeLayout.LayoutParams)mRightBtnContainer.getLayoutParams();

        // The wider row sets both title margins so the title stays centered on the bar; with sums
        // of 180 and 80, both margins are 180.
        int iconWidth = mLeftIconWidth > mRightIconWidth ? mLeftIconWidth : mRightIconWidth; // 左右两侧安全距离

        // From the first pass, rows get exact pixel widths in place of WRAP_CONTENT; a row with no
        // visible buttons becomes 0 wide.
        if (leftContainerParam.width != mLeftIconWidth) {
            //如果本次左侧视图组宽度和上次不相等，说明有变化
            leftContainerParam.width = mLeftIconWidth;
        }
        if (rightContainerParam.width != mRightIconWidth) {
            //如果本次右侧视图组宽度和上次不相等，说明有变化
            rightContainerParam.width = mRightIconWidth;
        }

        //标题宽度（标题左右两侧要留间距，该间距尽可能的大，以免标题遮盖左右按钮）
        //左侧图标按钮宽度或者右侧图标按钮宽度和上次比较，发生变化，为了防止标题控件被长文字按钮给遮挡，要通过动态设置标题控件的左右间距来防止标题控件被左右容器包裹布局给盖住
        if (mLeftIconWidth != mLeftLastMargin
                || mRightIconWidth != mRightLastMargin
                || needReLayout) {
            // On 17 and below, a margin change clears the per-pass flag and forces one more layout
            // through the listener.
            if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR1){
                needReLayout = false;
                needRelayoutAgain = true;
            }
            titleParam.leftMargin = iconWidth;
            titleParam.rightMargin = iconWidth;
            if (mTitleView!=null)
                mTitleView.requestLayout();
            if (mLeftBtnContainer!=null)
                mLeftBtnContainer.requestLayout();
            if (mRightBtnContainer!=null)
                mRightBtnContainer.requestLayout();
        }

        // On 17 and below, the recorded values are the rows' real widths, so the next pass
        // compares computed sums against laid-out widths until they agree. Above 17, computed sums
        // are compared with computed sums.
        if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR1){
            //17及以下记录容器实际宽度
            mLeftLastMargin  = mLeftBtnContainer.getWidth();
            mRightLastMargin = mRightBtnContainer.getWidth();
        }else {
            //高于17记录计算出的宽度
            mLeftLastMargin = mLeftIconWidth;
            mRightLastMargin = mRightIconWidth;
        }
    }
}
