/*
 * A RelativeLayout that holds an information ad view and a close icon pinned to its right edge.
 * addCloseButton picks the icon size, padding and drawable from an action code and passes them to
 * createCloseButton. That method replaces any earlier icon and adds the new one hidden, so
 * showCloseButton must come after an add or it does nothing.
 */
package cn.ixdania.admobgensdk.biz.information;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.R;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

public class CloseButtonLayout extends RelativeLayout{

    /**
     * The single current icon, null until the first add; kept so a repeated add can remove the old
     * one and showCloseButton can reveal it.
     */
    private ImageView closeButton;

    public CloseButtonLayout(Context context) {
        super(context);
    }

    public void addCloseButton(int action, View informationView, InformationAdStyle style, OnClickListener closeListener) {
        float density = this.getResources().getDisplayMetrics().density;

        // Codes 4, 5 and 6 get a 20dp icon with no padding and code 12 a 16dp icon with 2dp
        // padding, and neither passes the ad view, so the icon is never bottom-aligned. Any other
        // code gets the 16dp icon and may align to the ad view. At density 2.0, 20dp becomes 40px.
        if(action == 4 ||
                action == 5 ||
                action == 6){
            createCloseButton(null, style, (int)(20*density), 0,
                    R.drawable.admobgensdk_admob_close,closeListener);
        }else if(action == 12){
            createCloseButton(null, style, (int)(16*density), (int)(2f*density),
                    R.drawable.admobgensdk_admob_close2,closeListener);
        }else{
            createCloseButton(informationView,style,(int) (16*density),(int) (2f*density),
                    R.drawable.admobgensdk_admob_close2,closeListener);
        }
    }

    private void createCloseButton(View adView, InformationAdStyle adStyle, int size, int margin, int imgRes, OnClickListener closeListener){
        try{
            //若布局中存在关闭按钮，先移除原来的关闭按钮
            if(closeButton != null){
                this.removeView(closeButton);
            }

            closeButton = new ImageView(getContext());
            closeButton.setVisibility(View.GONE);//初始隐藏，由showCloseButton显示

            closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            closeButton.setImageResource(imgRes);
            closeButton.setPadding(margin, margin, margin, margin);
            closeButton.setOnClickListener(closeListener);

            float density = this.getResources().getDisplayMetrics().density;
            int minMargin = (int) (10 * density);

            RelativeLayout.LayoutParams params = new LayoutParams(size,size);
            int topPadding = adStyle == null ? 0 : adStyle.getPaddingTop();
            // Style paddings are in dp and are scaled by density, but the margin never falls below
            // 10dp. For example, paddingTop 4 at density 3 gives 12px, which loses to the 30px
            // floor. A null style gives the floor on each side.
            params.topMargin = (int) Math.max(minMargin,topPadding * density);
            int rightPadding = adStyle == null ? 0 : adStyle.getPaddingRight();
            params.rightMargin = (int) Math.max(minMargin,rightPadding * density);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // Bottom alignment needs a real view id, so a view without one leaves the icon at the
            // top right with no bottom margin.
            if(adView != null && adView.getId()!= View.NO_ID){
                params.addRule(RelativeLayout.ALIGN_BOTTOM, adView.getId());

                int bottomPadding = adStyle == null?0:adStyle.getTitleMarginBottom();
                params.bottomMargin = (int) Math.max(minMargin, bottomPadding * density);
            }
            this.addView(closeButton, params);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    public void showCloseButton(){
        if(closeButton != null){
            closeButton.setVisibility(View.VISIBLE);
        }
    }
}
