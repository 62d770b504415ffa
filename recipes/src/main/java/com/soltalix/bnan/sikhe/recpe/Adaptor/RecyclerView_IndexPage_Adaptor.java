/*
 * Shows chapter names in a list and, when a row is tapped, closes the index screen and opens
 * MainActivity for that chapter. The adaptor's constructor stores the chapter list in a static
 * field. onBindViewHolder reads that field for each row's text, and the click listener inside each
 * ViewHolder reads it to build the launch intent with the chapter id and page count.
 */
package com.soltalix.bnan.sikhe.recpe.Adaptor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltalix.bnan.sikhe.recpe.DataModel.Category;
import com.soltalix.bnan.sikhe.recpe.IndexPage_Activity;
import com.soltalix.bnan.sikhe.recpe.MainActivity;
import com.soltalix.bnan.sikhe.recpe.R;

import java.util.ArrayList;

/**
 * This class will manage itemView in list.
 *
 */
public class RecyclerView_IndexPage_Adaptor extends RecyclerView.Adapter<RecyclerView_IndexPage_Adaptor.ViewHolder> {
    /**
     * Static so that the listener in the static ViewHolder can read it; each new adaptor replaces
     * the list that every holder sees.
     */
    private static ArrayList<Category> mDataset;
    //This class holds the view for a particular item

    /**
     * This class takes a view containing adaptor data.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.index_info_text);
            // The listener is set once per holder and looks up the row only at click time, so a
            // recycled holder still opens the chapter it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    IndexPage_Activity.getInstance().finish();
                    // The page count includes both ends, e.g. pages 5 through 9 give 9 - 5 + 1 =
                    // 5.
                    int totalPages = ((int) (mDataset.get(getPosition()).getPageNumberEnd() - mDataset.get(getPosition()).getPageNumberBegin()
                    ) + 1);
                    System.out.println("TotalPages in this chapter is : " + totalPages + " " + mDataset.get(getPosition()).getChapterId() + " "
                            + mDataset.get(getPosition()).getPageNumberEnd() + " " + mDataset.get(getPosition()).getPageNumberBegin());
                    intent.putExtra("chapterId", (int) mDataset.get(getPosition()).getChapterId());
                    intent.putExtra("totalPage", totalPages);
                    intent.setClass(IndexPage_Activity.getContext(), MainActivity.class);
                    // NEW_TASK together with MULTIPLE_TASK starts MainActivity in a new task
                    // rather than joining an existing one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    IndexPage_Activity.getContext().startActivity(intent);
                }
            });

        }
    }

    public RecyclerView_IndexPage_Adaptor(ArrayList<Category> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public RecyclerView_IndexPage_Adaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.index_card_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set the text of view.
        holder.mTextView.setText(mDataset.get(position).getChapterName());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
