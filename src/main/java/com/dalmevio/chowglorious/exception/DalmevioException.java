package com.dalmevio.chowglorious.exception;

/**
 * 异常顶级接口
 */
public interface DalmevioException {
}
