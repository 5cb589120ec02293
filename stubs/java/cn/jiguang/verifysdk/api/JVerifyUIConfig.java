// Plain stand-in for the JVerification one-click login SDK (a sign-in service): login page look. No login
// page is shown here, so the builder only accepts the settings the caller chains.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

public class JVerifyUIConfig {
    private JVerifyUIConfig() {
    }

    public static class Builder {
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) { return this; }
        public Builder setNavTransparent(boolean transparent) { return this; }
        public Builder setNavReturnBtnHeight(int height) { return this; }
        public Builder setNavReturnBtnWidth(int width) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavReturnImgPath(String path) { return this; }
        public Builder setStatusBarColorWithNav(boolean withNav) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setSloganOffsetY(int y) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setPrivacyCheckboxSize(int size) { return this; }
        public Builder enableHintToast(boolean enable, Toast toast) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
