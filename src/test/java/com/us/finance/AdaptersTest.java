/*
 * Drives four adapters inside a plain activity's RecyclerView under Robolectric, checking what
 * their rows show and what taps do to the in-memory database. Each test sets an adapter, has Host
 * scroll to and lay out a row, clicks, then runs the main looper so database callbacks land before
 * toasts or stored values are read. The database is emptied before every test, so reward points
 * start absent.
 */
package com.us.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.us.finance.Activities.CodeGenerationActivity;
import com.us.finance.Models.CreditModel;
import com.us.finance.common.Constants;
import com.us.finance.usupdate.adapter.CreditsDynamicAdapter;
import com.us.finance.usupdate.adapter.DesignAdapter;
import com.us.finance.usupdate.adapter.DiscountCouponAdapter;
import com.us.finance.usupdate.adapter.NewCreditsAdapter;
import com.us.finance.usupdate.model.SettingsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    static final String POINTS = "User_Reward_Points/ann@x_com";
    /**
     * Gson parses this string leniently, which allows the single quotes. The list holds two
     * coupons. Shop costs 30 points, carries a 10% OFF discount and has a code. Big costs 80 and
     * has no discount fields, so those getters return null.
     */
    static final List<CreditModel> COUPONS = new Gson().fromJson("[{'company_name':'Shop','redeem_points':'30','discount_amount':'10%','discount_type':'OFF',"
            + "'coupon_name':'SHOP10','code_url':'https://shop.example.com/'},{'company_name':'Big','redeem_points':'80','coupon_name':'BIG'}]",
            new TypeToken<List<CreditModel>>() {}.getType());
    Activity activity;
    RecyclerView list;

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Clears the whole in-memory database so no points or claims carry over from one test to
        // the next.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    /**
     * Clicks the row, drains the main looper so the click's database and UI work finishes, then
     * fetches the row again from the laid-out list and returns its tvTimeUsed text.
     */
    private String tap(int position) {
        Host.row(list, position).performClick();
        Host.idle();
        return Host.text(Host.row(list, position), R.id.tvTimeUsed);
    }

    @Test
    public void dailyRewardsAreOverBeforeTodayClaimableOnceTodayAndComingAfter() {
        // Calendar days run from 1 to 31, so subtracting 1 gives a zero-based row index. On the
        // 5th, today is 4 and row 4 reads "Day 5".
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        // There are 32 rows, so today + 1 is a valid row even on the 31st (index 30 + 1 = 31).
        list.setAdapter(new DiscountCouponAdapter(activity, 32, "ann@x.com"));
        Host.idle();

        assertEquals("Day " + (today + 1), Host.text(Host.row(list, today), R.id.tvDiscountDetail));
        // The row after today reads COMING and refuses the claim with a toast.
        assertEquals("COMING", tap(today + 1));
        assertEquals("Sorry, You can't claim upcoming rewards", ShadowToast.getTextOfLatestToast());
        // On the 1st there is no earlier row, so the OVER checks are skipped.
        if (today > 0) {
            assertEquals("OVER", tap(today - 1));
            assertEquals("Sorry, You can't claim over rewards", ShadowToast.getTextOfLatestToast());
            // Refused claims leave the points path absent.
            assertNull(Host.stored(POINTS));
        }
        // The row is clicked here and again inside tap before the looper drains. Only 10 points
        // result, so the double click counts as one claim.
        Host.row(list, today).performClick();
        assertEquals("CLAIMED", tap(today));
        // One daily claim is worth 10 points, stored as the string "10".
        assertEquals("10", Host.stored(POINTS));
        assertEquals("CLAIMED", tap(today));
        assertEquals("Sorry, You can't claim the rewards again", ShadowToast.getTextOfLatestToast());
        assertEquals("10", Host.stored(POINTS));
    }

    @Test
    public void couponsNeedThePointsAndClaimDeductsOpensTheCodeAndThenViews() {
        Constants.USER_MAIL = "ann@x_com";
        // 50 points is enough for Shop at 30 but not for Big at 80.
        FirebaseDatabase.getInstance().getReference(POINTS).setValue("50");
        list.setAdapter(new NewCreditsAdapter(activity, COUPONS, "ann@x.com"));
        Host.idle();

        assertEquals("POINTS: 80", Host.text(Host.row(list, 1), R.id.ibibp));
        // Big costs 80 against a balance of 50, so it is refused with a toast and the balance
        // stays the same.
        Host.row(list, 1).findViewById(R.id.claimButton).performClick();
        Host.idle();
        assertEquals("Sorry! You don't have enough points.", ShadowToast.getTextOfLatestToast());
        assertEquals("50", Host.stored(POINTS));

        // The discount shows as amount and type joined by a dash.
        assertEquals("10%-OFF", Host.text(Host.row(list, 0), R.id.discount));
        Host.row(list, 0).findViewById(R.id.claimButton).performClick();
        Host.idle();
        // 50 − 30 = 20 remain, still stored as a string.
        assertEquals("20", Host.stored(POINTS));
        // The claim also starts a screen that carries the coupon name as its "code" extra.
        assertEquals("SHOP10", shadowOf(activity).getNextStartedActivity().getStringExtra("code"));
        // Once claimed, the button reads VIEW. Clicking it again reopens the code screen without
        // deducting any more points.
        assertEquals("VIEW", Host.text(Host.row(list, 0), R.id.claimButton));
        Host.row(list, 0).findViewById(R.id.claimButton).performClick();
        Host.idle();
        assertEquals(CodeGenerationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("20", Host.stored(POINTS));

        // the claimed row's holder shows the unclaimed BIG, now affordable, and a later claim of BIG is another user's
        FirebaseDatabase.getInstance().getReference(POINTS).setValue("100");
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        ((NewCreditsAdapter) list.getAdapter()).bindViewHolder((NewCreditsAdapter.MyViewHolder) holder, 1);
        FirebaseDatabase.getInstance().getReference("User_claimed_coupon/BIG/bob").setValue("Done");
        Host.idle();
        // The balance of 100 now covers Big's 80, and the holder must not keep the VIEW label from
        // the Shop row it showed before.
        assertEquals("CLAIM", Host.text(holder.itemView, R.id.claimButton));
    }

    @Test
    public void creditRowsAreCountedFromTheList() {
        list.setAdapter(new CreditsDynamicAdapter(activity, COUPONS));
        // Measures and lays out the list at 1080×1920 so both rows are created as children.
        Host.layout(list);

        // One child per coupon: the count follows the list size, 2.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void settingsRowsShowIconAndLabelAndRowsOneToThreeAreColoured() {
        ArrayList<SettingsModel> settings = new ArrayList<>();
        for (String label : new String[] {"Profile", "Rewards", "Alerts", "Help", "About"}) {
            // All five rows use the same icon, so only the labels and backgrounds tell them apart.
            settings.add(new SettingsModel(R.drawable.cameraimage, label));
        }
        list.setAdapter(new DesignAdapter(activity, settings));

        assertEquals("Alerts", Host.text(Host.row(list, 2), R.id.tv_design));
        // Robolectric's shadow records which resource a drawable came from, so the icon is checked
        // by its id.
        assertEquals(R.drawable.cameraimage, shadowOf(((ImageView) Host.row(list, 0).findViewById(R.id.iv_design)).getDrawable()).getCreatedFromResId());
        // Expected background for each row: rows 1 to 3 get yellow, red and green, and rows 0 and
        // 4 get none, written as 0.
        int[] backgrounds = {0, R.drawable.rect_yellow, R.drawable.rect_red, R.drawable.rect_green, 0};
        for (int i = 0; i < backgrounds.length; i++) {
            View row = Host.row(list, i).findViewById(R.id.ll_bg);
            // A missing background counts as 0. Otherwise the drawable's source resource id is
            // compared.
            assertEquals(backgrounds[i], row.getBackground() == null ? 0 : shadowOf(row.getBackground()).getCreatedFromResId());
        }
    }
}
