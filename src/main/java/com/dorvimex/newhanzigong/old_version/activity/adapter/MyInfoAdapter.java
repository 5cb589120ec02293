/*
 * Shows a user's posts in a RecyclerView, one row per bean in a shared list, with time, text, an
 * image grid, reply/like/view counts and a like icon. onBindViewHolder hands the row position, the
 * list and the context to the holder, which keeps them so its click handlers can find the current
 * bean. Tapping the text or the reply icon opens a detail screen, and tapping an image opens a
 * preview screen. Tapping the like icon posts a like request and updates the row from the reply,
 * and tapping the delete label posts a delete request and announces the deleted position over
 * EventBus.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.DetailInfoActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyInfoActivity;
import com.dorvimex.newhanzigong.old_version.activity.PreViewIconActivity;
import com.dorvimex.newhanzigong.old_version.domain.MyInfoBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.DynamicEvent;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list itself, not a copy; holders read beans from it, and the like handler
     * writes the new like state and count back into its beans.
     */
    private List<MyInfoBean.DataBean.ListBean> list;
    /**
     * Taken from the activity at construction; it inflates rows and is handed to holders to start
     * activities and show toasts.
     */
    private Context mContext;

    public MyInfoAdapter(MyInfoActivity myInfoActivity, List<MyInfoBean.DataBean.ListBean> list) {
        this.mContext = myInfoActivity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_myinfo, viewGroup,false);
        return new MyInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates MyInfoHolder.
        MyInfoHolder viewHolder1 = (MyInfoHolder) viewHolder;
        viewHolder1.setData(i,list,mContext);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views and is the single click listener for them; the bound position, list
     * and context are kept in fields so onClick and the network callbacks can reach the row's
     * bean.
     */
    static class MyInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvTime;
        private final TextView tvContent;
        private final NineGridView nineIcon;
        private final TextView tvDissNumber;
        private final TextView tvGoodNumber;
        private final TextView tvShareNumber;
        private final ImageView iconGood;
        private final ImageView iconDiss;
        private final TextView tvClear;
        private Context mContext;
        private List<MyInfoBean.DataBean.ListBean> list;
        private int index;

        public MyInfoHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            nineIcon = (NineGridView) itemView.findViewById(R.id.nine_icon);
            tvDissNumber = (TextView) itemView.findViewById(R.id.tv_dissnumber);
            tvGoodNumber = (TextView) itemView.findViewById(R.id.tv_goodnumber);
            tvShareNumber = (TextView) itemView.findViewById(R.id.tv_sharenumber);
            tvClear = (TextView) itemView.findViewById(R.id.tv_clear);
            iconGood = (ImageView) itemView.findViewById(R.id.icon_good);
            iconDiss = (ImageView) itemView.findViewById(R.id.icon_diss);
            // Clicks on these five views all arrive at onClick, which tells them apart by view id.
            tvDissNumber.setOnClickListener(this);
            tvClear.setOnClickListener(this);
            iconDiss.setOnClickListener(this);
            iconGood.setOnClickListener(this);
            tvContent.setOnClickListener(this);
        }

        /**
         * Runs on every bind, so the stored index, list and context refer to the row this holder
         * is showing now.
         */
        public void setData(final int i, List<MyInfoBean.DataBean.ListBean> list, Context mContext) {
            this.mContext = mContext;
            this.list = list;
            this.index = i;
            MyInfoBean.DataBean.ListBean info = list.get(i);
            final String add_time = info.getAdd_time();
            // The uid is turned into a string to compare with Constant.UID; the delete label is
            // shown only on the current user's own posts.
            String uid = info.getUid()+"";
            if (uid.equals(Constant.UID)){
                tvClear.setVisibility(View.VISIBLE);
            }else {
                tvClear.setVisibility(View.GONE);
            }
            final String title = info.getTitle();
            final List<MyInfoBean.DataBean.ListBean.ImgBean> img = info.getImg();
            // For each image bean the grid gets a thumbnail URL and a large URL, while data
            // collects only the large URLs in the same order, so a grid position matches the same
            // preview index.
            List<ImageInfo> imageInfoList = new ArrayList<>();
            final ArrayList<String> data = new ArrayList<>();
            for (int j=0; j<img.size(); j++){
                MyInfoBean.DataBean.ListBean.ImgBean imgBean = img.get(j);
                String small_image_path = imgBean.getSmall_image_path();
                String source_image_path = imgBean.getSource_image_path();
                ImageInfo info1 = new ImageInfo();
                info1.setBigImageUrl(source_image_path);
                info1.setThumbnailUrl(small_image_path);
                imageInfoList.add(info1);
                data.add(source_image_path);
            }
            // A new grid adapter is set on each bind, so a recycled holder does not keep the
            // previous row's images.
            nineIcon.setAdapter(new NineGridViewAdapter(mContext, imageInfoList){
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int position, List<ImageInfo> imageInfos) {
                    super.onImageItemClick(context, nineGridView, position, imageInfos);
                    Intent intent = new Intent();
                    intent.setClass(context,PreViewIconActivity.class);
                    // The preview receives the tapped position and all large URLs; tapping the
                    // second of three images sends index 1 and the three URLs.
                    intent.putExtra("index",position);
                    intent.putStringArrayListExtra("iconUrl",data);
                    context.startActivity(intent);
                }
            });
            final int star = info.getStar();
            int view_count = info.getView_count();
            int reply_count = info.getReply_count();
            tvTime.setText(add_time);
            tvContent.setText(title);
            // Counts are turned into strings by concatenation because setText with a bare int
            // would be read as a string resource id.
            tvDissNumber.setText(reply_count+"");
            tvGoodNumber.setText(star+"");
            tvShareNumber.setText(view_count+"");
            // An is_star of "1" marks the post as liked by the current user and shows the filled
            // icon; any other value, including null, shows the empty icon.
            if ("1".equalsIgnoreCase(info.getIs_star())){
                iconGood.setImageResource(R.mipmap.digg_sns_icon);
            }else {
                iconGood.setImageResource(R.mipmap.undigg_sns_icon);
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (v.getId()){
                // The reply icon and the text both open the detail screen with flag "info", the
                // post's tid, and its reply count as a string under "number".
                case R.id.icon_diss:
                case R.id.tv_content:
                    intent.setClass(mContext,DetailInfoActivity.class);
                    intent.putExtra("flag","info");
                    bundle.putInt("tid",list.get(index).getTid());
                    bundle.putString("number",list.get(index).getReply_count()+"");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    break;
                case R.id.tv_clear:
                    clearDynamic();
                    break;
                case R.id.icon_good:
                    clickGood();
                    break;
            }
        }
        /**
         * 点赞
         */
        private void clickGood() {
            // Sends the like request; on a reply it updates this holder's views and the bean at
            // index.
            HttpRequestToServer requestToServer1 = new HttpRequestToServer();
            requestToServer1.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String string) {
                    if (IsJsonObject.isJsonObject(string)){
                        JSONObject json = new JSONObject();
                        try {
                            json = IsJsonObject.getJSON(string);
                            // Code 6002 is reported to the user as a like already given and leaves
                            // the row unchanged; codes other than 6002 and 200 do nothing.
                            if (json.getInt("code") == 6002){
                                Toast.makeText(mContext, "你已经点过赞了！", Toast.LENGTH_SHORT).show();
                            }else if (json.getInt("code") == 200){
                                // On 200 the server's star value becomes the shown count. Example:
                                // a bean with is_star "0" and star 5, answered with star "6",
                                // shows 6 and the filled icon and stores is_star "1" and star 6.
                                JSONObject data = json.optJSONObject("data");
                                String star = data.optString("star");
                                int starint = Integer.valueOf(star);
                                tvGoodNumber.setText(starint+"");
                                // The new like state is the opposite of the stored one, so the
                                // icon flips with each accepted request.
                                String is_star = list.get(index).getIs_star();
                                if ("1".equalsIgnoreCase(is_star)){
                                    is_star = "0";
                                }else {
                                    is_star = "1";
                                }
                                if ("1".equalsIgnoreCase(is_star)){
                                    iconGood.setImageResource(R.mipmap.digg_sns_icon);
                                }else {
                                    iconGood.setImageResource(R.mipmap.undigg_sns_icon);
                                }
                                // Writing back into the bean keeps the row right when it is
                                // scrolled away and bound again.
                                list.get(index).setIs_star(is_star);
                                list.get(index).setStar(starint);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The like request carries the current user's uid and token along with the post's tid.
            Map<String,String> map1 = new HashMap<>();
            int tid = list.get(index).getTid();
            map1.put("uid",Constant.UID);
            map1.put("tid",tid+"");
            map1.put("token",Constant.TOKEN);
            requestToServer1.getDataFromServer_Post(NewConstant.SNS_DIGG,map1);
        }
        /**
         * 删除动态
         */
        private void clearDynamic() {
            // Sends the delete request for this row's post; only a reply with code 200 has any
            // effect.
            HttpRequestToServer requestToServer = new HttpRequestToServer();
            requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String string) {
                    if (IsJsonObject.isJsonObject(string)){
                        JSONObject json = new JSONObject();
                        try {
                            json = IsJsonObject.getJSON(string);
                            if (json.getInt("code") == 200){
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                // The adapter does not remove the row itself; a DynamicEvent
                                // subscriber receives the row index as a string and has to update
                                // the list.
                                EventBus.getDefault().post(new DynamicEvent(index+""));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Unlike the like request, this body holds only tid and token, with no uid.
            int tid = list.get(index).getTid();
            Map<String,String> map = new HashMap<>();
            map.put("tid",tid+"");
            map.put("token",Constant.TOKEN);
            requestToServer.getDataFromServer_Post(NewConstant.SNS_DELETE,map);
        }
    }
}
