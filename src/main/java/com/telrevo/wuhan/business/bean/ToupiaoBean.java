/*
 * Carries a two-level list under BasePo: Danwei rows, each with a list of Keshi entries, plus int
 * flags the adapters read. DanweiAndKeshiListAdapter shows the Danwei rows and uses isClick to
 * expand a row. KeshiListAdapter uses each Keshi's isCheck and isdati for the background and the
 * marker.
 */
package com.telrevo.wuhan.business.bean;

import com.telrevo.wuhan.framework.data.BasePo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToupiaoBean extends BasePo {
   /**
    * Stays null until set; getData returns it as is.
    */
   private List<Danwei> data ;

    public List<Danwei> getData() {
        return data;
    }

    public void setData(List<Danwei> data) {
        this.data = data;
    }

    public static class Keshi implements Serializable {
        /**
         * Both flags default to 0; the adapters treat only 1 as set.
         */
        private int    isCheck = 0;
        private String id;
        private String name;
        private String intro;
        private int isdati = 0;

        public int getIsdati() {
            return isdati;
        }

        public void setIsdati(int isdati) {
            this.isdati = isdati;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        /**
         * These accessors read and write the id and name fields under keshi-named methods.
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

    public static class Danwei implements Serializable {
        private String id;
        private String name;
        /**
         * Defaults to an empty list, so KeshiListAdapter can call size on it unless setList was
         * given null.
         */
        private List<Keshi> keshi = new ArrayList<>();
        private int isClick = 0; // 判断是否点击过

        public List<Keshi> getList() {
            return keshi;
        }

        public void setList(List<Keshi> list) {
            this.keshi = list;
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
