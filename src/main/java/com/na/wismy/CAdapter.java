/*
 * Holds a reference to the caller's list rather than a copy, so the item count and each bound row
 * read whatever list is current; filterList replaces that reference and calls notifyDataSetChanged
 * so every visible row rebinds against the new list.
 */
package com.na.wismy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows one row per train name; filterList swaps in the list that matches the search.
 */
public class CAdapter extends RecyclerView.Adapter<CAdapter.ViewHolder> {
    private ArrayList<String> names;

    public CAdapter(ArrayList<String> names) {
        this.names = names;
    }

    @Override
    public CAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the returned row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_names, parent, false);
        return new CAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CAdapter.ViewHolder holder, int position) {
        holder.textViewName.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public void filterList(ArrayList<String> filteredNames) {
        this.names = filteredNames;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup happens once per holder, so binding only has to set the text.
            textViewName = itemView.findViewById(R.id.textViewName);
        }
    }
}
