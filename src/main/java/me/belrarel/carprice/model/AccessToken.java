package me.belrarel.carprice.model;

/**
 * Access Token 实体类
 * ak - Access Token
 * expire -过期时间
 */
public class AccessToken {
    private String ak;
    /**
     * A boxed Long, so the expiry stays null until it is set.
     */
    private Long expire;

    public String getAk() {
        return ak;
    }

    public Long getExpire() {
        return expire;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public void setExpire(Long expire) {
        this.expire = expire;
    }
}
