/*
 * Shows the KW_SZ text of each KWSZBean as a RecyclerView row and reports row taps to an optional
 * OnItemClickListener. The adapter itself is the click listener of every row view.
 * onCreateViewHolder registers it once per view, onBindViewHolder stores the bound position in the
 * view's tag, and onClick reads that tag back and forwards the view and the position. Taps made
 * while no listener is set are ignored.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.SynchroVideoPlay;
import com.dorvimex.newhanzigong.old_version.domain.TextListBean;

import java.util.List;

//字体作品切换
public class SwitchWordRAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<TextListBean.DataBean.KWSZBean> kwszList;

    public SwitchWordRAdapter(SynchroVideoPlay context, List<TextListBean.DataBean.KWSZBean> kwszList) {
        this.mContext = context;
        this.kwszList = kwszList;
    }

    @NonNull
    @Override
    /**
     * 创建viewHolder,用于缓存控件
     */
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //3.加载view i.创建布局文件.xml ii.代码加载
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_style, parent, false);
        ViewHolder holder = new ViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override

    /*
     * 对View中的控件进行赋值
     * */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.mTextView.setText(kwszList.get(position).getKW_SZ());
        // The position is stored as an Integer tag; onClick casts it back to int, so the tag must
        // not be reused for another type.
        holder1.itemView.setTag(position);
    }

    /**
     * 得到item条目总数
     */
    @Override
    public int getItemCount() {
        // Reads the size of the caller's list live, so the caller must notify the adapter after
        // changing that list.
        return kwszList.size();
    }

    /**
     * 声明接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row view and the position last bound to it.
         */
        void onItemClick(View view, int position);
    }

    /**
     * 条目点击监听对象
     */
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        /**
         * 判断接口对象实例化
         * 必须在使用这个接口的的地方，将创建的内部类的实例传递进来，相当于通过接口将点击事件对象和实例化对象进行绑定了（多态）；将接口对象传过来
         */
        if (mOnItemClickListener != null) {
//            点击后传递位置对象和View对象的位置过去
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 创建ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View itemView) {

            super(itemView);

            mTextView = itemView.findViewById(R.id.btn_style);

        }
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {

        // Replaces any earlier listener; passing null turns off forwarding.
        this.mOnItemClickListener = mListener;

    }
}
