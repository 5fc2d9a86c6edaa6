/*
 * Decides between updating and inserting a stored conversation row once an earlier task reports
 * whether that row exists. It is built in ConversationDao.createConversation's asynchronous branch
 * with the values from toContentValues and the conversation itself. It runs after the
 * ConversationDao$4 and ConversationDao$3 chain, or after a ready false result. Only the insert
 * branch chains a further continuation.
 */
package cn.jpush.im.android.db;

import android.content.ContentValues;

import cn.jpush.im.android.model.Conversation2;
import cn.jpush.im.android.tasks.Continuation;
import cn.jpush.im.android.tasks.Task;

final class ConversationDao$1 implements Continuation {
    private static final String[] strings;
    /**
     * Row values captured at construction; the same object is written whichever branch runs, so it
     * must hold every column the insert needs.
     */
    final ContentValues val$cv;
    /**
     * Kept so the follow-up ConversationDao$1$1, which receives this instance, can reach the
     * conversation after the insert completes.
     */
    final Conversation2 val$conv;

    static {
        // Strings are stored XOR-encoded with a rotating five-value key.
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        // Each entry is decoded in place: every character is XORed with a key picked by its
        // position modulo 5, so positions 0, 5 and 10 share the first key. Each result is
        // interned.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 105;
                        break;
                    case 1:
                        key = 114;
                        break;
                    case 2:
                        key = 127;
                        break;
                    case 3:
                        key = 126;
                        break;
                    default:
                        key = 75;
                }

                chars[position] = (char) (chars[position] ^ key);
                ++position;
            } while (position < chars.length);
            decoded[index] = (new String(chars)).intern();
        }
        strings = decoded;
    }

    ConversationDao$1(ContentValues cv, Conversation2 conv) {
        val$cv = cv;
        val$conv = conv;
    }

    @Override
    public final Object then(Task task) throws Exception {
        // The previous task's result must be a non-null Boolean; the cast and unboxing throw
        // otherwise. In createConversation it is either Task.forResult(false) or
        // ConversationDao$3's comparison.
        if (((Boolean) task.getResult()).booleanValue()) {
            // An existing row is updated in place using the fixed where clause at strings[1] with
            // no bound arguments, and that update task is returned as the chain's result.
            return DbExecutor.updateAsync(strings[0], this.val$cv, strings[1], new String[0]);
        } else {
            // A missing row is inserted instead; the returned task is the insert followed by
            // ConversationDao$1$1, which is handed this instance.
            return DbExecutor.insertAsync(strings[0], this.val$cv).continueWith(new ConversationDao$1$1(this));
        }
    }
}
