/*
 * Shows a list of classes as RecyclerView cards with cover, title, start time and two status
 * labels. setData sorts the given list so ongoing classes come first and the rest follow by start
 * time, and binding reads from that same list. onBindViewHolder maps the numeric attendance and
 * class status codes to label text and backgrounds. It also forwards taps on a card to the
 * registered OnEnterClickListener. Each holder tilts its attendance label by -45 degrees once the
 * label is first laid out.
 */
package com.cyvofen.x.shadduck.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.model.bean.ClassListBean;
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy;
import com.cyvofen.x.shadduck.utils.PicassoUtil;
import com.cyvofen.x.shadduck.utils.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.BaseViewHolder> {

    /**
     * Holds the list passed to setData itself, not a copy; it starts empty, so getItemCount is 0
     * before any data arrives.
     */
    private List<ClassListBean> data = new ArrayList<>();

    /**
     * Renders startTime, read as epoch milliseconds, in the device's default time zone using only
     * numeric fields.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Sorts the caller's list in place before notifying, so the caller sees the new order too; the
     * whole list is then redrawn.
     */
    public void setData(List<ClassListBean> data) {
        this.data = data;
        Collections.sort(data, new ClassBeanComparator());
        notifyDataSetChanged();
    }

    public interface OnEnterClickListener {
        void onEnterClick(ClassListBean bean);
    }

    private OnEnterClickListener onEnterClickListener;

    public void setOnEnterClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_list, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ClassListBean bean = data.get(position);
        String cover = bean.getCover();

        PicassoUtil.INSTANCE.loadImageSafe(holder.cover, cover, null, "");

        String title = bean.getTitle();
        holder.title.setText(title);

        holder.time.setText(format.format(new Date(bean.getStartTime())));

        // The listener captures this bean and reads onEnterClickListener only when tapped, so a
        // listener set after binding is still used.
        holder.itemView.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                if (onEnterClickListener != null) {
                    onEnterClickListener.onEnterClick(bean);
                }
            }
        });

        // Attendance code 3 shows the make-up label on yellow and 2 the left label on green. Any
        // other code hides the label with INVISIBLE, which keeps its layout space.
        switch (bean.getAttendanceStatus()) {
            case 3:
                holder.attendanceStatus.setVisibility(View.VISIBLE);
                holder.attendanceStatus.setText(R.string.class_makeup);
                holder.attendanceStatus.setBackgroundColor(ResourceUtil.getColor(R.color.yellow16));
                break;

            case 2:
                holder.attendanceStatus.setVisibility(View.VISIBLE);
                holder.attendanceStatus.setText(R.string.class_left);
                holder.attendanceStatus.setBackgroundColor(ResourceUtil.getColor(R.color.green5));
                break;

            default:
                holder.attendanceStatus.setVisibility(View.INVISIBLE);
                break;
        }

        // Class status 1 shows the ongoing hint and 3 a literal video label. Status 2 shows the
        // left text when attendance is 2, otherwise the pending hint.
        switch (bean.getStatus()) {
            case 1:
                holder.status.setText(R.string.class_list_ongoing_hint);
                holder.status.setBackgroundResource(R.drawable.class_list_status_onging_bg);
                break;

            case 2:
                holder.status.setText(bean.getAttendanceStatus() == 2 ? R.string.class_state_left : R.string.class_list_pending_hint);
                holder.status.setBackgroundResource(R.drawable.class_list_status_pending_bg);
                break;

            case 3:
                holder.status.setText("查看视频");
                holder.status.setBackgroundResource(R.drawable.class_list_status_onging_bg);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder{
        ImageView cover;
        TextView title;
        TextView time;
        TextView status;
        TextView attendanceStatus;

        BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
            attendanceStatus = itemView.findViewById(R.id.attendanceStatus);
            // Runs once, on the first layout pass when the label's size is known, then unregisters
            // itself.
            attendanceStatus.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    attendanceStatus.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The pivot sits at half the width on both axes, and the label moves up-left
                    // by 30% of its height. For example, a 120x30 label pivots at (60,60) and
                    // shifts by -9 px on each axis.
                    float ivWidth = attendanceStatus.getWidth() / 2f;
                    float ivHeight = attendanceStatus.getHeight();
                    attendanceStatus.setPivotX(ivWidth);
                    attendanceStatus.setPivotY(ivWidth);
                    attendanceStatus.setRotation(-45f);
                    attendanceStatus.setTranslationX(-ivHeight * 0.3f);
                    attendanceStatus.setTranslationY(-ivHeight * 0.3f);
                }
            });
        }
    }

    /**
     * Orders ongoing classes (status 1) first; every other pair, including two different
     * non-ongoing statuses, is ordered by ascending start time.
     */
    private static class ClassBeanComparator implements Comparator<ClassListBean> {

        @Override
        public int compare(ClassListBean o1, ClassListBean o2) {
            // 如果班状态不同，则进行状态的比较
            if (o1.getStatus() != o2.getStatus()) {
                if (o2.getStatus() == 1) {
                    // 形参2正在进行，则排在前面
                    return 1;
                } else if (o1.getStatus() == 1) {
                    // 形参1正在进行，则排在前面
                    return -1;
                }
            }

            // Long.signum turns the millisecond difference into -1, 0 or 1 without casting the
            // long to int. For example, start times 9000 and 5000 give 1, which puts the second
            // class first.
            return Long.signum(o1.getStartTime() - o2.getStartTime());
        }
    }
}
