/*
 * Shows the text-preview ("课文预习") screen from activity_entry with a back button, and on opening
 * tells the user in a toast that the feature is for now only open to the 部编人教版 edition.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

public class EmtryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        showToast("该功能暂时只对部编人教版开放",0);
        LinearLayout back = (LinearLayout) findViewById(R.id.back_pre);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing returns to the previous screen on the back stack.
                EmtryActivity.this.finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("课文预习");
        initData();
    }

    private void initData() {

    }
}
