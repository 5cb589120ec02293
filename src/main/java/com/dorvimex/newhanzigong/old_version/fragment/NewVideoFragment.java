/*
 * A minimal MyBaseFragment subclass that supplies the item_comment layout and does no setup in
 * initCreat.
 */
package com.dorvimex.newhanzigong.old_version.fragment;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.base.MyBaseFragment;

public class NewVideoFragment extends MyBaseFragment {

    @Override
    protected int getContentView() {
        return R.layout.item_comment;
    }

    @Override
    protected void initCreat() {

    }

}
