/*
 * Shows news items as rows with a source, a title and one thumbnail drawn twice, and opens a
 * tapped story in NewsWebViewActivity. Glide loads the item's thumbnail URL into both the circular
 * image and the rounded story image, and the tap handler passes the cleaned link on, marked as
 * news.
 */
package com.us.finance.usupdate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.us.finance.Models.NewsModel;
import com.us.finance.R;
import com.us.finance.usupdate.NewsWebViewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsNewsAdapter extends RecyclerView.Adapter<NewsNewsAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor's list, read by position on bind and again on tap; must not be
     * null.
     */
    private List<NewsModel> newsList = new ArrayList<>();
    Context context;

    public NewsNewsAdapter(Context context, List<NewsModel> newsList) {
        this.newsList = newsList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView  titletv;
        private LinearLayout secondnewsActivity;
        private TextView sourcetv;
        private CircleImageView profileImage;
        private RoundedImageView newsimage;

        public MyViewHolder(View view) {
            super(view);
            secondnewsActivity = view.findViewById(R.id.secondnewsActivity);
            titletv = view.findViewById(R.id.titletv);
            profileImage = view.findViewById(R.id.profileImage);
            sourcetv = view.findViewById(R.id.sourcetv);
            newsimage = view.findViewById(R.id.newsimage);
        }
    }


    @NonNull
    @Override
    public NewsNewsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final  int position) {
        String thubnail_image = newsList.get(position).getThubnail_image();
        // Glide loads asynchronously into each view; both get the same URL, so the circular image
        // and the story picture match.
        Glide.with(context)
                .load(thubnail_image)
                .into(holder.profileImage);

        Glide.with(context)
                .load(thubnail_image)
                .into(holder.newsimage);

        holder.sourcetv.setText(newsList.get(position).getSource());
        holder.titletv.setText(newsList.get(position).getTitle());



        // The handler captures the bind-time position, so a tap opens the item that row was bound
        // to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double-quote characters are stripped from the stored link before it is passed
                // on, e.g. a value wrapped in quotes loses both.
                String link = newsList.get(position).getNews_link().replace("\"","");
                Intent intent = new Intent(context,NewsWebViewActivity.class);
                intent.putExtra("url",link);
                intent.putExtra("type","news");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
}
