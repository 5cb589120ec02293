/*
 * Shows a lesson's new characters from a flat list of SZUrlBean items as RecyclerView cells and
 * highlights the selected one, like SynchroPlayAdapter but without reading a lesson list.
 * Highlight follows position_sz, unless isShow set through selectItem makes index decide it. A tap
 * records the index, clears isShow, rebinds and passes ClickPosition and the character index to
 * the listener. The cell size is derived from the screen width in the constructor rather than
 * passed in.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.SynchroVideoPlay;
import com.dorvimex.newhanzigong.old_version.domain.SZUrlBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.utils.BtnShortClickUtil;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.FontUtils;

import java.util.ArrayList;

@SuppressWarnings("all")
public class SynchroPlayAdapter2 extends RecyclerView.Adapter<MyViewHolder2> {
    private ArrayList<SZUrlBean.DataBean.ListBean> mList;
    private Context mContext;
    /**
     * Used only as the lesson index handed back to the listener; the cells come from mList itself.
     */
    private int ClickPosition;
    private int position_sz;
    private int textViewSize;
    private LayoutInflater mInflater;
    private SynchroPlayClickListener mlistener;
    private int BlackColor;
    private RecyclerView mRecyclerView;
    private static final String TAG = "SynchroPlayAdapter";
    private int index;
    private boolean isShow;

    /**
     * Unlike SynchroPlayAdapter this does not rebind, so the new highlight appears only on the
     * next bind the caller or a tap triggers.
     */
    public void selectItem(int index, boolean isShow) {
        this.index = index;
        this.isShow = isShow;
    }

    public interface SynchroPlayClickListener {
        public void onSynchroPlayClickListener(int position, int position_sz);
    }

    public void setOnSynchroPlayClickListener(SynchroPlayClickListener listener) {
        this.mlistener = listener;
    }

    public SynchroPlayAdapter2(Context context, RecyclerView recyclerView, ArrayList<SZUrlBean.DataBean.ListBean> mList, int ClickPosition, int position_sz) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mList = mList;
        this.ClickPosition = ClickPosition;
        this.position_sz = position_sz;
        // A fifth of the screen width minus 125 dp, the same formula as the classroom grid cells;
        // e.g. (1080 - 375) / 5 = 141 px.
        this.textViewSize = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(mContext, 125)) / 5;
        mInflater = LayoutInflater.from(mContext);
        BlackColor = mContext.getResources().getColor(R.color.ui_black);
    }

    @Override
    public MyViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = mInflater.inflate(R.layout.recycleview_item, parent, false);
        return new MyViewHolder2(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder2 holder, int position) {
        final int mPosition = position;
        holder.textView.setTextColor(BlackColor);
        // 设置点击后的背景颜色
        if (mPosition == position_sz) {
            holder.textView.setBackgroundResource(R.drawable.bg_zi_h);
        } else {
            holder.textView.setBackgroundResource(R.drawable.bg_zi_n);
        }

        // While isShow is true the index cell replaces the position_sz highlight, e.g. position_sz
        // 1 and index 3 highlight only cell 3.
        if (isShow) {
            if (mPosition == index) {
                holder.textView.setBackgroundResource(R.drawable.bg_zi_h);

            } else {
                holder.textView.setBackgroundResource(R.drawable.bg_zi_n);
            }
        }


        //整体局中
        if (mList.size() == 1 && mPosition == 0) {
            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }
        if (mList.size() == 2 && mPosition == 1) {

            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }
        if (mList.size() == 3 && mPosition == 2) {
            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }
        if (mList.size() == 4 && mPosition == 3) {
            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }

        //设置TextView大小
        SynchroVideoPlay.setTextViewSize(holder.textView, textViewSize);
        // Cell text is the KW_SZ value of the item at this position.
        holder.textView.setText(mList.get(mPosition).getKW_SZ());
        holder.textView.setTag(mPosition);
        //点击生字自己
        holder.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cleared before the fast-click check, so an ignored tap still drops the
                // selectItem override at the next bind.
                isShow = false;
                //防止快速点击

                if (BtnShortClickUtil.isFastClick()) {
                    return;
                }
                // The tag holds the bound position, giving the tapped cell's index.
                position_sz = Integer.parseInt(v.getTag().toString());

                // 发送数据给课文
                notifyDataSetChanged();
                if (mlistener != null) {
                    mlistener.onSynchroPlayClickListener(ClickPosition, position_sz);
                }

            }
        });

        //字体
        FontUtils.setTypeFace(mContext, holder.textView);
    }

    @Override
    public int getItemCount() {
        // One cell per list item; the list must not be null.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {

        return 2;
    }

}
