/*
 * Shows the KWSZBean entries belonging to one row of an outer list as tappable text items, with a
 * font applied through FontUtils. Each adapter is built for one parent position. Taps go back
 * through ClassRoomAdapter's ClassRoomClickListener with both the parent index and the item index,
 * so one listener can serve every nested list.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.model.ClassRoomMode;
import com.dorvimex.newhanzigong.utils.FontUtils;

public final class SelectedClassRoomAdapter extends MyAdapter<ClassRoomMode.DataBeanX.DataBean.KWSZBean> {

    private ClassRoomAdapter.ClassRoomClickListener classRoomClickListener;
    /**
     * Index of the outer row that owns this adapter. It is set once in the constructor and never
     * updated, so it stays correct only while that row keeps the same index.
     */
    private int parentPosition;

    public SelectedClassRoomAdapter(Context context, ClassRoomAdapter.ClassRoomClickListener classRoomClickListener, int parentPosition) {
        super(context);
        this.classRoomClickListener = classRoomClickListener;
        this.parentPosition = parentPosition;
    }

    @NonNull
    @Override
    public SelectedClassRoomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedClassRoomAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_text;


        private ViewHolder() {
            super(R.layout.child_class_room_item);
            tv_text = findViewById(R.id.tv_text);
        }

        @Override
        public void onBindView(final int position) {
            tv_text.setText(getItem(position).getKW_SZ()+"");
            // Tapping the third item under the second outer row calls clickShengZi(1, 2). A null
            // listener makes the tap do nothing.
            tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(classRoomClickListener!=null){
                        classRoomClickListener.clickShengZi(parentPosition,position);
                    }
                }
            });
            // The font is applied on every bind, after the text is set.
            FontUtils.setTypeFace(getContext(), tv_text);
        }
    }
}
