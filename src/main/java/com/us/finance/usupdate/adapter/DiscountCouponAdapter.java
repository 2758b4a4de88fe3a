/*
 * Renders one daily reward card per day up to the given day count and lets the user claim 10
 * points for today's card through the Firebase Realtime Database. Each card's status label doubles
 * as its state: binding sets OVER, COMING or the point value by comparing the row with today's day
 * of month, then asks the Reward_Date node whether today's claim already exists. A tap reads that
 * label to refuse or start a claim, which checks Reward_Date again, adds 10 to the user's string
 * balance under User_Reward_Points and records the claim under today's date.
 */
package com.us.finance.usupdate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.us.finance.R;
import com.us.finance.usupdate.model.DiscountCouponModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiscountCouponAdapter extends RecyclerView.Adapter<DiscountCouponAdapter.MyViewHolder> {

    private ArrayList<DiscountCouponModel> models;
    Context context;
    /**
     * Returned as the row count, giving one card per day from Day 1 to Day maxDays.
     */
    int maxDays;
    /**
     * Keys the user's entries in both database nodes once its dots become underscores; must not be
     * null, since binding today's row and claiming both call replaceAll on it.
     */
    String email;

    public DiscountCouponAdapter(Context context, int maxDays, String email) {
        this.context = context;
        this.maxDays = maxDays;
        this.email = email;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDiscountDetail, tvTimeUsed;
        LinearLayout cardBg;

        public MyViewHolder(View view) {
            super(view);
            tvDiscountDetail = view.findViewById(R.id.tvDiscountDetail);
            tvTimeUsed = view.findViewById(R.id.tvTimeUsed);
            cardBg = view.findViewById(R.id.cardBg);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discount_coupons, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DiscountCouponAdapter.MyViewHolder holder, final  int position) {
        holder.tvTimeUsed.setText("10");
        // Row labels are 1-based: position 0 reads Day 1.
        holder.tvDiscountDetail.setText("Day "+String.valueOf(position+1));


        Date c = Calendar.getInstance().getTime();
        String currentDay = new SimpleDateFormat("dd", Locale.getDefault()).format(c);
        Log.e("getTodaysDay", String.valueOf(currentDay));
        // Zero-based index of today's row: on the 5th of the month d is 4, so positions 0 to 3 are
        // OVER, 4 is claimable and 5 onwards are COMING.
        int d = Integer.valueOf(currentDay) - 1;

        if (position < d) {
            Log.e("position", String.valueOf(position));
            holder.tvTimeUsed.setText("OVER");
        } else if (position==d) {
            String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(c);
            // Dots are not allowed in database keys
            String user_id = email.replaceAll("\\.", "_");

            // Checks today's claims once per bind; the answer arrives later, after the label below
            // has been set to 10, and only then may switch it to CLAIMED.
            FirebaseDatabase.getInstance().getReference().child("Reward_Date").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (snapshot.hasChild(formattedDate)){
                        // the holder may show another day by the time the answer comes
                        if (snapshot.child(formattedDate).hasChild(user_id) && holder.getAdapterPosition() == d){
                            holder.tvTimeUsed.setText("CLAIMED");
                        }
                    }
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });

            Log.e("monthMaxDays", String.valueOf(currentDay));
            holder.cardBg.setBackgroundResource(R.drawable.ic_couponcard1);
            holder.tvTimeUsed.setText("10");
        } else {
            Log.e("position", String.valueOf(position));
            holder.cardBg.setBackgroundResource(R.drawable.ic_coupancard3);
            holder.tvTimeUsed.setText("COMING");
        }

        // The final card background cycles by position whatever the status: remainder 0 gives card
        // 1, 1 gives card 2, 2 gives card 3, so Day 4 (position 3) uses card 1 again.
        int j=position%3;
        if(j==2) {
            holder.cardBg.setBackgroundResource(R.drawable.ic_coupancard3);
        }
        else if(j==1) {
            holder.cardBg.setBackgroundResource(R.drawable.ic_coupancard2);
        }
        else {
            holder.cardBg.setBackgroundResource(R.drawable.ic_couponcard1);
        }
        // A new listener replaces the old one on every bind; it reads the label at tap time, so it
        // acts on whatever status the row shows then, including a CLAIMED set by the bind-time
        // lookup.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = holder.tvTimeUsed.getText().toString();
                if (text.equals("COMING")){
                    Toast.makeText(context, "Sorry, You can't claim upcoming rewards", Toast.LENGTH_SHORT).show();
                } else if (text.equals("OVER")){
                    Toast.makeText(context, "Sorry, You can't claim over rewards", Toast.LENGTH_SHORT).show();
                }else if (text.equals("CLAIMED")){
                    Toast.makeText(context, "Sorry, You can't claim the rewards again", Toast.LENGTH_SHORT).show();
                }else {

                   // Today's date is read again at tap time, so the claim is recorded under the
                   // date of the tap, not of the bind.
                   Date c = Calendar.getInstance().getTime();
                   System.out.println("Current time => " + c);

                   String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(c);
                   DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("Reward_Date");
                   DatabaseReference user_ref = FirebaseDatabase.getInstance().getReference().child("User_Reward_Points");

                   String user_id = email.replaceAll("\\.", "_");
                   // marked at once, so a second tap before the answer comes can't claim again
                   holder.tvTimeUsed.setText("CLAIMED");

                   // Re-reads today's claims before crediting, so a tap made while the bind-time
                   // lookup is still pending cannot add points twice; if today's node already
                   // lists the user, nothing is written and the label stays CLAIMED.
                   ref.addListenerForSingleValueEvent(new ValueEventListener() {
                       @Override
                       public void onDataChange(@NonNull DataSnapshot snapshot) {
                           if (snapshot.hasChild(formattedDate)){
                               if (!snapshot.child(formattedDate).hasChild(user_id)){
                                   user_ref.addListenerForSingleValueEvent(new ValueEventListener() {
                                       @Override
                                       public void onDataChange(@NonNull DataSnapshot snapshot1) {
                                           // Balances are stored as decimal strings; a missing
                                           // user counts as 0, so a first claim writes "10" and a
                                           // balance of "25" becomes "35".
                                           String previousBalance = (String) snapshot1.child(user_id).getValue();
                                           if (previousBalance == null){
                                               previousBalance = "0";
                                           }
                                           Integer updatedBalance = Integer.valueOf(previousBalance) + 10;

                                           // Balance and claim marker are two separate writes; the
                                           // marker under today's date is what later binds and
                                           // taps check.
                                           user_ref.child(user_id).setValue(String.valueOf(updatedBalance));
                                           ref.child(formattedDate).child(user_id).setValue("done");

                                           holder.tvTimeUsed.setText("CLAIMED");
                                       }

                                       @Override
                                       public void onCancelled(@NonNull DatabaseError error) {
                                           // Restoring the point label makes the card tappable
                                           // again, undoing the early CLAIMED mark.
                                           holder.tvTimeUsed.setText("10");
                                           Toast.makeText(context, "An Error Occurred", Toast.LENGTH_SHORT).show();
                                       }
                                   });

                               }
                           }else {
                               // No claims exist yet for today, so the user cannot have claimed;
                               // the credit follows the same steps as above.
                               user_ref.addListenerForSingleValueEvent(new ValueEventListener() {
                                   @Override
                                   public void onDataChange(@NonNull DataSnapshot snapshot1) {
                                       String previousBalance = (String) snapshot1.child(user_id).getValue();
                                       if (previousBalance == null){
                                           previousBalance = "0";
                                       }
                                       Integer updatedBalance = Integer.valueOf(previousBalance) + 10;

                                       user_ref.child(user_id).setValue(String.valueOf(updatedBalance));
                                       ref.child(formattedDate).child(user_id).setValue("done");

                                       holder.tvTimeUsed.setText("CLAIMED");
                                   }

                                   @Override
                                   public void onCancelled(@NonNull DatabaseError error) {
                                       holder.tvTimeUsed.setText("10");
                                       Toast.makeText(context, "An Error Occurred", Toast.LENGTH_SHORT).show();
                                   }
                               });

                           }
                       }

                       // A failed check also undoes the early mark, so the user can try again.
                       @Override
                       public void onCancelled(@NonNull DatabaseError error) {
                           holder.tvTimeUsed.setText("10");
                           Toast.makeText(context, "An Error Occurred", Toast.LENGTH_SHORT).show();
                       }
                   });


               }
            }
        });

    }

    /**
     * The count comes from maxDays alone; no list backs these rows.
     */
    @Override
    public int getItemCount() {
        return maxDays;
    }

    /**
     * Every row shares one view type, so any holder can be recycled for any day.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
