/*
 * Shows the first tutorial step as an image, a title and a text, plus a start button that overlays
 * a WelcomeFragment in the activity's fragment_container. Pressing start hides the button and adds
 * the overlay to the back stack, so Back removes it. One overlay instance is made per view and
 * given this fragment as its target with request code 10. onActivityResult with code 10 shows the
 * button again, and any other code is only logged.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class TotorialFragment extends Fragment {
    private Button btnlast_step;
    private Button btnStart;
    private ImageView Totorialview;
    private TextView title;
    private TextView conten;
    private RadioGroup rg_horizontal;
    private int count = 0;
    private final String TAG="TotorialFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "setvisible");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_totorial, container, false);
        //获取控件
        btnStart = view.findViewById(R.id.buttontoto);
        btnStart.setVisibility(View.VISIBLE);
        btnlast_step = view.findViewById(R.id.button7);
        Totorialview=view.findViewById(R.id.imageViewtoto);
        title=view.findViewById(R.id.TotoTitle);
        conten=view.findViewById(R.id.TotoConten);

        Totorialview.setBackground(getResources().getDrawable(R.drawable.tuzhong_1));
        title.setText("第一步");
        conten.setText("打开DiaperSens：按住开机按钮一段时间，直到绿色指示灯闪烁3次.");


        // 控件状态监听
        final  WelcomeFragment fr =new WelcomeFragment();

        // Request code 10 is the value onActivityResult checks for.
        fr.setTargetFragment(this,10);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hidden so it cannot be pressed while the overlay is up; only the code-10 path in
                // onActivityResult shows it again.
                btnStart.setVisibility(View.INVISIBLE);
                Bundle args = new Bundle();
                // A fresh empty Bundle is attached on each click and carries no values.
                fr.setArguments(args);
                FragmentManager fm=getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // A null back-stack name still lets Back pop this transaction, removing the
                // overlay and leaving this fragment.
                fragmentTransaction.addToBackStack(null);
                // getActivity() is non-null only while this fragment is attached, and the activity
                // layout must contain fragment_container.
                fragmentTransaction.add(R.id.fragment_container, fr);
                fragmentTransaction.commit();
            }
        });
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code leaves the start button as it is.
        if(requestCode==10)
        {
            btnStart.setVisibility(View.VISIBLE);
            Log.d(TAG, "ssss");
        }
        else {
            Log.d(TAG, "dddd");
        }
}
}
