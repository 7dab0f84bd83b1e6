package com.pelsario.zhihui.utils;

/**
 * Same toast/out as Utils.
 */
public class PrintString extends Utils {
}
