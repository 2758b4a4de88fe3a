/*
 * Checks that TestWebViewActivity downloads a PDF from its url extra and pages it. PDFBox writes a
 * two-page document and a local HttpServer serves it. Once the screen has built its views, the
 * ViewPager must hold two pages and the dot indicator two dots after paging.
 */
package com.us.finance;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.us.finance.common.Constants;
import com.us.finance.usupdate.TestWebViewActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void pdfIsDownloadedAndPagedWithDots() throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(pdf);
        }
        // ISO-8859-1 maps each byte 0 to 255 to exactly one char, so the binary PDF can pass
        // through a String.
        HttpServer backend = Host.backend("uploads/report.pdf", pdf.toString("ISO-8859-1"));
        Intent intent = new Intent().putExtra("url", Constants.API_URL + "/uploads/report.pdf");
        TestWebViewActivity activity = Robolectric.buildActivity(TestWebViewActivity.class, intent).setup().get();
        ViewGroup root = activity.findViewById(R.id.remote_pdf_root);
        // The download is asynchronous, so this polls until the root holds the three children the
        // rest of the test relies on.
        Host.until(() -> root.getChildCount() == 3);
        backend.stop(0);
        assertEquals(DisplayMetrics.DENSITY_DEVICE_STABLE, activity.getResources().getConfiguration().densityDpi);

        ViewPager pager = activity.findViewById(R.id.pdfViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        Host.layout(root);
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        // Runs posted work so the dot indicator catches up with the page change.
        Host.idle();
        ViewGroup dots = activity.findViewById(R.id.spring_dots_indicator);
        assertEquals(2, ((ViewGroup) dots.getChildAt(0)).getChildCount());
    }
}
