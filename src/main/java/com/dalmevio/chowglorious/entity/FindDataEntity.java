package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 发现列表的一项
 */
public class FindDataEntity implements Serializable {
}
