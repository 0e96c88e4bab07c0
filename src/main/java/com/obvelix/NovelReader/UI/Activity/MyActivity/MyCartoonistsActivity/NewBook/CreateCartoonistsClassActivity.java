/*
 * First step of creating a comic. The user picks one of seven comic types, and the next button
 * passes the choice to CreateCartoonistsTagActivity along with the user id, name, token, work name
 * and preferred category received from the launching intent. The choice is kept twice: as
 * lastPosition for drawing the check icons, and as cType, the code sent onward, computed as (index
 * + 1) * 10. Both start in step, with cType "10" and lastPosition -1, which the adapter draws as
 * the first row checked. onCreate runs findById before initData, because initData writes into the
 * views it finds.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.UIUtils;

public class CreateCartoonistsClassActivity extends Activity implements View.OnClickListener{


    /*
    静态成员变量
     */
    public static CreateCartoonistsClassActivity instance;


    /*
    普通成员变量
     */
    private Intent mIntent;
    /**
     * cType starts at "10", so pressing next without tapping a row sends the code of the first,
     * pre-checked type.
     */
    private String UID, uName, token, bName,prefer,cType = "10";
    private ImageView old_imageView;
    private ImageView new_imageView;
    private LinearLayout ll_cartoonists_class_back;
    private TextView tv_main_name,cartoonists_class_next;
    private MyAdapter mMyAdapter;
    private ListView lv_create_cartoonists_class;
    /**
     * Seven types, so cType ranges from "10" to "70"; inserting or reordering entries changes the
     * codes of every type after the change.
     */
    private String[] mStrings = {"单幅","四格","故事漫画","绘本","同人","连环画","条漫"};


    /*
    其他成员变量
     */
    private int lastPosition = -1;//默认选中第一个

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_cartoonists_class);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);//设置状态栏字体颜色
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        instance = this;
        findById();
        initData();
        initEvent();

    }

    /**
     * 初始化数据
     *
     * @return void
     */
    private void initData() {
        mIntent = new Intent();
        mIntent = getIntent();//得到数据
        // Appending "" turns a missing extra into the string "null"; these values are forwarded as
        // they are by the next button.
        UID = mIntent.getStringExtra("uID")+"";// 用户ID
        token = mIntent.getStringExtra("token")+"";//登录令牌
        uName = mIntent.getStringExtra("uName")+"";//用户名称
        prefer = mIntent.getStringExtra("prefer")+"";//喜欢类别
        bName = mIntent.getStringExtra("bName")+"";//作品名称

        tv_main_name.setText("漫画类别");

        cartoonists_class_next.setText("下一步");

        mMyAdapter = new MyAdapter();
        lv_create_cartoonists_class.setAdapter(mMyAdapter);
    }




    /**
     * 寻找控件
     *
     * @return void
     */
    private void findById() {
        ll_cartoonists_class_back = (LinearLayout) findViewById(R.id.ll_cartoonists_class_back);
        tv_main_name = (TextView) findViewById(R.id.tv_main_name);

        cartoonists_class_next = (TextView) findViewById(R.id.cartoonists_class_next);

        lv_create_cartoonists_class = (ListView) findViewById(R.id.lv_create_cartoonists_class);

    }




    /**
     * 初始化View的各种事件
     *
     * @return void
     */
    private void initEvent() {
        ll_cartoonists_class_back.setOnClickListener(this);
        cartoonists_class_next.setOnClickListener(this);


        //列表项选中监听事件
        lv_create_cartoonists_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: tapping the fourth row (i = 3) gives (3 + 1) * 10 = 40, so cType
                // becomes "40". The list has no header, so i is the data index.
                cType = (i+1) * 10 +"";
                // Both image fields refer to the tapped row's icon; the adapter refresh at the end
                // repaints every visible row from lastPosition, which decides the final check
                // state.
                old_imageView = (ImageView) view.findViewById(R.id.iv_checked);
                old_imageView.setImageResource(R.drawable.checked);
                new_imageView = (ImageView) view.findViewById(R.id.iv_checked);
                if (lastPosition != -1 && lastPosition != i) {
                    new_imageView.setImageResource(R.drawable.unchecked);
                }
                new_imageView = old_imageView;
                lastPosition = i;
                mMyAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**返回按钮**/
            case R.id.ll_cartoonists_class_back:
                finish();
                break;
            /**下一步按钮**/
            case R.id.cartoonists_class_next:
                // The next screen is started without finishing this one, so coming back keeps the
                // current selection and cType.
                mIntent = new Intent(CreateCartoonistsClassActivity.this, CreateCartoonistsTagActivity.class);
                mIntent.putExtra("uID", UID);// 用户ID
                mIntent.putExtra("uName", uName);//用户名称
                mIntent.putExtra("token", token);//登录令牌
                mIntent.putExtra("bName", bName);//作品名称
                mIntent.putExtra("prefer", prefer);//喜欢类别
                mIntent.putExtra("cType", cType);//漫画类别
                startActivity(mIntent);
                break;

        }
    }


    /**
     * ListView的适配器
     *
     * @return void
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mStrings.length;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = UIUtils.inflate(R.layout.create_cartoonists_class_item);
                holder = new ViewHolder();
                holder.iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
                holder.tv_class = (TextView) view.findViewById(R.id.tv_class);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_class.setText(mStrings[i]);
            // Every branch sets the icon because recycled rows would otherwise keep a previous
            // row's state; -1 falls back to row 0 to match the cType default of "10".
            if (lastPosition == i) {
                holder.iv_checked.setImageResource(R.drawable.checked);
            } else if (lastPosition == -1 && i == 0) {
                holder.iv_checked.setImageResource(R.drawable.checked);
            } else {
                holder.iv_checked.setImageResource(R.drawable.unchecked);
            }
            return view;
        }

        private class ViewHolder {
            private ImageView iv_checked;
            private TextView tv_class;
        }
    }
}
