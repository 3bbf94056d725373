/*
 * Hides the soft keyboard once an EditText loses focus, through a focus listener that asks the
 * activity's input method service to close the keyboard of the field's window.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.ui.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class HideInputMethod {
    //输入框失去焦点时隐藏软键盘
    public static void setOnFocusChangeListener(final Activity activity, EditText editText) {
        // This replaces any focus listener already set on the field.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager)
                            activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }
}
