/*
 * Builds the "my" profile tab, which shows one of two header sections: one for an unexpired VIP
 * period and one for everyone else. It also sends each menu row to its own activity. initViews
 * inflates the layout into flContent, then init picks the header widgets from the shared
 * timestamps in Constant and binds the click listeners. getInfos maps a JSON profile reply with
 * Gson, stores the new timestamps, reruns init, and fills in the counts, expiry date and nickname.
 * The share row checks the network, asks for storage permissions and opens a share board; a
 * reported success posts uid and token to the share-success endpoint.
 */
package com.dorvimex.newhanzigong.old_version.activity.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.activity.CollectionActivity;
import com.dorvimex.newhanzigong.old_version.activity.ContactActivity;
import com.dorvimex.newhanzigong.old_version.activity.HongbaoActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyClassInfoActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyInfoActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyMaterialActivity;
import com.dorvimex.newhanzigong.old_version.activity.MySelfActivity;
import com.dorvimex.newhanzigong.old_version.activity.OrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.activity.SelectPicActivity;
import com.dorvimex.newhanzigong.old_version.activity.SettingActivity;
import com.dorvimex.newhanzigong.old_version.activity.StudyCardsActivity;
import com.dorvimex.newhanzigong.old_version.activity.WebActivity;
import com.dorvimex.newhanzigong.old_version.activity.WorksActivity;
import com.dorvimex.newhanzigong.old_version.activity.news.NewsActivity;
import com.dorvimex.newhanzigong.old_version.base.BasePager;
import com.dorvimex.newhanzigong.old_version.domain.MySelfBean;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;
import com.dorvimex.newhanzigong.utils.IsJsonObject;
import com.dorvimex.newhanzigong.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 我的界面
*/
public class MySelfPager extends BasePager implements OnClickListener {
	private static final String TAG = "MySelfPager";

	/**
	 * Root of the inflated layout; every findViewById in this class searches inside it.
	 */
	private View view;
	/**
	 * These header widgets are reassigned by initVipView or initView, so they always point at
	 * whichever header was chosen last.
	 */
	private TextView tvUser, tvTiezi, tvInfo, mTvRecord;
	private LinearLayout llTiezi, llInfo, my_class, my_studyCars, my_order, my_setting, my_material, my_feedback, mLlRecord, my_hongbao;
	private RelativeLayout re_vip_view, re_no_vip_view;
	private View re_top;
	/**
	 * Link of the shared web page, read from SPUtil each time listeners are bound; null when
	 * nothing is stored.
	 */
	private String shareUrl;
	private TextView tv_renew;
	/**
	 * Assigned only on the non-VIP path and never reset, so it stays null until that header has
	 * been chosen once.
	 */
	private TextView tv_go_open_vip;
	/**
	 * Assigned only on the VIP path; getInfos checks it for null before writing the expiry date.
	 */
	private TextView tv_end_timer;
	//存储权限的请求码
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private LinearLayout my_collection;
	private LinearLayout my_share;
	private LinearLayout my_contact;
	private String url = "http://service.example/index.php/Index/reback/index/uid/" + Constant.UID;
	int shareNumber = 0;

	public MySelfPager(Activity activity) {
		super(activity);
	}

	@Override
	public void initViews() {
		super.initViews();
		// Inflated without a parent and then attached to flContent from BasePager.
		view = View.inflate(mActivity, R.layout.new_myselfpager, null);
		my_class = view.findViewById(R.id.my_class);
		my_studyCars = view.findViewById(R.id.my_studycards);
		my_material = view.findViewById(R.id.my_material);
		my_collection = view.findViewById(R.id.my_collection);
		my_share = view.findViewById(R.id.my_share);
		my_order = view.findViewById(R.id.my_order);
		my_setting = view.findViewById(R.id.my_setting);
		my_hongbao = view.findViewById(R.id.my_hongbao);
		my_feedback = view.findViewById(R.id.my_feedback);
		my_contact = view.findViewById(R.id.my_contact);
		re_vip_view = view.findViewById(R.id.re_vip_view);
		re_no_vip_view = view.findViewById(R.id.re_no_vip_view);
		flContent.addView(view);

		// init must follow the lookups above, because initListener dereferences the common menu
		// rows.
		init();
		getInfos();
	}

	private void init() {
		// VIP means the server time is set (at least 1) and earlier than the expiry. For example,
		// time 100 with expiry 200 is VIP, while time 0 is never VIP whatever the expiry.
		if (Constant.SERVER_TIMER_STEAP
				>= 1 &&
				Constant.SERVER_TIMER_STEAP < Constant
				.VIP_END_TIMER_STEAP) {
//			已开通VIP
			initVipView();
		} else {
//			未开通VIP
			initView();
		}

		// Bound after a header is chosen, since re_top, llTiezi, llInfo and mLlRecord are only
		// assigned by one of the two branches.
		initListener();
	}

	private void initVipView() {
		re_vip_view.setVisibility(View.VISIBLE);
		re_no_vip_view.setVisibility(View.GONE);
		re_top = view.findViewById(R.id.re_top2);
		tvUser = view.findViewById(R.id.myselfpager_username2);
		llTiezi = view.findViewById(R.id.ll_tiezi1);
		llInfo = view.findViewById(R.id.ll_info3);
		tvTiezi = view.findViewById(R.id.tv_tiezi2);
		tvInfo = view.findViewById(R.id.tv_integral2);
		mLlRecord = view.findViewById(R.id.ll_record2);
		mTvRecord = view.findViewById(R.id.tv_record2);
		tv_renew = view.findViewById(R.id.tv_renew);
		tv_end_timer = view.findViewById(R.id.tv_end_timer);

	}

	private void initView() {
		re_vip_view.setVisibility(View.GONE);
		re_no_vip_view.setVisibility(View.VISIBLE);
		re_top = view.findViewById(R.id.re_top);
		tvUser = view.findViewById(R.id.myselfpager_username);
		llTiezi = view.findViewById(R.id.ll_tiezi);
		llInfo = view.findViewById(R.id.ll_info);
		tvTiezi = view.findViewById(R.id.tv_tiezi);
		tvInfo = view.findViewById(R.id.tv_integral);
		mLlRecord = view.findViewById(R.id.ll_record);
		mTvRecord = view.findViewById(R.id.tv_record);
		tv_go_open_vip = view.findViewById(R.id.tv_go_open_vip);
	}

	/**
	 * Public entry point for reloading the profile header.
	 */
	public void refreshView() {
		getInfos();
	}

	private void getInfos() {
		// Without a uid nothing is requested and the header keeps its layout defaults.
		if (Constant.UID == null) {
			return;
		}

		HttpRequestToServer server = new HttpRequestToServer();
		server.setonFeedbackResultListener(new HttpRequestToServer
				.HttpRequest_ServerfeedbackResult() {
			@Override
			public void onFeedbackResult(String result) {
				try {

					// Replies that are not JSON objects are ignored.
					if (IsJsonObject.isJsonObject(result)) {
						Gson gson = new Gson();
						MySelfBean mySelfBean = gson.fromJson(result,
								MySelfBean.class);
						if (mySelfBean.getCode() == 1) {
							MySelfBean.DataBean data = mySelfBean.getData();
//							初始化时间戳
							Constant.SERVER_TIMER_STEAP = mySelfBean.getTime();
							Constant.VIP_END_TIMER_STEAP = mySelfBean
									.getData().getExpire_time();

//							判断会员
							init();
							int sns_count = data.getSns_count();
							int point = data.getUser_point();
							final int user_audio = data.getUser_audio();

							// Counts are appended to "" to make text. The middle field shows the
							// shared Constant.APP_MSG_COUNT, not a value from this reply.
							tvTiezi.setText(sns_count + "");
							tvInfo.setText(Constant.APP_MSG_COUNT + "");
							mTvRecord.setText(user_audio + "");
							// Non-null only once the VIP header has been chosen.
							if (tv_end_timer != null) {
								try {
									SimpleDateFormat format = new SimpleDateFormat("y-M-d");

									// expire_time is in seconds and is multiplied by 1000 because
									// Date takes milliseconds; 1000 s becomes 1,000,000 ms.
									// "y-M-d" gives unpadded fields in the device's default time
									// zone.
									long expire_time = data
											.getExpire_time();

									String date = format.format(new Date
											(expire_time * 1000));
									tv_end_timer.setText("到期时间: " + date);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							Log.d(TAG, "onFeedbackResult: " + data.getNickname());
							tvUser.setText(data.getNickname());
						}
						// codeStatus receives every parsed code, including codes other than 1,
						// after the fill step.
						int code = mySelfBean.getCode();
						codeStatus(code);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initListener() {
		Log.d(TAG, "initListener: " + SPUtil.getInt(mActivity, "selectItem", -1));
		// A single Intent is shared by most listeners below; each click retargets it with setClass
		// before starting.
		Intent intent = new Intent();
		if (tv_renew != null) {
			tv_renew.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		if (tv_go_open_vip != null) {
			tv_go_open_vip.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

		re_top.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 280, used for every launch-for-result here, delivers the result to
				// the hosting activity's onActivityResult.
				mActivity.startActivityForResult(new Intent(mActivity,
						MySelfActivity.class), 280);
			}
		});

		llTiezi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, MyInfoActivity.class);
				intent.putExtra("flag", "my");
				mActivity.startActivity(intent);
			}
		});
		mLlRecord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, WorksActivity.class);
				intent.putExtra("flag", false);
				mActivity.startActivity(intent);
			}
		});
		llInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, NewsActivity.class);
				mActivity.startActivity(intent);
			}
		});
		my_studyCars.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, StudyCardsActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});
		my_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, OrderStatusActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});

		my_class.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This row builds its own Intent rather than reusing the shared one.
				Intent intent = new Intent(mActivity, MyClassInfoActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});

		my_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, SettingActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});
		my_hongbao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, HongbaoActivity.class);
				mActivity.startActivity(intent);
			}
		});

		my_contact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, ContactActivity.class);
				mActivity.startActivity(intent);
			}
		});

		my_feedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, WebActivity.class);
				// The feedback page is built from the current Constant.UID at click time.
				intent.putExtra("url", "http://service.example/index.php/Index/reback/sendback/uid/" + Constant.UID);
				intent.putExtra("flag", "show");
				mActivity.startActivity(intent);
			}
		});
		my_material.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, MyMaterialActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});

		my_collection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, CollectionActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});

		// Read each time listeners are bound, so a stored value takes effect on the next init.
		shareUrl = SPUtil.getString(mActivity, "shareUrl", null);

		my_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// checkInter has already shown its own toast when it returns false.
				if (!checkInter()) {
					showToast("请检查您的网络连接后重试", 0);
					return;
				}
				// The permission request is asynchronous; the share board opens right after
				// without waiting for the user's answer.
				requsetPermission();

				String shareTitle = "Hi 同学 免费领取优惠券啦！快来一起学写字吧！";
				String shareContent = "我写一手好字，书写美好人生。";

				openShareDialog(shareTitle, shareContent);
			}

		});

	}

	private void requsetPermission() {
//		根据版本判断是否要请求权限
		String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
		// Runtime checks apply only from API 23. Only read access is checked, but three
		// permissions are requested together under code 1, with the answer going to the activity's
		// onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int checkSelfPermission =
					ContextCompat.checkSelfPermission(mActivity, permission);
			if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
//            请求授权REQUEST_EXTERNAL_STORAGE
//            请求权限 (1、Activity 2、请求的权限列表， 3、请求码)
				ActivityCompat.requestPermissions(mActivity, new String[]{
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.REQUEST_INSTALL_PACKAGES,
				}, REQUEST_EXTERNAL_STORAGE);
			}
		}
	}

	@Override
	public void initData() {
		getDataFromServer();
		getData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.re_record:
				intent.setClass(mActivity, SelectPicActivity.class
				);
				mActivity.startActivityForResult(intent, 280);
				break;
		}

	}

	/**
	 * Returns false, after a toast, when there is no active network or it reports itself
	 * unavailable; otherwise returns true.
	 */
	public boolean checkInter() {
		boolean flag = true;
		//获取当前连接的网络情况
		//初始化管理网络连接的系统服务
		ConnectivityManager cManager = (ConnectivityManager) mActivity
				.getSystemService
						(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			//没有网络或当前网络不可用
			showToast("请检查您的网络连接", 0);
			flag = false;
		}
		return flag;
	}

	// 友盟分享
	protected void openShareDialog(String shareTitle, String shareContent) {
		// Builds a web link share with title, description and the share_log thumbnail, offers
		// three platforms on a board with circular icons and a cancel button, and reports outcomes
		// to umShareListener.
		ShareBoardConfig config = new ShareBoardConfig();
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
		config.setCancelButtonVisibility(true);

		UMImage image = new UMImage(mActivity,
				R.mipmap.share_log);
		UMImage thumb = new UMImage(mActivity,
				R.mipmap.share_log);
		image.setThumb(thumb);
		image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
		UMWeb web = new UMWeb(shareUrl);
		web.setTitle(shareTitle);//标题
		web.setThumb(thumb);  //缩略图
		web.setDescription(shareContent);//描述

		ShareAction action = new ShareAction(mActivity);

		action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA
						.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ)
				.withMedia(web)
				.setCallback(umShareListener)
				.open(config);
	}

	/**
	 * A successful share reports to the server and shows a toast; an error suggests installing the
	 * target app; start and cancel do nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d(TAG, "onResult: 1010");
			getShareSuccessCount();
			showToast("分享成功",0);
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Log.d("vivi", "onError: " + throwable.toString());
			showToast("请安装相应的软件后再尝试", 0);
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
		}
	};

	/**
	 * Posts uid and accesstoken to Constant.SHARE_SUCCESS. Only JSON replies are parsed, reading
	 * code and data.count; a JSONException from a missing key is printed.
	 */
	private void getShareSuccessCount() {
		HttpRequestToServer server = new HttpRequestToServer();
		server.setonFeedbackResultListener(new HttpRequestToServer
				.HttpRequest_ServerfeedbackResult() {
			@Override
			public void onFeedbackResult(String result) {

				if (IsJsonObject.isJsonObject(result)) {
					JSONObject jsonPosition = new JSONObject();
					try {
						Log.d(TAG, "onFeedbackResult: " + result);
						jsonPosition = IsJsonObject.getJSON(result);
						int code = jsonPosition.getInt("code");
						JSONObject data = jsonPosition.getJSONObject("data");
						int count = data.getInt("count");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", Constant.UID);
		params.put("accesstoken", Constant.TOKEN);
		server.getDataFromServer_Post(Constant.SHARE_SUCCESS, params);
	}

	private void getDataFromServer() {
	}

	public void getData() {

	}
}
