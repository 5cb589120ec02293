// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.listener): told the data position of a tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
