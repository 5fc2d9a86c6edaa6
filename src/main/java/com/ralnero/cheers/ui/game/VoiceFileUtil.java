package com.ralnero.cheers.ui.game;

import com.ralnero.cheers.global.AppAplication;

import java.io.File;
import java.io.IOException;

/**
 * Files that the voice game records into, kept in the app's cache folder.
 */
public class VoiceFileUtil {

    /**
     * Creates (or reuses) the file fileName in the external cache folder, or the internal one when
     * no external storage is mounted. Returns null when it cannot be created.
     */
    public static File createFile(String fileName) {
        File dir = AppAplication.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = AppAplication.getContext().getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
