/*
 * Lists lessons in a ListView where each row shows a title, an open/closed arrow, an enter button,
 * an optional preview icon and an inner grid of that lesson's new characters. Only one row can be
 * expanded at a time: ShowPosition and ShowFlag hold which row is open and whether it is open,
 * title taps change them through recordShowPostion and rebind every row, and getView applies them
 * through visibilityGridview. The enter button and grid cells open SynchroVideoPlay through
 * intentmethod, and the preview icon opens ReadyActivity. Rows after the third are drawn locked
 * with no-op listeners unless Constant.SERVER_TIMER_STEAP lies in [1, VIP_END_TIMER_STEAP).
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.ReadyActivity;
import com.dorvimex.newhanzigong.old_version.activity.SynchroVideoPlay;
import com.dorvimex.newhanzigong.old_version.customview.MyGridView;
import com.dorvimex.newhanzigong.old_version.domain.TextListBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.FontUtils;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SynchroClassroomAdapter extends BaseAdapter implements Serializable {

    /**
     * Replaced by the constructor argument, which may be null; getCount treats null as an empty
     * list.
     */
    private ArrayList<TextListBean.DataBean> mArrayList = new ArrayList<TextListBean.DataBean>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private boolean ShowFlag = true;
    /**
     * Static, so every instance shares it and the most recently constructed adapter's response
     * string is what intentmethod forwards.
     */
    private static String SV_Respond_result;

    private static final String TAG = "SynchroClassroomAdapter";
    /**
     * Together with ShowFlag = true this makes the first row expanded on the first draw.
     */
    private int ShowPosition = 0;
    /**
     * height is split into twelve row heights in getView; state 0 hides the preview icon on every
     * row.
     */
    private int height = 0, state;
    /**
     * Written by the SynchroGridviewAdapter constructor and forwarded by intentmethod; it stays 0
     * until some row has been expanded.
     */
    private int layout_height;


    public SynchroClassroomAdapter(Context context, ArrayList<TextListBean.DataBean> mArrayList, String SV_Respond_result, int height, int state) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mArrayList = mArrayList;
        SynchroClassroomAdapter.SV_Respond_result = SV_Respond_result;
        this.height = height;
        this.state = state;
    }

    class ViewHolder {

        public ImageView mImageView;
        public TextView mTextView_content;//课文
        public ImageView mTextView_study;
        public MyGridView mGridView;
        public View mview;
        public RelativeLayout rl;
        public ImageView iconYuxi;
    }

    // 进入生字视频页面
    private void intentmethod(int clickItem, int position_sz) {
        if (mArrayList.get(clickItem).getKWSZ() == null) {
            Toast.makeText(mContext, "该课文没有生字！", Toast.LENGTH_SHORT).show();
        } else {
            // "flag" and "flag2" go straight on the intent while the rest go in the bundle;
            // putExtras merges both into the same extras.
            Intent intent = new Intent();
            intent.putExtra("flag", 2);
            intent.setClass(mContext, SynchroVideoPlay.class);
            Bundle bundle = new Bundle();
            //传入当前点击的课文
            bundle.putInt("clickItem", clickItem);
            //传入当前点击的生字
            bundle.putInt("position_sz", position_sz);
            //标记是从课文页面过来的
            intent.putExtra("flag2", "first");
            //TextView大小
            bundle.putInt("TextViewSize", layout_height);
            bundle.putString("result", SV_Respond_result);

            intent.putExtras(bundle);
            mContext.startActivity(intent);

        }
    }


    @Override
    public int getCount() {

        if (mArrayList != null) {

            return mArrayList.size();
        }

        return 0;
    }

    /**
     * Rows are not clickable as a whole, so taps reach only the child views that carry their own
     * listeners below.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Every row reports type 1, so all rows share one recycling pool even though two types are
     * declared.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are recycled, so everything below is set again on each bind instead of only at
        // inflation, including listeners that a locked row may have replaced.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.layout, null, true);
            Log.d(TAG, "getView1: " + position);
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv_synchroclassroom_icon);
            viewHolder.mTextView_content = (TextView) convertView.findViewById(R.id.tv_synchroclassroom_item_content);
            viewHolder.mTextView_study = (ImageView) convertView.findViewById(R.id.tv_synchroclassroom_study);
            viewHolder.mGridView = (MyGridView) convertView.findViewById(R.id.gv_synchroclassroom_content);
            viewHolder.mview = convertView.findViewById(R.id.view_synchroclassroom_position);
            viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_synchroclassroom);
            viewHolder.iconYuxi = (ImageView) convertView.findViewById(R.id.icon_yuxi);

            convertView.setTag(viewHolder);
        }
        // Each row is a twelfth of the given height, e.g. 1920 px gives 160 px rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 12);
        viewHolder.rl.setLayoutParams(params);

        viewHolder.mImageView.setVisibility(View.VISIBLE);
        viewHolder.mTextView_study.setImageResource(R.mipmap.btn_enter_h);
        Log.d(TAG, "getView: " + state);
        if (state == 0) {
            viewHolder.iconYuxi.setVisibility(View.GONE);
        } else {
            viewHolder.iconYuxi.setVisibility(View.VISIBLE);
        }
        viewHolder.iconYuxi.setImageResource(R.mipmap.read_entericon_h);


        //课文标题超过12个字时截断显示
        String ITEM_CONTENT = mArrayList.get(position).getKEWEN().toString().trim();
        if (ITEM_CONTENT.length() > 12) {
            ITEM_CONTENT = ITEM_CONTENT.substring(0, 12) + "...";
            viewHolder.mTextView_content.setText(ITEM_CONTENT);
        } else {
            viewHolder.mTextView_content.setText(ITEM_CONTENT);
        }

        // The listener reads the row index from the tag rather than the captured position, and the
        // tag is refreshed on every bind of a recycled view.
        viewHolder.mTextView_content.setTag(position);
        viewHolder.mTextView_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(v.getTag().toString());
                recordShowPostion(id);
                // Rebinds all rows so the previously expanded row closes and the toggled one opens
                // or closes.
                notifyDataSetChanged();
            }
        });
        // Opens the preview page with the lesson URL and the material id read through SPUtil, sent
        // as a string.
        viewHolder.iconYuxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                List<TextListBean.DataBean.KWSZBean> kwsz = mArrayList.get(position).getKWSZ();
                String kwurl = mArrayList.get(position).getKWURL();

                ArrayList<String> szmc = new ArrayList<>();
                Log.d(TAG, "onClick: " + mArrayList.get(position).getKEWEN());

                ArrayList<Integer> szid = new ArrayList<>();

                for (int k = 0; kwsz != null && k < kwsz.size(); k++) {
                    szmc.add(kwsz.get(k).getKW_SZ());
                    szid.add(kwsz.get(k).getId());
                }
                int UserId = SPUtil.getMaterialId(mContext);
                Log.d(TAG, "initData1 " + UserId + kwurl);
                intent.setClass(mContext, ReadyActivity.class);
                intent.putExtra("kwurl", kwurl);
                intent.putExtra("materialId", UserId + "");
                mContext.startActivity(intent);
            }
        });
        viewHolder.mTextView_study.setTag(position);
        viewHolder.mTextView_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //获取ITEM的位置
                int clickItem = Integer.parseInt(v.getTag().toString());
                //判断生字是否为空，如果为空则不给点击
                if (mArrayList.get(clickItem).getKWSZ() != null && mArrayList.get(clickItem).getKWSZ().size() > 0) {
                    //调用进入页面方法
                    ShowFlag = true;
                    if (ShowPosition != clickItem) {
                        ShowPosition = clickItem;
                    }

                    intentmethod(clickItem, 0);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "此课程没有生字视频", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Inside this range every row is unlocked; outside it only rows 0 to 2 are.
        if (Constant.SERVER_TIMER_STEAP >= 1 && Constant.SERVER_TIMER_STEAP < Constant.VIP_END_TIMER_STEAP) {
            viewHolder.mTextView_content.setTextColor(Color.BLACK);
            visibilityGridview(position, viewHolder, state);
            visibilityGridview(position, viewHolder, state);

        } else {
            if (position < 3) {
                viewHolder.mTextView_content.setTextColor(Color.BLACK);
                visibilityGridview(position, viewHolder, state);

            } else {
                viewHolder.mTextView_content.setTextColor(Color.parseColor("#999999"));
                viewHolder.mImageView.setImageResource(R.mipmap.icon_close_d);
                viewHolder.mTextView_study.setImageResource(R.mipmap.btn_suo_n);
                viewHolder.mview.setVisibility(View.VISIBLE);
                viewHolder.iconYuxi.setVisibility(View.GONE);
                viewHolder.mGridView.setVisibility(View.GONE);
                // A recycled view may still hold the active listeners set above, so locked rows
                // overwrite them with empty ones to disable taps.
                viewHolder.mTextView_content.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                viewHolder.mTextView_study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }

        return convertView;
    }


    /**
     * @param id 记录打开哪个item的布局
     */
    private void recordShowPostion(int id) {
        if (id == ShowPosition) {
            ShowFlag = ShowFlag ^ true;
        } else {
            ShowPosition = id;
            ShowFlag = true;
        }

    }

    /**
     * Only the row equal to ShowPosition with ShowFlag true gets the grid and highlighted icons;
     * every other row gets the closed arrow, divider and normal icons, which also resets views
     * recycled from an open row.
     */
    private void visibilityGridview(int id, ViewHolder viewHolder, int state) {
        // 判断当前记录的位置，再来进行不同的动作
        if (id == ShowPosition) {

            if (ShowFlag) {
                Log.d(TAG, "visibilityGridview: " + state);
                viewHolder.mTextView_study.setImageResource(R.mipmap.btn_enter_h);
                if (state == 0) {
                    viewHolder.iconYuxi.setVisibility(View.GONE);
                } else {
                    viewHolder.iconYuxi.setVisibility(View.VISIBLE);
                }
                viewHolder.iconYuxi.setImageResource(R.mipmap.read_entericon_h);

                viewHolder.mGridView.setVisibility(View.VISIBLE);
                // A new grid adapter is built on each bind of the open row; its constructor also
                // refreshes layout_height.
                SynchroGridviewAdapter gv_synchroAdapter = new SynchroGridviewAdapter(ShowPosition);
                viewHolder.mGridView.setAdapter(gv_synchroAdapter);

                viewHolder.mImageView.setImageResource(R.mipmap.icon_open);
                viewHolder.mview.setVisibility(View.GONE);

            } else {
                viewHolder.mGridView.setVisibility(View.GONE);
                viewHolder.mImageView.setImageResource(R.mipmap.icon_close);
                viewHolder.mview.setVisibility(View.VISIBLE);
                if (state == 0) {
                    viewHolder.iconYuxi.setVisibility(View.GONE);
                } else {
                    viewHolder.iconYuxi.setVisibility(View.VISIBLE);
                }
                viewHolder.mTextView_study.setImageResource(R.mipmap.btn_enter_n);
                viewHolder.iconYuxi.setImageResource(R.mipmap.read_entericon_n);
            }
        } else {

            viewHolder.mGridView.setVisibility(View.GONE);
            viewHolder.mImageView.setImageResource(R.mipmap.icon_close);
            viewHolder.mview.setVisibility(View.VISIBLE);
            if (state == 0) {
                viewHolder.iconYuxi.setVisibility(View.GONE);
            } else {
                viewHolder.iconYuxi.setVisibility(View.VISIBLE);
            }
            viewHolder.mTextView_study.setImageResource(R.mipmap.btn_enter_n);
            viewHolder.iconYuxi.setImageResource(R.mipmap.read_entericon_n);
        }

    }


    /**
     * Inner grid adapter for the characters of one lesson, reading the outer mArrayList and
     * sharing the outer layout_height and ShowPosition.
     */
    public class SynchroGridviewAdapter extends BaseAdapter {
        int mlocation;

        public SynchroGridviewAdapter(int id) {
            // Cell height is a fifth of the screen width minus 125 dp; e.g. 1080 px wide with 125
            // dp equal to 375 px gives (1080 - 375) / 5 = 141 px.
            layout_height = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(mContext, 125)) / 5;
            mlocation = id;
        }

        /**
         * A null character list counts as zero cells, so getItem and getView are not reached for
         * that lesson.
         */
        @Override
        public int getCount() {

            //解决NPE异常
            if (mArrayList.get(mlocation).getKWSZ() != null) {
                return mArrayList.get(mlocation).getKWSZ().size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mArrayList.get(mlocation).getKWSZ().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class GR_ViewHolder {
            public TextView gr_textview;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final GR_ViewHolder gv_ViewHolder;
            if (convertView != null) {
                gv_ViewHolder = (GR_ViewHolder) convertView.getTag();
            } else {
                gv_ViewHolder = new GR_ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.synchroclass_itemgridview, null, true);
                // The cell height is applied only when a cell is inflated, since every cell uses
                // the same layout_height.
                gv_ViewHolder.gr_textview = (TextView) convertView.findViewById(R.id.tv_synchro_gridview);
                //设置gridview中textview的高度
                gv_ViewHolder.gr_textview.getLayoutParams().height = layout_height;


                convertView.setTag(gv_ViewHolder);
            }
            gv_ViewHolder.gr_textview.setTag(position);
            gv_ViewHolder.gr_textview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //当前点击生字AB中的B，或者A，此时获取的是B或者A的position
                    int position_sz = Integer.parseInt(gv_ViewHolder.gr_textview.getTag().toString());
                    Log.d(TAG, "onClicksz: " + position_sz + " size" + mArrayList.size() + "  " + position);
                    //调用进入页面方法
                    intentmethod(ShowPosition, position_sz);

                }
            });

            //字体设置
            FontUtils.setTypeFace(mContext, gv_ViewHolder.gr_textview);
            //界面初始生字
            gv_ViewHolder.gr_textview.setText(mArrayList.get(mlocation).getKWSZ().
                    get(position).getKW_SZ());
            return convertView;
        }
    }

}
