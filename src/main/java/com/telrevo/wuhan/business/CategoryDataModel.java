/*
 * Holds the app's channel data as static state shared across screens: the main channel list, the
 * top tab list, the topic tab list and a map from category id to category. sortCategory fills
 * these from a category list by parent_id, while handleNoNetData rebuilds them from the hard-coded
 * arrays instead. getDragTips and getAddTips turn the parallel arrays into Tip objects for the
 * drag-and-sort channel widget. The getters return null until one of the two fill methods has run.
 */
package com.telrevo.wuhan.business;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.category.bean.CategoryPo;
import com.telrevo.wuhan.support.widget.easytagdragview.bean.SimpleTitleTip;
import com.telrevo.wuhan.support.widget.easytagdragview.bean.Tip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @topic 栏目数据模型类
 */
public class CategoryDataModel {
    /**
     * Main channels: entries with parent_id 1 from sortCategory, or the hard-coded channels from
     * handleNoNetData.
     */
    private static List<CategoryPo> categorys;
    private static List<CategoryPo> topTabdata;
    private static List<CategoryPo> topicTabdata;


    /**
     * Parallel with dragTipsIds and dragIconIds: index i of each describes the same channel, so
     * the three arrays must stay the same length and order. Two-character names carry four spaces
     * on each side, the same padding sortCategory adds.
     */
    public static String[] dragTips = {"    要闻    ",
            "    党风    ", "见微思纪", "    视频    ", "    巡察    ", "    观点    ", "    忏悔    ", "    审查    ", "    专题    ", "    文苑    "};


    public static int[] dragTipsIds = {19, 2, 13, 5, 4, 6, 17, 3, 7, 18};
    public static int[] dragIconIds = {R.drawable.icon_channel_19,
            R.drawable.icon_channel_2, R.drawable.icon_channel_13, R.drawable.icon_channel_5,
            R.drawable.icon_channel_4, R.drawable.icon_channel_6, R.drawable.icon_channel_17
            , R.drawable.icon_channel_3, R.drawable.icon_channel_7, R.drawable.icon_channel_18};

    /**
     * Ten flags, one per dragTips entry.
     */
    public static boolean[] fragmentsUpdateFlag = {false, false, false, false, false, false, false, false, false, false};
    /**
     * Empty, so getAddTips returns an empty list; its loop also indexes dragTipsIds and
     * dragIconIds by i, so this array must never be longer than them.
     */
    private static String[] addTips = {};

    /**
     * Filled by sortCategory and handleNoNetData and never cleared: an id seen again replaces its
     * entry, and ids from earlier calls stay.
     */
    public static Map<Integer, CategoryPo> tabDataMap = new HashMap<>();   //tab数据集合


    public static List<Tip> getDragTips() {
        List<Tip> result = new ArrayList<>();
        String temp;
        SimpleTitleTip tip;
        for (int i = 0; i < dragTips.length; i++) {
            temp = dragTips[i];
            tip = new SimpleTitleTip();
            tip.setTip(temp);
            tip.setId(dragTipsIds[i]);
            tip.setIconId(dragIconIds[i]);
            // Only the first tip starts selected, which with the current arrays is 要闻 with id 19.
            if (i == 0) {
                tip.setIsSelected(true);
            } else {
                tip.setIsSelected(false);
            }

            result.add(tip);
        }
        return result;
    }

    public static List<Tip> getAddTips() {
        List<Tip> result = new ArrayList<>();
        String temp;
        SimpleTitleTip tip;
        for (int i = 0; i < addTips.length; i++) {
            temp = addTips[i];
            tip = new SimpleTitleTip();
            tip.setTip(temp);
            tip.setId(dragTipsIds[i]);
            tip.setIconId(dragIconIds[i]);
            result.add(tip);
        }
        return result;
    }

    public static void sortCategory(List<CategoryPo> list) {
        List<CategoryPo> parentData = new ArrayList<>();
        List<CategoryPo> topTabData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CategoryPo categoryPo = list.get(i);

            // parent_id 1 marks a main channel; names under four characters are padded, so 党风
            // becomes "    党风    ". name must not be null here, since its length is read.
            if (categoryPo.parent_id == 1) {
                if (categoryPo.name.length() < 4)
                    categoryPo.name = "    " + categoryPo.name + "    ";
                parentData.add(categoryPo);
                tabDataMap.put(categoryPo.id, categoryPo);
            }
            // Checked separately from the parent_id 1 branch, but one category has a single
            // parent_id, so it lands in at most one list.
            if (categoryPo.parent_id == 19){
                topTabData.add(categoryPo);
            }
        }


        // Prints each kept channel's id and padded name to standard output.
        for (int i = 0; i < parentData.size(); i++) {
            CategoryPo categoryPo = parentData.get(i);
            System.out.println("id is  " + categoryPo.id + "; name is " + categoryPo.name);
        }
        // Both lists are replaced wholesale; earlier contents are dropped, unlike tabDataMap.
        setCategorys(parentData);
        setTopTabdata(topTabData);

    }


    public static List<CategoryPo> getCategorys() {
        return categorys;
    }

    public static void setCategorys(List<CategoryPo> categorys) {
        CategoryDataModel.categorys = categorys;
    }

    /**
     * Rebuilds all three lists from the constants, with names taken unchanged from dragTips, which
     * already carry the padding.
     */
    public static void handleNoNetData() {
        List<CategoryPo> parentData = new ArrayList<>();
        for (int i = 0; i < dragTips.length; i++) {
            CategoryPo categoryPo = new CategoryPo();
            categoryPo.id = dragTipsIds[i];
            categoryPo.name = dragTips[i];
            tabDataMap.put(categoryPo.id, categoryPo);
            parentData.add(categoryPo);

        }
        setCategorys(parentData);


        // Three fixed top tabs in the order 武汉 (22), 湖北 (21), 全国 (20).
        List<CategoryPo> topTabData = new ArrayList<>();
        CategoryPo categoryPo = new CategoryPo();
        categoryPo.id = 22;
        categoryPo.name = "武汉";
        topTabData.add(categoryPo);

        categoryPo = new CategoryPo();
        categoryPo.id = 21;
        categoryPo.name = "湖北";
        topTabData.add(categoryPo);

        categoryPo = new CategoryPo();
        categoryPo.id = 20;
        categoryPo.name = "全国";
        topTabData.add(categoryPo);
        setTopTabdata(topTabData);

        List<CategoryPo> topicTabData = new ArrayList<>();
        // topicCategoryIds and topicCategoryTitles are parallel, nine entries each; index i pairs,
        // for example, id 36 with 聚焦市纪委十三届.
        for (int i = 0; i < topicCategoryIds.length; i++) {
            CategoryPo topicCategoryPo = new CategoryPo();
            topicCategoryPo.id = topicCategoryIds[i];
            topicCategoryPo.name = topicCategoryTitles[i];
            topicTabData.add(topicCategoryPo);
        }
        setTopicTabdata(topicTabData);


    }

    public static List<CategoryPo> getTopTabdata() {
        return topTabdata;
    }

    public static void setTopTabdata(List<CategoryPo> topTabdata) {
        CategoryDataModel.topTabdata = topTabdata;
    }

    public static void setTopicTabdata(List<CategoryPo> topicTabdata) {
        CategoryDataModel.topicTabdata = topicTabdata;
    }

    public static List<CategoryPo> getTopicTabdata() {
        return topicTabdata;
    }

    /**
     * 专题tab名
     */
    public static final String[] topicCategoryTitles = {"聚焦市纪委十三届", "半月谈", "培训测试", "问卷调查", "学习贯彻十八届六中全会精神", "现在督办"
            , "电视问政", "治庸问责", "走进廉政教育基地"};
    /**
     * 专题tab Id
     */
    public static final int[] topicCategoryIds = {36, 35, 34, 33, 32, 31, 30, 29, 28};

    /**
     * 专题父ID
     */
    public static final String TOPIC_CATEGORY_ID = "7";
}
