/*
 * Material for one self-rendered ad. The image URL, description and title are fixed at
 * construction; the image list and icon URL are optional, set afterwards, and null until then.
 */
package cn.ixdania.admobgensdk.entity;

import java.util.List;

/**
 * 自渲染广告的素材数据
 */
public class ADMobGenAdData {

    private final String imageUrl;
    private final String description;
    private final String title;
    private List<String> imageUrlList;
    private String iconUrl;

    public ADMobGenAdData(String imageUrl, String description, String title) {
        this.imageUrl = imageUrl;
        this.description = description;
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through here.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
