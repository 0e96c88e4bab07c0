/*
 * Exercises the personal-info screen and its sub-screens under Robolectric against stub user
 * 10001. editProfile saves a name, sex, signature and region through their own screens. It checks
 * each refusal toast, then confirms that the stub user, the local person table and the personal
 * screen show the new values; the finally restores the six fields saved in kept. changePortrait
 * writes PNGs where the camera and crop intents' output URIs point, returns RESULT_OK for each,
 * then checks the portrait shown before and after upload. follow, clickRow, photo and pixel are
 * the helpers these steps share.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.PersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;


import server.Data;

/** Personal info (my tab row "个人信息"): name, sex, signature and region, each sent to the server and shown; the portrait. */
public class PersonalInfoTest extends AppTestBase {

    /** Starts the screen the last started intent names, as the app would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the activity's last started intent and asserts it names the expected class before
        // building it, so a wrong navigation fails here rather than later.
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks the list row that shows the text, once it is there. */
    static void clickRow(AbsListView list, String text) throws InterruptedException {
        // A one-element array lets the lambda keep the row it finds; if several children match,
        // the last one wins.
        View[] row = new View[1];
        assertTrue(text, idleUntil(10, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        }));
        // The position comes from getPositionForView, so it stays right when the list is scrolled;
        // the id passed is always 0.
        list.performItemClick(row[0], list.getPositionForView(row[0]), 0);
    }

    private String shownName() {
        // Reads the name straight from the app's local person table; with several rows the last
        // one read is returned, and with none the result is null.
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        String name = null;
        try (Cursor c = db.rawQuery("select UName from person", null)) {
            while (c.moveToNext()) name = c.getString(0);
        }
        db.close();
        return name;
    }

    @Test
    public void editProfile() throws Exception {
        // All six profile fields are saved first so the finally block can restore the shared stub
        // user for other tests.
        Data.User u = user("10001");
        String[] kept = {u.uName, u.sex, u.sig, u.province, u.city, u.district};
        u.uName = "书友" + u.uID; // a name not chosen yet can be changed once
        signIn(u.uID);
        try {
            ActivityController<PersonalActivity> pc = Robolectric.buildActivity(PersonalActivity.class,
                    new Intent(context, PersonalActivity.class).putExtra("uID", u.uID).putExtra("token", u.token)).setup();
            PersonalActivity p = pc.get();
            TextView sex = p.findViewById(R.id.tv_personal_sex);
            // Waits for the sex label to fill, the sign that the server's profile arrived, before
            // reading the other fields.
            assertTrue(idleUntil(10, () -> sex.getText().length() > 0));
            assertEquals(u.uID, ((TextView) p.findViewById(R.id.tv_personal_id)).getText().toString());
            // The region label shows only province and city, joined by a space; the district is
            // not shown.
            assertEquals(kept[3] + " " + kept[4], ((TextView) p.findViewById(R.id.tv_personal_region)).getText().toString());
            assertEquals(kept[2], ((TextView) p.findViewById(R.id.tv_personal_autograph)).getText().toString());

            // name: empty, sensitive, taken by another reader, then a free one
            p.findViewById(R.id.rl_personal_name).performClick();
            Activity name = follow(p, com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.PersonalNameActivity.class);
            EditText et = name.findViewById(R.id.et_name);
            name.findViewById(R.id.name_keep).performClick();
            assertTrue(ShadowToast.showedToast("保存昵称不得为空！"));
            et.setText("客服小号");
            name.findViewById(R.id.name_keep).performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("该昵称包含敏感词汇！")));
            // Another stub user's current name is entered to get the taken-name answer.
            et.setText(user("10002").uName);
            name.findViewById(R.id.name_keep).performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("该昵称已经占用")));
            et.setText("新书友" + u.uID);
            name.findViewById(R.id.name_keep).performClick();
            // isFinishing marks a successful save; after it, the stub user and the local table
            // must both hold the new name.
            assertTrue(idleUntil(10, name::isFinishing));
            assertEquals("新书友" + u.uID, u.uName);
            assertEquals(u.uName, shownName());

            // sex: the server's answer is checked, woman chosen
            p.findViewById(R.id.rl_personal_sex).performClick();
            Activity sexScreen = follow(p, com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.PersonalSexActivity.class);
            View man = sexScreen.findViewById(R.id.iv_man);
            // Waits until the man icon's background was created from R.drawable.checked, i.e. the
            // screen has applied the server's current value.
            assertTrue(idleUntil(10, () -> shadowOf(man.getBackground()).getCreatedFromResId() == R.drawable.checked));
            sexScreen.findViewById(R.id.ll_woman).performClick();
            sexScreen.findViewById(R.id.sex_keep).performClick();
            assertTrue(idleUntil(10, sexScreen::isFinishing));
            // Woman is stored on the stub as "1" and shown on the personal screen as 女.
            assertEquals("1", u.sex);

            // signature: the current one is loaded, empty is refused
            p.findViewById(R.id.rl_personal_autograph).performClick();
            Activity tag = follow(p, com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.PersonalTagActivity.class);
            EditText etTag = tag.findViewById(R.id.et_tag);
            assertTrue(idleUntil(10, () -> etTag.getText().toString().equals(kept[2])));
            etTag.setText("");
            tag.findViewById(R.id.tv_keep).performClick();
            assertTrue(ShadowToast.showedToast("保存签名不得为空！"));
            etTag.setText("读书使人快乐");
            // The counter shows length over a limit of 30, so the six-character signature reads
            // 6/30.
            assertEquals("6/30", ((TextView) tag.findViewById(R.id.tv_number)).getText().toString());
            tag.findViewById(R.id.tv_keep).performClick();
            assertTrue(idleUntil(10, tag::isFinishing));
            assertEquals("读书使人快乐", u.sig);

            // region: country, province, city, district
            p.findViewById(R.id.rl_personal_region).performClick();
            // Each area level starts the next one: country, then province, city and district.
            Activity area = follow(p, com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Area.AreaHomeActivity.class);
            clickRow(area.findViewById(R.id.lv_area), "中国");
            Activity province = follow(area, com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Area.ProvinceActivity.class);
            clickRow(province.findViewById(R.id.lv_area), "广东省");
            Activity city = follow(province, com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Area.CityActivity.class);
            clickRow(city.findViewById(R.id.lv_area), "深圳市");
            Activity district = follow(city, com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Area.DistrictActivity.class);
            district.findViewById(R.id.tv_keep).performClick();
            // Saving before a district is picked only toasts.
            assertTrue(ShadowToast.showedToast("请选择地区后再进行保存！"));
            clickRow(district.findViewById(R.id.lv_area), "南山区");
            district.findViewById(R.id.tv_keep).performClick();
            assertTrue(idleUntil(10, district::isFinishing));
            // Saving the district finishes the whole chain of area screens, not only the last one.
            assertTrue(area.isFinishing() && province.isFinishing() && city.isFinishing());
            assertEquals("广东省 深圳市 南山区", u.province + " " + u.city + " " + u.district);

            // back on the screen: what was sent is shown
            pc.pause().resume();
            assertTrue(idleUntil(10, () -> ((TextView) p.findViewById(R.id.tv_personal_sex)).getText().toString().equals("女")));
            assertEquals(u.uName, ((TextView) p.findViewById(R.id.tv_personal_name)).getText().toString());
            assertEquals("广东省 深圳市", ((TextView) p.findViewById(R.id.tv_personal_region)).getText().toString());
            assertEquals("读书使人快乐", ((TextView) p.findViewById(R.id.tv_personal_autograph)).getText().toString());
        } finally {
            u.uName = kept[0];
            u.sex = kept[1];
            u.sig = kept[2];
            u.province = kept[3];
            u.city = kept[4];
            u.district = kept[5];
        }
    }

    /** A solid picture of that size and colour written where the uri points, as the camera and the crop do; its bytes. */
    private byte[] photo(Uri to, int size, int color) throws Exception {
        // Builds a square ARGB_8888 bitmap filled with one colour; PNG ignores the quality value
        // of 100.
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The bytes are written through the content resolver because the app hands over a URI, not
        // a file path.
        try (OutputStream out = context.getContentResolver().openOutputStream(to)) {
            out.write(png.toByteArray());
        }
        // The same PNG bytes are returned so their length can be matched against the uploaded
        // address.
        return png.toByteArray();
    }

    private static int pixel(ImageView v) {
        // Returns the top-left pixel of a bitmap drawable, or 0 when there is no drawable or it is
        // not a BitmapDrawable.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void changePortrait() throws Exception {
        Data.User u = signIn("10001");
        String kept = u.portrait;
        // a phone with its storage mounted (the app makes LCReader/Photo on it) and the camera allowed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try {
            PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class,
                    new Intent(context, PersonalActivity.class).putExtra("uID", u.uID).putExtra("token", u.token)).setup().get();
            ImageView portrait = p.findViewById(R.id.iv_personal_author);
            p.findViewById(R.id.rl_personal_head_portrait).performClick();
            // The portrait row opens a dialog; its camera choice starts the capture for a result.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();

            // the camera takes a photo into the file the app names, the crop cuts it in place
            Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The app picks the output URI, and the red picture is written there before the result
            // is delivered.
            Uri file = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            photo(file, 200, Color.RED);
            shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
            Intent crop = shadowOf(p).getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            // The crop must work on the same URI that the camera wrote.
            assertEquals(file, crop.getData());
            // The crop's own output URI receives a smaller blue picture; its byte count appears
            // later in the uploaded address.
            byte[] cut = photo(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 100, Color.BLUE);
            shadowOf(p).receiveResult(crop, Activity.RESULT_OK, null);
            // The cropped picture is shown locally right away, before the upload finishes.
            assertEquals(Color.BLUE, pixel(portrait));
            assertTrue(ShadowToast.showedToast("图片正在上传中..."));

            // the server keeps the cut picture for the user and answers its new address, which the screen then shows
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("图片上传成功！")));
            // The address must start with imageHost/portrait/<uID>_<byte count>_, which ties it to
            // this user and this upload; the message is the actual address.
            assertTrue(u.portrait, u.portrait.startsWith(server.StubServer.data().imageHost + "/portrait/" + u.uID + "_" + cut.length + "_"));
            // The expected colour comes from the hashCode of the address path, masked to 7 bits
            // per colour channel and OR'd with 0xff404040, so every channel falls between 0x40 and
            // 0x7f and the pixel is opaque.
            int served = 0xff404040 | (Uri.parse(u.portrait).getPath().hashCode() & 0x7f7f7f);
            assertTrue(idleUntil(10, () -> pixel(portrait) == served));
        } finally {
            // Restores the stub user's portrait address even when an assert above fails.
            u.portrait = kept;
        }
    }
}
