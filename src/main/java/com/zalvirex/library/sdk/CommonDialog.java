/*
 * A two-button dialog whose title, message, button labels and click callbacks are kept in fields
 * by setters and applied to the views only once, in onCreate. Because of that, the setters must be
 * called before the dialog is first shown. Changes made later update the fields but not the views
 * that are already on screen. Button clicks only forward to the callbacks and never dismiss the
 * dialog themselves.
 */
package com.zalvirex.library.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvirex.library.R;

public class CommonDialog extends Dialog {
    private noButtonOnclickListener noButtonOnclickListener;
    private yesButtonOnclickListener yesButtonOnclickListener;
    private messageOnclickListener messageOnclickListener;

    private String noStr;
    private String yesStr;

    private Button yes;
    private Button no;
    private TextView titleTV;
    private TextView message;
    private String titleStr;

    /**
     * The message is a CharSequence so that styled text with link spans can be passed through.
     */
    private CharSequence messageStr;

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialog(Context context) {
        super(context);
    }

    public static interface yesButtonOnclickListener {
        public void onYesClick();
    }

    public static interface noButtonOnclickListener {
        public void onNoClick();
    }

    public static interface messageOnclickListener {
        public void messageClick(String message);
    }

    // no按钮的文字及其点击事件
    public void setNoOnclickListener(String str, noButtonOnclickListener onNoOnclickListener) {
        // Null text keeps the earlier or layout label, but the listener is replaced even when it
        // is null.
        if (str != null) {
            noStr = str;
        }
        this.noButtonOnclickListener = onNoOnclickListener;
    }

    // yes按钮的文字及其点击事件
    public void setYesOnclickListener(String str, yesButtonOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesButtonOnclickListener = onYesOnclickListener;
    }

    public void setMessageOnclickListener(messageOnclickListener listener)
    {
        messageOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);

        // A tap outside the dialog does not close it, so the user has to choose a button.
        setCanceledOnTouchOutside(false);

        // initView must run first, because initData and initEvent use the view fields it sets.
        initView();

        initData();

        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        titleTV = findViewById(R.id.title);
        message = findViewById(R.id.message);
    }

    private void initData() {
        // 如果用户自定了title和message
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        // LinkMovementMethod makes link spans inside the message clickable.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        if (messageStr != null)
        {
            message.setText(messageStr);
        }

        // 如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button with no listener does nothing when clicked, and the listener is
                // responsible for dismissing the dialog.
                if (yesButtonOnclickListener != null) {
                    yesButtonOnclickListener.onYesClick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noButtonOnclickListener != null) {
                    noButtonOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * The title is only stored here, so it shows only if set before onCreate reads it.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(CharSequence message) {
        this.messageStr = message;
    }
}
