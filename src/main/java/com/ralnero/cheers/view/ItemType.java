package com.ralnero.cheers.view;

/**
 * Which list a VideoItemView row belongs to, and for downloads in which state it is.
 */
public enum ItemType {
    TYPE_CATEGORY,
    TYPE_SCENE,
    TYPE_COLLECTION_EDIT,
    TYPE_DOWNLOAD_WAITING,
    TYPE_DOWNLOAD_DOWNLOADING,
    TYPE_DOWNLOAD_PAUSE,
    TYPE_DOWNLOAD_EDIT,
    TYPE_DOWNLOAD_COMPLETE
}
