/*
 * Shows each RechargeViewOffers_Contacts in a dthviewplan_row with its amount, description and
 * plan name, and turns a tap on a row into the start of the prpaid activity. onCreateViewHolder
 * inflates a row, the ViewHolder finds its text views and sets its click listener once, and
 * onBindViewHolder fills in the text for whichever position a holder is reused at. The adapter
 * keeps the list it was given and reads that same list when binding, when counting rows and when a
 * row is clicked.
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

public class DTHViewPlan_Adapter extends RecyclerView.Adapter<DTHViewPlan_Adapter.ViewHolder>
{
    private Context context;
    private List<RechargeViewOffers_Contacts> list1 ;

    public DTHViewPlan_Adapter(Context context,List<RechargeViewOffers_Contacts> list)
    {
        this.list1=list;
        this.context=context;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView  txt_amount,txt_desr,txt_plan_name;
        Button btn_ticket;
        public ViewHolder(View view) {
            super(view);
            txt_amount=view.findViewById(R.id.txt_amount);
            txt_desr=view.findViewById(R.id.txt_desr);
            txt_plan_name=view.findViewById(R.id.txt_plan_name);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    // Returns early when the holder no longer maps to a list position (NO_POSITION
                    // is -1), as can happen during a pending layout, because list1.get(-1) would
                    // throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Context context= v.getContext();

                        Intent intent = new Intent(context, prpaid.class);
                        Bundle b = new Bundle();

                        // Each value is read from the item at the tapped position when the click
                        // happens, not when the row was bound, so the extras match that list item
                        // now; stat is always sent empty and circle as the fixed text "Select
                        // Circle".
                        b.putString("key", list1.get(getAdapterPosition()).getKey());
                        b.putString("cat", list1.get(getAdapterPosition()).getCat());
                        b.putString("num", list1.get(getAdapterPosition()).getNumber());
                        b.putString("bal", list1.get(getAdapterPosition()).getBal());
                        b.putString("op_id", list1.get(getAdapterPosition()).getOprID());
                        b.putString("name",list1.get(getAdapterPosition()).getOprName());
                        b.putString("stat","");
                        b.putString("circle","Select Circle");
                        b.putString("amt",list1.get(getAdapterPosition()).getRechAmount());
                        intent.putExtras(b);
                        context.startActivity(intent);

                }
            });

        }
    }
    @Override
    public DTHViewPlan_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dthviewplan_row, parent, false);
        return new DTHViewPlan_Adapter.ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        RechargeViewOffers_Contacts current = list1.get(position);
        // Fields are read directly rather than through getters; an amount of "199" shows as the
        // rupee sign, a space, then 199, and a null amount shows the text "null".
        holder.txt_amount.setText("\u20B9 "+current.amount);
        holder.txt_desr.setText(current.description);
        holder.txt_plan_name.setText(current.plan_name);

    }
    @Override
    public int getItemCount()
    {
        return list1.size();
    }
}
