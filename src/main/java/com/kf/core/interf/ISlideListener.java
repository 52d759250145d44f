package com.kf.core.interf;

/**
 * @description: 滑动方向回调接口
 */
public interface ISlideListener {
    //direction是人为加的方向
    void onSlide(String direction);
}
