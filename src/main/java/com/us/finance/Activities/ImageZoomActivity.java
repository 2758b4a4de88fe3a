/*
 * Shows one image full-screen. The activity makes a bare ImageView its whole content, and Picasso
 * loads into it the URL passed as the "imageurl" intent extra.
 */
package com.us.finance.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class ImageZoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView zoomImageView = new ImageView(this);
        setContentView(zoomImageView);

        Picasso.get().load(getIntent().getStringExtra("imageurl")).into(zoomImageView);
    }
}
