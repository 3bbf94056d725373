/*
 * Lets a user set a new password for the phone number passed in the launching Intent. onCreate
 * binds the views in init, then wires the click and focus listeners. The next button checks both
 * fields on the device and, only when they are filled and equal, hands the number and new password
 * to HttpUtil. The callback's results go back to the UI thread through runOnUiThread, and the
 * screen closes only when the server body is exactly "true".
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChangePwdActivity extends Activity implements View.OnClickListener{
    private View v_changepwd;

    private EditText edit_newpwd, edit_confirmpwd;

    private Button btn_next;

    private Button btn_back;

    /**
     * CodeActivity puts this as the "phonenum" extra. It is null if the extra is absent, and it is
     * sent as is.
     */
    private String phonenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);

        // init must run before the listener calls below, because it assigns every view field they
        // use.
        init();

        v_changepwd.setOnClickListener(this);

        btn_next.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        HideInputMethod.setOnFocusChangeListener(this, edit_newpwd);
        HideInputMethod.setOnFocusChangeListener(this, edit_confirmpwd);
    }

    //初始化控件
    protected void init(){
        v_changepwd = findViewById(R.id.v_changepwd);

        edit_newpwd = findViewById(R.id.edit_newpwd);
        edit_confirmpwd = findViewById(R.id.edit_confirmpwd);

        btn_next = findViewById(R.id.btn_next);
        btn_back = findViewById(R.id.btn_back);

        phonenum = getIntent().getStringExtra("phonenum");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A tap on the background clears focus from both fields, which fires the focus
            // listeners registered in onCreate.
            case R.id.v_changepwd:
                edit_newpwd.clearFocus();
                edit_confirmpwd.clearFocus();
                break;
            case R.id.btn_next:
                // The checks run in order and the first failure wins. For example, an empty new
                // password reports only that, even if the confirmation differs. If errorText is
                // still empty after the chain, every check passed.
                String errorText = "";
                if(edit_newpwd.getText().toString().isEmpty()){
                    errorText = "密码不能为空";
                }
                else if(edit_confirmpwd.getText().toString().isEmpty()){
                    errorText = "确认密码不能为空";
                }
                else if(!edit_newpwd.getText().toString().equals(edit_confirmpwd.getText().toString())){
                    errorText = "两次密码不一致";
                }
                if(!errorText.isEmpty()){
                    Toast.makeText(ChangePwdActivity.this, errorText, Toast.LENGTH_SHORT).show();
                }
                else{
                    String changePwdAddress = "https://203.0.113.10:8081/app/ChangePwdServlet";
                    // Only the new-password text is sent; the confirmation field served only the
                    // match check.
                    changePwdWithOkHttp(changePwdAddress,
                            phonenum, edit_newpwd.getText().toString());
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    //修改密码
    private void changePwdWithOkHttp(String changePwdAddress, String phonenum, String newPwd)
    {
        HttpUtil.changePwdWithOkHttp(changePwdAddress, phonenum, newPwd,
                new Callback() {
                    @Override
                    public void onFailure(final Call call, IOException e) {
                        // String.valueOf keeps Log.e from getting a null message, since getMessage
                        // may return null.
                        Log.e("changePwdError", String.valueOf(e.getMessage()));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ChangePwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the callback thread, and only the resulting
                        // string is captured for the UI runnable.
                        final String responseData = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only an exact "true" body counts as success. Any other text,
                                // including "true" with surrounding whitespace, shows the failure
                                // toast and keeps the screen open.
                                if(responseData.equals("true")){
                                    Toast.makeText(ChangePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                else{
                                    Toast.makeText(ChangePwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }
}
