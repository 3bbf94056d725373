/*
 * Shows the renew-settings layout and has no further behaviour.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import android.app.Activity;
import android.os.Bundle;

public class RenewSettingsActivity extends Activity {


@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renew_settings_activity);

        }

}
