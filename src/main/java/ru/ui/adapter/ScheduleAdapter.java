/*
 * Shows one day's bookable times in a RecyclerView. setData swaps in the times from a Slot and
 * redraws every cell. Each bound cell formats its time with a colon and hands the raw string to
 * the listener when tapped.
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
import ru.network.model.masterinfo.Slot;

/**
 * The free times of one day, one button-like cell each. A time is kept as the server sends it
 * ("1430"), shown as "14:30", and reported raw on a tap.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.TimeHolder> {

    private List<String> times = new ArrayList<>();
    private final onClickListener listener;

    public interface onClickListener {
        void onChecked(String time);
    }

    public ScheduleAdapter(onClickListener listener) {
        this.listener = listener;
    }

    public void setData(Slot slot) {
        // The list is taken as returned and must not be null, since getItemCount reads its size.
        this.times = slot.getScheduleAllowOrder();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TimeHolder holder, int position) {
        String time = times.get(position);
        // Needs at least two characters: "1430" becomes "14" + ":" + "30", and a one-character
        // time throws StringIndexOutOfBoundsException.
        holder.tvTime.setText(time.substring(0, 2) + ":" + time.substring(2));
        // The lambda captures this bind's time, so a recycled cell reports the time it now shows.
        holder.itemView.setOnClickListener(v -> listener.onChecked(time));
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    static class TimeHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;

        TimeHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_schedule_time);
        }
    }
}
