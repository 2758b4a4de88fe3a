/*
 * Shows a list of SettingsModel entries as rows of an icon and a label, each built from the
 * item_design layout. Binding copies the entry's image resource and text into the cached views,
 * then colours the row by its position alone, whatever the entry holds.
 */
package com.us.finance.usupdate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.us.finance.R;
import com.us.finance.usupdate.model.SettingsModel;

import java.util.ArrayList;

public class DesignAdapter extends RecyclerView.Adapter<DesignAdapter.ViewHolder> {

    /**
     * Held by reference, so entries the caller adds appear once the adapter is notified; must not
     * be null, as the count and every bind read it.
     */
    private ArrayList<SettingsModel> settingsModelArrayList;
    Context context;

    public DesignAdapter(Context context,ArrayList<SettingsModel> settingsModelArrayList) {
        this.context=context;
        this.settingsModelArrayList = settingsModelArrayList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_design,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final  int position) {
        holder.iv_person.setImageResource(settingsModelArrayList.get(position).getIv_person());
        holder.tv_settings.setText(settingsModelArrayList.get(position).getTv_settings());
        // a recycled row drops the colour of the row it showed before
        holder.ll_bg.setBackgroundResource(0);

        // Only positions 1, 2 and 3 get a colour (yellow, red, green); position 0 and every row
        // from 4 on keep the cleared background, e.g. a holder recycled from position 2 to
        // position 5 ends with none.
        if(position==1){
            holder.ll_bg.setBackgroundResource(R.drawable.rect_yellow);
        }
        if(position==2){
            holder.ll_bg.setBackgroundResource(R.drawable.rect_red);
        }
        if(position==3){
            holder.ll_bg.setBackgroundResource(R.drawable.rect_green);
        }

    }

    @Override
    public int getItemCount() {
        return settingsModelArrayList.size();
    }

   public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_person;
        TextView tv_settings;
        LinearLayout ll_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_person=itemView.findViewById(R.id.iv_design);
            tv_settings=itemView.findViewById(R.id.tv_design);
            ll_bg=itemView.findViewById(R.id.ll_bg);

        }
    }
}
