/*
 * Told after a saved video is deleted from both store and list.
 */
package com.ralnero.cheers.adapter;

/**
 * 收藏列表在编辑模式下删掉了一项
 */
public interface CollectionAdapterListener {

    void onCollectionsChanged();
}
