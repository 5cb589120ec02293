/*
 * Shows a small dialog-style screen with two buttons: share opens LuckActivity and back closes
 * this screen. Once attached to its window, it resizes itself to a centred box 4/5 of the screen
 * width wide and 3/5 of that width tall. For example, a 1080 px wide display gives 864 by 648 px.
 * The window background is made transparent and a rounded background drawable is applied.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

public class LuckyDrawActivity extends BaseActivity {

    private Button bt_share;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pop_luckydraw);

        initView();

        setListener();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View decorView = getWindow().getDecorView();
        //调整对话框大小的参数
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = dm.widthPixels * 4 / 5;
        // The height is derived from the width as well, so the box keeps a 4:3 shape regardless of
        // screen height.
        layoutParams.height = dm.widthPixels * 3 / 5;
        //给WindowManager重新设置布局参数
        getWindowManager().updateViewLayout(decorView, layoutParams);
        //设置背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //setBackgroundResource()可以利用shape定义背景的圆角、颜色等效果
        decorView.setBackgroundResource(R.drawable.radius_background);
    }

    private void setListener() {
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is not called, so this screen stays underneath LuckActivity.
                Intent intent = new Intent(LuckyDrawActivity.this, LuckActivity.class);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        bt_share = (Button) findViewById(R.id.bt_share);
        back = (Button) findViewById(R.id.bt_back);
    }


}
