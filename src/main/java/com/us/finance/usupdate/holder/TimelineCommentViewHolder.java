/*
 * Binds one comment row in a recycler list: the constructor looks up the comment text view and the
 * bubble layout inside the row view, and setSide moves that bubble to one edge of its parent and
 * points its arrow the same way. The side is chosen by comparing the given name with the static
 * CommentActivity.user_name, so every call reads that shared field.
 */
package com.us.finance.usupdate.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.us.finance.R;
import com.us.finance.usupdate.CommentActivity;

public class TimelineCommentViewHolder extends RecyclerView.ViewHolder {

    public TextView comment;
    public BubbleLayout chats_layout_item_bubble;
    public Context context;

    /**
     * The context is only stored here; nothing in this class reads it.
     */
    public TimelineCommentViewHolder(View itemView, Context context) {
        super(itemView);

        comment=itemView.findViewById(R.id.comment_item_commentTextiew);
        chats_layout_item_bubble=itemView.findViewById(R.id.chats_layout_item_bubble);
        this.context=context;
    }

    // Own comments sit on the right, everyone else's on the left
    public void setSide(String side){
        // A null side, or a null CommentActivity.user_name, puts the comment on the left.
        if (side != null && side.equals(CommentActivity.user_name)){
            // The cast needs the bubble's parent to be a RelativeLayout; with any other parent it
            // throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)chats_layout_item_bubble.getLayoutParams();
            // Rows are recycled, so a left rule left over from an earlier binding is removed
            // before the right rule is added; keeping both would pin the bubble to both edges at
            // once.
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Setting the params again makes the changed rules take effect on the next layout.
            chats_layout_item_bubble.setLayoutParams(params);
            chats_layout_item_bubble.setArrowDirection(ArrowDirection.RIGHT_CENTER);
            chats_layout_item_bubble.setForegroundGravity(Gravity.END);
        }else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)chats_layout_item_bubble.getLayoutParams();
            // Same reason as the other branch: the right rule is cleared first so a recycled row
            // does not keep both edges.
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            chats_layout_item_bubble.setLayoutParams(params);
            chats_layout_item_bubble.setArrowDirection(ArrowDirection.LEFT_CENTER);
            chats_layout_item_bubble.setForegroundGravity(Gravity.START);
        }
    }

}
