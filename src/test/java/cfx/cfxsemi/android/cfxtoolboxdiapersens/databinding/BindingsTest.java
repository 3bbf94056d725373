/*
 * Checks the generated view binding classes. Inflating each binding must give a tree whose root is
 * the binding's root and which holds the view its field points to. Binding a layout that lacks a
 * required view must fail with a message naming the missing id. Runs under Robolectric so the
 * layouts inflate as on a device.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * No activity is created; inflating the layouts only needs the application's resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachBindingInflatesItsLayoutAndBindsItsViews() {
        // Each inflate call gets no parent, so every binding's root is the top of its own tree.
        LayoutInflater inflater = LayoutInflater.from(context);
        ActivityAdviceSettingBinding advice = ActivityAdviceSettingBinding.inflate(inflater);
        assertBound(advice, advice.switch1);
        ActivityChangePwdBinding changePwd = ActivityChangePwdBinding.inflate(inflater);
        assertBound(changePwd, changePwd.editNewpwd);
        ActivityCodeBinding code = ActivityCodeBinding.inflate(inflater);
        assertBound(code, code.editPhonenum);
        ActivityFeatureBpmBinding bpm = ActivityFeatureBpmBinding.inflate(inflater);
        assertBound(bpm, bpm.systolic);
        ActivityFeatureDfuBinding dfu = ActivityFeatureDfuBinding.inflate(inflater);
        assertBound(dfu, dfu.actionUpload);
        ActivityFeatureGlsBinding gls = ActivityFeatureGlsBinding.inflate(inflater);
        assertBound(gls, gls.list);
        ActivityFeatureGlsItemBinding glsItem = ActivityFeatureGlsItemBinding.inflate(inflater);
        assertBound(glsItem, glsItem.time);
        ActivityFeatureHrsBinding hrs = ActivityFeatureHrsBinding.inflate(inflater);
        assertBound(hrs, hrs.textHrsValue);
        ActivityFeatureHtsBinding hts = ActivityFeatureHtsBinding.inflate(inflater);
        assertBound(hts, hts.actionConnect);
        ActivityFeatureHtsMyself1Binding myself1 = ActivityFeatureHtsMyself1Binding.inflate(inflater);
        assertBound(myself1, myself1.editText1);
        ActivityFeatureHtsMyself2Binding myself2 = ActivityFeatureHtsMyself2Binding.inflate(inflater);
        assertBound(myself2, myself2.editText1);
        ActivityFeatureProximityBinding proximity = ActivityFeatureProximityBinding.inflate(inflater);
        assertBound(proximity, proximity.actionFindme);
    }

    @Test
    public void bindingALayoutWithoutARequiredViewNamesTheMissingId() {
        // An empty RelativeLayout has none of the layout's ids; the expected message names the
        // details view, the one this binding reports.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ActivityFeatureGlsItemBinding.bind(new RelativeLayout(context)));
        assertEquals("Missing required view with ID: cfx.cfxsemi.android.cfxtoolboxdiapersens:id/details",
                e.getMessage());
    }

    private static void assertBound(ViewBinding binding, View view) {
        // getRootView walks up to the topmost ancestor, so the field's view must lie inside the
        // tree the binding inflated.
        assertSame(binding.getRoot(), view.getRootView());
    }
}
