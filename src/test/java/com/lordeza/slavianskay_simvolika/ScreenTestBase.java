package com.lordeza.slavianskay_simvolika;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordeza.slavianskay_simvolika.database.DbSetting;
import com.lordeza.slavianskay_simvolika.database.DbSpravochnick;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts screens from intents as Android would, on a fresh app: both database singletons are
 * cleared, and AsyncTask work runs in step with the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected _Main app;

    @Before
    public void freshApp() throws Exception {
        for (Class<?> helper : new Class<?>[]{DbSetting.class, DbSpravochnick.class}) {
            Field instance = helper.getDeclaredField("ourInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        app = (_Main) RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the intent names and lets its loading finish. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            ShadowLooper.idleMainLooper();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        return (T) start(intent).get();
    }

    protected <T extends Activity> T open(Class<T> cls, int elementId) {
        return open(new Intent(app, cls).putExtra("elementId", elementId));
    }

    /** Opens the screen that the activity asked for last. */
    protected <T extends Activity> T openNext(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Lets a second pass, so that two stored times differ. */
    protected void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The rows the list shows, laid out as on screen. */
    protected List<View> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    protected List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity))
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        return names;
    }

    /** Taps a row where its listener sits: the whole row of a folder, the inner button of a document. */
    protected void tapRow(Activity activity, String name) {
        for (View row : rows(activity)) {
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
                (row.hasOnClickListeners() ? row : ((ViewGroup) row).getChildAt(0)).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
