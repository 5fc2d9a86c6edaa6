/*
 * Writes a new set of column values to one message row once an earlier task has reported whether
 * that row's table has rows. MessageDao.buildMessage chains it after hasRowsAsync to store the
 * current app key on a row that has none. If the earlier result is true, it starts an asynchronous
 * update matched on the local message id. Otherwise it logs a warning and returns a task that has
 * already finished with false.
 */
package cn.jpush.im.android.db;

import android.content.ContentValues;

import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.task.Task;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.util.StringUtils;

final class AppKeyUpdater implements Continuation<Boolean, Task<Boolean>> {

    /**
     * Holds the where-clause column (index 0) and the log tag and message (indexes 1 and 2) used
     * in then; the array is built once at class load.
     */
    private static final String[] STRINGS = decodeAll(3, 97, 79, 84, 42, 119);

    /**
     * The table to update, the values to write and the local row id to match; all three are fixed
     * at construction.
     */
    final String tableKey;
    final ContentValues values;
    final int messageId;

    AppKeyUpdater(String tableKey, ContentValues values, int messageId) {
        this.tableKey = tableKey;
        this.values = values;
        this.messageId = messageId;
    }

    /**
     * Decodes a block of obfuscated string constants.
     */
    private static String[] decodeAll(int count, int key0, int key1, int key2, int key3, int key4) {
        String[] decoded = new String[count];
        for (int index = 0; index < count; index++) {
            decoded[index] = decode("", key0, key1, key2, key3, key4);
        }
        return decoded;
    }

    /**
     * Reverses the XOR obfuscation of a string constant; the key repeats every five characters.
     */
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = encoded.toCharArray();
        int position = 0;
        do {
            int key;
            switch (position % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[position] = (char) (chars[position] ^ key);
            position++;
        } while (position < chars.length);
        return new String(chars).intern();
    }

    @Override
    public Task<Boolean> then(Task<Boolean> task) throws Exception {
        // Unboxes the earlier task's result, so a null or failed result throws here instead of
        // falling through to the warning branch.
        boolean isExist = (Boolean) task.getResult();
        if(isExist) {
            return DbExecutor.updateAsync(tableKey, values, StringUtils.joinSeparated(new String[]{STRINGS[0]}), new String[]{String.valueOf(messageId)});
        } else {
            ImLogger.warn(STRINGS[1], STRINGS[2]);
            return Task.forResult(Boolean.valueOf(false));
        }
    }
}
