/*
 * Shows the signed-in user's reward point balance and a list of rewards from the ALL_POSTS node,
 * and lets the user spend points on one. onCreate fetches the profile over Retrofit with the
 * stored user token, turns the email into a database key and attaches a live listener to
 * User_Reward_Points. The first balance found for that key builds the Firebase-backed list, and
 * later balance changes rebind its rows. A row is hidden when the reward costs more than the
 * balance. A tap deducts the cost, records the claim under Claimed_rewards and opens a WhatsApp
 * chat carrying the reward's code. The balance and key are shared fields that every row reads.
 */
package com.us.finance.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.us.finance.JSONSchemas.UserSchema;
import com.us.finance.Models.Posts_model_firebase;
import com.us.finance.Network.Api;
import com.us.finance.R;
import com.us.finance.Utils.Helpers;
import com.us.finance.ViewHolder.TimelineViewHolder;
import com.us.finance.retro.APIClient;
import com.us.finance.retro.APIInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClaimRewardsActivity extends AppCompatActivity {

    ImageView backButton;
    TextView pointsClaim;
    Button claimButton;
    /**
     * Null until the first balance arrives; the points listener checks it to choose between
     * building the list and rebinding it.
     */
    private FirebaseRecyclerAdapter<Posts_model_firebase, TimelineViewHolder> firebaseRecyclerAdapter;
    /**
     * Root of the reward posts that LoadPosts queries.
     */
    private DatabaseReference mDatabaseRef;
    RecyclerView customdialog_creditLevelRecyclerview;



    APIInterface apiInterface;

    /**
     * Balance as stored in the database, a numeric string parsed with Integer.valueOf wherever a
     * row compares costs; the points listener sets it before it calls LoadPosts, so rows are bound
     * only after it holds a value.
     */
    String user_global_pts="";
    String user_global_id="";
    // the points listener, removed when the screen is destroyed
    ValueEventListener pointsListener;



    /**
     * Replaced on every bind with the current reward's image URLs, of which only the first is
     * loaded.
     */
    private List<String> all_images_url =  new ArrayList<>();


    public ClaimRewardsActivity() {
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_rewards);
        
        
        pointsClaim=findViewById(R.id.pointsClaim);
        claimButton=findViewById(R.id.claimButton);

        customdialog_creditLevelRecyclerview=findViewById(R.id.customdialog_creditLevelRecyclerview);

        mDatabaseRef = FirebaseDatabase.getInstance().getReference().child("ALL_POSTS");
        // LoadPosts replaces this manager when the list is built.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(ClaimRewardsActivity.this,RecyclerView.VERTICAL,true);
        linearLayoutManager.setStackFromEnd(true);
        customdialog_creditLevelRecyclerview.setLayoutManager(linearLayoutManager);

        backButton=findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(ClaimRewardsActivity.this,CodeGenerationActivity.class);
                startActivity(intent);
            }
        });



        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The token saved under userToken identifies the user to the profile endpoint; it defaults
        // to an empty string when nothing is stored.
        SharedPreferences preferences = getSharedPreferences(Helpers.SHARED_PREF, MODE_PRIVATE);
        String userToken = preferences.getString("userToken", "");

        // To access the endpoints defined in our interface, An object of Retrofit.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL) // Set the base URL the Retrofit object will use when executing requests.
                .addConverterFactory(GsonConverterFactory.create()) // Add the GsonConverterFactory to the Retrofit object.
                .build();

        // Obtain the interface object.
        Api apiService = retrofit.create(Api.class);

        // Get the user profile info, via the interface
        Call<UserSchema> getUserProfileInfo = apiService.getUserProfileInfo(userToken);

        // Execute Networkcall async and handle the response.
        getUserProfileInfo.enqueue(new Callback<UserSchema>() {
            @Override
            public void onResponse(Call<UserSchema> call, Response<UserSchema> response) {
                // A null body, as Retrofit gives for a non-successful response, or any status
                // other than success, leaves the screen with neither a balance nor a list.
                UserSchema myResponse = response.body();

                if(myResponse != null && myResponse.getStatus().equals("success")){

                    // Firebase keys may not contain dots, so every dot in the email becomes an
                    // underscore.
                    String user_id = myResponse.getEmail().replaceAll("\\.", "_");
                    user_global_id=user_id;

                    DatabaseReference All_UserRewards = FirebaseDatabase.getInstance().getReference("User_Reward_Points");
                    // Kept so onDestroy can detach it; because it listens on the whole
                    // User_Reward_Points node, it fires whenever any user's balance changes, not
                    // just this user's.
                    pointsListener = All_UserRewards.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            if(dataSnapshot.hasChild(user_id)){

                                // The cast requires balances to be stored as strings.
                                String pts= (String) dataSnapshot.child(user_id).getValue();
                                pointsClaim.setText("Your Points: "+pts);
                                user_global_pts=pts;

                                // the list is built once; later changes bind its rows again
                                if (firebaseRecyclerAdapter == null) {
                                    LoadPosts();
                                } else {
                                    // Rebinding makes each row recheck its cost against the new
                                    // balance, so rows can appear, disappear or change their claim
                                    // state.
                                    firebaseRecyclerAdapter.notifyDataSetChanged();
                                }

                            }

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });
                }


            }
            @Override
            public void onFailure(Call<UserSchema> call, Throwable t) {
                Toast.makeText(ClaimRewardsActivity.this, "An Error Occured", Toast.LENGTH_SHORT).show();
            }

        });





    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pointsListener != null) {
            // Detaches from the same path the listener was added on, so balance changes stop
            // touching the views of a destroyed screen.
            FirebaseDatabase.getInstance().getReference("User_Reward_Points").removeEventListener(pointsListener);
        }
    }

    /**
     * Shows the balance for the given profile from its own listener on User_Reward_Points; unlike
     * onCreate, it keeps no reference to the listener and never builds the list.
     */
    private void UserRewardSystem(UserSchema myResponse) {


// Date class represents current date and time
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);

// Formatting date and time
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String todayDate = dateFormat.format(date);

        DatabaseReference All_UserRewards = FirebaseDatabase.getInstance().getReference("User_Reward_Points");
        String user_id = myResponse.getEmail().replaceAll("\\.", "_");
        All_UserRewards.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if(dataSnapshot.hasChild(user_id)){

                    String pts= (String) dataSnapshot.child(user_id).getValue();
                    pointsClaim.setText("Your Points: "+pts);
                    user_global_pts=pts;

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });





    }


    private void LoadPosts() {

        customdialog_creditLevelRecyclerview.setNestedScrollingEnabled(false);
        // Replaces the manager set in onCreate. It is still reversed and stacked from the end, so
        // later items in query order appear above earlier ones.
        LinearLayoutManager linearLayoutManager=new org.solovyev.android.views.llm.LinearLayoutManager(ClaimRewardsActivity.this,RecyclerView.VERTICAL,true);
        linearLayoutManager.setStackFromEnd(true);
        customdialog_creditLevelRecyclerview.setLayoutManager(linearLayoutManager);

        // Rows follow the ascending recent_sort value of the ALL_POSTS children.
        Query query=mDatabaseRef.orderByChild("recent_sort");


        FirebaseRecyclerOptions<Posts_model_firebase> options = new FirebaseRecyclerOptions.Builder<Posts_model_firebase>()
                .setQuery(query, Posts_model_firebase.class)
                .setLifecycleOwner(this)
                .build();


        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Posts_model_firebase, TimelineViewHolder>(options) {
            @Override
            public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.user_blog_item,parent,false);
                return  new TimelineViewHolder(view);
            }

            View view;
            private DatabaseReference commentDatabase;
            @Override
            protected void onBindViewHolder(final TimelineViewHolder holder, int position, final Posts_model_firebase model) {
                // The post's key under ALL_POSTS is also its child key under Claimed_rewards.
                final String post_key = getRef(position).getKey();


                holder.ibibp.setText("₹ "+model.getDescription());
                holder.points.setText(model.getPoints()+"PTS");
                holder.cut_price.setText("₹ "+model.getCut_price());
                // ORs in strike-through so the flags already on the view are kept.
                holder.cut_price.setPaintFlags(holder.cut_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);



                // Example: a 50-point reward with a balance of 80 is shown, and with a balance of
                // 40 its row is hidden; both values are parsed from strings.
                if(Integer.valueOf(model.getPoints())<=(Integer.valueOf(user_global_pts))){
                    // a recycled holder may have been hidden or claimed for another reward; the
                    // button is enabled once the check below finds no claim
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.claimButton.setText("Claim");
                    holder.claimButton.setEnabled(false);

                    DatabaseReference Claimed_rewards = FirebaseDatabase.getInstance().getReference("Claimed_rewards");

                    // Two single reads: whether anyone has claimed this post, then whether this
                    // user has. The button stays disabled until one of them answers.
                    Claimed_rewards.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if(snapshot.hasChild(post_key)){

                                Claimed_rewards.child(post_key).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                                        if(snapshot.hasChild(user_global_id)){

                                            // A claimed row keeps the grey background and Claimed
                                            // label until its holder is bound to another reward.
                                            holder.claimButton.setBackgroundColor(getResources().getColor(R.color.grey));
                                            holder.claimButton.setText("Claimed");
                                            holder.claimButton.setEnabled(false);
                                        } else {
                                            holder.claimButton.setEnabled(true);
                                        }

                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {

                                    }
                                });

                            } else {
                                holder.claimButton.setEnabled(true);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });




                }else{

                    // A hidden row keeps its adapter position but takes up no space.
                    holder.itemView.setVisibility(View.GONE);


                }
                all_images_url = new ArrayList<>(model.getImages().values());
                Glide.with(ClaimRewardsActivity.this).load(all_images_url.get(0)).into(holder.imageView);

                // Set on every bind, hidden rows included, and captures this bind's model, key and
                // holder.
                holder.claimButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String claim_pts=model.getPoints();

                        // Checks against the cached balance first; the read below checks the
                        // stored value again before anything is written.
                        if(Integer.valueOf(user_global_pts)>=Integer.valueOf(claim_pts)){
                            // one claim per tap: the row is bound again once the points change
                            holder.claimButton.setEnabled(false);

                            DatabaseReference All_UserRewards = FirebaseDatabase.getInstance().getReference("User_Reward_Points");
                            All_UserRewards.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                    // A user with no stored balance counts as zero, so any
                                    // positive cost returns early.
                                    String pts= (String) dataSnapshot.child(user_global_id).getValue();

                                    if(pts==null){

                                        pts="0";

                                    }

                                    // the balance may have dropped since the row was bound
                                    if (Integer.valueOf(pts) < Integer.valueOf(claim_pts)) {
                                        return;
                                    }
                                    // Example: with 120 stored and a cost of 50, the new total is
                                    // 70, written back as the string "70" to match how balances
                                    // are read.
                                    int total= Integer.valueOf(pts)-Integer.valueOf(claim_pts);

                                   // This write triggers the points listener, which rebinds every
                                   // row against the new balance.
                                   All_UserRewards.child(user_global_id).setValue(String.valueOf(total));

                                    // Marks this user under this post, so the next bind shows the
                                    // row as Claimed.
                                    FirebaseDatabase.getInstance().getReference("Claimed_rewards")
                                            .child(post_key)
                                            .child(user_global_id)
                                            .setValue("done");

                                    // Opens a WhatsApp chat whose phone number is the reward's
                                    // location value prefixed with +91, with a message carrying
                                    // the reward's code; both parts are URL-encoded.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone="+Uri.encode("+91"+
                                            model.getLocation()) +"&text="+Uri.encode("Hi, This is my coupon code. "+model.getCode())));
                                    startActivity(browserIntent);





                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                }
                            });





                        }



                    }
                });






            }




        };

        customdialog_creditLevelRecyclerview.setAdapter(firebaseRecyclerAdapter);
        firebaseRecyclerAdapter.notifyDataSetChanged();


    }
}
