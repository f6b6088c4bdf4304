/*
 * Data of a custom chat card: flat fields for title, icon, price text, counts, address and average
 * price, plus a nested ActionClick. click and both of its parameter objects start as fresh
 * instances. So getClick().getParam() and getClick().getUri_param() are non-null on a new bean,
 * and stay so unless a parser or caller sets null.
 */
package com.dalmevio.chowglorious.bean;

/**
 * 聊天里的房源/小区卡片: the data of a custom IM message (written by Gson, read by fastjson in TIMChatFragment).
 * community is 1 for a community card; click says what a tap on the card opens.
 */
public class TimCustomMessageBean {

    private String title;
    private String icon;
    /**
     * total and content are free text, while avg_price below is a double, so the two price-like
     * values need different formatting.
     */
    private String total;
    private String content;
    /**
     * Primitive ints, 0 when the message JSON leaves them out.
     */
    private int rent_house_number;
    private int sale_house_number;
    /**
     * Kept as sent; nothing here checks that it names an existing chat account.
     */
    private String im_user;
    /**
     * Keep this spelling: both Gson and fastjson match JSON keys by this name, so renaming it
     * stops the key from being read or written.
     */
    private String adress;
    /**
     * An int, not a boolean: 1 marks a community card, and 0 is also what a message without the
     * key reads as.
     */
    private int community;
    private double avg_price;
    private ActionClick click = new ActionClick();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRent_house_number() {
        return rent_house_number;
    }

    public void setRent_house_number(int rent_house_number) {
        this.rent_house_number = rent_house_number;
    }

    public int getSale_house_number() {
        return sale_house_number;
    }

    public void setSale_house_number(int sale_house_number) {
        this.sale_house_number = sale_house_number;
    }

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public int getCommunity() {
        return community;
    }

    public void setCommunity(int community) {
        this.community = community;
    }

    public double getAvg_price() {
        return avg_price;
    }

    public void setAvg_price(double avg_price) {
        this.avg_price = avg_price;
    }

    public ActionClick getClick() {
        return click;
    }

    public void setClick(ActionClick click) {
        this.click = click;
    }

    /**
     * 点击动作: type ("detail" or "comDetail"), uri of the detail page, and its parameters; older cards carry them
     * in param instead of uri_param.
     */
    public static class ActionClick {
        /**
         * type and uri are null until set; only the two parameter objects have defaults.
         */
        private String type;
        private String uri;
        /**
         * Two separate holders with defaults. A message that fills only one leaves the other as an
         * empty UriParamData whose fields are all null.
         */
        private UriParamData uri_param = new UriParamData();
        private UriParamData param = new UriParamData();

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public UriParamData getUri_param() {
            return uri_param;
        }

        public void setUri_param(UriParamData uri_param) {
            this.uri_param = uri_param;
        }

        public UriParamData getParam() {
            return param;
        }

        public void setParam(UriParamData param) {
            this.param = param;
        }

        /**
         * One shape serves both holders: id, type, city and community_id, all strings and all null
         * until set.
         */
        public static class UriParamData {
            private String id;
            private String type;
            private String city;
            private String community_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCommunity_id() {
                return community_id;
            }

            public void setCommunity_id(String community_id) {
                this.community_id = community_id;
            }
        }
    }
}
