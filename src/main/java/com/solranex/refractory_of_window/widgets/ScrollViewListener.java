/*
 * Callback receiving a MyScrollView with its new and previous scroll offsets.
 */
package com.solranex.refractory_of_window.widgets;

/**
 * MyScrollView 滚动监听
 */
public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx,
                         int oldy);
}
