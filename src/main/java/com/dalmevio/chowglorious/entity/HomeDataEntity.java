/*
 * Models the home screen's data: two action entries, several lists of icon-plus-action items, the
 * current city, four lists of room data, and recommendation cards that each carry a route, an
 * image URL and a bean of query parameters. The nested types are static, so they can be created
 * without an outer HomeDataEntity. Each getter returns the stored list rather than a copy.
 */
package com.dalmevio.chowglorious.entity;

import java.util.ArrayList;

public class HomeDataEntity {
    /**
     * user and dai are both ActionEntity values, and nothing here distinguishes them beyond the
     * field they sit in.
     */
    private ActionEntity user;
    private ActionEntity dai;
    /**
     * top, mid and the three mid_ lists all hold ShowData items, but each is a separate list set
     * on its own. Any may be null while the others are filled.
     */
    private ArrayList<ShowData> top;
    private ArrayList<ShowData> mid;
    private ArrayList<ShowData> mid_sale;
    private ArrayList<ShowData> mid_new;
    private ArrayList<ShowData> mid_rent;
    private String currentCity;
    /**
     * sale, rent, newhouse and Since_the_rent all hold RoomDataEntity items, each in its own list.
     */
    private ArrayList<RoomDataEntity> sale;
    private ArrayList<RoomDataEntity> rent;
    private ArrayList<RoomDataEntity> newhouse;
    /**
     * This field starts with a capital letter while its accessors are getSince_the_rent and
     * setSince_the_rent. Any code that matches fields by name must use the capitalised spelling.
     */
    private ArrayList<RoomDataEntity> Since_the_rent;
    private ArrayList<StewardRecommendMid> steward_recommend_mid;

    public ArrayList<StewardRecommendMid> getSteward_recommend_mid() {
        return steward_recommend_mid;
    }

    public void setSteward_recommend_mid(ArrayList<StewardRecommendMid> steward_recommend_mid) {
        this.steward_recommend_mid = steward_recommend_mid;
    }

    public ArrayList<ShowData> getMid_sale() {
        return mid_sale;
    }

    public void setMid_sale(ArrayList<ShowData> mid_sale) {
        this.mid_sale = mid_sale;
    }

    public ArrayList<ShowData> getMid_new() {
        return mid_new;
    }

    public void setMid_new(ArrayList<ShowData> mid_new) {
        this.mid_new = mid_new;
    }

    public ArrayList<ShowData> getMid_rent() {
        return mid_rent;
    }

    public void setMid_rent(ArrayList<ShowData> mid_rent) {
        this.mid_rent = mid_rent;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public ActionEntity getUser() {
        return user;
    }

    public void setUser(ActionEntity user) {
        this.user = user;
    }

    public ActionEntity getDai() {
        return dai;
    }

    public void setDai(ActionEntity dai) {
        this.dai = dai;
    }

    public ArrayList<ShowData> getTop() {
        return top;
    }

    public void setTop(ArrayList<ShowData> top) {
        this.top = top;
    }

    public ArrayList<ShowData> getMid() {
        return mid;
    }

    public void setMid(ArrayList<ShowData> mid) {
        this.mid = mid;
    }

    public ArrayList<RoomDataEntity> getSale() {
        return sale;
    }

    public void setSale(ArrayList<RoomDataEntity> sale) {
        this.sale = sale;
    }

    public ArrayList<RoomDataEntity> getRent() {
        return rent;
    }

    public void setRent(ArrayList<RoomDataEntity> rent) {
        this.rent = rent;
    }

    public ArrayList<RoomDataEntity> getNewhouse() {
        return newhouse;
    }

    public void setNewhouse(ArrayList<RoomDataEntity> newhouse) {
        this.newhouse = newhouse;
    }

    public ArrayList<RoomDataEntity> getSince_the_rent() {
        return Since_the_rent;
    }

    /**
     * The parameter is named list, not after the field. The assignment is direct, so the caller's
     * list is stored, not copied.
     */
    public void setSince_the_rent(ArrayList<RoomDataEntity> list) {
        this.Since_the_rent = list;
    }


    /**
     * An icon string paired with the action attached to it. Both are null until set.
     */
    public static class ShowData {
        private String icon;
        private ActionEntity action;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public ActionEntity getAction() {
            return action;
        }

        public void setAction(ActionEntity action) {
            this.action = action;
        }
    }

    /**
     * One recommendation card. route and image_url are plain strings, and uri_param groups the
     * parameters as a nested bean.
     */
    public static class StewardRecommendMid {

        /**
         * route : steward_search_sale
         * uri_param : {"category":"3","type":"3","purpose":"3","sort":"2","mid_recommend":"管家推荐"}
         * image_url : http://img.example/user/apartment_card/18.jpg
         */

        private String route;
        /**
         * category : 3
         * type : 3
         * purpose : 3
         * sort : 2
         * mid_recommend : 管家推荐
         */

        private UriParamBean uri_param;
        /**
         * image_url is stored as given, with no URL validation.
         */
        private String image_url;

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public UriParamBean getUri_param() {
            return uri_param;
        }

        public void setUri_param(UriParamBean uri_param) {
            this.uri_param = uri_param;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        /**
         * Every parameter is kept as a String, even those shown with numeric values in the sample
         * above. Comparisons must therefore be string comparisons, for example
         * "3".equals(getCategory()) rather than an integer check.
         */
        public static class UriParamBean {
            private String category;
            private String type;
            private String purpose;
            private String sort;
            private String mid_recommend;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPurpose() {
                return purpose;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getMid_recommend() {
                return mid_recommend;
            }

            public void setMid_recommend(String mid_recommend) {
                this.mid_recommend = mid_recommend;
            }
        }
    }
}
