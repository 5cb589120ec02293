/*
 * Lets the user adjust text-to-speech speed, pitch and volume with three seek bars and choose a
 * voicer, then returns the choices to the caller and saves them. Saved values are read through
 * SPUtil at startup, defaulting to 50 for each slider and to "xiaoyan" for the voicer, so the
 * screen reopens where it was left. The voicer is chosen in SelecteActivity, and the choice
 * arrives here as an OrderEvent on the EventBus; its display name is mapped to the voicer
 * parameter held in pinyin. Confirming sends all four values back with setResult and writes them
 * under the same keys that initData reads.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.BaseActivity;
import com.dorvimex.newhanzigong.old_version.global.OrderEvent;
import com.dorvimex.newhanzigong.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TtsSettings extends BaseActivity implements View.OnClickListener {
	private EditText btn_voicer;
	private Button confirm;
	/**
	 * Voicer parameter sent on confirm. initData replaces it with the saved value and
	 * onEventMainThread with the mapped choice, so this literal is used only when nothing has been
	 * saved.
	 */
	private String pinyin = "xiaoyan";
	private SeekBar speed_sb;// 语速
	private SeekBar pitch_sb;// 语调
	private SeekBar volume_sb;// 音量

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tts_setting);
		// initView must run first, because initData and initListener use the views it looks up.
		initView();// 初始化页面资源
		initData();// 初始化页面数据
		initListener();// 初始化监听器
		// Registering lets posted OrderEvents reach onEventMainThread; onDestroy undoes it.
		EventBus.getDefault().register(this);
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		btn_voicer.setOnClickListener(this);
		confirm.setOnClickListener(this);
		// Each of the three listeners only rewrites its label as the bar moves; on confirm the
		// values are read from the bars themselves.
		speed_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				((TextView) findViewById(R.id.speed_tv)).setText("语速 : "
						+ progress);
			}
		});

		pitch_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				((TextView) findViewById(R.id.pitch_tv)).setText("语调 : "
						+ progress);
			}
		});

		volume_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				((TextView) findViewById(R.id.volume_tv)).setText("音量 : "
						+ progress);
			}
		});

	}

	/**
	 * 初始化页面数据
	 */
	private void initData() {
		////读取之前页面设置的语速、音量、语调
		int speed = SPUtil.getInt(this, "speed_sb", 50);
		int volume = SPUtil.getInt(this, "volume_sb", 50);
		int pitch = SPUtil.getInt(this, "pitch_sb", 50);
		// The current pinyin is passed as the default, so with nothing saved the voicer stays
		// "xiaoyan".
		pinyin = SPUtil.getString(this, "voicer", pinyin);
		////设置滑块到原来所在的位置
		speed_sb.setProgress(speed);
		volume_sb.setProgress(volume);
		pitch_sb.setProgress(pitch);
		////显示语速、音量、语调的值
		((TextView) findViewById(R.id.speed_tv)).setText("语速 : " + speed);
		((TextView) findViewById(R.id.pitch_tv)).setText("语调 : " + pitch);
		((TextView) findViewById(R.id.volume_tv)).setText("音量 : "
				+ volume);
	}

	/**
	 * 初始化视图资源
	 */
	private void initView() {
		((LinearLayout)findViewById(R.id.back_pre)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		((TextView)findViewById(R.id.tv_title)).setText("语音设置");

		speed_sb = (SeekBar) findViewById(R.id.speed_sb);
		pitch_sb = (SeekBar) findViewById(R.id.pitch_sb);
		volume_sb = (SeekBar) findViewById(R.id.volume_sb);
		btn_voicer = (EditText) findViewById(R.id.select_voicer);
		confirm = (Button) findViewById(R.id.tts_confirm);
	}

	@Subscribe
	public void onEventMainThread(OrderEvent event) {
		String info = event.getMessage();
		btn_voicer.setText(info);
		// 发音人显示名与发音人参数按下标一一对应
		String[] name = { "小燕", "小宇", "小研", "小琪", "小峰", "小新", "楠楠", "老孙" };
		String[] pName = { "xiaoyan", "xiaoyu", "vixy", "xiaoqi", "vixf",
				"xiaoxin", "nannan", "vils" };
		// A name not in the list leaves pinyin unchanged, even though the text field above already
		// shows that name.
		for (int i = 0; i < 8; i++) {
			if (info.equals(name[i])) {
				pinyin = pName[i];
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
			case R.id.select_voicer:
				//发音人选择
				i.setClass(this, SelecteActivity.class);
				// The extra "type" is 2403. The text field is updated only when an OrderEvent
				// arrives, not through an activity result.
				i.putExtra("type", 2403);
				startActivity(i);
				break;
			case R.id.tts_confirm:
				i.setClass(this, DictationActivity.class);
				i.putExtra("voicer", pinyin);
				// Progress is sent as a string, so a speed bar at 65 becomes "65", while the
				// copies saved below are ints.
				i.putExtra("speed_sb", speed_sb.getProgress() + "");
				i.putExtra("volume_sb", volume_sb.getProgress() + "");
				i.putExtra("pitch_sb", pitch_sb.getProgress() + "");
				// Result code 873 carries the four values back to the activity that started this
				// screen for a result.
				setResult(873, i);


				// Saving under the keys initData reads restores these settings the next time the
				// screen opens.
				SPUtil.putString(this, "voicer", pinyin);
				SPUtil.putInt(this, "speed_sb", speed_sb.getProgress());
				SPUtil.putInt(this, "volume_sb", volume_sb.getProgress());
				SPUtil.putInt(this, "pitch_sb", pitch_sb.getProgress());
				Log.d("vivi", "volume_sb: " + volume_sb.getProgress());
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the bus from holding and calling this destroyed activity.
		EventBus.getDefault().unregister(this);
	}

}
