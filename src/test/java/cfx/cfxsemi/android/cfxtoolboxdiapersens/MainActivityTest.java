/*
 * Drives MainActivity under Robolectric and checks what a user sees: tab bar and pager in step,
 * the tutorial's start button and welcome page, the settings tab's screens, alarm switches that
 * persist, and the about screen. Helpers find the page the pager shows and the activity each click
 * started, which Robolectric records instead of launching. Fragment transactions wait on the main
 * looper, so the tests idle it before checking what was added or removed.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Host;
import no.nordicsemi.android.nrftoolbox.hts.HTSFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * TABS[i] and PAGES[i] both describe pager page i, so their order must match MainActivity's
     * fragment list.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_ins, R.id.tab_videoteaching, R.id.tab_setting};
    private static final Class<?>[] PAGES = {HTSFragment.class, TotorialFragment.class,
            VideoTeachingFragment.class, SettingFragment.class};

    @Test
    public void opensOnHomePageAndKeepsTabsAndPagerInStep() {
        MainActivity main = launch();
        ViewPager pager = main.findViewById(R.id.viewpager_home);
        RadioGroup tabBar = main.findViewById(R.id.tab_bar);
        assertEquals(4, tabBar.getChildCount());
        assertEquals(R.id.tab_home, tabBar.getCheckedRadioButtonId());
        assertTrue(shownPage(main) instanceof HTSFragment);
        assertTrue(shownPage(main).getView().findViewById(R.id.action_connect).isShown());

        // Visiting 1, 2, 3 then 0 changes the page at every step and ends back on home; starting
        // with 0 would test nothing, since home is already shown.
        for (int page : new int[] {1, 2, 3, 0}) {
            main.findViewById(TABS[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
            assertSame(PAGES[page], shownPage(main).getClass());
        }
        // The reverse direction: moving the pager must check the matching tab.
        for (int page : new int[] {1, 2, 3, 0}) {
            pager.setCurrentItem(page);
            assertEquals(TABS[page], tabBar.getCheckedRadioButtonId());
        }
    }

    @Test
    public void tutorialStartOpensWelcomePageAndClosingItOrBackShowsStartAgain() {
        MainActivity main = launch();
        main.findViewById(R.id.tab_ins).performClick();
        View tutorial = shownPage(main).getView();
        View start = tutorial.findViewById(R.id.buttontoto);
        assertEquals("第一步", ((TextView) tutorial.findViewById(R.id.TotoTitle)).getText().toString());
        assertNotNull(tutorial.findViewById(R.id.imageViewtoto).getBackground());
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        // The start click commits a transaction that only runs when the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment welcome = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(welcome instanceof WelcomeFragment);
        // INVISIBLE, not GONE, is expected while the welcome page covers the tutorial.
        assertEquals(View.INVISIBLE, start.getVisibility());

        welcome.getView().findViewById(R.id.btn_welcome_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Popping the back stack leaves the container empty again.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back undoes the same back-stack entry, and the start button must come back with its
        // label unchanged.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(start.isShown());
        assertEquals("开始", ((TextView) start).getText().toString());
    }

    @Test
    public void videoTabShowsItsPage() {
        MainActivity main = launch();
        main.findViewById(R.id.tab_videoteaching).performClick();
        assertTrue(shownPage(main) instanceof VideoTeachingFragment);
        assertTrue(hasText(shownPage(main).getView(), "视频教学"));
    }

    @Test
    public void settingsTabOpensItsThreeScreensAndFeedbackButtonClosesItsScreen() {
        MainActivity main = launch();
        assertOpens(AdviceSettingActivity.class, openFromSettings(main, R.id.btn_advice_setting));
        assertOpens(RenewSettingsActivity.class, openFromSettings(main, R.id.btn_renew));
        Intent feedbackIntent = openFromSettings(main, R.id.btn_feedback);
        assertOpens(FeedBackSetting.class, feedbackIntent);

        // The recorded intent is started by hand, since startActivity under Robolectric only
        // records it.
        FeedBackSetting feedback = Host.start(FeedBackSetting.class, feedbackIntent);
        feedback.findViewById(R.id.button_feedback).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void alarmSwitchesStartOnAndATurnedOffSwitchIsSavedAndStaysOff() {
        int[] switches = {R.id.switch1, R.id.switch2, R.id.switch3, R.id.switch4};
        String[] keys = {"ring_or_not", "vibrate_or_not", "once_or_not", "every5_or_not"};
        Intent open = openFromSettings(launch(), R.id.btn_advice_setting);
        // Robolectric gives each test fresh preferences, so the keys start absent here.
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);

        Activity advice = Host.start(AdviceSettingActivity.class, open);
        for (int i = 0; i < 4; i++) {
            Switch sw = advice.findViewById(switches[i]);
            assertTrue(sw.isChecked());
            // One click turns the switch off and must already write false under its key; the
            // default true in getBoolean makes a missing key fail the check.
            sw.performClick();
            assertFalse(keys[i], prefs.getBoolean(keys[i], true));
        }

        // A second instance started from the same intent must read the saved values back and show
        // every switch off.
        Activity reopened = Host.start(AdviceSettingActivity.class, open);
        for (int id : switches) {
            assertFalse(((Switch) reopened.findViewById(id)).isChecked());
        }
    }

    @Test
    public void aboutButtonOpensAboutScreen() {
        MainActivity main = launch();
        // button8 is on the home page, which is the page shown right after launch.
        shownPage(main).getView().findViewById(R.id.button8).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertOpens(AboutActivity.class, about);
        assertTrue(hasText(Host.start(AboutActivity.class, about).getWindow().getDecorView(), "关于"));
    }

    /**
     * Launches as the launcher would, with the package's launch intent.
     */
    private static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        return Host.start(MainActivity.class, intent);
    }

    /** The fragment on the pager's current page; its view must sit in the pager. */
    private static Fragment shownPage(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager_home);
        // getItem returns the list's own instance, so this is the fragment the pager attached, not
        // a new one.
        Fragment page = ((MyFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // Fails when the fragment exists but its view was never placed in the pager.
        assertSame(pager, page.getView().getParent());
        return page;
    }

    /** Taps the settings tab, then the given entry, and returns the intent the app started. */
    private static Intent openFromSettings(MainActivity main, int entry) {
        // Switching tab first makes SettingFragment the shown page, so the entry id is looked up
        // in its view.
        main.findViewById(R.id.tab_setting).performClick();
        shownPage(main).getView().findViewById(entry).performClick();
        // getNextStartedActivity removes the recorded intent it returns, so a later call does not
        // see it again.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        // Compares the target class name only; extras and flags are not checked.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares characters, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first; returns at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
