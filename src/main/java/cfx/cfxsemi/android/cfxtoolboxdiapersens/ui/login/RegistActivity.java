/*
 * Completes registration for a phone number verified earlier and passed in as the "phonenum"
 * extra. The send-code button creates a random six-digit code on the device, keeps it in a field,
 * hands it with the typed email address to HttpUtil and starts a countdown on that button. The
 * register button checks the fields in a fixed order and compares the typed code with the stored
 * one on the device. Only on a match does it hand username, password and phone number to HttpUtil.
 * An exact success body closes the screen; any other body is shown as a toast.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RegistActivity extends Activity implements View.OnClickListener{
    private View v_regist;

    /**
     * edit_password is bound to the id edit_passward.
     */
    private EditText edit_username, edit_password, edit_confirmpwd, edit_email, edit_emailcode;

    private Button btn_regist, btn_back, btn_sendcode;

    private MyCountDownTimer myCountDownTimer;

    /**
     * phonenum comes from the launching Intent. emailcode stays null until the first send click,
     * and each later send replaces it.
     */
    private String phonenum, emailcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);

        init();

        HideInputMethod.setOnFocusChangeListener(this, edit_username);
        HideInputMethod.setOnFocusChangeListener(this, edit_password);
        HideInputMethod.setOnFocusChangeListener(this, edit_confirmpwd);
        HideInputMethod.setOnFocusChangeListener(this, edit_email);
        HideInputMethod.setOnFocusChangeListener(this, edit_emailcode);

        v_regist.setOnClickListener(this);
        btn_sendcode.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    //控件初始化
    protected void init(){
        v_regist = findViewById(R.id.v_regist);

        edit_username = findViewById(R.id.edit_username);
        edit_password = findViewById(R.id.edit_passward);
        edit_confirmpwd = findViewById(R.id.edit_confirmpwd);
        edit_email = findViewById(R.id.edit_email);
        edit_emailcode = findViewById(R.id.edit_emailcode);

        btn_regist = findViewById(R.id.btn_regist);
        btn_back = findViewById(R.id.btn_back);
        btn_sendcode = findViewById(R.id.btn_sendcode);

        phonenum = getIntent().getStringExtra("phonenum");

        myCountDownTimer = new MyCountDownTimer(60000, 1000, btn_sendcode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.v_regist:
                edit_username.clearFocus();
                edit_password.clearFocus();
                edit_confirmpwd.clearFocus();
                edit_email.clearFocus();
                edit_emailcode.clearFocus();
                break;
            case R.id.btn_sendcode:
                // nextInt(1000000) gives 0 to 999999, and %06d pads the result to six digits, so
                // 4821 becomes "004821".
                emailcode = String.format("%06d", new Random().nextInt(1000000));
                String emailCodeAddress = "https://203.0.113.10:8081/app/EmailCodeServlet";
                // emailcode is set before the request and kept even if sending fails, so a later
                // register click still compares against it.
                sendEmailCodeWithOkHttp(emailCodeAddress,
                        edit_email.getText().toString(), emailcode);
                // The countdown starts at once, without waiting for the send result.
                myCountDownTimer.start();
                break;
            case R.id.btn_regist:
                // The first failing check wins, in this order: username, password, email, password
                // match, code. For example, an empty username with an empty code reports only the
                // username. An empty confirmation is caught by the match check.
                String errorText = "";
                if(edit_username.getText().toString().isEmpty()){
                    errorText = "用户名不能为空";
                }
                else if(edit_password.getText().toString().isEmpty()){
                    errorText = "密码不能为空";
                }
                else if(edit_email.getText().toString().isEmpty()){
                    errorText = "邮箱不能为空";
                }
                else if(!edit_password.getText().toString().equals(
                        edit_confirmpwd.getText().toString())){
                    errorText = "两次密码不一致";
                }
                else if(edit_emailcode.getText().toString().isEmpty()){
                    errorText = "验证码不能为空";
                }
                if(!errorText.isEmpty()){
                    Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
                }
                else{
                    // The code is compared on the device. If no code was ever sent, emailcode is
                    // null, equals returns false, and the wrong-code toast appears.
                    if(edit_emailcode.getText().toString().equals(emailcode)){
                        String registAddress = "https://203.0.113.10:8081/app/RegisterServlet";
                        // The email address is used only for the code; registration sends
                        // username, password and the verified phone number.
                        registWithOkHttp(registAddress,
                                edit_username.getText().toString(),
                                edit_password.getText().toString(),
                                phonenum);
                    }
                    else{
                        Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    //发送邮箱验证码
    private void sendEmailCodeWithOkHttp(String emailCodeAddress, String email, String code)
    {
        HttpUtil.sendEmailCodeWithOkHttp(emailCodeAddress, email, code, new Callback()
                {
                    @Override
                    public void onFailure(final Call call, IOException e)
                    {
                        Log.e("sendEmailCodeError", String.valueOf(e.getMessage()));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegistActivity.this,
                                        "验证码发送失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException
                    {
                        // Any HTTP reply, whatever its status, is closed unread. Only a transport
                        // failure reaches the send-failure toast in onFailure.
                        response.close();
                    }
                });
    }

    //注册客户端
    private void registWithOkHttp(String registAddress,
                                  String username,
                                  String password,
                                  String phoneumber)
    {
        HttpUtil.registerWithOkHttp(registAddress, username,
                password, phoneumber, new Callback()
                {
                    @Override
                    public void onFailure(final Call call, IOException e)
                    {
                        // String.valueOf keeps Log.e from getting a null message.
                        Log.e("registError", String.valueOf(e.getMessage()));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegistActivity.this,
                                        "注册失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException
                    {
                        // The body is read on the callback thread, and only the resulting string
                        // is captured for the UI runnable.
                        final String responseData = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success requires the body to equal this exact text. Any other
                                // body, such as a server message explaining a refusal, is shown
                                // word for word and keeps the screen open.
                                if(responseData.equals("注册成功")){
                                    Toast.makeText(RegistActivity.this,
                                            "注册成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                else{
                                    Toast.makeText(RegistActivity.this,
                                            responseData, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }
}
