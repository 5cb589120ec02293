// Plain stand-in for the Umeng share SDK's share board settings (a share service).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;

    private boolean cancelButtonVisible;

    public void setMenuItemBackgroundShape(int shape) {
        // The plain list board has no item backgrounds to shape.
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
