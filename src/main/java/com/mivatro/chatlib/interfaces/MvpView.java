package com.mivatro.chatlib.interfaces;

/**
 * 所有 MVP View 接口的基类
 */
public interface MvpView {
}
