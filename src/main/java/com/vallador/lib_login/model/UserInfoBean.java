/*
 * Holds the login reply as nested plain fields with getters and setters, shaped like
 * {"data":{"token":...,"user":{...}}}, so a field-name JSON mapper such as Gson can fill it.
 * Reading goes getData(), then getToken() or getUser() and that user's fields; any level absent
 * from the reply stays null, so each step may return null.
 */
package com.vallador.lib_login.model;

/**
 * 登录应答：令牌和用户信息
 */
public class UserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Pairs the token with the user it was issued for.
     */
    public static class DataBean {
        private String token;
        private UserBean user;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Every field is a String; Gson also reads a JSON number into a String field, so a numeric
         * id still parses.
         */
        public static class UserBean {
            private String id;
            private String nickName;
            private String mobile;
            private String userPhoto;
            private String sex;
            private String memberId;
            private String platform;
            private String username;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getUserPhoto() {
                return userPhoto;
            }

            public void setUserPhoto(String userPhoto) {
                this.userPhoto = userPhoto;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
