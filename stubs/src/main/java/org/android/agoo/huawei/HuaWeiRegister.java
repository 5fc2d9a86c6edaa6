// Stand-in for Umeng push's Huawei channel org.android.agoo.huawei.HuaWeiRegister: there is no vendor push service, so registering does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
