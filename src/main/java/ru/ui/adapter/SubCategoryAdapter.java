/*
 * Lists service subcategories and marks any that contain a selected service. setData takes the
 * subtypes plus the comma-joined selected ids, splits the ids into a list and redraws. Each bind
 * asks hasSelected, which checks the subtype's services against that list, and uses the answer for
 * both the bold title and the check mark.
 */
package ru.ui.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.R;
import ru.network.model.services.Service;
import ru.network.model.services.ServiceSubtype;

/**
 * Service subcategories as a list of titles. A subcategory that holds one of the selected services
 * is shown bold with a check mark. A tap reports the subcategory.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {

    private List<ServiceSubtype> subtypes = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    private final OnClickListener listener;

    public interface OnClickListener {
        void onClick(ServiceSubtype serviceSubtype);
    }

    public SubCategoryAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * selectedIds is the comma-joined list of selected service ids (e.g. "3,7"), or null.
     */
    public void setData(List<ServiceSubtype> subtypes, String selectedIds) {
        this.subtypes = subtypes;
        // The pattern also eats spaces around commas, so "3, 7" yields ["3", "7"]. The fixed-size
        // list from Arrays.asList is only searched, never changed.
        this.selectedIds = selectedIds == null ? new ArrayList<>() : Arrays.asList(selectedIds.split("\\s*,\\s*"));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubCategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubCategoryHolder holder, int position) {
        ServiceSubtype subtype = subtypes.get(position);
        // Computed once per row and used for both the typeface and the check mark.
        boolean selected = hasSelected(subtype);
        holder.tvTitle.setText(subtype.getTitle());
        // Both branches set a style explicitly, so a recycled bold row goes back to normal.
        holder.tvTitle.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // GONE rather than INVISIBLE, so unselected rows leave no space for the mark.
        holder.tvCheck.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onClick(subtype));
    }

    private boolean hasSelected(ServiceSubtype subtype) {
        // A subtype with a null service list counts as unselected.
        if (subtype.getServices() == null) return false;
        for (Service service : subtype.getServices()) {
            // Matching is by exact string. With selectedIds "3,7" and services with ids 2 and 7,
            // the second service's "7" matches and the loop returns true.
            if (selectedIds.contains(service.getIdString())) return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return subtypes.size();
    }

    static class SubCategoryHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvCheck;

        SubCategoryHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_category_title);
            tvCheck = view.findViewById(R.id.tv_category_check);
        }
    }
}
