/*
 * Lists redeemable coupon offers and lets the user spend reward points on them through the
 * Firebase Realtime Database. Binding fills a row from its CreditModel, greys the button once when
 * the balance stored under User_Reward_Points is below the offer's cost, and keeps a live listener
 * on User_claimed_coupon that turns the button into VIEW once the user appears under that coupon.
 * A tap either reopens the code screen for a claimed coupon or, after re-reading the balance,
 * subtracts the cost, records the claim and opens CodeGenerationActivity with the coupon's link
 * and name.
 */
package com.us.finance.usupdate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.us.finance.Activities.CodeGenerationActivity;
import com.us.finance.Models.CreditModel;
import com.us.finance.R;
import com.us.finance.common.Constants;

import java.util.ArrayList;
import java.util.List;

public class NewCreditsAdapter extends RecyclerView.Adapter<NewCreditsAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor's list, which rows read by position at bind time and again
     * inside later callbacks; must not be null.
     */
    private List<CreditModel> OfferList = new ArrayList<>();
    Context context;
    String email, points;

    public NewCreditsAdapter(Context context, List<CreditModel> OfferList) {
        this.OfferList = OfferList;
        this.context = context;
    }

    public NewCreditsAdapter(Context context, List<CreditModel> OfferList, String email) {
        this.context = context;
        this.OfferList = OfferList;
        this.email = email;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView fundamentalTv, discount;
        private Button claimButton;
        private TextView ibibp;
        // the claimed-coupon listener of the offer this holder shows
        private ValueEventListener claimedListener;

        public MyViewHolder(View view) {
            super(view);
            fundamentalTv = view.findViewById(R.id.fundamental_tv);
            discount = view.findViewById(R.id.discount);
            ibibp = view.findViewById(R.id.ibibp);
            claimButton = view.findViewById(R.id.claimButton);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.claim_rewards_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final  int position) {
        DatabaseReference user_ref = FirebaseDatabase.getInstance().getReference().child("User_Reward_Points");
        DatabaseReference user_claimed_coupon_ref = FirebaseDatabase.getInstance().getReference().child("User_claimed_coupon");
        // a recycled holder drops what it showed for its earlier offer
        holder.claimButton.setText("CLAIM");
        // Each bind adds a persistent listener on the whole claimed-coupon node, so the previous
        // one is removed first; otherwise a recycled holder would keep reacting for every offer it
        // had shown.
        if (holder.claimedListener != null) {
            user_claimed_coupon_ref.removeEventListener(holder.claimedListener);
        }

        // One-time read: a balance below the offer's redeem points greys the button, e.g. 20
        // points against an offer costing 50; a user with no balance entry leaves the button as it
        // is.
        user_ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot1) {
                if (snapshot1.hasChild(Constants.USER_MAIL)){
                    String previousBalance = (String) snapshot1.child(Constants.USER_MAIL).getValue();
                    if (previousBalance == null){
                        previousBalance = "0";
                    }
                    if (Integer.valueOf(previousBalance) < Integer.valueOf(OfferList.get(position).getRedeem_points())){
                        holder.claimButton.setBackgroundColor(context.getResources().getColor(R.color.grey));
                        holder.claimButton.setText("CLAIM");
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        holder.fundamentalTv.setText(OfferList.get(position).getCompany_name() );
        holder.ibibp.setText("POINTS: " + OfferList.get(position).getRedeem_points());
        // Amount and type are joined by a dash in a single label.
        holder.discount.setText(OfferList.get(position).getDiscount_amount() + "-" + OfferList.get(position).getDiscount_type());
        // Fires now and again on every change to User_claimed_coupon, so a claim made from this
        // row's button flips it to VIEW as soon as the claim marker is written.
        holder.claimedListener = user_claimed_coupon_ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.hasChild(OfferList.get(position).getCoupon_name())){
                    // Looks for the user's key under this coupon's node.
                    user_claimed_coupon_ref.child(OfferList.get(position).getCoupon_name()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (snapshot.hasChild(Constants.USER_MAIL)){
                                holder.claimButton.setBackgroundColor(context.getResources().getColor(R.color.grey));
                                holder.claimButton.setText("VIEW");
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        holder.claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text is the row's state: VIEW skips the points check and opens the
                // code screen for an already claimed coupon.
                if(holder.claimButton.getText().equals("VIEW")) {
                    Intent intent =new Intent(context, CodeGenerationActivity.class);
                    intent.putExtra("url",OfferList.get(position).getCode_url());
                    intent.putExtra("code",OfferList.get(position).getCoupon_name());
                    context.startActivity(intent);
                } else {

                    // The balance is re-read at tap time rather than relying on the grey colour
                    // set at bind, so the check uses the current value.
                    user_ref.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot1) {
                            if (snapshot1.hasChild(Constants.USER_MAIL)){
                                String previousBalance = (String) snapshot1.child(Constants.USER_MAIL).getValue();
                                if (previousBalance == null){
                                    previousBalance = "0";
                                }

                                // The cost is deducted only when the balance covers it: 50 points
                                // for a 30-point offer leaves "20", while 20 points shows the
                                // toast; a user with no balance entry gets neither.
                                if (Integer.valueOf(previousBalance) >= Integer.valueOf(OfferList.get(position).getRedeem_points())){

                                    Integer updatedBalance = Integer.valueOf(previousBalance) - Integer.valueOf(OfferList.get(position).getRedeem_points());

                                    // The balance is written before the claim marker; the marker's
                                    // write is what the live listener turns into VIEW.
                                    user_ref.child(Constants.USER_MAIL).setValue(String.valueOf(updatedBalance));

                                    user_claimed_coupon_ref.child(OfferList.get(position).getCoupon_name()).child(Constants.USER_MAIL).setValue("Done");

                                    Intent intent =new Intent(context, CodeGenerationActivity.class);
                                    intent.putExtra("url",OfferList.get(position).getCode_url());
                                    intent.putExtra("code",OfferList.get(position).getCoupon_name());
                                    context.startActivity(intent);

                                }else {
                                    Toast.makeText(context, "Sorry! You don't have enough points.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });


                }

            }
        });
    }

    /**
     * Row count follows the offer list's current size.
     */
    @Override
    public int getItemCount() {
        return OfferList.size();
    }
}
