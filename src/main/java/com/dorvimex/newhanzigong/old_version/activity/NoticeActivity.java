/*
 * Shows a fixed class-notice screen titled 班级通知 from the notice layout; its back image closes the
 * activity.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

/**
 * 班级通知界面
 *
 */

public class NoticeActivity extends BaseActivity{
	private ImageView btnBack;
    private TextView tvTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);

        // Has to follow setContentView, because findViewById looks inside the layout set there.
        initViews();
    }

    private void initViews() {
        btnBack = (ImageView) this.findViewById(R.id.back);

        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText("班级通知");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
