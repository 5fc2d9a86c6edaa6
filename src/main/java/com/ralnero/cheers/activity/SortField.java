package com.ralnero.cheers.activity;

/**
 * What the product list is sorted by.
 */
enum SortField {
    default_field, sales, price, discount
}
