/*
 * Robolectric tests of the rewards screens. The main test fills the in-memory Firebase tree with
 * three rewards and a user's points, then checks which rows on ClaimRewardsActivity hide, show as
 * claimed or can be claimed. It also checks that a claim deducts points once, records the claim
 * and opens WhatsApp, that later writes rebind the rows, and that a destroyed screen stops
 * listening. The other two tests check the code screen's copy and link and the FAQ list.
 */
package com.us.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.us.finance.Activities.ClaimRewardsActivity;
import com.us.finance.Activities.CodeGenerationActivity;
import com.us.finance.Activities.FaqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * Builds one reward as a Gson map; Gson reads the single-quoted JSON leniently, and the points
     * also form the code, as in SAVE30.
     */
    static Object reward(String points) {
        return new Gson().fromJson("{'description':'499','points':'" + points + "','cut_price':'999','location':'9000000001','code':'SAVE" + points
                + "','images':{'a':'http://localhost:18080/uploads/a.jpg'}}", Map.class);
    }

    @Test
    public void claimRewardsListsAffordableRewardsGreysClaimedOnesAndClaimDeducts() throws Exception {
        HttpServer backend = Host.backend("users.json", Host.ANN);
        Host.preferences().edit().putString("userToken", "t-1").commit();
        // The database instance is static, so its root is cleared to drop anything an earlier test
        // in the same class loader wrote.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        FirebaseDatabase.getInstance().getReference("ALL_POSTS").setValue(Map.of("p1", reward("30"), "p2", reward("80"), "p3", reward("20")));
        FirebaseDatabase.getInstance().getReference("Claimed_rewards/p3/ann@x_com").setValue("done");
        // Ann has 50 points: enough for the 30 and 20 rewards but not the 80 one, and the 20 one
        // is already claimed.
        FirebaseDatabase.getInstance().getReference("User_Reward_Points/ann@x_com").setValue("50");
        ActivityController<ClaimRewardsActivity> screen = Robolectric.buildActivity(ClaimRewardsActivity.class).setup();
        Activity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.customdialog_creditLevelRecyclerview);
        // Waits for all three rewards to be in the adapter, the hidden one included.
        Host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        Host.layout(list);
        Host.idle();
        backend.stop(0);

        assertEquals("Your Points: 50", text(activity, R.id.pointsClaim));
        View p1 = null;
        // Rows are told apart by their points text, so the test does not depend on their order.
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            String points = Host.text(row, R.id.points);
            if (points.equals("80PTS")) {
                assertEquals(View.GONE, row.getVisibility());
            } else if (points.equals("20PTS")) {
                assertEquals("Claimed", Host.text(row, R.id.claimButton));
                assertFalse(row.findViewById(R.id.claimButton).isEnabled());
            } else {
                assertEquals("₹ 499", Host.text(row, R.id.ibibp));
                assertEquals("Claim", Host.text(row, R.id.claimButton));
                p1 = row;
            }
        }
        p1.findViewById(R.id.claimButton).performClick();
        // A second tap must not deduct again: 50 minus 30 leaves 20, and the points must stay
        // there.
        p1.findViewById(R.id.claimButton).performClick();
        Host.idle();

        assertEquals("Your Points: 20", text(activity, R.id.pointsClaim));
        assertEquals("done", Host.stored("Claimed_rewards/p1/ann@x_com"));
        Uri whatsapp = shadowOf(activity).getNextStartedActivity().getData();
        // The reward's location becomes the WhatsApp phone with a +91 prefix, and the text carries
        // its code.
        assertEquals("+919000000001", whatsapp.getQueryParameter("phone"));
        assertEquals("Hi, This is my coupon code. SAVE30", whatsapp.getQueryParameter("text"));

        // rows bound again: the claimed p3 gives way to p4, and more points show p2
        FirebaseDatabase.getInstance().getReference("ALL_POSTS/p3").setValue(null);
        // After these writes the rows are p1, p2 and p4, all within 100 points, so each must be
        // visible; only p1 stays claimed.
        FirebaseDatabase.getInstance().getReference("ALL_POSTS/p4").setValue(reward("10"));
        FirebaseDatabase.getInstance().getReference("User_Reward_Points/ann@x_com").setValue("100");
        Host.idle();
        Host.layout(list);
        assertFalse(list.getChildAt(0).findViewById(R.id.claimButton).isEnabled());
        Host.idle();
        Host.layout(list);
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            // The 30-point row is p1, claimed above.
            boolean claimed = Host.text(row, R.id.points).equals("30PTS");
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals(claimed ? "Claimed" : "Claim", Host.text(row, R.id.claimButton));
            assertEquals(!claimed, row.findViewById(R.id.claimButton).isEnabled());
        }
        // After destroy the points listener must be gone: a later write of 70 must leave the text
        // at 100.
        screen.destroy();
        FirebaseDatabase.getInstance().getReference("User_Reward_Points/ann@x_com").setValue("70");
        Host.idle();
        assertEquals("Your Points: 100", text(activity, R.id.pointsClaim));
    }

    @Test
    public void codeIsShownCopiedAndItsUrlOpened() {
        Intent intent = new Intent().putExtra("code", "SHOP10").putExtra("url", "https://shop.example.com/");
        Activity activity = Robolectric.buildActivity(CodeGenerationActivity.class, intent).setup().get();
        assertEquals("SHOP10", text(activity, R.id.newcode_textview));

        // One click on copy both puts the code on the clipboard and opens the url with
        // ACTION_VIEW.
        activity.findViewById(R.id.copyTextview).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SHOP10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code Sucessully Copied.", ShadowToast.getTextOfLatestToast());
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://shop.example.com/", shop.getDataString());
    }

    @Test
    public void faqListsItsThreeQuestionsAndGoesBack() {
        Activity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerFaq);
        // Rows exist only after layout, so the three FAQ entries can be counted only after this.
        Host.layout(list);

        assertEquals(3, list.getChildCount());
        assertEquals("Lorem Ipsum is simply dummy text", Host.text(list.getChildAt(2), R.id.txt_MainTitle));
        assertTrue(Host.text(list.getChildAt(2), R.id.txt_SubTitle).startsWith("Lorem Ipsum is simply dummy text of the printing"));
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
