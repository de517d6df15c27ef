/*
 * Feeds a RecyclerView from a prize list, binding each row's name and loading its logo with Glide;
 * positions past the end of the list wrap round to its start.
 */
package com.allen.playstation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.playstation.R;
import com.allen.playstation.entity.Lottery;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A reel of the lottery: the prizes three times over, so a reel can turn past its end.
 */
public class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.Holder> {
    private List<Lottery> list = new ArrayList<>();

    public void setData(List<Lottery> list) {
        // The given list is kept as is, not copied, and must not be null, since getItemCount reads
        // its size.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lottery_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // With 8 prizes there are 24 rows, and row 17 shows prize 17 % 8 = 1. An empty list gives
        // 0 rows, so this modulo never divides by zero.
        Lottery lottery = list.get(position % list.size());
        holder.name.setText(lottery.getName());
        Glide.with(holder.itemView.getContext()).load(lottery.getLogo()).into(holder.logo);
    }

    @Override
    public int getItemCount() {
        return list.size() * 3;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_lottery);
            name = itemView.findViewById(R.id.tv_lottery_name);
        }
    }
}
