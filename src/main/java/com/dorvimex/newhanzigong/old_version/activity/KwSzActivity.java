/*
 * Shows one lesson's new characters with their pinyin in a grid, taking the data from the
 * launching intent's extras, and opens a character's video when a cell is tapped. onCreate looks
 * up the views before initData fills them. initData also stores the id list that the grid click
 * later indexes by position.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.KwSzAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;

import java.util.ArrayList;

//生字检查
public class KwSzActivity extends BaseActivity {
    private LinearLayout mBackPre;
    private TextView mTvTitle;
    private GridView mKwGridView;
    private String flag;
    private ArrayList<Integer> szId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kwsz);
        setInfo();
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mBackPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.isToPlay = true;
                finish();
            }
        });
        mKwGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int mid = szId.get(position);
                // The tapped grid position also serves as the index into szId.
                goPlay(position);

            }
        });
    }

    /**
     * Passes the tapped index and id along with the whole id list, so the player receives the full
     * sequence of characters. Here position indexes szId, which lines up with the grid's keWenList
     * entries.
     */
    private void goPlay(int position) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(KwSzActivity.this, SynchroVideoPlay.class);
        intent.putExtra("flag2", "last");
        intent.putExtra("toFirst", "first");
        bundle.putInt("flag", 4);
        bundle.putInt("clickItem", position);
        bundle.putInt("sz_id", szId.get(position));
        bundle.putIntegerArrayList("szList", szId);
        bundle.putInt("TextViewSize", android.R.attr.layout_height);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initData() {
        // The extras are expected to carry szId, keWenList and pinYinList of equal length, one
        // entry per grid cell, plus the lesson name under "kewen" for the title.
        Bundle extras = getIntent().getExtras();
        String kewen = extras.getString("kewen");

        flag = extras.getString("flag");
        szId = extras.getIntegerArrayList("szId");
        ArrayList<String> keWenList = extras.getStringArrayList("keWenList");
        ArrayList<String> pinYinList = extras.getStringArrayList("pinYinList");
        mTvTitle.setText(kewen);
        //将课文对应的生字和拼音传入适配器显示
        KwSzAdapter adapter = new KwSzAdapter(this, keWenList, pinYinList);
        mKwGridView.setAdapter(adapter);
    }
    private void initView() {
        mBackPre = (LinearLayout) findViewById(R.id.back_pre);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mKwGridView = (GridView) findViewById(R.id.kwsz_gridview);
    }
}
