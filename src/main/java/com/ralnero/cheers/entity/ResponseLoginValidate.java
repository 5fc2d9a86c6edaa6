/*
 * Login reply with a UUID, registration flag, result, status and message text, a total score
 * string and the member profile.
 */
package com.ralnero.cheers.entity;

import java.io.Serializable;

public class ResponseLoginValidate {
    public String hy_uuid;// 登录成功UUID
    public String isRegister;// 是否注册
    public AssociatorInfo entity;
    public String result; // 结果
    public String status;
    public String text;
    public String sumIntegral;

    /**
     * Static nested and Serializable, so the profile can be stored or passed on without this reply
     * object, which is not Serializable.
     */
    public static class AssociatorInfo implements Serializable {
        public String name;
        public String nikyName;
        public String phone;
        public String sex;
        public String birthDay;
        public String cityId;
        public String provinceId;
        public String photoUrl;
        public String province;
        public String city;
        public String qqId;
        public String weixinId;
        public String weiboId;

    }
}
