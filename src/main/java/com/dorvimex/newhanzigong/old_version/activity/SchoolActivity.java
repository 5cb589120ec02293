/*
 * Shows a fixed "my school" introduction page; its only behaviour is setting the title and a back
 * image that closes the screen.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

public class SchoolActivity extends BaseActivity {
    private ImageView btnBack;
    private TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_introduce);
        initView();
    }
    private void initView() {
        btnBack = (ImageView) findViewById(R.id.back);
        tvTitle=(TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的学校");
        // The back image only finishes this activity and returns nothing to the caller.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolActivity.this.finish();
            }
        });
    }
}
