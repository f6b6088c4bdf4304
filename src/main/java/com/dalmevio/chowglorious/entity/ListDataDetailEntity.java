package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 列表数据的一项
 */
public class ListDataDetailEntity implements Serializable {
}
