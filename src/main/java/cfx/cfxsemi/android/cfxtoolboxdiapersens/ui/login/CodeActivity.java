/*
 * Verifies a phone number with an SMS code through SMSSDK, then forwards to registration or
 * password change depending on the "nextActivity" extra. The send button registers a fresh event
 * handler, requests a code for country code 86 and starts the button countdown. The next button
 * asks SMSSDK to check the typed code. Results arrive in the handler's afterEvent, which switches
 * to the UI thread. On a successful check it passes the number on as "phonenum" and closes this
 * screen. submitcodeFlag records whether the last request was a send or a check, so a failure
 * toast can say which one failed.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

public class CodeActivity extends Activity implements View.OnClickListener {

    private View v_code;

    private EditText edit_phonenum, edit_key;

    private Button btn_sendkey, btn_next, btn_back;

    /**
     * Built with 60000 and 1000 and bound to btn_sendkey; registMobHanlder starts it on each send.
     */
    private MyCountDownTimer myCountDownTimer;

    /**
     * Selects the screen opened after a successful check. 0, which is also the default when the
     * extra is missing, means RegistActivity; any other value means ChangePwdActivity.
     */
    private int nextType = 0;

    /**
     * True after a code is requested and false after one is submitted; the failure branch of
     * afterEvent reads it to choose its message.
     */
    private boolean submitcodeFlag = false;

    /**
     * Stays null until the first send click; onDestroy unregisters whatever it holds.
     */
    private EventHandler eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);

        init();
        btn_sendkey.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        v_code.setOnClickListener(this);

        HideInputMethod.setOnFocusChangeListener(this, edit_phonenum);
        HideInputMethod.setOnFocusChangeListener(this, edit_key);

        nextType = getIntent().getIntExtra("nextActivity", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the handler so SMSSDK stops calling back into this finished activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    //初始化控件
    protected void init(){
        v_code = findViewById(R.id.v_code);

        edit_phonenum = findViewById(R.id.edit_phonenum);
        edit_key = findViewById(R.id.edit_key);

        btn_sendkey = findViewById(R.id.btn_sendkey);
        btn_next = findViewById(R.id.btn_next);
        btn_back = findViewById(R.id.btn_back);

        myCountDownTimer = new MyCountDownTimer(60000, 1000, btn_sendkey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sendkey:
                if(edit_phonenum.getText().length() == 0){
                    Toast.makeText(CodeActivity.this,
                            "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                else{
                    // The handler is registered before the request, so the send result has a
                    // listener when it arrives.
                    registMobHanlder();
                    SMSSDK.getVerificationCode("86",
                            edit_phonenum.getText().toString());
                    submitcodeFlag = true;
                }
                break;
            case R.id.btn_next:
                if(edit_phonenum.getText().toString().isEmpty()){
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                else if(edit_key.getText().toString().isEmpty()){
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Checking is asynchronous; navigation happens only when afterEvent reports
                    // EVENT_SUBMIT_VERIFICATION_CODE as complete.
                    SMSSDK.submitVerificationCode("86",
                            edit_phonenum.getText().toString(),
                            edit_key.getText().toString());
                    submitcodeFlag = false;
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.v_code:
                edit_phonenum.clearFocus();
                edit_key.clearFocus();
                break;
            default:
                break;
        }
    }

    //短信注册处理器
    private void registMobHanlder(){
        eventHandler = new EventHandler(){
            public void afterEvent(int event, int result, Object data) {
                // Any result other than RESULT_COMPLETE goes to the failure branch, whichever
                // event it belongs to.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent;
                                // For example, LoginActivity's register button passes 0 and ends
                                // here at RegistActivity, while its forgot-password path passes 1
                                // and ends at ChangePwdActivity.
                                if(nextType == 0)
                                    intent = new Intent(CodeActivity.this,
                                            RegistActivity.class);
                                else
                                    intent = new Intent(CodeActivity.this,
                                            ChangePwdActivity.class);
                                // Reads the field's current text, so an edit made after submitting
                                // changes the number the next screen receives.
                                intent.putExtra("phonenum", edit_phonenum.getText().toString());
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A true flag means the last action was a send, so the failure is
                            // reported as a sending problem. A false flag means a submitted code
                            // was rejected.
                            if(submitcodeFlag){
                                Toast.makeText(CodeActivity.this,
                                        "验证码发送失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                            else{
                                Toast.makeText(CodeActivity.this,
                                        "验证码错误",
                                        Toast.LENGTH_SHORT).show();
                                submitcodeFlag = false;
                            }

                        }
                    });
                    ((Throwable) data).printStackTrace();

                }
            }
        };
        // Clearing every registered handler first means repeated send clicks never stack handlers;
        // only the newest one receives events.
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(eventHandler);
        // The countdown starts right away, before SMSSDK reports whether the send worked.
        myCountDownTimer.start();
    }
}
