/*
 * Plays a list of videos passed in the starting intent, starting with the first and switching when
 * the user taps another entry in the list. The player, refresh layout, containers and window size
 * come from BaseVideoActivity; this class inflates the list layout into flContent and fills it.
 * onCreate wires the views in initVideoView before setData, which loads data only when checkInter
 * returns true and otherwise shows a toast asking the user to connect. A pull-to-refresh repeats
 * setData. While the player is full screen, a listener hides the surrounding views and disables
 * refreshing.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.superplayer.library.SuperPlayer;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.adapter.VideoList2Adapter;
import com.dorvimex.newhanzigong.old_version.base.BaseVideoActivity;
import com.dorvimex.newhanzigong.old_version.domain.ShuFaBean;

import java.util.ArrayList;

public class VideoView2Activity extends BaseVideoActivity implements SuperPlayer.OnNetChangeListener {

	private static final String TAG = "VideoView2Activity";
	/**
	 * Parallel arrays from the intent: mTitles[i] names the video at mUrls[i].
	 */
	private String[] mTitles;
	private String[] mUrls;
	private String mPath;
	private String mTitle;

	//listview列表的适配器
	private VideoList2Adapter videolistAdapter ;
	//listview列表显示的内容
	private ListView videoList;
	private TextView tvTitle;
	private TextView tvTitleName;
	private LinearLayout titleName;//标题栏，全屏时隐藏
	private ImageButton iconback;//返回的按钮，全屏时隐藏
	private String title;//获取到的视频名称

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setInfo();
		initVideoView();
		setData();


	}




	/**
	 * 设置数据
	 */
	private void setData() {
		boolean inter = checkInter();
		if (inter) {
			initDatas();
			// Stops the spinner after a pull-to-refresh; on the first load it is not refreshing,
			// so nothing changes.
			if (video_refresh.isRefreshing()) {
				video_refresh.setRefreshing(false);
			}
		} else {
			showToast("请连接网络后重试",0);
			// Called on this branch too, so a failed refresh also ends the spinner.
			video_refresh.setRefreshing(false);
		}
	}


	/**
	 * 初始化播放控件
	 */
	private void initVideoView() {
		View loadTile = View.inflate(this, R.layout.educationpager1_videolist, null);
		mTopTile.setVisibility(View.GONE);
		videoList = (ListView) loadTile.findViewById(R.id.educationpager1_videolist);

		flContent.addView(loadTile);

		titleName = (LinearLayout) loadTile.findViewById(R.id.title_name);
		titleName.setVisibility(View.VISIBLE);
		tvTitle = (TextView) loadTile.findViewById(R.id.tv_text_title);
		// 返回按钮添加点击事件
		iconback = (ImageButton) findViewById(R.id.icon_pre_back);
		iconback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 关闭当前的界面显示
				player.pause();
				player.stopPlayVideo();
				finish();
			}
		});
		tvTitleName = (TextView) loadTile.findViewById(R.id.tv_title_name);
		video_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refreshing reruns initDatas, which reinitializes the player with the first URL
				// and replaces the list adapter.
				setData();
			}
		});
		player.setOnFullListener(new SuperPlayer.OnFullListener() {//点击全屏按钮
			@Override
			public void listenerFull(boolean full) {
				if (full) {
					video_refresh.setEnabled(false);
					iconback.setVisibility(View.GONE);
					titleName.setVisibility(View.GONE);
					mTopTile.setVisibility(View.GONE);
					videoLL.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.GONE);
					tv_super_player_complete.setVisibility(View.GONE);
				} else {
					iconback.setVisibility(View.VISIBLE);
					video_refresh.setEnabled(true);
					mTopTile.setVisibility(View.GONE);
					titleName.setVisibility(View.VISIBLE);
					videoLL.setVisibility(View.VISIBLE);
					ll_bottom.setVisibility(View.GONE);
					tv_super_player_complete.setVisibility(View.GONE);
				}
			}
		});
	}

	public void initDatas() {
		// Base initialization runs before the extras are read.
		super.initData();
		//获得传递过来的数据
		Bundle extras = getIntent().getExtras();
		// Extras and both arrays must be present and non-empty, because index 0 is read below; a
		// missing key or an empty array throws.
		mTitles = extras.getStringArray("pager5_titls");
		mUrls = extras.getStringArray("pager5_urls");
		title = extras.getString("title");//获取标题的值
		mTitle = mTitles[0];

		//设置tvTitleName的值
		tvTitleName.setText(title + ":");
		mTvTitle.setText(mTitle);
		tvTitle.setText(mTitle);

		mPath = mUrls[0];
		Log.i(TAG, " mUrls[0] =" + mUrls[0]);
		initPlayer(mPath);

		//加载视频列表
		setDate1(mTitles, mUrls,mTitle);
		//隐藏lv_poetry_name的TextView
		((TextView) findViewById(R.id.lv_poetry_name)).setVisibility(View.GONE);
	}

	/**
	 * 得到视频列表
	 */
	private void setDate1(final String[] titles, final String[] urls,String name) {

		ArrayList<ShuFaBean.SZ_arr> list = new ArrayList<>();
		// urls needs at least as many entries as titles, because urls[i] is read for each title.
		for (int i = 0; i < titles.length; i++) {
			ShuFaBean shubean = new ShuFaBean();
			// SZ_arr is an inner class, so each item needs an enclosing ShuFaBean instance.
			ShuFaBean.SZ_arr objectbean = shubean.new SZ_arr();
			objectbean.setL_TITLE(titles[i]);
			objectbean.setPATHS(urls[i]);
			list.add(objectbean);
		}
		videolistAdapter = new VideoList2Adapter(this, list,0,window_width,window_heigth);
		// 设置适配器
		videoList.setAdapter(videolistAdapter);
		videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				//记录选中的位置并刷新列表
				videolistAdapter.setId(i);
				videolistAdapter.notifyDataSetChanged();

				//获取到当前点击的链接
				String urle = urls[i];
				// Switches the running player to the tapped URL, so tapping row 2 plays urls[2].
				player.playSwitch(urle);
			}
		});
	}

}
