package com.ralnero.cheers.base;

/**
 * activity和fragment的公用接口类
 */
public interface ActivityFragmentInter {
    /**
     * 初始化视图控件
     */
    public void initView();
    
    /**
     * 设置控件数据
     */
    public void initdata();
    /**
     * 从网络加载信息
     */
    public void initBefore();
    /**
     * 设置布局
     * @return
     */
    public int setContentView();
}
