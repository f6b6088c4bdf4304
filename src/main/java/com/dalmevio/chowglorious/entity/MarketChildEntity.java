package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 行情的一个子项
 */
public class MarketChildEntity implements Serializable {
}
