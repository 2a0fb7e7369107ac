/*
 * Declares an empty shop model type with no fields or behavior.
 */
package com.dorvalix.ft_my.model;

public class CommonShopBean {
}
