/*
 * Supplies a RecyclerView with one discount-coupon card per CreditModel in the list it is given,
 * inflating the same card layout the daily coupon list uses. Each holder looks up the detail text,
 * usage text and background container once, and the row count follows the list's current size.
 */
package com.us.finance.usupdate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.us.finance.Models.CreditModel;
import com.us.finance.R;

import java.util.ArrayList;
import java.util.List;

public class CreditsDynamicAdapter extends RecyclerView.Adapter<CreditsDynamicAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor argument, so the adapter reads the caller's own list and must
     * not receive null, since getItemCount calls size on it.
     */
    private List<CreditModel> OfferList = new ArrayList<>();
    Context context;
    String email;

    public CreditsDynamicAdapter(Context context, List<CreditModel> OfferList) {
        this.OfferList = OfferList;
        this.context = context;
    }

    public CreditsDynamicAdapter(Context context, List<CreditModel> OfferList, String email) {
        this.context = context;
        this.OfferList = OfferList;
        this.email = email;
    }

    /**
     * Caches the three card views at creation so later binds need not search the view tree again.
     */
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
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return OfferList.size();
    }
}
