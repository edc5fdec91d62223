package com.telmeno.travel.statusbar;

/**
 * 监听键盘弹出于隐藏接口
 * Listen keyboard pops up and hidden interface.
 *
 */

public interface OnKeyboardListener {
    /**
     * Keyboard display or hidden event.
     * 键盘显示或隐藏事件
     *
     * @param isPopup        Keyboard display or hidden.
     * @param keyboardHeight Keyboard height.
     */
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
