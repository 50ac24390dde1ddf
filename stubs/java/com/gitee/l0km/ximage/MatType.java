package com.gitee.l0km.ximage;

/**
 * Stand-in for the image library's pixel formats: the ones this library converts.
 */
public enum MatType { BGR, RGB, NV21 }
