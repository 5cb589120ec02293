/*
 * Fills a grid with homework entries from a list of beans, sized for five cells across the screen.
 * Type 1 shows each entry's KW_SZ in a fixed-height cell. Any other type shows the entry's ZUCI1
 * word in a cell one unit wide per character, with the text size set by word length. The custom
 * typeface is applied on every bind.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.domain.SZHomeWorkBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.utils.AndroidUtil;
import com.dorvimex.newhanzigong.utils.DisplayUtil;
import com.dorvimex.newhanzigong.utils.FontUtils;

import java.util.ArrayList;

public class HomeworkGriveViewAdapter extends BaseAdapter {
    private static final String TAG = "HomeworkGriveViewAdapte";
    private ArrayList<SZHomeWorkBean.DataBean.SzListBean> contentBeen = new ArrayList<>();
    private Context context;
    private int type = -1;
    private final int layout_height;


    public HomeworkGriveViewAdapter(Context context, ArrayList<SZHomeWorkBean.DataBean.SzListBean> contentBeen,int type) {
        // Cell unit in pixels: the screen width less a 120dp margin, split five ways. With a
        // SCREEN_WIDTH of 1080 and dip2px returning 360, each unit is 144px.
        layout_height = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(context, 120)) / 5;
        this.context = context;
        // This clears only the initial empty list; the caller's list is then kept itself, not
        // copied.
        this.contentBeen.clear();
        this.contentBeen = contentBeen;
        this.type = type;
        notifyDataSetChanged();
    }

    class GR_ViewHolder {
        public TextView gr_textview;
        /**
         * Pixel text size from the freshly inflated layout, saved once per cell because a recycled
         * cell may have had its size changed since.
         */
        public float defaultTextSize;
    }

    @Override
    public int getCount() {
        return contentBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return contentBeen.get(position).getKW_SZ();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GR_ViewHolder holder = null;
        if (convertView == null) {
            holder = new GR_ViewHolder();
            convertView = View.inflate(context, R.layout.synchroclass_itemgridview, null);
            holder.gr_textview = (TextView) convertView.findViewById(R.id.tv_synchro_gridview);
            holder.defaultTextSize = holder.gr_textview.getTextSize();
            convertView.setTag(holder);
        } else {
            holder = (GR_ViewHolder) convertView.getTag();
        }
        FontUtils.setTypeFace(context,holder.gr_textview);


        // type is set only in the constructor, so a recycled cell never switches between the two
        // branches. The width, padding and size set in the word branch therefore need no undoing
        // here.
        if (type==1){
            holder.gr_textview.setBackgroundResource(R.drawable.bg_zi);
            // Only the height is set; the width stays as the layout declares it.
            holder.gr_textview.getLayoutParams().height = layout_height;
            String kw_sz = contentBeen.get(position).getKW_SZ();
            holder.gr_textview.setText(contentBeen.get(position).getKW_SZ());
        }else {

            //词组问题
            ViewGroup.LayoutParams layoutParams = holder.gr_textview.getLayoutParams();
            layoutParams.height = layout_height;

            String zuci1 = contentBeen.get(position).getZUCI1();
            Log.d(TAG, "getView: "+zuci1);
            // Words of three or more characters get a set text size; shorter words get the
            // cell's inflated default size back. A null ZUCI1 throws.
            if(zuci1.length()>=3){
                if (AndroidUtil.isPad(context)){
                    holder.gr_textview.setTextSize(40);
                }else
                {
                    holder.gr_textview.setTextSize(20);
                }
            }else {
                // getTextSize returns pixels, so the unit is given explicitly here; the plain
                // setTextSize calls above take sp.
                holder.gr_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
            }

            char[] zuciList = contentBeen.get(position).getZUCI1().toCharArray();
            // The width grows by one unit per char: with a 144px unit, a three-character word gets
            // a 432px cell. Characters are counted as Java chars, so a character outside the basic
            // plane counts twice.
            layoutParams.width = layout_height * zuciList.length;
            holder.gr_textview.setBackgroundResource(R.drawable.homewor_zuci_item_bg);
            holder.gr_textview.setText(contentBeen.get(position).getZUCI1());
            holder.gr_textview.setPadding(0,0,0,0);
        }

        return convertView;
    }
}
