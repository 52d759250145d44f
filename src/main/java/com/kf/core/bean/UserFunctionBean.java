package com.kf.core.bean;

/**
 * 个人中心菜单项
 */
public class UserFunctionBean {

    /**
     * drawable 名称
     */
    private final String icon;
    /**
     * 标题，也是菜单点击的判断依据
     */
    private final String title;
    /**
     * 提示文字 (always "" from the callers; the row's remind text is set by the adapter instead)
     */
    private final String remind;

    public UserFunctionBean(String icon, String title, String remind) {
        this.icon = icon;
        this.title = title;
        this.remind = remind;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
