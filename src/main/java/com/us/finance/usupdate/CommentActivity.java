/*
 * Shows the comments of one post from the Firebase Realtime Database and lets the user add new
 * ones. onCreate reads the post key from the intent and points a database reference at that post's
 * comments. It then wires the back and send buttons and calls LoadPosts. LoadPosts asks the REST
 * API for the user's profile to learn their first name, which is kept in the static user_name, and
 * builds a lifecycle-bound FirebaseRecyclerAdapter over the comments ordered by "recent_sort".
 * Sending stays blocked until the profile request has set user_name, and each new comment is
 * pushed under the same reference the adapter listens to.
 */
package com.us.finance.usupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.us.finance.JSONSchemas.UserSchema;
import com.us.finance.Models.Timeline_Comment_model;
import com.us.finance.Network.Api;
import com.us.finance.R;
import com.us.finance.Utils.Helpers;
import com.us.finance.common.Constants;
import com.us.finance.usupdate.holder.TimelineCommentViewHolder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentActivity extends AppCompatActivity {
    private FirebaseAuth mAuth;
    /**
     * comment_databaseRef points at POSTS_COMMENTS/post_key. It is both the query the list shows
     * and the place new comments are written, so a new comment appears in the list through the
     * adapter's listener.
     */
    private DatabaseReference comment_databaseRef, getComment_databaseRef;
    /**
     * Both fields are static, so every instance shares them. user_name is null from the start of
     * each screen until the profile request succeeds.
     */
    public static String post_key, user_name;
    /**
     * Static, so shared by every instance; it holds the "position" extra, or 0 when the intent has
     * none.
     */
    private static int position;
    private RecyclerView comment_RecyclerView;
    private EditText commentEdittext;
    private ImageView sendButton;
    /**
     * Created in LoadPosts. The profile callback calls notifyDataSetChanged on it, so it must
     * exist before that callback runs.
     */
    private FirebaseRecyclerAdapter<Timeline_Comment_model, TimelineCommentViewHolder> firebaseRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        //this post key holds a value containing the clicked items post key
        post_key = getIntent().getStringExtra("post_key");
        //get the position the user clicked on
        position = getIntent().getIntExtra("position", 0);
        // Reset here because the static field would otherwise still hold the name from an earlier
        // comment screen.
        user_name = null;

        mAuth = FirebaseAuth.getInstance();
        //Move to that specific post id on the database
        comment_databaseRef = FirebaseDatabase.getInstance().getReference().child(Constants.POSTS_COMMENTS).child(post_key);
        getComment_databaseRef = FirebaseDatabase.getInstance().getReference().child(Constants.POSTS_COMMENTS);
        commentEdittext = findViewById(R.id.timeline_comment_edittext);
        sendButton = findViewById(R.id.timeline_comment_send_Button);
        comment_RecyclerView = findViewById(R.id.timeline_comment_recyclerView);
        // Declares that adapter changes never resize the RecyclerView itself, so it skips a full
        // relayout on each change.
        comment_RecyclerView.setHasFixedSize(true);
        // Vertical and not reversed, so the query's first item (lowest "recent_sort") is drawn at
        // the top.
        comment_RecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        ImageView imageView = findViewById(R.id.hamburger_icon);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon behaves the same as the system back button.
                onBackPressed();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is used as typed, with no trimming, so only a fully empty field counts
                // as "No comment!".
                String editText_comment = commentEdittext.getText().toString();
                if (!editText_comment.isEmpty()) {
                    //Firebase hashmap to store information in the database
                    // The author's name is known only once the profile request has succeeded.
                    if (user_name == null) {
                        Toast.makeText(CommentActivity.this,"An Error Occurred", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Map comment_map = new HashMap<>();
                    comment_map.put("comment", editText_comment);
                    // push() makes a new unique, time-ordered key, so two sends never overwrite
                    // each other.
                    comment_map.put("name", user_name);
                    //save to database
                    comment_databaseRef.push().setValue(comment_map);
                    //Reset the value of the edittext
                    commentEdittext.setText("");
                }
                else {
                    Toast.makeText(CommentActivity.this,"No comment!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LoadPosts();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void LoadPosts() {

        // The stored login token is sent to the API. When none is saved, the literal "loggedOut"
        // is sent instead.
        SharedPreferences preferences = getSharedPreferences(Helpers.SHARED_PREF,
                Context.MODE_PRIVATE);

        String userToken = preferences.getString("userToken", "loggedOut");
        // A new Retrofit client is built on every call, using the app's base URL and Gson to parse
        // the body into UserSchema.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<UserSchema> call = api.getUserProfileInfo(userToken);

        // enqueue returns at once, and Retrofit delivers the callback on the main thread only
        // after onCreate has returned. By then firebaseRecyclerAdapter has already been assigned
        // below.
        call.enqueue(new Callback<UserSchema>() {
            @Override
            public void onResponse(Call<UserSchema> call, Response<UserSchema> response) {
                UserSchema json = response.body();
                // body is null on non-2xx responses
                if (json != null && "success".equals(json.getStatus())) {
                    // user_name is set only when the body's status is "success". On any other
                    // answer it stays null.
                    user_name = json.getFirstName();
                    // rows bound before the name was known are put on their side again
                    firebaseRecyclerAdapter.notifyDataSetChanged();

                } else {
                    // A non-success status leaves user_name null, so each later tap on send shows
                    // the error instead of posting.
                    Toast.makeText(CommentActivity.this,"An Error Occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserSchema> call, Throwable t) {
                // Network or parse failure: user_name also stays null here.
                Toast.makeText(CommentActivity.this,"An Error Occured", Toast.LENGTH_SHORT).show();
            }
        });

        // Firebase sorts by the "recent_sort" child in ascending order.
        Query query = comment_databaseRef.orderByChild("recent_sort");
        FirebaseRecyclerOptions<Timeline_Comment_model> options = new FirebaseRecyclerOptions.Builder<Timeline_Comment_model>()
                .setQuery(query, Timeline_Comment_model.class).setLifecycleOwner(this).build();
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Timeline_Comment_model, TimelineCommentViewHolder>(options) {

            View view;
            @Override
            protected void onBindViewHolder(final TimelineCommentViewHolder holder, int position, final Timeline_Comment_model model) {
                //Set the comments
                holder.comment.setText(model.getComment());
                // Each row gets its author's name, so the holder can use it along with the
                // activity passed in at 173.
                holder.setSide(model.getName());
            }

            @Override
            public TimelineCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_layout, parent, false);
                return new TimelineCommentViewHolder(view, CommentActivity.this);
            }
        };

        // Runs once, 400 ms after setup, to jump to the last loaded comment. For example, with 5
        // comments loaded it scrolls to index 4. Comments that arrive later do not trigger a
        // scroll.
        comment_RecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                comment_RecyclerView.scrollToPosition(firebaseRecyclerAdapter.getItemCount()-1);
            }
        },400);
        comment_RecyclerView.setAdapter(firebaseRecyclerAdapter);
        firebaseRecyclerAdapter.notifyDataSetChanged();
    }


}
