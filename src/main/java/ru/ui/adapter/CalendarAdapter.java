/*
 * Shows a strip of 63 consecutive days starting today and tracks which day is selected. The
 * constructor builds every DateItem up front in generateDate, and getItemCount reports the same
 * fixed count, so rows and items line up one to one. Selection lives in two shared fields: curDate
 * holds the chosen date and sSelected holds its row. A holder's click updates both and tells the
 * listener, and binding reads them to set each row's checked state. setDisableDays marks days
 * outside a work-day list as disabled, but rows are only greyed out when choose is master or
 * repeat.
 */
package ru.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.R;
import ru.enums.Choose;
import ru.network.model.DateItem;
import ru.ui.adapter.utils.DisplayUtils;
import ru.ui.view.CheckableRelativeLayout;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Date curDate;
    String DayName;
    private static final Integer CALENDAR_MAX_DAYS = 63;

    public List<String> masterWorkDays;
    private int sSelected = -1;
    Date newDate, CurrentDate;
    String CurrentDateString;
    private Calendar calendar;
    int posFirstDay = -1;
    Choose choose;
    private CalendarAdapter.onClickListener listener;
    public List<DateItem> dateItems = new ArrayList<>();

    public CalendarAdapter(Choose choose, CalendarAdapter.onClickListener listener) {
        this.listener = listener;
        this.choose = choose;

        // Changes the default locale for the whole process, not just this adapter, before the
        // calendar instance and the day labels are created.
        Locale.setDefault(new Locale("ru"));
        calendar = Calendar.getInstance(Locale.getDefault());

        // CurrentDate is fixed when the adapter is built, and every generated day is an offset
        // from it.
        CurrentDateString = (String) android.text.format.DateFormat.format("ddMMyyyy", CurrentDate = calendar.getTime());
        generateDate();
    }

    public class CalendarHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView)
        CheckableRelativeLayout root;
        @BindView(R.id.tv_date)
        CheckedTextView tvDate;

        public CalendarHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Cells are square, one eighth of the screen width on each side; on a screen 1080 px
            // wide each cell is 135 px.
            root.getLayoutParams().width = DisplayUtils.getScreenWidth(v.getContext()) / 8;
            root.getLayoutParams().height = DisplayUtils.getScreenWidth(v.getContext()) / 8;
            v.setOnClickListener(view -> {
                root.setChecked(true);
                curDate = dateItems.get(getAdapterPosition()).getDate();
                listener.onChecked(dateItems.get(getAdapterPosition()));
                // Redraws the previously selected row before sSelected is overwritten; its date no
                // longer matches curDate, so it binds as unchecked.
                notifyItemChanged(sSelected);
                sSelected = getAdapterPosition();
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, parent, false);
        return new CalendarHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        CalendarHolder calendarHolder = (CalendarHolder) holder;
        DateItem item = dateItems.get(position);

        Context context = calendarHolder.itemView.getContext();
        calendarHolder.tvDate.setText(dateItems.get(position).getDisplayDate());
        //current date
        if (position == 0) {
            calendarHolder.root.setBackground(context.getResources().getDrawable(R.drawable.selector_calendar_current_item));
            // Row 0 is today; on its first bind, while nothing is selected yet, it becomes the
            // default selection and sets curDate.
            if (sSelected == -1) {
                curDate = item.getDate();
                calendarHolder.root.setChecked(true);
                sSelected = 0;
            }
        } else {
            calendarHolder.root.setBackground(context.getResources().getDrawable(R.drawable.selector_calendar_item));
        }

        // A disabled day never shows as checked, even when it holds the stored selection.
        if (curDate == dateItems.get(position).getDate() && !dateItems.get(position).isDisable()) {
            calendarHolder.root.setChecked(true);
        } else {
            calendarHolder.root.setChecked(false);
        }

        // For any other choose value, the enabled state and text colour are left as they are.
        if (choose == Choose.master || choose == Choose.repeat) {
            if (dateItems.get(position).isDisable()) {
                calendarHolder.root.setEnabled(false);
                calendarHolder.tvDate.setTextColor(context.getResources().getColor(R.color.calendar_disable));
            } else {
                calendarHolder.root.setEnabled(true);
                calendarHolder.tvDate.setTextColor(context.getResources().getColorStateList(R.color.selector_calendar_text));
            }
        }
    }


    @Override
    public int getItemCount() {
        // Fixed at 63, the number of items generateDate adds, so every position indexes dateItems.
        return CALENDAR_MAX_DAYS;
    }

    public List<DateItem> getDateItems() {
        return dateItems;
    }

    private void generateDate() {
        for (int i = 0; i < CALENDAR_MAX_DAYS; i++) {
            // Item i is CurrentDate plus i days: for i = 3 the calendar moves three days ahead, is
            // read, and is then reset to CurrentDate. Without that reset the offsets would pile up
            // and give days 0, 1, 3, 6 instead of 0, 1, 2, 3.
            calendar.add(Calendar.DAY_OF_YEAR, i);
            // The label is the day of the month, a newline, then the short weekday name.
            DayName = (String) android.text.format.DateFormat.format("d\nEE", newDate = calendar.getTime());
            dateItems.add(new DateItem(DayName, newDate));
            dateItems.get(i).setDisable(false);
            calendar.setTime(CurrentDate);
        }
    }

    public DateItem getCurrentDate() {
        // Builds a fresh item for the construction-time date with the same label format; it is a
        // new object, not the item stored at row 0.
        DayName = (String) android.text.format.DateFormat.format("d\nEE", CurrentDate);
        return new DateItem(DayName, CurrentDate);
    }

    public interface onClickListener {
        void onChecked(DateItem item);
    }

    public Integer getPositionItem(String item) {
        // Matches on getDateForRest strings and returns the first hit. When no day matches it
        // returns null rather than -1, so unboxing the result without a check throws.
        for (int i = 0; i < dateItems.size(); i++) {
            if (dateItems.get(i).getDateForRest().equals(item)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Days absent from masterWorkDays are disabled and the others enabled, so each call replaces
     * the previous list. A null list throws.
     */
    public void setDisableDays(List<String> masterWorkDays) {
        this.masterWorkDays = masterWorkDays;
        for (int i = 0; i < dateItems.size(); i++) {
            dateItems.get(i).setDisable(!masterWorkDays.contains(dateItems.get(i).getDateForRest()));
        }
        // Rebinds every row so the new enabled state and colours show.
        notifyDataSetChanged();
    }
}
