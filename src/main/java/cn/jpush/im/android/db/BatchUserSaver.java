/*
 * Saves a batch of users to the local user table as the body of a DbExecutor transaction, logging
 * once before and once after the loop. Each element goes through UserInfoDao.saveUserSync, which
 * updates the row matched by user name and app key or inserts a new one. The constructor's flags
 * decide which optional columns an update writes and whether an update notifies listeners.
 */
package cn.jpush.im.android.db;

import cn.jpush.im.android.models.ChatTarget;
import cn.jpush.im.android.util.ImLogger;

import java.util.Iterator;
import java.util.List;

final class BatchUserSaver implements DbExecutor.Transaction {
    final List users;
    final boolean notify;
    final boolean withBlacklist;
    final boolean withNoDisturb;
    final boolean withNotes;

    BatchUserSaver(List users, boolean notify, boolean withBlacklist, boolean withNoDisturb, boolean withNotes) {
        this.users = users;
        this.notify = notify;
        this.withBlacklist = withBlacklist;
        this.withNoDisturb = withNoDisturb;
        this.withNotes = withNotes;
    }

    @Override
    public Object execInTransaction() {
        String[] messages = strings;
        ImLogger.debug(messages[0], messages[2]);
        // Elements must be ChatTarget instances, or the cast throws ClassCastException; a null
        // element is logged and skipped by saveUserSync.
        Iterator it = this.users.iterator();
        while (it.hasNext()) {
            // The boolean result is ignored, so one failed save does not stop the rest; inserts
            // write all columns and always notify, whatever the flags.
            UserInfoDao.saveUserSync((ChatTarget) it.next(), this.notify, this.withBlacklist, this.withNoDisturb, this.withNotes);
        }
        String[] doneMessages = strings;
        ImLogger.debug(doneMessages[0], doneMessages[1]);
        return null;
    }

    private static final String[] strings;
    // Decodes the string table (log texts).
    static {
        String[] decoded = new String[3];
        String encoded = "";
        int state = -1;
        int index = 0;
        // The passes fill indices 0, 1 and 2 in that order, and strings is assigned only on the
        // last pass, so the array is complete before any use.
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decode = length <= 1;
            while (true) {
                if (decode) {
                    int key = pos % 5;
                    chars[pos] = (char) (chars[pos] ^ (key == 0 ? '\u0053' : key == 1 ? '\u007f' : key == 2 ? 'J' : key == 3 ? 'p' : 'M'));
                    pos++;
                    decode = false;
                    continue;
                }
                if (length <= pos) {
                    break;
                }
                decode = true;
            }
            String plain = new String(chars).intern();
            switch (state) {
                case 0:
                    decoded[index] = plain;
                    encoded = "";
                    state = 1;
                    index = 2;
                    continue;
                case 1:
                    decoded[index] = plain;
                    strings = decoded;
                    break outer;
                default:
                    decoded[index] = plain;
                    encoded = "";
                    state = 0;
                    index = 1;
                    continue;
            }
        }
    }
}
