/*
 * Builds a centred vertical placeholder page in code: an icon above a gray jumping message on a
 * light gray background. setJumpSuccess replaces the message with a success or failure text that
 * invites another tap.
 */
package zalverio.library.view;

import zalverio.library.R;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JumpPageView extends LinearLayout {


    private TextView messageView;

    public JumpPageView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xFFEFEFEF);

        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp and scaled by density; at density 2.0 the icon is 144 by 112 pixels and
        // the top margin is 20.
        int iconWidth = (int) (72 * density);
        int iconHeight = (int) (56 * density);
        ImageView iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setImageResource(R.drawable.admob_ad_scheme_icon);
        LayoutParams params = new LayoutParams(iconWidth, iconHeight);
        addView(iconView, params);

        messageView = new TextView(getContext());
        messageView.setText("正在跳转...");
        messageView.setTextColor(0xFFBFBFBF);
        // The single-argument setTextSize takes scaled pixels, so 14 follows the user's font
        // scale.
        messageView.setTextSize(14);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) (10 * density);
        params.topMargin = margin;
        addView(messageView, params);
    }

    public void setJumpSuccess(boolean success) {
        // Does nothing only if initViews never ran, since the view is always created there.
        if (messageView != null) {
            messageView.setText(success ? "跳转成功, 点击再次跳转" : "跳转失败, 点击再次尝试");
        }
    }
}
