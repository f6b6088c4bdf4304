/*
 * Holds four strings (head_image, tel, username, gender) and twelve Parameter slots, each an icon,
 * a count and an action. The slots are separate objects with no link between them. Parameter is a
 * non-static inner class, so each slot belongs to an enclosing MeEntity.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

public class MeEntity implements Serializable, ParserEntity {
    /**
     * agent, sale, area, rent, newhouse and Advertisement are declared here. sell, lease, toSale,
     * toRent, xuSale and xuRent are declared further down, giving twelve Parameter slots in all.
     */
    private Parameter agent;
    private Parameter sale;
    private Parameter area;
    private Parameter rent;
    private Parameter newhouse;
    /**
     * These strings are stored as given, without format checks on tel or gender.
     */
    private String head_image;
    private String tel;
    private String username;
    private String gender;
    /**
     * A capitalised field whose accessors are getAdvertisement and setAdvertisement. Code matching
     * fields by name must use the capital A.
     */
    private Parameter Advertisement;

    public Parameter getArea() {
        return area;
    }

    public void setArea(Parameter area) {
        this.area = area;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * sell and sale are distinct slots, as are lease and rent, so setting one leaves the other
     * untouched.
     */
    public Parameter getSell() {
        return sell;
    }

    public void setSell(Parameter sell) {
        this.sell = sell;
    }

    public Parameter getLease() {
        return lease;
    }

    public void setLease(Parameter lease) {
        this.lease = lease;
    }

    public Parameter getToSale() {
        return toSale;
    }

    public void setToSale(Parameter toSale) {
        this.toSale = toSale;
    }

    public Parameter getToRent() {
        return toRent;
    }

    public void setToRent(Parameter toRent) {
        this.toRent = toRent;
    }

    public Parameter getXuSale() {
        return xuSale;
    }

    public void setXuSale(Parameter xuSale) {
        this.xuSale = xuSale;
    }

    public Parameter getXuRent() {
        return xuRent;
    }

    public void setXuRent(Parameter xuRent) {
        this.xuRent = xuRent;
    }

    private Parameter sell;
    private Parameter lease;
    private Parameter toSale;
    private Parameter toRent;
    private Parameter xuSale;
    private Parameter xuRent;


    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Parameter getAdvertisement() {
        return Advertisement;
    }

    public void setAdvertisement(Parameter parameter) {
        this.Advertisement = parameter;
    }

    public Parameter getSale() {
        return sale;
    }

    public void setSale(Parameter sale) {
        this.sale = sale;
    }

    public Parameter getRent() {
        return rent;
    }

    public void setRent(Parameter rent) {
        this.rent = rent;
    }

    public Parameter getNewhouse() {
        return newhouse;
    }

    public void setNewhouse(Parameter newhouse) {
        this.newhouse = newhouse;
    }

    public Parameter getAgent() {
        return agent;
    }

    public void setAgent(Parameter agent) {
        this.agent = agent;
    }

    /**
     * Parameter is both an inner class and Serializable, so serialising a slot also writes its
     * enclosing MeEntity, which is itself Serializable.
     */
    public class Parameter implements Serializable {
        /**
         * count is 0 until set, so an unset slot reads as zero.
         */
        private int count;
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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
