/*
 * Registers a new account from a phone number, an SMS code and a password typed twice. Tapping the
 * code link checks the phone, stores a uid built from the current epoch seconds in codeUid and
 * asks the server to send the SMS. On success the link is disabled and a 60-second countdown runs
 * on it. Tapping register checks the form and posts the phone, that same uid, the password and the
 * code. Success closes the screen and failure re-enables the button. The countdown is cancelled in
 * onDestroy so its callbacks stop once the screen is gone.
 */
package cn.syterix.smartconsumer.ui.activity.appstart;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.util.VerificationUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.user.appstart.GetVerifyCodeRequester;
import cn.syterix.smartconsumer.core.requester.user.appstart.RegisterRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.customview.EditableMixedItem;

public class RegisterActivity extends BaseActivity {

    @FindViewById(R.id.register_username_emi)
    private EditableMixedItem registerUsernameEmi;
    @FindViewById(R.id.register_password_emi)
    private EditableMixedItem registerPasswordEmi;
    @FindViewById(R.id.register_verify_code_et)
    private EditText registerVerifyCodeEt;
    @FindViewById(R.id.register_get_verify_code_tv)
    private TextView registerVerifyCodeTv;
    @FindViewById(R.id.register_password_again_emi)
    private EditableMixedItem registerPasswordAgainEmi;
    @FindViewById(R.id.register_register_btn)
    private Button registerBtn;
    
    /**
     * Overwritten on each code request and sent with the registration, so registration carries the
     * uid of the most recent code request; null until a code has been requested.
     */
    private String codeUid;
    /**
     * Created only after a code is sent successfully, so it can still be null when onDestroy runs.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Runs after setContentView so the annotated views and the click handler can be bound to
        // the inflated layout.
        ViewInjecter.inject(this);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * One handler serves both clickable views and picks the action by view id.
     */
    @OnClick({R.id.register_register_btn, R.id.register_get_verify_code_tv})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.register_register_btn:
                submitRegisterReq();
                break;
            case R.id.register_get_verify_code_tv:
                sendRegisterVerifyCode();
                break;
            default:
                break;
        }

    }

    private void submitRegisterReq() {
        // Checks run in order: phone format, non-empty code, non-empty password, then matching
        // passwords. The first one that fails shows a toast and nothing is sent.
        if (!VerificationUtils.matcherMobilePhoneNum(registerUsernameEmi.getContent())){
            showToast("手机号码不正确！");
        }else if (StringUtils.isTrimEmpty(registerVerifyCodeEt.getText().toString())){
            showToast("验证码不能为空！");
        }else if (registerPasswordEmi.getContent().isEmpty()){
            showToast("密码不能为空！");
        }else if (!registerPasswordEmi.getContent().equals(registerPasswordAgainEmi.getContent())){
            showToast("两次输入的密码不匹配！");
        }else {
            // Disabled before posting so repeated taps cannot send duplicate requests while one is
            // pending; only the failure branch re-enables it, because success finishes the
            // activity.
            registerBtn.setEnabled(false);
            RegisterRequester registerRequester = new RegisterRequester(new OnResultListener<Void>() {
                @Override
                public void onResult(int result, String msg, Void aVoid) {
                    if (result == 200){
                        showToast("注册成功！");
                        finish();
                    }else {
                        showToastLong(msg);
                        registerBtn.setEnabled(true);
                    }
                }
            });
            registerRequester.mobile = registerUsernameEmi.getContent();
            registerRequester.uid = codeUid;
            registerRequester.password = registerPasswordEmi.getContent();
            // The emptiness check trimmed the code, but the raw text, surrounding spaces included,
            // is what gets sent.
            registerRequester.smsCode = registerVerifyCodeEt.getText().toString();
            registerRequester.doPost();
        }
    }

    private void sendRegisterVerifyCode() {
        if (!VerificationUtils.matcherMobilePhoneNum(registerUsernameEmi.getContent())) {
            showToast("手机号码不正确！");
        } else {
            GetVerifyCodeRequester codeRequester = new GetVerifyCodeRequester(new OnResultListener<Void>() {
                @Override
                public void onResult(int result, String msg, Void aVoid) {
                    if (result == 200) {
                        showToast("验证码发送成功！");
                        // Stays disabled until the countdown's onFinish, which blocks further code
                        // requests for that time.
                        registerVerifyCodeTv.setEnabled(false);
                        registerVerifyCodeTv.setBackgroundResource(R.drawable.bg_get_verify_code_gray);
                        btnCounter();
                    }else {
                        showToast(msg);
                    }

                }
            });
            codeRequester.mobile = registerUsernameEmi.getContent();
            // Milliseconds divided by 1000 give whole epoch seconds as a string, e.g. 12,345,678
            // ms becomes "12345".
            codeUid = "" + System.currentTimeMillis()/1000L;
            codeRequester.uid = codeUid + "";
            codeRequester.type = "1";
            codeRequester.doPost();
        }
    }


    private void btnCounter() {
        // Runs 60,000 ms with a tick every 1,000 ms; the label shows whole seconds left,
        // truncated, so 42,700 ms remaining shows 42.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                registerVerifyCodeTv.setText(millisUntilFinished / 1000 + "秒后重试");
            }

            @Override
            public void onFinish() {
                // Undoes the text, enabled state and gray background set when the code was sent.
                registerVerifyCodeTv.setText(getString(R.string.register_get_verify_code));
                registerVerifyCodeTv.setEnabled(true);
                registerVerifyCodeTv.setBackgroundResource(R.drawable.bg_get_verify_code_normal);
            }
        }.start();
    }


}
