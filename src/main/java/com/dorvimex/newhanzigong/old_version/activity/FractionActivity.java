/*
 * Shows a dictation result. kwSZ and szData are compared index by index, the szId of each mismatch
 * is collected into listSZ, and a score out of 100 is displayed. onCreate must run initView,
 * initData, setData and setListener in that order: setData needs the views and lists, and
 * setListener reads the score text that setData wrote. The retry button opens
 * DictationTextActivity with listSZ and the flag "fraction".
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.FractionAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.customview.MyGridView2;

import java.util.ArrayList;

public class FractionActivity extends BaseActivity {

    private ImageView fraction_fanhui;
    private TextView fraction_number;
    private TextView tv_number;
    private TextView tv_count;
    private TextView tv_numberText;
    private MyGridView2 gridView;
    private Context mContext;
    private ArrayList<String> kwSZ;

    private  ArrayList<String> szData;
    private ArrayList<Integer> szId;
    /**
     * Ids of the mismatched entries, in kwSZ order, passed on by the retry button.
     */
    private ArrayList<Integer> listSZ = new ArrayList<>();
    private TextView filr_number;
    private Button ferish_filr;
    /**
     * count is a field, so setData must run only once or mismatches are counted twice.
     */
    int count = 0;
    int a = 0, b = 0, c = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fractaion);
        mContext = this;
        setInfo();
        initView();

        initData();

        setData();


        setListener();
    }

    private void setListener() {

        if (tv_number.getText().equals("100")){
            ferish_filr.setEnabled(false);
        }
        fraction_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ferish_filr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, DictationTextActivity.class);

                // Sends only the mismatched ids, so the next screen gets just those entries.
                intent.putIntegerArrayListExtra("szList",listSZ);
                intent.putExtra("flag","fraction");
                mContext.startActivity(intent);
            }
        });

    }

    private void setData() {
        tv_count.setText(kwSZ.size()+"字");
        //判断哪些是错字
        for (int i = 0; i < kwSZ.size(); i++) {
            // szData and szId are read at kwSZ positions, so both must be at least as long as
            // kwSZ.
            if (!kwSZ.get(i).equals(szData.get(i)))  {
                count ++;
                //将错字放到一个list集合里
                listSZ.add(szId.get(i));
            }
        }

        // An empty kwSZ also lands here, since 0 equals 0, and shows a score of 0.
        if (count == kwSZ.size()) {
            tv_number.setText("0");
        } else if (count > 0 && count < kwSZ.size()) {
            // Integer arithmetic. For example, with 3 characters and 1 wrong, a = 33, b = 34, and
            // c = 66.
            a = 100 / kwSZ.size();
            // b is the mismatch percentage rounded up, so c, the score shown, rounds down.
            b = (100 * count + kwSZ.size() - 1) / kwSZ.size();
            c = 100 - b;
            Log.d("vivi", "setData: a="+a+"b="+b+"c="+c);
            tv_number.setText(""+c+"");
        } else if (count == 0) {
            tv_number.setText("100");
            // When everything matches there is nothing to retry, so the retry button is hidden.
            ferish_filr.setVisibility(View.GONE);
        }
        filr_number.setText(count+"字");
        ferish_filr.setText("消灭错字 ("+count+")");

    }

    private void initData() {
        //初始化数据
            Intent intent = getIntent();
        kwSZ = getIntent().getStringArrayListExtra("kwSZ");
        szId = intent.getIntegerArrayListExtra("szId");
        Log.d("vivi", "initData: "+szId);
        szData = getIntent().getStringArrayListExtra("szData");
        FractionAdapter fractionAdapter = new FractionAdapter(mContext, kwSZ, szData);
        gridView.setAdapter(fractionAdapter);
        fractionAdapter.notifyDataSetChanged();
    }

    private void initView() {

        fraction_fanhui = findViewById(R.id.fraction_fanhui);
        fraction_number = findViewById(R.id.tv_fration_number);
        tv_number = findViewById(R.id.tv_number);
        tv_count = findViewById(R.id.tv_count_number);
        tv_numberText = findViewById(R.id.tv_number_text);
        gridView = findViewById(R.id.gridview);
        filr_number = findViewById(R.id.filr_number);
        ferish_filr = findViewById(R.id.perish_filr);
    }
}
