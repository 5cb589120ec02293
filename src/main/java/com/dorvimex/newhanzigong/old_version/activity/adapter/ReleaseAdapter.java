/*
 * Shows a user's published works as RecyclerView rows, one per ListBean, and lets the viewer open
 * a work or, if they own it, delete it. The adapter only creates and binds holders, and
 * ReleaseHolder.setData fills a row and wires its two click handlers. A row tap starts
 * ReadDetailActivity with the work's aid and posts DeleteAudioEvent(9). A tap on the delete view
 * posts the aid and Constant.TOKEN to the server; on a reply code of "200" it shows a toast and
 * posts DeleteAudioEvent(2). The delete view is visible only when Constant.UID equals the uid
 * given to the constructor.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.ReadDetailActivity;
import com.dorvimex.newhanzigong.old_version.activity.WorksActivity;
import com.dorvimex.newhanzigong.old_version.domain.ReleaseBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.DeleteAudioEvent;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseAdapter extends RecyclerView.Adapter{
    private static final String TAG = "ReleaseAdapter";
    private Context mContext;
    /**
     * The caller's list, kept as given and read by getItemCount and every bind, so the caller must
     * notify the adapter after changing it.
     */
    private List<ReleaseBean.DataBean.ListBean> mData;
    /**
     * Id of the user whose works are listed; setData compares it with Constant.UID to show or hide
     * the delete control.
     */
    private int uid = 0;
    private Map<String, Integer> mMap;


    //构造器 上下文 和 数据
    public ReleaseAdapter(WorksActivity context, List<ReleaseBean.DataBean.ListBean> data, Map<String, Integer> map, int uid) {
        //UI上下文
        this.mContext = context;
        //传递过来的集合数据
        this.mData = data;
        //传用户id
        this.uid = uid;
        this.mMap = map;
    }

    @NonNull
    @Override
    //创建视图
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_release, parent, false);
        return new ReleaseHolder(view);
    }

    @Override
    //绑定数据
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //方法传参
        ((ReleaseHolder) holder).setData(position, mData, mContext, mMap, uid);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ReleaseHolder extends RecyclerView.ViewHolder {
        ImageView ivClass, ivDelete;
        TextView tvFraction, tvText, tvIndex, tvGood, tvDiss, tvGrade;
        RelativeLayout rlWorks;
        public ReleaseHolder(@NonNull View itemView) {
            super(itemView);
            ivClass = itemView.findViewById(R.id.iv_class);
            // The delete control is the view with id tv_time in item_release; setData sets its
            // visibility on every bind.
            ivDelete = itemView.findViewById(R.id.tv_time);
            tvFraction = itemView.findViewById(R.id.tv2_fraction);
            tvText = itemView.findViewById(R.id.tv_text);
            tvIndex = itemView.findViewById(R.id.tv_text_index);
            tvGood = itemView.findViewById(R.id.tv_good);
            tvDiss = itemView.findViewById(R.id.tv_diss);
            tvGrade = itemView.findViewById(R.id.tv_grade);
            rlWorks = itemView.findViewById(R.id.rl_works);
        }
    /*
     * 渲染数据
     * param data 数据
     * context 上下文
     * uid：用户id
     * */
        public void setData(int position, List<ReleaseBean.DataBean.ListBean> data, Context context, Map<String, Integer> lists, int uid) {
            SPUtil.getGradeId(context);
            // Delete shows only for the owner. An empty Constant.UID hides it; otherwise UID is
            // parsed as an int, which throws NumberFormatException if it is not numeric, and
            // compared. For example, UID "15" with uid 15 shows it and "16" hides it. Every branch
            // sets visibility, which matters because holders are recycled.
            if (!TextUtils.isEmpty(Constant.UID)) {
                if (Integer.parseInt(Constant.UID) == uid) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            } else {
                ivDelete.setVisibility(View.GONE);
            }

            //首页视频截图配图
            Glide.with(context).load("" + data.get(position).getAudio_cover()).centerCrop().into(ivClass);
            //获取视频作品的id
            int aid = data.get(position).getAid();
            String text = data.get(position).getKewen_title();
            // The index label is the title's first character, e.g. "静夜思" gives "静"; the title must
            // be non-null and non-empty or this line throws.
            String index = text.substring(0, 1);
            // Numbers are concatenated with "" so setText gets a String; an int argument would be
            // read as a string resource id.
            tvFraction.setText("" + data.get(position).getPoint());
            tvGrade.setText(data.get(position).getGrade_name());
            tvGood.setText("" + data.get(position).getStar());
            tvDiss.setText("" + data.get(position).getReply_count());
            tvText.setText(text);
            tvIndex.setText(index);
            // A new listener is set on each bind, replacing the one left from the holder's
            // previous position.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: 101");
                    //按下删除
                    delete(data.get(position).getAid(), context);
                }
            });

            //播放制定aid视频
            rlWorks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Intent（意图）：intent主要是解决android各应用程序之间的交互问题。它不仅可以指明当前组件想要执行的动作，还可以在不同组件之间传递数据。
                    // Intent在实现动作调用时大体分为两种调用：
                    //        1.显式调用：在调用时明确指定要启动的目标组件的名称，这主要用于应用程序内部的动作切换
                    //        2.隐式调用：不会明确的指出目标组件名称，而是设置相应的action和category，让系统来筛选出所需的组件。
                    Intent intent = new Intent(context, ReadDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("aid", aid);
                    intent.putExtras(bundle);//存入数据
                    context.startActivity(intent);//启动意图
                    // Posted on the default EventBus after the activity start is requested, to
                    // whatever subscribers are registered for DeleteAudioEvent.
                    EventBus.getDefault().post(new DeleteAudioEvent(9));
                }
            });

        }

        //删除
        private void delete(int aid, Context context) {
            //创建HTTP连接工具
            HttpRequestToServer server = new HttpRequestToServer();
            //重写HTTP访问后返回的结果
            server.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    //指定返回的result数据为JSON
                    if (IsJsonObject.isJsonObject(result)) {
                        // The placeholder object is replaced by getJSON. Only a code of "200"
                        // toasts and posts an event; other codes do nothing, and a missing code
                        // throws JSONException, which is only printed.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = IsJsonObject.getJSON(result);
                            if (jsonObject.getString("code").equals("200")) {
                                //弹出框显示：删除成功
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                // The adapter's list is not changed here; removing the row is left
                                // to subscribers of this event.
                                EventBus.getDefault().post(new DeleteAudioEvent(2));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The form body carries the work id as a string and the token. The listener was
            // registered above, before the request is sent, so the reply has a receiver.
            Map<String, String> map = new HashMap<>();
            map.put("aid", "" + aid);
            map.put("token", Constant.TOKEN);
            server.getDataFromServer_Post(NewConstant.DEL_PUBLISH_WORKS, map);
        }
    }
}
