/*
 * Binds a list of FAQ entries to RecyclerView rows. Each row inflates item_faq, and its holder
 * finds the title and subtitle views once. Binding then only copies the two strings of the entry
 * at that position. The adapter keeps the list it was given, so the row count is that list's
 * current size.
 */
package com.us.finance.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.us.finance.R;
import com.us.finance.usupdate.model.FaqModel;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {

    private ArrayList<FaqModel> faqModelArrayList;
    Context context;

    public FaqAdapter(Context context, ArrayList<FaqModel> faqModelArrayList) {
        this.context = context;
        this.faqModelArrayList = faqModelArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the row itself. Passing parent still
        // lets the item root's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_MainTitle.setText(faqModelArrayList.get(position).getTxt_MainTitle());
        holder.txt_SubTitle.setText(faqModelArrayList.get(position).getTxt_SubTitle());
    }

    @Override
    public int getItemCount() {
        return faqModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_MainTitle, txt_SubTitle;

        /**
         * The views are looked up once per holder, not on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_MainTitle = itemView.findViewById(R.id.txt_MainTitle);
            txt_SubTitle = itemView.findViewById(R.id.txt_SubTitle);
        }
    }
}
