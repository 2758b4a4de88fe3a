/*
 * Exercises MainActivity's bottom navigation against a backend whose news and research lists are
 * empty. It checks that the launcher page is the course tab with the filter button visible, and
 * that each tab puts its own fragment into the page frame. It also checks that the special-days
 * tab shows its title and that the account tab's buttons start the claim-rewards and FAQ screens.
 * A separate case checks the screen density under an xxhdpi qualifier.
 */
package com.us.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;
import com.us.finance.Activities.ClaimRewardsActivity;
import com.us.finance.Activities.FaqActivity;
import com.us.finance.Activities.MainActivity;
import com.us.finance.Fragments.AccountFragment;
import com.us.finance.Fragments.CourseFragment;
import com.us.finance.Fragments.MyCourseFragment;
import com.us.finance.Fragments.WishlistFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    HttpServer backend;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // Empty arrays, so the course and my-course pages load with no items.
        backend = Host.backend("news.json", "[]", "research.json", "[]");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop(0);
    }

    /**
     * Selects a tab as a tap would and drains the looper so the fragment transaction commits. It
     * returns whatever now fills the page frame.
     */
    private Fragment select(int tab) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(tab);
        Host.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.homePageFrameLayout);
    }

    @Test
    public void launcherShowsTheCourseTabWithTheFilterButtonAndEachTabReplacesThePage() {
        // onCreate already selects the course tab, so its fragment is in place without any tap.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.homePageFrameLayout) instanceof CourseFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filterButton).getVisibility());
        assertTrue(select(R.id.navigation_my_course) instanceof MyCourseFragment);
        assertTrue(select(R.id.navigation_wishlist) instanceof WishlistFragment);
        assertTrue(select(R.id.navigation_account) instanceof AccountFragment);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void theLauncherKeepsItsDensityBucketWhateverThePixelsPerInch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under xxhdpi, the configuration's densityDpi must equal
        // DisplayMetrics.DENSITY_DEVICE_STABLE.
        assertEquals(DisplayMetrics.DENSITY_DEVICE_STABLE, activity.getResources().getConfiguration().densityDpi);
    }

    @Test
    public void specialDaysTabShowsItsPage() {
        View page = select(R.id.navigation_wishlist).getView();
        // The wishlist page's root view is itself a TextView.
        assertEquals("Special Days", ((android.widget.TextView) page).getText().toString());
    }

    @Test
    public void accountTabOpensClaimRewardsAndFaq() {
        View page = select(R.id.navigation_account).getView();
        page.findViewById(R.id.claimRewardsButton).performClick();
        // getNextStartedActivity returns started intents in order, so each click is checked right
        // after it happens.
        assertEquals(ClaimRewardsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.faqButton).performClick();
        assertEquals(FaqActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
