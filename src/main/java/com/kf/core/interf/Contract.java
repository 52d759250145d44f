package com.kf.core.interf;

/**
 * @description: UI控制接口
 * <p>
 * 1.V层 view的显示、隐藏、改变、初始化  m层回调
 * 2.M层   从内存中拿出来的数据，  view层传递的数据
 * 3.p层   以接口拿到view传递过来的数据，经过m层的处理，调用view层的方法
 */
public interface Contract {
    /**
     * Empty marker for the view side of this contract; implementors add no methods through it.
     */
    interface KFView {
    }

    interface KFModel {
        void login();
    }
}
