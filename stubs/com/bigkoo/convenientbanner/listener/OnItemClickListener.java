/*
 * Stand-in for ConvenientBanner's item-click callback (the library is not served by a registry),
 * under the name the rush-buy list fragment uses.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
