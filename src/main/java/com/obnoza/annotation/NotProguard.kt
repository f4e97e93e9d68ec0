package com.obnoza.annotation

/**
 * 标记不参与混淆的类
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class NotProguard
