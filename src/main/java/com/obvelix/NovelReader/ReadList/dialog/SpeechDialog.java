/*
 * Builds a bottom-anchored, full-width dialog that controls text-to-speech playback: previous and
 * next page, a timer, stopping, voice choice and speed. It keeps no playback state of its own;
 * each control writes the chosen value to Config where needed and forwards it through the
 * SpeechListener. The field state tracks whether the online voice list or the two offline voices
 * are showing, and it is switched by tapping listenerWife. Because onCreate already pushes the
 * stored voice and speed, the listener should be set before the dialog is first shown or those
 * initial values are dropped.
 */
package com.obvelix.NovelReader.ReadList.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Config;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.view.Scroll.HorizontalListView;
import com.obvelix.NovelReader.utils.UIUtils;

public class SpeechDialog extends Dialog implements View.OnClickListener {
    private SeekBar sbProgress;
    private TextView listener_less;
    private TextView listenerWife;
    private LinearLayout ll_less;
    private TextView listener_woman;
    private TextView listener_man;
    private HorizontalListView hlv_listener_wife;
    /**
     * Online voice labels; a voice's position here is the index saved by setOnLineVoice and sent
     * to setType, so five entries give indices 0 to 4.
     */
    private String[] wifeString = {"普通女声", "普通男声","特别男声","情感男声","情感儿童声"};
    private ListenerTypeAdapter mTypeAdapter;
    private Config config;
    private TextView tvListenerPre;
    private LinearLayout llListenerTiming;
    private LinearLayout llListenerOut;
    private TextView tvListenerNext;
    /**
     * Selects which voice panel is visible and which stored voice index applies: 0 uses
     * getOnLineVoice with the horizontal list, and 1 uses getOffLineVoice with the woman and man
     * buttons.
     */
    private int state = 0;  //0 在线  1离线
    private SpeechListener mSpeechListener;

    private SpeechDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SpeechDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SpeechDialog(Context context) {
        this(context, R.style.setting_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the content view and window attributes are applied.
        getWindow().setGravity(Gravity.BOTTOM); // 底部
        setContentView(R.layout.dialog_speech);
        mTypeAdapter = new ListenerTypeAdapter();
        config = new Config(UIUtils.getContext());
        assignViews();   //绑定控件
        initEvent();
        // 已屏幕宽度为dialogd 的宽度
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
//        如果是有网状态 默认参数是在线状态 否则离线状态
        if (UIUtils.isNetworkAvailable(BookNewReadActivity.instance)) {
            // background(1) titles the panel as online and labels the toggle with the offline
            // option; the two branches mirror the toggle code in onClick.
            background(1);
            ll_less.setVisibility(View.GONE);
            hlv_listener_wife.setVisibility(View.VISIBLE);
            // setType sends a bare index with no mode flag, so online voice 1 and offline voice 1
            // reach the listener as the same value.
            setType(((int) config.getOnLineVoice()));
            // The adapter only refreshes when the index differs from its default 0, so
            // notifyDataSetChanged is also called for the case where the stored voice is 0.
            mTypeAdapter.changeSelected((int) config.getOnLineVoice());
            mTypeAdapter.notifyDataSetChanged();
            state = 0;
        } else {
            background(0);
            ll_less.setVisibility(View.VISIBLE);
            hlv_listener_wife.setVisibility(View.GONE);
            selector((int) config.getOffLineVoice());
            setType(((int) config.getOffLineVoice()));
            state = 1;
        }
        hlv_listener_wife.setAdapter(mTypeAdapter);
        // Speed is stored as a float and the seek bar works in tenths, so a stored 1.5 becomes
        // progress 15. initEvent has already attached the listener, so this call updates pro
        // through onProgressChanged.
        sbProgress.setProgress((int) (config.getSpeechSmart() * 10));
        // Sends the stored speed once at start, because the seek bar listener only reports when a
        // touch ends.
        setVolume(config.getSpeechSmart());
    }

    private void assignViews() {
        sbProgress = (SeekBar) findViewById(R.id.sb_progress);
        listener_less = (TextView) findViewById(R.id.listener_less);
        listenerWife = (TextView) findViewById(R.id.listener_wife);
        ll_less = (LinearLayout) findViewById(R.id.ll_less);
        listener_woman = (TextView) findViewById(R.id.listener_woman);
        listener_man = (TextView) findViewById(R.id.listener_man);
        hlv_listener_wife = (HorizontalListView) findViewById(R.id.hlv_listener_wife);
        tvListenerPre = (TextView) findViewById(R.id.tv_listener_pre);
        llListenerTiming = (LinearLayout) findViewById(R.id.ll_listener_timing);
        llListenerOut = (LinearLayout) findViewById(R.id.ll_listener_out);
        tvListenerNext = (TextView) findViewById(R.id.tv_listener_next);
    }

    private void initEvent() {
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress divided by 10. It is saved and sent only in onStopTrackingTouch, so
            // dragging produces a single update when released.
            float pro;

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                config.setSpeechSmart(pro);
                setVolume(pro);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            @Override
            public void onProgressChanged(SeekBar sb, int progress,
                                          boolean fromUser) {
                // Progress 7 gives pro 0.7f. The value is cached on every change, including
                // programmatic ones, and committed later.
                pro = (float) ((double) progress / 10);
            }
        });
        listenerWife.setOnClickListener(this);
        listener_woman.setOnClickListener(this);
        listener_man.setOnClickListener(this);
        tvListenerPre.setOnClickListener(this);
        llListenerTiming.setOnClickListener(this);
        llListenerOut.setOnClickListener(this);
        tvListenerNext.setOnClickListener(this);
        hlv_listener_wife.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap saves the online voice immediately and forwards it. The offline voice in
                // Config is left untouched.
                config.setOnLineVoice(position);
                setType(position);
                mTypeAdapter.changeSelected(position);

            }
        });
        hlv_listener_wife.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keyboard or trackball selection only moves the highlight; it neither saves nor
                // forwards a voice.
                mTypeAdapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_listener_pre:  //上一页
                // 0 asks the listener for the previous page and 1 for the next page; the dialog
                // itself does not change pages.
                setSpeech(0);
                break;
            case R.id.ll_listener_timing:  //定时
                setTiming();
                break;
            case R.id.ll_listener_out:    //关闭
                setOutSpeech();
                break;
            case R.id.tv_listener_next:  //下一页
                setSpeech(1);
                break;
            case R.id.listener_wife:
                // The toggle flips between panels and restores each panel's saved voice. The
                // tapped text always names the mode that is not currently shown, because
                // background() swaps the two labels.
                if (state == 0) {
                    background(0);
                    ll_less.setVisibility(View.VISIBLE);
                    hlv_listener_wife.setVisibility(View.GONE);
                    selector((int) config.getOffLineVoice());
                    setType(((int) config.getOffLineVoice()));
                    state = 1;
                } else {
                    background(1);
                    ll_less.setVisibility(View.GONE);
                    hlv_listener_wife.setVisibility(View.VISIBLE);
                    mTypeAdapter.changeSelected((int) config.getOnLineVoice());
                    mTypeAdapter.notifyDataSetChanged();

                    setType(((int) config.getOnLineVoice()));
                    state = 0;
                }
                break;
            case R.id.listener_woman:
                // Offline voices are fixed at 0 for woman and 1 for man, the same codes that
                // selector() highlights.
                config.setOffLineVoice(0);
                selector(0);
                setType((0));
                break;
            case R.id.listener_man:
                config.setOffLineVoice(1);
                selector(1);
                setType((1));
                break;
        }
    }

    /**
     * i == 0 makes listener_less show the offline title and listenerWife offer the online mode;
     * any other value does the reverse.
     */
    private void background(int i) {
        if (i == 0) {
            listener_less.setText("离线阅读");
            listenerWife.setText("在线阅读(高品质,仅Wi-Fi状态下支持)");
        } else {
            listener_less.setText("在线阅读");
            listenerWife.setText("离线阅读(无Wi-Fi自动识别)");
        }
    }

    /**
     * Highlights one offline voice and resets the other. Padding is reapplied after each
     * setBackgroundResource because a background drawable can replace the view's padding.
     */
    private void selector(int i) {  //0 是女声 1是男声
        if (i == 0) {
            listener_woman.setTextColor(0xFF72A3D3);
            listener_woman.setBackgroundResource(R.drawable.listener_seletor);
            listener_woman.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10));
            listener_man.setTextColor(0xFFA69B99);
            listener_man.setBackgroundResource(R.drawable.listener_text);
            listener_man.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10));
        } else {
            listener_man.setTextColor(0xFF72A3D3);
            listener_man.setBackgroundResource(R.drawable.listener_seletor);
            listener_man.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10));
            listener_woman.setTextColor(0xFFA69B99);
            listener_woman.setBackgroundResource(R.drawable.listener_text);
            listener_woman.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10));
        }
    }

//    访问语音
    private void setSpeech(int type) {
        // Each forwarding method silently does nothing while no listener is set.
        if (mSpeechListener != null) {
            mSpeechListener.changeSpeech(type);
        }
    }

    private void setType(int type) {
        if (mSpeechListener != null) {
            mSpeechListener.setType(type);
        }
    }

    private void setOutSpeech() {
        if (mSpeechListener != null) {
            mSpeechListener.OutSpeech();
        }
    }

    private void setTiming() {
        if (mSpeechListener != null) {
            mSpeechListener.setTiming();
        }
    }

    private void setVolume(float volume) {
        if (mSpeechListener != null) {
            mSpeechListener.setVolume(volume);
        }
    }


    private class ListenerTypeAdapter extends BaseAdapter {


        /**
         * Position of the highlighted online voice. It starts at 0 until changeSelected moves it.
         */
        int mSelect = 0;   //默认选中项 在线状态
        /**
         * 选中某个条目
         */
        private void changeSelected(int type) { // 刷新方法
            // Refreshes only on a real change, so repeated taps on the same voice do not rebind
            // the list.
            if (type != mSelect) {
                mSelect = type;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return wifeString.length;
        }

        @Override
        public Object getItem(int position) {
            // Both the item and its id are just the position; callers read the voice from the
            // index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their previous look, so every bind sets text, color, background
            // and padding for both the selected and unselected states.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.hlv_listener_item);
                holder = new ViewHolder();
                holder.listener_type = (TextView) convertView.findViewById(R.id.listener_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.listener_type.setText(wifeString[position]);
            if (mSelect == position) { // 选中当前条目,更改图片和字体颜色
                holder.listener_type.setTextColor(0xFF72A3D3);
                holder.listener_type.setBackgroundResource(R.drawable.listener_seletor);
                holder.listener_type.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10));
            } else {
                holder.listener_type.setTextColor(0xFFffffff);
                holder.listener_type.setBackgroundResource(R.drawable.listener_text);
                holder.listener_type.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10));
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private final class ViewHolder {
            private TextView listener_type;
        }
    }

    /**
     * Replaces any earlier listener. A null argument turns every control into a no-op.
     */
    public void setSpeechListener(SpeechListener l) {
        this.mSpeechListener = l;
    }

    public interface SpeechListener {
        void changeSpeech(int type);
        void setType(int type);
        void setTiming();
        void OutSpeech();
        void setVolume(float volume);

    }
}
