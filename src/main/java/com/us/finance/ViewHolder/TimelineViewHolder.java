/*
 * Holds one timeline row's views, each looked up once from the item layout: three text views, a
 * claim button and an image. The fields are public so an adapter can fill them directly on each
 * bind.
 */
package com.us.finance.ViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.us.finance.R;

public class TimelineViewHolder extends RecyclerView.ViewHolder {

    public TextView ibibp, points, cut_price;
    public Button claimButton;
    public ImageView imageView;

    public TimelineViewHolder(@NonNull View itemView) {
        super(itemView);
        ibibp = itemView.findViewById(R.id.ibibp);
        points = itemView.findViewById(R.id.points);
        cut_price = itemView.findViewById(R.id.cut_price);
        claimButton = itemView.findViewById(R.id.claimButton);
        imageView = itemView.findViewById(R.id.imageView);
    }
}
