/*
 * Robolectric tests of the news list MainActivity shows on start, each run against a local
 * HttpServer. A served row must show its title and source and open NewsWebViewActivity on its
 * link. An error answer must be toasted, and an answer that arrives after its tab was left must
 * show nothing. The server is kept in backend so the @After method can stop it and free the port.
 */
package com.us.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;
import com.us.finance.Activities.MainActivity;
import com.us.finance.common.Constants;
import com.us.finance.retro.APIClient;
import com.us.finance.usupdate.NewsWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    HttpServer backend;

    @After
    public void stop() {
        backend.stop(0);
    }

    @Test
    public void courseTabListsTheNewsAndARowOpensItsArticle() throws Exception {
        // The link comes wrapped in literal double quotes, yet the URL asserted at the end has
        // none, so the app must strip them before loading.
        backend = Host.backend("news.json", "[{\"title\":\"Rates cut\",\"source\":\"Desk\",\"thubnail_image\":\"\",\"news_link\":\"\\\"https://example.com/rates\\\"\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.news_rv);
        Host.until(() -> list.getAdapter() != null);
        // RecyclerView creates row views only when laid out; before that getChildAt(0) is null.
        Host.layout(list);

        assertEquals("Rates cut", ((TextView) list.getChildAt(0).findViewById(R.id.titletv)).getText().toString());
        assertEquals("Desk", ((TextView) list.getChildAt(0).findViewById(R.id.sourcetv)).getText().toString());
        list.getChildAt(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), article.getComponent().getClassName());

        // Built from the intent the row click started, so it gets the same extras; its WebView is
        // the content frame's first child.
        android.view.ViewGroup content = Robolectric.buildActivity(NewsWebViewActivity.class, article).setup().get().findViewById(android.R.id.content);
        assertEquals("https://example.com/rates", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void anErrorAnswerShowsItsMessage() throws Exception {
        backend = Host.backend();
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.until(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Not found: /news", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerThatComesAfterItsTabIsLeftIsDropped() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        // Binds the port of Constants.API_URL so the app's requests land here; each request is
        // held until the latch opens, then answered 404 with no body.
        backend = HttpServer.create(new InetSocketAddress(URI.create(Constants.API_URL).getPort()), 0);
        backend.createContext("/", exchange -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        backend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigationView);
        // Switching to my_course and then account leaves the news tab while its request is still
        // held; executePendingTransactions applies each switch at once.
        for (int tab : new int[] {R.id.navigation_my_course, R.id.navigation_account}) {
            tabs.setSelectedItemId(tab);
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        left.countDown();
        // Polls until OkHttp's dispatcher has no running call, so the held requests have ended
        // before the check that no toast appeared.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) APIClient.getClient().callFactory()).dispatcher();
        Host.until(() -> calls.runningCallsCount() == 0);

        assertNull(ShadowToast.getLatestToast());
    }
}
