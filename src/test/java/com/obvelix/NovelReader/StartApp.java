package com.obvelix.NovelReader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * README's start command: runs the app under Robolectric, its host here.
 * With no start.activity it starts the manifest's launcher and follows the activities each screen
 * starts; with -Dstart.activity=.UI.Some.Activity (and -Dstart.extras=key=value,key2=value2) it starts
 * that one. For each screen it prints the class and the view tree with the texts shown, and with
 * -Dstart.png=DIR writes a PNG of it. -Dstart.seconds (default 6) is how long each screen runs,
 * -Dstart.screens (default 4) how many started screens are followed. -Dstart.clicks=id1,id2 clicks the
 * views of those ids, in order, on each screen that has them, as a user would; with no start.activity
 * it defaults to the guide's choice (guide_man, then btn_start), so the start goes on to the main screen,
 * and there to the bookshelf, discover and my tabs. A screen that stays after a click is printed again.
 * Each screen runs on a phone's display (720 x 1280 px) and, in front, has window focus.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            // A leading dot means relative to the app package, e.g. ".UI.Some.Activity" becomes
            // the package name plus ".UI.Some.Activity".
            intent = new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                // Pairs with no '=', or with '=' first, are skipped. The key is trimmed, and the
                // value keeps everything after the first '=', e.g. "a=b=c" gives "b=c".
                if (eq > 0) intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        long seconds = Long.getLong("start.seconds", 6);
        int screens = Integer.getInteger("start.screens", 4);
        String png = System.getProperty("start.png", "");
        // The default click list applies only with no start.activity. An empty property splits to
        // one empty id, which is skipped below.
        String[] clicks = System.getProperty("start.clicks", name.isEmpty() ? "guide_man,btn_start,ll_rack,ll_discover,ll_my" : "").split(",");
        // Stops when a screen starts no further in-app activity, or after the given number of
        // screens.
        for (int i = 0; intent != null && i < screens; i++) {
            String className = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(className).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + className + " is not in the build yet");
                // Ends the run quietly, without failing, when the class is absent.
                return;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
            idle(seconds);
            View root = activity.getWindow().getDecorView();
            System.out.println("== screen " + (i + 1) + ": " + className);
            print(root, "");
            if (!png.isEmpty()) writePng(root, new File(png, (i + 1) + "-" + type.getSimpleName() + ".png"));
            for (String id : clicks) {
                // getIdentifier returns 0 for unknown names, and those ids, like empty ones, are
                // skipped.
                int viewId = id.isEmpty() ? 0 : activity.getResources().getIdentifier(id, "id", context.getPackageName());
                View view = viewId == 0 ? null : root.findViewById(viewId);
                if (view != null) {
                    System.out.println("== click #" + id);
                    view.performClick();
                    // Waits at most 3 seconds after a click, or less when start.seconds is
                    // smaller.
                    idle(Math.min(seconds, 3));
                    // Printed again only if the screen stayed: no in-app activity was started and
                    // it is not finishing.
                    if (peekInApp(activity) == null && !activity.isFinishing()) {
                        System.out.println("== screen " + (i + 1) + " after the click: " + className);
                        print(root, "");
                        if (!png.isEmpty()) writePng(root, new File(png, (i + 1) + "-" + type.getSimpleName() + "-" + id + ".png"));
                    }
                }
            }
            // peekInApp has already consumed the outside-app intents, so this takes the in-app one
            // it found.
            intent = peekInApp(activity) == null ? null : shadowOf(activity).getNextStartedActivity();
        }
    }

    /** The next activity of the app the screen started, after telling of those outside the app. */
    private static Intent peekInApp(Activity activity) {
        Intent next;
        // Intents with no component are treated as outside the app. They are consumed and printed
        // so the in-app one after them can be reached.
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() == null) {
            System.out.println("== started outside the app: " + shadowOf(activity).getNextStartedActivity());
        }
        return next;
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only positive ids are named, so View.NO_ID (-1) is left out.
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // Ids with no resource entry throw Resources.NotFoundException, a
                // RuntimeException, and are printed as numbers instead.
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Children of a gone group are not printed, while an invisible group's children still are.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static void writePng(View root, File file) throws Exception {
        file.getParentFile().mkdirs();
        // At least 1 x 1, since createBitmap rejects a zero width or height, e.g. for a view not
        // laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote " + file.getAbsolutePath());
    }
}
