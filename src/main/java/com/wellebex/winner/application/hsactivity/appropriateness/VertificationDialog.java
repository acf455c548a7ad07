/*
 * A dialog that shows a code from an ImageAffix view, repeats that code as text, and checks what
 * the user types into a VertificationCodeinput against it. Every constructor calls initView, which
 * wires the views and listeners. The refresh button and a wrong entry both read the code from the
 * image view again, update the text and clear the input. A matching entry calls the registered
 * CallbackListener. vertificetion_Code is the shared state that each completed entry is compared
 * with.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.items.ImageAffix;
import com.wellebex.winner.tools.Tool;

public class VertificationDialog extends Dialog{
    VertificationCodeinput vertificationCodeinput;
    ImageAffix textView;
    /**
     * Holds the code last read from textView and is compared with each completed entry, so it must
     * be read again whenever the image view changes.
     */
    String vertificetion_Code = "";
    TextView verti_text;
    private ImageButton close,reference;
    /**
     * Stays null until setListener is called, and a correct entry before then does nothing.
     */
    CallbackListener callbackListener;
    public VertificationDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public VertificationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected VertificationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView(){
        // Inflates with the application context and a null parent, so the layout params are given
        // in addContentView below.
        View view = ((LayoutInflater) WinnerApplication.getAppContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vertification_dialog_layout, null);
        // requestWindowFeature must run before any content is added to the window, so this order
        // matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        addContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = (ImageAffix) view.findViewById(R.id.vertificationcode);
        vertificationCodeinput = (VertificationCodeinput)view.findViewById(R.id.verificationCodeInput);
        vertificetion_Code = textView.getVertyStr();
        verti_text = (TextView)view.findViewById(R.id.vertificationtext);
        verti_text.setText(vertificetion_Code);
        close = (ImageButton)view.findViewById(R.id.cancle);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        reference = (ImageButton)view.findViewById(R.id.reference);
        reference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraws the image view before reading its string again, keeping the shown text,
                // the stored code and the cleared input in step.
                textView.invalidate();
                vertificetion_Code = textView.getVertyStr();
                verti_text.setText(vertificetion_Code);
                vertificationCodeinput.clear();
            }
        });
        vertificationCodeinput.setOnCompleteListener(completeListener);

    }
    // On a wrong entry a new code is generated and the input is cleared
    private VertificationCodeinput.Listener
            completeListener = new VertificationCodeinput.Listener() {
        @Override
        public void onComplete(String content) {
            // Exact, case-sensitive String.equals comparison: typing a lowercase letter where the
            // code holds an uppercase one counts as wrong.
            if (content.equals(vertificetion_Code))
            {
                // The dialog is not dismissed here, so closing after a correct entry is left to
                // the listener.
                if(callbackListener != null)
                    callbackListener.checkcode();
            }else {
                textView.invalidate();
                vertificetion_Code = textView.getVertyStr();
                verti_text.setText(vertificetion_Code);
                vertificationCodeinput.clear();
                Tool.showToast("验证码输入错误，请重新输入！");
            }
        }
    };

    public interface CallbackListener
    {
        public void checkcode();
    }

    /**
     * Replaces any earlier listener, and passing null turns the success callback off.
     */
    public void setListener(CallbackListener callbackListener)
    {
        this.callbackListener = callbackListener;
    }
}
