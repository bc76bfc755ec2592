/*
 * Shows label and value pairs as rows of the row_data3 layout for MainActivity2, one row per
 * label. The adapter holds the two lists the caller passes. MyViewHolder resolves the row's two
 * text views once per inflated row, and onBindViewHolder writes the label and the value at the
 * same position into them.
 */
package com.na.wismy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DAdapter3 extends RecyclerView.Adapter<DAdapter3.MyViewHolder> {
    private Activity mActivity;
    private  ArrayList<String> labels = new ArrayList<>();
    private  ArrayList<String> values = new ArrayList<>();

    private int lastPosition = -1;

    /**
     * Keeps references to the caller's lists; labels fills the row_tv_blog_author view and values
     * the sb view.
     */
    public DAdapter3(MainActivity2 activity, ArrayList<String> labels, ArrayList<String> values) {
        this.mActivity = activity;
        this.labels = labels;
        this.values = values;
    }


    @Override
    public DAdapter3.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with the parent so the row gets its layout params, but passes false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_data3, parent, false);
        return new DAdapter3.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DAdapter3.MyViewHolder viewHolder, int position) {
        viewHolder.tv_blog_author.setText(labels.get(position));
        // values must be at least as long as labels, or this get throws.
        viewHolder.sb.setText(values.get(position));



    }

    @Override
    public int getItemCount() {
        // Row count follows labels only.
        return labels.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_blog_author;
        private TextView sb;


        /**
         * Each row_data3 row must contain views with ids row_tv_blog_author and sb, or the fields
         * stay null and binding throws NullPointerException.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_blog_author = itemView.findViewById(R.id.row_tv_blog_author);
            sb = itemView.findViewById(R.id.sb);


        }
    }
}
