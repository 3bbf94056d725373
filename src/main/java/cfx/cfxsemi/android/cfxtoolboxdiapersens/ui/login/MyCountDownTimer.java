/*
 * Drives a button through a countdown: each tick disables it and shows the remaining seconds, and
 * the finish enables it again with its saved text. The enabled flag tells whether the original
 * text still has to be saved.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.ui.login;

import android.os.CountDownTimer;
import android.widget.Button;

//倒计时：按钮不可点并显示剩余秒数，结束后恢复原来的文字
public class MyCountDownTimer extends CountDownTimer {
    private Button button;

    private CharSequence buttonText;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //第一次计时记下按钮原来的文字
        if (button.isEnabled()) {
            buttonText = button.getText();
            button.setEnabled(false);
        }
        // Rounds up, so 59,001 ms left shows 60秒 and 1 ms left shows 1秒.
        button.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(buttonText);
    }
}
