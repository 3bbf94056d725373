/*
 * Displays the feedback layout; its click handler only closes the activity, returning to whichever
 * screen started it.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class FeedBackSetting extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_setting);
    }
    //反馈功能，TODO：还没做

    public void onFeedbackClicked(View view){
        finish();
    }
}
