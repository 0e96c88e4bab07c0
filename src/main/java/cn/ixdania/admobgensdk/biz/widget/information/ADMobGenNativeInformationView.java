/*
 * Builds a native information-ad card in code from an InformationAdStyle. initNativeView stores
 * the media view and texts in fields, and applyStyle then clears the card and sets its background
 * and padding. applyStyle then picks an arrangement by layout mode number. The media view is moved
 * into a RatioLayout image container whose height follows from its width. A channel logo, and a
 * RoundCornerView when any corner radius is positive, are layered over that container. Helpers
 * build the description, title bar, icon row and detail button; they read colors, sizes and
 * margins from the style and convert dp values with the screen density.
 */
package cn.ixdania.admobgensdk.biz.widget.information;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.R;
import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.biz.util.ChannelIcons;
import cn.ixdania.admobgensdk.biz.widget.CornerImageView;
import cn.ixdania.admobgensdk.biz.widget.RoundCornerView;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IImageLoader;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

/**
 * The root LinearLayout's orientation and children are rebuilt on every applyStyle call.
 */
public class ADMobGenNativeInformationView extends LinearLayout {

    /**
     * Recreated on each applyStyle call; it holds the media view, the logo and the corner overlay
     * in that order.
     */
    private RatioLayout imageContainer;
    private View mediaView;
    private String imageUrl;
    private String logoType;
    private String titleText;
    private String descText;
    private CornerImageView iconView;
    /**
     * Created at most once, on the first build with a positive radius, and then reused with its
     * first color and radii on later builds.
     */
    private RoundCornerView cornerView;
    private ImageView logoView;
    /**
     * Values 1, 3, 4, 5, 6 and 12 each select their own arrangement; any other value uses the
     * default arrangement.
     */
    private int layoutMode;

    public ADMobGenNativeInformationView(Context context) {
        // The card fills its parent's width and wraps its content's height.
        super(context);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setId(R.id.admobgensdk_native_id);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
    }

    /**
     * Stores the inputs that the helpers read and then builds the card. An exception during the
     * build is printed and swallowed, which can leave the card partly built because removeAllViews
     * runs early.
     */
    public void initNativeView(int pLayoutMode, View pMediaView, String pImageUrl, String pLogoType, String
            pTitleText, String pDescText, InformationAdStyle pAdStyle) {
        layoutMode = pLayoutMode;
        mediaView = pMediaView;
        imageUrl = pImageUrl;
        logoType = pLogoType;
        titleText = pTitleText;
        descText = pDescText;
        try {
            applyStyle(pAdStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyStyle(InformationAdStyle adStyle) {
        // With no media view nothing is rebuilt, not even the background or padding, so any
        // earlier children stay in place.
        if (mediaView == null) {
            return;
        }
        if (adStyle == null) {
            // A null style falls back to a default InformationAdStyle.
            adStyle = new InformationAdStyle();
        }
        float density = getResources().getDisplayMetrics().density;
        // Style paddings are in dp; for example, 10 at density 2.0 gives 20 px.
        int paddingTop = (int) (density * adStyle.getPaddingTop());
        int paddingRight = (int) (density * adStyle.getPaddingRight());
        int paddingBottom = (int) (density * adStyle.getPaddingBottom());
        int paddingLeft = (int) (density * adStyle.getPaddingLeft());
        int bgColor = Color.WHITE;
        int placeHolderColor = Color.LTGRAY;
        // Both colors are parsed in one try block. If the background fails to parse, the
        // placeholder is not parsed and stays LTGRAY. If only the placeholder fails, the parsed
        // background is kept.
        try {
            bgColor = Color.parseColor(adStyle.getBackground());
            placeHolderColor = Color.parseColor(adStyle.getReplaceColor());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.setBackgroundColor(bgColor);
        // Clearing the old children lets applyStyle run again on the same instance without
        // stacking duplicate views.
        removeAllViews();
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        float widthPercentage = 0;
        int widthPx = 0;
        String configImageWidth = adStyle.getImageWidth();
        // "50%" gives a width scale of 0.5. "120px" gives 120 times density, so 240 at density 2,
        // because the px value is still scaled. Any other form, or a parse failure, leaves both at
        // zero, and the container then uses its full measured width.
        if (!TextUtils.isEmpty(configImageWidth)) {
            try {
                if (configImageWidth.endsWith("%")) {
                    String str = configImageWidth.replace("%", "");
                    widthPercentage = Integer.parseInt(str) / 100f;
                } else if (configImageWidth.endsWith("px")) {
                    String str = configImageWidth.replace("px", "");
                    widthPx = (int) (density * Integer.parseInt(str));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This flag selects the logo resource and its width: 46 dp when true, 25 dp when false.
        // Only modes 5, 6 and 12 leave it true.
        boolean isBottomOverlay = true;
        // Description, then image, then bottom bar. A ratio of 0.5625 makes the height 9/16 of the
        // width.
        if (1 == layoutMode) {
            this.setOrientation(VERTICAL);
            addDescription(this, createDescView(adStyle), adStyle, density, false);
            imageContainer = new RatioLayout(getContext(), .5625f, widthPx, widthPercentage);
            addView(imageContainer);
            addView(createBottomBar(adStyle, density, false), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            isBottomOverlay = false;
        } else if (3 == layoutMode) {
            this.setOrientation(HORIZONTAL);
            imageContainer = new RatioLayout(getContext(), .6667f, widthPx, widthPercentage);
            addView(imageContainer);
            addDescPanel(imageContainer, adStyle, density);
            isBottomOverlay = false;
        } else if (4 == layoutMode) {
            this.setOrientation(HORIZONTAL);
            imageContainer = new RatioLayout(getContext(), .6667f, widthPx, widthPercentage);
            addDescPanel(imageContainer, adStyle, density);
            addView(imageContainer);
            isBottomOverlay = false;
        } else if (5 == layoutMode) {
            this.setOrientation(VERTICAL);
            imageContainer = new RatioLayout(getContext(), 1.5f, widthPx, widthPercentage);
            addView(imageContainer);
        } else if (6 == layoutMode) {
            this.setOrientation(VERTICAL);
            imageContainer = new RatioLayout(getContext(), .5625f, widthPx, widthPercentage);
            addView(imageContainer);
        } else if (12 == layoutMode) {
            this.setOrientation(VERTICAL);
            addView(createIconLayout(adStyle), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            addDescription(this, createDescView(adStyle), adStyle, density, false);
            isBottomOverlay = true;
            imageContainer = new RatioLayout(getContext(), .5625f, widthPx, widthPercentage);
            addView(imageContainer);
            LayoutParams btnParams = new LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnParams.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView(createDetailButton(adStyle), btnParams);
        } else {
            this.setOrientation(VERTICAL);
            imageContainer = new RatioLayout(getContext(), .5625f, widthPx, widthPercentage);
            addView(imageContainer);
            isBottomOverlay = false;
            addDescription(this, createDescView(adStyle), adStyle, density, false);
            addView(createBottomBar(adStyle, density, false), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mediaView != null) {
            // A view can have only one parent, and addView throws IllegalStateException if the
            // media view is still attached elsewhere.
            ViewGroup parent = (ViewGroup) mediaView.getParent();
            if (parent != null) {
                parent.removeView(mediaView);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            imageContainer.addView(mediaView, params);
        }
        // The placeholder color shows wherever the media view does not cover the container.
        imageContainer.setBackgroundColor(placeHolderColor);
        // The logo and corner views are added after the media view, so the RelativeLayout draws
        // them on top of it.
        addLogoView(isBottomOverlay, density);
        // The card's background color, not the placeholder color, is passed as the corner view's
        // color.
        applyCornerRadius(adStyle, density, bgColor);
    }

    /**
     * The detail label sits right-aligned inside a wrapper. If the ad text color fails to parse,
     * the label silently keeps 0xFF3790EF.
     */
    private View createDetailButton(InformationAdStyle adStyle) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout detailLayout = new LinearLayout(getContext());
        detailLayout.setGravity(Gravity.RIGHT);
        TextView detailBtn = new TextView(getContext());
        detailBtn.setBackgroundResource(R.drawable.admobgensdk_shape_ff3790ef_radius4);
        detailBtn.setText("查看详情");
        detailBtn.setTextSize(adStyle.getAdTextFontSize());
        int btnColor = 0xFF3790EF;
        try {
            btnColor = Color.parseColor(adStyle.getAdTextColor());
        } catch (Exception e) {
        }
        detailBtn.setTextColor(btnColor);
        detailBtn.setPadding((int) (adStyle.getAdTextPaddingLeftRight() * density), (int) (adStyle
                .getAdTextPaddingTopBottom() * density), (int) (adStyle.getAdTextPaddingLeftRight() * density),
                (int) (adStyle.getAdTextPaddingTopBottom() * density));
        detailLayout.addView(detailBtn);
        return detailLayout;
    }

    /**
     * A 32 dp square icon is loaded from imageUrl through the SDK's image loader. If either is
     * missing, the bundled icon is shown instead. The title follows with an 8 dp left margin.
     */
    private View createIconLayout(InformationAdStyle adStyle) {
        LinearLayout iconLayout = new LinearLayout(getContext());
        iconLayout.setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int aisle = 32;
        int iconSize = (int) (density * aisle);
        iconView = new CornerImageView(getContext().getApplicationContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        IImageLoader imageLoader = ADMobGenSDK.instance().getImageLoader();
        if (imageUrl != null && imageLoader != null) {
            imageLoader.loadImage(iconView.getContext(), imageUrl, iconView);
        } else {
            iconView.setImageResource(R.drawable.admobgensdk_admobile_icon);
        }
        iconLayout.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView iconTitle = createTitleView(adStyle, (int) (8 * density), (int)
                (adStyle.getTitleMarginRight() * density));
        iconLayout.addView(iconTitle);
        return iconLayout;
    }

    private void applyCornerRadius(InformationAdStyle adStyle, float density, int placeHolderColor) {
        // Radii are given in dp. For example, 4 at density 3.0 gives 12 px.
        int lt = (int) (adStyle.getLeftTopRadius() * density);
        int rt = (int) (adStyle.getRightTopRadius() * density);
        int rb = (int) (adStyle.getRightBottomRadius() * density);
        int lb = (int) (adStyle.getLeftBottomRadius() * density);
        if (cornerView == null && (lt > 0 || rt > 0 || rb > 0 || lb > 0)) {
            cornerView = new RoundCornerView(getContext(), placeHolderColor, lt, rt, rb, lb);
        }
        // The reused overlay is detached first, because the previous build's container may still
        // be its parent.
        if (cornerView != null) {
            ViewGroup parent = (ViewGroup) cornerView.getParent();
            if (parent != null) {
                parent.removeView(cornerView);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            imageContainer.addView(cornerView, params);
        }
    }

    /**
     * Builds a RelativeLayout with the description at the top and the bottom bar pinned to its
     * bottom edge. Weight 1 makes it take the width that the image container leaves.
     */
    private void addDescPanel(RatioLayout container, InformationAdStyle adStyle, float density) {
        final RelativeLayout descPanel = new RelativeLayout(getContext());
        // keep the panel as tall as the image beside it
        container.setOnWHChangedListener(new RatioLayout.OnWHChangedListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                // The params are null until descPanel is added at the end of this method. After
                // that, each measure of the container copies its height into the panel's params.
                ViewGroup.LayoutParams params = descPanel.getLayoutParams();
                if (params != null) {
                    params.height = height;
                }
            }
        });
        TextView descTv = createDescView(adStyle);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = (int) (adStyle.getDesMarginLeft() * density);
        descParams.rightMargin = (int) (adStyle.getDesMarginRight() * density);
        descPanel.addView(descTv, descParams);
        View bottomBar = createBottomBar(adStyle, density, true);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        descPanel.addView(bottomBar, barParams);
        LinearLayout.LayoutParams descPanelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descPanelParams.weight = 1;
        addView(descPanel, descPanelParams);
    }

    /**
     * Places the logo in the container's bottom-right corner at 18 dp tall. ChannelIcons picks the
     * image from logoType and the overlay flag.
     */
    private void addLogoView(boolean isBottomOverlay, float density) {
        logoView = new ImageView(getContext());
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int imageRes = ChannelIcons.getChannelImageRes(logoType, isBottomOverlay);
        int height = (int) (18 * density);
        int width = (int) ((isBottomOverlay ? 46 : 25) * density);
        logoView.setImageResource(imageRes);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(width, height);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageContainer.addView(logoView, logoParams);
    }

    /**
     * Text is cut to the style's maximum line count with a trailing ellipsis. The color falls back
     * to 0xff333333 if it fails to parse.
     */
    private TextView createDescView(InformationAdStyle adStyle) {
        TextView descTv = new TextView(getContext());
        descTv.setText(descText);
        descTv.setMaxLines(adStyle.getDesMaxLine());
        descTv.setEllipsize(TextUtils.TruncateAt.END);
        descTv.setTextSize(adStyle.getDesFontSize());
        int color = 0xff333333;
        try {
            color = Color.parseColor(adStyle.getDesColor());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        descTv.setTextColor(color);
        return descTv;
    }

    /**
     * Returns the logo from the latest successful build, or null if the card has not been built
     * yet.
     */
    public ImageView getIvLogo() {
        return this.logoView;
    }

    /**
     * The top and bottom margins become zero when the overlay flag is set; every call in this
     * class passes false.
     */
    private void addDescription(LinearLayout pParent, TextView pDescView, InformationAdStyle pAdStyle, float pDensity,
                                boolean pIsBottomOverlay) {
        LayoutParams descParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        descParams.leftMargin = (int) (pAdStyle.getDesMarginLeft() * pDensity);
        descParams.topMargin = pIsBottomOverlay ? 0 : (int) (pAdStyle.getDesMarginTop() * pDensity);
        descParams.rightMargin = (int) (pAdStyle.getDesMarginRight() * pDensity);
        descParams.bottomMargin = pIsBottomOverlay ? 0 : (int) (pAdStyle.getDesMarginBottom() * pDensity);
        pParent.addView(pDescView, descParams);
    }

    /**
     * A horizontal bar with the ad text label followed by the title. The bar's padding comes from
     * the style's title margins, and the top and bottom padding become zero in overlay form, as
     * used in the description panel.
     */
    private View createBottomBar(InformationAdStyle adStyle, float density, boolean pIsBottomOverlay) {
        LinearLayout barLayout = new LinearLayout(getContext());
        barLayout.setGravity(Gravity.CENTER_VERTICAL);
        barLayout.setOrientation(LinearLayout.HORIZONTAL);
        barLayout.setPadding((int) (adStyle.getTitleMarginLeft() * density),
                pIsBottomOverlay ? 0 : (int) (density * adStyle.getTitleMarginTop()),
                (int) (adStyle.getTitleMarginRight() * density),
                pIsBottomOverlay ? 0 : (int) (density * adStyle.getTitleMarginBottom()));
        int textColor = Color.WHITE;
        int bgColor = Color.LTGRAY;
        try {
            textColor = Color.parseColor(adStyle.getAdTextColor());
            bgColor = Color.parseColor(adStyle.getAdTextBackground());
        } catch (Exception ex) {
            ex.printStackTrace();
            textColor = Color.WHITE;
            bgColor = Color.LTGRAY;
        }
        TextView adBg = AdLogoUtil.getDefaultTextLogo(getContext());
        adBg.setPadding((int) (density * adStyle.getAdTextPaddingLeftRight()),
                (int) (density * adStyle.getAdTextPaddingTopBottom()),
                (int) (density * adStyle.getAdTextPaddingLeftRight()),
                (int) (adStyle.getAdTextPaddingTopBottom() * density));
        adBg.setTextSize(adStyle.getAdTextFontSize());
        adBg.setTextColor(textColor);
        adBg.setBackgroundColor(bgColor);
        adBg.setGravity(Gravity.CENTER);
        // The label height is max(min height, title font size + top/bottom padding) in dp. For
        // example, min 16, font 12 and padding 2 give 16 dp, which is 32 px at density 2.
        barLayout.addView(adBg, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (Math.max(adStyle
                .getAdTextMinHeight(), adStyle.getTitleFontSize() + adStyle.getAdTextPaddingTopBottom()) * density)));
        TextView titleTv = createTitleView(adStyle, (int) (5 * density), 0);
        barLayout.addView(titleTv);
        return barLayout;
    }

    /**
     * A single line with an end ellipsis and match-parent width, so the title fills whatever is
     * left in its row. The color falls back to 0xff666666 if it fails to parse.
     */
    private TextView createTitleView(InformationAdStyle adStyle, int leftMargin, int rightMargin) {
        int titleColor = 0xff666666;
        try {
            titleColor = Color.parseColor(adStyle.getTitleColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView titleTv = new TextView(getContext());
        titleTv.setText(titleText);
        titleTv.setTextSize(adStyle.getTitleFontSize());
        titleTv.setTextColor(titleColor);
        titleTv.setMaxLines(1);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        titleParams.leftMargin = leftMargin;
        titleParams.rightMargin = rightMargin;
        titleTv.setLayoutParams(titleParams);
        return titleTv;
    }

    /**
     * Removes every child, including the media view, but keeps the stored fields, so
     * initNativeView can rebuild the card later.
     */
    public void release() {
        removeAllViews();
    }
}
