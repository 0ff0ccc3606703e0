/*
 * Binds contacts entries to one-line rows for addben's bank search; updateList swaps in a new
 * list, and a row tap writes the bank back into addben's static bank_id and its fields.
 */
package com.torbeto.user.torbeto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the searchable bank list of addben. Tapping a row puts its name into addben.et_bankName,
 * its id into addben.bank_id, and hides the list.
 */
public class recyclerAdapterBankList extends RecyclerView.Adapter<recyclerAdapterBankList.ViewHolder> {
    private Context context;
    private List<contacts> list1;

    public recyclerAdapterBankList(Context context, List<contacts> list) {
        // The list is kept by reference, so changes the caller makes to it show after a notify.
        this.list1 = list;
        this.context = context;
    }

    /**
     * Shows the given list in place of the one shown before.
     */
    public void updateList(List<contacts> list) {
        list1 = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_name.setText(list1.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;

        public ViewHolder(View view) {
            super(view);
            txt_name = view.findViewById(android.R.id.text1);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards taps that land while the row is being removed or the list rebound,
                    // when the row has no adapter position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    contacts current = list1.get(getAdapterPosition());
                    // bank_id is static on addben, and context must be that addben, or the casts
                    // below throw ClassCastException.
                    addben.bank_id = current.no;
                    ((addben) context).et_bankName.setText(current.name);
                    ((addben) context).recycle.setVisibility(View.GONE);
                }
            });
        }
    }
}
