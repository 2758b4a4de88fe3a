/*
 * Checks CommentActivity against a file-backed backend and the in-memory database. With an unknown
 * token the profile lookup fails, so sends are refused and nothing is stored. With Ann's token the
 * user name becomes Ann, and her comment is listed after a nameless one. Her own comment aligns
 * right, the nameless one aligns left, and rebinding a holder must clear the right rule it had
 * before.
 */
package com.us.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;
import com.us.finance.common.Constants;
import com.us.finance.usupdate.CommentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    HttpServer backend;

    @After
    public void stop() {
        // Stops the server at once so the port is free for the next test.
        backend.stop(0);
    }

    /**
     * Types the comment and clicks send, as a user would. An empty string exercises the no-comment
     * guard.
     */
    private static void send(Activity activity, String comment) {
        ((EditText) activity.findViewById(R.id.timeline_comment_edittext)).setText(comment);
        activity.findViewById(R.id.timeline_comment_send_Button).performClick();
    }

    /**
     * Returns the RelativeLayout rule array of the row's bubble. An entry is non-zero when that
     * alignment rule is set.
     */
    private static int[] rules(RecyclerView list, int row) {
        View bubble = list.getChildAt(row).findViewById(R.id.chats_layout_item_bubble);
        return ((RelativeLayout.LayoutParams) bubble.getLayoutParams()).getRules();
    }

    @Test
    public void commentsAreSentAndListedOwnRightOthersAndNamelessLeft() throws Exception {
        // The backend holds only users.json, with Ann and her token t-1.
        backend = Host.backend("users.json", Host.ANN);
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // No user has this token, so the profile lookup fails.
        Host.preferences().edit().putString("userToken", "unknown").commit();
        // A stale static name. The second half waits for it to become Ann, which shows that the
        // profile answer overwrote it.
        CommentActivity.user_name = "Bob";
        Intent post = new Intent().putExtra("post_key", "7");
        Activity activity = Robolectric.buildActivity(CommentActivity.class, post).setup().get();
        // The failure arrives from another thread, so the looper runs until a toast appears.
        Host.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("An Error Occurred", ShadowToast.getTextOfLatestToast());
        send(activity, "");
        assertEquals("No comment!", ShadowToast.getTextOfLatestToast());
        send(activity, "nameless");
        // Without a profile the send is refused and nothing is written under the comments path.
        assertEquals("An Error Occurred", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Host.stored(Constants.POSTS_COMMENTS));
        // Seeds a comment with no name directly under post 7. It is listed as someone else's
        // comment.
        FirebaseDatabase.getInstance().getReference(Constants.POSTS_COMMENTS + "/7").push().setValue(Map.of("comment", "nameless"));

        // Now with Ann's token, a freshly built activity fetches her profile.
        Host.preferences().edit().putString("userToken", "t-1").commit();
        activity = Robolectric.buildActivity(CommentActivity.class, post).setup().get();
        Host.until(() -> "Ann".equals(CommentActivity.user_name));
        send(activity, "mine");
        RecyclerView list = activity.findViewById(R.id.timeline_comment_recyclerView);
        // Two items are expected: the seeded nameless comment and Ann's "mine".
        Host.until(() -> list.getAdapter().getItemCount() == 2);
        // Lays the list out so getChildAt returns the rows in adapter order.
        Host.layout(list);

        assertEquals("nameless", ((TextView) list.getChildAt(0).findViewById(R.id.comment_item_commentTextiew)).getText().toString());
        assertNotEquals(0, rules(list, 0)[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals("mine", ((TextView) list.getChildAt(1).findViewById(R.id.comment_item_commentTextiew)).getText().toString());
        assertNotEquals(0, rules(list, 1)[RelativeLayout.ALIGN_PARENT_RIGHT]);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.findViewHolderForAdapterPosition(1), 0);
        // The holder of Ann's row is rebound with the nameless comment. The right-align rule must
        // be removed, not left over from her comment.
        assertEquals(0, rules(list, 1)[RelativeLayout.ALIGN_PARENT_RIGHT]);
    }
}
