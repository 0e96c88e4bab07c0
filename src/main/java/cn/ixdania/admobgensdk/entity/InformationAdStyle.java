/*
 * Holds the look of a feed ad component: padding, colours, image width, title, description, ad
 * label and corner radius values. Each field starts with a default. The build methods change a few
 * fields in place and return the same object, so presets can be chained. Calls stack rather than
 * reset: buildLeftImage() followed by buildRightImage() leaves both the left and right text
 * margins at 8, and the width at 35%. Getters are the only read access, and there are no setters.
 */
package cn.ixdania.admobgensdk.entity;

/**
 * 信息流组件的样式，尺寸单位dp，颜色为 "#rrggbb"
 */
public class InformationAdStyle {

    private String background = "#ffffff";
    private String replaceColor = "#eeeeee";
    /**
     * The width is a percentage string; the default of 100% fills the row, and the side-image
     * presets cut it to 35%.
     */
    private String imageWidth = "100%";
    /**
     * Outer padding is 10 on each side by default; only buildOnlyImage() sets it to 0.
     */
    private int paddingTop = 10;
    private int paddingRight = 10;
    private int paddingBottom = 10;
    private int paddingLeft = 10;

    private String titleColor = "#333333";
    private int titleFontSize = 14;
    private int titleMarginTop = 6;
    private int titleMarginRight = 0;
    private int titleMarginBottom = 0;
    private int titleMarginLeft = 0;

    private String desColor = "#666666";
    private int desFontSize = 13;
    /**
     * The description is limited to 2 lines by default; the three-image and two-image presets
     * lower this to 1.
     */
    private int desMaxLine = 2;
    private int desMarginTop = 6;
    private int desMarginRight = 0;
    private int desMarginBottom = 6;
    private int desMarginLeft = 0;

    private String adTextColor = "#ffffff";
    private String adTextBackground = "#999999";
    private int adTextFontSize = 10;
    private int adTextRadius = 2;
    private int adTextMinHeight = 14;
    private int adTextPaddingLeftRight = 3;
    private int adTextPaddingTopBottom = 1;
    private int adLogoRadius = 0;

    /**
     * The component's corner radii are all 0 by default, which gives square corners.
     */
    private int leftTopRadius = 0;
    private int rightTopRadius = 0;
    private int rightBottomRadius = 0;
    private int leftBottomRadius = 0;

    /**
     * 大图在下
     */
    public InformationAdStyle buildBottomImage() {
        // Drops the description's default top margin of 6 to 0, while the title keeps its top
        // margin of 6.
        desMarginTop = 0;
        titleMarginTop = 6;
        return this;
    }

    /**
     * 左图右文
     */
    public InformationAdStyle buildLeftImage() {
        // The image takes 35% of the width, and the title and description get a left margin of 8
        // to space them from it. The description's top margin goes to 0.
        imageWidth = "35%";
        desMarginTop = 0;
        desMarginLeft = 8;
        titleMarginLeft = 8;
        return this;
    }

    /**
     * 左文右图
     */
    public InformationAdStyle buildRightImage() {
        // Mirror of buildLeftImage(): the same 35% image width, but the margin of 8 goes on the
        // right of the title and description.
        imageWidth = "35%";
        desMarginTop = 0;
        desMarginRight = 8;
        titleMarginRight = 8;
        return this;
    }

    /**
     * 纯图片
     */
    public InformationAdStyle buildOnlyImage() {
        // Only the padding changes here, from 10 to 0 on all four sides; text margins keep their
        // values.
        paddingTop = 0;
        paddingRight = 0;
        paddingBottom = 0;
        paddingLeft = 0;
        return this;
    }

    /**
     * 三图
     */
    public InformationAdStyle buildThreeImages() {
        desMaxLine = 1;
        return this;
    }

    /**
     * 双图双文
     */
    public InformationAdStyle buildTwoImageTwoText() {
        // Limits the description to 1 line and gives the title a right margin of 8, leaving every
        // other field as it is.
        desMaxLine = 1;
        titleMarginRight = 8;
        return this;
    }

    public String getBackground() {
        return background;
    }

    public String getReplaceColor() {
        return replaceColor;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public int getTitleMarginTop() {
        return titleMarginTop;
    }

    public int getTitleMarginRight() {
        return titleMarginRight;
    }

    public int getTitleMarginBottom() {
        return titleMarginBottom;
    }

    public int getTitleMarginLeft() {
        return titleMarginLeft;
    }

    public String getDesColor() {
        return desColor;
    }

    public int getDesFontSize() {
        return desFontSize;
    }

    public int getDesMaxLine() {
        return desMaxLine;
    }

    public int getDesMarginTop() {
        return desMarginTop;
    }

    public int getDesMarginRight() {
        return desMarginRight;
    }

    public int getDesMarginBottom() {
        return desMarginBottom;
    }

    public int getDesMarginLeft() {
        return desMarginLeft;
    }

    public String getAdTextColor() {
        return adTextColor;
    }

    public String getAdTextBackground() {
        return adTextBackground;
    }

    public int getAdTextFontSize() {
        return adTextFontSize;
    }

    public int getAdTextRadius() {
        return adTextRadius;
    }

    public int getAdTextMinHeight() {
        return adTextMinHeight;
    }

    public int getAdTextPaddingLeftRight() {
        return adTextPaddingLeftRight;
    }

    public int getAdTextPaddingTopBottom() {
        return adTextPaddingTopBottom;
    }

    public int getAdLogoRadius() {
        return adLogoRadius;
    }

    public int getLeftTopRadius() {
        return leftTopRadius;
    }

    public int getRightTopRadius() {
        return rightTopRadius;
    }

    public int getRightBottomRadius() {
        return rightBottomRadius;
    }

    public int getLeftBottomRadius() {
        return leftBottomRadius;
    }
}
