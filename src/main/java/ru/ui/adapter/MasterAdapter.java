/*
 * Lists masters in one of two row styles, chosen once by isInfo: a photo-only row that reports
 * clicks, or a row with photo, name and qualification and no click handling. onCreateViewHolder
 * and onBindViewHolder both branch on the same flag, so each bind method can cast the holder to
 * the type its branch created. Each of the three setData overloads replaces the whole list and
 * refreshes every row, and one of them keeps only the masters who work on a given day.
 */
package ru.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.network.model.DateItem;
import ru.network.model.masterinfo.MasterInfo;

public class MasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MasterInfo> data = new ArrayList<>();
    /**
     * Set once per adapter, so every row uses the same layout and holder type.
     */
    private boolean isInfo = false;
    private onClickListener listener;

    public MasterAdapter(onClickListener listener, boolean isInfo) {
        this.listener = listener;
        this.isInfo = isInfo;
    }

    class MasterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_master)
        ImageView ivMaster;

        public MasterHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Looks up the master at this row's adapter position when the click happens, not at
            // creation time.
            v.setOnClickListener(view -> {
                listener.onMasterClick(data.get(getAdapterPosition()));
            });
        }
    }

    class MasterInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_master)
        ImageView ivMaster;
        @BindView(R.id.tv_master_name)
        TextView tvMasterName;
        @BindView(R.id.tv_qualification)
        TextView tvQualification;

        public MasterInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onClickListener {
        void onMasterClick(MasterInfo masterInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isInfo) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_master_info, parent, false);
            return new MasterInfoHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_master_page, parent, false);
            return new MasterHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isInfo) {
            masterInfoBind(holder, position);
        } else {
            masterPageBind(holder, position);
        }
    }

    private void masterInfoBind(RecyclerView.ViewHolder holder, int position) {
        MasterInfo info = data.get(position);
        MasterInfoHolder infoHolder = (MasterInfoHolder) holder;
        // Uses the raw photo URL when it is non-empty and falls back to getPhoto otherwise; Glide
        // crops the image to a circle.
        String photo = !TextUtils.isEmpty(info.getPhotoRaw()) ? info.getPhotoRaw() : info.getPhoto();
        Glide.with(holder.itemView)
                .load(photo)
                .apply(RequestOptions.circleCropTransform())
                .into(infoHolder.ivMaster);
        infoHolder.tvMasterName.setText(info.getName());
        infoHolder.tvQualification.setText(info.getProfessionName());
    }

    private void masterPageBind(RecyclerView.ViewHolder holder, int position) {
        MasterInfo info = data.get(position);
        MasterHolder masterHolder = (MasterHolder) holder;
        // Same photo choice and circle crop as the info row.
        String photo = !TextUtils.isEmpty(info.getPhotoRaw()) ? info.getPhotoRaw() : info.getPhoto();
        Glide.with(holder.itemView)
                .load(photo)
                .apply(RequestOptions.circleCropTransform())
                .into(masterHolder.ivMaster);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public MasterInfo getItem(int position) {
        // Returns null instead of throwing for a position past the end; a negative position still
        // throws.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    /**
     * Keeps only masters whose working days contain the day's getDateForRest string, and drops
     * masters with null or empty working days. For example, if one of three masters lists that
     * string, the adapter shows one row.
     */
    public void setData(List<MasterInfo> data, DateItem dateItem) {
        this.data.clear();
        for (MasterInfo masterInfo : data) {
            if (masterInfo.getWorkingDays() != null && masterInfo.getWorkingDays().size() != 0) {
                if (masterInfo.getWorkingDays().contains(dateItem.getDateForRest())){
                    this.data.add(masterInfo);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until setData is called again.
     */
    public void setData(List<MasterInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with exactly this one master.
     */
    public void setData(MasterInfo data) {
        this.data.clear();
        this.data.add(data);
        notifyDataSetChanged();
    }
}
