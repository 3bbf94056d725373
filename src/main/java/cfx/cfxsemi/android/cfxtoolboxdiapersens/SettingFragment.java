/*
 * Builds the settings tab's view and wires three of its buttons, each to start a different
 * activity. openOnClick does the wiring, so another screen needs only one more call with a button
 * id and an activity class.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The settings tab: one button for each settings screen.
 */
public class SettingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        openOnClick(view, R.id.btn_advice_setting, AdviceSettingActivity.class);
        openOnClick(view, R.id.btn_feedback, FeedBackSetting.class);
        openOnClick(view, R.id.btn_renew, RenewSettingsActivity.class);
        return view;
    }

    // The button with buttonId starts the screen.
    private void openOnClick(View view, int buttonId, final Class<?> screen) {
        view.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is built from the host activity at click time, not when the listener
                // is set.
                startActivity(new Intent(getActivity(), screen));
            }
        });
    }
}
