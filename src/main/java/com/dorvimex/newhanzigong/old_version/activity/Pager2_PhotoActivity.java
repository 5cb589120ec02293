/*
 * Shows one remote image, loaded by URL, under a numbered title, both taken from the launching
 * intent. It warns when offline but still opens, and its back image closes the screen.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.utils.NetWorkUtil;

public class Pager2_PhotoActivity extends BaseActivity{
	private ImageView imageView,btnImage;
	private TextView tvTilte;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager2photo);
		initView();
		// The launching intent must carry extras holding wobi_title, i and wobi_url; with no
		// extras, bundle is null.
		Bundle bundle = getIntent().getExtras();
		String title=bundle.getString("wobi_title");
		int i=bundle.getInt("i");
		String url=bundle.getString("wobi_url");
		// i is zero-based and the addition runs before the string joins, so i = 0 with title "A"
		// shows "1, A".
		tvTilte.setText(i+1+", "+title);
		// Glide loads the image in the background into imageView and ties the request to this
		// activity's lifecycle.
		Glide.with(this).load(url).into(imageView);
		boolean netWorkStatus = NetWorkUtil.NetWorkStatus(this);
		if(!netWorkStatus){
			// Being offline only warns, and the screen still opens.
			Toast.makeText(this,"网络异常，请确保网络正常连接",Toast.LENGTH_SHORT).show();
		}

		btnImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		imageView= (ImageView) findViewById(R.id.pager2_imageView);
		btnImage= (ImageView) findViewById(R.id.back);
		tvTilte= (TextView) findViewById(R.id.tv_title);
	}
}
