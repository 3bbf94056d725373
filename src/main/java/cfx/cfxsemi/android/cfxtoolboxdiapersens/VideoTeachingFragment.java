/*
 * Inflates the video teaching layout as this pager page's view; it keeps no state and wires no
 * listeners.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The video teaching tab: shows its page only.
 */
public class VideoTeachingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_video_teaching, container, false);
    }
}
