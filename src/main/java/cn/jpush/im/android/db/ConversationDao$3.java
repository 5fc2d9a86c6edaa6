/*
 * Turns a numeric row count into a yes-or-no answer and logs the outcome. In
 * ConversationDao.createConversation it runs after ConversationDao$4 on an asynchronous count
 * query, and its Boolean becomes the input that ConversationDao$1 uses to choose update or insert.
 */
package cn.jpush.im.android.db;

import cn.jpush.im.android.tasks.Continuation;
import cn.jpush.im.android.tasks.Task;
import cn.jpush.im.android.util.ImLogger;

final class ConversationDao$3 implements Continuation {
    private static final String[] strings;

    static {
        // Strings are stored XOR-encoded with a rotating five-value key.
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        // Same in-place XOR decoding as the other classes, with this class's own five-value key
        // cycle.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 116;
                        break;
                    case 1:
                        key = 26;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 115;
                        break;
                    default:
                        key = 108;
                }

                chars[position] = (char) (chars[position] ^ key);
                ++position;
            } while (position < chars.length);
            decoded[index] = (new String(chars)).intern();
        }
        strings = decoded;
    }

    @Override
    public final Object then(Task task) throws Exception {
        // The previous result is unboxed as an Integer, so a null or non-Integer result throws
        // here before anything is returned.
        ImLogger.debug(strings[1], strings[0] + (((Integer) task.getResult()).intValue() > 0));
        // Any positive count means the row exists. Zero or a negative value yields false, which
        // sends ConversationDao$1 down the insert branch.
        return ((Integer) task.getResult()).intValue() > 0;
    }
}
