// Stand-in for SmartRefreshLayout 1.1.x
// (com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener), which the registry does not
// serve: one object taking both callbacks.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
