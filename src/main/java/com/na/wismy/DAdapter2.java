/*
 * Binds the train summary card shown by MainActivity1, copying the strings at one position of the
 * four parallel lists cs, sd, lu and st into the four text views of a row_data2 row. MyViewHolder
 * finds the views once per inflated row, and onBindViewHolder writes the strings in. MainActivity1
 * fills all four lists together with zero or one entry each, so the list shows either nothing or a
 * single card.
 */
package com.na.wismy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DAdapter2 extends RecyclerView.Adapter<DAdapter2.MyViewHolder> {
    private Activity mActivity;
    private  ArrayList<String> cs = new ArrayList<>();
    private  ArrayList<String> sd = new ArrayList<>();
    private  ArrayList<String> lu = new ArrayList<>();
    private  ArrayList<String> st = new ArrayList<>();


    private int lastPosition = -1;

    /**
     * Keeps references to the caller's lists.
     */
    public DAdapter2(MainActivity1 activity, ArrayList<String> cs, ArrayList<String> sd, ArrayList<String> lu,ArrayList<String> st) {
        this.mActivity = activity;
        this.cs = cs;
        this.sd = sd;
        this.lu = lu;
        this.st = st;
    }


    @Override
    public DAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_data2, parent, false);
        return new DAdapter2.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DAdapter2.MyViewHolder viewHolder, int position) {

        viewHolder.tcs.setText(cs.get(position));
        viewHolder.tsd.setText(sd.get(position));
        viewHolder.tlu.setText(lu.get(position));
        viewHolder.tst.setText(st.get(position));


    }

    @Override
    public int getItemCount() {
        // Row count follows st only, so cs, sd and lu must be at least as long. The count is zero
        // when MainActivity1 saw fewer than 8 summary entries and left all four lists empty.
        return st.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tst;
        private TextView tlu;
        private TextView tsd;
        private TextView tcs;

        public MyViewHolder(View itemView) {
            super(itemView);

            tst = itemView.findViewById(R.id.st);
            tlu = itemView.findViewById(R.id.lu);
            tsd = itemView.findViewById(R.id.sd);
            tcs = itemView.findViewById(R.id.cs);


        }
    }
}
