/*
 * Shared test helpers. They start the file-backed backend on API_URL's port, reach the app's
 * preferences, drive the main looper, lay views out at a fixed 1080×1920, and read values from the
 * in-memory database. Tests call backend first and stop the returned server afterwards. Use until
 * when answers come from other threads, and idle when the work is already queued on the main
 * looper.
 */
package com.us.finance;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.us.finance.Utils.Helpers;
import com.us.finance.backend.ApiServer;
import com.us.finance.common.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part in the tests: the backend replacement on a folder of files, the main looper, layout. */
public class Host {

    /** users.json with one user, Ann, whose token is t-1. */
    public static final String ANN = "[{\"email\":\"ann@x.com\",\"password\":\"pw1\",\"firstName\":\"Ann\",\"token\":\"t-1\"}]";

    public static SharedPreferences preferences() {
        // The same file that SignInActivity writes the token to, so tests can set userToken before
        // starting a screen.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
    }

    /**
     * The view with that id must be a TextView, or the cast fails.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Arguments alternate name and content. For example, ("news.json", "[]", "research.json",
     * "[]") writes two files. An odd count throws when the last content is read.
     */
    public static HttpServer backend(String... namesAndContents) throws IOException {
        File folder = Files.createTempDirectory("backend").toFile();
        for (int i = 0; i < namesAndContents.length; i += 2) {
            File file = new File(folder, namesAndContents[i]);
            // Names may include subfolders, which are created as needed.
            file.getParentFile().mkdirs();
            // ISO-8859-1 writes each char as one byte. Characters outside it become '?'.
            Files.write(file.toPath(), namesAndContents[i + 1].getBytes(StandardCharsets.ISO_8859_1));
        }
        // Picasso needs its provider before any screen under test loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Listens on the port from API_URL, so the app's Retrofit client reaches it without
        // changes. The default URL gives 8080; a URL without an explicit port gives -1.
        return ApiServer.start(folder, URI.create(Constants.API_URL).getPort());
    }

    /** Runs the main looper, and its clock for delayed work, until done holds: answers come from other threads. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of a 20 ms sleep plus 50 ms of looper time: about 5 s of wall time
        // and 12.5 s of looper time. If done never holds, it returns without failing, and the
        // test's own asserts report the problem.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A final drain runs any work queued after the last check.
        idle();
    }

    public static void idle() {
        // Runs only the tasks already due; delayed tasks need until, which advances the looper
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void layout(View view) {
        // Exact 1080×1920 specs make rows measure the same on every run.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** A row as the RecyclerView binds it once scrolled to. */
    public static View row(RecyclerView list, int position) {
        // Scrolling and then laying out makes the list bind the row. Without the layout, the
        // holder lookup would return null.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The value now stored at path in the in-memory database. */
    public static Object stored(String path) {
        // A one-element array lets the anonymous listener hand the value back out.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Gives the stored String, Long, Map or List, or null when the path is absent.
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The read relies on the listener being answered on the main looper, so draining it here
        // fills value before returning.
        idle();
        return value[0];
    }
}
