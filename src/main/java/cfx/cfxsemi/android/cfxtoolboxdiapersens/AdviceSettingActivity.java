/*
 * Shows four switches backed by boolean preferences in the private "myAppPrefs" store, and saves
 * each change as it happens. On create it reads ring_or_not, vibrate_or_not, once_or_not and
 * every5_or_not, sets the matching switch, and only then attaches the listeners. Each listener
 * commits only its own key, synchronously. Any code that reads these settings must use the same
 * file name and keys.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

public class AdviceSettingActivity extends Activity {
    private final String TAG="AdviceSettingFragment";



    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_setting);

        getApplication().getApplicationContext().getApplicationContext();
        // MODE_PRIVATE limits the file to this app, and the same instance is captured by all four
        // listeners below.
        final SharedPreferences sharedPreferences = getSharedPreferences("myAppPrefs", MODE_PRIVATE);
        // A missing key yields true, so on first launch every switch is shown on.
        boolean ring_or_not=sharedPreferences.getBoolean("ring_or_not",true);
        boolean vibrate_or_not=sharedPreferences.getBoolean("vibrate_or_not",true);
        boolean once_or_not=sharedPreferences.getBoolean("once_or_not",true);
        boolean every5_or_not=sharedPreferences.getBoolean("every5_or_not",true);

        // The switches are set before any listener is attached at 35, so restoring the saved state
        // writes nothing back.
        Switch sw1=findViewById(R.id.switch1);
        sw1.setChecked(ring_or_not);
        Switch sw2=findViewById(R.id.switch2);
        sw2.setChecked(vibrate_or_not);
        Switch sw3=findViewById(R.id.switch3);
        sw3.setChecked(once_or_not);
        Switch sw4=findViewById(R.id.switch4);
        sw4.setChecked(every5_or_not);
        sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){

                    // commit() writes to storage before returning and runs on the UI thread; the
                    // stored value is always the switch's new state.
                    sharedPreferences.edit().putBoolean("ring_or_not", isChecked).commit();
                } else {

                    sharedPreferences.edit().putBoolean("ring_or_not", isChecked).commit();
                }
            }
        });
        // Same pattern as sw1, stored under vibrate_or_not.
        sw2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){

                    sharedPreferences.edit().putBoolean("vibrate_or_not", isChecked).commit();
                } else {

                    sharedPreferences.edit().putBoolean("vibrate_or_not", isChecked).commit();
                }
            }
        });
        // Same pattern, stored under once_or_not.
        sw3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){

                    sharedPreferences.edit().putBoolean("once_or_not", isChecked).commit();
                } else {

                    sharedPreferences.edit().putBoolean("once_or_not", isChecked).commit();
                }
            }
        });
        // Same pattern, stored under every5_or_not.
        sw4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){

                    sharedPreferences.edit().putBoolean("every5_or_not", isChecked).commit();
                } else {

                    sharedPreferences.edit().putBoolean("every5_or_not", isChecked).commit();
                }
            }
        });
    }
}
