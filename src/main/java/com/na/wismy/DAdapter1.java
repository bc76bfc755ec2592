/*
 * Shows a list of stations for a train, one row each, filling seven text views of a row_data1 row
 * from seven parallel string lists passed in by MainActivity1. onCreateViewHolder inflates a row
 * and MyViewHolder looks up its seven views once. onBindViewHolder then copies the strings at the
 * bound position into them. The row count comes from sta alone, so every other list must hold at
 * least as many entries as sta, or binding throws IndexOutOfBoundsException.
 */
package com.na.wismy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DAdapter1 extends RecyclerView.Adapter<DAdapter1.MyViewHolder> {
    private Activity mActivity;
    private  ArrayList<String> status = new ArrayList<>();
    private  ArrayList<String> sta = new ArrayList<>();
    private  ArrayList<String> arr = new ArrayList<>();
    private  ArrayList<String> dep = new ArrayList<>();
    private  ArrayList<String> hal = new ArrayList<>();
    private  ArrayList<String> day = new ArrayList<>();
    private  ArrayList<String> pla = new ArrayList<>();

    private int lastPosition = -1;

    /**
     * Stores the caller's lists, not copies, so later changes to them show up on the next bind.
     */
    public DAdapter1(MainActivity1 activity, ArrayList<String> sta, ArrayList<String> arr, ArrayList<String> dep,ArrayList<String> hal,ArrayList<String> status,ArrayList<String> day,ArrayList<String> pla) {
        this.mActivity = activity;
        this.sta = sta;
        this.arr = arr;
        this.dep = dep;
        this.hal = hal;
        this.status = status;
        this.day = day;
        this.pla = pla;
    }


    @Override
    public DAdapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_data1, parent, false);
        return new DAdapter1.MyViewHolder(view);
    }

    /**
     * Position p shows element p of every list. For example, with ten entries in sta but nine in
     * pla, binding position 9 fails at the pla lookup.
     */
    @Override
    public void onBindViewHolder(final DAdapter1.MyViewHolder viewHolder, int position) {
        viewHolder.tsta.setText(sta.get(position));
        viewHolder.tarr.setText(arr.get(position));
        viewHolder.tdep.setText(dep.get(position));
        viewHolder.thal.setText(hal.get(position));
        viewHolder.tstatus.setText(status.get(position));
        viewHolder.tday.setText(day.get(position));
        viewHolder.tpla.setText(pla.get(position));
    }

    @Override
    public int getItemCount() {
        // In MainActivity1 the status list is built and filtered apart from sta, so its length can
        // differ from this count.
        return sta.size();
    }


    /**
     * Resolves the views once per inflated row, so recycled rows skip findViewById on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tsta;
        private TextView tarr;
        private TextView tdep;
        private TextView thal;


        private TextView tstatus;
        private TextView tday;




        private TextView tpla;



        public MyViewHolder(View itemView) {
            super(itemView);

            tsta = itemView.findViewById(R.id.sta);
            tarr = itemView.findViewById(R.id.arr);
            tdep = itemView.findViewById(R.id.dep);
            thal = itemView.findViewById(R.id.hal);
            tstatus = itemView.findViewById(R.id.status);
            tday = itemView.findViewById(R.id.day);
            tpla = itemView.findViewById(R.id.pla);


        }
    }
}
