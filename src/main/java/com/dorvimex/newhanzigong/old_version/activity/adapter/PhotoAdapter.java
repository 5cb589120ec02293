/*
 * Shows local image files in a three-column grid of square cells whose side length, light, comes
 * from the caller. getView reuses recycled rows through a holder kept in the view's tag, sizes
 * each cell's frame to light by light, and decodes each file at reduced resolution into the cell's
 * image view.
 */
package com.dorvimex.newhanzigong.old_version.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.FaBuActivity;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * File paths given to BitmapFactory.decodeFile, one per cell in display order.
     */
    private ArrayList<String> icon_urls;
    /**
     * Side length in pixels, used for both the width and the height of every cell.
     */
    private int light;

    public PhotoAdapter(FaBuActivity context, ArrayList<String> icon_url, int i) {
        mContext = context;
        icon_urls = icon_url;
        light = i;
    }

    @Override
    public int getCount() {
        return icon_urls.size();
    }

    @Override
    public Object getItem(int position) {
        return icon_urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoHolder holder = null;
        Log.d("vivi", "btn_update: "+position);
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homework_recyclerviewitem,null,false);
            holder = new PhotoHolder(convertView);

            // Margins are set only when the frame is first created and has no layout params yet;
            // later binds only reset width and height.
            if (holder.fl.getLayoutParams() == null){
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(light, light);
                // The column is position % 3: column 0 gets a right margin, column 1 both sides,
                // column 2 a left margin, each 5 px, leaving gaps between cells; position 4, for
                // example, is column 1.
                int i = position % 3;
                if (i == 0){
                    layoutParams.rightMargin = 5;
                }else if (i == 1){
                    layoutParams.rightMargin = 5;
                    layoutParams.leftMargin = 5;
                }else if (i == 2){
                    layoutParams.leftMargin = 5;
                }
                // The bottom margin puts space between grid rows.
                layoutParams.bottomMargin = 26;
                holder.fl.setLayoutParams(layoutParams);
            }else {
                ViewGroup.LayoutParams layoutParams = holder.fl.getLayoutParams();
                layoutParams.width = light;
                layoutParams.height = light;
            }
            convertView.setTag(holder);
        }else{
            holder = (PhotoHolder) convertView.getTag();
            ViewGroup.LayoutParams layoutParams = holder.fl.getLayoutParams();
            layoutParams.width = light;
            layoutParams.height = light;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inSampleSize 2 the bitmap is decoded at half width and half height, a quarter of
        // the pixels; a 4000x3000 photo becomes 2000x1500.
        options.inSampleSize = 2;
        // decodeFile returns null when the file cannot be decoded, which leaves the image view
        // empty.
        Bitmap decodeFile = BitmapFactory.decodeFile(icon_urls.get(position),options);
        holder.icon.setImageBitmap(decodeFile);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    static class PhotoHolder {
        public ImageView icon;
        public FrameLayout fl;
        public PhotoHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.recycleview_icon);
            fl = (FrameLayout) itemView.findViewById(R.id.recycleview_fl);
        }
    }
}
