/*
 * Shows a swipeable full-screen preview of images whose URLs come from the intent's "iconUrl"
 * string list, opening at the page given by "index". Each page is a PhotoView that Picasso fills,
 * with its PhotoViewAttacher kept in the view's tag so it can be updated after loading and cleaned
 * up when the page is destroyed. A counter text shows the page as "n/total" and changes as the
 * pager scrolls.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lzy.ninegrid.preview.HackyViewPager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreViewIconActivity extends BaseActivity {
	private static final String TAG = "PreViewIconActivity";

	private HackyViewPager previewIcon;
	private Intent intent;
	private ArrayList<String> iconUrl;
	private LinearLayout back;
	private TextView tvNumber;
	private TextView tvTitle;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_preview_icon);
		initView();
		initData();

		setListener();

		previewIcon.setAdapter(new SamplePagerAdapter());
		// Set after the adapter so the pager knows the page count when it moves to the start page.
		previewIcon.setCurrentItem(index);
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		previewIcon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the leftmost page on screen during a drag, so with 5 images,
				// dragging from the third page to the fourth shows "3/5" until the pager settles
				// on it and then "4/5".
				tvNumber.setText((position + 1) + "/" + iconUrl.size());
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initData() {
		intent = getIntent();
		iconUrl = intent.getStringArrayListExtra("iconUrl");
		// Without an "index" extra this is -1, so the counter first reads "0/" plus the image
		// count.
		index = intent.getIntExtra("index", -1);

		tvNumber.setText((index + 1) + "/" + iconUrl.size());
	}

	private void initView() {
		previewIcon = (HackyViewPager) findViewById(R.id.preview_icon);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		back = (LinearLayout) findViewById(R.id.back_pre);
		tvTitle = (TextView) findViewById(R.id.tv_title);

		tvTitle.setText("图片预览");
	}

	/**
	 * Pages are built on demand from iconUrl and removed again by destroyItem, so the list must
	 * stay unchanged while the pager shows it.
	 */
	private class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return iconUrl.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
			// The attacher goes into the tag so destroyItem can find it and release it.
			photoView.setTag(attacher);

			Picasso.with(container.getContext())
					.load(iconUrl.get(position))
					.into(photoView, new Callback() {
						@Override
						public void onSuccess() {
							// Updating after the image arrives makes the zoom and pan limits match
							// the loaded picture's size.
							attacher.update();
						}

						@Override
						public void onError() {

						}
					});

			// Now just add PhotoView to ViewPager and return it
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page and, when it holds an attacher, cleans it up so the page's touch
			// and zoom handling is released.
			container.removeView((View) object);
			Object tag = ((View) object).getTag();
			if (tag instanceof PhotoViewAttacher) {
				((PhotoViewAttacher) tag).cleanup();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own PhotoView, so a view matches only when it is that same
			// instance.
			return view == object;
		}
	}
}
