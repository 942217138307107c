/*
 * Lists masters as rows with photo, name and qualification, and reports two kinds of click to a
 * listener: one on the info area and one on the whole row. Binding stores each row's position as
 * the item view's tag, and both click handlers read that tag to pick the master from data. A click
 * therefore resolves to the position from the row's most recent bind. Each setData overload
 * replaces the whole list and refreshes every row, and one of them keeps only the masters who work
 * on a given day.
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.network.model.DateItem;
import ru.network.model.masterinfo.MasterInfo;

public class MasterInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MasterInfo> data = new ArrayList<>();
    private boolean isInfo = false;
    private onClickListener listener;

    public MasterInfoAdapter(onClickListener listener, boolean isInfo) {
        this.listener = listener;
        this.isInfo = isInfo;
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

        @OnClick(R.id.cl_master_info)
        public void onInfoClick() {
            // Casts the tag back to the Integer position stored during the last bind.
            listener.onMasterInfoClick(data.get((Integer) itemView.getTag()));
        }

        @OnClick(R.id.cl_root)
        public void onItemClick() {
            listener.onMasterClick(data.get((Integer) itemView.getTag()));
        }
    }

    public interface onClickListener {
        void onMasterClick(MasterInfo masterInfo);
        void onMasterInfoClick(MasterInfo masterInfo);
        void onMasterRatingClick(MasterInfo masterInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_master_info, parent, false);
        return new MasterInfoHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MasterInfo info = data.get(position);
        MasterInfoHolder infoHolder = (MasterInfoHolder) holder;
        // Uses the raw photo URL when it is non-empty and falls back to getPhoto otherwise,
        // cropped to a circle.
        String photo = !TextUtils.isEmpty(info.getPhotoRaw()) ? info.getPhotoRaw() : info.getPhoto();
        Glide.with(holder.itemView)
                .load(photo)
                .apply(RequestOptions.circleCropTransform())
                .into(infoHolder.ivMaster);
        infoHolder.tvMasterName.setText(info.getName());
        infoHolder.tvQualification.setText(info.getProfessionName());
        // Recorded so that the click handlers can find this row's master.
        infoHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public MasterInfo getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    /**
     * Keeps only masters whose working days contain the day's getDateForRest string; masters with
     * null or empty lists are dropped.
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
     * Copies the items into the adapter's own list.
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
