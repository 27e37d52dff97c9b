package com.alvenor.mlxiaomingclick.Float;

/**
 * Each constant selects one branch in FloatManager.setFloat.
 */
public enum FloatType{
    action,  //编辑模式悬浮窗
    hand,   //手动点击悬浮窗
    handPlus,   //多个
    swipPlus,
    record,
    pause, //暂停模式悬浮窗
    menu   //菜单模式悬浮窗
}
