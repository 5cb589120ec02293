/*
 * Shows collected items as rows of five text cells, taking labels from kw_sz and keeping three id
 * lists whose index i belongs to label i. Tapping a cell opens a dialog: removing drops the entry
 * from all four lists and posts an uncollect request to the server, while viewing starts the video
 * screen with the entry's course id and the whole szList. The constructor copies each list's
 * elements into the adapter's own lists, so removals here leave the caller's lists as they were. A
 * share-board helper and its result listener sit alongside.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.SynchroVideoPlay;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.FontUtils;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 课程收藏数字
 * */
public class CollectionSZAdapter extends BaseAdapter {
    private static final String TAG = "CollectionSZAdapter";
    /**
     * Labels in display order; index i here lines up with index i in course_ids, material_ids and
     * sz_ids, and every removal must keep that alignment.
     */
    private ArrayList<String> kw_sz = new ArrayList<>();
    private ArrayList<Integer> course_ids = new ArrayList<>();
    private ArrayList<Integer> material_ids = new ArrayList<>();
    private ArrayList<Integer> sz_ids = new ArrayList<>();
    private Activity context;
    /**
     * Passed whole to the video screen under "FirstId"; it stays empty when the constructor
     * receives null for sz.
     */
    private ArrayList<String> szList = new ArrayList<>();


    /**
     * Clearing before addAll leaves each list holding only this call's entries; the four list
     * arguments must be non-null for addAll, and equally long for the indexes to stay aligned.
     */
    public CollectionSZAdapter(Activity context, ArrayList<String> kw_sz_list, ArrayList<Integer> course_id_list
            , ArrayList<Integer> material_id_list, ArrayList<Integer> sz_ids_list,List sz) {
        this.context = context;
        this.kw_sz.clear();
        this.course_ids.clear();
        this.material_ids.clear();
        this.sz_ids.clear();
        this.szList.clear();
        if (sz != null) {
            szList.addAll(sz);
        }

        this.kw_sz.addAll(kw_sz_list);
        this.course_ids.addAll(course_id_list);
        this.material_ids.addAll(material_id_list);
        this.sz_ids.addAll(sz_ids_list);

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        Log.d(TAG, "getCount: szList"+szList);
        // Rows needed at five labels per row, rounded up: 5 labels give 1 row, 7 give 2, 10 give 2
        // and 0 give 0. The size-5 branch gives the same result the general division would.
        if (kw_sz.size() == 5) {
            return 1;
        } else if (kw_sz.size() % 5 == 0) {
            return kw_sz.size() / 5;
        } else {
            return kw_sz.size() / 5 + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Indexes kw_sz by row position, not by label index, so row 1 returns the second label
        // rather than the sixth.
        return kw_sz.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.collection_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //为textview设置文本
        if (kw_sz.size() == 0) {
            // With no labels the row container is hidden; the click wiring below still runs.
            holder.collection_number.setVisibility(View.GONE);
        } else if ((kw_sz.size() / 5 > position && kw_sz.size() % 5 == 0) ||
                (kw_sz.size() / 5 > position && kw_sz.size() > 5)) {
            // Reached for rows before a partial last row, and for every row when the size is a
            // multiple of five: with 12 labels, rows 0 and 1 fill all five cells from indexes
            // position*5 to position*5+4.
            holder.one.setText(kw_sz.get(position * 5));
            holder.two.setText(kw_sz.get(position * 5 + 1));
            holder.three.setText(kw_sz.get(position * 5 + 2));
            holder.four.setText(kw_sz.get(position * 5 + 3));
            holder.five.setText(kw_sz.get(position * 5 + 4));
            // Visibility is restored because a recycled view may still have trailing cells hidden
            // from an earlier partial row.
            holder.one.setVisibility(View.VISIBLE);
            holder.two.setVisibility(View.VISIBLE);
            holder.three.setVisibility(View.VISIBLE);
            holder.four.setVisibility(View.VISIBLE);
            holder.five.setVisibility(View.VISIBLE);
        } else if ((kw_sz.size() % 5 != 0 || kw_sz.size() < 5) && kw_sz.size() / 5 == position) {
            if (kw_sz.size() % 5 == 1) {
                holder.one.setText(kw_sz.get(position * 5));
                holder.two.setVisibility(View.INVISIBLE);
                holder.three.setVisibility(View.INVISIBLE);
                holder.four.setVisibility(View.INVISIBLE);
                holder.five.setVisibility(View.INVISIBLE);
            } else if (kw_sz.size() % 5 == 2) {
                holder.one.setText(kw_sz.get(position * 5));
                holder.two.setText(kw_sz.get(position * 5 + 1));
                holder.three.setVisibility(View.INVISIBLE);
                holder.four.setVisibility(View.INVISIBLE);
                holder.five.setVisibility(View.INVISIBLE);
            } else if (kw_sz.size() % 5 == 3) {
                holder.one.setText(kw_sz.get(position * 5));
                holder.two.setText(kw_sz.get(position * 5 + 1));
                holder.three.setText(kw_sz.get(position * 5 + 2));
                holder.four.setVisibility(View.INVISIBLE);
                holder.five.setVisibility(View.INVISIBLE);
            } else if (kw_sz.size() % 5 == 4) {
                holder.one.setText(kw_sz.get(position * 5));
                holder.two.setText(kw_sz.get(position * 5 + 1));
                holder.three.setText(kw_sz.get(position * 5 + 2));
                holder.four.setText(kw_sz.get(position * 5 + 3));
                holder.five.setVisibility(View.INVISIBLE);
            }

        }
        // Rebinds all five cell click handlers to this row's label indexes, replacing the handlers
        // a recycled view carried from its earlier position.
        setTextview(position, holder);
        // Applies the app font to all five cells each time a row is bound.
        FontUtils.setTypeFace(context,holder.one,holder.two,holder.three,holder.four,holder.five);
        return convertView;
    }


    /**
     * Cell k of a row maps to label index position*5+k, e.g. cell three of row 2 is index 12.
     */
    private void setTextview(final int position, final ViewHolder holder) {
        removeItem(position * 5, holder, holder.one);
        removeItem(position * 5 + 1, holder, holder.two);
        removeItem(position * 5 + 2, holder, holder.three);
        removeItem(position * 5 + 3, holder, holder.four);
        removeItem(position * 5 + 4, holder, holder.five);

    }

    /**
     * Installs a click listener that opens the remove/view dialog for the label at this index; the
     * index is fixed when the row is bound and is only refreshed by the next bind.
     */
    private void removeItem(final int position, ViewHolder holder, final TextView textView) {
        // One Intent is made per bind and reused by the view button on every click of that cell.
        final Intent intent = new Intent();
        Log.d(TAG, "removeItem: "+textView.getText().toString());

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LayoutInflater factory = LayoutInflater.from(context);
                final View view_dialog = factory.inflate(R.layout.collection_dialog, null);
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉系统自带的标题
                dialog.setCancelable(true);

                // Zero spacing on all four sides lets the inflated layout fill the dialog frame.
                dialog.setView(view_dialog, 0, 0, 0, 0);

                dialog.show();


                Button remove_video = (Button) view_dialog.findViewById(R.id.remove_video);
                Button look_video = (Button) view_dialog.findViewById(R.id.look_video);
                remove_video.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Order matters: remove(position) reads sz_ids and material_ids at this
                        // index to build the request, so those lists must still hold the entry
                        // when it runs and are shortened only afterwards; kw_sz can go first
                        // because remove() does not read it.
                        kw_sz.remove(position);
                        remove(position);
                        // keep the id lists aligned with kw_sz
                        course_ids.remove(position);
                        material_ids.remove(position);
                        sz_ids.remove(position);
                        // Rebinding after removal gives every later label its shifted index, and
                        // the row count can drop, e.g. going from 6 labels to 5 cuts the rows from
                        // 2 to 1.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });

                look_video.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The view action sends the whole szList and the course id at this label's
                        // index, with flag 4 in a bundle.
                        intent.putExtra("flag2", "last");
                        intent.setClass(context, SynchroVideoPlay.class);
                        intent.putStringArrayListExtra("FirstId", szList);
                        intent.putExtra("toFirst", "last");
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 4);
                        // The value stored under the key "sz_id" comes from course_ids, not from
                        // sz_ids.
                        bundle.putInt("sz_id", course_ids.get(position));
                        intent.putExtras(bundle);

                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });

            }
        });


    }


    class ViewHolder {
        private LinearLayout collection_number;
        private TextView one;
        private TextView two;
        private TextView three;
        private TextView four;
        private TextView five;


        public ViewHolder(View view) {
            collection_number = (LinearLayout) view.findViewById(R.id.collection_number);

            one = (TextView) view.findViewById(R.id.one);
            two = (TextView) view.findViewById(R.id.two);
            three = (TextView) view.findViewById(R.id.three);
            four = (TextView) view.findViewById(R.id.four);
            five = (TextView) view.findViewById(R.id.five);

        }
    }

    /**
     * Callbacks for the share board opened by openShareDialog; a result, an error or a cancel each
     * shows a long toast, and the error toast appends the exception message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * Builds a share board with circular icons and a cancel button offering three targets; the
     * shared web link takes the given label as its title and the app image as its thumbnail.
     */
    private void openShareDialog(String kw_sz) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        // 定义图片
        UMImage image = new UMImage(context, R.mipmap.share_log);//资源文件
        UMImage thumb =  new UMImage(context, R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;

        UMWeb web = new UMWeb("http://www.share-site.example/share/");
        web.setTitle(kw_sz);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("汉字宫");//描述

        new ShareAction(context).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .open(config);
    }

    /**
     * Posts an uncollect request for the entry at position with its sz_ids and material_ids values
     * plus the stored user id and token; the reply is only logged, so the local lists change
     * whatever the server answers.
     */
    private void remove(final int position) {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "remove: 1"+result);
            }
        });
        Map<String, String> param = new HashMap<>();
        param.put("uid", Constant.UID);
        param.put("id", sz_ids.get(position) + "");
        param.put("material_id", material_ids.get(position) + "");
        param.put("type", 1 + "");
        param.put("method", 2 + "");//2 取消收藏
        param.put("token", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(NewConstant.OPERATE_COLLECTION, param);


    }

}
