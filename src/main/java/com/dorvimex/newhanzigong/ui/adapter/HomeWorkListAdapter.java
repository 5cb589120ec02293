/*
 * Binds homework records to rows showing a title, a category label, the weekday of the start, a
 * start–end date range, the requirement text and an action button. Start and end times arrive as
 * numeric strings of seconds and are multiplied by 1000 before use. The end time is compared with
 * the current clock once per bind. That result sets the button's look and is also passed to
 * HomeWorkActivity when the button is tapped, along with the item's id, title, type and class
 * type. getStringDateShort turns each millisecond value of the range into yyyy-MM-dd text.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.HomeWorkListBean;
import com.dorvimex.newhanzigong.old_version.activity.HomeWorkActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *    desc   : 作业列表
 */
public final class HomeWorkListAdapter extends MyAdapter<HomeWorkListBean.DataBean.ListBean> {
    private HomeWorkListClickListener listener;

    public HomeWorkListAdapter(Context context, HomeWorkListClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeWorkListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView kwbt;
        private TextView time;
        private TextView writer_word;
        private TextView start_stop_time;
        private TextView requirement;
        private Button complete;

        private ViewHolder() {
            super(R.layout.item_homework_lv);
            kwbt = findViewById(R.id.homework_lv_kwbt);
            time = findViewById(R.id.homework_lv_time);
            writer_word = findViewById(R.id.homework_writer_word);
            start_stop_time = findViewById(R.id.start_stop_time);
            requirement = findViewById(R.id.requirement);
            complete = findViewById(R.id.complete);

        }

        @Override
        public void onBindView(final int position) {
            kwbt.setText(getItem(position).getKwbt());
            // Rows are recycled, so the button is made visible again on every bind; otherwise a
            // row that earlier showed a reminder would keep it hidden.
            complete.setVisibility(View.VISIBLE);
            // The literal is the receiver, so a null class type simply fails the test. For class
            // type "1", type 1 and type 2 get their own labels, and any other type is treated as a
            // reminder with no action button.
            if ("1".equalsIgnoreCase(getItem(position).getBanji_type())) {
                writer_word.setVisibility(View.VISIBLE);
                if (getItem(position).getType() == 1) {
                    writer_word.setText("生字书写");
                } else if (getItem(position).getType() == 2) {
                    writer_word.setText("组词听写");
                } else {
                    writer_word.setText("通知提醒");
                    complete.setVisibility(View.GONE);
                }
            } else {
                // Other class types hide the label entirely, so the text set here is never seen.
                writer_word.setVisibility(View.GONE);
                writer_word.setText("要求");
            }
            boolean isEnd =false;
            try {
                // Seconds are converted to milliseconds, so "1000" becomes 1,000,000. A null,
                // empty or non-numeric end time throws, and the catch leaves isEnd false, so such
                // a row counts as not yet expired.
                long time = Long.valueOf(getItem(position).getEnd_time()) * 1000;
                if (System.currentTimeMillis() > time) {
                    isEnd = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The anonymous listener can only capture effectively final locals, hence this copy.
            final boolean finalIsEnd = isEnd;
            // The click handler reads the item again through getItem(position), using the position
            // captured at bind time.
            complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), HomeWorkActivity.class);
                    intent.putExtra("work_id", getItem(position).getId());
                    intent.putExtra("kwbt", getItem(position).getKwbt());
                    intent.putExtra("type", getItem(position).getType());
                    intent.putExtra("homework_go_detail_key", getItem(position).getBanji_type());
                    intent.putExtra("work_end_key", finalIsEnd);
                    getContext().startActivity(intent);
                }
            });



            try {
                long startMillis = Long.valueOf(getItem(position).getStart_time()) * 1000;
                // Pattern "E" gives the abbreviated weekday name in the default locale. The String
                // round trip through parseLong returns the same millisecond value.
                String time_name = new SimpleDateFormat("E").format(new Date(Long.parseLong(String.valueOf(startMillis))));
                time.setText("" + time_name);
            } catch (Exception ex) {
                time.setText("");
                ex.printStackTrace();
            }

            // Both timestamps must parse; if either fails, the whole range text is cleared rather
            // than showing half of it.
            try {
                long time = Long.valueOf(getItem(position).getEnd_time()) * 1000;
                String end_time = getStringDateShort(time);
                long time1 = Long.valueOf(getItem(position).getStart_time()) * 1000;
                String start_time = getStringDateShort(time1);
                start_stop_time.setText("起止时间 : " + start_time + " - " + end_time);
            } catch (Exception ex) {
                ex.printStackTrace();
                start_stop_time.setText("");
            }

            requirement.setText("要求：" + getItem(position).getRemark());

            // The states are checked in priority order. A post time means graded, even past the
            // deadline. Otherwise an expired item shows as overdue. Otherwise an empty back time
            // means not yet done, and a non-empty one means it can be revised.
            if (!TextUtils.isEmpty(getItem(position).getPost_time())) {
                complete.setBackground(getDrawable(R.drawable.work_wancheng_bg));
                complete.setText("已批改");
            } else {
                if (isEnd) {
                    complete.setBackground(getDrawable(R.drawable.work_due_bg));
                    complete.setText("已过期");
                } else {
                    if (TextUtils.isEmpty(getItem(position).getBack_time())) {
                        complete.setBackground(getDrawable(R.drawable.work_go_bg));
                        complete.setText("去完成");
                    } else {
                        complete.setBackground(getDrawable(R.drawable.work_change_bg));
                        complete.setText("去修改");
                    }
                }
            }
        }
    }

    /**
     * Expects milliseconds, not seconds, and formats in the device's default time zone. A new
     * formatter is built on each call.
     */
    public static String getStringDateShort(long date) { //time为 毫秒
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date time = new Date(Long.parseLong(String.valueOf(date)));
        return formatter.format(time);
    }

    public interface HomeWorkListClickListener {

    }
}
