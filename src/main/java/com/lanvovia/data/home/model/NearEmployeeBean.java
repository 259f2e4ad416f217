/*
 * Holds one page of employees as a list of ListBean rows. Each row carries the fields shown for an
 * employee as strings, plus a local select flag.
 */
package com.lanvovia.data.home.model;

import java.util.ArrayList;
import java.util.List;

/** Page of employees (employee/near, employee/history). */
public class NearEmployeeBean {
    /**
     * Starts as an empty list, so getList is non-null until setList is given null.
     */
    private List<ListBean> list = new ArrayList<>();

    /**
     * Returns the stored list itself; adding to it changes this page.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One employee; select is a client-side flag. */
    public static class ListBean {
        private String userid;
        /**
         * Primitive, so it reads false until setSelect is called.
         */
        private boolean select;
        /**
         * Every value below, credit and distance included, is kept as a string exactly as set.
         * Nothing here parses or checks them, so a caller that needs a number must parse it.
         */
        private String gender;
        private String avatarpath;
        private String logo;
        private String credit;
        private String nickname;
        /**
         * Three name fields, nickname, name and user_name, sit side by side with no rule choosing
         * between them.
         */
        private String name;
        private String user_name;
        private String phone;
        private String character;
        private String distance;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * isSelect follows the JavaBean naming for booleans, so the property is named select.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAvatarpath() {
            return avatarpath;
        }

        public void setAvatarpath(String avatarpath) {
            this.avatarpath = avatarpath;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
