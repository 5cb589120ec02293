/*
 * Shows a list of radical groups, each row holding a nested six-column grid driven by a new
 * ShuFaBuShouChildListAdapter. For each row it builds a string list with the group's component
 * first and its comma-split words after it. Tapping a child's header reports the parent row
 * position through this adapter's OperateListener. The selected row index in choosePosition is
 * passed to each child as a boolean, so only that row's header takes the selected colour.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.PianPangBuShouBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ShuFaBuShouParentListAdapter extends MyAdapter<PianPangBuShouBean.DataBean.ListBeanX.ListBean> {

    /**
     * Starts at 0, so the first group is highlighted before any tap; a value outside the list
     * highlights no row.
     */
    private int choosePosition=0;

    public int getChoosePosition() {
        return choosePosition;
    }

    /**
     * Rebinds all rows so both the previous and the new row rebuild their child grids with the
     * right flag.
     */
    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    private OperateListener listener;

    public interface OperateListener {

        //点击一组的头部
        void itemClick(int position);
    }

    public ShuFaBuShouParentListAdapter(Context context, OperateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public ShuFaBuShouParentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShuFaBuShouParentListAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private RecyclerView rc_view = findViewById(R.id.rc_view);

        private ViewHolder() {
            super(R.layout.shufa_bushou_parent_list_item);
        }

        @Override
        public void onBindView(final int position) {
            //书法部首一级部件的adapter
            ShuFaBuShouChildListAdapter adapter = new ShuFaBuShouChildListAdapter(getContext(), new ShuFaBuShouChildListAdapter.OperateListener() {
                @Override
                public void itemHeadClick(int p) {
                    if (listener!=null){
                        // The child's own position p is ignored, and the parent row position
                        // captured at bind is reported instead.
                        listener.itemClick(position);
                    }
                }
            });
            // A new layout manager and child adapter are made on every bind, so nothing from a
            // recycled row carries over.
            rc_view.setLayoutManager(new GridLayoutManager(getContext(), 6));
            try {
                //首项为一级部件，其后为逗号分隔的字
                List<String> listData = new ArrayList<>();
                // Example: with component X and words "a,b,c" the list becomes [X, a, b, c]; null
                // or empty words leave [X]. split drops trailing empty pieces, so "a,b," gives [X,
                // a, b], but "a,,b" keeps an empty cell.
                listData.add(getItem(position).getMedianame());
                if (!TextUtils.isEmpty(getItem(position).getWords())){
                    String [] list=getItem(position).getWords().split(",");
                    listData.addAll(Arrays.asList(list));
                }
                adapter.setData(listData);
            }catch (Exception e){
                // If building the list throws, the trace is printed and the adapter is still
                // attached, but without setData having run.
                e.printStackTrace();
            }
            rc_view.setAdapter(adapter);
            // The flag is set after setAdapter, so the child's notifyDataSetChanged runs on the
            // attached adapter.
            if (choosePosition==position){
                //点击过的颜色变化
                adapter.setChoosePosition(true);
            }else {
                //没点击过的恢复原样
                adapter.setChoosePosition(false);
            }
        }
    }
}
