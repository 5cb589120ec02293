/*
 * Acts as a landing page for one app section, chosen by a route string in the launching intent,
 * with an optional cover image and a single action button. initData reads the route, name, image
 * URL and an open flag from the extras, and finishes at once when the route is empty. For a known
 * route that is open, it attaches a click listener. At tap time that listener checks the login
 * token and either opens login or forwards the route and name to the section's own screen. A
 * closed section gets only a status text and no listener.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyActivity;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;

/**
 * 导航页，显示封面图片和操作按钮
 */

public final class NavigationImageBaseActivity extends MyActivity {

    /**
     * The single action button. Its text changes only for closed sections, and it gets a listener
     * only for open ones.
     */
    private TextView tv_operate;
    private ImageView img_cover;
    /**
     * Kept as a field; the switch below and the forwarded intent both use it.
     */
    private String route;

    @Override
    protected int getLayoutId() {
        return R.layout.base_video_image_activity;
    }

    @Override
    protected void initView() {
        tv_operate = findViewById(R.id.tv_operate);
        img_cover = findViewById(R.id.img_cover);
    }

    @Override
    protected void initData() {
        // Required extra, because without it no target screen can be chosen.
        route = getIntent().getStringExtra("navigation_path_key");
        String name = getIntent().getStringExtra("navigation_name_key");
        if (TextUtils.isEmpty(route)) {
            toast("未知路由");
            // finish() does not stop initData, so the return is needed to skip the switch, which
            // would throw on a null route string.
            finish();
            return;
        }
        // Optional. With no URL, the cover keeps whatever the layout gives it.
        String imageUrl = getIntent().getStringExtra("navigation_image_key");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext()).load(imageUrl).into(img_cover);
        }
        //是否开放，空或1可进入
        String is_into = getIntent().getStringExtra("navigation_is_into");

        // Built once and captured by every listener below. It carries the route and name on to
        // whichever screen the section opens, and each tap calls setClass on this same object
        // before starting it.
        Intent intent = new Intent();
        intent.putExtra("navigation_path_key", route);
        intent.putExtra("navigation_name_key", name);

        // A String switch matches with equals, so routes are case-sensitive and must match
        // exactly. The default comes first in the source but still runs only when no case matches.
        switch (route) {
            default: {
                // An unknown route shows a toast but leaves the screen open, with the cover shown
                // and the button inert because no listener is attached.
                toast("未知");
                break;
            }

            case "/app/bihua_study": {
                // Open test shared by every case: a null or empty flag, or "1" in any letter case,
                // counts as open. For example, "0" or "2" shows the updating text and attaches no
                // listener.
                if (!TextUtils.isEmpty(is_into) && !"1".equalsIgnoreCase(is_into)) {
                    tv_operate.setText("正在更新中");
                } else {
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The token is read at tap time, not when the listener is set. A user
                            // who logs in from here and comes back can therefore tap again without
                            // reloading the screen.
                            if (TextUtils.isEmpty(Constant.TOKEN)) {
                                // This local intent shadows the captured one only inside this
                                // branch. The login screen gets just the flag extra, not the route
                                // or name.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("flag", "login");
                                startActivity(intent);
                            } else {
                                intent.setClass(getContext(), BasicStrokeActivity.class);
                                // The value 1 here, and 2 in the /app/ppbs_study case, is the only
                                // difference between the two routes that both open
                                // BasicStrokeActivity.
                                intent.putExtra("sfjc_into_key", 1);
                                startActivity(intent);
                            }
                        }
                    });
                }

                break;
            }

            case "/app/ziliziyuan": {
                if (!TextUtils.isEmpty(is_into) && !"1".equalsIgnoreCase(is_into)) {
                    tv_operate.setText("正在更新中");
                } else {
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(Constant.TOKEN)) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("flag", "login");
                                startActivity(intent);
                            } else {
                                // Opens ZiLiZiYuanActivity with only the route and name extras
                                // from the shared intent.
                                intent.setClass(getContext(), ZiLiZiYuanActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            }

            case "/app/pinyindian": {
                if (!TextUtils.isEmpty(is_into) && !"1".equalsIgnoreCase(is_into)) {
                    tv_operate.setText("正在更新中");
                } else {
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(Constant.TOKEN)) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("flag", "login");
                                startActivity(intent);
                            } else {
                                // PinYinListActivity also receives only the forwarded route and
                                // name.
                                intent.setClass(getContext(), PinYinListActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }

                break;
            }

            case "/app/ppbs_study": {
                if (!TextUtils.isEmpty(is_into) && !"1".equalsIgnoreCase(is_into)) {
                    tv_operate.setText("正在更新中");
                } else {
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(Constant.TOKEN)) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("flag", "login");
                                startActivity(intent);
                            } else {
                                intent.setClass(getContext(), BasicStrokeActivity.class);
                                // Same target as /app/bihua_study, told apart by this extra value
                                // of 2.
                                intent.putExtra("sfjc_into_key", 2);
                                startActivity(intent);
                            }
                        }
                    });
                }

                break;
            }

            case "/app/english_study":
            case "/app/control_pen_study":
            case "/app/num_study":
            case "/app/hard_kaishu":
            case "/app/xingkai_study":
            case "/app/child_kaishu":
            // Seven routes share this one branch and one target screen.
            case "/app/tifen_study": {
                if (!TextUtils.isEmpty(is_into) && !"1".equalsIgnoreCase(is_into)) {
                    tv_operate.setText("正在更新中");
                } else {
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(Constant.TOKEN)) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("flag", "login");
                                startActivity(intent);
                            } else {
                                // The shared intent already holds the matched route, so
                                // NavigationVideoListActivity is started with a different
                                // navigation_path_key for each of the seven routes. Nothing else
                                // in the intent tells them apart.
                                intent.setClass(getContext(), NavigationVideoListActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }

                break;
            }

            case "/app/yanshuolunyu": {
                if (!TextUtils.isEmpty(is_into) && !"1".equalsIgnoreCase(is_into)) {
                    tv_operate.setText("正在更新中");
                } else {
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(Constant.TOKEN)) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("flag", "login");
                                startActivity(intent);
                            } else {
                                // Opens YanShuoListActivity with the forwarded route and name.
                                intent.setClass(getContext(), YanShuoListActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }

                break;
            }

            case "/app/sign_in": {
                if (!TextUtils.isEmpty(is_into) && !"1".equalsIgnoreCase(is_into)) {
                    tv_operate.setText("正在更新中");
                } else {
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(Constant.TOKEN)) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("flag", "login");
                                startActivity(intent);
                            } else {
                                // Opens SignInCenterActivity with the forwarded route and name.
                                intent.setClass(getContext(), SignInCenterActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            }

            case "/app/xiezi_zishi": {
                if (!TextUtils.isEmpty(is_into) && !"1".equalsIgnoreCase(is_into)) {
                    tv_operate.setText("正在更新中");
                } else {
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(Constant.TOKEN)) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("flag", "login");
                                startActivity(intent);
                            } else {
                                // Opens ShuFaZiShiVideoActivity with the forwarded route and name.
                                intent.setClass(getContext(), ShuFaZiShiVideoActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            }

            case "/app/class_room": {
                if (!TextUtils.isEmpty(is_into) && !"1".equalsIgnoreCase(is_into)) {
                    tv_operate.setText("正在更新中");
                } else {
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(Constant.TOKEN)) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("flag", "login");
                                startActivity(intent);
                            } else {
                                // Opens PrimarySchoolSynActivity with the forwarded route and
                                // name.
                                intent.setClass(getContext(), PrimarySchoolSynActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            }

            case "/app/share_app": {
                // Same open test as the other cases; a closed entry shows the updating text.
                if (!TextUtils.isEmpty(is_into) && !"1".equalsIgnoreCase(is_into)) {
                    tv_operate.setText("正在更新中");
                } else {
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(Constant.TOKEN)) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("flag", "login");
                                startActivity(intent);
                            }
                        }
                    });
                }

                break;
            }


        }

    }


}
