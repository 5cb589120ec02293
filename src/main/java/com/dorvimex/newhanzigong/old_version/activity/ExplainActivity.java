/*
 * Sets up the calligraphy ("书法欣赏") screen, with a back button and a vertical RecyclerView. The
 * "kwSz" string from the launching Intent is stored in kwSz. initView finds the views first, since
 * both setListener and getData use them.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.ExplainAdapter;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;

public class ExplainActivity extends BaseActivity {

    private static final String TAG = "ExplainActivity";
    private LinearLayout back;
    private TextView tvTitle;
    private RecyclerView explain;
    private String kwSz;
    private LinearLayoutManager manamger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        initView();
        setListener();
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        // Null when the launcher passes no "kwSz" extra.
        kwSz = intent.getStringExtra("kwSz");

        // Vertical and not reversed, so items are laid out top to bottom in adapter order.
        manamger = new LinearLayoutManager(ExplainActivity.this, RecyclerView.VERTICAL, false);
        explain.setLayoutManager(manamger);
        ExplainAdapter explainAdapter = new ExplainAdapter();
        HttpRequestToServer requestToServer = new HttpRequestToServer();
        requestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String json) {

            }
        });
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back_pre);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("书法欣赏");
        explain = (RecyclerView) findViewById(R.id.recycle_explain);
    }
}
