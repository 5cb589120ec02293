/*
 * Shows a list of episodes numbered from 1 and reports row taps by position to the OperateListener
 * from the constructor. It also keeps a chosen position, 0 by default, that callers can read and
 * set. Setting it rebinds all rows.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.YanShuoVideoListInfoBean;

public final class YanshuoVideoJujiListAdapter extends MyAdapter<YanShuoVideoListInfoBean.DataBean.ListBean>  {

    public YanshuoVideoJujiListAdapter(Context context, OperateListener listener) {
        super(context);
        this.listener=listener;
    }

    public int getChoosePosition() {
        return choosePosition;
    }

    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    public interface OperateListener{
        void itemClick(int position);
    }
    /**
     * May be null; the row click checks it before calling.
     */
    private OperateListener listener;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private int choosePosition=0;
    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_title;
        private View lin_root;
        private ViewHolder() {
            super(R.layout.yanshuo_list_juji_video_item);
            tv_title = findViewById(R.id.tv_title);
            lin_root = findViewById(R.id.lin_root);
        }

        @Override
        public void onBindView(int position) {
            // Shows the one-based number, so position 0 reads "1" and position 4 reads "5".
            tv_title.setText(""+(position+1));
            // The listener is replaced on every bind and captures the bind-time position.
            lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)listener.itemClick(position);
                }
            });
        }
    }

}
