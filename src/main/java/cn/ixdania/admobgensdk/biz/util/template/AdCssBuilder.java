/*
 * Builds a CSS stylesheet, wrapped in a style element, for an HTML ad template from an
 * InformationAdStyle and the logo and image URLs. Both public builders append their blocks in a
 * fixed order: reset, container, image, image background or three image cells, logo, title, ad
 * badge and description, then the content rules. Later rules override earlier ones of equal
 * specificity, so that order matters. A null style falls back to a default-constructed
 * InformationAdStyle. Every URL passes through escapeCssUrl before it is placed inside url(...).
 */
package cn.ixdania.admobgensdk.biz.util.template;

import cn.ixdania.admobgensdk.entity.InformationAdStyle;

/** 根据广告参数 拼装样式表**/
public class AdCssBuilder {


    /**
     * Builds the .gdtmo background and its four paddings in top, right, bottom, left order. For
     * example, 8, 12, 8, 12 gives "padding: 8px 12px 8px 12px". It also sets the .mo_tb font, and
     * border-box sizing on .mo_tb and every element inside it. background is inserted verbatim, so
     * it must already be a valid CSS value.
     */
    private static String buildContainerCss(boolean isNative, String background, int paddingTop, int paddingRight, int paddingBottom, int paddingLeft){
        StringBuilder stringBuilder = new StringBuilder();
        //模版布局 css
        stringBuilder.append(".gdtmo {\n");
        //背景色
        stringBuilder.append("    background: "+ background + ";\n");
        // 上 右 下 左  内边距
        stringBuilder.append("    padding: "+ paddingTop +"px "+ paddingRight + "px " + paddingBottom + "px " + paddingLeft + "px\n");
        stringBuilder.append("  }\n");

        stringBuilder.append(".mo_tb {\n");
        // 字号
        stringBuilder.append("    font-size: 14px;\n");
        // 行高
        stringBuilder.append("    line-height: 1.5;\n");
        // 边框包含模式
        stringBuilder.append("    box-sizing: border-box;\n");
        // 字体类型
        stringBuilder.append("    font-family: Roboto-Regular, Arial, sans-serif;\n");
        // 剩余空间撑满
        if(isNative){
            // In native mode .mo_tb becomes an old-style WebKit box, so that the .content child
            // can take the remaining space.
            stringBuilder.append("display: -webkit-box;\n");
        }
        stringBuilder.append("  }\n");

        stringBuilder.append("\n");
        stringBuilder.append("  .mo_tb * {\n");
        // 边框包含模式
        stringBuilder.append("    box-sizing: border-box\n");
        stringBuilder.append("  }\n");

        return stringBuilder.toString();
    }

    /**
     * imageWidth is inserted as-is, so it must carry its own unit, such as "100%" or "120px". The
     * img rule below then stretches each image to that container width.
     */
    private static String buildImageCss(String imageWidth){
        StringBuilder stringBuilder = new StringBuilder();
        //图片容器 css
        stringBuilder.append(".image {\n");
        stringBuilder.append("    position: relative;\n");
        stringBuilder.append("    display: block;\n");
        // 图片宽度
        stringBuilder.append("    width: "+ imageWidth + "\n");
        stringBuilder.append("  }\n");
        //图片 css
        stringBuilder.append("img {\n");
        stringBuilder.append("    display: block;\n");
        //图片占满容器
        stringBuilder.append("    width: 100%\n");
        stringBuilder.append("  }\n");
        return stringBuilder.toString();

    }

    /**
     * Draws the picture as the img element's CSS background rather than through its src.
     * replaceColor shows as the placeholder until the picture loads. cover keeps the aspect ratio
     * and crops any overflow.
     */
    private static String buildImageBackgroundCss(String replaceColor, String imageUrl, int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("  .gdtmo img {\n");
        // 预留图占位色 ,背景图
        stringBuilder.append("    background: " + replaceColor + " url('" + escapeCssUrl(imageUrl) + "') no-repeat center;\n");
        // 背景图大小，完全覆盖容器
        stringBuilder.append("    background-size: cover;\n");
        //  图片 圆角 ，上左，上右，下右，下左
        stringBuilder.append("    border-radius: "+ leftTopRadius +"px "+ rightTopRadius+ "px " + rightBottomRadius + "px " + leftBottomRadius + "px;\n");
        stringBuilder.append("  }\n");
        return stringBuilder.toString();

    }
    /**
     * Pins the logo box, logoWidth by logoHeight pixels, to the bottom-right of .image, which is
     * position: relative. The artwork inside is scaled to 18px high and right-aligned.
     */
    private static String buildLogoCss(int logoWidth, int logoHeight, String logoUrl, int adLogoRadius){
        StringBuilder stringBuilder = new StringBuilder();
        //右下角logo css
        stringBuilder.append(".image .logo {\n");
        stringBuilder.append("    position: absolute;\n");
        // 宽高
        stringBuilder.append("    width: "+logoWidth + "px;\n");
        stringBuilder.append("    height: "+logoHeight + "px;\n");
        // logo尺寸
        stringBuilder.append("    background-size: auto 18px;\n");
        // 不平铺
        stringBuilder.append("    background-repeat: no-repeat;\n");
        //  靠右
        stringBuilder.append("    background-position: right;\n");
        // 右下
        stringBuilder.append("    bottom: 0;\n");
        stringBuilder.append("    right: 0;\n");
        // 背景
        stringBuilder.append("    background-image: url(\""+ escapeCssUrl(logoUrl) + "\");\n");
        // 右下角 圆角 ，上左，上右，下右，下左
        stringBuilder.append("    border-radius: 0px 0px "+ adLogoRadius +"px 0px;\n");
        stringBuilder.append("  }\n");
        return stringBuilder.toString();
    }

    // 标题 css

    private static String buildTitleCss (boolean isNative, String titleColor, int titleFontSize, int titleMarginTop,
                                         int titleMarginRight, int titleMarginBottom, int titleMarginLeft, int adTextMinHeight){

        // The title stays on a single line and ends in an ellipsis. Its line height is the larger
        // of adTextMinHeight and titleFontSize, the same value the ad badge uses for its height.
        // For example, a minimum of 16 with a font size of 14 gives 16px.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(".vda {\n");
        stringBuilder.append("    color: "+ titleColor + ";\n");
        // 不自动换行
        stringBuilder.append("    white-space: nowrap;\n");
        // 溢出截断
        stringBuilder.append("    overflow: hidden;\n");
        // 溢出以点代替
        stringBuilder.append("    text-overflow: ellipsis;\n");
        // In native mode the title is pinned to the bottom of its positioned ancestor across the
        // full width. Otherwise it stays in normal flow.
        if(isNative){
            // 绝对定位于底部，占满宽度
            stringBuilder.append("    position: absolute;\n");
            stringBuilder.append("    left: 0;\n");
            stringBuilder.append("    bottom: 0;\n");
            stringBuilder.append("    box-size: border-box;\n");
            stringBuilder.append("    width: 100%;\n");

            stringBuilder.append("    line-height: "+ Math.max(adTextMinHeight, titleFontSize) + "px;\n");
        }else{
            // 相对定位
            stringBuilder.append("    position: relative;\n");
            stringBuilder.append("    left: 0;\n");
            stringBuilder.append("    bottom: 0;\n");
            stringBuilder.append("    box-size: border-box;\n");
            stringBuilder.append("    line-height: "+ Math.max(adTextMinHeight, titleFontSize) + "px;\n");
        }
        // 标题字体
        stringBuilder.append("    font-size: "+ titleFontSize + "px;\n");
        // 边距
        stringBuilder.append("    padding: "+ titleMarginTop +"px "+ titleMarginRight +"px "+ titleMarginBottom + "px " + titleMarginLeft +"px\n");

        stringBuilder.append("  }\n");

        return stringBuilder.toString();
    }

    /**
     * The badge floats left inside the title line. Its height equals the title's line height, and
     * with a bottom padding of 0 the badge fits that height.
     */
    private static String buildAdIconCss(String adTextBackground, String adTextColor, int adTextRadius, int adTextPaddingLeftRight, int adTextFontSize, int adTextMinHeight, int titleFontSize){

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(".vda .icon-ad {\n");
        stringBuilder.append("    float: left;\n");
        // 文字颜色
        stringBuilder.append("    color: "+ adTextColor + ";\n");
        // 背景颜色
        stringBuilder.append("    background: "+  adTextBackground + ";\n");
        // 角标圆角
        stringBuilder.append("    border-radius: "+ adTextRadius + "px;\n");
        // 高度
        stringBuilder.append("    height: "+ Math.max(adTextMinHeight, titleFontSize) + "px;\n");
        // 设计稿内边距 上边 比例
        float srcAdTextPaddingTop = 1.5F;
        // 设计稿字号
        float srcAdTextFontSize = 10.0F;
        // 按字号缩放，不超过1
        float scale = Math.min(1.0F,(adTextFontSize/srcAdTextFontSize));

        // 上 为了居中单独定义  左右  下
        stringBuilder.append("    padding: "+ srcAdTextPaddingTop * scale + "px "+ adTextPaddingLeftRight + "px " + 0 + "px " + adTextPaddingLeftRight + "px;\n");

        // Keeps a 5px gap between the badge and the title text.
        stringBuilder.append("    margin-right: 5px;\n");
        // 文字字号
        stringBuilder.append("    font-size: "+ adTextFontSize + "px;\n");
        stringBuilder.append("  }\n");
        return  stringBuilder.toString();
    }

    /**
     * Clamps the description to desMaxLine lines. This needs all three WebKit properties together:
     * display -webkit-box, -webkit-line-clamp and vertical box orient. break-all lets unspaced
     * text wrap at any character, so the clamp can cut it.
     */
    private static String buildDescriptionCss(String desColor, int desMaxLine, int desFontSize, int desMarginTop, int desMarginRight, int desMarginBottom, int desMarginLeft){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(".description {\n");
        // 文字颜色
        stringBuilder.append("    color: "+desColor + ";\n");
        // 溢出截断
        stringBuilder.append("    overflow: hidden;\n");
        // 文本超出部分截断
        stringBuilder.append("    text-overflow: ellipsis;\n");
        // 当多行元素溢出时，根据这个属性设置的方向进行溢出隐藏。
        stringBuilder.append("    display: -webkit-box;\n");
        // 最多多少行
        stringBuilder.append("    -webkit-line-clamp: "+desMaxLine + ";\n");
        // 纵向排列，配合行数逐行截断
        stringBuilder.append("    -webkit-box-orient: vertical;\n");
        // 任意字符处换行
        stringBuilder.append("    word-break: break-all;\n");
        stringBuilder.append("    font-size: "+ desFontSize + "px;\n");
        stringBuilder.append("  }\n");
        stringBuilder.append("\n");
        // The margins apply only to a .description inside an element with class t.
        stringBuilder.append("  .t .description {\n");
        stringBuilder.append("    margin: "+ desMarginTop + "px "+desMarginRight+"px "+ desMarginBottom + "px " + desMarginLeft + "px\n");
        stringBuilder.append("  }\n");

        return stringBuilder.toString();
    }

    /**
     * .content fills the remaining width of its -webkit-box parent, with l and r as side margins
     * in pixels. Every call shown passes 0, 0. .box is an absolutely positioned layer that fills
     * its positioned parent.
     */
    private static String buildContentCss(int l, int r){

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("    .content {\n");
        // 剩余空间撑满
        stringBuilder.append("        -webkit-box-flex: 1;\n");
        stringBuilder.append("        position: relative;\n");
        // 右边
        stringBuilder.append("        margin-right: "+r+"px;\n");
        // 左边
        stringBuilder.append("        margin-left: "+l+"px;\n");
        stringBuilder.append("    }\n");
        stringBuilder.append("\n");
        stringBuilder.append("    .box {\n");
        stringBuilder.append("        position: absolute;\n");
        stringBuilder.append("        height: 100%;\n");
        stringBuilder.append("        width: 100%;\n");
        stringBuilder.append("    }\n");
        return stringBuilder.toString();
    }

    /**
     * Each of the three cells gets its own URL but shares the placeholder color and the corner
     * radii. The parent lays the cells out as a horizontal WebKit box. With flex 1 each, they
     * split the width equally, and each cell after the first gets a 4px left gap.
     */
    private static String buildThreeImageCss(String replaceColor, String imageUrl1, String imageUrl2,String imageUrl3, int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius){
        StringBuilder stringBuilder = new StringBuilder();
        // 三图展示样式

        stringBuilder.append(BuildCellCss("three_img1",replaceColor,imageUrl1,leftTopRadius,rightTopRadius,rightBottomRadius,leftBottomRadius));
        stringBuilder.append(BuildCellCss("three_img2",replaceColor,imageUrl2,leftTopRadius,rightTopRadius,rightBottomRadius,leftBottomRadius));
        stringBuilder.append(BuildCellCss("three_img3",replaceColor,imageUrl3,leftTopRadius,rightTopRadius,rightBottomRadius,leftBottomRadius));

        stringBuilder.append("\n");
        stringBuilder.append("  .three_image_parent {\n");
        stringBuilder.append("    width: 100%;\n");
        stringBuilder.append("    display: -webkit-box;\n");
        stringBuilder.append("    -webkit-box-orient: horizontal;\n");
        stringBuilder.append("  }\n");
        stringBuilder.append("\n");
        stringBuilder.append("  .image_cell_first {\n");
        stringBuilder.append("    -webkit-box-flex: 1;\n");
        stringBuilder.append("  }\n");
        stringBuilder.append("\n");
        stringBuilder.append("  .image_cell_after {\n");
        stringBuilder.append("    -webkit-box-flex: 1;\n");
        stringBuilder.append("    margin: 0px 0px 0px 4px;\n");
        stringBuilder.append("  }");
        return  stringBuilder.toString();
    }

    private static String BuildCellCss(String cellClass, String replaceColor, String imageUrl,int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("."+cellClass+" {\n");
        stringBuilder.append("    background: " + replaceColor + " url(\"" + escapeCssUrl(imageUrl) + "\") no-repeat center;\n");
        // 背景图完全覆盖容器
        stringBuilder.append("    background-size: 100% 100%;\n");
        //  图片 圆角 ，上左，上右，下右，下左
        stringBuilder.append("    border-radius: "+ leftTopRadius +"px "+ rightTopRadius+ "px " + rightBottomRadius + "px " + leftBottomRadius + "px;\n");
        stringBuilder.append("  }\n");
        return  stringBuilder.toString();
    }
    /**
     * 拼装完整的样式表
     * @param style 样式对象，为空时使用默认样式
     */
    public static String buildStyleSheet(InformationAdStyle style,int logoWidth, int logoHeight,  String logoUrl, String imageUrl, boolean isNative){
        // A null style is replaced with default values, so every getter below has an object to
        // read.
        if(style == null){
            style = new InformationAdStyle();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(openStyleTag());
        stringBuilder.append(resetCss());
        stringBuilder.append(buildContainerCss(isNative,style.getBackground(),style.getPaddingTop(),style.getPaddingRight(),style.getPaddingBottom(),style.getPaddingLeft()));
        stringBuilder.append(buildImageCss(style.getImageWidth()));
        stringBuilder.append(buildImageBackgroundCss(style.getReplaceColor(), imageUrl, style.getLeftTopRadius(), style.getRightTopRadius(), style.getRightBottomRadius(), style.getLeftBottomRadius()));
        // 构造logo 所需要的参数
        stringBuilder.append((buildLogoCss(logoWidth, logoHeight, logoUrl, style.getAdLogoRadius())));
        // 构造标题所需参数
        stringBuilder.append(buildTitleCss(isNative,style.getTitleColor(), style.getTitleFontSize(),style.getTitleMarginTop(),style.getTitleMarginRight(),style.getTitleMarginBottom(),style.getTitleMarginLeft(),style.getAdTextMinHeight()));
        // 构造广告文字所需参数
        stringBuilder.append(buildAdIconCss(style.getAdTextBackground(),style.getAdTextColor(),style.getAdTextRadius(),style.getAdTextPaddingLeftRight(),style.getAdTextFontSize(),style.getAdTextMinHeight(), style.getTitleFontSize()));
        // 构造描述文案参数
        stringBuilder.append(buildDescriptionCss(style.getDesColor(),style.getDesMaxLine(),style.getDesFontSize(), style.getDesMarginTop(), style.getDesMarginRight(), style.getDesMarginBottom(), style.getDesMarginLeft()));

        // 最外层内容容器样式
        if(isNative){
            // The content rules are only added in native mode, because only the native container
            // is a flex box for .content to fill.
            stringBuilder.append(buildContentCss(0,0));
        }
        stringBuilder.append(closeStyleTag());
        return stringBuilder.toString();
    }

    /**
     * Builds the three-image layout. It always uses the non-native container and title variants,
     * and always appends the content rules.
     */
    public static String buildStyleSheetWithImages(InformationAdStyle style,int logoWidth, int logoHeight,  String logoUrl, String imageUrl1, String imageUrl2,String imageUrl3){
        if(style == null){
            style = new InformationAdStyle();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(openStyleTag());
        stringBuilder.append(resetCss());
        stringBuilder.append(buildContainerCss(false,style.getBackground(),style.getPaddingTop(),style.getPaddingRight(),style.getPaddingBottom(),style.getPaddingLeft()));
        stringBuilder.append(buildImageCss(style.getImageWidth()));
        stringBuilder.append(buildThreeImageCss(style.getReplaceColor(), imageUrl1,imageUrl2,imageUrl3, style.getLeftTopRadius(), style.getRightTopRadius(), style.getRightBottomRadius(), style.getLeftBottomRadius()));
        // 构造logo 所需要的参数
        stringBuilder.append((buildLogoCss(logoWidth, logoHeight, logoUrl, style.getAdLogoRadius())));
        // 构造标题所需参数
        stringBuilder.append(buildTitleCss(false, style.getTitleColor(), style.getTitleFontSize(), style.getTitleMarginTop(), style.getTitleMarginRight(), style.getTitleMarginBottom(), style.getTitleMarginLeft(), style.getAdTextMinHeight()));
        // 构造广告文字所需参数
        stringBuilder.append(buildAdIconCss(style.getAdTextBackground(),style.getAdTextColor(),style.getAdTextRadius(),style.getAdTextPaddingLeftRight(),style.getAdTextFontSize(),style.getAdTextMinHeight(), style.getTitleFontSize()));
        // 构造描述文案参数
        stringBuilder.append(buildDescriptionCss(style.getDesColor(),style.getDesMaxLine(),style.getDesFontSize(), style.getDesMarginTop(), style.getDesMarginRight(), style.getDesMarginBottom(), style.getDesMarginLeft()));

        // 最外层内容容器样式
        stringBuilder.append(buildContentCss(0,0));

        stringBuilder.append(closeStyleTag());
        return stringBuilder.toString();
    }

    /**
     * Replaces each control character (below 0x20, and 0x7f), backslash, both kinds of quote,
     * angle brackets and parentheses with a CSS hex escape. The escape is a backslash, the
     * lowercase hex code, then a space that ends it. For example, "a(b" becomes "a\28 b" and a
     * double quote becomes "\22 ". This keeps the value from ending the quoted url(...) string,
     * whether single- or double-quoted, and keeps angle brackets out of the style element. A null
     * URL gives the literal text null.
     */
    private static String escapeCssUrl(String url) {
        if (url == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c < 0x20 || c == 0x7f || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '(' || c == ')') {
                sb.append('\\').append(Integer.toHexString(c)).append(' ');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The returned sheet is wrapped in a style element, so it can be placed straight into an HTML
     * template.
     */
    private static String openStyleTag(){
        return "<style>\n";
    }

    private static String closeStyleTag(){
        return "</style>\n";
    }

    /**
     * Sets padding and margin to zero on body, div, html and img. It also defines the clearfix
     * helper: hidden, zero-height pseudo-elements that clear floats, plus zoom, so that a
     * container keeps the height of its floated children.
     */
    private static String resetCss(){

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("  @charset \"utf-8\";\n");
        stringBuilder.append("  body, div, html, img {\n");
        stringBuilder.append("    padding: 0;\n");
        stringBuilder.append("    margin: 0\n");
        stringBuilder.append("  }\n");
        stringBuilder.append("\n");
        stringBuilder.append("  .clearfix:after, .clearfix:before {\n");
        stringBuilder.append("    content: \" . \";\n");
        stringBuilder.append("    display: block;\n");
        stringBuilder.append("    height: 0;\n");
        stringBuilder.append("    font-size: 0;\n");
        stringBuilder.append("    visibility: hidden\n");
        stringBuilder.append("  }\n");
        stringBuilder.append("\n");
        stringBuilder.append("  .clearfix:after {\n");
        stringBuilder.append("    clear: both\n");
        stringBuilder.append("  }\n");
        stringBuilder.append("\n");
        stringBuilder.append("  .clearfix {\n");
        stringBuilder.append("    zoom: 1\n");
        stringBuilder.append("  }\n");
        return stringBuilder.toString();
    }

}
