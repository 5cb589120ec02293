/*
 * Binds a list of text items and a parallel list of pinyin strings into kwsz_item rows for a
 * ListView or GridView. Each row shows the text and its pinyin at the same index, both in the
 * custom typeface from FontUtils. Row views are recycled through a holder kept in the view's tag.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.FontUtils;

import java.util.ArrayList;

public class KwSzAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> keWenList = new ArrayList<>();
    private ArrayList<String> pinYinList = new ArrayList<>();
    private int layout_height;
    private int height = 0;

    public KwSzAdapter(Context context, ArrayList<String> ke_wen_list, ArrayList<String> pin_yin_list) {
        mContext = context;
        // One fifth of the screen width minus 125 dp. For example, 1080 px and a dip2px of 375
        // give (1080 - 375) / 5 = 141 px.
        layout_height = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(mContext, 125)) / 5;
        keWenList = ke_wen_list;
        pinYinList = pin_yin_list;
    }

    @Override
    public int getCount() {
        // The count follows keWenList only, so pinYinList must be at least as long or getView
        // throws IndexOutOfBoundsException.
        return keWenList.size();
    }

    @Override
    public Object getItem(int position) {
        return keWenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.kwsz_item,null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The row index is stored on the character view so click code can read which item it is.
        mViewHolder.mIconSz.setTag(position);
        // The typeface is set on every bind, not only on inflate, so recycled rows stay consistent
        // too.
        FontUtils.setTypeFace(mContext, mViewHolder.mIconSz);
        FontUtils.setTypeFace(mContext, mViewHolder.tvPinyin);
        mViewHolder.mIconSz.setText(keWenList.get(position));
        mViewHolder.tvPinyin.setText(pinYinList.get(position));

        return convertView;
    }

    static class ViewHolder {
        public TextView mIconSz;
        public TextView tvPinyin;

        public ViewHolder(View mView) {
            mIconSz = (TextView) mView.findViewById(R.id.tv_kwsz_item);
            tvPinyin = (TextView) mView.findViewById(R.id.tv_pinyin_kwsz);
        }
    }
}
