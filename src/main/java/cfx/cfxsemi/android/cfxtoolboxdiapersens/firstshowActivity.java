package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import android.app.Activity;
import android.os.Bundle;

/**
 * The privacy screen, opened from the Privacy menu item.
 */
public class firstshowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstshow);
    }
}
