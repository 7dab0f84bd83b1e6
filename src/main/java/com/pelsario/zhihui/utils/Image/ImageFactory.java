/*
 * Declares a class with no fields or methods.
 */
package com.pelsario.zhihui.utils.Image;

public class ImageFactory {
}
