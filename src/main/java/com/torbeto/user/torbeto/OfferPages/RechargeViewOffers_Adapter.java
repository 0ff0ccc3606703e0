/*
 * Shows each parsed offer in a recharge_view_offer_row with its amount and description, and turns
 * a tap on a row into the start of the prpaid activity. RechargeViewOffers builds it over the list
 * parsed from the offer response, so every item already carries the caller's values. A tap sends
 * those values on as extras. onCreateViewHolder inflates a row and the ViewHolder sets its click
 * listener once, while onBindViewHolder refills the text each time a holder is reused.
 */
package com.torbeto.user.torbeto.OfferPages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbeto.user.torbeto.R;
import com.torbeto.user.torbeto.prpaid;

import java.util.List;

public class RechargeViewOffers_Adapter extends RecyclerView.Adapter<RechargeViewOffers_Adapter.ViewHolder>
{
    private Context context;
    private List<RechargeViewOffers_Contacts> list1 ;

    public RechargeViewOffers_Adapter(Context context, List<RechargeViewOffers_Contacts> list)
    {
        this.list1=list;
        this.context=context;
    }

    @Override
    public RechargeViewOffers_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recharge_view_offer_row, parent, false);
        return new RechargeViewOffers_Adapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        RechargeViewOffers_Contacts current = list1.get(position);
        // An amount of "199" shows as the rupee sign, a space, then 199; a null amount shows the
        // text "null" through string concatenation.
        holder.txt_amount.setText("\u20B9 "+current.amount);
        holder.txt_description.setText(current.description);

    }

    @Override
    public int getItemCount() {
        return list1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView  txt_amount,txt_description;
        Button btn_ticket;
        public ViewHolder(View view) {
            super(view);
            txt_amount=view.findViewById(R.id.txt_amount);
            txt_description=view.findViewById(R.id.txt_description);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Skips clicks while the holder has no adapter position (-1), which list1.get
                    // would reject by throwing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Context context= v.getContext();

                    Intent intent = new Intent(context, prpaid.class);
                    Bundle b = new Bundle();

                    // Values come from the item at the tapped position when the click happens; the
                    // key set matches the DTH plan adapter, so prpaid receives the same extras
                    // from either list, with stat empty and circle the fixed text "Select Circle".
                    b.putString("key", list1.get(getAdapterPosition()).getKey());
                    b.putString("cat", list1.get(getAdapterPosition()).getCat());
                    b.putString("num", list1.get(getAdapterPosition()).getNumber());
                    b.putString("bal", list1.get(getAdapterPosition()).getBal());
                    b.putString("op_id", list1.get(getAdapterPosition()).getOprID());
                    b.putString("name",list1.get(getAdapterPosition()).getOprName());
                    b.putString("stat","");
                    b.putString("amt",list1.get(getAdapterPosition()).getRechAmount());
                    b.putString("circle","Select Circle");
                    intent.putExtras(b);
                    context.startActivity(intent);

                }
            });

        }
    }
}
