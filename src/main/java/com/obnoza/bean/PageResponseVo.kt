package com.obnoza.bean

/**
 * 分页数据
 */
class PageResponseVo<T>
