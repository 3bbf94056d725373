/*
 * Checks that a new DashboardViewModel's LiveData already holds its text, with no observer
 * attached.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.ui.dashboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelTest {

    @Test
    public void givesItsText() {
        assertEquals("This is dashboard fragment", new DashboardViewModel().getText().getValue());
    }
}
