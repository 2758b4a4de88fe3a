/*
 * Shows one research item and can stream its podcast. Title, details, image URL and podcast URL
 * all come from intent extras. The image is loaded by Picasso and the text goes into two
 * TextViews. The play button toggles a MediaPlayer that is created fresh on each start, prepared
 * asynchronously and released on stop. onDestroy releases any player still held.
 */
package com.us.finance.usupdate;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.us.finance.R;

import java.io.IOException;

public class ResearchDetailsActivity extends AppCompatActivity {
    private ImageView researchImageview, commentButton, playButton;
    private TextView titleTv,descTv;
    private RelativeLayout rl3;
    /**
     * All four come from intent extras and are null when the sender did not supply them.
     */
    String title,details,podcast_url,image;
    MediaPlayer mediaPlayer;
    /**
     * True from the tap that starts playback, through preparing, until the next tap. It alone
     * decides which branch a tap takes.
     */
    boolean isPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research_details);

        title = getIntent().getStringExtra("title");
        details = getIntent().getStringExtra("details");
        podcast_url = getIntent().getStringExtra("podcast_url");
        image = getIntent().getStringExtra("image");

        researchImageview  = findViewById(R.id.researchImageview);

        rl3  = findViewById(R.id.rl3);
        titleTv = findViewById(R.id.titleTv);

        commentButton = findViewById(R.id.comment_button);
        playButton = findViewById(R.id.play_button);

        descTv = findViewById(R.id.descTv);

        // Picasso fetches and decodes the image off the main thread and sets it on the view when
        // it is ready.
        Picasso.get().load(image).into(researchImageview);

        titleTv.setText(title);
        descTv.setText(details);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Log.e("podcast_url",podcast_url);
                Log.e("image",image);


                if (isPlaying) {
                    //stop playing
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    // Cleared so that onDestroy does not release this player a second time.
                    mediaPlayer = null;
                    playButton.setImageResource(R.drawable.play_button);
                    isPlaying = false;
                } else {
                    //start playing
                    mediaPlayer = new MediaPlayer();
                    // The flag and icon change before the stream is prepared. If setDataSource
                    // throws, the next tap still takes the stop branch.
                    isPlaying = true;
                    playButton.setImageResource(R.drawable.pause_button);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    try {
                        mediaPlayer.setDataSource(podcast_url);
                        // buffering may take long, so it starts once the stream is prepared
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                Toast.makeText(ResearchDetailsActivity.this, "Podcast started playing..", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returns at once. Buffering happens in the background, and the listener
                        // above starts playback when it ends.
                        mediaPlayer.prepareAsync();


                    } catch (IOException e) {
                        // The error is only printed. The player stays assigned, so onDestroy still
                        // releases it.
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A player exists while it is playing or preparing, and releasing it frees its decoder and
        // network stream.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
