/*
 * Gates entry into MainActivity behind a one-time privacy consent stored in this activity's
 * private preferences. When the flag is already set, it starts MainActivity and finishes at once.
 * Otherwise it builds two dialogs and shows the first one. Agreeing stores the flag and moves on
 * to MainActivity. Declining swaps to the second dialog, whose buttons either reopen the first
 * dialog or finish the activity. Each dialog's listeners use the other dialog field when clicked,
 * so both must be built before the user can press anything.
 */
package com.zalvirex.library.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.zalvirex.common.myutils.SDKUtils;
import com.zalvirex.library.R;

public class TempActivity extends Activity {
    private CommonDialog privacyDialog;
    private CommonDialog secondDialog;
    /**
     * Assigned only inside the agree callback, which writes the consent flag through it.
     */
    private SharedPreferences.Editor editor;

    private String userRegisterPolicyUrl = "https://games.example/app/user_agreement.html";
    private String privacyPolicyUrl = "https://games.example/app/policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // This call may call finish() and start MainActivity, but finish() does not end onCreate,
        // so the intent logging below still runs.
        checkIfAgreePrivacy();

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri uri = intent.getData();

        SDKUtils.PrintLog("MainActivity::onCreate,action "+action + " intent url " + uri );
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri uri = intent.getData();
        SDKUtils.PrintLog("MainActivity::onCreate,action "+action + " intent url " + uri );
    }


    /**
     * getPreferences() uses a file named after this activity class, so the flag is shared only
     * with code that reads this activity's preferences.
     */
    private void checkIfAgreePrivacy() {

        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        boolean ifAgreePrivacy = preferences.getBoolean("ifAgreePrivacy", false);
        if (!ifAgreePrivacy) {
            initPrivacyDialog();
            // The second dialog is built here, before anything is shown, because the first
            // dialog's decline listener calls secondDialog.show().
            initSecondDialog();
            privacyDialog.show();

        } else {
            Intent mainActivity = new Intent(this,MainActivity.class);
            startActivity(mainActivity);
            finish();
        }
    }


        private void initPrivacyDialog() {
        privacyDialog = new CommonDialog(this);
        privacyDialog.setContentView(R.layout.common_dialog);
        privacyDialog.setYesOnclickListener("同意", new CommonDialog.yesButtonOnclickListener() {
            @Override
            public void onYesClick() {
                //同意隐私协议后表示成功该app之后不再显示此dialog
                SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
                editor = preferences.edit();
                editor.putBoolean("ifAgreePrivacy", true);
                // commit() writes synchronously, so the flag is on disk before this activity
                // finishes and MainActivity starts.
                editor.commit();
                privacyDialog.dismiss();

                Intent mainActivity = new Intent(TempActivity.this,MainActivity.class);
                startActivity(mainActivity);
                finish();
            }
        });
        privacyDialog.setNoOnclickListener("不同意", new CommonDialog.noButtonOnclickListener() {
            @Override
            public void onNoClick() {
                privacyDialog.dismiss();
                secondDialog.show();
            }
        });
        privacyDialog.setMessageOnclickListener(new CommonDialog.messageOnclickListener() {
            @Override
            public void messageClick(String url) {
                // Null or empty URLs from the dialog's message click are ignored; anything else
                // opens WebViewActivity with the URL in the "url" extra, as startWebView does.
                if (url!=null && !url.isEmpty()){
                    Intent webView = new Intent(TempActivity.this,WebViewActivity.class);
                    webView.putExtra("url",url);
                    startActivity(webView);
                }
            }
        });
        privacyDialog.setTitle("温馨提示");
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = "亲爱的用户，感谢您使用《猫旅馆物语》游戏！\n为了更好地保护您的权益，同时遵守相关监管要求，"
                + "在您使用服务前，请仔细阅读《猫旅馆物语用户协议》和《猫旅馆物语隐私政策》，\n"
                + "以便您能更好地行使个人权利和保护个人信息，"
                + "特向您说明如下：\n"
                + "1、为向您提供基本服务,我们会遵循正当、合法、必要的原则收集和使用必要的信息；\n"
                + "2、重要权限使用目的说明：\n"
                + "  本机识别码权限：用于反馈问题时的设备识别；\n"
                + "  允许程序写入外部存储：用于生成游戏内容截图及崩溃日志；\n"
                + "  所有获取权限描述和用途在隐私协议中有详细说明；\n"
                + "3、未经您的授权同意，我们不会将您的信息提供给第三方；\n"
                + "如您同意此协议，请点击“同意”并开始使用我们的服务。如您无法认同此协议，很遗憾，我们将无法为您提供服务。";
        // The span offsets below are character indices into str, with the end index exclusive.
        // They must be recounted whenever the text changes. An index past the text length makes
        // setSpan throw IndexOutOfBoundsException.
        builder.append(str);

        //用户注册协议，设置onclick
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView(userRegisterPolicyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super keeps the default link styling, such as the underline, and only the colour
                // is replaced.
                ds.setColor(Color.parseColor("#26B3A3"));
            }
        }, 58, 68, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //隐私政策协议，设置onclick
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView(privacyPolicyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#26B3A3"));
            }
        }, 70, 81, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        CharacterStyle cs0 = new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint tp) {
            }
        };
        // The two bold ranges and the grey range below are plain styles with no click handling.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 169, 176, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 192, 203, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 297, 327, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        privacyDialog.setMessage(builder);
        // Replaces the dialog window's default background with the app drawable; getWindow() is
        // non-null for a dialog created with an activity.
        privacyDialog.getWindow().setBackgroundDrawableResource(R.drawable.plugin_ui_ad);
    }

    /**
     * Builds the fallback dialog shown after a decline. It offers either a return to the full
     * policy dialog or leaving this activity without saving any flag.
     */
    private void initSecondDialog() {

        secondDialog = new CommonDialog(this);
        //第二次弹框
        secondDialog.setContentView(R.layout.common_dialog);
        secondDialog.setYesOnclickListener("查看协议", new CommonDialog.yesButtonOnclickListener() {
            @Override
            public void onYesClick() {
                secondDialog.dismiss();
                privacyDialog.show();
            }
        });
        secondDialog.setNoOnclickListener("退出应用", new CommonDialog.noButtonOnclickListener() {
            @Override
            public void onNoClick() {
                secondDialog.dismiss();
                finish();
            }
        });
        secondDialog.setTitle("您需要同意本隐私政策才能继续使用APP");
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = "如你不同意本隐私协议，很遗憾我们将无法为您提供服务。";
        builder.append(str);
        // The message is 26 characters long, so 0..26 greys out the whole text.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 26, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        secondDialog.setMessage(builder);
        secondDialog.getWindow().setBackgroundDrawableResource(R.drawable.plugin_ui_ad);

    }

    //自定义方法，原生跳转
    private void startWebView(String url) {
        // Same launch path as the dialog's message listener, but without the empty check, because
        // callers pass fixed URLs.
        Intent webView = new Intent(TempActivity.this,WebViewActivity.class);
        webView.putExtra("url",url);
        startActivity(webView);
    }
}
