/*
 * Shows the new characters of one lesson, chosen by ClickPosition, as RecyclerView cells on the
 * video page and highlights the selected one. The highlight comes from position_sz, unless
 * selectItem has set isShow, in which case index decides it instead. A tap stores the tapped index
 * in position_sz, clears the isShow override, rebinds the cells and reports the lesson and
 * character indexes to the registered listener. The lesson at ClickPosition must have a non-null
 * character list, since the count and every bind read it directly.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.SynchroVideoPlay;
import com.dorvimex.newhanzigong.old_version.domain.TextListBean;
import com.dorvimex.newhanzigong.utils.BtnShortClickUtil;
import com.dorvimex.newhanzigong.utils.FontUtils;

import java.util.ArrayList;

/**
 * Highlight state is kept in position_sz, index and isShow, so rebinding all cells is how a
 * selection change is shown.
 */
public class SynchroPlayAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private ArrayList<TextListBean.DataBean> mList;
    private Context mContext;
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
     * Left, top, right and bottom margins of the cell's text view as inflated, captured once and
     * reapplied on every bind.
     */
    private int[] mDefaultMargins;

    /**
     * Makes index the highlighted cell while isShow is true, overriding position_sz, and rebinds
     * at once.
     */
    public void selectItem(int index, boolean isShow) {
        Log.d(TAG, "selectItem: index" + index);
        this.index = index;
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    public interface SynchroPlayClickListener {
        public void onSynchroPlayClickListener(int position, int position_sz);
    }

    public void setOnSynchroPlayClickListener(SynchroPlayClickListener listener) {
        this.mlistener = listener;
    }

    public SynchroPlayAdapter(Context context, RecyclerView recyclerView, ArrayList<TextListBean.DataBean> mList, int ClickPosition, int textViewSize, int position_sz) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mList = mList;
        this.ClickPosition = ClickPosition;
        this.position_sz = position_sz;
        this.textViewSize = textViewSize;
        mInflater = LayoutInflater.from(mContext);
        BlackColor = mContext.getResources().getColor(R.color.ui_black);
        Log.d(TAG, "SynchroPlayAdapter: "
                + "mList=" + this.mList
                + "ClickPosition=" + ClickPosition
                + "position_sz=" + position_sz
                + "textViewSize=" + textViewSize
        );
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = mInflater.inflate(R.layout.recycleview_item,
                parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        // Only the first holder whose text view has margin params supplies the defaults; later
        // holders inflate the same layout.
        if (mDefaultMargins == null && holder.textView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.textView.getLayoutParams();
            mDefaultMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final int mPosition = position;
        holder.textView.setTextColor(BlackColor);


        // 设置点击后的背景颜色
        if (mPosition == position_sz) {
            Log.d(TAG, "onClick: 3333" + mPosition + "position_sz=" + position_sz);
            holder.textView.setBackgroundResource(R.drawable.bg_zi_h);
        } else {
            Log.d(TAG, "onClick: 2222" + mPosition + "position_sz=" + position_sz);
            holder.textView.setBackgroundResource(R.drawable.bg_zi_n);
        }
        Log.d(TAG, "onClick: 3333" + isShow);
        // Applied after the position_sz check, so while isShow is true the index cell wins, e.g.
        // position_sz 0 and index 2 highlight only cell 2.
        if (isShow) {
            if (mPosition == index) {
                holder.textView.setBackgroundResource(R.drawable.bg_zi_h);

            } else {
                holder.textView.setBackgroundResource(R.drawable.bg_zi_n);
            }
        }


        //整体局中
        if (mDefaultMargins != null && holder.textView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.textView.getLayoutParams();
            lp.setMargins(mDefaultMargins[0], mDefaultMargins[1], mDefaultMargins[2], mDefaultMargins[3]);
            holder.textView.setLayoutParams(lp);
        }
        // Only the last cell of a lesson with one to four characters gets LoginActivity.setlayout
        // with textViewSize and zero for the other three values; lessons with more characters get
        // no such call.
        if (mList.get(ClickPosition).getKWSZ().size() == 1 && mPosition == 0) {
            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }
        if (mList.get(ClickPosition).getKWSZ().size() == 2 && mPosition == 1) {

            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }
        if (mList.get(ClickPosition).getKWSZ().size() == 3 && mPosition == 2) {
            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }
        if (mList.get(ClickPosition).getKWSZ().size() == 4 && mPosition == 3) {
            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }

        //设置TextView大小
        SynchroVideoPlay.setTextViewSize(holder.textView, textViewSize);

        holder.textView.setText(mList.get(ClickPosition).getKWSZ().
                get(mPosition).getKW_SZ());

        holder.textView.setTag(mPosition);
        //点击生字自己
        holder.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cleared before the fast-click check, so even an ignored tap drops the selectItem
                // override at the next bind.
                isShow = false;
                //防止快速点击
                if (BtnShortClickUtil.isFastClick()) {
                    return;
                }

                // The tag was set to the bound position, so this is the tapped cell's index.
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
        return mList.get(ClickPosition).getKWSZ().size();
    }

    @Override
    public int getItemViewType(int position) {

        return 2;
    }

}
