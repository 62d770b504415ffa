/*
 * Shows chapters as a list of cards that each display a chapter name, and opens the reader for the
 * tapped chapter. The chapter list sits in a static field so the static ViewHolder's click
 * listener can read it. A click closes the index screen through IndexPage_Activity's static
 * accessors, then starts MainActivity with the chapter id and its page count.
 */
package com.brivario.pandit.thyfg.thuse.Adaptor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivario.pandit.thyfg.thuse.DataModel.Category;
import com.brivario.pandit.thyfg.thuse.IndexPage_Activity;
import com.brivario.pandit.thyfg.thuse.MainActivity;
import com.brivario.pandit.thyfg.thuse.R;

import java.util.ArrayList;

public class RecyclerView_IndexPage_Adaptor extends RecyclerView.Adapter<RecyclerView_IndexPage_Adaptor.ViewHolder> {

    /**
     * Static, so every adapter instance and every ViewHolder share the list passed to the most
     * recent constructor call.
     */
    private static ArrayList<Category> mDataset;

    public RecyclerView_IndexPage_Adaptor(ArrayList<Category> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public RecyclerView_IndexPage_Adaptor.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.index_card_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Cards show only the chapter name; the page range is read only when a card is tapped.
        holder.mTextView.setText(mDataset.get(position).getChapterName());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.index_info_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    IndexPage_Activity.getInstance().finish();
                    // The page range counts both ends, so a chapter that begins on page 5 and ends
                    // on page 12 gives 12 - 5 + 1 = 8 pages.
                    int totalPages = (int) (
                            mDataset.get(getPosition()).getPageNumberEnd() -
                            mDataset.get(getPosition()).getPageNumberBegin()
                            )+1;
                    System.out.println("TotalPages in this chapter is : "+totalPages+" "+mDataset.get(getPosition()).getChapterId()+" "+mDataset.get(getPosition()).getPageNumberEnd()+" "+mDataset.get(getPosition()).getPageNumberBegin());
                    // The chapter id is narrowed from long to int before it is stored as an int
                    // extra.
                    intent.putExtra("chapterId",(int)mDataset.get(getPosition()).getChapterId());
                    intent.putExtra("totalPage",totalPages);
                    intent.setClass(IndexPage_Activity.getContext(),MainActivity.class);
                    intent.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK)|(Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
                    IndexPage_Activity.getContext().startActivity(intent);
                }
            });
        }
    }
}
