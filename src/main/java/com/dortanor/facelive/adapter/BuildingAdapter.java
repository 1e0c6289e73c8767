/*
 * Shows a list of strings as RecyclerView rows that can be narrowed by a text Filter, and passes
 * the tapped row's string to an optional listener. The constructor stores the caller's list as
 * both the source and the displayed list, so both fields hold one instance until a non-empty query
 * builds a new list. performFiltering builds the matching list off the main thread, then
 * publishResults swaps it in as the displayed list and redraws every row.
 */
package com.dortanor.facelive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.R;

import java.util.ArrayList;
import java.util.List;

public class BuildingAdapter extends RecyclerView.Adapter<BuildingAdapter.BuildingHolder> implements Filterable {


    /**
     * Optional: while it is null, row clicks are ignored.
     */
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String data);
    }

    private Context mContext;
    private List<String> mSourceList = new ArrayList<>();
    private List<String> mFilterList = new ArrayList<>();


    public BuildingAdapter(Context context, List<String> mList) {
        this.mContext = context;
        // No copy is made, so later changes the caller makes to this list show up in the adapter.
        this.mSourceList = mList;
        this.mFilterList = mList;
    }

    @Override
    public BuildingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuildingHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_anchor1, parent, false));
    }

    @Override
    public void onBindViewHolder(BuildingHolder holder, int position) {
        // Positions index the displayed (filtered) list, not the source list.
        holder.searchTxt.setText(mFilterList.get(position));

    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    class BuildingHolder extends RecyclerView.ViewHolder {

        TextView searchTxt;

        BuildingHolder(View itemView) {
            super(itemView);
            searchTxt = itemView.findViewById(R.id.searchTxt);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // Skips a click on a row not laid out again since the last change, or whose
                    // index lies beyond the filtered list, which filtering may have shortened.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && getAdapterPosition() < mFilterList.size()) {
                        mListener.onItemClick(mFilterList.get(getAdapterPosition()));
                    }
                }
            });

        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<String> filteredList = new ArrayList<>();
                if (TextUtils.isEmpty(charString)) {
                    // An empty query hands back the source list itself, so every row shows again.
                    filteredList = mSourceList;
                } else {
                    // Only the query is upper-cased, not the entries: typing "ab" searches for
                    // "AB", which matches "LAB" but not "lab".
                    charString =charString.toUpperCase();
                    for (String data : mSourceList) {
                        if (data.contains(charString)) {
                            filteredList.add(data);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mFilterList = (ArrayList) results.values;
                // A full refresh is used because filtering can change both the row count and which
                // string sits at each position.
                notifyDataSetChanged();
            }
        };

    }
}
