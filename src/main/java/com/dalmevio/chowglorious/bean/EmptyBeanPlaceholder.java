/*
 * Declares an empty package-private class holding no fields or methods.
 */
package com.dalmevio.chowglorious.bean;

class EmptyBeanPlaceholder {
}
