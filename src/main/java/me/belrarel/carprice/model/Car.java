/*
 * Holds one recognized car, stored through LitePal, and can be built straight from a recognition
 * JSON reply. The parsing constructor takes name, year and score from the first entry of the
 * result array and color from the top-level color_result. It stamps regTime with the current time
 * and fills the baike fields when they are present. Image data and id are set afterwards through
 * setters.
 */
package me.belrarel.carprice.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import me.belrarel.carprice.util.LogUtil;

import org.litepal.crud.LitePalSupport;

/** 轿车信息实体类
 * id - 唯一编号
 * name - 轿车名
 * year - 轿车年份
 * color_result - 轿车颜色
 * score - 置信度
 */
public class Car extends LitePalSupport {

    private static final String TAG = "Car";

    private long id;   // 唯一编号
    private String name;  // 车类名称
    private String year;  // 年份
    private String color; // 颜色
    private float score; // 分数
    private String imgB64; // 图片的Base64编码
    private long regTime; // 添加时间

    private String baikeUrl; // 百度百科地址
    private String baikeImgUrl; // 百度百科的图片地址
    private String baikeDesp; // 百度百科的描述

    // 必须提供空构造方法，否则无法持久化存储数据库
    public Car() {}

    /**
     * Expects an object with a non-empty result array; only element 0 is read, even if more
     * entries are returned.
     */
    public Car(JsonElement res) {
        // 获取唯一一个对象
        JsonObject jo = res.getAsJsonObject().getAsJsonArray("result").get(0).getAsJsonObject();
        this.name = jo.get("name").getAsString();
        this.year = jo.get("year").getAsString();
        this.score = jo.get("score").getAsFloat();
        this.color = res.getAsJsonObject().get("color_result").getAsString();
        // Milliseconds since the epoch, later turned into display text by TimeUtil.format.
        this.regTime = System.currentTimeMillis();

        JsonObject baike = jo.get("baike_info").getAsJsonObject();

        // A missing key makes get return null and the next getAsString throw, which is caught
        // here. Fields assigned before the failing key keep their values, so a reply lacking
        // image_url leaves baikeUrl set and the other two null.
        try {
            this.baikeUrl = baike.get("baike_url").getAsString();
            this.baikeImgUrl = baike.get("image_url").getAsString();
            this.baikeDesp = baike.get("description").getAsString();
        } catch (Exception e) {
            LogUtil.e(TAG, "No Baike Info");
        }

    }

    public long getRegTime() {
        return regTime;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getImgB64() {
        return imgB64;
    }

    public void setImgB64(String imgB64) {
        this.imgB64 = imgB64;
    }

    public String getBaikeUrl() {
        return baikeUrl;
    }

    public void setBaikeUrl(String baikeUrl) {
        this.baikeUrl = baikeUrl;
    }

    public String getBaikeImgUrl() {
        return baikeImgUrl;
    }

    public void setBaikeImgUrl(String baikeImgUrl) {
        this.baikeImgUrl = baikeImgUrl;
    }

    public String getBaikeDesp() {
        return baikeDesp;
    }

    public void setBaikeDesp(String baikeDesp) {
        this.baikeDesp = baikeDesp;
    }

    /**
     * Not set by the parsing constructor; it stays null until setPrice is called.
     */
    private String price; // 价格

}
