/*
 * Shows each service category title as one row and passes the tapped ServiceType to the listener
 * given at construction. setData swaps the whole list and redraws it.
 */
package ru.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.network.model.services.ServiceType;

/**
 * Service categories (the top level of the catalogue) as a list of titles. A tap reports the
 * category.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    /**
     * Starts empty, so the list shows no rows before setData is called.
     */
    private List<ServiceType> types = new ArrayList<>();
    private final OnClickListener listener;

    public interface OnClickListener {
        void onClick(ServiceType serviceType);
    }

    public CategoryAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so it must not be null: getItemCount
     * calls size on it. notifyDataSetChanged rebinds every row.
     */
    public void setData(List<ServiceType> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        ServiceType type = types.get(position);
        holder.tvTitle.setText(type.getTitle());
        // The listener is set again on every bind, so a recycled row reports its current category.
        holder.itemView.setOnClickListener(v -> listener.onClick(type));
    }

    @Override
    public int getItemCount() {
        // The size of the latest list passed to setData.
        return types.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        CategoryHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_category_title);
        }
    }
}
