/*
 * Callback with no arguments or result; implementers decide what onLoadMore does.
 */
package com.galsatro.anipaymodule.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
