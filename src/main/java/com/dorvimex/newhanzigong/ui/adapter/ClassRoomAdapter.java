/*
 * Lists lessons as expandable rows and forwards taps on each row's buttons to a listener given at
 * construction. Each bind first picks an unlocked or locked look from a time window held in
 * Constant and the row's position. For the one row matching selectedPosition, it then applies an
 * expanded look that shows the operation bar and a five-column grid fed by a nested
 * SelectedClassRoomAdapter. The selected index is plain adapter state: its setter stores it
 * without rebinding, so the caller must refresh rows for a change to show.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.model.ClassRoomMode;
import com.dorvimex.newhanzigong.old_version.global.Constant;

/**
 * 课堂列表适配器
 */
public final class ClassRoomAdapter extends MyAdapter<ClassRoomMode.DataBeanX.DataBean> {




    /**
     * 课堂点击事件监听
     */
    public interface ClassRoomClickListener {


        /**
         * Raised both by the iconYuxi icon and by the tv_aloud button of the row at pPosition.
         */
        void aloudClick(int pPosition);

        /**
         * 点击生字
         * @param pPosition 课堂位置
         * @param pIndex 生字位置
         */
        void clickShengZi(int pPosition,int pIndex);

        /**
         * 学习事件点击
         * @param pPosition 学习位置
         */
        void studyClick(int pPosition);

        /**
         * Called with the row position when the row's tv_listen button is tapped.
         */
        void clickTingxie(int position);

        /**
         * Called with the row position when the row's tv_zt button is tapped.
         */
        void clickZiTie(int position);
    }

    //选中的课堂的位置
    private int selectedPosition = 0;
    /**
     * May be null. Every click handler checks it before calling, so a null listener makes taps do
     * nothing.
     */
    private ClassRoomClickListener classRoomClickListener;
    public ClassRoomAdapter(@NonNull Context context, ClassRoomClickListener pClassRoomClickListener) {
        super(context);
        classRoomClickListener = pClassRoomClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private ImageView mImageView;
        private TextView mTextView_content;
        private TextView tv_sz;
        private TextView tv_aloud;
        private TextView tv_listen;
        private TextView tv_zt;
        private ImageView mTextView_study;
        private WrapRecyclerView rv_view;
        private View rl_synchroclassroom;
        private View lin_operate;
        public ImageView iconYuxi;

        private ViewHolder() {
            super(R.layout.class_room_item);
            mImageView = (ImageView) findViewById(R.id.iv_synchroclassroom_icon);
            mTextView_content = (TextView) findViewById(R.id.tv_synchroclassroom_item_content);
            tv_sz = (TextView) findViewById(R.id.tv_sz);
            tv_aloud = (TextView) findViewById(R.id.tv_aloud);
            tv_listen = (TextView) findViewById(R.id.tv_listen);
            tv_zt = (TextView) findViewById(R.id.tv_zt);
            mTextView_study = (ImageView) findViewById(R.id.tv_synchroclassroom_study);
            iconYuxi = findViewById(R.id.icon_yuxi);
            rv_view = findViewById(R.id.rv_view);
            rl_synchroclassroom = findViewById(R.id.rl_synchroclassroom);
            lin_operate = findViewById(R.id.lin_operate);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            mTextView_content.setText(""+getItem(position).getKEWEN());
            // The operation bar is hidden first because holders are recycled. Only
            // showSelectedView turns it back on, so a row that was selected before loses the bar
            // when it is rebound unselected.
            lin_operate.setVisibility(View.GONE);

            // When the server time value lies in [1, TBKT_END_TIMER_STEAP), every row gets the
            // unlocked look. Otherwise only positions 0 to 2 get it and later rows get the locked
            // one. For example, with the value 0, position 3 goes to showNoVipView.
            if(Constant.SERVER_TIMER_STEAP>=1&&Constant.SERVER_TIMER_STEAP< Constant.TBKT_END_TIMER_STEAP) {
                showItemView(position, this);
            }else {
                if (position < 3) {
                    showItemView(position, this);
                } else {
                    showNoVipView(this);
                }
            }

            // Selection styling runs after the base look, so it overrides the colours, icons and
            // visibilities set above. It applies to the selected row whichever base look that row
            // received.
            if(position == selectedPosition){
                showSelectedView(position,this);
            }


            // Each listener captures the position passed to this bind, so a tap reports the
            // position the row had when it was last bound.
            iconYuxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classRoomClickListener != null) {
                        classRoomClickListener.aloudClick(position);
                    }
                }
            });

            // The study image and the tv_sz button below both report studyClick.
            mTextView_study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classRoomClickListener != null) {
                        classRoomClickListener.studyClick(position);
                    }
                }
            });

            tv_zt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classRoomClickListener != null) {
                        classRoomClickListener.clickZiTie(position);
                    }
                }
            });
            tv_aloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classRoomClickListener != null) {
                        classRoomClickListener.aloudClick(position);
                    }
                }
            });
            tv_listen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classRoomClickListener != null) {
                        classRoomClickListener.clickTingxie(position);
                    }
                }
            });
            tv_sz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classRoomClickListener != null) {
                        classRoomClickListener.studyClick(position);
                    }
                }
            });
        }
    }

    /**
     * 显示Item布局
     */
    private void showItemView(int pPosition, final ViewHolder pViewHolder) {
        // Resets the row to its collapsed unlocked look: white title background, dark text and the
        // closed icon. The study image, the read-aloud icon and the grid are all hidden.
        pViewHolder.mTextView_content.setBackgroundColor(Color.WHITE);
        pViewHolder.mTextView_content.setTextColor(Color.parseColor("#333333"));
        pViewHolder.rl_synchroclassroom.setBackgroundColor(Color.parseColor("#FEFFFF"));
        pViewHolder.mImageView.setVisibility(View.VISIBLE);
        pViewHolder.mImageView.setImageResource(R.mipmap.class_room_close);
        pViewHolder.iconYuxi.setVisibility(View.GONE);
        pViewHolder.iconYuxi.setImageResource(R.mipmap.class_room_aloud);
        pViewHolder.mTextView_study.setVisibility(View.GONE);
        pViewHolder.mTextView_study.setImageResource(R.mipmap.btn_enter_h);
        pViewHolder.rv_view.setVisibility(View.GONE);
    }


    /**
     * 显示选中的布局
     * @param pPosition 选中的位置
     */
    private void showSelectedView(int pPosition, final ViewHolder pViewHolder) {
        // Expanded look: highlighted title background, blue row background, open icon and a
        // visible operation bar.
        pViewHolder.mTextView_content.setBackground(getDrawable(R.drawable.class_room_sz_bg));
        pViewHolder.mTextView_content.setTextColor(Color.parseColor("#FFFFFF"));
        pViewHolder.rl_synchroclassroom.setBackgroundColor(getColor(R.color.ui_blue));
        pViewHolder.lin_operate.setVisibility(View.VISIBLE);
        pViewHolder.mImageView.setImageResource(R.mipmap.class_room_open);
        pViewHolder.mTextView_study.setVisibility(View.GONE);
        pViewHolder.mTextView_study.setImageResource(R.mipmap.btn_enter_h);
        pViewHolder.iconYuxi.setVisibility(View.GONE);
        pViewHolder.iconYuxi.setImageResource(R.mipmap.read_entericon_h);
        pViewHolder.rv_view.setVisibility(View.VISIBLE);
        // A new five-column grid manager and a new nested adapter are built on every bind,
        // carrying the listener and this row's position. The nested adapter is then given the
        // item's KWSZ list as its data.
        pViewHolder.rv_view.setLayoutManager(new GridLayoutManager(getContext(),5));
        pViewHolder.rv_view.setAdapter(new SelectedClassRoomAdapter(getContext(),classRoomClickListener,pPosition));
        ((SelectedClassRoomAdapter)pViewHolder.rv_view.getAdapter()).setData(getItem(pPosition).getKWSZ());

    }

    /**
     * 显示没有Vip的布局
     */
    private void showNoVipView(final ViewHolder pViewHolder) {
        // Locked look. The study image is shown with btn_suo_n, the icon switches to icon_close_d,
        // and the read-aloud icon and grid are hidden. lin_operate stays as onBindView left it.
        pViewHolder.mTextView_content.setBackgroundColor(Color.WHITE);
        pViewHolder.mTextView_content.setTextColor(Color.parseColor("#333333"));

        pViewHolder.mImageView.setImageResource(R.mipmap.icon_close_d);
        pViewHolder.mTextView_study.setVisibility(View.VISIBLE);
        pViewHolder.mTextView_study.setImageResource(R.mipmap.btn_suo_n);
        pViewHolder.iconYuxi.setVisibility(View.GONE);
        pViewHolder.rv_view.setVisibility(View.GONE);
        pViewHolder.rl_synchroclassroom.setBackgroundColor(Color.parseColor("#FEFFFF"));
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only. Call a notify method afterwards so that both the old and the new
     * selected rows are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
