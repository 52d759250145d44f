package com.kf.core.interf;

/**
 * @description: 退出回调接口
 */
public interface ExitCallBack {
    /**
     * 退出
     */
    void onExitGame();

    /**
     * 继续游戏
     */
    void onContinueGame();
}
