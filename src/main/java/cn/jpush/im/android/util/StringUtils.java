/*
 * Static string helpers used across the IM code: hex digests of strings and bytes, random id
 * generation, label and path building, splitting paths on File.separator, and choosing a
 * density-specific image path. The digest and hex code go through appendHexByte or the hexDigits
 * table. getScaledPath builds its result through a class loaded by name and constructed with
 * ConversationManager's host and port. The static block must fill lookupStrings and hexChars
 * before any method runs, since most methods read them.
 */
package cn.jpush.im.android.util;

import android.text.TextUtils;

import app.upload.core.util.hash.Digest;
import cn.jpush.im.android.AppInfo;
import cn.jpush.im.android.ConversationManager;
import cn.jpush.im.android.tasks.JsonModels;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public final class StringUtils {
    private static final String[] lookupStrings;
    private static String hexChars;
    /**
     * Indexed by a byte value split into bt / 16 and bt % 16, so each index is in 0..15 and
     * matches the 16 entries.
     */
    private static final String[] hexDigits = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    public static String hashString(String key) {
        // Null or empty input gives null, not the digest of zero bytes.
        if (key == null || "".equals(key)) {
            return null;
        }
        try {
            MessageDigest algorithm = MessageDigest.getInstance(lookupStrings[17]);
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            algorithm.update(key.getBytes());
            byte[] hashValue = algorithm.digest();
            if (hashValue == null) {
                return "";
            }
            // Two hex characters per digest byte, so the capacity is exact.
            StringBuffer hashHexString = new StringBuffer(hashValue.length * 2);
            for (byte b : hashValue) {
                appendHexByte(hashHexString, b);
            }
            return hashHexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String generateId(String suffix) {
        // The timestamp and a random value from 0 to 999 make repeated calls in the same
        // millisecond unlikely to collide.
        String ret = hashString(String.valueOf(AppInfo.getSeed() + System.currentTimeMillis() + new Random().nextInt(1000)));
        // The suffix is appended only when it is not blank after trimming, and it is appended
        // untrimmed.
        if (suffix != null && !TextUtils.isEmpty(suffix.trim())) {
            ret = ret + "" + suffix;
        }
        return ret;
    }

    public static String buildLabel(String entityId, String targetId, String connectionId) {
        String label = lookupStrings[16] + targetId + lookupStrings[15] + entityId;
        // The connection id is appended only when it is non-null; otherwise the label ends with
        // the entity id.
        return connectionId != null ? label + "" + connectionId : label;
    }

    public static String toHexString(byte[] b) {
        if (b == null) {
            return "";
        }
        // Each byte takes three characters (two hex digits and a space), so the buffer grows
        // beyond this capacity; two bytes give six characters, including a trailing space.
        StringBuffer ret = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHexByte(ret, b[i]);
            ret.append(' ');
        }
        return ret.toString();
    }

    public static String hashBytes(byte[] b) {
        String digestValue = null;
        try {
            byte[] bytes = MessageDigest.getInstance(lookupStrings[17]).digest(b);
            StringBuffer buffer = new StringBuffer();
            for (int offset = 0; offset < bytes.length; offset++) {
                int bt = bytes[offset];
                // Java bytes are signed; adding 256 maps -1 to 255, which becomes hexDigits[15]
                // twice.
                if (bt < 0) {
                    bt += 256;
                }
                buffer.append(hexDigits[bt / 16] + hexDigits[bt % 16]);
            }
            digestValue = buffer.toString();
            return digestValue;
        } catch (Exception ex) {
            ex.printStackTrace();
            return digestValue;
        }
    }

    public static String getLastPathSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // File.separator is used as a regex. split drops trailing empty strings, so "a/b/" gives
        // "b", and "/" gives an empty array, which returns null.
        String[] splitString = path.split(File.separator);
        if (splitString.length <= 0) {
            return null;
        }
        return splitString[splitString.length - 1];
    }

    public static String getFirstPathSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A leading separator makes the first segment empty: "/a/b" gives "".
        return path.split(File.separator)[0];
    }

    public static String getSecondPathSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] splitString = path.split(File.separator);
        // With a leading separator this is the first real name: "/a/b" splits into "", "a", "b"
        // and returns "a".
        return splitString.length > 1 ? splitString[1] : null;
    }

    public static String getNameAfterLastSeparator(String boundary) {
        int lastBoundaryIndex = boundary.lastIndexOf("");
        if (lastBoundaryIndex == -1) {
            return null;
        }
        return boundary.substring(lastBoundaryIndex + 1);
    }

    public static String joinSeparated(String... args) {
        String outStr = lookupStrings[0];
        StringBuilder strList = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i != args.length - 1) {
                // Every argument except the last is followed by lookupStrings[2], lookupStrings[0]
                // and a space; the last is followed by lookupStrings[1]. No arguments give an
                // empty string.
                strList.append(args[i] + lookupStrings[2] + outStr + " ");
            } else {
                strList.append(args[i] + lookupStrings[1]);
            }
        }
        return strList.toString();
    }

    public static String getScaledPath(String path, boolean needScaled) {
        String suffix;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The path needs at least five segments. For "/a/b/c/d/e.png", splitPath[3] is "c" and
        // relativePath starts at the first "d", giving "d/e.png".
        String[] splitPath = path.split(File.separator);
        String rootPathSegment = splitPath[3];
        // indexOf finds the first occurrence of the fifth segment's text, which can start earlier
        // in the path if that text also appears before it.
        String relativePath = path.substring(path.indexOf(splitPath[4]));
        if (needScaled) {
            float scaleFactor = DeviceDisplay.metrics.density;
            float distance15 = Math.abs(1.5f - scaleFactor);
            float distance2 = Math.abs(2.0f - scaleFactor);
            float distance3 = Math.abs(3.0f - scaleFactor);
            // Picks the closest of 1.5, 2 and 3. A tie prefers 2, then 3: density 2.5 is 0.5 from
            // both 2 and 3 and takes lookupStrings[11]. Density 1.0 is nearest 1.5 and falls to
            // lookupStrings[12].
            float near = Math.min(Math.min(distance15, distance2), distance3);
            ImLogger.debug(lookupStrings[5], lookupStrings[8] + scaleFactor + lookupStrings[6] + near);
            if (near == distance2) {
                suffix = lookupStrings[11];
            } else if (near == distance3) {
                suffix = lookupStrings[4];
            } else {
                suffix = lookupStrings[12];
            }
        } else {
            suffix = "";
        }
        if (relativePath.contains("")) {
            relativePath = relativePath.substring(0, relativePath.lastIndexOf("")) + suffix + relativePath.substring(relativePath.lastIndexOf(""));
        } else {
            relativePath = relativePath + suffix;
        }
        ImLogger.debug(lookupStrings[5], lookupStrings[9] + path + lookupStrings[7] + rootPathSegment + lookupStrings[13] + relativePath);
        try {
            // The class is loaded by name and built with the server host and port, and the method
            // is called with the root segment and relative path as one String array.
            Class<?> Request = Class.forName(lookupStrings[3]);
            Object myRequest = Request.getConstructor(new Class[]{String.class, Integer.TYPE}).newInstance(new Object[]{ConversationManager.host, Integer.valueOf(ConversationManager.port)});
            String[] stringArr = new String[]{rootPathSegment, relativePath};
            return (String) Request.getDeclaredMethod(lookupStrings[10], new Class[]{String[].class}).invoke(myRequest, new Object[]{stringArr});
        } catch (InstantiationException e1) {
            e1.printStackTrace();
            return null;
        } catch (IllegalAccessException e12) {
            e12.printStackTrace();
            return null;
        } catch (ClassNotFoundException e13) {
            e13.printStackTrace();
            return null;
        } catch (NoSuchMethodException e14) {
            e14.printStackTrace();
            return null;
        } catch (InvocationTargetException e15) {
            e15.printStackTrace();
            return null;
        }
    }

    public static String joinIds(String type, Collection<Long> ids) {
        // A null or empty collection gives null. Otherwise the result is the type,
        // lookupStrings[14], then the ids in the collection's iteration order.
        if (ids == null || ids.size() <= 0) {
            return null;
        }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(type);
        strBuilder.append(lookupStrings[14]);
        Iterator<Long> iterator = ids.iterator();
        while (iterator.hasNext()) {
            strBuilder.append(iterator.next());
            strBuilder.append(iterator.hasNext() ? "" : "");
        }
        return strBuilder.toString();
    }

    public static String computeDigest(String appKey, String messageId) {
        // The app key and message id are concatenated before hashing, so the same pair always
        // gives the same digest.
        return lookupStrings[18] + String.valueOf(Digest.hash((appKey + "" + messageId).getBytes()));
    }

    public static String joinPaths(String media_id, String... paths) {
        String[] file_paths = paths;
        String fullPath = lookupStrings[19] + media_id;
        // The first path goes straight after the media id and each later path is preceded by
        // File.separator. With no paths the result is just lookupStrings[19] plus the media id.
        for (int i = 0; i <= file_paths.length - 1; i++) {
            StringBuilder append;
            if (i == 0) {
                append = new StringBuilder().append(fullPath).append("").append(file_paths[i]);
            } else {
                append = new StringBuilder().append(fullPath).append(File.separator).append(file_paths[i]);
            }
            fullPath = append.toString();
        }
        return fullPath;
    }

    public static long getNewOwnerId(String info) {
        if (!TextUtils.isEmpty(info)) {
            JsonModels.NewOwnerDescription result = JsonUtils.fromJson(info, JsonModels.NewOwnerDescription.class);
            ImLogger.debug(lookupStrings[5], lookupStrings[21] + info + lookupStrings[20] + result.new_owner);
            // Returns 0 when the info is empty or the JSON has no new_owner, so 0 means no new
            // owner.
            if (result.new_owner == null) {
                return 0;
            }
            return result.new_owner.longValue();
        }
        return 0;
    }

    private static void appendHexByte(StringBuffer ret, byte data) {
        // The & 15 removes sign extension: byte 0xAB shifts to a negative value, masks to 10, then
        // its low nibble is 11. Both indexes into hexChars fall in 0..15, high nibble first.
        ret.append(hexChars.charAt((data >> 4) & 15));
        ret.append(hexChars.charAt(data & 15));
    }

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        // Unlike isEmpty, whitespace-only text also counts as blank, because trim strips the
        // leading and trailing characters up to the space.
        return str.trim().length() == 0;
    }

    // Decodes the obfuscated lookup strings and hex alphabet with a repeating five-value XOR mask.
    static {
        String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] strArr = new String[22];
        for (int index = 0; index < encoded.length; index++) {
            char[] charArray = encoded[index].toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                int mask;
                switch (i % 5) {
                    case 0:
                        mask = 32;
                        break;
                    case 1:
                        mask = 12;
                        break;
                    case 2:
                        mask = 114;
                        break;
                    case 3:
                        mask = 115;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                charArray[i] = (char) (charArray[i] ^ mask);
            }
            strArr[index] = new String(charArray).intern();
        }
        lookupStrings = strArr;
        // The hex alphabet goes through the same five-value mask cycle as the lookup strings.
        char[] charArray2 = "".toCharArray();
        for (int i = 0; i < charArray2.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 115;
                    break;
                default:
                    mask = 24;
                    break;
            }
            charArray2[i] = (char) (charArray2[i] ^ mask);
        }
        hexChars = new String(charArray2).intern();
    }
}
