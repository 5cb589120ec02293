/*
 * Turns a list of video-type strings into Chinese button labels in a ListView. Each row's string
 * is compared with the type constants on SynchroVideoPlay and mapped to a label. The pen type's
 * label also depends on the grade id that SPUtil reads from storage. getCount treats a null list
 * as empty.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.SynchroVideoPlay;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.util.ArrayList;

//字体作品切换
public class SwitchWordAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list of type strings, possibly null.
     */
    private ArrayList<String> style;

    public SwitchWordAdapter(SynchroVideoPlay context, ArrayList<String> successApp) {
        this.mContext = context;
        this.style = successApp;
    }

    @Override
    public int getCount() {
        //style：集合
        //传进来的集合大小，若不是空的，直接返回，若是空的，则返回0
        //三目运算符：condition ? expression1 : expression2。其中 condition 是要求值的条件表达式，如果该表达式结果为 true，则整个表达式求值为 expression1；否则，求值为 expression2。
        return style == null ? 0 : style.size();
    }

    @Override
    public Object getItem(int position) {
        return style.get(position);//集合对应位置的值
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    //渲染数据
    public View getView(int position, View convertView, ViewGroup parent) {
        WordHolder holder;
        // A view is inflated only when none is offered for recycling, and its holder rides along
        // in the tag.
        if (convertView == null) {//视图为第一次加载
            convertView = View.inflate(mContext, R.layout.item_word, null);
            holder = new WordHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WordHolder) convertView.getTag();
        }
        // The first matching type constant picks the label. A string that matches none gets an
        // empty label, which also clears text left on a recycled row.
        if (SynchroVideoPlay.Pen_Video.equals(getItem(position))) {
            // Gives 铅笔 when the stored grade id equals any of grades_id[0] to grades_id[3], and 硬笔
            // otherwise. getGradeId is read again for each comparison, and grades_id must have at
            // least four entries.
            if (SPUtil.getGradeId(mContext) == NewConstant.grades_id[0] || SPUtil.getGradeId(mContext) == NewConstant.grades_id[1] || SPUtil.getGradeId(mContext) == NewConstant.grades_id[2] || SPUtil.getGradeId(mContext) == NewConstant.grades_id[3]) {
                holder.mBtnWord.setText("铅笔");
            } else {
                holder.mBtnWord.setText("硬笔");
            }

        } else if (SynchroVideoPlay.Brush_Video.equals(getItem(position))) {
            holder.mBtnWord.setText("毛笔");
        } else if (SynchroVideoPlay.Chalk_Video.equals(getItem(position))) {
            holder.mBtnWord.setText("笔顺");
        } else if (SynchroVideoPlay.Swjz_Video.equals(getItem(position))) {
            holder.mBtnWord.setText("说文解字");
        } else if (SynchroVideoPlay.fenbi_video.equals(getItem(position))) {
            holder.mBtnWord.setText("粉笔");
        } else {
            holder.mBtnWord.setText("");
        }
        return convertView;
    }

    static class WordHolder {
        private TextView mBtnWord;

        public WordHolder(View view) {
            mBtnWord = view.findViewById(R.id.btn_word);
        }
    }
}
