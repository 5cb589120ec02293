/*
 * Shows a list of posts, each row filling an avatar, author name, subtitle, time, text, view,
 * reply and star counts, a follow icon and a nested RecyclerView of the post's images. Taps on the
 * star count, reply count and follow icon are not handled here: they go by row position to the
 * StudyWordSnsOperateListener given to the constructor, which has to look up the item and refresh
 * the list itself. Taps on an image open ImagePreviewActivity directly with every image URL of
 * that post.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.model.StudyWordSnsMode;
import com.dorvimex.newhanzigong.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public final class StudyWordSnsAdapter extends MyAdapter<StudyWordSnsMode.DataBean.ListBean>  {

    public StudyWordSnsAdapter(Context context, StudyWordSnsOperateListener listener) {
        super(context);
        this.listener=listener;
    }

    /**
     * Each callback receives the adapter position of the tapped row, not the item.
     */
    public interface StudyWordSnsOperateListener {
        void clickFollow(int position);
        void clickDigg(int position);
        void clickComment(int position);
    }
    /**
     * May be null; every click handler checks it first, so a null listener makes those taps do
     * nothing.
     */
    private StudyWordSnsOperateListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView img_head;private ImageView img_follow;
        private TextView tv_name;
        private TextView tv_school;
        private TextView tv_date;
        private TextView tv_text;
        private TextView tv_browse;
        private TextView tv_transpond;
        private TextView tv_digg;
        private RecyclerView rc_view;
        private ViewHolder() {
            super(R.layout.study_word_sns_item);
            img_head = findViewById(R.id.img_head);
            img_follow = findViewById(R.id.img_follow);
            tv_name = findViewById(R.id.tv_name);
            tv_school = findViewById(R.id.tv_school);
            tv_date = findViewById(R.id.tv_date);
            tv_text = findViewById(R.id.tv_text);
            tv_browse = findViewById(R.id.tv_browse);
            tv_transpond = findViewById(R.id.tv_transpond);
            tv_digg = findViewById(R.id.tv_digg);
            rc_view = findViewById(R.id.rc_view);
        }

        @Override
        public void onBindView(int position) {
            // A new image adapter is built on every bind, so a recycled row never shows the
            // previous post's images.
            ImageSnsAdapter img_adapter=new ImageSnsAdapter(getContext());
            img_adapter.setData(getItem(position).getImg());
            img_adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    // With no images there is nothing to preview, so the tap is ignored.
                    if(img_adapter.getData()==null||img_adapter.getData().size()==0)return;
                    // Preview all images of this post, starting at the clicked one
                    List<String> tSnapIimageUrls = new ArrayList<>();
                    for (StudyWordSnsMode.DataBean.ListBean.ImgBean tImgBean: img_adapter.getData())
                    {
                        // Prepending "" turns each path into a String; a null path becomes the
                        // text "null".
                        tSnapIimageUrls.add(""+tImgBean.getSource_image_path());
                    }
                    ImagePreviewActivity.start(getContext(),tSnapIimageUrls,position);
                }
            });
            rc_view.setAdapter(img_adapter);
            rc_view.setItemAnimator(null);
            // The placeholder shows while the avatar loads, and the loaded avatar is cropped to a
            // circle.
            Glide.with(getContext()).load(getItem(position).getAvatar()+"").placeholder(R.mipmap.iv_add_photo).circleCrop().into(img_head);
            tv_name.setText(getItem(position).getNickname()+"");
            tv_school.setText(getItem(position).getSub_title()+"");
            tv_date.setText(getItem(position).getAdd_time()+"");
            tv_text.setText(getItem(position).getTitle()+"");
            tv_browse.setText(getItem(position).getView_count()+"");
            tv_transpond.setText(getItem(position).getReply_count()+"");
            tv_digg.setText(getItem(position).getStar()+"");
            // Only the exact string "1" means followed; any other value, including null, shows the
            // not-followed icon.
            if("1".equals(getItem(position).getIs_follow()))
                img_follow.setImageResource(R.mipmap.follow_icon);
            else img_follow.setImageResource(R.mipmap.no_follow);
            // "1" marks the post as starred, and the icon is placed left of the count. Both
            // branches set it, so a recycled row never keeps the previous post's icon.
            if("1".equalsIgnoreCase(getItem(position).getIs_star())){
                tv_digg.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.digg_sns_icon),null,null,null);
            }else {
                tv_digg.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.undigg_sns_icon),null,null,null);
            }

            // Listeners are replaced on every bind and capture this row's position at bind time.
            tv_digg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)listener.clickDigg(position);
                }
            });
            tv_transpond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)listener.clickComment(position);
                }
            });
            img_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)listener.clickFollow(position);
                }
            });
        }
    }

}
