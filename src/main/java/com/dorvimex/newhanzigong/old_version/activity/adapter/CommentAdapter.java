/*
 * RecyclerView adapter for a comment list: each row shows avatar, name, time and text, with a
 * delete control visible only on the current user's own comments. Tapping the avatar opens the
 * poster's profile; tapping delete posts a delete request and, on a 200 code, broadcasts the new
 * reply count through EventBus. Each holder keeps the list and the index it was bound with in
 * setData, and clearDiss reads them later.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.DetailInfoActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyInfoActivity;
import com.dorvimex.newhanzigong.old_version.domain.CommentBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.DeleteEvent;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends RecyclerView.Adapter {
    private static final String TAG = "CommentAdapter";
    private Context mContext;
    private List<CommentBean.DataBean.ListBean> listBeen;
    /**
     * Accepts only a DetailInfoActivity but holds it as a plain Context; the list is kept by
     * reference, not copied.
     */
    public CommentAdapter(DetailInfoActivity mContext, List<CommentBean.DataBean.ListBean> listBeen) {
        this.mContext=mContext;
        this.listBeen=listBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item= LayoutInflater.from(mContext).inflate(R.layout.item_comment,parent,false);
        return new CommontHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommontHolder) holder).setData(position,listBeen,mContext);
    }

    @Override
    public int getItemCount() {
        // Reads listBeen directly, so the list must be non-null before the RecyclerView asks for a
        // count.
        return listBeen.size();
    }

    /**
     * Appends to the current list when there is one, which also changes the list the caller passed
     * in earlier; with none, the new list becomes the backing list.
     */
    public void addData(List<CommentBean.DataBean.ListBean> listBeen){
        if (this.listBeen !=null){
            this.listBeen.addAll(listBeen);
        }else {
            this.listBeen = listBeen;
        }
        notifyDataSetChanged();
    }
    /**
     * Null or empty input leaves the current list in place, so setData cannot clear the comments.
     */
    public void setData(List<CommentBean.DataBean.ListBean> listBeen){
        if (listBeen !=null && listBeen.size()>0){
            this.listBeen = listBeen;
            notifyDataSetChanged();
        }
    }
    public  List<CommentBean.DataBean.ListBean> getListBeen(){
        return listBeen;
    }
    static class CommontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTime;
         CircleImageView iconPhoto;
         TextView tvContent;
        TextView tvName;
        TextView tvClear;
        private List<CommentBean.DataBean.ListBean> listBeen;
        private int index;
        private Context mContext;
 /**
  * The delete click is wired once per holder; the row it acts on comes from the index saved by the
  * latest setData.
  */
 public CommontHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            iconPhoto = view.findViewById(R.id.icon_photo);
            tvContent = view.findViewById(R.id.tv_content);
 tvClear = view.findViewById(R.id.tv_clear);
 tvClear.setOnClickListener(this);
        }

        public void setData(int i,   List<CommentBean.DataBean.ListBean> listBeen, final Context mContext) {
            this.mContext = mContext;
this.listBeen = listBeen;
// Saving the list and index lets clearDiss, which runs on a later click, find the reply id of the
// row this holder shows now.
index = i;
            String avatar = listBeen.get(i).getAvatar();
            String add_time = listBeen.get(i).getAdd_time();
            String nick_name = listBeen.get(i).getNickname();
            if (TextUtils.isEmpty(nick_name))
                nick_name = "匿名用户";
            final int uid = listBeen.get(i).getUid();
            // uid is an int and Constant.UID a string, so the int is turned into text before
            // comparing; uid 42 matches only when Constant.UID is "42".
            if ((""+uid).equals(Constant.UID)){
                tvClear.setVisibility(View.VISIBLE);
            }else {
                tvClear.setVisibility(View.GONE);
            }
            String title = listBeen.get(i).getTitle();
            Glide.with(mContext).load(avatar).into(iconPhoto);
            tvContent.setText(title);
            tvName.setText(nick_name);
            tvTime.setText(add_time);

            // A new listener is set on every bind, capturing this row's uid for the profile
            // screen, which opens with flag "your".
            iconPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyInfoActivity.class);
                    intent.putExtra("flag", "your");
                    intent.putExtra("uid", uid);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_clear) {
                clearDiss();
            }
        }

        /**
         * Sends the bound row's reply id with the stored token; non-JSON replies and codes other
         * than 200 are ignored, and the row is not removed from this adapter's list here.
         */
        private void clearDiss() {
            HttpRequestToServer httpRequestToServer2 = new HttpRequestToServer();
            httpRequestToServer2.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    if (IsJsonObject.isJsonObject(result)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = IsJsonObject.getJSON(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                Toast.makeText(mContext, "删除成功" , Toast.LENGTH_SHORT).show();
                                // A 200 response must carry data.reply_count, otherwise the
                                // JSONException is caught and only printed; the count is posted as
                                // a string in a DeleteEvent for subscribers to act on.
                                int reply_count = jsonObject.getJSONObject("data").getInt("reply_count");
                                EventBus.getDefault().post(new DeleteEvent(reply_count+""));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }
                }
            });
            int reply_id = listBeen.get(index).getReply_id();
            Map<String, String> param2 = new HashMap<>();
            param2.put("reply_id", "" + reply_id);
            param2.put("token", Constant.TOKEN);
            httpRequestToServer2.getDataFromServer_Post(NewConstant.SNS_DEL_REPLY, param2);

        }
    }

}
