package com.obnoza.bean

/**
 * 分页数据(含扩展)
 */
class PageResponseListWithExtVo<T, K>
