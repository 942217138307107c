/*
 * Binds each SalonsInfo to a row showing its address, and its distance when that is greater than
 * zero. A tap passes the salon to the listener. setData replaces the whole list, and the distance
 * depends on setDistance having been called before binding.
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
import ru.network.model.salonInfo.SalonsInfo;

/**
 * Salon list rows: the address, and the distance once one has been set. A tap reports the salon.
 */
public class SalonInfoAdapter extends RecyclerView.Adapter<SalonInfoAdapter.SalonHolder> {

    /**
     * Empty until setData is called, so no rows show at first.
     */
    private List<SalonsInfo> salons = new ArrayList<>();
    private final OnClickListener listener;

    public SalonInfoAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the caller's list as given, which must not be null, and redraws all rows.
     */
    public void setData(List<SalonsInfo> salons) {
        this.salons = salons;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SalonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SalonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_salon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SalonHolder holder, int position) {
        SalonsInfo salon = salons.get(position);
        holder.tvAddress.setText(salon.getAddress());
        // A distance of 0 means no location was known.
        if (salon.getDistance() > 0) {
            // Divides the distance by 1000 before formatting it, e.g. 2500 becomes 2.5 for the
            // base_distance_km string.
            holder.tvDistance.setText(holder.itemView.getContext().getString(R.string.base_distance_km, salon.getDistance() / 1000));
            // Visibility is set in both branches because a recycled row may still have the state
            // of its previous salon.
            holder.tvDistance.setVisibility(View.VISIBLE);
        } else {
            // A salon with distance 0, the default, shows no distance.
            holder.tvDistance.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a tap always reports the salon the row now
        // shows.
        holder.itemView.setOnClickListener(v -> listener.onClick(salon));
    }

    @Override
    public int getItemCount() {
        return salons.size();
    }

    public interface OnClickListener {
        void onClick(SalonsInfo salon);
    }

    public static class SalonHolder extends RecyclerView.ViewHolder {
        final TextView tvAddress;
        final TextView tvDistance;

        SalonHolder(View view) {
            super(view);
            tvAddress = view.findViewById(R.id.tv_salon_address);
            tvDistance = view.findViewById(R.id.tv_salon_distance);
        }
    }
}
