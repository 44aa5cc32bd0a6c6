package com.telrevo.wuhan.framework.view;

import com.telrevo.wuhan.framework.data.BasePo;

import java.util.List;

/**
 * 用于定义多选接口
 */
interface IMultiChoiceAdapter {

    /**
     * 选中某个位置的数据
     *
     * @param pId p_id
     */
    void check(int pId);

    /***
     * 选中全部数据
     */
    public void checkAll();


    /**
     * 取消选中某个位置的数据
     *
     * @param pId p_id
     */
    void unCheck(int pId);

    /***
     * 取消选中全部数据
     */
    public void unCheckAll();



    /**
     * 检查是否处于编辑模式
     */
    boolean isCheckMode();

    /**
     * 开启编辑模式
     */
    public void openCheckMode();

    /**
     * 结束编辑模式
     */
    public void cancelCheckMode();

    /**
     * 获取所有被选中的数据
     *
     * @return
     */
    public List<BasePo> getAllCheckedList();


}
