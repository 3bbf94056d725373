package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about screen, opened by the home page's about button.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
