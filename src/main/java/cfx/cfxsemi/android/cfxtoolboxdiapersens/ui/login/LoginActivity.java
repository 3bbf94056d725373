/*
 * Signs the user in either with account and password or with phone number and SMS code, switched
 * by two style buttons that restyle the shared input fields. In both styles the login button first
 * hands account, key and style to HttpUtil. In password style, a body of "true" saves the
 * credentials and opens MainActivity. In code style, the reply body is not inspected; instead the
 * code is submitted to SMSSDK, and its handler opens MainActivity on success. The function button
 * acts as forgot-password or as send-code depending on the style, and saved credentials fill the
 * fields at start.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.MainActivity;
import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mob.MobSDK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LoginActivity extends Activity implements View.OnClickListener{
    private View v_loginmain;

    /**
     * btn_function is looked up by the id btn_founction, and onClick matches that same id.
     */
    private Button btn_codestyle, btn_accountstyle, btn_login, btn_regist, btn_function;

    private EditText edit_account, edit_key;

    /**
     * The "login" preferences file. init reads it to fill the fields, and each successful login
     * writes to it.
     */
    private SharedPreferences preference;

    /**
     * True after a code request and false after a code submission; the handler's failure branch
     * uses it to choose its message.
     */
    private boolean submitcodeFlag = false;

    private MyCountDownTimer myCountDownTimer;

    /**
     * Holds either "accountstyle" or "codestyle". It selects the function button's action and the
     * empty-key message, and it is passed into loginWithOkHttp, which uses it to choose how a
     * reply is handled.
     */
    private String loginStyle = "accountstyle";

    private EventHandler eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        init();

        HideInputMethod.setOnFocusChangeListener(this, edit_account);
        HideInputMethod.setOnFocusChangeListener(this, edit_key);

        btn_accountstyle.setOnClickListener(this);
        btn_codestyle.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
        btn_function.setOnClickListener(this);
        v_loginmain.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the SMS handler when the screen is destroyed; the field is still null if no
        // code was ever requested.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    //控件初始化
    protected void init(){
        v_loginmain = findViewById(R.id.v_loginmain);

        btn_accountstyle = findViewById(R.id.btn_accountstyle);
        btn_codestyle = findViewById(R.id.btn_codestyle);

        edit_account = findViewById(R.id.edit_account);
        edit_key = findViewById(R.id.edit_key);

        btn_login = findViewById(R.id.btn_login);
        btn_regist = findViewById(R.id.btn_regist);
        btn_function = findViewById(R.id.btn_founction);

        // The countdown is bound to btn_function, the same button whose label the style buttons
        // swap.
        myCountDownTimer = new MyCountDownTimer(60000, 1000, btn_function);

        // Reports privacy-policy consent to MobSDK before any SMSSDK call can come from this
        // screen's clicks.
        MobSDK.submitPolicyGrantResult(true, null);

        preference = getSharedPreferences("login", Context.MODE_PRIVATE);
        // The empty defaults leave the fields blank until a password login has saved values.
        edit_account.setText(preference.getString("username", ""));
        edit_key.setText(preference.getString("password", ""));
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.btn_accountstyle:
                // Account style highlights its own button, relabels the function button as
                // forgot-password and swaps both hints; the codestyle case mirrors this.
                loginStyle = "accountstyle";
                btn_accountstyle.setBackgroundColor(
                        getResources().getColor(R.color.headerBackgroundColor));
                btn_codestyle.setBackgroundColor(
                        getResources().getColor(R.color.backgroundColor));
                btn_function.setText(R.string.btn_forgetpwd);
                edit_account.setHint(R.string.prompt_username);
                edit_key.setHint(R.string.prompt_password);
                break;
            case R.id.btn_codestyle:
                loginStyle = "codestyle";
                btn_accountstyle.setBackgroundColor(
                        getResources().getColor(R.color.backgroundColor));
                btn_codestyle.setBackgroundColor(
                        getResources().getColor(R.color.headerBackgroundColor));
                btn_function.setText(R.string.btn_sendcode);
                edit_account.setHint(R.string.prompt_phonenum);
                edit_key.setHint(R.string.prompt_code);
                break;
            case R.id.btn_founction:
                // In account style the button means forgot-password. It opens CodeActivity with
                // nextActivity 1, which leads to ChangePwdActivity once the phone number is
                // verified.
                if(loginStyle.equals("accountstyle")){
                    Intent intent = new Intent(LoginActivity.this,
                            CodeActivity.class);
                    intent.putExtra("nextActivity", 1);
                    startActivity(intent);
                }
                else{
                    if(edit_account.getText().length() == 0)
                        Toast.makeText(LoginActivity.this,
                                "手机号不能为空", Toast.LENGTH_SHORT).show();
                    else{
                        // Registers the handler, then requests a code for country code 86 and sets
                        // the flag, the same order CodeActivity uses.
                        registMobHanlder();
                        SMSSDK.getVerificationCode("86",
                                edit_account.getText().toString());
                        submitcodeFlag = true;
                    }
                }
                break;
            case R.id.btn_login:
                if(edit_account.getText().toString().isEmpty())
                    Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
                else if(edit_key.getText().toString().isEmpty()){
                    String errorMsg = "";
                    // loginStyle is only ever assigned these two literals, so this chooses
                    // password wording in account style and code wording otherwise.
                    if(loginStyle == "accountstyle")
                        errorMsg = "密码不能为空";
                    else errorMsg = "验证码不能为空";
                    Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                }
                else{
                    String loginAddress = "https://203.0.113.10:8081/app/LoginServlet";
                    String loginAccount = edit_account.getText().toString();
                    String loginPassword = edit_key.getText().toString();
                    // The current style is passed as an argument, so the callback uses the style
                    // at click time even if the user switches style before the reply arrives.
                    loginWithOkHttp(loginAddress, loginAccount, loginPassword, loginStyle);
                }
                break;
            case R.id.btn_regist:
                // Registration starts with phone verification: nextActivity 0 makes CodeActivity
                // open RegistActivity afterwards.
                Intent intent = new Intent(LoginActivity.this, CodeActivity.class);
                intent.putExtra("nextActivity", 0);
                startActivity(intent);
                break;
            case R.id.v_loginmain:
                // A tap on the background clears focus from both fields, which fires the focus
                // listeners registered in onCreate.
                edit_account.clearFocus();
                edit_key.clearFocus();
                break;
            default:
                break;
        }
    }

    //OkHttp登录方法，传递一个登录地址address
    public void loginWithOkHttp(String address, String account, String password, String loginStyle){
        HttpUtil.loginWithOkHttp(address, account, password, loginStyle, new Callback()
        {
            @Override
            public void onFailure(final Call call, IOException e)
            {
                // String.valueOf keeps Log.e from getting a null message. A transport failure
                // shows the login failure toast in either style, and no SMS code is submitted.
                Log.e("loginError", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // The body is read on the callback thread, and only the resulting string is
                // captured for the UI runnable.
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This loginStyle is the method parameter, which shadows the field, so it
                        // is the value captured when login was clicked.
                        if(loginStyle.equals("accountstyle")){
                            if(responseData.equals("true")){
                                SharedPreferences.Editor editor = preference.edit();
                                editor.putString("username", edit_account.getText().toString());
                                // Saves the typed account and password so init can fill them on
                                // the next start.
                                editor.putString("password", edit_key.getText().toString());
                                // isfer is set to false on both login paths; nothing in this class
                                // reads it.
                                editor.putBoolean("isfer", false);
                                // commit writes synchronously, so the values are stored before
                                // MainActivity starts.
                                editor.commit();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                // finish removes the login screen, so going back from MainActivity
                                // does not return here.
                                finish();
                            }
                            else{
                                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            // In code style any HTTP reply is enough to move on. The code goes to
                            // SMSSDK, and the handler registered when the code was sent decides
                            // the outcome in afterEvent.
                            SMSSDK.submitVerificationCode("86",
                                    edit_account.getText().toString(),
                                    edit_key.getText().toString());
                            // Clearing the flag makes a later failure read as a wrong code rather
                            // than a failed send.
                            submitcodeFlag = false;
                        }
                    }
                });
            }
        });
    }

    //短信注册处理器
    private void registMobHanlder(){
        eventHandler = new EventHandler(){
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A code login opens MainActivity without saving the username or
                                // password; only isfer is written.
                                SharedPreferences.Editor editor = preference.edit();
                                editor.putBoolean("isfer", false);
                                editor.commit();
                                Intent intent = new Intent(LoginActivity.this,
                                        MainActivity.class);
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
                            // For example, a send that fails leaves the flag true and shows the
                            // send-failure toast, while a rejected code after submission finds it
                            // false and shows the wrong-code toast.
                            if(submitcodeFlag){
                                Toast.makeText(LoginActivity.this,
                                        "验证码发送失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                            else{
                                Toast.makeText(LoginActivity.this,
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
        // Clearing every handler first keeps repeated send clicks from stacking handlers.
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(eventHandler);
        // The countdown starts before SMSSDK reports whether the send worked.
        myCountDownTimer.start();
    }
}
