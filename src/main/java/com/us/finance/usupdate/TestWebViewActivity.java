/*
 * Downloads a remote PDF whose URL comes from the intent and shows it as swipeable pages with a
 * dots indicator. On API 24 and up, attachBaseContext first replaces the display density when the
 * device's current density differs from its stable default. With a forced display size it picks a
 * density from a per-API table by screen width, and otherwise it falls back to the stable density.
 * onCreate then fixes the font scale at 1. The download reports back through the
 * DownloadFile.Listener methods, and onSuccess builds the adapter and rebuilds the root layout.
 */
package com.us.finance.usupdate;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.us.finance.R;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

/**
 * RemotePDFViewPager reports download results to this activity through onSuccess, onFailure and
 * onProgressUpdate.
 */
public class TestWebViewActivity extends AppCompatActivity implements DownloadFile.Listener {

    RemotePDFViewPager remotePDFViewPager;

    PDFPagerAdapter adapter;

    RelativeLayout root;
    ImageView imgBack;
    CardView cardToolbar;

    DotsIndicator dotsIndicator;

    String url;

    @Override
    protected void attachBaseContext(final Context baseContext) {
        // DisplayMetrics.DENSITY_DEVICE_STABLE only exists from API 24, so older devices keep the
        // unmodified context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.attachBaseContext(baseContext);
        } else {
            final Resources resources = baseContext.getResources();
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            final Configuration configuration = resources.getConfiguration();
            final int currentDensityDp = configuration.densityDpi;
            Log.v("TESTS", "attachBaseContext: currentDensityDp: " + currentDensityDp + " widthPixels: " + displayMetrics.widthPixels + " deviceDefault: " + DisplayMetrics.DENSITY_DEVICE_STABLE);
            // The densities differ only when the user has changed the display size. Otherwise the
            // base context is used unchanged.
            if (displayMetrics.densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
                // A non-null "display_size_forced" global setting is taken to mean the device
                // supports display size changes.
                final String forcedScreenResolution = Settings.Global.getString(baseContext.getContentResolver(), "display_size_forced");
                if (forcedScreenResolution != null) {
                    // devices with API >= 24 that support screen resolution change
                    Log.v("TESTS", "attachBaseContext: This device supports screen resolution changes");
                    // Example: stable density 480 gives 480 / 160 = 3.0. A 1080-pixel-wide screen
                    // is then 1080 / 3.0 = 360 dp.
                    final float defaultDensity = (float) DisplayMetrics.DENSITY_DEVICE_STABLE / DisplayMetrics.DENSITY_DEFAULT;
                    final float defaultScreenWidthDp = displayMetrics.widthPixels / defaultDensity;
                    Log.v("TESTS", "attachBaseContext: defaultDensity: " + defaultDensity + " defaultScreenWidthDp: " + defaultScreenWidthDp);
                    // For 360 dp on API 28 or later, the loop passes every entry up to 360 and
                    // returns 400.
                    configuration.densityDpi = findDensityDpCanFitScreen((int) defaultScreenWidthDp);
                } else {
                    // devices that don't support screen resolution changes:
                    // return the default Density Dpi
                    configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
                }
                Log.v("TESTS", "attachBaseContext: result: " + configuration.densityDpi);
                // The activity's resources come from this new context, so layouts are inflated at
                // the replaced density.
                final Context newContext = baseContext.createConfigurationContext(configuration);
                super.attachBaseContext(newContext);

            } else {
                super.attachBaseContext(baseContext);
            }
        }
    }

    /**
     * Each table must stay in ascending order, because the search stops at the first entry larger
     * than the width.
     */
    private static final int[] ORDERED_DENSITY_DP_N = new int[] {120, 160, 213, 240, 280, 320, 360, 400, 420, 480, 560, 640};
    private static final int[] ORDERED_DENSITY_DP_N_MR1 = new int[] {120, 160, 213, 240, 260, 280, 320, 340, 360, 400, 420, 480, 560, 640};
    private static final int[] ORDERED_DENSITY_DP_P = new int[] {120, 160, 213, 240, 260, 280, 320, 340, 360, 400, 420, 440, 480, 560, 640};

    /**
     * Example: a width of 100 returns 120 because the first check fails. A width of 700 passes
     * every entry and stops on the last one, 640.
     */
    private static int findDensityDpCanFitScreen(final int defaultScreenWidthDp) {
        final int[] orderedDensityDp;
        // The table is chosen by the running API level. Newer levels list more density steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            orderedDensityDp = ORDERED_DENSITY_DP_P;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            orderedDensityDp = ORDERED_DENSITY_DP_N_MR1;
        } else {
            orderedDensityDp = ORDERED_DENSITY_DP_N;
        }
        int i = 0;
        // first density above the screen width, capped at the largest one
        while (i < orderedDensityDp.length - 1 && defaultScreenWidthDp >= orderedDensityDp[i]) {
            i++;
        }
        return orderedDensityDp[i];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration configuration = getResources().getConfiguration();
        // Ignores the user's system font size, so text scales only with density.
        configuration.fontScale = 1f;

        DisplayMetrics metrics= new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);
        // With fontScale 1, scaledDensity equals density, so sp sizes match dp sizes.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // Keeps the density chosen in attachBaseContext.
        configuration.densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Applied before setContentView so that the inflated views use the fixed font scale.
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        setContentView(R.layout.activity_test_web_view);

        url = getIntent().getStringExtra("url");


        cardToolbar = findViewById(R.id.cardToolbar);

        imgBack = findViewById(R.id.imgBack);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        root = findViewById(R.id.remote_pdf_root);

        // The pager is created in code and is not yet on screen. updateLayout adds it after a
        // successful download.
        remotePDFViewPager = new RemotePDFViewPager(this, url, this);
        // Gives the code-built pager a view id, which views created from XML already have.
        remotePDFViewPager.setId(R.id.pdfViewPager);

        dotsIndicator = findViewById(R.id.spring_dots_indicator);



    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The file is chosen by name from the activity's url field, not from the destinationPath
        // argument.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(this.url));
        remotePDFViewPager.setAdapter(adapter);
        // Bound after the adapter is set, so the indicator can read the page count.
        dotsIndicator.setViewPager(remotePDFViewPager);
        updateLayout();
    }

    @Override
    public void onFailure(Exception e) {
        // On failure the error is logged and shown, and the pager is never added to the screen.
        e.printStackTrace();
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a successful download, so it is closed only in that case.
        if (null != adapter) {
            adapter.close();
        }
    }

    public void updateLayout() {
        // Clears root so the three views can be added back in a fixed order. A view that still has
        // a parent cannot be added again.
        root.removeAllViewsInLayout();

        RelativeLayout.LayoutParams lpToolbar = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpToolbar.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams lpDots = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpDots.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // The pager sits below the toolbar and above the dots, so it depends on both views having
        // ids.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, cardToolbar.getId());
        lp.addRule(RelativeLayout.ABOVE, dotsIndicator.getId());

        // Toolbar first, then the pager, then the dots, each with the layout params built above.
        root.addView(cardToolbar, lpToolbar);
        root.addView(remotePDFViewPager, lp);
        root.addView(dotsIndicator, lpDots);
    }
}
