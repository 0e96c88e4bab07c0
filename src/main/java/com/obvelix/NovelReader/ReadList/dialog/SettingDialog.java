/*
 * Shows a reading-settings panel pinned to the bottom of the screen at full display width, and
 * turns taps on its controls into changes for the reader. onCreate reads the saved values from a
 * Config to set the check marks, slider and size label, and only then attaches the brightness
 * listener. Most handlers write the new value to Config first and then call the matching
 * SettingListener method, so the host can redraw the page. Night mode and orientation only call
 * the listener, and the simplified/traditional toggle goes to a separate preferences flag. The
 * main panel swaps with four sub-panels (font, night, line spacing, orientation), and onStart
 * returns to the main panel each time the dialog is shown.
 */
package com.obvelix.NovelReader.ReadList.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Config;
import com.obvelix.NovelReader.ReadList.Utils.DisplayUtils;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * Handles every clickable view through one onClick switch on view id, so a view added to the
 * layout needs both a listener in initEvent and a case in onClick.
 */
public class SettingDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional receiver for every change; each notify call checks it for null, so without it
     * changes only reach Config or preferences.
     */
    private SettingListener mSettingListener;

    /**
     * Main panel; each sub-panel below is shown only while this one is hidden, and its back button
     * reverses the swap.
     */
    private LinearLayout ll_setting;
    //    设置的布局
    private LinearLayout ll_font_list, ll_line_list, ll_night_list, ll_orientation_list;
    //    各项返回按钮
    private ImageView iv_font_back, iv_line_back, iv_night_back, iv_orientation_back;
    //字号
    private TextView tv_subtract, tv_size, tv_add;
    //字体
    private TextView tvFontNormal;
    //字体选择项 系统 黑 宋 楷 布局
    private RelativeLayout tv_font_system, tv_font_hei, tv_font_song, tv_font_kai;
    //字体选择项 系统 黑 宋 楷 icon
    private ImageView iv_font_system, iv_font_hei, iv_font_song, iv_font_kai;
    /**
     * Row that opens the font sub-panel.
     */
    private LinearLayout llFont;
    //行距 翻页
    private LinearLayout llBookHeight, llBookAnimation;
    //亮度
    private SeekBar sb_brightness;
    /**
     * Row that opens the night-mode sub-panel, not a brightness control itself.
     */
    private LinearLayout llBrightDark;
    //背景
    private CircleImageView iv_bg_default, iv_bg1, iv_bg2, iv_bg3, iv_bg4, iv_bg5;
    //横竖屏
    private LinearLayout ll_orientation;
    /**
     * Label on the main panel showing the current orientation mode, rewritten by
     * setStartOrientation.
     */
    private TextView tv_orientation;
    //夜间模式开关
    private RelativeLayout tv_night_open, tv_night_close;
    private ImageView iv_night_open, iv_night_close;
    //行距选择
    private RelativeLayout rl_line_small, rl_line_default, rl_line_big;
    private ImageView iv_line_small, iv_line_default, iv_line_big;
    //横竖屏选择
    private RelativeLayout rl_orientation_one, rl_orientation_two;
    private ImageView iv_orientation_one, iv_orientation_two;
    //是否是系统亮度
    private Boolean isSystem;
    //字体大小
    private int currentFontSize;
    /**
     * Bounds in pixels, read from dimension resources in onCreate and truncated to int.
     */
    private int FONT_SIZE_MIN;
    private int FONT_SIZE_MAX;

    /**
     * Shared settings store: onCreate and the setStart methods read from it, and the click
     * handlers write to it. It is null until onCreate creates it, so it should not be used before
     * the dialog is first shown.
     */
    private Config config;

    /**
     * Public entry point; applies the setting_dialog theme through the private theme constructor.
     */
    public SettingDialog(Context context) {
        this(context, R.style.setting_dialog);
    }

    /**
     * Not called in the code shown; the theme constructor below is the one in use.
     */
    private SettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private SettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds the views and restores saved settings each time the dialog is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity together with the full width set in changeWindow makes the dialog a sheet
        // along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_setting);
        assignViews();
        setView();
        initEvent();
        // Must exist before setBrightness, setStartNight, setStartLine and setStartOrientation,
        // since all of them read from it.
        config = new Config(UIUtils.getContext());
        changeWindow();

        //初始化字体大小，大小在dimen设置
        FONT_SIZE_MIN = (int) getContext().getResources().getDimension(R.dimen.reading_min_text_size);
        FONT_SIZE_MAX = (int) getContext().getResources().getDimension(R.dimen.reading_max_text_size);

        // A false or missing read_set_value flag shows "繁"; true shows "简". setNormal flips the
        // flag and the label in the same way.
        if( !preferences.getTextRead(UIUtils.getContext(),"read_set_value", false)){
            tvFontNormal.setText("繁");
        }else{
            tvFontNormal.setText("简");
        }
        isSystem = config.isSystemLight();
        // Moves the slider before its listener is attached further down, so restoring the saved
        // value does not write it back to Config or send changeSystemBright.
        setBrightness(config.getLight());
        //update text view
        currentFontSize = (int) config.getFontSize();
        tv_size.setText(currentFontSize + "");

        // Restores the check marks for the saved font and background. A font path other than the
        // four known ones leaves every font mark unchanged.
        selectTypeface( config.getTypefacePath() );
        selectBg( config.getBookBgType() );

        setStartNight();
        setStartLine();
        setStartOrientation();
        // Attached last, so only changes made after setup reach changeBright.
        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is ignored, so the slider cannot store a brightness of zero. Calls
                // that do not come from the user also pass this check, and every call passes
                // isSystem as false.
                if (progress > 0) {
                    changeBright(false, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void changeWindow() {
        // Reads the size of the default display so the dialog can span it edge to edge.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Only the width is changed; the height keeps whatever the layout and theme give it.
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Syncs the orientation label and check marks with Config: true means landscape (first row),
     * false means portrait (second row).
     */
    private void setStartOrientation() {
        if (config.getOrientation()) {
            tv_orientation.setText("横屏模式");
            iv_orientation_one.setVisibility(View.VISIBLE);
            iv_orientation_two.setVisibility(View.GONE);
        } else {
            tv_orientation.setText("竖屏模式");
            iv_orientation_one.setVisibility(View.GONE);
            iv_orientation_two.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the stored spacing to a check mark: exactly 10 marks small and exactly 30 marks big.
     * Any other value marks the default row.
     */
    private void setStartLine() {
        if (config.getLineSpace() == 10) {
            iv_line_small.setVisibility(View.VISIBLE);
            iv_line_default.setVisibility(View.GONE);
            iv_line_big.setVisibility(View.GONE);
        } else if (config.getLineSpace() == 30) {
            iv_line_small.setVisibility(View.GONE);
            iv_line_default.setVisibility(View.GONE);
            iv_line_big.setVisibility(View.VISIBLE);
        } else {
            iv_line_small.setVisibility(View.GONE);
            iv_line_default.setVisibility(View.VISIBLE);
            iv_line_big.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the check on the open row when Config reports night, otherwise on the close row. It is
     * called again when the night panel opens, so the marks follow Config at that moment.
     */
    private void setStartNight() {
        if (config.getDayOrNight()) {
            iv_night_open.setVisibility(View.VISIBLE);
            iv_night_close.setVisibility(View.GONE);
        } else {
            iv_night_open.setVisibility(View.GONE);
            iv_night_close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets to the main panel with all four sub-panels hidden; used in onCreate and each onStart.
     */
    private void setView() {
        ll_setting.setVisibility(View.VISIBLE);
        ll_font_list.setVisibility(View.GONE);
        ll_night_list.setVisibility(View.GONE);
        ll_line_list.setVisibility(View.GONE);
        ll_orientation_list.setVisibility(View.GONE);
    }

    /**
     * Binds every field to dialog_setting. It must run after setContentView, or findViewById finds
     * nothing and the later setup calls fail.
     */
    private void assignViews() {
        ll_setting = findViewById(R.id.ll_setting);

        tv_subtract = findViewById(R.id.tv_subtract);
        tv_size = findViewById(R.id.tv_size);
        tv_add = findViewById(R.id.tv_add);
        tvFontNormal = findViewById(R.id.tv_font_normal);
        llFont = findViewById(R.id.ll_font);
        llBookHeight = findViewById(R.id.ll_book_height);
        sb_brightness = findViewById(R.id.sb_brightness);
        llBrightDark = findViewById(R.id.ll_bright_dark);
        iv_bg_default = findViewById(R.id.iv_bg_default);
        iv_bg1 = findViewById(R.id.iv_bg_1);
        iv_bg2 = findViewById(R.id.iv_bg_2);
        iv_bg3 = findViewById(R.id.iv_bg_3);
        iv_bg4 = findViewById(R.id.iv_bg_4);
        iv_bg5 = findViewById(R.id.iv_bg_5);
        llBookAnimation = findViewById(R.id.ll_book_animation);

        ll_orientation = findViewById(R.id.ll_orientation);
        tv_orientation = findViewById(R.id.tv_orientation);

        ll_font_list = findViewById(R.id.ll_font_list);
        iv_font_back = findViewById(R.id.iv_font_back);
        tv_font_system = findViewById(R.id.tv_font_system);
        iv_font_system = findViewById(R.id.iv_font_system);
        tv_font_hei = findViewById(R.id.tv_font_hei);
        iv_font_hei = findViewById(R.id.iv_font_hei);
        tv_font_song = findViewById(R.id.tv_font_song);
        iv_font_song = findViewById(R.id.iv_font_song);
        tv_font_kai = findViewById(R.id.tv_font_kai);
        iv_font_kai = findViewById(R.id.iv_font_kai);

        ll_night_list = findViewById(R.id.ll_night_list);
        iv_night_back = findViewById(R.id.iv_night_back);
        tv_night_open = findViewById(R.id.tv_night_open);
        iv_night_open = findViewById(R.id.iv_night_open);
        tv_night_close = findViewById(R.id.tv_night_close);
        iv_night_close = findViewById(R.id.iv_night_close);

        ll_line_list = findViewById(R.id.ll_line_list);
        iv_line_back = findViewById(R.id.iv_line_back);
        rl_line_small = findViewById(R.id.rl_line_small);
        iv_line_small = findViewById(R.id.iv_line_small);
        rl_line_default = findViewById(R.id.rl_line_default);
        iv_line_default = findViewById(R.id.iv_line_default);
        rl_line_big = findViewById(R.id.rl_line_big);
        iv_line_big = findViewById(R.id.iv_line_big);

        ll_orientation_list = findViewById(R.id.ll_orientation_list);
        iv_orientation_back = findViewById(R.id.iv_orientation_back);
        rl_orientation_one = findViewById(R.id.rl_orientation_one);
        iv_orientation_one = findViewById(R.id.iv_orientation_one);
        rl_orientation_two = findViewById(R.id.rl_orientation_two);
        iv_orientation_two = findViewById(R.id.iv_orientation_two);
    }

    /**
     * Routes all clicks to onClick. The brightness slider is wired separately at the end of
     * onCreate.
     */
    private void initEvent() {
        tv_subtract.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tvFontNormal.setOnClickListener(this);
        llFont.setOnClickListener(this);
        llBookHeight.setOnClickListener(this);
        llBrightDark.setOnClickListener(this);
        llBookAnimation.setOnClickListener(this);
        iv_bg_default.setOnClickListener(this);
        iv_bg1.setOnClickListener(this);
        iv_bg2.setOnClickListener(this);
        iv_bg3.setOnClickListener(this);
        iv_bg4.setOnClickListener(this);
        iv_bg5.setOnClickListener(this);
        ll_orientation.setOnClickListener(this);

        iv_font_back.setOnClickListener(this);
        tv_font_system.setOnClickListener(this);
        tv_font_song.setOnClickListener(this);
        tv_font_hei.setOnClickListener(this);
        tv_font_kai.setOnClickListener(this);

        iv_night_back.setOnClickListener(this);
        tv_night_open.setOnClickListener(this);
        tv_night_close.setOnClickListener(this);

        iv_line_back.setOnClickListener(this);
        rl_line_small.setOnClickListener(this);
        rl_line_default.setOnClickListener(this);
        rl_line_big.setOnClickListener(this);

        iv_orientation_back.setOnClickListener(this);
        rl_orientation_one.setOnClickListener(this);
        rl_orientation_two.setOnClickListener(this);
    }

    /**
     * Runs each time the dialog is shown, so a sub-panel left open when it was dismissed does not
     * come back. Orientation marks are refreshed because orientation may change while the dialog
     * is hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setView();
        setStartOrientation();
    }

    public void setPageMode() {
        if (mSettingListener != null) mSettingListener.changePageMode();
    }

    /**
     * Turns night off in Config before storing the background, so picking a background also leaves
     * night mode. The night check marks are only updated the next time the night panel opens.
     */
    public void setBookBg(int type) {
        config.setDayOrNight(false);
        config.setBookBg(type);
        if (mSettingListener != null) mSettingListener.changeBookBg(type);
    }

    /**
     * Flips the stored read_set_value flag, updates the label to match the new value, then
     * notifies the listener, which has to read the flag itself since nothing is passed.
     */
    public void setNormal() {
        if( !preferences.getTextRead(UIUtils.getContext(),"read_set_value", false)){
            preferences.setTextRead(UIUtils.getContext(),"read_set_value", true);
            tvFontNormal.setText("简");
        }else{
            preferences.setTextRead(UIUtils.getContext(),"read_set_value", false);
            tvFontNormal.setText("繁");
        }
        if (mSettingListener != null) mSettingListener.changeNormal();
    }

    /**
     * Stores the path and then asks Config for the matching Typeface. An empty path stands for the
     * system font, as in the font click cases.
     */
    public void setTypeface(String typeface) {
        config.setTypeface(typeface);
        Typeface mTypeface = config.getTypeface(typeface);
        if (mSettingListener != null) mSettingListener.changeTypeFace(mTypeface);
    }

    /**
     * Converts a 0 to 1 fraction to slider progress, truncating: 0.456 gives 45.
     */
    public void setBrightness(float brightness) {
        sb_brightness.setProgress((int) (brightness * 100));
    }

    /**
     * Only tells the listener. The check marks are set by the click handler, and Config is not
     * written here.
     */
    public void setNight(boolean night) {
        if (mSettingListener != null) mSettingListener.changeNight(night);
    }

    /**
     * Like setNight, only tells the listener; true means landscape.
     */
    public void setOrientation(boolean isHorizontal) {
        if (mSettingListener != null) mSettingListener.changeOrientation(isHorizontal);
    }

    /**
     * Panel-opening cases refresh their marks from Config first (the font panel relies on marks
     * set in onCreate). Choice cases set the marks and then apply the value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_font_normal:
                setNormal();
                break;
            // Refreshes the spacing marks before showing the list, so they reflect Config rather
            // than earlier taps.
            case R.id.ll_book_height:
                setStartLine();
                ll_setting.setVisibility(View.GONE);
                ll_line_list.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_book_animation:
                setPageMode();
                break;
            // For each background, the value is stored and sent to the listener before the border
            // highlight moves to the tapped swatch.
            case R.id.iv_bg_default:
                setBookBg(0);
                selectBg(0);
                break;
            case R.id.iv_bg_1:
                setBookBg(1);
                selectBg(1);
                break;
            case R.id.iv_bg_2:
                setBookBg(2);
                selectBg(2);
                break;
            case R.id.iv_bg_3:
                setBookBg(3);
                selectBg(3);
                break;
            case R.id.iv_bg_4:
                setBookBg(4);
                selectBg(4);
                break;
            case R.id.iv_bg_5:
                setBookBg(5);
                selectBg(5);
                break;
            case R.id.ll_bright_dark:
                setStartNight();
                ll_setting.setVisibility(View.GONE);
                ll_night_list.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_font:
                ll_setting.setVisibility(View.GONE);
                ll_font_list.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_orientation:
                setStartOrientation();
                ll_setting.setVisibility(View.GONE);
                ll_orientation_list.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_font_back:
                ll_font_list.setVisibility(View.GONE);
                ll_setting.setVisibility(View.VISIBLE);
                break;
            // The mark is set before the typeface is applied. The empty string is the system-font
            // case that selectTypeface and Config share.
            case R.id.tv_font_system:
                selectTypeface("");
                setTypeface("");
                break;
            case R.id.tv_font_hei:
                selectTypeface("font/simhei.ttf");
                setTypeface("font/simhei.ttf");
                break;
            case R.id.tv_font_song:
                selectTypeface("font/simsun.ttf");
                setTypeface("font/simsun.ttf");
                break;
            case R.id.tv_font_kai:
                selectTypeface("font/simkai.ttf");
                setTypeface("font/simkai.ttf");
                break;
            case R.id.iv_night_back:
                ll_setting.setVisibility(View.VISIBLE);
                ll_night_list.setVisibility(View.GONE);
                break;
            // Night marks change right away; the listener decides what night mode does.
            case R.id.tv_night_close:
                iv_night_open.setVisibility(View.GONE);
                iv_night_close.setVisibility(View.VISIBLE);
                setNight(false);
                break;
            case R.id.tv_night_open:
                iv_night_open.setVisibility(View.VISIBLE);
                iv_night_close.setVisibility(View.GONE);
                setNight(true);
                break;
            case R.id.iv_line_back:
                ll_line_list.setVisibility(View.GONE);
                ll_setting.setVisibility(View.VISIBLE);
                break;
            // Sends 10, 20 or 40 to changeLineSpace; setStartLine, when it next runs, marks only
            // 10 as small.
            case R.id.rl_line_small:
                iv_line_small.setVisibility(View.VISIBLE);
                iv_line_default.setVisibility(View.GONE);
                iv_line_big.setVisibility(View.GONE);
                changeLineSpace(10);
                break;
            case R.id.rl_line_default:
                iv_line_small.setVisibility(View.GONE);
                iv_line_default.setVisibility(View.VISIBLE);
                iv_line_big.setVisibility(View.GONE);
                changeLineSpace(20);
                break;
            case R.id.rl_line_big:
                iv_line_small.setVisibility(View.GONE);
                iv_line_default.setVisibility(View.GONE);
                iv_line_big.setVisibility(View.VISIBLE);
                changeLineSpace(40);
                break;
            // Size changes go through the bounded helpers below, which ignore taps at or past the
            // limits.
            case R.id.tv_subtract:
                subtractFontSize();
                break;
            case R.id.tv_add:
                addFontSize();
                break;
            // Refreshes the marks on the way back so the main label agrees with Config.
            case R.id.iv_orientation_back:
                ll_orientation_list.setVisibility(View.GONE);
                ll_setting.setVisibility(View.VISIBLE);
                setStartOrientation();
                break;
            case R.id.rl_orientation_one:
                iv_orientation_one.setVisibility(View.VISIBLE);
                iv_orientation_two.setVisibility(View.GONE);
                setOrientation(true);
                break;
            case R.id.rl_orientation_two:
                iv_orientation_one.setVisibility(View.GONE);
                iv_orientation_two.setVisibility(View.VISIBLE);
                setOrientation(false);
                break;
        }
    }

    /**
     * The isSystem flag and the brightness are both written to Config before the listener hears of
     * them.
     */
    public void changeBright(Boolean isSystem, int progress) {
        // Progress in 0 to 100 becomes a fraction; 45 gives 0.45.
        float brightness = (float) (progress / 100.0);
        config.setSystemLight(isSystem);
        config.setLight(brightness);
        if (mSettingListener != null) mSettingListener.changeSystemBright(isSystem, brightness);
    }

    /**
     * Shows exactly one font mark for a known path. Any other string changes nothing, and a null
     * path would throw on equals.
     */
    private void selectTypeface(String typefacePath) {
        if (typefacePath.equals("")) {
            iv_font_system.setVisibility(View.VISIBLE);
            iv_font_hei.setVisibility(View.GONE);
            iv_font_song.setVisibility(View.GONE);
            iv_font_kai.setVisibility(View.GONE);
        } else if (typefacePath.equals("font/simhei.ttf")) {
            iv_font_system.setVisibility(View.GONE);
            iv_font_hei.setVisibility(View.VISIBLE);
            iv_font_song.setVisibility(View.GONE);
            iv_font_kai.setVisibility(View.GONE);
        } else if (typefacePath.equals("font/simsun.ttf")) {
            iv_font_system.setVisibility(View.GONE);
            iv_font_hei.setVisibility(View.GONE);
            iv_font_song.setVisibility(View.VISIBLE);
            iv_font_kai.setVisibility(View.GONE);
        } else if (typefacePath.equals("font/simkai.ttf")) {
            iv_font_system.setVisibility(View.GONE);
            iv_font_hei.setVisibility(View.GONE);
            iv_font_song.setVisibility(View.GONE);
            iv_font_kai.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the chosen swatch a 2 dp border and sets the other five to 0. A position outside 0 to
     * 5 leaves every border unchanged.
     */
    private void selectBg(int position) {
        switch (position) {
            case 0:
                iv_bg_default.setBorderWidth(DisplayUtils.dp2px(getContext(), 2));
                iv_bg1.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg2.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg3.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg4.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg5.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                break;
            case 1:
                iv_bg_default.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg1.setBorderWidth(DisplayUtils.dp2px(getContext(), 2));
                iv_bg2.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg3.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg4.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg5.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                break;
            case 2:
                iv_bg_default.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg1.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg2.setBorderWidth(DisplayUtils.dp2px(getContext(), 2));
                iv_bg3.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg4.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg5.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                break;
            case 3:
                iv_bg_default.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg1.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg2.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg3.setBorderWidth(DisplayUtils.dp2px(getContext(), 2));
                iv_bg4.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg5.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                break;
            case 4:
                iv_bg_default.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg1.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg2.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg3.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg4.setBorderWidth(DisplayUtils.dp2px(getContext(), 2));
                iv_bg5.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                break;
            case 5:
                iv_bg_default.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg1.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg2.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg3.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg4.setBorderWidth(DisplayUtils.dp2px(getContext(), 0));
                iv_bg5.setBorderWidth(DisplayUtils.dp2px(getContext(), 2));
                break;
        }
    }

    /**
     * Wraps Dialog.isShowing and returns it as a boxed Boolean.
     */
    public Boolean isShow() {
        return isShowing();
    }

    /**
     * The limit is checked against the size before the step of 6 is added. On success the label,
     * Config and listener all get the new size.
     */
    private void addFontSize() {
        if (currentFontSize < FONT_SIZE_MAX) {
            currentFontSize = currentFontSize + 6;
            tv_size.setText(currentFontSize + "");
            config.setFontSize(currentFontSize);
            if (mSettingListener != null) mSettingListener.changeFontSize(currentFontSize);
        }
    }

    /**
     * Resets the size to the reading_default_text_size dimension in pixels and saves and reports
     * it the same way the step methods do.
     */
    private void defaultFontSize() {
        currentFontSize = (int) getContext().getResources().getDimension(R.dimen.reading_default_text_size);
        tv_size.setText(currentFontSize + "");
        config.setFontSize(currentFontSize);
        if (mSettingListener != null) mSettingListener.changeFontSize(currentFontSize);
    }

    /**
     * Mirror of addFontSize: the size is compared with FONT_SIZE_MIN before 6 is taken off.
     */
    private void subtractFontSize() {
        if (currentFontSize > FONT_SIZE_MIN) {
            currentFontSize = currentFontSize - 6;
            tv_size.setText(currentFontSize + "");
            config.setFontSize(currentFontSize);
            if (mSettingListener != null) mSettingListener.changeFontSize(currentFontSize);
        }
    }

    /**
     * Writes the spacing to Config before notifying, so a listener that reads Config sees the new
     * value.
     */
    private void changeLineSpace(int lineSpace) {
        config.setLineSpace(lineSpace);
        if (mSettingListener != null) mSettingListener.changeLineSpace(lineSpace);
    }

    private void applyCompat() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Replaces any earlier listener. Passing null stops all notifications, while Config writes go
     * on.
     */
    public void setSettingListener(SettingListener settingListener) {
        mSettingListener = settingListener;
    }

    /**
     * Callbacks the host implements to apply each setting to the page. Brightness is sent as a 0
     * to 1 fraction, and changeNormal carries no value.
     */
    public interface SettingListener {
        void changeSystemBright(Boolean isSystem, float brightness);

        void changeFontSize(int fontSize);

        void changeTypeFace(Typeface typeface);

        void changeBookBg(int type);

        void changePageMode();

        void changeOrientation(boolean isHorizontal);

        void changeLineSpace(int lineSpace);

        void changeNight(boolean isNight);

        void changeNormal();
    }
}
