package com.dalmevio.chowglorious.entity;

/**这是一个标志接口
 */
public interface ParserEntity {
}
