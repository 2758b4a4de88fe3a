/*
 * Binds a list of ResearchModel items into RecyclerView rows, each showing a title and an image
 * that Picasso loads from a URL built from the item's id. Tapping a row, its image or its comment
 * button starts another screen through an intent on the stored context. The comment screen needs a
 * login flag read from shared preferences; without it the sign-in screen opens instead. The play
 * button streams the item's podcast through one MediaPlayer field shared by every row, and the
 * pressed row's icon toggles between play and pause.
 */
package com.us.finance.usupdate.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.us.finance.Activities.ImageZoomActivity;
import com.us.finance.Activities.SignInActivity;
import com.us.finance.Models.ResearchModel;
import com.us.finance.R;
import com.us.finance.Utils.Helpers;
import com.us.finance.common.Constants;
import com.us.finance.usupdate.CommentActivity;
import com.us.finance.usupdate.ResearchDetailsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResearchAdapter extends RecyclerView.Adapter<ResearchAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor's list. getItemCount and every bind and click read items from it
     * by position.
     */
    private List<ResearchModel> researchList = new ArrayList<>();
    Dialog coronaDialog;
    Context context;
    MediaPlayer mediaPlayer;

    private TextView fundamentalTv, sOneTv, sTwoTv, tOneTv, tTwoTv, strongOrWeakTv;


    /**
     * The list is stored as given, not copied. The context starts intents and toasts and reads
     * shared preferences.
     */
    public ResearchAdapter(Context context, List<ResearchModel> researchList) {
        this.researchList = researchList;
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false keeps the item layout's params, while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.research_layout_item, parent, false);
        return new MyViewHolder(view);
    }

    // true while a podcast is playing
    boolean isPlaying = false;
    // the row whose podcast is playing
    MyViewHolder playingHolder;
    /**
     * Each holder is appended once, on its first bind.
     */
    public ArrayList<MyViewHolder> holderList = new ArrayList<>();

    /**
     * Each listener below captures this bind's position, so a click reads the item that was at
     * that index when the row was last bound.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        coronaDialog = new Dialog(context);

        if (!holderList.contains(holder)) {
            holderList.add(holder);
        }
        // For an item with id 42 this yields API_URL + "/uploads/research_image/42.jpg", and the
        // zoom screen gets the same URL.
        String url = Constants.API_URL+"/uploads/research_image/"+researchList.get(position).getId()+".jpg";
        holder.titleTv.setText(researchList.get(position).getTitle());
        Picasso.get().load(url).into(holder.researchImageview);
        holder.researchImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ImageZoomActivity.class);
                i.putExtra("imageurl",url);
                context.startActivity(i);
            }
        });

        holder.comment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A login flag equal to 1 opens comments for this item's id; anything else,
                // including no stored flag, opens sign-in.
                if(isLoggedIn()){
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("post_key", researchList.get(position).getId());
                    context.startActivity(intent);
                }else{
                    Intent i  = new Intent(context, SignInActivity.class);
                    context.startActivity(i);
                }

            }
        });


        holder.play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String audio;
                // isPlaying and mediaPlayer are shared by every row. A press on another row while
                // something plays stops that player and starts this row's podcast.
                boolean stopOnly = isPlaying && playingHolder == holder;
                // Example: row A plays and row B is pressed: stopOnly is false, so A's player is
                // stopped and released, A's icon goes back to play, and B then starts. If A is
                // pressed again instead, stopOnly is true and playback just stops.
                if (isPlaying) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    // playingHolder may be a different row from the one pressed, so its icon is
                    // reset rather than holder's.
                    playingHolder.play_button.setImageResource(R.drawable.play_button);
                    isPlaying = false;
                }
                if (!stopOnly) {
                    playingHolder = holder;
                    // A fresh player is built each time because the previous one was released
                    // above.
                    mediaPlayer = new MediaPlayer();
                    // The flag and pause icon are set before preparation ends, so a second press
                    // while the stream buffers stops it.
                    isPlaying = true;
                    holder.play_button.setImageResource(R.drawable.pause_button);
                    audio = Constants.API_URL+"/uploads/research_podcast/"+researchList.get(position).getId()+".mp3";
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(audio);
                        // The stream is prepared off the calling thread and starts once ready.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                Toast.makeText(context, "Podcast started playing..", Toast.LENGTH_SHORT).show();
                            }
                        });
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the title and details plus image and podcast URLs built
                // the same way as those used above.
                Intent i =new Intent(context, ResearchDetailsActivity.class);
                i.putExtra("title",researchList.get(position).getTitle());
                i.putExtra("image",Constants.API_URL+"/uploads/research_image/"+researchList.get(position).getId()+".jpg");
                i.putExtra("details",researchList.get(position).getResearch_details());
                i.putExtra("podcast_url",Constants.API_URL+"/uploads/research_podcast/"+researchList.get(position).getId()+".mp3");
                context.startActivity(i);
            }
        });

    }



    /**
     * True only when the stored int "userValidity" is 1; a missing key reads as 0 and counts as
     * logged out.
     */
    private boolean isLoggedIn() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        if (sharedPreferences.getInt("userValidity", 0) == 1) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public int getItemCount() {
        return researchList.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binds reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView researchImageview;
        private TextView titleTv;
        private ImageView comment_button, play_button;

        public MyViewHolder(@NonNull View view) {
            super(view);
            researchImageview =  view.findViewById(R.id.researchImageview);

            titleTv =  view.findViewById(R.id.titleTv);
            comment_button = view.findViewById(R.id.comment_button);
            play_button = view.findViewById(R.id.play_button);

        }
    }
    private void playAudio(String audioUrl) {
    }
}
