package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 基础配置列表
 */
public class BaseConfigListEntity implements Serializable {
}
