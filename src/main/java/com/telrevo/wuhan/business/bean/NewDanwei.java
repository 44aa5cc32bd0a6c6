/*
 * Holds a two-level list: Danweinew rows, each owning a list of danwei sub-entries. Each level has
 * int flags that the adapters read to decide highlighting and marker display. Both levels
 * implement Serializable so instances can go through Java serialization.
 */
package com.telrevo.wuhan.business.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewDanwei implements Serializable {

    private List<Danweinew> data;

    public List<Danweinew> getData() {
        return data;
    }

    public void setData(List<Danweinew> data) {
        this.data = data;
    }

    public static class danwei implements Serializable {
        /**
         * isCheck and isdati default to 0. The adapters treat only 1 as set, so any other value
         * reads as off.
         */
        private int    isCheck = 0;
        private String id;
        private String name;
        private int    isdati  = 0;

        public int getIsdati() {
            return isdati;
        }

        public void setIsdati(int isdati) {
            this.isdati = isdati;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        /**
         * The keshi-named accessors read and write the id and name fields; no separate keshiid or
         * keshiname field exists.
         */
        public String getKeshiid() {
            return id;
        }

        public void setKeshiid(String keshiid) {
            this.id = keshiid;
        }

        public String getKeshiname() {
            return name;
        }

        public void setKeshiname(String keshiname) {
            this.name = keshiname;
        }
    }

    public static class Danweinew implements Serializable {
        private String          id   ;
        private String          name ;
        /**
         * Starts as an empty list, so getList returns non-null unless setList was given null.
         * DanweiZifenleiAdapter calls size on it.
         */
        private List<danwei>    danweis = new ArrayList<>();
        private int             isClick = 0; // 判断是否点击过

        /**
         * getList and setList work on the danweis field.
         */
        public List<danwei> getList() {
            return danweis;
        }

        public void setList(List<danwei> list) {
            this.danweis = list;
        }

        public int getIsClick() {
            return isClick;
        }

        public void setIsClick(int isClick) {
            this.isClick = isClick;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
