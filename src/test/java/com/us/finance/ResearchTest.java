/*
 * Robolectric tests of the research feature against a local HttpServer. The research tab's row
 * must open image zoom, comments (sign-in first when not signed in), podcast playback and details.
 * The details screen must play its podcast and release the player when destroyed, the zoom screen
 * must load its image, and sign-in must save the token only for the right password. The play
 * helper and icon read the play button's state through Robolectric shadows, and every test sets
 * backend so the @After method can stop it.
 */
package com.us.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;
import com.us.finance.Activities.ImageZoomActivity;
import com.us.finance.Activities.MainActivity;
import com.us.finance.Activities.SignInActivity;
import com.us.finance.common.Constants;
import com.us.finance.usupdate.CommentActivity;
import com.us.finance.usupdate.ResearchDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ResearchTest {

    /**
     * The URLs the app is expected to build from a row id, here 7.
     */
    static final String IMAGE = Constants.API_URL + "/uploads/research_image/7.jpg";
    static final String PODCAST = Constants.API_URL + "/uploads/research_podcast/7.mp3";
    HttpServer backend;

    @After
    public void stop() {
        backend.stop(0);
    }

    /**
     * Gives the drawable resource the image was set from, which tells the play icon from the pause
     * icon.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Takes the next started intent off the recorded queue, so each call sees a newer one.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps play on a podcast that takes a second to buffer: the tap doesn't wait for it, the podcast starts once ready. */
    static void play(ImageView play) throws InterruptedException {
        // Gives the shadow player this URL with a length of 30000 ms and a preparation delay of
        // 1000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PODCAST), new ShadowMediaPlayer.MediaInfo(30000, 1000));
        long tapped = SystemClock.uptimeMillis();
        play.performClick();
        // Robolectric's clock moves only when driven, so an unchanged uptime shows the tap did not
        // wait out the 1000 ms preparation.
        assertEquals(tapped, SystemClock.uptimeMillis());
        assertEquals(R.drawable.pause_button, icon(play));
        // The toast comes only once preparation ends, which Host.until waits for.
        Host.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Podcast started playing..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void researchTabListsRowsThatZoomCommentPlayAndOpenDetails() throws Exception {
        // One research row with id 7, plus an empty news list for the tab MainActivity loads on
        // start.
        backend = Host.backend("research.json", "[{\"id\":\"7\",\"title\":\"Bonds\",\"research_details\":\"Why bonds\"}]", "news.json", "[]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_my_course);
        Host.idle();
        // The research tab reuses the news_rv id for its list.
        RecyclerView list = activity.findViewById(R.id.news_rv);
        Host.until(() -> list.getAdapter() != null);
        Host.layout(list);
        android.view.View row = list.getChildAt(0);
        assertEquals("Bonds", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());

        row.findViewById(R.id.researchImageview).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(IMAGE, zoom.getStringExtra("imageurl"));

        row.findViewById(R.id.comment_button).performClick();
        // Without a stored userValidity the comment button sends the user to sign in; storing 1
        // lets the second tap open comments keyed by the row id.
        assertEquals(SignInActivity.class.getName(), started(activity));
        Host.preferences().edit().putInt("userValidity", 1).commit();
        row.findViewById(R.id.comment_button).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("7", comments.getStringExtra("post_key"));

        ImageView play = row.findViewById(R.id.play_button);
        play(play);
        // A second tap pauses playback, so the icon goes back to play.
        play.performClick();
        assertEquals(R.drawable.play_button, icon(play));

        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResearchDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Why bonds", details.getStringExtra("details"));
        // The details intent carries the text and the podcast URL built from the id.
        assertEquals(PODCAST, details.getStringExtra("podcast_url"));
    }

    @Test
    public void detailsShowTheResearchAndPlayAndStopItsPodcast() throws Exception {
        backend = Host.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResearchDetailsActivity.class)
                .putExtra("title", "Bonds").putExtra("details", "Why bonds").putExtra("image", IMAGE).putExtra("podcast_url", PODCAST);
        ActivityController<ResearchDetailsActivity> screen = Robolectric.buildActivity(ResearchDetailsActivity.class, intent).setup();
        Activity activity = screen.get();

        assertEquals("Bonds", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("Why bonds", ((TextView) activity.findViewById(R.id.descTv)).getText().toString());
        ImageView play = activity.findViewById(R.id.play_button);
        play(play);
        play.performClick();
        assertEquals(R.drawable.play_button, icon(play));

        play.performClick();
        // The player is read from the private mediaPlayer field after a third tap starts it again;
        // state END after destroy means it was released.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void imageZoomShowsTheImage() throws Exception {
        // Serves an image file from the stubs data folder, read relative to the working directory,
        // as the upload for id 7; ISO-8859-1 keeps its bytes intact.
        backend = Host.backend("uploads/research_image/7.jpg", new String(Files.readAllBytes(Paths.get("stubs/data/uploads/research_image/1.jpg")), "ISO-8859-1"));
        Activity activity = Robolectric.buildActivity(ImageZoomActivity.class, new Intent().putExtra("imageurl", IMAGE)).setup().get();
        // The zoom view is the first child of the content frame.
        ImageView image = (ImageView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The downloaded image is set asynchronously, so this polls until a drawable is present.
        Host.until(() -> image.getDrawable() != null);

        assertNotNull(image.getDrawable());
    }

    @Test
    public void signInStoresTheTokenOnlyForTheRightPassword() throws Exception {
        backend = Host.backend("users.json", Host.ANN);
        Activity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("ann@x.com");
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("wrong");
        activity.findViewById(R.id.signInButton).performClick();
        Host.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertFalse(Host.preferences().contains("userToken"));

        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("pw1");
        activity.findViewById(R.id.signInButton).performClick();
        Host.until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("t-1", Host.preferences().getString("userToken", null));
        assertEquals(1, Host.preferences().getInt("userValidity", 0));
        // The mail is stored with its dot replaced by an underscore, the form used as a key in
        // Firebase paths, where keys may not contain a dot.
        assertEquals("ann@x_com", Constants.USER_MAIL);
    }
}
