package com.ralnero.cheers.activity;

/**
 * Direction of the product list's sort.
 */
enum SortOrder {
    asc, desc
}
