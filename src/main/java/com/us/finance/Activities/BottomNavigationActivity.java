/*
 * Hosts a bottom navigation bar that swaps one of four fragments into a frame layout, after fixing
 * the screen density and font scale. attachBaseContext runs first: on Android N and later, when
 * the current density differs from the stable device density, it builds a context with a new
 * density. That density comes from a per-version table when the global forced display size setting
 * exists, and is the stable density otherwise. onCreate then pins font scale to 1, keeps that
 * density, inflates the layout, wires navListener and subscribes to a messaging topic.
 */
package com.us.finance.Activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.us.finance.Fragments.AccountFragment;
import com.us.finance.Fragments.CourseFragment;
import com.us.finance.Fragments.MyCourseFragment;
import com.us.finance.Fragments.WishlistFragment;
import com.us.finance.R;

public class BottomNavigationActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;
    private static final String TAG = "BottomNavigationActivit";
    ToggleFilter mToggleFilter;

    /// Used to force resolution change in Android
    private static final int[] ORDERED_DENSITY_DP_N = { 120, 160, 213, 240, 280, 320, 360, 400, 420, 480, 560, 640 };
    private static final int[] ORDERED_DENSITY_DP_N_MR1 = { 120, 160, 213, 240, 260, 280, 320, 340, 360, 400, 420, 480, 560, 640 };
    private static final int[] ORDERED_DENSITY_DP_P = { 120, 160, 213, 240, 260, 280, 320, 340, 360, 400, 420, 440, 480, 560, 640 };

    @Override
    protected void attachBaseContext(Context newBase) {
        Context base = newBase;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources res = base.getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            Configuration config = res.getConfiguration();

            Log.v("TESTS", "attachBaseContext: currentDensityDp: " + config.densityDpi + " widthPixels: " + metrics.widthPixels + " deviceDefault: " + DisplayMetrics.DENSITY_DEVICE_STABLE);

            // When the density already equals the stable device density, the base context is
            // passed on unchanged.
            if (metrics.densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
                String displaySizeForced = Settings.Global.getString(base.getContentResolver(), "display_size_forced");
                if (displaySizeForced != null) {
                    Log.v("TESTS", "attachBaseContext: This device supports screen resolution changes");
                    // Example: a stable density of 480 gives 480 / 160 = 3.0, so 1080 pixels wide
                    // is 360 dp.
                    float defaultDensity = ((float) DisplayMetrics.DENSITY_DEVICE_STABLE / DisplayMetrics.DENSITY_DEFAULT);
                    float defaultScreenWidthDp = metrics.widthPixels / defaultDensity;
                    Log.v("TESTS", "attachBaseContext: defaultDensity: " + defaultDensity + " defaultScreenWidthDp: " + defaultScreenWidthDp);
                    // For 360 dp on the Android P table the loop passes every entry up to 360 and
                    // stops at 400, which becomes the density.
                    config.densityDpi = findDensityDpCanFitScreen((int)defaultScreenWidthDp);
                }
                else {
                    config.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
                }

                Log.v("TESTS", "attachBaseContext: result: " + config.densityDpi);
                // The new context carries the changed density and is what the superclass receives
                // below.
                base = base.createConfigurationContext(config);
            }
        }

        super.attachBaseContext(base);
    }

    private static int findDensityDpCanFitScreen(final int screenWidthDp) {
        int i = 0;
        // The N table is the fallback, so API level N itself uses it; this is only reached from
        // the N-and-later branch.
        int[] orderedDensities = ORDERED_DENSITY_DP_N;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            orderedDensities = ORDERED_DENSITY_DP_P;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            orderedDensities = ORDERED_DENSITY_DP_N_MR1;
        }

        // Picks the first entry strictly greater than the width. The length - 1 bound stops at the
        // last entry, so widths of 640 dp or more give 640 and widths under 120 give 120.
        while (i < orderedDensities.length - 1 && screenWidthDp >= orderedDensities[i]) {
            i++;
        }

        return orderedDensities[i];
    }

    public BottomNavigationActivity() {}

    public BottomNavigationActivity(MainActivity mainActivity) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration configuration = getResources().getConfiguration();
        // With font scale 1, scaledDensity equals density, so sp units render like dp whatever the
        // user's font setting.
        configuration.fontScale = 1f;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // Keeps the density bucket chosen in attachBaseContext.
        configuration.densityDpi = getResources().getDisplayMetrics().densityDpi;

        // Applied before setContentView so that the layout inflates with this font scale and
        // density.
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        setContentView(R.layout.bottom_navigation_view);
        // Must follow setContentView, because findViewById needs the inflated layout.
        init();
        FirebaseMessaging.getInstance().subscribeToTopic("allDevices");
    }

    /**
     * Must be set before the course tab is selected, since the listener calls it without a null
     * check.
     */
    public void setToggleFilter(ToggleFilter toggleFilter) {
        mToggleFilter = toggleFilter;
    }

    private void init()
    {
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
    }

    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {

            Fragment selectedFragment = null;

            switch (menuItem.getItemId()) {
                case R.id.navigation_course:
                    selectedFragment = new CourseFragment();
                    mToggleFilter.toggleFilterButton(true);
                    break;
                case R.id.navigation_my_course:
                    selectedFragment = new MyCourseFragment();
                    break;
                case R.id.navigation_account:
                    selectedFragment = new AccountFragment();
                    break;
                case R.id.navigation_wishlist:
                    selectedFragment = new WishlistFragment();
                    break;
            }

            // Each selection creates a new fragment instance and replaces whatever the frame
            // layout held.
            getSupportFragmentManager().beginTransaction().replace(R.id.homePageFrameLayout, selectedFragment)
                    .commit();

            // Returning true tells the navigation view to show the item as selected.
            return true;
        }
    };

    //Used to toggle the filter button when a tab is selected
    interface ToggleFilter
    {
        public void toggleFilterButton(boolean isToggle);
    }
}
