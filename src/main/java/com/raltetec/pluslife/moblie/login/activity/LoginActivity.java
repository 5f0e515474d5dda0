/*
 * Runs the phone login screen, where the user enters an 11-character number plus either a
 * verification code or a password. onClick dispatches the four bound clickable views: the mode
 * toggle swaps the form between code and password, and the SMS and voice buttons validate the
 * number and start a shared 60-second countdown that relabels and disables both code buttons. The
 * login button validates input and sends the credentials through LoginBiz.login. A successful
 * login copies the response entity into UserBean, registers the account as a JPush tag and opens
 * MainActivity. The back key needs two presses within two seconds to leave the app.
 */
package com.raltetec.pluslife.moblie.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.app.PlusLifeApplaction;
import com.raltetec.pluslife.moblie.common.biz.UserBean;
import com.raltetec.pluslife.moblie.jpush.JPushTag;
import com.raltetec.pluslife.moblie.login.biz.LoginBiz;
import com.raltetec.pluslife.moblie.main.activity.MainActivity;
import com.raltetec.pluslife.moblie.util.CountDownHandler;
import com.raltetec.pluslife.moblie.util.ToastHelper;
import com.raltetec.pluslife.moblie.volley.VolleyUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends Activity {

    /**
     * Populated by ButterKnife.bind in onCreate and set back to null by ButterKnife.unbind in
     * onDestroy, so these views are valid only between those two calls.
     */
    @Bind(R.id.tv_voice_code)
    TextView tv_voice_code;
    @Bind(R.id.et_input_phone_number)
    EditText etPhone;
    @Bind(R.id.et_verify_code_or_pwd)
    EditText etVerifyCodeOrpwd;
    @Bind(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
    @Bind(R.id.tv_login_mode)
    TextView tvLoginMode;
    @Bind(R.id.iv_drop_down)
    ImageView ivDropDown;
    @Bind(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @Bind(R.id.tvVoiceCode)
    TextView tvVoiceCode;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    /**
     * Created by the first startTimer call and reused afterwards; it stays null until then, which
     * onDestroy checks for.
     */
    CountDownHandler countDownHandler;

    /**
     * 0 is verification-code mode and 1 is password mode; loginModeConfig is the only place that
     * changes it, flipping between these two values.
     */
    private int loginType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks the views up in the content just set.
        ButterKnife.bind(this);
    }

    /**
     * Sent as the mtype field of each SMS code request and toggled after every send: the first
     * request carries "1", the second "2", the third "1" again.
     */
    String mtype = "1";

    @OnClick({R.id.tv_login_mode, R.id.tv_get_verification_code, R.id.tvVoiceCode, R.id.btnLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_mode:
                loginModeConfig(loginType);
                break;
            case R.id.tv_get_verification_code:
                requestSmsVerifyCode();
                break;
            case R.id.tvVoiceCode:
                requestVoiceVerifyCode();
                break;
            case R.id.btnLogin:
                //进入主页面
                login();
                break;
        }
    }

    /**
     * 设置登录模式
     */
    private void loginModeConfig(int loginType) {
        // Example: starting at 0, a tap shows the password hint, clears the field, hides the three
        // code views and stores 1; the next tap restores them and stores 0.
        switch (loginType) {
            case 0:
                tvLoginMode.setText(R.string.pwd);
                etVerifyCodeOrpwd.setText("");
                etVerifyCodeOrpwd.setHint(R.string.input_password);
                tvGetVerificationCode.setVisibility(View.GONE);
                tv_voice_code.setVisibility(View.GONE);
                tvVoiceCode.setVisibility(View.GONE);
                this.loginType = 1;
                break;
            case 1:
                tvLoginMode.setText(R.string.verification_code);
                etVerifyCodeOrpwd.setText("");
                etVerifyCodeOrpwd.setHint(R.string.input_verification_code);
                tvGetVerificationCode.setVisibility(View.VISIBLE);
                tv_voice_code.setVisibility(View.VISIBLE);
                tvVoiceCode.setVisibility(View.VISIBLE);
                this.loginType = 0;
                break;
            default:
                break;
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsVerifyCode() {
        String phone = etPhone.getText().toString();
        if (validatePhoneNum(phone, LoginActivity.this)) {
            Map<String, Object> map = new HashMap<>();
            map.put("account", phone);
            map.put("type", "1");
            map.put("mtype", mtype);
            // The toggle happens after the value was put in the map, so this request still sends
            // the previous mtype.
            if (mtype.equals("1")) {
                mtype = "2";
            } else
                mtype = "1";
            LoginBiz.getSmsVerifyCode(map, new VolleyUtil.ResponseCallBack() {
                @Override
                public void handleResponse(Map<String, Object> map, int status) {
                    // Only status 0 counts as success; -1, -2 and every other value show errInfo,
                    // which string concatenation turns into the text "null" when the key is
                    // missing.
                    switch (status) {
                        case -1:
                        case -2:
                            Toast.makeText(LoginActivity.this, map.get("errInfo") + "", Toast.LENGTH_SHORT).show();
                            break;
                        case 0:
                            Toast.makeText(LoginActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(LoginActivity.this, map.get("errInfo") + "", Toast.LENGTH_SHORT).show();
                            break;
                    }

                }
            });
            // The countdown starts as soon as the request is issued, without waiting for
            // handleResponse.
            startTimer();
        }
    }

    /**
     * 请求语音验证码
     */
    private void requestVoiceVerifyCode() {
        String phone = etPhone.getText().toString();
        if (validatePhoneNum(phone, LoginActivity.this)) {
            startTimer();
        }
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // The finish and tick listener is attached only once; later calls skip this block and
        // reuse the same handler.
        if (countDownHandler == null) {
            countDownHandler = new CountDownHandler(tvVoiceCode, 0);
            countDownHandler.isOnlySecond(true);
            countDownHandler.isUseCustomCountDownInfo(true);
            countDownHandler.setOnCountDownTimerFinishedListener(new CountDownHandler.OnCountDownTimerFinishedListener() {
                @Override
                public void onFinish() {
                    setCountDownViewOnFinish(tvGetVerificationCode);
                    setCountDownViewOnFinish(tvVoiceCode);
                }

                @Override
                public void onCountDown(String sec) {
                    // Each tick writes the same remaining seconds into both the SMS and voice
                    // buttons, so they count down together.
                    setCountDownViewOnCounting(tvGetVerificationCode, sec);
                    setCountDownViewOnCounting(tvVoiceCode, sec);
                }
            });
        }
        countDownHandler.startTimer("60");
    }

    /**
     * 计数中...
     */
    private void setCountDownViewOnCounting(TextView tv, String currentSeconds) {
        try {
            // The view is disabled before the text is formatted, so if getString throws, the
            // exception is only printed and the view stays disabled with its previous text.
            tv.setEnabled(false);
            String info = getResources().getString(R.string.count_down_info, currentSeconds);
            tv.setText(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计时完成
     */
    private void setCountDownViewOnFinish(TextView tv) {
        String info;
        // Any view other than tv_get_verification_code, in practice tvVoiceCode, gets the
        // voice_code1 label back.
        if (tv.getId() == R.id.tv_get_verification_code) {
            info = getResources().getString(R.string.get_verification_code);
        } else {
            info = getResources().getString(R.string.voice_code1);
        }
        tv.setText(info);
        tv.setEnabled(true);
    }

    /**
     * Checks the phone number first, with validatePhoneNum showing its own toast; an empty code or
     * password field then fails with a message chosen by loginType.
     */
    private boolean verify() {
        if (!validatePhoneNum(String.valueOf(etPhone.getText()), LoginActivity.this))
            return false;
        if (TextUtils.isEmpty(etVerifyCodeOrpwd.getText()) && loginType == 0) {
            Toast.makeText(LoginActivity.this, "请填写收到的验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etVerifyCodeOrpwd.getText()) && loginType == 1) {
            Toast.makeText(LoginActivity.this, "请填写密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 检验手机号
     */
    public static boolean validatePhoneNum(String phoneNum, Context ctx) {
        // Only emptiness and a length of exactly 11 are checked, not the characters: "12345678901"
        // passes, while a 10-digit number shows register_phone_error. ctx is used only to read
        // string resources.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastHelper.getInstance().displayToastWithQuickClose(ctx.getResources().getString(R.string.input_phone_number));
            return false;
        } else if (phoneNum.length() != 11) {
            ToastHelper.getInstance().displayToastWithQuickClose(ctx.getResources().getString(R.string.register_phone_error));
            return false;
        }
        return true;
    }

    private void login() {
        if (verify()) {
            String phoneNum = String.valueOf(etPhone.getText());
            String pwd = String.valueOf(etVerifyCodeOrpwd.getText());
            Map<String, Object> map = new HashMap<>();
            map.put("account", phoneNum);
            // In both modes the second field's text is sent under password, so a verification code
            // travels in the same key.
            map.put("password", pwd);
            map.put("type", "2");
            LoginBiz.login(map, new VolleyUtil.ResponseCallBack() {
                @Override
                public void handleResponse(Map<String, Object> map, int status) {
                    switch (status) {
                        case -1:
                        case -2:
                            Toast.makeText(LoginActivity.this, map.get("errInfo") + "", Toast.LENGTH_SHORT).show();
                            break;
                        case 0:
                            Intent intent = new Intent();
                            // entity is cast unchecked to a map, and for any key it lacks,
                            // String.valueOf stores the text "null" in UserBean.
                            Map<String, Object> entity = (Map<String, Object>) map.get("entity");
                            UserBean.setToken(String.valueOf(entity.get("accessToken")));
                            UserBean.setAccount(String.valueOf(entity.get("account")));
                            UserBean.setPassword(String.valueOf(entity.get("password")));
                            UserBean.setLastLoginDate(String.valueOf(entity.get("last_login_date")));
                            UserBean.setLoginNum(String.valueOf(entity.get("login_num")));
                            UserBean.setUserName(String.valueOf(entity.get("user_name")));
                            UserBean.setCounty(String.valueOf(entity.get("county")));
                            UserBean.setCommunity(String.valueOf(entity.get("community")));
                            UserBean.setSchool(String.valueOf(entity.get("school")));
                            UserBean.setClassRoom(String.valueOf(entity.get("class_room")));
                            // The account must be stored before setJPushTag() reads it back from
                            // UserBean.
                            UserBean.setUserType(true);
                            setJPushTag();
                            startActivity(intent.setClass(LoginActivity.this, MainActivity.class));
                            break;
                        default:
                            Toast.makeText(LoginActivity.this, map.get("errInfo") + "", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void setJPushTag() {
        // The tag set holds one element, the account just stored in UserBean.
        Set<String> set = new HashSet<>();
        set.add(UserBean.getAccount());
        JPushTag.setTag(set);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops every pending countdown message, so no tick runs
        // against the views that the next line releases.
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
        ButterKnife.unbind(this);
    }

    private boolean isExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is never called, so the default finish does not run and
        // exit() decides what happens; the false return is reached only on this path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Needs two back presses within 2000 ms. The first sets isExit and shows a hint, and exitHandler
     * clears the flag once the window ends.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            ToastHelper.getInstance()._toast(getResources().getString(R.string.again_according_to_exit_the_program));
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // On a second press within the window, show the home screen, ask the application to
            // exit, then finish this activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            PlusLifeApplaction.getInstance().exit();
            this.finish();
        }
    }

    /**
     * Any message clears isExit; the only one sent is the delayed empty message from exit(), so
     * the flag drops 2000 ms after the first press.
     */
    @SuppressLint("HandlerLeak")
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
}
