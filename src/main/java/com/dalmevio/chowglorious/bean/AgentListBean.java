/*
 * Maps a response whose agent list sits under data.data: the outer DataBean only wraps the list,
 * and each AgentBean carries one agent's display and contact values as strings.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.util.List;

/**
 * 带看经纪人列表
 */
public class AgentListBean extends BaseBean {
    /**
     * Null when the response had no data object, so callers need to check it before reading the
     * list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The actual list, nested one level below the outer data.
         */
        private List<AgentBean> data;

        public List<AgentBean> getData() {
            return data;
        }

        public void setData(List<AgentBean> data) {
            this.data = data;
        }

        public static class AgentBean {
            private String avatar;
            private String username;
            private String role_name;
            private String tel;
            private String im;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getIm() {
                return im;
            }

            public void setIm(String im) {
                this.im = im;
            }

        }
    }
}
