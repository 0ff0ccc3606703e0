/*
 * Shows recharge plans in a RecyclerView, one row per RechargeViewOffers_Contacts entry with its
 * amount, description and validity. Tapping a row opens the prpaid activity and passes that
 * entry's fields as string extras. Binding and the click handler read the same list, so for a
 * given position both use the same entry.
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

public class ViewPlan_Adapter extends RecyclerView.Adapter<ViewPlan_Adapter.ViewHolder> {
    /**
     * The caller's list is held by reference, so the row count and each bind always reflect its
     * current contents.
     */
    private List<RechargeViewOffers_Contacts> list1;
    private Context context;
    public ViewPlan_Adapter(Context context, List<RechargeViewOffers_Contacts> list1) {
        this.list1 = list1;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutview = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_plan_row, parent, false);
        return new ViewHolder(layoutview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RechargeViewOffers_Contacts list = list1.get(position);
        // The amount is read straight from the field and prefixed with the rupee sign and a space,
        // so 199 shows as "₹ 199".
        holder.txt_amount.setText("\u20B9 " + list.amount);
        holder.txt_description.setText(list.description);
        holder.txt_validity.setText(list.validity);

    }

    @Override
    public int getItemCount() {
        return list1.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_amount,txt_description,txt_validity;
        Button btn_ticket;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_validity = itemView.findViewById(R.id.txt_validity);

            // The listener is attached once per holder, and holders are reused for different rows.
            // It therefore looks up the position when the row is clicked, rather than capturing it
            // at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a row is being removed or laid out, the position is NO_POSITION (-1).
                    // Returning here avoids calling list1.get(-1), which would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Context ctx = v.getContext();
                    Intent intent = new Intent(ctx, prpaid.class);
                    Bundle extras = new Bundle();
                    extras.putString("key", list1.get(getAdapterPosition()).getKey());
                    extras.putString("cat", list1.get(getAdapterPosition()).getCat());
                    extras.putString("num", list1.get(getAdapterPosition()).getNumber());
                    extras.putString("bal", list1.get(getAdapterPosition()).getBal());
                    extras.putString("op_id", list1.get(getAdapterPosition()).getOprID());
                    extras.putString("name", list1.get(getAdapterPosition()).getOprName());
                    // Every other extra comes from the clicked entry, but "stat" is always sent as
                    // an empty string.
                    extras.putString("stat", "");
                    extras.putString("circle", list1.get(getAdapterPosition()).getCircle());
                    extras.putString("amt",list1.get(getAdapterPosition()).getRechAmount());
                    intent.putExtras(extras);
                    ctx.startActivity(intent);
                }
            });
        }

    }
}
